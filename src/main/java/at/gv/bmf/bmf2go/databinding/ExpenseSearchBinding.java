/*
 * Binds an expense search list: an add icon, a search icon and input, a no-results text and a
 * child RecyclerView. The only bound behaviour is a click on the add icon, which reaches the view
 * model's onActionIconClick through this binding acting as the click handler. Bit 0x1 marks a new
 * view model and bit 0x2 a full invalidation; only 0x2 attaches the listener, because the handler
 * reads the current model at click time.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseViewModel;

public class ExpenseSearchBinding extends ExpenseChildBinding implements IndexClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1, the add icon, has no id here and is found through its binding tag; slot 0 is the
        // root.
        sViewsWithIds.put(R.id.searchIcon, 2);
        sViewsWithIds.put(R.id.searchInput, 3);
        sViewsWithIds.put(R.id.noResults, 4);
        sViewsWithIds.put(R.id.childView, 5);
    }

    private final LinearLayout rootLayout;
    /**
     * Built once, and it routes each click back to onItemClick on this binding.
     */
    private final android.view.View.OnClickListener clickListener;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ExpenseSearchBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ExpenseSearchBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            );
        // Clears the add icon's binding tag, since it was found by tag, not by id.
        this.addIcon.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Created after the views are set up and before invalidateAll, so the first
        // executeBindings can attach it.
        this.clickListener = new IndexClickListener(this, 1);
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
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(final ExpenseViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Marks the model as changed, although executeBindings does nothing for bit 0x1 alone.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners on this binding that a bound variable changed, before
        // the rebind is scheduled.
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(final int index, final View view) {
       // Reads the model at click time, so a model set after binding is used without reattaching
       // the listener; with no model the click does nothing. The index is not used.
       final ExpenseViewModel vm = viewModel;
       if (vm != null) {
           vm.onActionIconClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a change that arrives during the pass
            // schedules a new one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0x0L;
        }
        // Only the full invalidation from the constructor or invalidateAll attaches the listener.
        if ((dirtyFlags & 0x2L) != 0) {
                this.addIcon.setOnClickListener(this.clickListener);
        }
    }
}
