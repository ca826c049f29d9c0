/*
 * Gives typed access to the fragment_tax_calculator layout: a LinearLayout container, a
 * NumberEditText for the amount and three TitleValueBindingBase rows. Instances come from inflate.
 * Its three-argument form fills in the default binding component and defers to the four-argument
 * form, which has ViewDataBinding inflate the layout and cast it.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

public abstract class TaxCalculatorBinding extends ViewDataBinding {

	// views
	@NonNull
	public final LinearLayout container;
	@NonNull
	public final NumberEditText amountInput;
	@NonNull
	public final TitleValueBindingBase tax1;
	@NonNull
	public final TitleValueBindingBase tax2;
	@NonNull
	public final TitleValueBindingBase tax3;

	/*
	Static creator methods
	 */
	public static TaxCalculatorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
		return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static TaxCalculatorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
		return ((TaxCalculatorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tax_calculator, parent, attachToParent, bindingComponent));
	}
	/**
	 * rowOne, rowTwo and rowThree become tax1, tax2 and tax3 in that order, so a subclass must
	 * pass the rows in the order they should be numbered.
	 */
	protected TaxCalculatorBinding(Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull LinearLayout container, @NonNull NumberEditText amountInput, @NonNull TitleValueBindingBase rowOne, @NonNull TitleValueBindingBase rowTwo, @NonNull TitleValueBindingBase rowThree) {
		super(bindingComponent, root, localFieldCount);
		this.container = container;
		this.amountInput = amountInput;
		this.tax1 = rowOne;
		this.tax2 = rowTwo;
		this.tax3 = rowThree;
	}
}
