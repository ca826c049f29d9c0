/*
 * Binds the fragment_add_purchase_lunch_chooser layout: two RadioOptionBinding2 choices and a
 * PurchaseInvoiceViewModel held as chooser, which is set through the abstract setChooser. The
 * three-argument inflate supplies the default binding component and delegates to the four-argument
 * form, which inflates the layout and casts it to this type through ViewDataBinding.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel;

public abstract class LunchChooserBinding extends ViewDataBinding {

	// views
	@NonNull
	public final RadioOptionBinding2 firstOption;
	@NonNull
	public final RadioOptionBinding2 secondOption;
	// variables
	protected PurchaseInvoiceViewModel chooser;

	/*
	setters
	 */
	public abstract void setChooser(@Nullable PurchaseInvoiceViewModel Chooser);

	/*
	Static creator methods
	 */
	public static LunchChooserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
		return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static LunchChooserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
		return ((LunchChooserBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_purchase_lunch_chooser, parent, attachToParent, bindingComponent));
	}
	/**
	 * yesOption is stored as firstOption and noOption as secondOption, so callers must pass them
	 * in that order.
	 */
	protected LunchChooserBinding(Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull RadioOptionBinding2 yesOption, @NonNull RadioOptionBinding2 noOption) {
		super(bindingComponent, root, localFieldCount);
		this.firstOption = yesOption;
		this.secondOption = noOption;
	}
}
