/*
 * Provides typed handles to the fragment_expense_overview layout: fourteen ClickableItemBinding2
 * rows, one SettingsRowBinding, a plain content view and a LockedOverlay. Callers create it
 * through inflate. The three-argument form supplies the default binding component and delegates to
 * the four-argument form, which has ViewDataBinding inflate the layout and cast it to this type.
 * Every view field is final and set only in the protected constructor, so a subclass must wire all
 * seventeen views in a single call.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public abstract class ExpenseOverviewBinding extends ViewDataBinding {

	// views
	@NonNull
	public final ClickableItemBinding2 grossAmountRow;
	@NonNull
	public final ClickableItemBinding2 paymentDateRow;
	@NonNull
	public final ClickableItemBinding2 businessPercentageRow;
	@NonNull
	public final ClickableItemBinding2 categoryRow;
	@NonNull
	public final ClickableItemBinding2 descriptionRow;
	@NonNull
	public final ClickableItemBinding2 reimbursementRow;
	@NonNull
	public final ClickableItemBinding2 allowanceRow;
	@NonNull
	public final ClickableItemBinding2 childRow;
	@NonNull
	public final ClickableItemBinding2 supplierRow;
	@NonNull
	public final View contentView;
	@NonNull
	public final ClickableItemBinding2 operationDateRow;
	@NonNull
	public final LockedOverlay lockOverlay;
	@NonNull
	public final ClickableItemBinding2 assetDetailsRow;
	@NonNull
	public final ClickableItemBinding2 deprecationRow;
	@NonNull
	public final SettingsRowBinding receiptRow;
	@NonNull
	public final ClickableItemBinding2 paymentYearRow;
	@NonNull
	public final ClickableItemBinding2 durationRow;

	/*
	Static creator methods
	 */
	public static ExpenseOverviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
		return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ExpenseOverviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
		// This deprecated overload is the one that does the work; bindingComponent may be null,
		// and attachToParent decides whether the inflated root joins parent.
		return ((ExpenseOverviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_expense_overview, parent, attachToParent, bindingComponent));
	}
	/**
	 * Each parameter is stored by position, not by name. The first goes to grossAmountRow, the
	 * tenth (a plain View) to contentView, the twelfth to lockOverlay and the fifteenth, the only
	 * SettingsRowBinding, to receiptRow. A subclass that swapped two row arguments of the same
	 * type would wire rows to the wrong fields with no type error.
	 */
	protected ExpenseOverviewBinding(Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull ClickableItemBinding2 totalItem, @NonNull ClickableItemBinding2 paidItem, @NonNull ClickableItemBinding2 privateItem, @NonNull ClickableItemBinding2 businessItem, @NonNull ClickableItemBinding2 taxItem, @NonNull ClickableItemBinding2 supportItem, @NonNull ClickableItemBinding2 cashItem, @NonNull ClickableItemBinding2 cardItem, @NonNull ClickableItemBinding2 otherItem, @NonNull View divider, @NonNull ClickableItemBinding2 summaryItem, @NonNull LockedOverlay overlay, @NonNull ClickableItemBinding2 fileItem, @NonNull ClickableItemBinding2 exportItem, @NonNull SettingsRowBinding pictureOverview, @NonNull ClickableItemBinding2 dateItem, @NonNull ClickableItemBinding2 noteItem) {
		super(bindingComponent, root, localFieldCount);
		this.grossAmountRow = totalItem;
		this.paymentDateRow = paidItem;
		this.businessPercentageRow = privateItem;
		this.categoryRow = businessItem;
		this.descriptionRow = taxItem;
		this.reimbursementRow = supportItem;
		this.allowanceRow = cashItem;
		this.childRow = cardItem;
		this.supplierRow = otherItem;
		this.contentView = divider;
		this.operationDateRow = summaryItem;
		this.lockOverlay = overlay;
		this.assetDetailsRow = fileItem;
		this.deprecationRow = exportItem;
		this.receiptRow = pictureOverview;
		this.paymentYearRow = dateItem;
		this.durationRow = noteItem;
	}
}
