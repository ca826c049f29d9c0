/*
 * Holds typed references to the views of the fragment_add_purchase_category layout, which has a
 * card, an icon, a title and an instruction, a name input with its clear button, a details text
 * and a category list. It also holds two bound variables, a PurchaseInvoiceViewModel and a
 * PurchaseStepCallback. Callers get an instance from inflate, which goes through
 * ViewDataBinding.inflateInternal. They then pass both variables in through the abstract setters,
 * which a concrete subclass implements.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseStepCallback;

import com.google.android.material.textfield.TextInputEditText;

public abstract class AddPurchaseCategoryBinding extends ViewDataBinding {
    public final ImageView clearButton;

    public final CardView container;

    public final ImageView icon;

    public final TextInputEditText nameInput;

    public final TextView title;

    public final TextView instruction;

    public final TextView categoryDetails;

    public final RecyclerView categoryList;

    /**
     * Set only through setPurchaseCategoryViewModel; a subclass reads it when it evaluates the
     * layout's binding expressions.
     */
    protected PurchaseInvoiceViewModel mPurchaseCategoryViewModel;
    protected PurchaseStepCallback mPurchaseViewModel;

    /**
     * The parameter order differs from the field order, and the subtitle argument is stored as
     * categoryDetails, so any change to the parameter list must be matched by every caller of this
     * constructor.
     */
    protected AddPurchaseCategoryBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView clearButton, RecyclerView categoryList, TextView instruction,
                                         ImageView icon, TextInputEditText nameInput, CardView container, TextView subtitle, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clearButton = clearButton;
        this.container = container;
        this.icon = icon;
        this.nameInput = nameInput;
        this.title = title;
        this.instruction = instruction;
        this.categoryDetails = subtitle;
        this.categoryList = categoryList;
    }

    /**
     * Left abstract because the expressions that consume the view model are evaluated in the
     * subclass.
     */
    public abstract void setPurchaseCategoryViewModel(
            PurchaseInvoiceViewModel purchaseCategoryViewModel);

    public abstract void setPurchaseViewModel(PurchaseStepCallback purchaseViewModel);

    /**
     * Passes the app-wide default DataBindingComponent; when attachToRoot is true, the inflated
     * view is added to root, as with LayoutInflater.
     */
    public static AddPurchaseCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AddPurchaseCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast succeeds only because inflateInternal creates the binding that is registered
        // for this exact layout id.
        return (AddPurchaseCategoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_purchase_category, root, attachToRoot, component);
    }

}
