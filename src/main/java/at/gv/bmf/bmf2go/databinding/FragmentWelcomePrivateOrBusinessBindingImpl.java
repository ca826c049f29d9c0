/*
 * Keeps this layout's views in step with two inputs: an ObservableBoolean that sets whether
 * welcomeButton is enabled, and one click listener shared by four views. Each setter stores its
 * value, raises a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits under the object's lock, then touches only the views whose inputs changed. The holder
 * is also registered as an observable, so a later set on it raises the same bit through
 * onFieldChange without the setter running again. Bit 0x4 means a full refresh; the constructor
 * and invalidateAll raise it.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.BR;
import at.gv.bmf.bmf2go.R;

/**
 * Binding for fragment_welcome_private_or_business. dataHolder enables welcomeButton while it is true;
 * onClickListener receives clicks on the two option rows, the business card and welcomeButton.
 */
public class FragmentWelcomePrivateOrBusinessBindingImpl extends FragmentWelcomePrivateOrBusinessBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null means the layout has no included layouts for mapBindings to resolve.
        sIncludes = null;
        // Each entry pairs a view id with its slot in the array that mapBindings fills. The slot
        // numbers must match the indexes read in the private constructor, or a cast there fails or
        // a field gets the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.welcomeButton, 1);
        sViewsWithIds.put(R.id.toggle, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.titleRow, 4);
        sViewsWithIds.put(R.id.buttonRow, 5);
        sViewsWithIds.put(R.id.frame, 6);
        sViewsWithIds.put(R.id.optionCard, 7);
        sViewsWithIds.put(R.id.optionsRow, 8);
        sViewsWithIds.put(R.id.privateRadio, 9);
        sViewsWithIds.put(R.id.privateText, 10);
        sViewsWithIds.put(R.id.privateRow, 11);
        sViewsWithIds.put(R.id.icon, 12);
        sViewsWithIds.put(R.id.businessCard, 13);
        sViewsWithIds.put(R.id.divider, 14);
        sViewsWithIds.put(R.id.businessText, 15);
        sViewsWithIds.put(R.id.businessRadio, 16);
        sViewsWithIds.put(R.id.subtitleText, 17);
        sViewsWithIds.put(R.id.subtitleRow, 18);
        sViewsWithIds.put(R.id.thirdRadio, 19);
        sViewsWithIds.put(R.id.thirdText, 20);
        sViewsWithIds.put(R.id.thirdRow, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentWelcomePrivateOrBusinessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: the root at 0 and the base views at 1 to 21, in the order of the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentWelcomePrivateOrBusinessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding may register; slot 0 is the one
        // that setDataHolder and onFieldChange use.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[21]
            );
        // Slot 0 holds the root, which sViewsWithIds never lists; its tag is cleared once mapping
        // is done.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Runs last and sets the full-refresh bit, so the first pass binds both the enabled state
        // and the listeners even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any pending bits are replaced by 0x4, which executeBindings
                // treats as covering both blocks.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the initial 0x4 until the first pass has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setDataHolder(@Nullable ObservableBoolean DataHolder) {
        // Moves the observer from the previous holder to the new one in slot 0, so only the
        // current holder's changes reach onFieldChange.
        updateRegistration(0, DataHolder);
        this.dataHolder = DataHolder;
        synchronized(this) {
            // OR keeps bits raised by other setters pending for the same pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener OnClickListener) {
        this.onClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDataHolder((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataHolder(ObservableBoolean DataHolder, int fieldId) {
        // ObservableBoolean.set reports its change with BR._all as the field id. Returning true
        // makes the base class schedule a rebind, so the button follows later set calls.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Other field ids are ignored and schedule nothing.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together under the lock means a setter called during this pass
            // raises a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals, so each block uses one consistent value even if a
        // setter runs meanwhile.
        ObservableBoolean dataHolder = this.dataHolder;
        View.OnClickListener onClickListener = this.onClickListener;
        boolean dataHolderGet = false;
        // dataHolder.get(); a missing holder leaves the button disabled
        if ((dirtyFlags & (0x1L | 0x4L)) != 0) {
            if (dataHolder != null) {
                dataHolderGet = dataHolder.get();
            }
            this.welcomeButton.setEnabled(dataHolderGet);
        }
        // Example: after setDataHolder alone the flags are 0x1, so this block is skipped and the
        // four views keep their listeners; after invalidateAll (0x4) both blocks run.
        if ((dirtyFlags & (0x2L | 0x4L)) != 0) {
            // The same listener goes to all four views, and a null listener removes clicks from
            // all four.
            this.privateRow.setOnClickListener(onClickListener);
            this.thirdRow.setOnClickListener(onClickListener);
            this.businessCard.setOnClickListener(onClickListener);
            this.welcomeButton.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dataHolder
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
