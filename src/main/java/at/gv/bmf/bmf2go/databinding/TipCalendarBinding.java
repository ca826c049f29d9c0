/*
 * Binds a sale calendar with a tip card. Tapping the tip text calls onConfirm on the date-range
 * callback, and tapping the confirm button calls clearPaymentDate on the sale view model. Both
 * views get IndexClickListener instances, ids 1 and 2, that route to onItemClick. It reads the
 * current callback and view model at click time, so the setters need no view update. Bits are 0x1
 * for the view model, 0x2 for the date-range callback and 0x4 for invalidateAll.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.base.listener.ActionCallback;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.invoice.sale.SaleViewModel;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class TipCalendarBinding extends AddSaleCalendarBinding implements IndexClickListener.ClickHandler {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    includes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 (tip text) and 2 (confirm button) have no id entry; they are found by binding tag,
    // and the constructor clears their tags.
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.tip_card, 3);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.tip_title, 4);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.tip_text, 5);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.calendarView, 6);
  }
  /**
   * Starts with all bits set; the constructor's invalidateAll narrows it to 0x4 before any rebind.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final TextView tipText;
  @NonNull
  private final ScrollView root;
  // listeners
  private final View.OnClickListener mCallback6;
  private final View.OnClickListener mCallback7;

  public TipCalendarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, sViewsWithIds));
  }
  private TipCalendarBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
    // Local field count 0: neither setter value is observed, so onFieldChange always returns
    // false.
    super(bindingComponent, root_, 0
        , (Button) bindings[2]
        , (MaterialCalendarView) bindings[6]
        , (CardView) bindings[3]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        );
    this.confirmButton.setTag(null);
    this.root = (ScrollView) bindings[0];
    this.root.setTag(null);
    this.tipText = (TextView) bindings[1];
    this.tipText.setTag(null);
    setRootTag(root_);
    // listeners
    mCallback6 = new IndexClickListener(this, 1);
    mCallback7 = new IndexClickListener(this, 2);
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
    // Only bit 0x4 attaches listeners, so the setters' bits 0x1 and 0x2 cause a rebind that just
    // clears the flags.
    if ((dirtyFlags & 0x4L) != 0) {
      // callbacks
      this.confirmButton.setOnClickListener(mCallback7);
      this.tipText.setOnClickListener(mCallback6);
    }
  }

  @Override
  public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      // Id 1 belongs to mCallback6 on the tip text; with no callback set, the tap is ignored.
      case 1: {
        // dateRangeModel
        final ActionCallback dateRangeModel1 = dateRangeModel;
        // dateRangeModel != null
        boolean dateRangeModelOnConfirm1 = dateRangeModel1 != null;

        if (dateRangeModelOnConfirm1) {
          // dateRangeModel.onConfirm()
          dateRangeModel1.onConfirm();
        }
        break;
      }
      // Id 2 belongs to mCallback7 on the confirm button; with no view model set, the tap is
      // ignored.
      case 2: {
        // calendarViewModel
        final SaleViewModel calendarViewModel1 = calendarViewModel;
        // calendarViewModel != null
        boolean calendarViewModel0 = calendarViewModel1 != null;

        if (calendarViewModel0) {
          // calendarViewModel.clearPaymentDate()
          calendarViewModel1.clearPaymentDate();
        }
        break;
      }
    }
  }

  @Override
  public void setCalendarViewModel(@Nullable SaleViewModel calendarViewModel) {
    this.calendarViewModel = calendarViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(40);
    super.requestRebind();
  }

  @Override
  public void setDateRange(@Nullable ActionCallback dateRange) {
    // The callback is stored in dateRangeModel, which case 1 of onItemClick reads.
    this.dateRangeModel = dateRange;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(29);
    super.requestRebind();
  }

}
