/*
 * Holds the calendar, date card, start and end date texts and confirm button of the
 * fragment_add_sale_calendar layout, plus two binding variables: a SaleViewModel and an
 * ActionCallback. inflate builds the view tree and returns this binding. The variables are then
 * supplied through setCalendarViewModel and setDateRange, both implemented by a concrete subclass.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.listener.ActionCallback;
import at.gv.bmf.bmf2go.ui.invoice.sale.SaleViewModel;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public abstract class AddSaleCalendarBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final CardView dateCard;

  @NonNull
  public final TextView startDateText;

  @NonNull
  public final TextView endDateText;

  @Bindable
  protected SaleViewModel calendarViewModel;

  /**
   * The setter for this field is setDateRange, not a name derived from dateRangeModel, so search
   * for that name when tracing where the callback comes from.
   */
  @Bindable
  protected ActionCallback dateRangeModel;

  /**
   * Each view argument is stored in the field of the same name. The fields are final, so the views
   * are fixed for the life of the binding.
   */
  protected AddSaleCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, MaterialCalendarView calendarView, CardView dateCard,
      TextView startDateText, TextView endDateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.calendarView = calendarView;
    this.dateCard = dateCard;
    this.startDateText = startDateText;
    this.endDateText = endDateText;
  }

  public abstract void setCalendarViewModel(@Nullable SaleViewModel calendarViewModel);

  public abstract void setDateRange(@Nullable ActionCallback dateRangeModel);

  @NonNull
  public static AddSaleCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddSaleCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for R.layout.fragment_add_sale_calendar, and the component argument is
    // handed through unchanged.
    return inflateInternal(inflater, R.layout.fragment_add_sale_calendar, root, attachToRoot, component);
  }
}
