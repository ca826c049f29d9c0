/*
 * Shows the inbox screen: a list of attachments, plus either purchase and sale invoice lists or a
 * private expense list, chosen by the view model's isBusiness flag. onCreateView sets up only the
 * recyclers for that inbox type, and onActivityCreated observes the matching LiveData. Each
 * emission rebuilds one adapter and then re-checks the empty state across all lists. Taps from
 * every adapter arrive through itemListener, which starts gallery, PDF or editing activities; only
 * the editing ones use request code 1, whose result triggers viewModel.refresh(). The host must
 * implement InboxNavigationListener, which onAttach checks before onActivityCreated uses it.
 */
package at.gv.bmf.bmf2go.ui.inbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.data.local.model.PurchaseInvoiceHolder;
import at.gv.bmf.bmf2go.data.local.model.SaleInvoiceHolder;
import at.gv.bmf.bmf2go.databinding.InboxBinding;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.ui.gallery.GalleryActivity;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseActivity;
import at.gv.bmf.bmf2go.ui.invoice.purchase.AddPurchaseActivity;
import at.gv.bmf.bmf2go.ui.invoice.sale.AddSaleActivity;
import at.gv.bmf.bmf2go.ui.pdf.PDFViewerActivity;
import timber.log.Timber;

import java.util.List;

public class InboxFragment extends ShareFragment {

    private static final String TAG = InboxFragment.class.getSimpleName();
    public static final String CLASS_NAME = InboxFragment.class.getSimpleName();
    /**
     * Obtained from the host activity in onCreateView and also handed to the attachments adapter,
     * so both read the same lists.
     */
    private InboxViewModel viewModel;
    private InboxBinding binding;
    /**
     * Set in onAttach and cleared in onDetach, so it is only usable between those two callbacks.
     */
    private InboxNavigationListener navigationListener;
    /**
     * The purchase and sale recyclers are set up only for a business inbox, and the private
     * expense recycler only otherwise; the other ones stay null, which is why the observers in
     * onActivityCreated follow the same split.
     */
    private RecyclerView purchaseRecycler;
    private RecyclerView saleRecycler;
    private RecyclerView attachmentRecycler;
    private RecyclerView privateExpenseRecycler;
    private InboxAdapter privateExpenseAdapter;
    private PurchaseListAdapter purchaseAdapter;
    private SaleListAdapter saleAdapter;
    private InboxAttachmentsAdapter attachmentAdapter;

    /**
     * Called after every list emission. A list counts as empty only when its value is non-null
     * with size 0, so a list that has not loaded yet (null) keeps the empty view off. For example,
     * in a private inbox with zero attachments but private expenses still null, nothing changes.
     * Only when every list of the current inbox type has loaded and is empty does the empty view
     * replace the content and the badge hide.
     */
    private void updateEmptyState() {
        boolean itemsEmpty = false;
        if (viewModel.isBusiness()) {
            if (viewModel.getAttachmentImages().getValue() != null && viewModel.getAttachmentImages().getValue().size() == 0
                    && viewModel.getSales().getValue() != null && viewModel.getSales().getValue().size() == 0
                        && viewModel.getPurchases().getValue() != null && viewModel.getPurchases().getValue().size() == 0) {
                itemsEmpty = true;
            }
        } else {
            if (viewModel.getAttachmentImages().getValue() != null && viewModel.getAttachmentImages().getValue().size() == 0
                    && viewModel.getPrivateExpenses().getValue() != null && viewModel.getPrivateExpenses().getValue().size() == 0) {
                itemsEmpty = true;
            }
        }
        if (itemsEmpty) {
            binding.contentContainer.setVisibility(View.GONE);
            binding.emptyState.setVisibility(View.VISIBLE);
            binding.badgeCount.setVisibility(View.GONE);
        } else {
            // For a non-empty inbox the badge shows the combined count; for example, 2 attachment
            // ids and 3 purchases give 5.
            showBadgeCount(viewModel.getItemCount());
        }
    }

