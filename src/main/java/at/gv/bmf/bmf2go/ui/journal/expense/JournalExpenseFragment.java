/*
 * Shows private expense entries as a vertical list of month sections, with a horizontal year
 * selector and a horizontal month selector kept in step with it. Three observers on the
 * activity-scoped view model drive it: years rebuild the year selector and the section headers,
 * the selected year picks the year and scrolls, and journals fill the sections. A user drag on the
 * section list moves the selectors, while year or month clicks scroll the list to the matching
 * header through a posted call. isScrolling keeps those programmatic scrolls from feeding back,
 * and returning from any activity started here refreshes the data.
 */
package at.gv.bmf.bmf2go.ui.journal.expense;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.databinding.PrivateJournalBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.tools.section.SectionPosition;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseActivity;
import at.gv.bmf.bmf2go.ui.journal.FiscalYearAdapter;
import at.gv.bmf.bmf2go.ui.journal.JournalNavigationListener;
import at.gv.bmf.bmf2go.ui.journal.MonthAdapter;
import at.gv.bmf.bmf2go.ui.journal.OnJournalEntryClickListener;
import at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener;
import at.gv.bmf.bmf2go.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class JournalExpenseFragment extends ShareFragment {
    private static final String TAG = JournalExpenseFragment.class.getSimpleName();
    public static final String FRAGMENT_TAG = JournalExpenseFragment.class.getSimpleName();
    private PrivateJournalBinding binding;

    private JournalExpenseViewModel viewModel;

    private LinearLayoutManager sectionLayoutManager;
    private JournalSectionAdapter sectionAdapter;

    private MonthAdapter monthAdapter;
    private FiscalYearAdapter yearAdapter;

    private JournalNavigationListener navigationListener;

    private LinearSnapHelper yearSnapHelper = new LinearSnapHelper();
    private LinearSnapHelper monthSnapHelper = new LinearSnapHelper();

    /**
     * True from a user drag until the section list goes idle, so it also stays true during a fling
     * after the drag; every method that scrolls the list itself resets it so onScrolled leaves the
     * selectors alone.
     */
    private boolean isScrolling = false;

    /**
     * Entry clicks carry section, row and item positions, but openInvoice uses only the invoice id
     * to find and open the entry.
     */
    private final OnJournalEntryClickListener invoiceClickListener = (section, row, item, invoiceId) ->  openInvoice(section, row, item, invoiceId);

    private final RecyclerView.OnScrollListener sectionScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Only DRAGGING and IDLE change the flag; SETTLING keeps whatever value it had.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                isScrolling = true;
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                isScrolling = false;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Selectors follow the list only for user-driven scrolls, and only when the first
            // visible row is a section header.
            if (isScrolling) {
                int position = sectionLayoutManager.findFirstVisibleItemPosition();
                if (sectionAdapter.isSectionHeader(position)) {
                    SectionPosition sectionPosition = sectionAdapter.getSectionPosition(position);
                    // Headers run newest first in blocks of 12, so the section index splits into a
                    // year block and a month within it, both counted from the end. With 3 years,
                    // section index 14 gives yearOffset 1 and monthOffset 2, which selects year
                    // index 3 - 1 - 1 = 1 and month position 11 - 2 = 9.
                    int yearOffset = (int) Math.floor(sectionPosition.getMonthIndex() / 12.0);
                    int monthOffset = sectionPosition.getMonthIndex() % 12;

                    // The bound check skips sections beyond the loaded years, and the index
                    // comparison avoids re-selecting and re-scrolling the year already shown.
                    if (yearOffset < yearAdapter.getItemCount() && yearAdapter.getSelectedIndex() != yearAdapter.getItemCount() - yearOffset - 1) {
                        yearAdapter.setSelectedIndex(yearAdapter.getItemCount() - yearOffset - 1);
                        binding.firstList.smoothScrollToPosition(yearAdapter.getSelectedIndex());
                    }

                    // diff only tests whether the month position changes; its size is not used.
                    final int diff = monthAdapter.getSelectedPosition() - (11 - monthOffset);
                    if (diff != 0) {
                        monthAdapter.setSelectedPosition(11 - monthOffset);
                        binding.thirdList.smoothScrollToPosition(monthAdapter.getSelectedPosition());
                    }
                }
            }
        }
    };

    private final OnMonthClickListener yearClickListener = (position, itemId) -> onYearClicked(position, itemId);
    private final OnMonthClickListener monthClickListener = (position, itemId) -> onMonthClicked(position, itemId);

    private void openInvoice(int section, int row, int item, long invoiceId) {
        PrivateExpenseEntity journal = viewModel.findJournal(invoiceId);
        // Entries marked deleted do not open; findJournal searches only the entries currently
        // loaded in the view model.
        if (journal.isDeleted()) {
            return;
        }

        Intent intent = new Intent(getContext(), ExpenseActivity.class);
        intent.putExtra("extraJournalCall", true);
        intent.putExtra("extraInvoiceId", invoiceId);
        // Request code 1 is handled in onActivityResult, which refreshes the data on return.
        startActivityForResult(intent, 1);
    }

    private void onYearClicked(int index, long itemId) {
        yearAdapter.setSelectedIndex(index);
        monthAdapter.setFiscalYear(yearAdapter.getSelectedYear());
        // A new year resets the month selector to position 0, and the month list scroll below
        // follows that.
        monthAdapter.setSelectedPosition(0);

        isScrolling = false;
        binding.firstList.smoothScrollToPosition(yearAdapter.getSelectedIndex());
        binding.thirdList.smoothScrollToPosition(0);
        // The header scroll is posted so it runs after the selection changes made above; clearing
        // isScrolling first keeps this programmatic scroll from moving the selectors again.
        binding.secondList.post(() -> scrollToCurrentHeader());
    }

    private void onMonthClicked(int index, long itemId) {
        timber.log.Timber.tag(TAG).d("clicked month " + index + " with yearId " + itemId);

        // The old selection is cleared before the new position is set; the month list and the
        // header scroll then both use index.
        monthAdapter.clearSelection();
        monthAdapter.setSelectedPosition(index);

        isScrolling = false;
        binding.thirdList.smoothScrollToPosition(index);
        binding.secondList.post(() -> scrollToCurrentHeader());
    }

    private void showEntries(List<FiscalYearEntity> years) {

        if (years != null) {
            // buildMonthYearLabels reads the same years LiveData whose value is delivered here,
            // giving 12 headers per year.
            yearAdapter.updateYears(years);
            sectionAdapter.setHeaders(viewModel.buildMonthYearLabels());
        } else {
            // A null year list hides the content, shows the title text instead and empties the
            // year selector.
            binding.contentLayout.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.VISIBLE);

            List<FiscalYearEntity> emptyList = new ArrayList<>();
            yearAdapter.updateYears(emptyList);
        }
    }

    private void onCurrentYearChanged(FiscalYearEntity currentYear) {
        // A null year changes nothing.
        if (currentYear != null) {
            timber.log.Timber.tag(TAG).d("Current year found, will be set! %s", currentYear.toString());
            yearAdapter.selectYear(currentYear.getId());
            monthAdapter.setFiscalYear(currentYear);

            // When selectYear leaves no selection (-1), the first year is used so the scroll
            // target and the header calculation get a non-negative index.
            if (yearAdapter.getSelectedIndex() == -1) {
                yearAdapter.setSelectedIndex(0);
            }

            isScrolling = false;
            binding.firstList.smoothScrollToPosition(yearAdapter.getSelectedIndex());
            binding.thirdList.smoothScrollToPosition(monthAdapter.getSelectedPosition());
            binding.secondList.post(() -> scrollToCurrentHeader());
        }
    }

    private void updateSections(SparseArray<List<PrivateExpenseHolder>> sections) {
        viewModel.setLoading(false);
        if (sections != null) {
            // Only a result of exactly one section holding an empty list counts as no entries and
            // shows the title text; any other non-null result shows the list.
            if (sections.size() == 1 && sections.get(0).size() == 0) {
                binding.contentLayout.setVisibility(View.GONE);
                binding.titleText.setVisibility(View.VISIBLE);
            } else {
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.GONE);
            }

            // Replacing the sections moves header positions, so the list is scrolled back to the
            // header of the selected year and month afterwards.
            sectionAdapter.setSections(sections);
            sectionAdapter.refreshSections();
            binding.secondList.invalidate();
            isScrolling = false;
            binding.secondList.post(() -> scrollToCurrentHeader());
        } else {
            // A null result clears the list to an empty sparse array and still rescrolls to the
            // selected header.
            sectionAdapter.setSections(new SparseArray<>());
            isScrolling = false;
            binding.secondList.post(() -> scrollToCurrentHeader());
        }
    }

    /**
     * The arguments bundle is empty; the fragment takes all its data from the view model.
     */
    static JournalExpenseFragment newInstance() {
        JournalExpenseFragment fragment = new JournalExpenseFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Reverses the mapping in the section scroll listener, turning the selected year index and
     * month position back into a section index.
     */
    private void scrollToCurrentHeader() {
        timber.log.Timber.tag(TAG).d("scrollToHeader");
        int currentYearIndex = yearAdapter.getSelectedIndex();
        int currentMonthIndex = monthAdapter.getSelectedPosition();

        // Headers are listed in reverse order, so count back from the end
        int sectionCount = sectionAdapter.getSectionCount();
        // With 3 years sectionCount is 36; year index 1 and month position 9 give 36 - (12 + 9) =
        // 15, and 14 is passed on below, the same section index the scroll listener maps to year
        // 1, month 9.
        int calculatedHeaderIndex = sectionCount - (currentYearIndex * 12 + currentMonthIndex);

        timber.log.Timber.tag(TAG).d("Current positions, Year: " + currentYearIndex + ", Month: " + currentMonthIndex + ", calculatedHeaderIndex: " + calculatedHeaderIndex);

        // The value getSectionForPosition returns for that section index is used as the adapter
        // position, placing the header at the top of the list.
        int sectionForPosition = sectionAdapter.getSectionForPosition(calculatedHeaderIndex - 1);
        timber.log.Timber.tag(TAG).d("Scroll to section Index: %s", sectionForPosition);
        sectionLayoutManager.scrollToPositionWithOffset(sectionForPosition, 0);
    }

    private void openAddExpense() {
        Intent intent = new Intent(getActivity(), ExpenseActivity.class);
        // Request code 3 also leads to a refresh on return.
        startActivityForResult(intent, 3);
    }

    private void openSearch() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        // chosenPage 1 is passed to the search screen; request code 2 leads to a refresh on
        // return.
        intent.putExtra("chosenPage", 1);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only this fragment's journal items in the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_journal_expense, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_private_journal, container, false);
        // The binding is created for each new view and returns its root.
        binding = PrivateJournalBinding.bind(view);
        // Without an activity the view is returned with no adapters, view model or menu set up.
        if (getActivity() != null) {
            // The view model is scoped to the activity, so this fragment and
            // PrivateJournalActivity share one instance, including any year loaded from the launch
            // intent.
            viewModel = PrivateJournalActivity.obtainViewModel(getActivity());
            binding.setViewModel(viewModel);
            String[] monthLabelList = getResources().getStringArray(R.array.mcv_monthLabels);
            // setMonthLabels appends to the view model's list; the month selector and the header
            // labels are both built from it.
            viewModel.setMonthLabels(monthLabelList);

            // The section adapter starts empty; sections and headers arrive through the observers
            // registered in onActivityCreated.
            sectionAdapter = new JournalSectionAdapter(new SparseArray<>(), invoiceClickListener, getContext());
            binding.secondList.setAdapter(sectionAdapter);

            yearAdapter = new FiscalYearAdapter(new ArrayList<>(), yearClickListener);
            binding.firstList.setAdapter(yearAdapter);
            yearSnapHelper.attachToRecyclerView(binding.firstList);

            monthAdapter = new MonthAdapter(getContext(), viewModel.getMonthLabels(), null, monthClickListener);
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so January selects position 0; onCurrentYearChanged
            // later scrolls to this position.
            monthAdapter.setSelectedPosition(calendar.get(Calendar.MONTH));
            binding.thirdList.setAdapter(monthAdapter);
            monthSnapHelper.attachToRecyclerView(binding.thirdList);

            sectionLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            binding.secondList.setLayoutManager(sectionLayoutManager);
            // Only the section list drives the selectors; the listeners on the year and month
            // lists below just log state changes.
            binding.secondList.addOnScrollListener(sectionScrollListener);

            LinearLayoutManager yearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            binding.firstList.setLayoutManager(yearLayoutManager);
            binding.firstList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    timber.log.Timber.tag(TAG).d("yearScrollState: %s", newState);
                }
            });

            LinearLayoutManager monthLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            binding.thirdList.setLayoutManager(monthLayoutManager);
            binding.thirdList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    timber.log.Timber.tag(TAG).d("monthScrollState: %s", newState);
                }
            });

            setHasOptionsMenu(true);
            // Instance retention is off, so a new fragment and view are built after a
            // configuration change, reconnecting to the activity-scoped view model.
            setRetainInstance(false);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        viewModel.getJournals().removeObservers(this);
        viewModel.getSelectedYear().removeObservers(this);
        viewModel.getYears().removeObservers(this);
        // binding stays null until the next onCreateView, so nothing may touch it in between.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here. It is set again only in onAttach.
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_export:
                // navigationListener is non-null only between onAttach and onDetach.
                navigationListener.openExport();
                return true;
            case R.id.action_search:
                openSearch();
                return true;
            case R.id.action_show_deleted:
                // Showing deleted entries reloads journals through the view model;
                // selectCurrentYear sets the flag back to false whenever the year list is emitted
                // again.
                viewModel.setShowDeleted(true);
                Toast.makeText(getContext(), R.string.toast_journal_show_deleted, Toast.LENGTH_SHORT).show();
                return true;
            case R.id.action_add_expense:
                openAddExpense();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        
        // Icons are tinted only while a context is available.
        if (getContext() != null) {
            ImageUtils.tintMenuIcon(getContext(), menu, R.id.action_export, R.color.earWhite);
            ImageUtils.tintMenuIcon(getContext(), menu, R.id.action_search, R.color.earWhite);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This depends on navigationListener having been set by onAttach.
        navigationListener.setToolbarTitle(R.string.menu_private_journal);
        navigationListener.setCloseIcon(false);

        // These observers are tied to the view lifecycle owner; the journals observer fires only
        // after showDeleted gets its first value, which happens when years are first emitted.
        viewModel.getYears().observe(getViewLifecycleOwner(), (years) -> showEntries(years));
        viewModel.getSelectedYear().observe(getViewLifecycleOwner(), (currentYear) -> onCurrentYearChanged(currentYear));
        viewModel.getJournals().observe(getViewLifecycleOwner(), (sections) -> updateSections(sections));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code started here leads to a refresh, and neither the result code nor the
        // data is checked, so a cancelled screen refreshes too.
        switch (requestCode) {
            case 1:
            case 2:
            case 3:
                timber.log.Timber.d("Invoice changed! Refresh View!");
                viewModel.refresh();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement JournalNavigationListener fails with a
        // RuntimeException.
        if (!(context instanceof JournalNavigationListener)) {
            throw new RuntimeException(context.toString() + " must implement JournalNavigationListener");
        }

        navigationListener = (JournalNavigationListener)context;
    }
}
