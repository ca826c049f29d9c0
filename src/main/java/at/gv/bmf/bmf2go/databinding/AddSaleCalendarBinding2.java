/*
 * Wraps the fragment_add_sale_deprecate_calendar layout, exposing its MaterialCalendarView and
 * title text and carrying one bound SaleViewModel. inflate builds the view tree through
 * ViewDataBinding.inflateInternal. setCalendarViewModel, implemented by a subclass, hands the view
 * model to the layout.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.invoice.sale.SaleViewModel;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public abstract class AddSaleCalendarBinding2 extends ViewDataBinding {
    public final MaterialCalendarView calendar;

    public final TextView title;

    /**
     * Populated only via setCalendarViewModel and stays null until that call.
     */
    protected SaleViewModel mCalendarViewModel;

    protected AddSaleCalendarBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialCalendarView calendar, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calendar = calendar;
        this.title = title;
    }

    public abstract void setCalendarViewModel(SaleViewModel calendarViewModel);

    /**
     * Delegates with DataBindingUtil's default component, so callers need no component of their
     * own.
     */
    public static AddSaleCalendarBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AddSaleCalendarBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The layout id fixes which binding class inflateInternal returns, and that is what makes
        // the cast valid.
        return (AddSaleCalendarBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_sale_deprecate_calendar, root, attachToRoot, component);
    }

}
