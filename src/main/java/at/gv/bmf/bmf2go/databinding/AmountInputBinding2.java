/*
 * Binds a layout whose root LinearLayout holds a percentage icon, an amount input and a help text,
 * and passes those three views to the ExpenseReimbursementFragmentBinding base class. mapBindings
 * fills a four-slot array in which slot 0 is the root and slots 1–3 are the views found by
 * resource id. No observable fields are registered, and executeBindings only clears the dirty
 * flags, so the view model given to setExpenseViewModel never changes a view.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseViewModel;

public class AmountInputBinding2 extends at.gv.bmf.bmf2go.databinding.ExpenseReimbursementFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view's resource id to its slot in the bindings array; slot 0 belongs to the
        // root, so numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.percentageIcon, 1);
        sViewsWithIds.put(R.id.amountInput, 2);
        sViewsWithIds.put(R.id.helpText, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRoot;
    // dirty flags
    private long mDirtyFlags = -1L;

    public AmountInputBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AmountInputBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable field slots this binding tracks; none are registered
        // here.
        super(bindingComponent, root, 0
            , (at.gv.bmf.bmf2go.views.input.NumberEditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        // The root's tag is cleared once mapping has used it, and setRootTag then attaches this
        // binding to the root view.
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is this class's full-invalidation flag; any nonzero value makes
            // hasPendingBindings report pending work until executeBindings clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void setExpenseViewModel(@Nullable ExpenseViewModel viewModel) {
        // Only stores the model, with no dirty bit and no rebind request, because nothing in this
        // layout reads it.
        this.expenseViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound in this layout
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
