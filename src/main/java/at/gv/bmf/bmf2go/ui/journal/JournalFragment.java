/*
 * Drives the journal screen, made of three linked lists: a horizontal year list (entryList with
 * FiscalYearAdapter), a horizontal month list (detailList with MonthAdapter) and a vertical
 * journal list split into month sections (summaryList with JournalSectionAdapter). It observes
 * years, the current year and journal lines from the activity-scoped JournalViewModel. On each
 * change it refreshes the adapters and posts scrollToHeader, so the journal list jumps to the
 * section of the selected year and month. Clicking a year or month changes the selection first and
 * then scrolls, while dragging the journal list maps its first visible section back to a year and
 * month. Clicking a line opens its purchase or sale invoice, and returning from that screen or
 * from search reloads the lines.
 */
package at.gv.bmf.bmf2go.ui.journal;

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

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.JournalFragmentBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.tools.section.SectionPosition;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.ui.invoice.purchase.AddPurchaseActivity;
import at.gv.bmf.bmf2go.ui.invoice.sale.AddSaleActivity;
import at.gv.bmf.bmf2go.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import timber.log.Timber;

public class JournalFragment extends ShareFragment {
    public static final String TAG = JournalFragment.class.getSimpleName();

    /**
     * Created in onCreateView and set to null in onDestroyView, so it is only usable while the
     * view exists.
     */
    private JournalFragmentBinding binding;
    private LinearLayoutManager layoutManager;
    private JournalSectionAdapter journalAdapter;
    private MonthAdapter monthAdapter;
    private FiscalYearAdapter yearAdapter;
    private JournalViewModel viewModel;

    private JournalNavigationListener navigationListener;

    /**
     * Snap helpers settle the year and month lists on the item nearest the centre when a fling
     * ends.
     */
    private androidx.recyclerview.widget.LinearSnapHelper yearSnapHelper = new androidx.recyclerview.widget.LinearSnapHelper();
    private androidx.recyclerview.widget.LinearSnapHelper monthSnapHelper = new androidx.recyclerview.widget.LinearSnapHelper();
    private int monthScrollState = -1;
    private int yearScrollState = -1;
    private int scrollState = -1;
    /**
     * True only from the start of a drag on the journal list until the list goes idle. Each
     * selection change made in code resets it to false, so the smooth scrolls that follow are not
     * fed back into the selection by onScrolled.
     */
    private boolean isUserScrolling = false;

