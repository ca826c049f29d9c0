/*
 * Binds a category-selection layout to a SaleViewModel. It shows the selected category's name in a
 * container that is hidden when nothing is selected, sets the progress bar's visibility from the
 * view model's customerError flag, and clears the selection when selectedCategoryLabel is clicked.
 * Setting the view model, a LiveData change, a customerError change and invalidateAll() each OR a
 * bit into mDirtyFlags under the object lock and request a rebind. executeBindings() takes and
 * clears those bits in one step, re-registers both observed sources, and updates only the views
 * whose mask the bits hit.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.invoice.sale.SaleViewModel;

public class CategoryListBinding extends AddSaleCategoryBinding implements IndexClickListener.ClickHandler {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The values are the slots mapBindings() fills for views found by id, after the tagged slots 0
   * to 4.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.noResults, 5);
    sViewsWithIds.put(R.id.categoryView, 6);
  }

  // views
  private final android.widget.FrameLayout container;

  private final android.widget.ProgressBar progressBar;

  // clears the selected category when the icon is clicked
  private final android.view.View.OnClickListener iconClickListener;

  // dirty bits: 1 selected category, 2 customer error, 4 view model, 8 full rebind
  private long mDirtyFlags = -1L;

  public CategoryListBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    // Seven slots: 0 to 4 hold tagged views and 5 and 6 hold noResults and categoryView, matching
    // the casts in the private constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private CategoryListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the number of observed fields, local ids 0 and 1 in onFieldChange(). The slot order
    // must match the parent's parameter order, because swapping the two ImageView or the two
    // TextView slots would still compile but bind the wrong views.
    super(bindingComponent, root, 2
        , (android.widget.ImageView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.selectedCategoryLabel.setTag(null);
    this.container = (android.widget.FrameLayout) bindings[0];
    this.container.setTag(null);
    this.progressBar = (android.widget.ProgressBar) bindings[4];
    this.progressBar.setTag(null);
    this.selectedCategoryContainer.setTag(null);
    this.selectedCategoryText.setTag(null);
    setRootTag(root);
    // Created before invalidateAll() so the listener exists when the first full rebind attaches
    // it; the 1 is passed back as sourceId to onItemClick().
    iconClickListener = new at.gv.bmf.bmf2go.ui.click.IndexClickListener(this, 1);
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
      // Bit 8 alone enters every branch of executeBindings(), because both masks 0xd and 0xe include it.
      mDirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The ids match the updateLiveDataRegistration(0, ...) and updateRegistration(1, ...) calls in executeBindings(). Any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onDataChanged((androidx.lifecycle.LiveData<at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity>) object, fieldId);
      case 1 :
        return onEnabledChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 sets bit 1; any other id returns false and schedules no rebind.
   * onEnabledChanged() below follows the same rule with bit 2.
   */
  private boolean onDataChanged(androidx.lifecycle.LiveData<at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity> data, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onEnabledChanged(androidx.databinding.ObservableField<java.lang.Boolean> enabled, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(SaleViewModel viewModel) {
    // Bit 4 is in both masks 0xd and 0xe, so a new view model makes the next pass re-read both the
    // selected category and customerError and re-register their observers.
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 4L;
    }
    notifyPropertyChanged(40);
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int sourceId, android.view.View view) {
    // localize variables for thread safety
    at.gv.bmf.bmf2go.ui.invoice.sale.SaleViewModel viewModel = this.viewModel;
    // With no view model the click does nothing; sourceId is not checked because this binding
    // creates only one listener.
    if (viewModel != null) {
      viewModel.clearSelectedCategory();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Copying and zeroing the flags under the lock means a change that arrives during this pass
    // sets fresh bits and causes another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SaleViewModel viewModel = this.viewModel;
    java.lang.String viewModelSelectedCategoryName = null;
    // 0 is View.VISIBLE, which stays in place unless the error branch runs and finds customerError
    // false.
    int progressVisibility = 0;
    int hintVisibility;

    if ((dirtyFlags & 0xfL) != 0) {
      long categoryFlags = dirtyFlags & 0xdL;
      // Example: a LiveData update sets only bit 1, so 1 & 0xd enters this branch while 1 & 0xe is
      // 0 and the progress bar is left alone.
      if (categoryFlags != 0) {
        LiveData<CategoryEntity> viewModelSelectedCategory = null;
        if (viewModel != null) {
          viewModelSelectedCategory = viewModel.getSelectedCategory();
        }
        // Registering on each pass moves the observer to whichever LiveData the current view model
        // returns.
        updateLiveDataRegistration(0, viewModelSelectedCategory);

        CategoryEntity selectedCategory = null;
        if (viewModelSelectedCategory != null) {
          selectedCategory = viewModelSelectedCategory.getValue();
        }
        long selectedCategoryId;
        if (selectedCategory != null) {
          selectedCategoryId = selectedCategory.getId();
          viewModelSelectedCategoryName = selectedCategory.getName();
        } else {
          // A null category falls back to id 0, so a category whose id is 0 is treated the same as
          // no selection.
          selectedCategoryId = 0L;
          viewModelSelectedCategoryName = null;
        }

        // hidden while no category is selected
        boolean noCategorySelected = ViewDataBinding.safeUnbox(Long.valueOf(selectedCategoryId)) == 0L;
        if (categoryFlags != 0) {
          dirtyFlags |= noCategorySelected ? 0x20L : 0x10L;
        }
        hintVisibility = noCategorySelected ? View.GONE : View.VISIBLE;
      } else {
        // Values chosen when a branch is skipped are never applied, because the view updates below
        // test the same masks.
        viewModelSelectedCategoryName = null;
        hintVisibility = 0;
      }

      long errorFlags = dirtyFlags & 0xeL;
      if (errorFlags != 0) {
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelCustomerError = null;
        if (viewModel != null) {
          viewModelCustomerError = viewModel.customerError;
        }
        updateRegistration(1, viewModelCustomerError);
        // A null field or a null value unboxes to false.
        boolean customerError = ViewDataBinding.safeUnbox(viewModelCustomerError != null ? viewModelCustomerError.get() : null);
        if (errorFlags != 0) {
          dirtyFlags |= customerError ? 0x80L : 0x40L;
        }
        // So the bar is VISIBLE only while customerError is true.
        if (!customerError) {
          progressVisibility = View.GONE;
        }
      }
    } else {
      hintVisibility = 0;
    }
    if ((dirtyFlags & 0x8L) != 0) {
      // Only bit 8, which invalidateAll() sets, attaches the listener, so data changes alone do
      // not reattach it.
      this.selectedCategoryLabel.setOnClickListener(iconClickListener);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      this.progressBar.setVisibility(progressVisibility);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      this.selectedCategoryContainer.setVisibility(hintVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectedCategoryText, viewModelSelectedCategoryName);
    }
  }
}
