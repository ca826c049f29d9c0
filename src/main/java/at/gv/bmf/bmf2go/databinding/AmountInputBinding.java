/*
 * Binds an amount-entry layout whose ConstraintLayout root holds a percentage icon, a number
 * input, help text and a lock overlay, and hands those four views to the superclass. No binding
 * expression is evaluated here: invalidateAll and executeBindings only set and clear the dirty
 * flag, so the views get their content from other code.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class AmountInputBinding extends UserReimbursementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the array that mapBindings returns. Slot 0 is
        // the root, so slots 1–4 feed the super call below, which takes them in a different order
        // than they are numbered.
        sViewsWithIds.put(R.id.percentageIcon, 1);
        sViewsWithIds.put(R.id.amountInput, 2);
        sViewsWithIds.put(R.id.helpText, 3);
        sViewsWithIds.put(R.id.lock, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, and the constructor's call to invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public AmountInputBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AmountInputBinding(
            androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (at.gv.bmf.bmf2go.views.input.NumberEditText) bindings[2],
                (android.widget.TextView) bindings[3],
                (at.gv.bmf.bmf2go.views.LockedOverlay) bindings[4],
                (android.widget.ImageView) bindings[1]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable at.gv.bmf.bmf2go.ui.coredata.user.UserFormViewModel ViewModel) {
        // Only stores the view model. No dirty bit is set, no rebind is requested, and
        // executeBindings never reads it.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
