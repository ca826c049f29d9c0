/*
 * Shows or hides a progress bar from an observable Boolean that the export view model returns from
 * getBusyEvent. The parent holds the list, checkbox and month views found by id. setViewModel sets
 * bit 0x2 and a change in the observed Boolean sets bit 0x1, and each schedules a rebind.
 * executeBindings then re-reads the value, subscribes to it as local field 0 and sets the bar's
 * visibility. Bit 0x4 comes from invalidateAll, and mask 0x7 covers all three.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.ui.export.ExportViewModel;

public class ExportBinding2 extends ExportExpenseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    includes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 1, the progress bar, has no entry here because it is found by its binding tag; the
    // constructor clears that tag after casting.
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.noData, 2);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.mainView, 3);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.fiscalYearView, 4);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.monthView, 5);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.activeYear, 6);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.checkboxContainer, 7);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.activeYearCheckbox, 8);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.exportView, 9);
  }
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final FrameLayout root;
  @NonNull
  private final ProgressBar progressBar;

  public ExportBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, sViewsWithIds));
  }
  private ExportBinding2(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
    // The super arguments follow the parent's parameter order, not slot order. For example, slot 6
    // (activeYear) comes first and slot 2 (noData) last.
    super(bindingComponent, root_, 1
        , (TextView) bindings[6]
        , (CheckBox) bindings[8]
        , (LinearLayout) bindings[7]
        , (RecyclerView) bindings[9]
        , (RecyclerView) bindings[4]
        , (LinearLayout) bindings[3]
        , (RecyclerView) bindings[5]
        , (TextView) bindings[2]
        );
    this.root = (FrameLayout) bindings[0];
    this.root.setTag(null);
    this.progressBar = (ProgressBar) bindings[1];
    this.progressBar.setTag(null);
    setRootTag(root_);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelLoading((ObservableField<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelLoading(ObservableField<Boolean> ViewModelLoading
      , int fieldId) {
          // An ObservableField notifies with field id 0 when set, so a new value sets bit 0x1 and
          // returns true to request a rebind.
          if (fieldId == 0) {
            synchronized(this) {
              mDirtyFlags |= 0x1L;
            }
            return true;
        }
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
    // field viewModel.loading
    ObservableField<Boolean> viewModelLoading = null;
    // Defaults to 0, which is View.VISIBLE, but whenever the mask matches it is overwritten before
    // use.
    int progressBarVISIBLEProgressBarGONE = 0;
    // variable viewModel
    ExportViewModel viewModel = mViewModel;
    // viewModel.loading.get()
    Boolean viewModelLoadingGet = null;
    // androidxDatabindingViewDataBindingSafeUnbox(viewModel.loading.get())
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGet1 = false;


    if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.loading
                viewModelLoading = viewModel.getBusyEvent();
            }
            // Passing null here, when there is no view model or it returns null, unsubscribes from
            // any Boolean registered through a previous view model.
            updateRegistration(0, viewModelLoading);


            if (viewModelLoading != null) {
                // read viewModel.loading.get()
                viewModelLoadingGet = viewModelLoading.get();
            }

            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.get())
            androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGet1 = ViewDataBinding.safeUnbox(viewModelLoadingGet);
        if((dirtyFlags & 0x7L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGet1) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.get()) ? View.VISIBLE : View.GONE
            progressBarVISIBLEProgressBarGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGet1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

    }
    if ((dirtyFlags & 0x7L) != 0) {
            this.progressBar.setVisibility(progressBarVISIBLEProgressBarGONE);
    }
  }

  @Override
  public void setViewModel(@Nullable ExportViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 0x2 falls inside mask 0x7, so the next pass reads getBusyEvent from the new model.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(40);
    super.requestRebind();
  }

}
