/*
 * Abstract binding for the fragment_add_purchase_description layout: it exposes that layout's
 * image view and clearable text input as final fields and keeps a nullable purchase invoice view
 * model that concrete subclasses receive through setViewModel. Callers get an instance from
 * inflate, which has the data binding library inflate the layout and build the matching generated
 * subclass.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AddPurchaseDescriptionBinding extends androidx.databinding.ViewDataBinding {
    // views
	@NonNull
	public final android.widget.ImageView image;
	@NonNull
	public final at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear textInput;
    // variables
	@Nullable
	protected at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel viewModel;

	/**
	 * Call from child bindings to access fields.
	*/
	protected AddPurchaseDescriptionBinding(java.lang.Object _bindingComponent,
		 View _root,
		 int _localFieldCount,
		 android.widget.ImageView image,
		 at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear textInput) {
		super(_bindingComponent, _root, _localFieldCount);
		this.image = image;
		this.textInput = textInput;
	}
    // setters
	public abstract void setViewModel(@Nullable at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel ViewModel);
	@NonNull
	public static AddPurchaseDescriptionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
		// Delegates with the library's default binding component, which stays null unless the app
		// registered one through DataBindingUtil, so both overloads follow the same path.
		return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static AddPurchaseDescriptionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		// The downcast holds because inflateInternal returns the binding generated for this layout
		// resource.
		return (AddPurchaseDescriptionBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, at.gv.bmf.bmf2go.R.layout.fragment_add_purchase_description, root, attachToRoot, bindingComponent);
	}
}
