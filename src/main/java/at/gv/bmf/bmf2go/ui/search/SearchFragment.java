/*
 * Shows search results in one RecyclerView through one of two adapters, chosen by
 * viewModel.isPageChosen(). onCreate and onCreateView both check that flag, so it must not change
 * between them. onCreate gets the activity-scoped view model and starts observing, and
 * onCreateView builds the binding, the adapters and the layout manager. LiveData delivers only
 * after the fragment has started, which is after onCreateView, so the adapters exist when updates
 * arrive. Each update replaces the adapter's items, switches between the list and the empty text,
 * and queues a scroll to the top.
 */
package at.gv.bmf.bmf2go.ui.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.databinding.FragmentSearchBinding;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseActivity;
import at.gv.bmf.bmf2go.ui.invoice.purchase.AddPurchaseActivity;
import at.gv.bmf.bmf2go.ui.invoice.sale.AddSaleActivity;
import at.gv.bmf.bmf2go.ui.search.adapter.JournalLineAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one RecyclerView of results, either journal lines or expenses. Which one is decided by
 * viewModel.isPageChosen() when the fragment is created.
 */
public class SearchFragment extends ShareFragment {

    private static final String TAG = SearchFragment.class.getSimpleName();

    public static final String TAG_NAME = SearchFragment.class.getSimpleName();

    private SearchViewModel viewModel;

    private FragmentSearchBinding binding;

    private JournalLineAdapter journalAdapter;
    private ExpenseSearchAdapter expenseAdapter;

    private LinearLayoutManager layoutManager;

    /**
     * Row click callbacks handed to the adapters, each called with the row position and the entity
     * uid.
     */
    private final SearchViewModel2 onJournalClick = (position, uid) -> openJournalLine(position, uid);
    private final SearchViewModel2 onExpenseClick = (position, uid) -> openExpense(position, uid);

    private void observeData() {
        // The wildcard type lets one variable hold either LiveData, and each branch matches the
        // adapter that onCreateView picks with the same flag.
        LiveData<? extends List<?>> list;
        if (viewModel.isPageChosen()) {
            list = viewModel.getSearchResults();
            // The fragment itself is the lifecycle owner, so this observer stays registered until
            // the fragment is destroyed, not just its view.
            list.observe(this, (journal) -> showJournalLines(journal));
        } else {
            list = viewModel.getJournalEntries();
            list.observe(this, (journal) -> showExpenseLines(journal));
        }
    }

    private void scrollListToTop() {
        layoutManager.scrollToPosition(0);
    }

    private void scrollListToTopAfterEmpty() {
        layoutManager.scrollToPosition(0);
    }