    /**
     * Opens the search activity.
     */
    private void openSearch() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        // Request code 2 makes onActivityResult reload the journal lines when search returns.
        startActivityForResult(intent, 2);
    }

    /**
     * Selects the line through the view model by associatedId, which getSelectedLine then matches
     * against the lines currently loaded.
     */
    private void openInvoice(int sectionIndex, int index, int headerIndex,
                                  long associatedId) {
        viewModel.setSelectedLineId(associatedId);

        JournalEntity selectedLine = viewModel.getSelectedLine();
        Timber.d(selectedLine.toString());

        Intent intent;

        // A purchase invoice id wins when both ids are set; a line linked to neither is only
        // logged and opens nothing.
        if (selectedLine.getPurchaseInvoiceId() != null) {
            intent = new Intent(getContext(), AddPurchaseActivity.class);
            intent.putExtra("extraJournalCall", true);
            intent.putExtra("extraInvoiceId", selectedLine.getPurchaseInvoiceId());
        } else if (selectedLine.getSaleInvoiceId() != null) {
            intent = new Intent(getContext(), AddSaleActivity.class);
            intent.putExtra("extraJournalCall", true);
            intent.putExtra("extraInvoiceId", selectedLine.getSaleInvoiceId());
        } else {
            Timber.e("Journal Line is not connected to a invoice!");
            return;
        }

        // Request code 1 makes onActivityResult reload the journal lines when the invoice screen
        // returns.
        startActivityForResult(intent, 1);
    }

    /**
     * Opens the invoice that belongs to a clicked journal line.
     */
    private final OnJournalEntryClickListener lineClickListener = this::openInvoice;

    private void onYearClicked(int position, long id) {
        // The year must be selected first, because getSelectedYear reads the new index; the month
        // list is then reset to its first position for that year.
        yearAdapter.setSelectedIndex(position);
        monthAdapter.setFiscalYear(yearAdapter.getSelectedYear());
        monthAdapter.setSelectedPosition(0);
        isUserScrolling = false;
        binding.entryList.smoothScrollToPosition(yearAdapter.getSelectedIndex());
        binding.detailList.smoothScrollToPosition(0);
        // Posted to the journal list so scrollToHeader runs on a later main-thread pass, after the
        // adapters above have taken the new year and month.
        binding.summaryList.post(this::scrollToHeader);
    }

    /**
     * Defines the interaction of the fiscal year list. After a year is clicked, the month
     * adapter is set to the selected year and the journal list scrolls to it.
     */
    private final OnMonthClickListener yearClickListener =
            (position, id) -> onYearClicked(position, id);

    private void onMonthClicked(int position, long id) {
        Timber.d("clicked month " + position + " with yearId " + id);
        monthAdapter.clearSelection();
        // Only the month changes and the year selection stays as it is, so scrollToHeader lands on
        // that month within the current year.
        monthAdapter.setSelectedPosition(position);
        isUserScrolling = false;
        binding.detailList.smoothScrollToPosition(position);
        binding.summaryList.post(this::scrollToHeader);
    }

    /**
     * Defines the interaction of the months list. After a month is clicked, the journal entry list
     * adapter points to the selected month of the year.
     */
    private final OnMonthClickListener monthClickListener =
            (position, id) -> onMonthClicked(position, id);

    /**
     * Keeps the selected year and month in sync with the journal list while the user scrolls it.
     */
    private final RecyclerView.OnScrollListener journalScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;
            // Settling after a drag leaves the flag set, so a fling that follows a drag still
            // updates the selection until the list is idle.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                isUserScrolling = true;
            } else {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isUserScrolling = false;
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (isUserScrolling) {
                int index = layoutManager.findFirstVisibleItemPosition();
                if (journalAdapter.hasSectionPosition(index) ) {
                    SectionPosition section = journalAdapter.getSectionPosition(index);
                    // Section month indexes count back from the newest month: m = 14 gives
                    // targetYear 1 and targetMonth 2. With three years, the year row becomes 3 - 1
                    // - 1 = 1 and the month row 11 - 2 = 9, since both lists run opposite to the
                    // sections.
                    int targetYear = (int) Math.floor(section.getMonthIndex() / 12.0);
                    int targetMonth = section.getMonthIndex() % 12;

                    // A section beyond the known years leaves the year selection alone but still
                    // updates the month.
                    if (targetYear < yearAdapter.getItemCount()) {
                        // Changing and scrolling only when the row differs avoids rebinding and
                        // restarting a smooth scroll on each onScrolled callback.
                        if (yearAdapter.getSelectedIndex() != (yearAdapter.getItemCount() - targetYear - 1)) {
                            yearAdapter.setSelectedIndex(yearAdapter.getItemCount() - targetYear - 1);
                            binding.entryList.smoothScrollToPosition(yearAdapter.getSelectedIndex());
                        }
                    }

                    if (monthAdapter.getSelectedPosition() != (11 - targetMonth)) {
                        monthAdapter.setSelectedPosition(11 - targetMonth);
                        binding.detailList.smoothScrollToPosition(monthAdapter.getSelectedPosition());
                    }
                }


            }
        }
    };

    /**
     * Updates the year list and the section titles when the fiscal years change.
     *
     * @param list containing all {@link FiscalYearEntity}s
     */
    private void onFiscalYearsChanged(List<FiscalYearEntity> list) {
        // Null and empty lists both show the empty text, and a null list also clears the year
        // adapter. Section titles are read back from the view model, whose years value is the list
        // just delivered.
        if (list != null) {
            yearAdapter.updateYears(list);
            journalAdapter.setSectionTitles(viewModel.getYearLabels());
            if (list.size() == 0) {
                binding.container.setVisibility(View.GONE);
                binding.emptyText.setVisibility(View.VISIBLE);
            } else {
                binding.emptyText.setVisibility(View.GONE);
                binding.container.setVisibility(View.VISIBLE);
            }
        } else {
            binding.container.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.VISIBLE);
            yearAdapter.updateYears(new ArrayList<>());
        }
    }

    /**
     * selectYear sets the selected row only if the year's id appears among the shown rows; if no
     * row is selected afterwards, the first row is used. The month position is kept, so at first
     * it is the calendar month set in onCreateView.
     */
    private void onCurrentYearChanged(FiscalYearEntity year) {
        if (year != null) {
            Timber.d("Current year found, will be set! %s", year.toString());
            yearAdapter.selectYear(year.getId());
            monthAdapter.setFiscalYear(year);
            if (yearAdapter.getSelectedIndex() == -1) {
                yearAdapter.setSelectedIndex(0);
            }
            isUserScrolling = false;
            binding.entryList.smoothScrollToPosition(yearAdapter.getSelectedIndex());
            binding.detailList.smoothScrollToPosition(monthAdapter.getSelectedPosition());
            binding.summaryList.post(this::scrollToHeader);
        }
    }

    /**
     * Puts the journal lines into the month sections of the journal list and scrolls to the
     * selected month.
     *
     * @param list containing all JournalLines
     */
    private void onJournalLinesChanged(List<JournalEntity> list) {
        // Shares the container and empty-text views with onFiscalYearsChanged, so whichever
        // handler runs last decides their visibility. In both branches scrollToHeader is posted,
        // so it runs after the adapter has taken the new sections.
        Runnable runnable;
        if (list != null) {
            if (list.size() == 0) {
                binding.container.setVisibility(View.GONE);
                binding.emptyText.setVisibility(View.VISIBLE);
            } else {
                binding.container.setVisibility(View.VISIBLE);
                binding.emptyText.setVisibility(View.GONE);
            }
            journalAdapter.setSections(viewModel.groupLinesByMonth(list));

            journalAdapter.notifyDataSetChanged();
            binding.summaryList.invalidate();
            isUserScrolling = false;
            runnable = this::scrollToHeader;
        } else {
            journalAdapter.setSection(new ArrayList<>(), 0);
            isUserScrolling = false;
            runnable = this::scrollToHeader;
        }
        binding.summaryList.post(runnable);
    }

    /**
     * Creates a new instance of {@link JournalFragment}
     *
     * @return Returns a new instance of {@link JournalFragment}
     */
    public static JournalFragment newInstance() {
        JournalFragment journalFragment = new JournalFragment();

        Bundle arguments = new Bundle();
        journalFragment.setArguments(arguments);

        return journalFragment;
    }

    /**
     * Scrolls the journal list to the header of the selected month and year.
     */
    private void scrollToHeader() {
        // find index of the currently selected month and year
        Timber.d("scrollToHeader");
        int currentYearIndex = yearAdapter.getSelectedIndex();
        int currentMonthIndex = monthAdapter.getSelectedPosition();
        // Example: 36 sections, year row 2 and month row 5 give 36 - (2 * 12 + 5) = 7, and section
        // 6 is requested below. With three years, onScrolled maps section 6 back to year row 2 and
        // month row 5.
        int calculatedHeaderIndex = journalAdapter.getSectionCount() -
                (currentYearIndex * 12 + currentMonthIndex);

        Timber.d(
                "Current positions, Year: " + currentYearIndex + ", Month: " + currentMonthIndex +
                        ", calculatedHeaderIndex: " + calculatedHeaderIndex);

        int scrollToPosition = journalAdapter.getPositionForSection(calculatedHeaderIndex - 1);
        Timber.d("Scroll to section Index: %s", scrollToPosition);

        // Offset 0 places that position at the top edge of the journal list.
        layoutManager.scrollToPositionWithOffset(scrollToPosition, 0);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items already in the menu, so menu_journal is not added on top of
        // them.
        menu.clear();
        inflater.inflate(R.menu.menu_journal, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_journal, container, false);

        // After onDestroyView sets binding to null, the next onCreateView binds the newly inflated
        // root.
        if (binding == null) {
            this.binding = JournalFragmentBinding.bind(root);
        }

        // Same activity-scoped instance that the activity obtains, so both share the loaded data.
        this.viewModel = JournalActivity.obtainViewModel(requireActivity());
        binding.setJournalViewModel(viewModel);

        String[] monthLabels = getResources().getStringArray(R.array.mcv_monthLabels);
        // Labels are handed over before the month adapter and getYearLabels read them.
        viewModel.setMonthLabels(monthLabels);

        // create adapters
        journalAdapter = new JournalSectionAdapter(
                new SparseArray<>(),
                lineClickListener,
                getContext());
        binding.summaryList.setAdapter(journalAdapter);

        // The adapter keeps this list as its years instance; updateYears later clears and refills
        // it.
        yearAdapter = new FiscalYearAdapter(new ArrayList<>(), yearClickListener);
        binding.entryList.setAdapter(yearAdapter);
        this.yearSnapHelper.attachToRecyclerView(binding.entryList);

        monthAdapter = new MonthAdapter(getContext(), viewModel.getMonthLabels(), null,
                                                            monthClickListener);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based (January is 0) and is used directly as the initial month
        // position.
        monthAdapter.setSelectedPosition(calendar.get(Calendar.MONTH));
        binding.detailList.setAdapter(monthAdapter);
        this.monthSnapHelper.attachToRecyclerView(binding.detailList);

        layoutManager = new LinearLayoutManager(getActivity(),
                                                RecyclerView.VERTICAL, false);
        binding.summaryList.setLayoutManager(layoutManager);
        // Only the vertical journal list feeds scroll positions back into the selection; the two
        // horizontal lists only record their scroll state.
        binding.summaryList.addOnScrollListener(journalScrollListener);

        LinearLayoutManager yearLayoutManager = new LinearLayoutManager(getActivity(),
                                                                     RecyclerView.HORIZONTAL,
                                                             false);
        binding.entryList.setLayoutManager(yearLayoutManager);
        binding.entryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Timber.d("yearScrollState: %s", newState);
                yearScrollState = newState;
            }
        });

        LinearLayoutManager monthLayoutManager = new LinearLayoutManager(getActivity(),
                                                                      RecyclerView.HORIZONTAL,
                                                                      false);
        binding.detailList.setLayoutManager(monthLayoutManager);
        binding.detailList.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Timber.d("monthScrollState: %s", newState);
                monthScrollState = newState;
            }
        });

        setHasOptionsMenu(true);
        setRetainInstance(false);

        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // subscribers, need to be cleared:
        viewModel.getJournalLines().removeObservers(this);
        viewModel.getCurrentYear().removeObservers(this);
        viewModel.getYears().removeObservers(this);
        // Dropping the binding releases the destroyed view hierarchy held by this fragment.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Assigned in onAttach; the menu actions that use it need it to be set.
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                openSearch();
                return true;
            case R.id.action_export:
                navigationListener.openExport();
                return true;
            case R.id.action_show_deleted:
                // setLoading(true) pushes true into the view model's reload trigger, which re-runs
                // the journal query with that flag; the toast tells the user about it.
                viewModel.setLoading(true);
                Toast.makeText(getContext(), R.string.toast_journal_show_deleted, Toast.LENGTH_SHORT).show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // getContext() is null while the fragment is detached, in which case the icons stay
        // untinted.
        if (getContext() != null) {
            ImageUtils.tintMenuIcon(getContext(), menu, R.id.action_export,
                                    R.color.earWhite);
            ImageUtils.tintMenuIcon(getContext(), menu, R.id.action_search,
                                    R.color.earWhite);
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

        navigationListener.setToolbarTitle(R.string.title_journal);
        navigationListener.setCloseIcon(false);

        // Observers are tied to getViewLifecycleOwner(), so they stop receiving updates once the
        // view is destroyed and are registered afresh with each new view.
        viewModel.getYears().observe(getViewLifecycleOwner(), list -> onFiscalYearsChanged(list));
        viewModel.getCurrentYear().observe(getViewLifecycleOwner(), year -> onCurrentYearChanged(year));
        viewModel.getJournalLines().observe(getViewLifecycleOwner(), list -> onJournalLinesChanged(list));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the invoice editor (1) and search (2) lead to a reload, whatever result code they
        // return.
        if (requestCode == 1 ||
                requestCode == 2) {
            Timber.d("Invoice changed! Refresh View!");
            viewModel.refresh();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement JournalNavigationListener fails here with a
        // RuntimeException at attach time.
        if (context instanceof JournalNavigationListener) {
            navigationListener = (JournalNavigationListener) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement JournalNavigationListener");
        }
    }
}
