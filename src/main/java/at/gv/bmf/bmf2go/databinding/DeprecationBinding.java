/*
 * Holds the views of an expense deprecation layout, a scroll view root and one list, and keeps an
 * ExpenseViewModel without binding any data to them. No observables are registered, and
 * setViewModel stores the view model without requesting a rebind. executeBindings only clears the
 * pending flags, so hasPendingBindings turns false after the first pass.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseViewModel;

public class DeprecationBinding extends ExpenseDeprecationBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;
    // views
    private final NestedScrollView rootView;
    /**
     * Starts with all bits set; the constructor's invalidateAll then sets it to 2.
     */
    private long dirtyFlags = -1;

    public DeprecationBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the scroll view root and 1 is the deprecationView list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIds));
    }

    private DeprecationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are registered for this binding.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
        );
        this.rootView = (NestedScrollView) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(ExpenseViewModel ViewModel) {
        // Only stores the reference; no flag is set and no rebind is requested, since no view
        // reads the view model.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.deprecationView, 1);
    }
}
