/*
 * Shows the forecast overview: a snapping list of fiscal years, summary rows for salary, private
 * expenses, occupation group, reimbursement, occupation and children, and sections for the balance
 * and deductions. State lives in the view model from ForecastActivity as observable values;
 * observers registered in onActivityCreated pass each change to a bind method that sets text and
 * visibility. Row taps go to a navigation listener that the host context must implement, set in
 * onAttach and cleared in onDetach. Picking a year in the adapter sets the view model's fiscal
 * year, whose observer reselects the adapter item and recomputes that year's private expense sum.
 */
package at.gv.bmf.bmf2go.ui.forecast;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.ForecastOverviewBinding;
import at.gv.bmf.bmf2go.databinding.ListItemChildForecastBinding;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.OccupationGroupEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.tools.network.ConnectivityChecker;
import at.gv.bmf.bmf2go.tools.network.NetworkState;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.ui.journal.FiscalYearAdapter;
import at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class ForecastFragment extends ShareFragment {

    public static final String TAG = ForecastFragment.class.getSimpleName();

    private ForecastOverviewBinding binding;
    private ForecastViewModel viewModel;
    private ConnectivityChecker connectivityChecker;

    private ForecastNavigationListener navigationListener;
    private FiscalYearAdapter adapter;
    /**
     * Attached to the year list in onCreateView so that, after a scroll or fling, the list comes
     * to rest with one year item snapped into place.
     */
    private androidx.recyclerview.widget.LinearSnapHelper snapHelper = new androidx.recyclerview.widget.LinearSnapHelper();

    /**
     * The adapter calls this with the tapped position. updateJournalEntries also calls it directly
     * to preselect the last year. The id argument is never used on the way to
     * onJournalItemSelected.
     */
    private final OnMonthClickListener itemListener = (position, id) -> onJournalItemSelected(position, id);

    private void onChildrenHeaderClick(View view) {
        navigationListener.openUserEdit(2);
    }

    private void onSalaryEditClick(View view) {
        // Marks the view model busy before opening the salary screen. ForecastSalaryFragment reads
        // isBusy to pick the save menu and the placeholder title. onForecastClick opens the same
        // screen without setting this flag.
        viewModel.setBusy(true);
        navigationListener.showSalaryFragment();
    }

    private void onPrivateJournalClick(View view) {
        navigationListener.openPrivateJournal();
    }

    private void onOccupationGroupClick(View view) {
        navigationListener.openUserDetails();
    }

    private void onReimbursementClick(View view) {
        navigationListener.openUserOverview();
    }

    private void onOccupationClick(View view) {
        navigationListener.openUserSummary();
    }

    private void onForecastClick(View view) {
        navigationListener.showSalaryFragment();
    }

    private void showOfflineInfoDialog(View view) {
        new AlertDialog.Builder(getContext(), R.style.AppTheme_Dialog).setMessage(R.string.forecast_offline_info)
                .setPositiveButton(R.string.btn_ok, null).show();
    }

    /**
     * Opens the children list only when the loaded list has fewer than 15 entries. With 15 or
     * more, or while the list value is still null, the limit dialog appears instead.
     */
    private void onChildrenAddClick(View view) {
        // At most 15 children can be added
        if (viewModel.getChildrenList().getValue() != null && viewModel.getChildrenList().getValue().size() < 15) {
            navigationListener.openChildrenList();
        } else {
            new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog).setMessage(R.string.children_limit)
                    .setPositiveButton(R.string.btn_back, null).show();
        }
    }

    /**
     * Each call appends rows to layoutSecond, because inflate attaches to the container. Callers
     * must clear it first, as updateJournalSection does, or rows from the previous list stay. The
     * label joins the flags that are set with ", ". For example, a non-zero family bonus plus
     * allowance, without alimony, gives the family bonus text, then ", ", then the allowance text.
     * A null or zero family bonus counts as not set.
     */
    private void showChildren(List<ChildEntity> children) {
        LinearLayout expenseContainer = binding.layoutSecond;
        for (ChildEntity item : children) {
            ListItemChildForecastBinding expenseViewBinding =
                    ListItemChildForecastBinding.inflate(getLayoutInflater(), expenseContainer, true);
            expenseViewBinding.setForecastEntity(item);
            String labelText = "";
            if (item.getFamilyBonus() != null && item.getFamilyBonus() != 0) {
                labelText = getString(R.string.label_forecast_child_description_familybonus);
            }
            if (item.isAlimony()) {
                if (labelText.length() > 0) {
                    labelText = labelText + ", " + getString(R.string.label_forecast_child_description_alimony);
                } else {
                    labelText = getString(R.string.label_forecast_child_description_alimony);
                }
            }
            if (item.isAllowance()) {
                if (labelText.length() > 0) {
                    labelText = labelText + ", " + getString(R.string.label_forecast_child_description_allowance);
                } else {
                    labelText = getString(R.string.label_forecast_child_description_allowance);
                }
            }
            expenseViewBinding.label.setText(labelText);
            // The lambda captures this row's child, so each row opens its own child card.
            expenseViewBinding.expenseRow.setOnClickListener(view1 -> {
                onChildClick(item, view1);
            });
        }
    }

    /**
     * Does nothing while no user is selected; otherwise joins the single-parent and sole-earner
     * texts the same way showChildren joins child flags.
     */
    private void updateMeDescription() {
        UserEntity user = viewModel.getSelectedUser().getValue();
        if (user != null) {
            String labelText = "";
            if (user.isSingleParent()) {
                labelText = getString(R.string.label_forecast_me_description_singleparent);
            }
            if (user.isSoleEarner()) {
                if (labelText.length() > 0) {
                    labelText = labelText + ", " + getString(R.string.label_forecast_me_description_loneearn);
                } else {
                    labelText = getString(R.string.label_forecast_me_description_loneearn);
                }
            }
            // Only when both flags are false does the empty description replace the blank label.
            if (!user.isSingleParent() && !user.isSoleEarner()) {
                labelText = getString(R.string.label_forecast_me_description_empty);
            }
            binding.infoRowFirst.description.setText(labelText);
        }
    }

    public static ForecastFragment newInstance() {
        ForecastFragment forecastFragment = new ForecastFragment();
        forecastFragment.setArguments(new Bundle());
        return forecastFragment;
    }

    /**
     * Sums and counts only the expenses whose fiscal year id equals the given year's id. For
     * example, amounts 1200 and 300 in year A and 500 in year B give, for year A, sum 1500 and
     * count 2.
     */
    private void bindReceiptSummary(List<PrivateExpenseEntity> summaries, FiscalYearEntity fiscalYearEntity) {
        int count = 0;
        int sum = 0;
        for (PrivateExpenseEntity summary : summaries) {
            if (fiscalYearEntity.getId() == summary.getFiscalYearId()) {
                sum += summary.getAmount();
                count++;
            }
        }
        // Rewrites the receipt text only once the view model count is loaded. It pairs that count
        // with the year-filtered count, while showReceiptCount uses the size of the whole list.
        if (viewModel.getCount().getValue() != null) {
            binding.textEleven.setText(getResources().getString(R.string.forecast_offline_last_receipt_count,
                    viewModel.getCount().getValue(), count));
        }
        binding.infoRowSecond.value.setText(FormatUtils.formatCurrencySpanned(sum, 0.5f, 1.0f));
        binding.infoRowSecond.description.setText(getString(R.string.forecast_count_expenses, count));
    }

    /**
     * A null balance shows "-" instead of an amount.
     */
    private void showBalance(Integer balance) {
        if (balance != null) {
            binding.textFive.setText(FormatUtils.formatCurrencySpanned(balance.intValue(), 0.5f, 1.0f));
        } else {
            binding.textFive.setText("-");
        }
    }

    private void showLastForecast(Date date) {
        if (date != null) {
            binding.textSix.setText(getResources().getString(R.string.forecast_offline_last_forecast, date));
        } else {

            binding.textSix.setText(R.string.forecast_offline_last_forecast_empty);
        }
    }

    /**
     * Called only through showDeductionAmount, which filters out null before value is unboxed
     * here. Both layouts show only for a positive value while enabled is true; a null enabled
     * value counts as false. Zero or negative values hide them.
     */
    private void showAllowanceAmount(Integer value) {
        if (value > 0 && (viewModel.getEnabled().getValue() != null && viewModel.getEnabled().getValue())) {
            binding.layoutFirst.setVisibility(View.VISIBLE);
            binding.textSecond.setText(FormatUtils.formatCurrencySuperscript(value));
            binding.layoutEight.setVisibility(View.VISIBLE);
            binding.textThird.setText(FormatUtils.formatCurrencySpanned(value.intValue(), 0.5f, 1.0f));
        } else {
            binding.layoutFirst.setVisibility(View.GONE);
            binding.layoutEight.setVisibility(View.GONE);
        }

    }

    /**
     * Both the count and the expense list must be loaded; otherwise the empty text is shown. The
     * second number is the size of the whole list, across all years.
     */
    private void showReceiptCount(Integer count) {
        if (count != null && viewModel.getSummaries().getValue() != null) {
            binding.textEleven.setText(getResources().getString(R.string.forecast_offline_last_receipt_count, count,
                    viewModel.getSummaries().getValue().size()));
        } else {
            binding.textEleven.setText(R.string.forecast_offline_last_receipt_count_empty);
        }
    }

    /**
     * Not connected always means unavailable. When the view model reports its data as locked, only
     * an unmetered connection counts. For example, locked data on a metered connection gives
     * false, and unlocked data on any connection gives true.
     */
    private boolean isForecastAvailable() {
        if (!connectivityChecker.isConnected()) {
            return false;
        }
        if (viewModel.isDataLocked() && !connectivityChecker.isUnmetered()) {
            return false;
        }
        return true;
    }

    /**
     * Shows layoutFifth only when a forecast is available and the declaration status is true.
     * Otherwise it shows layoutFourth, with the offline info button wired up and the receipt count
     * text hidden. Runs from onCreateView, on each network state change and from bindPerson, so
     * the titles and the add-child listener are set again on every call.
     */
    private void refreshSections() {
        if (isForecastAvailable() && viewModel.getDeclarationStatus()) {
            binding.layoutFifth.setVisibility(View.VISIBLE);
            binding.layoutFourth.setVisibility(View.GONE);
        } else {
            binding.layoutFifth.setVisibility(View.GONE);
            binding.layoutFourth.setVisibility(View.VISIBLE);
            binding.textEleven.setVisibility(View.GONE);
            binding.buttonThird.setOnClickListener(view -> showOfflineInfoDialog(view));
            binding.buttonThird.setVisibility(View.VISIBLE);
        }
        binding.infoRowSixth.title.setText(R.string.label_salary);
        binding.infoRowSixth.description.setText(R.string.label_salary_description);
        binding.infoRowSecond.title.setText(R.string.menu_private_journal);
        binding.infoRowFourth.title.setText(R.string.label_user_occupation_group_sum);
        binding.infoRowFifth.title.setText(R.string.label_user_data_reimbursement);
        binding.infoRowThird.title.setText(R.string.label_user_occupation_title);
        binding.infoRowFirst.title.setText(R.string.label_user_occupation_title);
        binding.buttonSecond.setOnClickListener(view -> onChildrenAddClick(view));
    }

    /**
     * buttonSecond carries the add-child listener from refreshSections. A closed selected year
     * disables and dims it to 0.3 alpha; with no year selected it stays enabled.
     */
    private void updateSubmitButton() {
        if (viewModel.getSelectedFiscalYear().getValue() != null && viewModel.getSelectedFiscalYear().getValue().isClosed()) {
            binding.buttonSecond.setEnabled(false);
            binding.buttonSecond.setAlpha(0.3f);
        } else {
            binding.buttonSecond.setEnabled(true);
            binding.buttonSecond.setAlpha(1.0f);
        }
    }

    /**
     * A negative total picks layoutSix and textFourteen. Zero, positive or null picks layoutSeven
     * and textFifteen; for example, -250 shows the first pair and 0 the second. Only a non-null
     * total writes the amount and clears the view model draft.
     */
    private void showBalanceVisibility(Integer total) {
        if (total != null && total < 0) {
            binding.layoutSix.setVisibility(View.VISIBLE);
            binding.layoutSeven.setVisibility(View.GONE);
            binding.textFourteen.setVisibility(View.VISIBLE);
            binding.textFifteen.setVisibility(View.GONE);
        } else {
            binding.layoutSeven.setVisibility(View.VISIBLE);
            binding.layoutSix.setVisibility(View.GONE);
            binding.textFifteen.setVisibility(View.VISIBLE);
            binding.textFourteen.setVisibility(View.GONE);
        }
        if (total != null) {
            binding.textTwelve.setText(FormatUtils.formatCurrencySpanned(total.intValue(), 0.5f, 1.0f));
            viewModel.clearDraft();
        }
    }

    private void onChildClick(ChildEntity item, View view) {
        navigationListener.openChildCard(item.getId());
    }

    /**
     * The adapter index is set first, so the scroll and the year passed to the view model both use
     * the new selection. Setting the fiscal year then triggers onYearSelected through its
     * observer.
     */
    private void onJournalItemSelected(int position, long id) {
        adapter.setSelectedIndex(position);
        binding.forecastList.smoothScrollToPosition(adapter.getSelectedIndex());
        viewModel.setFiscalYear(adapter.getSelectedYear());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ForecastOverviewBinding.inflate(inflater, container, false);
        connectivityChecker = new ConnectivityChecker(requireContext());
        if (getActivity() != null) {
            viewModel = ForecastActivity.obtainViewModel(getActivity());
            setHasOptionsMenu(true);
            setRetainInstance(false);
        }
        // Starts empty; years arrive through updateJournalEntries once the fiscal year observer
        // fires.
        adapter = new FiscalYearAdapter(new ArrayList<>(), itemListener);
        binding.forecastList.setAdapter(adapter);
        snapHelper.attachToRecyclerView(binding.forecastList);

        binding.infoRowSixth.rowButton.setOnClickListener(view -> onSalaryEditClick(view));
        binding.infoRowSecond.rowButton.setOnClickListener(view -> onPrivateJournalClick(view));
        binding.infoRowFourth.rowButton.setOnClickListener(view -> onOccupationGroupClick(view));
        binding.infoRowFifth.rowButton.setOnClickListener(view -> onReimbursementClick(view));
        binding.infoRowThird.rowButton.setOnClickListener(view -> onOccupationClick(view));
        viewModel.loadCurrentUser();

        binding.buttonFirst.setOnClickListener(view -> onForecastClick(view));

        // Runs once here so the sections match the current connectivity before any network state
        // is delivered.
        refreshSections();
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with onAttach. Any callback that reaches the listener after this point finds it null.
        navigationListener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every observer is bound to the view lifecycle, so it is dropped with the view and not
        // added twice when the view is created again.
        viewModel.getSummaries().observe(getViewLifecycleOwner(), summary -> updateExpenses(summary));
        viewModel.getFiscalYears().observe(getViewLifecycleOwner(), summary -> updateJournalEntries(summary));
        viewModel.getSelectedFiscalYear().observe(getViewLifecycleOwner(), summary -> onYearSelected(summary));
        viewModel.getChildrenList().observe(getViewLifecycleOwner(), summary -> updateJournalSection(summary));
        viewModel.getApiClient().observe(getViewLifecycleOwner(), state -> onNetworkStateChanged(state));
        viewModel.getSelectedUser().observe(getViewLifecycleOwner(), user -> bindPerson(user));
        viewModel.getOccupationGroup().observe(getViewLifecycleOwner(), occupationGroup -> bindOccupation(occupationGroup));
        viewModel.getDate().observe(getViewLifecycleOwner(), date -> showLastForecast(date));
        viewModel.getTaxCredits().observe(getViewLifecycleOwner(), taxCredits -> showTotal(taxCredits));
        viewModel.getDeductions().observe(getViewLifecycleOwner(), deductions -> showDeductionAmount(deductions));
        viewModel.getCount().observe(getViewLifecycleOwner(), count -> showReceiptCount(count));
        viewModel.getEnabled().observe(getViewLifecycleOwner(), enabled -> {
        });
        // navigationListener was set in onAttach, which runs before this callback.
        navigationListener.setToolbarTitle(R.string.title_forecast);
        navigationListener.setNavigationIconEnabled(false);
    }

    /**
     * Both branches clear the previously added child rows, so showChildren never stacks a second
     * copy. The children header becomes clickable only when there is at least one child.
     */
    private void updateJournalSection(List<ChildEntity> childEntities) {
        if (childEntities != null && childEntities.size() > 0) {
            binding.layoutThird.setVisibility(View.VISIBLE);
            binding.infoRowFirst.rowLayout.setVisibility(View.VISIBLE);
            binding.infoRowFirst.rowButton.setOnClickListener(view -> onChildrenHeaderClick(view));
            binding.layoutSecond.removeAllViewsInLayout();
            showChildren(childEntities);
            updateMeDescription();
        } else {
            binding.layoutThird.setVisibility(View.GONE);
            binding.infoRowFirst.rowLayout.setVisibility(View.GONE);
            binding.layoutSecond.removeAllViewsInLayout();
        }
    }

    private void onNetworkStateChanged(NetworkState state) {
        refreshSections();
    }

    /**
     * A null salary shows as 0. For occupation equal to AppConstants.TWO, the occupation group and
     * reimbursement rows are hidden. Otherwise a group id other than null or 1 shows both rows
     * with the reimbursement, and any other group id shows only the group row. An occupation code
     * outside the three compared values leaves the previous description text.
     */
    private void bindPerson(UserEntity user) {
        if (user != null) {
            if (user.getSalary() != null) {
                binding.infoRowSixth.value.setText(
                        FormatUtils.formatCurrencySpanned(user.getSalary().intValue(), 0.5f, 1.0f));
            } else {
                binding.infoRowSixth.value.setText(FormatUtils.formatCurrencySpanned(0L, 0.5f, 1.0f));
            }
            if (AppConstants.TWO.equals(user.getOccupation())) {
                binding.infoRowFourth.rowLayout.setVisibility(View.GONE);
                binding.infoRowFifth.rowLayout.setVisibility(View.GONE);
            } else if (user.getOccupationGroupId() != null && user.getOccupationGroupId() != 1L) {
                binding.infoRowFourth.rowLayout.setVisibility(View.VISIBLE);
                binding.infoRowFifth.rowLayout.setVisibility(View.VISIBLE);
                binding.infoRowFifth.description.setText(getString(R.string.label_user_data_reimbursement_value,
                        FormatUtils.formatCurrencySpanned(user.getReimbursement(), 0.5f, 1.0f)));
            } else {
                binding.infoRowFourth.rowLayout.setVisibility(View.VISIBLE);
                binding.infoRowFifth.rowLayout.setVisibility(View.GONE);
            }
            if (user.getOccupation() == AppConstants.ZERO_ALIAS.intValue()) {
                binding.infoRowThird.description.setText(getString(R.string.label_user_occupation_employee));
            } else if (user.getOccupation() == AppConstants.ONE_ALIAS.intValue()) {
                binding.infoRowThird.description.setText(getString(R.string.label_user_occupation_worker));
            } else if (user.getOccupation() == AppConstants.TWO.intValue()) {
                binding.infoRowThird.description.setText(getString(R.string.label_user_occupation_retired));
            }
        }
        // The forecast button appears only when the user has no forecast yet, has a salary, and
        // more than one user is loaded. Both sections are then hidden, and the button is dimmed
        // and disabled while the user is flagged. In every other case the button is hidden and
        // refreshSections restores the sections.
        if (user != null && user.getForecast() == null && user.getSalary() != null
                && viewModel.getUsers().getValue() != null && viewModel.getUsers().getValue().size() > 1) {
            binding.buttonFirst.setVisibility(View.VISIBLE);
            if (viewModel.hasFlagForUser(user)) {
                binding.buttonFirst.setEnabled(false);
                binding.buttonFirst.setAlpha(0.3f);
            } else {
                binding.buttonFirst.setEnabled(true);
                binding.buttonFirst.setAlpha(1.0f);
            }
            binding.layoutFifth.setVisibility(View.GONE);
            binding.layoutFourth.setVisibility(View.GONE);
        } else {
            binding.buttonFirst.setVisibility(View.GONE);
            refreshSections();
            updateMeDescription();
        }
    }

    /**
     * A null group keeps the previous description text.
     */
    private void bindOccupation(OccupationGroupEntity occupationGroup) {
        if (occupationGroup != null) {
            binding.infoRowFourth.description.setText(occupationGroup.getName());
        }
    }

    /**
     * Visibility is chosen first, then the balance amount or "-" is written.
     */
    private void showTotal(Integer total) {
        showBalanceVisibility(total);
        showBalance(total);
    }

    private void showDeductionAmount(Integer value) {
        if (value != null) {
            showAllowanceAmount(value);
        }
    }

    /**
     * Without both the expense list and a selected year, the row shows zero amount and zero count.
     */
    private void updateExpenses(List<PrivateExpenseEntity> summary) {
        if (summary != null && viewModel.getSelectedFiscalYear().getValue() != null) {
            bindReceiptSummary(summary, viewModel.getSelectedFiscalYear().getValue());
        } else {
            binding.infoRowSecond.value.setText(FormatUtils.formatCurrencySpanned(0L, 0.5f, 1.0f));
            binding.infoRowSecond.description.setText(getString(R.string.forecast_count_expenses, 0));
        }
    }

    /**
     * A non-empty list selects its last entry through itemListener; for example, with three years,
     * position 2 is selected and pushed to the view model. An empty or null list shows the empty
     * view; null also clears the adapter.
     */
    private void updateJournalEntries(List<FiscalYearEntity> summary) {
        if (summary != null) {
            adapter.updateYears(summary);
            if (summary.size() == 0) {
                binding.relativeHeader.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.VISIBLE);
            } else {
                itemListener.onMonthClick(summary.size() - 1, 0L);
                binding.emptyView.setVisibility(View.GONE);
                binding.relativeHeader.setVisibility(View.VISIBLE);
            }
        } else {
            binding.relativeHeader.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
            adapter.updateYears(new ArrayList<>());
        }
    }

    /**
     * Selects the adapter item by year id rather than position, then recomputes the expense sum
     * when the list is loaded. updateSubmitButton runs even for a null year, which leaves
     * buttonSecond enabled.
     */
    private void onYearSelected(FiscalYearEntity summary) {
        if (summary != null) {
            Timber.d("Current year found, will be set! %s", summary.toString());
            adapter.selectYear(summary.getId());

            binding.forecastList.smoothScrollToPosition(adapter.getSelectedIndex());

            if (viewModel.getSummaries().getValue() != null) {
                bindReceiptSummary(viewModel.getSummaries().getValue(), summary);
            }
        }
        updateSubmitButton();
    }

    /**
     * Fails fast with a RuntimeException if the host context does not implement
     * ForecastNavigationListener, so every later navigationListener call can assume it is set.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ForecastNavigationListener) {
            navigationListener = (ForecastNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ForecastNavigationListener");
        }
    }
}
