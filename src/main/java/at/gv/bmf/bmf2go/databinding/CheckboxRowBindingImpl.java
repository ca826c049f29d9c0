/*
 * Binds a checkbox row layout and pushes a title string into titleText. setTitle stores the value,
 * sets dirty bit 0x1, notifies property 38 and requests a rebind; invalidateAll sets bit 0x2 for a
 * full pass. executeBindings takes the mask under the lock, clears it, and writes the title if
 * either bit is set. The checkbox and its container are mapped by id only and never written to
 * here.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class CheckboxRowBindingImpl extends CheckboxRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views that have an id but no expression get fixed slots 2 and 3; slot 0 is the root and
        // slot 1 is titleText, 4 slots in all.
        sViewsWithIds.put(R.id.checkboxContainer, 2);
        sViewsWithIds.put(R.id.checkbox, 3);
    }
    // views
    private final RelativeLayout mboundView0;
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    // OBSERVE that all statics are assigned before the first potential call of an constructor
    public CheckboxRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CheckboxRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tags mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero while a setter or invalidateAll has flagged work that executeBindings has
            // not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        default:
            return false;
        }
    }

    @Override
    public void setTitle(String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 38 is the generated property id for the title; listeners registered for it are told it
        // changed.
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter racing with this pass sets fresh
            // bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // Title
        String title = this.title;

        // 0x3 covers the setTitle bit 0x1 and the full-rebind bit 0x2; after only invalidateAll
        // the mask is 0x2, 0x2 & 0x3 is non-zero, so the current title, possibly null, is written.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
}