    /**
     * A null list is shown like an empty one, with the empty text visible, but the adapter keeps
     * its previous items.
     */
    private void showJournalLines(List<?> journal) {
        if (journal != null) {
            if (journal.size() == 0) {
                binding.resultList.setVisibility(View.GONE);
                binding.emptyText.setVisibility(View.VISIBLE);
            } else {
                binding.resultList.setVisibility(View.VISIBLE);
                binding.emptyText.setVisibility(View.GONE);
            }
            @SuppressWarnings("unchecked")
            List<PrivateExpenseHolder> data = (List<PrivateExpenseHolder>) journal;
            journalAdapter.setItems(data);
            journalAdapter.notifyDataSetChanged();
            binding.resultList.invalidate();

            // scroll back to the top once the list has been updated
            binding.resultList.post(() -> scrollListToTop());
        } else {
            binding.resultList.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.VISIBLE);

            binding.resultList.post(() -> scrollListToTopAfterEmpty());
        }
    }

    private void scrollExpensesToTop() {
        layoutManager.scrollToPosition(0);
    }

    private void scrollExpensesToTopAfterEmpty() {
        layoutManager.scrollToPosition(0);
    }

    /**
     * Mirrors showJournalLines for ExpenseSearchAdapter: null or empty lists show the empty text,
     * and the list is handed over as a raw type.
     */
    private void showExpenseLines(List<?> expenses) {
        if (expenses != null) {
            if (expenses.size() == 0) {
                binding.resultList.setVisibility(View.GONE);
                binding.emptyText.setVisibility(View.VISIBLE);
            } else {
                binding.resultList.setVisibility(View.VISIBLE);
                binding.emptyText.setVisibility(View.GONE);
            }
            @SuppressWarnings({"unchecked", "rawtypes"})
            List data = expenses;
            expenseAdapter.setItems(data);
            expenseAdapter.notifyDataSetChanged();
            binding.resultList.invalidate();

            // scroll back to the top once the list has been updated
            binding.resultList.post(() -> scrollExpensesToTop());
        } else {
            binding.resultList.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.VISIBLE);

            binding.resultList.post(() -> scrollExpensesToTopAfterEmpty());
        }
    }

    /**
     * setSelectedId must run before findSelectedJournal, which resolves the stored id. A purchase
     * invoice id wins over a sale invoice id when both are set. When neither is set, an error is
     * logged and nothing opens.
     */
    private void openJournalLine(int position, long uid) {
        viewModel.setSelectedId(uid);
        final JournalEntity entity = viewModel.findSelectedJournal();
        timber.log.Timber.tag(TAG).d(entity.toString());

        Intent openActivity;
        Long invoiceId;

        if (entity.getPurchaseInvoiceId() != null) {
            openActivity = new Intent(requireContext(), AddPurchaseActivity.class);
            openActivity.putExtra("extraJournalCall", true);
            invoiceId = entity.getPurchaseInvoiceId();
        } else if (entity.getSaleInvoiceId() != null) {
            openActivity = new Intent(requireContext(), AddSaleActivity.class);
            openActivity.putExtra("extraJournalCall", true);
            invoiceId = entity.getSaleInvoiceId();
        } else {
            timber.log.Timber.tag(TAG).e("Journal Line is not connected to a invoice!");
            return;
        }

        openActivity.putExtra("extraInvoiceId", invoiceId);
        // Request code 1 is the only one onActivityResult reacts to.
        startActivityForResult(openActivity, 1); // reply if invoice changed
    }

    /**
     * An id of 0 means the expense has no saved row, so only an error is logged and no activity
     * starts.
     */
    private void openExpense(int position, long uid) {
        viewModel.setSelectedId(uid);
        final PrivateExpenseEntity entity = viewModel.findSelectedHolder();
        if (entity.getId() != 0) {
            Intent openActivity = new Intent(requireContext(), ExpenseActivity.class);
            openActivity.putExtra("extraJournalCall", true);
            openActivity.putExtra("extraInvoiceId",
                                  entity.getId());
            startActivityForResult(openActivity, 1); // reply if invoice changed
        } else {
            timber.log.Timber.tag(TAG).e("Journal Line is not connected to a invoice!");
        }
    }

    /**
     * Attaches an empty arguments bundle, and nothing in this class reads any argument.
     */
    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_search, container, false);

        if (binding == null) {
            binding = FragmentSearchBinding.bind(rootView);
        }
        // The view model is obtained from the activity, so this fragment shares one
        // SearchViewModel with SearchActivity and with its own onCreate.
        viewModel = SearchActivity.obtainViewModel(requireActivity());
        binding.setModel(viewModel);

        journalAdapter = new JournalLineAdapter(new ArrayList<>(), onExpenseClick, requireContext());
        expenseAdapter = new ExpenseSearchAdapter(new ArrayList<>(), onJournalClick, requireContext());

        // A single vertical layout manager is kept in a field so that all the scroll helpers move
        // the same list.
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.resultList.setLayoutManager(layoutManager);

        if (viewModel.isPageChosen()) {
            binding.resultList.setAdapter(journalAdapter);
        } else {
            binding.resultList.setAdapter(expenseAdapter);
        }

        // The fragment asks for menu callbacks, but its own menu items start hidden.
        setHasOptionsMenu(true);
        setMenuVisibility(false);
        return binding.getRoot();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is fetched here too, because observeData runs before onCreateView has
        // created any view.
        viewModel = SearchActivity.obtainViewModel(requireActivity());
        observeData();
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        // Neither the result code nor the returned data is checked, so coming back from the editor
        // in any way triggers a refresh.
        if (request == 1) {
            timber.log.Timber.tag(TAG).d("Invoice changed! Refresh View!");
            viewModel.refresh();
        }
    }
}