    /**
     * A non-empty list reveals the content, while an empty one leaves visibility to
     * updateEmptyState. A fresh adapter wraps each emitted list as given. A null emission keeps
     * the previous adapter but still re-checks the empty state.
     */
    private void showPurchases(List<PurchaseInvoiceHolder> purchases) {
        if (purchases != null) {
            if (purchases.size() > 0) {
                binding.contentContainer.setVisibility(View.VISIBLE);
                binding.emptyState.setVisibility(View.GONE);
            }
            purchaseAdapter = new PurchaseListAdapter(purchases, itemListener);
            purchaseRecycler.setAdapter(purchaseAdapter);
        }
        updateEmptyState();
    }

    /**
     * Same pattern as showPurchases, applied to the sale recycler.
     */
    private void showSales(List<SaleInvoiceHolder> sales) {
        if (sales != null) {
            if (sales.size() > 0) {
                binding.contentContainer.setVisibility(View.VISIBLE);
                binding.emptyState.setVisibility(View.GONE);
            }
            saleAdapter = new SaleListAdapter(sales, itemListener);
            saleRecycler.setAdapter(saleAdapter);
        }
        updateEmptyState();
    }

    /**
     * Same pattern as showPurchases, applied to the private expense recycler, which exists only in
     * a private inbox.
     */
    private void showPrivateExpenses(List<PrivateExpenseHolder> privateExpenses) {
        Timber.d("PrivateExpense CB");
        if (privateExpenses != null) {
            Timber.d("PrivateExpense list %s", privateExpenses.size());
            if (privateExpenses.size() > 0) {
                binding.contentContainer.setVisibility(View.VISIBLE);
                binding.emptyState.setVisibility(View.GONE);
            }
            privateExpenseAdapter = new InboxAdapter(privateExpenses, itemListener);
            privateExpenseRecycler.setAdapter(privateExpenseAdapter);
        }
        updateEmptyState();
    }

    /**
     * Visibility is decided by the current attachments list read from the view model, not by the
     * emitted images. The adapter gets the attachments, the images, the attachment id list used as
     * selections, and the view model itself.
     */
    private void showAttachments(List<byte[]> images) {
        List<AttachmentEntity> attachments = viewModel.getAttachments().getValue();
        List<Integer> selections = viewModel.getAttachmentIds().getValue();
        if (attachments != null) {
            if (attachments.size() > 0) {
                binding.contentContainer.setVisibility(View.VISIBLE);
                binding.emptyState.setVisibility(View.GONE);
            }
            attachmentAdapter = new InboxAttachmentsAdapter(attachments, images, selections, itemListener, viewModel);
            attachmentRecycler.setAdapter(attachmentAdapter);
        }
        updateEmptyState();
    }

