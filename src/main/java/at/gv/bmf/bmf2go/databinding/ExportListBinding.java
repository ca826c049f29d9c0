/*
 * Binds the export screen layout and drives one value from the view model: a progress bar that
 * shows while the model's busy flag is true and is removed otherwise. setViewModel stores the
 * model and flags it, and executeBindings registers the model's busy ObservableField as local
 * field 0. Change notices from that field come back through onFieldChange and set another bit. Any
 * of the three dirty bits causes the progress bar visibility to be recomputed.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.export.ExportViewModel;

public class ExportListBinding extends FragmentExportBaoBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewsWithIds;

  private final FrameLayout rootLayout;

  private final ProgressBar progressBar;

  private long dirtyFlags = -1L;

  static {
    includedLayouts = null;
    // Slot 0 is the root frame and slot 1 the progress bar, neither listed here; slots 2 to 8 are
    // the views found by id.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.noData, 2);
    viewsWithIds.put(R.id.mainView, 3);
    viewsWithIds.put(R.id.fiscalYearView, 4);
    viewsWithIds.put(R.id.deletedRoot, 5);
    viewsWithIds.put(R.id.deleted, 6);
    viewsWithIds.put(R.id.export, 7);
    viewsWithIds.put(R.id.textView, 8);
  }

  public ExportListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds));
  }

  private ExportListBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observed local field: the busy ObservableField registered in executeBindings under index
    // 0.
    super(bindingComponent, root, 1,
        (SwitchCompat) bindings[6], (LinearLayout) bindings[5], (LinearLayout) bindings[7], (RecyclerView) bindings[4],
        (LinearLayout) bindings[3], (TextView) bindings[2], (TextView) bindings[8]);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.progressBar = (ProgressBar) bindings[1];
    this.progressBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0 (1) means the busy field changed, bit 1 (2) the model was replaced and bit 2 (4) a
      // full refresh; the 0x7 mask in executeBindings covers all three.
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeData((ObservableField<Boolean>) object, fieldId);
    }
    return false;
  }

  @Override
  public void setViewModel(ExportViewModel data) {
    this.data = data;
    synchronized (this) {
      // The bit is set before requestRebind so the scheduled pass sees the new model and
      // re-registers its busy field.
      this.dirtyFlags |= 2L;
    }
    notifyPropertyChanged(40);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    synchronized (this) {
      // Flags are copied and cleared under the lock, so a change arriving while views update sets
      // fresh bits and schedules another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    ExportViewModel data = this.data;
    int progressVisibility = 0;
    Boolean dataBusyEventDataBoolean = null;
    if ((dirtyFlags & 0x7L) != 0L) {
      ObservableField<Boolean> dataBusyEventDataObservableBoolean = null;
      if (data != null) {
        dataBusyEventDataObservableBoolean = data.getBusyEvent();
      } else {
        dataBusyEventDataObservableBoolean = null;
      }
      // Re-registering on each pass makes the binding listen to the current model's field; passing
      // null when the model is null drops the listener on the old field.
      updateRegistration(0, dataBusyEventDataObservableBoolean);
      if (dataBusyEventDataObservableBoolean != null) {
        dataBusyEventDataBoolean = dataBusyEventDataObservableBoolean.get();
      }
      // safeUnbox turns a null Boolean into false, so a null model or an unset field hides the
      // progress bar.
      boolean dataBusyEventDataBooleanBoolean = ViewDataBinding.safeUnbox(dataBusyEventDataBoolean);
      if ((dirtyFlags & 0x7L) != 0L) {
        if (dataBusyEventDataBooleanBoolean) {
          dirtyFlags = dirtyFlags | 0x10L;
        } else {
          dirtyFlags = dirtyFlags | 0x8L;
        }
      }
      // Example: busy true gives 0 (View.VISIBLE); busy false or null gives 8 (View.GONE).
      if (!dataBusyEventDataBooleanBoolean) {
        progressVisibility = 8;
      } else {
        progressVisibility = 0;
      }
    } else {
      progressVisibility = 0;
    }
    if ((dirtyFlags & 0x7L) != 0L) {
      this.progressBar.setVisibility(progressVisibility);
    }
  }

  private boolean onChangeData(ObservableField<Boolean> data, int fieldId) {
    // Only field id 0, the whole-object change notice, marks bit 0 and reports true; other ids are
    // ignored.
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }
}
