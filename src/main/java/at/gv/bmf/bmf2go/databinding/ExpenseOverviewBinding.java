package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.views.LockedOverlay;

/**
 * Base binding for the expense overview. It holds many clickable items, a divider, a LockedOverlay
 * and the picture row. It has no variables, so there is no setter.
 */
public abstract class ExpenseOverviewBinding extends ViewDataBinding {

	// views
	@NonNull
	public final ClickableItemBinding2 totalItem;
	@NonNull
	public final ClickableItemBinding2 paidItem;
	@NonNull
	public final ClickableItemBinding2 privateItem;
	@NonNull
	public final ClickableItemBinding2 businessItem;
	@NonNull
	public final ClickableItemBinding2 taxItem;
	@NonNull
	public final ClickableItemBinding2 supportItem;
	@NonNull
	public final ClickableItemBinding2 cashItem;
	@NonNull
	public final ClickableItemBinding2 cardItem;
	@NonNull
	public final ClickableItemBinding2 otherItem;
	@NonNull
	public final View divider;
	@NonNull
	public final ClickableItemBinding2 summaryItem;
	@NonNull
	public final LockedOverlay overlay;
	@NonNull
	public final ClickableItemBinding2 fileItem;
	@NonNull
	public final ClickableItemBinding2 exportItem;
	@NonNull
	public final SettingsRowBinding pictureOverview;
	@NonNull
	public final ClickableItemBinding2 dateItem;
	@NonNull
	public final ClickableItemBinding2 noteItem;

	/*
	Static creator methods
	 */
	public static ExpenseOverviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
		// When attachToParent is false, the root is returned unattached and parent only supplies
		// layout params.
		return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ExpenseOverviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
		// The cast throws ClassCastException if fragment_expense_overview is registered to another
		// binding class.
		return ((ExpenseOverviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_expense_overview, parent, attachToParent, bindingComponent));
	}
	/**
	 * Fourteen of the seventeen view arguments are ClickableItemBinding2. The order must match the
	 * subclass call exactly, because a swap compiles but binds the wrong rows.
	 */
	protected ExpenseOverviewBinding(Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull ClickableItemBinding2 totalItem, @NonNull ClickableItemBinding2 paidItem, @NonNull ClickableItemBinding2 privateItem, @NonNull ClickableItemBinding2 businessItem, @NonNull ClickableItemBinding2 taxItem, @NonNull ClickableItemBinding2 supportItem, @NonNull ClickableItemBinding2 cashItem, @NonNull ClickableItemBinding2 cardItem, @NonNull ClickableItemBinding2 otherItem, @NonNull View divider, @NonNull ClickableItemBinding2 summaryItem, @NonNull LockedOverlay overlay, @NonNull ClickableItemBinding2 fileItem, @NonNull ClickableItemBinding2 exportItem, @NonNull SettingsRowBinding pictureOverview, @NonNull ClickableItemBinding2 dateItem, @NonNull ClickableItemBinding2 noteItem) {
		super(bindingComponent, root, localFieldCount);
		this.totalItem = totalItem;
		this.paidItem = paidItem;
		this.privateItem = privateItem;
		this.businessItem = businessItem;
		this.taxItem = taxItem;
		this.supportItem = supportItem;
		this.cashItem = cashItem;
		this.cardItem = cardItem;
		this.otherItem = otherItem;
		this.divider = divider;
		this.summaryItem = summaryItem;
		this.overlay = overlay;
		this.fileItem = fileItem;
		this.exportItem = exportItem;
		this.pictureOverview = pictureOverview;
		this.dateItem = dateItem;
		this.noteItem = noteItem;
	}
}
