/*
 * Exposes the add button and calendar view of the purchase operation calendar fragment, with a
 * slot for a purchase invoice view model. The static inflate methods build the binding from that
 * layout, using the default binding component unless one is passed, and subclasses provide
 * setViewModel.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public abstract class PurchaseCalendarBinding extends ViewDataBinding {
  public final Button addButton;

  public final MaterialCalendarView calendarView;

  protected PurchaseInvoiceViewModel mViewModel;

  protected PurchaseCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addButton, MaterialCalendarView calendarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.calendarView = calendarView;
  }

  public abstract void setViewModel(PurchaseInvoiceViewModel viewModel);

  public static PurchaseCalendarBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PurchaseCalendarBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _component) {
    // If attachToRoot is false, root only supplies layout parameters and the caller must add
    // getRoot() to the hierarchy itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_purchase_operation_calendar, root, attachToRoot, _component);
  }
}
