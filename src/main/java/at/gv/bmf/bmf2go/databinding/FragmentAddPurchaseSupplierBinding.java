/*
 * Exposes the views of the fragment_add_purchase_supplier layout: two image views, a Material text
 * input and a RecyclerView. It also carries a nullable PurchaseInvoiceViewModel variable that a
 * concrete subclass receives through setViewModel. Callers get an instance from inflate, which
 * inflates the layout resource and casts the binding the library creates to this type.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public abstract class FragmentAddPurchaseSupplierBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView selectedHeader;
    @NonNull
    public final android.widget.ImageView selectedContainer;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText input;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    // variables
    @Nullable
    protected at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel viewModel;

    /**
     * Field names differ from parameter names. selectedHeader gets searchIcon, selectedContainer
     * gets clearIcon, input gets nameInput and list gets supplierList, so argument order alone
     * decides which view each field holds.
     */
    protected FragmentAddPurchaseSupplierBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView searchIcon
        , android.widget.ImageView clearIcon
        , com.google.android.material.textfield.TextInputEditText nameInput
        , androidx.recyclerview.widget.RecyclerView supplierList
    ) {
        super(bindingComponent, root, localFieldCount);
        this.selectedHeader = searchIcon;
        this.selectedContainer = clearIcon;
        this.input = nameInput;
        this.list = supplierList;
    }
    public abstract void setViewModel(@Nullable at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel ViewModel);

    @NonNull
    public static FragmentAddPurchaseSupplierBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAddPurchaseSupplierBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if this layout resource yields a subclass of this binding; with
        // attachToRoot false, root only supplies layout parameters.
        return (FragmentAddPurchaseSupplierBinding)inflateInternal(inflater, R.layout.fragment_add_purchase_supplier, root, attachToRoot, component);
    }
}
