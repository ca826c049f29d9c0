/*
 * Wraps the fragment_forecast_salary layout: an icon, a text label, a LockedOverlay and a
 * NumberEditText for the salary. It is created by inflate. The short form supplies the default
 * binding component and defers to the long form, which has ViewDataBinding inflate
 * R.layout.fragment_forecast_salary and casts the result to this type.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.views.LockedOverlay;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

public abstract class ForecastSalaryBinding extends ViewDataBinding {

	// views
	@NonNull
	public final ImageView icon;
	@NonNull
	public final TextView salaryText;
	@NonNull
	public final LockedOverlay lockView;
	@NonNull
	public final NumberEditText salaryInput;

	/*
	Static creator methods
	 */
	public static ForecastSalaryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
		return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ForecastSalaryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
		return ((ForecastSalaryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_forecast_salary, parent, attachToParent, bindingComponent));
	}
	/**
	 * The label parameter becomes salaryText and the overlay becomes lockView. Arguments map to
	 * fields by position, so a subclass must pass the icon, label, overlay and input in that
	 * order.
	 */
	protected ForecastSalaryBinding(Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull ImageView icon, @NonNull TextView label, @NonNull LockedOverlay overlay, @NonNull NumberEditText salaryInput) {
		super(bindingComponent, root, localFieldCount);
		this.icon = icon;
		this.salaryText = label;
		this.lockView = overlay;
		this.salaryInput = salaryInput;
	}
}
