/*
 * Gives typed access to four radio-option bindings in the fragment_backup_settings layout and
 * creates that layout by inflating it. The three-argument inflate adds the default binding
 * component from DataBindingUtil and passes the call to the four-argument form. That form has
 * ViewDataBinding inflate R.layout.fragment_backup_settings and casts the result to this type, so
 * the layout must be bound to this class.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public abstract class BackupSettingsBinding extends ViewDataBinding {

	// views
	@NonNull
	public final RadioOptionBinding optionDaily;
	@NonNull
	public final RadioOptionBinding optionNever;
	@NonNull
	public final RadioOptionBinding optionMonthly;
    @NonNull
    public final RadioOptionBinding optionWeekly;

	/*
	Static creator methods
	 */
	public static BackupSettingsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
		return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static BackupSettingsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
		return ((BackupSettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_backup_settings, parent, attachToParent, bindingComponent));
	}
	/**
	 * The options are assigned by position: the first goes to optionDaily, the second to
	 * optionNever, the third to optionMonthly and the fourth to optionWeekly, so a subclass must
	 * pass them in that order.
	 */
	protected BackupSettingsBinding(Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull RadioOptionBinding firstOption, @NonNull RadioOptionBinding secondOption, @NonNull RadioOptionBinding thirdOption, @NonNull RadioOptionBinding fourthOption) {
		super(bindingComponent, root, localFieldCount);
		this.optionDaily = firstOption;
		this.optionNever = secondOption;
		this.optionMonthly = thirdOption;
        this.optionWeekly = fourthOption;
	}
}
