/*
 * Binds the expense-description layout. The constructor takes the root LinearLayout, a clear icon
 * and a text input with a clear action from three slots. setDescriptionViewModel stores the view
 * model, raises bit 0x1, notifies observers and requests a rebind. executeBindings only takes and
 * clears the bits, so a pass writes neither view, and this binding gives clearIcon no listener.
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

/**
 * Binding for fragment_expense_description. The description view model is only held; the fragment
 * reads and writes the input itself.
 */
public class FragmentExpenseDescriptionBindingImpl extends ExpenseDescriptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the clear icon and slot 2 the input; the casts below rely on this order.
        sViewsWithIds.put(R.id.clearIcon, 1);
        sViewsWithIds.put(R.id.descriptionInput, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentExpenseDescriptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0 and the base views at 1 to 2, in the order of the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentExpenseDescriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means the view model is held as a plain variable and is not
        // observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts the dirty state at 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public void setDescriptionViewModel(@Nullable ExpenseViewModel DescriptionViewModel) {
        this.mDescriptionViewModel = DescriptionViewModel;
        // Example: the flags are 0x2 after construction and 0x3 after this call.
        // hasPendingBindings stays true until executeBindings resets them to 0.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked block keeps a concurrent setter's bit for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mDescriptionViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
