/*
 * Binds the recovery key input screen. The constructor maps a five-slot array: the root at 0, two
 * tagged buttons at 1 and 2, and the key input and button holder at 3 and 4. executeBindings
 * enables the primary button from the view model's ObservableBoolean and attaches the two click
 * listeners. That ObservableBoolean is observed at local field 0, so each change flows through
 * onFieldChange, sets bit 0x1 and triggers a new pass. Clicks on either button go to the confirm
 * listener that is set at click time.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.keyrecovery.KeyRecoveryViewModel;

public class KeyRecoveryBinding extends FragmentKeyImportKeyInputBinding implements IndexClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.editRecoveryKey, 3);
        sViewsWithIds.put(R.id.buttonHolder, 4);
    }
    // views
    @NonNull
    private final RelativeLayout root;
    // listeners
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;

    public KeyRecoveryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private KeyRecoveryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: field 0 is the ObservableBoolean from getKeyValid, registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (Button) bindings[2]
            , (Button) bindings[1]
            , (FrameLayout) bindings[4]
            , (EditText) bindings[3]
            );
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new IndexClickListener(this, 1);
        mCallback1 = new IndexClickListener(this, 2);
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
                // 0x8 is the full-refresh bit; the other bits are 0x1 (key flag changed), 0x2
                // (model set) and 0x4 (confirm listener set).
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int id, @Nullable final View callbackArg_0) {
        // The field is read once, so the check and the call use the same reference. The listener
        // receives the clicked view, which is how it can tell the two buttons apart; with no
        // listener set, a click does nothing.
        View.OnClickListener confirmListener = mConfirmListener;
        // confirmListener != null
        boolean confirmListenerJavaLangObjectNull = false;

        switch(id) {
            case 2: {
                confirmListenerJavaLangObjectNull = (confirmListener) != (null);
                if (confirmListenerJavaLangObjectNull) {
                    confirmListener.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                confirmListenerJavaLangObjectNull = (confirmListener) != (null);
                if (confirmListenerJavaLangObjectNull) {
                    confirmListener.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelKey(((ObservableBoolean) object), fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks bit 0x1 and asks for a rebind; other ids are ignored.
     */
    private boolean onChangeViewModelKey(ObservableBoolean ViewModelKey, int fieldId) {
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

    @Override
    public void setConfirmListener(@Nullable View.OnClickListener ConfirmListener) {
        // executeBindings never tests bit 0x4, because the listener is looked up at click time.
        this.mConfirmListener = ConfirmListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setKeyRecoveryModel(@Nullable KeyRecoveryViewModel KeyRecoveryModel) {
        // Bit 0x2 makes the next pass re-read getKeyValid and move the observation to the new
        // model's flag.
        this.mKeyRecoveryModel = KeyRecoveryModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelKeyKIsValid = false;
        ObservableBoolean viewModelKey = null;
        KeyRecoveryViewModel keyRecoveryModel = mKeyRecoveryModel;
        // Mask 0xb covers the key flag (0x1), a new model (0x2) and a full refresh (0x8).
        if ((dirtyFlags & 0xbL) != 0) {

                if (keyRecoveryModel != null) {
                    // read keyRecoveryModel.getKey()
                    viewModelKey = keyRecoveryModel.getKeyValid();
                }
            // Registers the flag at field 0, replacing any earlier one; passing null when there is
            // no model removes the observation.
            updateRegistration(0, viewModelKey);

                // read keyRecoveryModel.getKey().get()
                viewModelKeyKIsValid = false;
                // A null model or a null flag leaves the button disabled. Example: with a model
                // set, the flag becomes true and onChangeViewModelKey sets 0x1. Since 0x1 & 0xb is
                // non-zero, setEnabled(true) runs.
                if (viewModelKey != null) {
                    viewModelKeyKIsValid = viewModelKey.get();
                }

            if ((dirtyFlags & 0xbL) != 0) {
                this.primaryButton.setEnabled(viewModelKeyKIsValid);
            }
        }
        // Click listeners are attached only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {
            this.primaryButton.setOnClickListener(mCallback1);
            this.secondaryButton.setOnClickListener(mCallback2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
