/*
 * Exposes the search icon, clear icon, text input and customer RecyclerView of the
 * fragment_add_sale_customer layout, together with a SaleViewModel slot. The inflate methods pass
 * that layout id to ViewDataBinding.inflateInternal to build an instance. The caller then passes
 * the view model through setViewModel, which the implementing subclass defines.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.invoice.sale.SaleViewModel;

import com.google.android.material.textfield.TextInputEditText;

public abstract class AddSaleCustomerBinding extends ViewDataBinding {

    public final ImageView searchIcon;

    public final RecyclerView customerList;

    public final ImageView clearIcon;

    public final TextInputEditText searchInput;

    /**
     * Kept protected for the implementing subclass, which reads it when it writes view-model
     * values into the views.
     */
    protected SaleViewModel viewModel;

    protected AddSaleCustomerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView searchIcon, RecyclerView customerList, ImageView clearIcon,
        TextInputEditText searchInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchIcon = searchIcon;
        this.customerList = customerList;
        this.clearIcon = clearIcon;
        this.searchInput = searchInput;
    }

    public abstract void setViewModel(SaleViewModel viewModel);

    /**
     * Delegates with DataBindingUtil's default component, the usual entry point when no custom
     * component is in use.
     */
    public static AddSaleCustomerBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.fragment_add_sale_customer under root, attaching only if attachToRoot is
     * true.
     */
    @Deprecated
    public static AddSaleCustomerBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<AddSaleCustomerBinding>inflateInternal(inflater, R.layout.fragment_add_sale_customer, root, attachToRoot, component);
    }
}
