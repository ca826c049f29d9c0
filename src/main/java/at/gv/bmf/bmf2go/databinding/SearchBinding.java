/*
 * Binds an expense category search screen in which only the icon view is given behaviour: tapping
 * it calls onAddClicked on the expense view model. The click listener is set on a full invalidate,
 * and onItemClick reads the view model field at click time, so a view model set later is used
 * without rebinding. Bit 0x1 marks a new view model and 0x2 a full invalidate; no field is
 * observed.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseViewModel;

import com.google.android.material.textfield.TextInputEditText;

public class SearchBinding extends ExpenseCategoryBinding implements IndexClickListener.ClickHandler {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    includes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 1, the icon view, has no id entry; it is found by its binding tag, which the
    // constructor clears.
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.searchBar, 2);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.searchIcon, 3);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.searchInput, 4);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.search, 5);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.noResults, 6);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.categoryView, 7);
  }
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final ConstraintLayout root;
  // listeners
  private final View.OnClickListener mCallback8;

  public SearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, sViewsWithIds));
  }
  private SearchBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
    // Local field count 0: nothing is subscribed, so onFieldChange always returns false.
    super(bindingComponent, root_, 0
        , (ImageView) bindings[1]
        , (RecyclerView) bindings[7]
        , (TextView) bindings[6]
        , (View) bindings[5]
        , (LinearLayout) bindings[2]
        , (ImageView) bindings[3]
        , (TextInputEditText) bindings[4]
        );
    this.iconView.setTag(null);
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root_);
    // listeners
    mCallback8 = new IndexClickListener(this, 1);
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
  // Field Modification Check
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // Execute Bindings
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0x0;
    }
    // Only bit 0x2 from invalidateAll attaches the listener; bit 0x1 from setViewModel leaves the
    // views untouched.
    if ((dirtyFlags & 0x2L) != 0) {
      // callbacks
      this.iconView.setOnClickListener(mCallback8);
    }
  }

  @Override
  public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
    // viewModel
    ExpenseViewModel viewModel1 = viewModel;
    // viewModel != null
    boolean viewModel0 = (viewModel1) != (null);

    // Without a view model the tap does nothing.
    if (viewModel0) {
      // viewModel.onAddClicked()
      viewModel1.onAddClicked();
    }
  }

  @Override
  public void setViewModel(@Nullable ExpenseViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Example: setViewModel sets 0x1 and requests a rebind, which clears the flags without
      // writing to any view; the next tap calls onAddClicked on this model.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(40);
    super.requestRebind();
  }

}
