/*
 * Binds a tax-free amounts section made of three included expense rows in one container, plus an
 * information text and a lock overlay. No variable drives any view here. Lifecycle calls are
 * passed on to the three row bindings. Local fields 0, 1 and 2 each set their own dirty bit (0x1,
 * 0x2, 0x4) when they report a whole-object change, so this binding is rebound, and that pass runs
 * the rows' pending bindings. 0x10 marks a full invalidation.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class TaxFreeBinding extends UserTaxFreeAmountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are seven slots: the include in the items container (slot 1) places three copies
        // of list_item_tax_free into slots 2, 3 and 4, and the information text and lock are found
        // by id into slots 5 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(
            1,
            new String[] {"list_item_tax_free", "list_item_tax_free", "list_item_tax_free"},
            new int[] {2, 3, 4},
            new int[] {R.layout.list_item_tax_free, R.layout.list_item_tax_free, R.layout.list_item_tax_free});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tax_free_information, 5);
        sViewsWithIds.put(R.id.lock, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final LinearLayout itemsLayout;
    // utilities
    private long mDirtyFlags = -1L;

    public TaxFreeBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TaxFreeBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 3 is the number of observed local fields, matching the three cases in onFieldChange;
        // the row slots are passed to the parent as 2, 4 and 3.
        super(bindingComponent, root, 3
            , (at.gv.bmf.bmf2go.databinding.ExpenseItemBinding) bindings[2]
            , (at.gv.bmf.bmf2go.views.LockedOverlay) bindings[6]
            , (at.gv.bmf.bmf2go.databinding.ExpenseItemBinding) bindings[4]
            , (at.gv.bmf.bmf2go.databinding.ExpenseItemBinding) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Each row is registered as a contained binding so it is linked to this parent.
        setContainedBinding(row1);
        setContainedBinding(row2);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemsLayout = (android.widget.LinearLayout) bindings[1];
        this.itemsLayout.setTag(null);
        setContainedBinding(row3);
        setRootTag(root);
        invalidateAll();

    }
    // APIs

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        // All three rows are invalidated, so a full rebind here refreshes every included row.
        this.row1.invalidateAll();
        this.row3.invalidateAll();
        this.row2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work is reported if this binding's own bits or any row's bindings are pending.
        if (this.row1.hasPendingBindings()) {
            return true;
        }
        if (this.row3.hasPendingBindings()) {
            return true;
        }
        if (this.row2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable final at.gv.bmf.bmf2go.ui.coredata.user.UserFormViewModel ViewModel) {
        // The model is only stored: no dirty bit is set, no rebind is requested, and
        // executeBindings does not read it.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeItemFirst((at.gv.bmf.bmf2go.databinding.ExpenseItemBinding) object, fieldId);
        case 1 :
            return onChangeItemSecond((at.gv.bmf.bmf2go.databinding.ExpenseItemBinding) object, fieldId);
        case 2 :
            return onChangeItemThird((at.gv.bmf.bmf2go.databinding.ExpenseItemBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemFirst(final at.gv.bmf.bmf2go.databinding.ExpenseItemBinding ItemFirst, final int fieldId) {
        // Only fieldId 0 marks the row dirty; any other id returns false and requests nothing.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSecond(final at.gv.bmf.bmf2go.databinding.ExpenseItemBinding ItemSecond, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemThird(final at.gv.bmf.bmf2go.databinding.ExpenseItemBinding ItemThird, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No own view depends on the bits, so they are cleared and each row then runs its pending
        // bindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }

        ViewDataBinding.executeBindingsOn(row1);
        ViewDataBinding.executeBindingsOn(row3);
        ViewDataBinding.executeBindingsOn(row2);
    }
}
