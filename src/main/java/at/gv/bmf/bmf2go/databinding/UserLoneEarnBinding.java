/*
 * Exposes the fragment_user_loneearn layout and a UserFormViewModel variable. The layout's views
 * are a title, a Switch, a LockedOverlay, an inner RelativeLayout, an info LinearLayout, a
 * SummaryRowBinding hint, a Button and footer text. The three-argument inflate adds the default
 * binding component and calls the four-argument form, which inflates and casts the layout; setUser
 * is left to a subclass.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.coredata.user.UserFormViewModel;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public abstract class UserLoneEarnBinding extends ViewDataBinding {

	// views
	@NonNull
	public final TextView title;
	@NonNull
	public final Switch soleEarnerSwitch;
	@NonNull
	public final LockedOverlay lockOverlay;
	/**
	 * Holds the RelativeLayout passed as root0, which is a separate object from the root View
	 * given to the base class.
	 */
	@NonNull
	public final RelativeLayout root;
	@NonNull
	public final LinearLayout infoLayout;
	@NonNull
	public final SummaryRowBinding previousUserHint;
	@NonNull
	public final Button continueButton;
	@NonNull
	public final TextView footerText;
	// variables
	protected UserFormViewModel user;

	/*
	setters
	 */
	public abstract void setUser(@Nullable UserFormViewModel User);

	/*
	Static creator methods
	 */
	public static UserLoneEarnBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
		return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static UserLoneEarnBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
		return ((UserLoneEarnBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_loneearn, parent, attachToParent, bindingComponent));
	}
	/**
	 * Arguments map by position: enabledSwitch goes to soleEarnerSwitch, content to infoLayout,
	 * summaryRow to previousUserHint and saveButton to continueButton.
	 */
	protected UserLoneEarnBinding(Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull TextView title, @NonNull Switch enabledSwitch, @NonNull LockedOverlay overlay, @NonNull RelativeLayout root0, @NonNull LinearLayout content, @NonNull SummaryRowBinding summaryRow, @NonNull Button saveButton, @NonNull TextView footerText) {
		super(bindingComponent, root, localFieldCount);
		this.title = title;
		this.soleEarnerSwitch = enabledSwitch;
		this.lockOverlay = overlay;
		this.root = root0;
		this.infoLayout = content;
		this.previousUserHint = summaryRow;
		this.continueButton = saveButton;
		this.footerText = footerText;
	}
}
