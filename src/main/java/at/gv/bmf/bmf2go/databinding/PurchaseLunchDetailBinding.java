/*
 * Declares the icon and input views and the view model slot of the binding for
 * fragment_add_purchase_lunch_detail, and inflates that layout. The three-argument inflate
 * forwards to the four-argument form with the default binding component. That form casts whatever
 * ViewDataBinding.inflateInternal returns, so the layout's generated binding must extend this
 * class or the cast fails.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base binding for fragment_add_purchase_lunch_detail. The concrete class implements setViewModel
 * for PurchaseInvoiceViewModel.
 */
public abstract class PurchaseLunchDetailBinding extends androidx.databinding.ViewDataBinding {
    // views
	@NonNull
	public final android.widget.ImageView mIcon;
	@NonNull
	public final at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear mInput;
    // variables
	@Nullable
	protected at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel mViewModel;

	/**
	 * A concrete subclass passes the icon and input views it mapped from the layout. The local
	 * field count is how many observables that subclass tracks.
	 */
	protected PurchaseLunchDetailBinding(java.lang.Object _bindingComponent,
		 View _root,
		 int _localFieldCount,
		 android.widget.ImageView mIcon,
		 at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear mInput) {
		super(_bindingComponent, _root, _localFieldCount);
		this.mIcon = mIcon;
		this.mInput = mInput;
	}
    // setters
	public abstract void setViewModel(@Nullable at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel viewModel);
	@NonNull
	public static PurchaseLunchDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
		// Shorthand that passes the default binding component from DataBindingUtil.
		return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static PurchaseLunchDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		// root and attachToRoot act as in LayoutInflater: with attachToRoot true the inflated view
		// is added to root.
		return (PurchaseLunchDetailBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, at.gv.bmf.bmf2go.R.layout.fragment_add_purchase_lunch_detail, root, attachToRoot, bindingComponent);
	}
}
