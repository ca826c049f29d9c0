/*
 * Binds the welcome recovery key screen. The constructor maps a ten-slot array, clears the tags of
 * the bound views and creates four click listeners that all forward to one settable
 * View.OnClickListener. An ObservableBoolean given to setConfirmChecked is observed at local field
 * 0, and each change sets bit 0x1. executeBindings then swaps the first icon between a checked and
 * an unchecked checkbox drawable and enables the first button only while the value is true.
 * mDirtyFlags, guarded by synchronizing on this binding, carries these requests from setters and
 * change callbacks to executeBindings.
 */
package at.gv.bmf.bmf2go.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;

public class OnboardingBinding extends FragmentWelcomeRecoveryKeyBinding implements IndexClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sBindingIds = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logoContainer, 6);
        sViewsWithIds.put(R.id.logo, 7);
        sViewsWithIds.put(R.id.logoLabel, 8);
        sViewsWithIds.put(R.id.buttonHolder, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    // listeners
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public OnboardingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sBindingIds, sViewsWithIds));
    }
    private OnboardingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: field 0 is the confirm-checked ObservableBoolean, and field 1 is
        // handled by onChangeViewModelLabel.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[3]
            , (Button) bindings[5]
            , (Button) bindings[2]
            , (Button) bindings[1]
            , (FrameLayout) bindings[9]
            , (ImageView) bindings[4]
            , (ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (TextView) bindings[8]
            );
        this.contentLayout.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.firstIcon.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new IndexClickListener(this, 3);
        mCallback4 = new IndexClickListener(this, 4);
        mCallback1 = new IndexClickListener(this, 1);
        mCallback2 = new IndexClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 is the full-refresh bit; the other bits are 0x1 (field 0 changed), 0x2
                // (field 1 changed) and 0x4 (click listener set).
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int id, @Nullable final View callbackArg_0) {
        // Every index takes the same path: the listener, read once into a local, gets the clicked
        // view and must tell the four views apart itself. With no listener set, a click does
        // nothing.
        View.OnClickListener clickListener = mClickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;

        switch(id) {
            case 3: {
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled(((ObservableBoolean) object), fieldId);
            case 1 :
                return onChangeViewModelLabel(((ObservableBoolean) object), fieldId);
        }
        return false;
    }
    /**
     * A change with field id 0 marks bit 0x1, which executeBindings uses to refresh the icon and
     * the first button's enabled state.
     */
    private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks bit 0x2 for a change with field id 0 and requests a rebind; other ids are ignored.
     */
    private boolean onChangeViewModelLabel(ObservableBoolean ViewModelLabel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        // The listener is looked up at click time, so bit 0x4 needs no view update in
        // executeBindings.
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setConfirmChecked(@Nullable ObservableBoolean RecoveryKeyModel) {
        // Registration comes first, so the new value is observed at field 0 and the previous one
        // is dropped. Setting bit 0x1 then applies its current value on the next pass, even if it
        // never changes.
        updateRegistration(0, RecoveryKeyModel);
        this.mRecoveryKeyModel = RecoveryKeyModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setShareVisible(@Nullable ObservableBoolean RecoveryStateModel) {
        // Only stores the reference: no field is registered and no dirty bit is set, so no pass is
        // triggered.
        this.mRecoveryStateModel = RecoveryStateModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean recoveryKeyModel = mRecoveryKeyModel;
        Drawable buttonDrawable = null;
        boolean recoveryKeyModelGet = false;
        // Mask 0x9 covers a change of the confirm-checked value (0x1) and a full refresh (0x8); a
        // null value reads as false.
        if ((dirtyFlags & 0x9L) != 0) {

                if (recoveryKeyModel != null) {
                    // read recoveryKeyModel.get()
                    recoveryKeyModelGet = recoveryKeyModel.get();
                }
            if((dirtyFlags & 0x9L) != 0) {
                if(recoveryKeyModelGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // checkbox icon follows the recovery key state
                buttonDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.firstIcon.getContext(), (recoveryKeyModelGet) ? R.drawable.ic_checkbox_checked_28dp : R.drawable.ic_checkbox_28dp);
        }
        // Listeners are attached only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {
            this.contentLayout.setOnClickListener(mCallback3);
            this.firstButton.setOnClickListener(mCallback4);
            this.thirdButton.setOnClickListener(mCallback1);
            this.secondButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Example: a true value gives an enabled first button and the checked drawable; false
            // or null gives a disabled button and the unchecked one.
            this.firstButton.setEnabled(recoveryKeyModelGet);
            ImageViewBindingAdapter.setImageDrawable(this.firstIcon, buttonDrawable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
