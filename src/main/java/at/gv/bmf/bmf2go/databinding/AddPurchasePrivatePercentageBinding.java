/*
 * Abstract data-binding class for the purchase-invoice private-percentage layout. It keeps the
 * icon, the label and the clearable input views, plus a protected view model slot, and inflates
 * fragment_add_purchase_private_percentage through the data-binding runtime. Callers use inflate,
 * which forwards to inflateWithComponent with the default component, and setPresenter is left to a
 * subclass.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel;

public abstract class AddPurchasePrivatePercentageBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView label;
    public final TextInputEditTextWithClear input;
    protected PurchaseInvoiceViewModel mViewModel;

    /**
     * Keeps the views the runtime found in the inflated layout; i is ViewDataBinding's count of
     * observed local fields and is passed on unchanged.
     */
    protected AddPurchasePrivatePercentageBinding(Object dataBindingComponent, View view, int i, TextView textView, ImageView imageView, TextInputEditTextWithClear textInputEditTextWithClear) {
        super(dataBindingComponent, view, i);
        this.label = textView;
        this.icon = imageView;
        this.input = textInputEditTextWithClear;
    }

    @Deprecated
    public static AddPurchasePrivatePercentageBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object obj) {
        // The cast assumes the runtime maps this layout to a subclass of this type; any other
        // mapping would throw ClassCastException here.
        return (AddPurchasePrivatePercentageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_purchase_private_percentage, root, attachToRoot, obj);
    }

    public static AddPurchasePrivatePercentageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setPresenter(PurchaseInvoiceViewModel purchaseInvoiceViewModel);
}