    /**
     * Attaches an empty arguments bundle; nothing in this class reads from it.
     */
    public static InboxFragment newInstance() {
        InboxFragment fragment = new InboxFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only a non-zero count changes the badge; a zero count leaves its current text and visibility
     * as they are.
     */
    private void showBadgeCount(int itemCount) {
        if (itemCount != 0) {
            binding.badgeCount.setText(String.valueOf(itemCount));
            binding.badgeCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by every adapter in this fragment. Request code 1 marks screens that edit invoices,
     * so onActivityResult refreshes after them; code 3 (gallery, PDF) does not refresh.
     */
    private final InboxItemListener itemListener = new InboxItemListener() {

        @Override
        public void openGallery(Long attachmentGroupId) {
            // Null or non-positive group ids are ignored, the same > 0 threshold the adapters use
            // to show the attachment icon.
            if (attachmentGroupId != null && attachmentGroupId > 0) {
                Intent intent = new Intent(getContext(), GalleryActivity.class);
                intent.putExtra("attachmentGroupId", attachmentGroupId);
                startActivityForResult(intent, 3);
            }
        }

        @Override
        public void openExpense(AttachmentEntity attachment) {
            // Unlike the gallery and PDF callbacks, there is no group id check here, so attachment
            // must be non-null.
            Intent intent = new Intent(getContext(), ExpenseActivity.class);
            intent.putExtra("extraAttachmentGroupId", attachment.getGroupId());
            startActivityForResult(intent, 1);
        }

        @Override
        public void openPdf(Long attachmentGroupId) {
            if (attachmentGroupId != null && attachmentGroupId > 0) {
                Intent intent = new Intent(getContext(), PDFViewerActivity.class);
                intent.putExtra("attachmentGroupId", attachmentGroupId);
                startActivityForResult(intent, 3);
            }
        }

        @Override
        public void addSale(long invoiceId) {
            // The three add callbacks put the same extras (extraJournalCall true and
            // extraInvoiceId) and use request code 1; only the target activity differs.
            Intent intent = new Intent(getActivity(), AddSaleActivity.class);
            intent.putExtra("extraJournalCall", true);
            intent.putExtra("extraInvoiceId", invoiceId);
            startActivityForResult(intent, 1);
        }

        @Override
        public void addExpense(long invoiceId) {
            Intent intent = new Intent(getActivity(), ExpenseActivity.class);
            intent.putExtra("extraJournalCall", true);
            intent.putExtra("extraInvoiceId", invoiceId);
            startActivityForResult(intent, 1);
        }

        @Override
        public void addPurchase(long invoiceId) {
            Intent intent = new Intent(getActivity(), AddPurchaseActivity.class);
            intent.putExtra("extraJournalCall", true);
            intent.putExtra("extraInvoiceId", invoiceId);
            startActivityForResult(intent, 1);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = InboxBinding.inflate(inflater, container, false);
        // viewModel must be assigned before the isBusiness branch below and before
        // onActivityCreated registers observers on it.
        viewModel = InboxActivity.obtainViewModel(this.requireActivity());
        binding.setInboxItem(viewModel);
        // The options menu is enabled but hidden from the start.
        setHasOptionsMenu(true);
        setMenuVisibility(false);

        if (viewModel.isBusiness()) {
            purchaseRecycler = binding.purchaseRecycler;
            // Nested scrolling is turned off on every list recycler set up here.
            purchaseRecycler.setNestedScrollingEnabled(false);
            saleRecycler = binding.saleRecycler;
            saleRecycler.setNestedScrollingEnabled(false);
            LinearLayoutManager purchaseLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            LinearLayoutManager salesLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            purchaseRecycler.setLayoutManager(purchaseLayoutManager);
            saleRecycler.setLayoutManager(salesLayoutManager);
        } else {
            privateExpenseRecycler = binding.privateExpenseRecycler;
            privateExpenseRecycler.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            privateExpenseRecycler.setLayoutManager(layoutManager);
        }

        // The attachment list exists in both inbox types.
        attachmentRecycler = binding.attachmentRecycler;
        attachmentRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager attachmentLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        attachmentRecycler.setLayoutManager(attachmentLayoutManager);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The observers use the fragment, not its view, as lifecycle owner, so they outlive the
        // view. Removing them here keeps onActivityCreated from adding a second observer per list
        // when the view is recreated, since each method reference is a new observer object.
        super.onDestroyView();
        viewModel.getPurchases().removeObservers(this);
        viewModel.getSales().removeObservers(this);
        viewModel.getPrivateExpenses().removeObservers(this);
        viewModel.getAttachmentImages().removeObservers(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to an activity it is no longer attached to.
        navigationListener = null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // navigationListener is non-null here because onAttach ran first and would have thrown if
        // the host lacked the interface.
        this.navigationListener.setToolbarTitle(R.string.title_inbox);

        if (viewModel.isBusiness()) {

            viewModel.getPurchases().observe(this, this::showPurchases);

            viewModel.getSales().observe(this, this::showSales);
        } else {
            viewModel.getPrivateExpenses().observe(this, this::showPrivateExpenses);
        }

        // Observed in both modes. getAttachmentImages returns null until the view model's loadData
        // has run, so that call must happen before this line.
        viewModel.getAttachmentImages().observe(this, this::showAttachments);

        navigationListener.setNavigationVisible(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 (editing screens) refreshes. resultCode is not checked, so a
        // cancelled edit also re-queries every list.
        if (requestCode == 1) {
            Timber.tag(TAG).d("Invoice changed! Refresh View!");
            viewModel.refresh();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast on a host that cannot receive toolbar and navigation calls.
        if (!(context instanceof InboxNavigationListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement InboxNavigationListener");
        }
        navigationListener = (InboxNavigationListener) context;
    }
}
