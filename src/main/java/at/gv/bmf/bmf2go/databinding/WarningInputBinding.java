/*
 * Binds the warning input row layout. Six slots are mapped: slot 0 is the root ConstraintLayout
 * and slots 1–5 are the warning text, detail icon, clearable text input, help text and lock
 * overlay. The five id'd views go to the superclass in the order icon, help text, lock, input,
 * warning text. No variables or observables are bound, so the only state is a dirty bit that
 * invalidateAll sets and executeBindings clears.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class WarningInputBinding extends at.gv.bmf.bmf2go.databinding.ChildFirstnameBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.warningText, 1);
        sViewsWithIds.put(R.id.detailIcon, 2);
        sViewsWithIds.put(R.id.textInput, 3);
        sViewsWithIds.put(R.id.helpText, 4);
        sViewsWithIds.put(R.id.lock, 5);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public WarningInputBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots hold the root at 0 plus the five id'd views at 1–5; the count must stay at
        // least one more than the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WarningInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (at.gv.bmf.bmf2go.views.LockedOverlay) bindings[5]
            , (at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Kept here because the superclass takes only the id'd views; its tag is cleared because
        // it served only to place the root in slot 0.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // hasPendingBindings stays true from here until the next executeBindings clears
                // the flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
