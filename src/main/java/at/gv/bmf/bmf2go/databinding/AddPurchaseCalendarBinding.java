/*
 * Holds typed references to the views of the fragment_add_purchase_calendar layout: a button, two
 * linear layouts, a MaterialCalendarView, a checkbox, a card and two text views. It also holds
 * slots for a PurchaseInvoiceViewModel and an ActionCallback that the implementing subclass binds
 * into those views. Callers get an instance from inflate, which passes the layout id to
 * ViewDataBinding.inflateInternal and returns the implementing subclass for that layout. That
 * subclass hands the resolved views to the protected constructor. The caller then supplies the
 * view model and the handler through the two abstract setters.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public abstract class AddPurchaseCalendarBinding extends ViewDataBinding {

    public final Button button;

    public final LinearLayout container;

    public final MaterialCalendarView calendar;

    public final LinearLayout footer;

    public final AppCompatCheckBox checkBox;

    public final CardView card;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Protected so the implementing subclass can keep the value given to setViewModel and read it
     * while evaluating the layout's expressions.
     */
    protected PurchaseInvoiceViewModel viewModel;

    /**
     * Slot for the callback given to setHandler; like viewModel, it is read only by the
     * implementing subclass.
     */
    protected at.gv.bmf.bmf2go.base.listener.ActionCallback handler;

    protected AddPurchaseCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button button, LinearLayout container, MaterialCalendarView calendar, LinearLayout footer,
        AppCompatCheckBox checkBox, CardView card, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.container = container;
        this.calendar = calendar;
        this.footer = footer;
        this.checkBox = checkBox;
        this.card = card;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(PurchaseInvoiceViewModel viewModel);

    public abstract void setHandler(at.gv.bmf.bmf2go.base.listener.ActionCallback handler);

    /**
     * Uses DataBindingUtil's process-wide default component, so callers without a custom
     * DataBindingComponent need not pass one.
     */
    public static AddPurchaseCalendarBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.fragment_add_purchase_calendar into root, adding the result to root only
     * when attachToRoot is true, and returns the binding typed to this class.
     */
    @Deprecated
    public static AddPurchaseCalendarBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<AddPurchaseCalendarBinding>inflateInternal(inflater, R.layout.fragment_add_purchase_calendar, root, attachToRoot, component);
    }
}
