/*
 * Wraps the expense calendar layout: a confirm button, a calendar view, a year picker and a locked
 * overlay, with an expense view model slot. The short inflate adds the default binding component
 * and forwards to the long one, which calls inflateInternal with the layout id. A subclass
 * implements setViewModel and decides what the model drives.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseViewModel;
import at.gv.bmf.bmf2go.views.LockedOverlay;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public abstract class ExpenseCalendarBinding extends ViewDataBinding {
  public final Button confirmButton;

  public final MaterialCalendarView calendarView;

  public final LockedOverlay lockedOverlay;

  public final NumberPicker yearPicker;

  /**
   * Starts as null; nothing in this class assigns it.
   */
  protected ExpenseViewModel mViewModel;

  protected ExpenseCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, MaterialCalendarView calendarView, LockedOverlay lockedOverlay,
      NumberPicker yearPicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.calendarView = calendarView;
    this.lockedOverlay = lockedOverlay;
    this.yearPicker = yearPicker;
  }

  /**
   * Abstract here; the subclass stores the model and schedules its bindings.
   */
  public abstract void setViewModel(ExpenseViewModel viewModel);

  public static ExpenseCalendarBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Prefer this overload; it supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExpenseCalendarBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot decides whether the inflated view is added to root right away or only takes its
    // layout parameters.
    return ViewDataBinding.<ExpenseCalendarBinding>inflateInternal(inflater, R.layout.fragment_expense_calendar, root, attachToRoot, component);
  }
}
