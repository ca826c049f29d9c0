/*
 * Exposes the fragment_inbox layout, which holds four RecyclerViews, two title and empty-state
 * TextViews and a LinearLayout. It also carries an InboxViewModel variable that is set through the
 * abstract setInboxItem. The three-argument inflate adds the default binding component and calls
 * the four-argument form, which asks ViewDataBinding to inflate and cast the layout.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.inbox.InboxViewModel;

public abstract class InboxBinding extends ViewDataBinding {

	// views
	@NonNull
	public final RecyclerView attachmentRecycler;
	@NonNull
	public final TextView badgeCount;
	@NonNull
	public final RecyclerView privateExpenseRecycler;
	@NonNull
	public final TextView privateTitle;
	@NonNull
	public final LinearLayout contentContainer;
	@NonNull
	public final TextView emptyState;
	@NonNull
	public final RecyclerView saleRecycler;
	@NonNull
	public final RecyclerView purchaseRecycler;
	// variables
	protected InboxViewModel inboxItem;

	/*
	setters
	 */
	public abstract void setInboxItem(@Nullable InboxViewModel InboxItem);

	/*
	Static creator methods
	 */
	public static InboxBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
		return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static InboxBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
		return ((InboxBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_inbox, parent, attachToParent, bindingComponent));
	}
	/**
	 * Fields are filled by parameter, not by parameter position. emptyContainer becomes
	 * contentContainer and attachmentsTitle becomes badgeCount. The seventh argument,
	 * purchaseList, lands in purchaseRecycler, and the eighth, salesList, lands in saleRecycler.
	 */
	protected InboxBinding(Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull RecyclerView attachmentList, @NonNull TextView attachmentsTitle, @NonNull RecyclerView privateList, @NonNull TextView privateTitle, @NonNull LinearLayout emptyContainer, @NonNull TextView emptyText, @NonNull RecyclerView purchaseList, @NonNull RecyclerView salesList) {
		super(bindingComponent, root, localFieldCount);
		this.attachmentRecycler = attachmentList;
		this.badgeCount = attachmentsTitle;
		this.privateExpenseRecycler = privateList;
		this.privateTitle = privateTitle;
		this.contentContainer = emptyContainer;
		this.emptyState = emptyText;
		this.saleRecycler = salesList;
		this.purchaseRecycler = purchaseList;
	}
}
