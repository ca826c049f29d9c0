/*
 * Holds typed references to the views of the purchase amount input layout and to the purchase
 * invoice view model that layout shows. A concrete subclass implements the actual binding. Callers
 * get an instance through inflate, which inflates the layout with the default binding component
 * and casts the result to this type. The view model is then handed over through setViewModel, so
 * the subclass has the data it binds into the views.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

public abstract class AddPurchaseInputBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final LinearLayout optionsLayout;
    public final FrameLayout sideContainer;
    public final TextView titleText;
    public final NumberEditText amountInput;
    public final TextView hintText;
    public final ImageView iconView;
    /**
     * Protected so the implementing subclass can read the current view model when it fills the
     * views; it stays null until something assigns it.
     */
    protected PurchaseInvoiceViewModel viewModel;

    /**
     * Only subclasses call this. The parent receives the root view and the number of locally
     * observed fields, and each view argument is stored unchanged in its final field.
     */
    protected AddPurchaseInputBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout container
    , LinearLayout optionsLayout
    , FrameLayout sideContainer
    , TextView titleText
    , NumberEditText amountInput
    , TextView hintText
    , ImageView iconView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.optionsLayout = optionsLayout;
        this.sideContainer = sideContainer;
        this.titleText = titleText;
        this.amountInput = amountInput;
        this.hintText = hintText;
        this.iconView = iconView;
    }

    /**
     * Abstract because only the concrete binding knows which views depend on the view model.
     */
    public abstract void setViewModel(PurchaseInvoiceViewModel viewModel);

    /**
     * Passes the default binding component, so this form suits callers that installed no custom
     * component.
     */
    public static AddPurchaseInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AddPurchaseInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        // inflateInternal inflates R.layout.fragment_add_purchase_input under root, attaching only
        // when attachToRoot is true. The cast holds because that layout is bound to a subclass of
        // this type.
        return (AddPurchaseInputBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_purchase_input, root, attachToRoot, _bindingComponent);
    }
}
