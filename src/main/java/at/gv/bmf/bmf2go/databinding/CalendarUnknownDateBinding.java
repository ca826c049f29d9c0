package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel;

public class CalendarUnknownDateBinding extends PurchaseCalendarBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.calendarView, 1);
    // The button takes slot 2, so the array needs 3 entries including the root at slot 0.
    sViewsWithIds.put(R.id.btnUnknownDate, 2);
  }

  private long dirtyFlags = -1L;

  private final android.widget.ScrollView rootLayout;

  public CalendarUnknownDateBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private CalendarUnknownDateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the button (slot 2) before the calendar (slot 1), which is why the
    // indices appear out of order.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[2]
        , (com.prolificinteractive.materialcalendarview.MaterialCalendarView) bindings[1]
        );
    this.rootLayout = (android.widget.ScrollView) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Starts out as -1 and is set to 0x2 here; either value counts as pending.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero local fields there is nothing to observe, so this always reports no change.
    return false;
  }
  @Override
    public void setViewModel(PurchaseInvoiceViewModel ViewModel) {
        // Stores the view model without marking anything dirty.
        this.mViewModel = ViewModel;
    }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }
}
