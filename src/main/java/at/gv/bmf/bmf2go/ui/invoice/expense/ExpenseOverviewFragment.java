/*
 * Shows a summary of one expense entry held in an ExpenseViewModel obtained through the host
 * activity, and lets the user save or delete the entry from the options menu. onCreateView binds
 * the rows and their click handlers. onActivityCreated then subscribes each row to a LiveData of
 * the view model, so the rows redraw whenever those values change. Which rows are visible depends
 * on the category kind the view model reports, and that layout is recomputed on every category
 * change. A lock state, derived from the selected date and the deprecation year, drives the delete
 * item and a lock overlay, and it blocks save and delete while it holds. Row clicks and navigation
 * go through an ExpenseNavigationListener that the host must implement; it is set in onAttach and
 * cleared in onDetach.
 */
package at.gv.bmf.bmf2go.ui.invoice.expense;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MediatorLiveData;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.ClickableItemBinding2;
import at.gv.bmf.bmf2go.databinding.ExpenseOverviewBinding;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;
import at.gv.bmf.bmf2go.tools.utils.DateUtils;
import at.gv.bmf.bmf2go.tools.utils.DepreciationUtils;
import at.gv.bmf.bmf2go.tools.utils.DialogUtils;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;

import java.util.Date;
import java.util.List;

public class ExpenseOverviewFragment extends ShareFragment {

    /**
     * Both tags hold the same simple class name, so they are equal strings.
     */
    public static final String LOG_TAG = ExpenseOverviewFragment.class.getSimpleName();
    public static final String TAG = ExpenseOverviewFragment.class.getSimpleName();

    /**
     * Host activity cast in onAttach and nulled in onDetach, so callbacks that use it must only
     * run while the fragment is attached.
     */
    private ExpenseNavigationListener navigationListener;
    private ExpenseViewModel viewModel;
    /**
     * Created in onCreateView; every setup and show method writes into it, so none of them may run
     * before the view exists.
     */
    private ExpenseOverviewBinding binding;
    /**
     * Stays false until the view model reports an invoice id; while it is false,
     * onCreateOptionsMenu hides the delete item.
     */
    private boolean modified = false;
    /**
     * Time of the last accepted save tap, in SystemClock.elapsedRealtime milliseconds, used to
     * drop repeated taps that come within 500 ms.
     */
    private long lastClickTime = 0;

    /**
     * Builds the fragment with an empty arguments bundle; all displayed data comes from the view
     * model, not from arguments.
     */
    public static ExpenseOverviewFragment newInstance() {
        ExpenseOverviewFragment fragment = new ExpenseOverviewFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the returned root is handed back to the fragment framework,
        // which adds it to the container.
        binding = ExpenseOverviewBinding.inflate(inflater, container, false);
        viewModel = ExpenseActivity.obtainViewModel(requireActivity());
        // Runs before any observer exists, so the first row layout uses whatever state the view
        // model holds at this moment.
        setupClickListeners();
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
        // The fragment instance is not kept across configuration changes, so it is rebuilt
        // together with its activity.
        setRetainInstance(false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the fragment from holding on to the detached activity.
        navigationListener = null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items from earlier passes, because this method reruns on every
        // invalidateOptionsMenu call.
        menu.clear();
        inflater.inflate(R.menu.menu_add_sale_overview, menu);
        final MenuItem actionMenuItemView = menu.findItem(R.id.action_delete);
        // Delete is offered only for an entry saved in this session. A locked date disables it,
        // but an open deprecation year re-enables it because that check runs last. Example: a
        // locked date with a deprecation year that is not closed gives a visible, enabled item.
        if (modified) {
            setMenuItemEnabled(actionMenuItemView, true);
            if (viewModel.isLocked(viewModel.getSelectedDate().getValue())) {
                setMenuItemEnabled(actionMenuItemView, false);
            }
            if (viewModel.getDeprecationYear().getValue() != null && !viewModel.getDeprecationYear().getValue().isClosed()) {
                setMenuItemEnabled(actionMenuItemView, true);
            }
        } else {
            // Unsaved entries get the item hidden rather than disabled.
            actionMenuItemView.setVisible(false);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // A locked date with no deprecation year, or with a closed one, passes the item to the
        // superclass, so neither save nor delete runs. A locked date with an open deprecation year
        // still goes on to the handlers below.
        if (viewModel.isLocked(viewModel.getSelectedDate().getValue())) {
            if (viewModel.getDeprecationYear().getValue() == null || viewModel.getDeprecationYear().getValue().isClosed()) {
                return super.onOptionsItemSelected(item);
            }
        }
        if (id == R.id.action_save) {
            // Debounce: taps at 10000 ms and 10300 ms differ by 300, which is below 500. The
            // second tap is consumed without saving and without moving lastClickTime.
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return true;
            }
            this.lastClickTime = SystemClock.elapsedRealtime();
            // Order matters here. The retired-occupation check wins over the work-room check, and
            // only entries that match neither are saved directly.
            if (isRetiredInvoice()) {
                // Yes saves the entry; the second button deletes it instead of saving.
                DialogUtils.showDialogWithButton(requireContext(),
                        R.string.dialog_invoice_retired_title,
                        R.string.dialog_invoice_retired_message,
                        R.string.yes,
                        this::onRetiredSaveConfirmed,
                        getString(R.string.dialog_invoice_retired_delete),
                        this::onDeleteNegative);
            } else if (isWorkRoomCategory()) {
                showWorkRoomAlert(getString(R.string.title_expense_work_room_2021_alert_text));
            } else {
                saveAndExit();
            }
        } else if (id == R.id.action_delete) {
            // The deprecation-aware delete is chosen only for a duration-type category on an entry
            // whose isDescendant is explicitly false. A null flag or a descendant entry falls
            // through to the plain delete.
            if (viewModel.getExpenseHolder().getValue() != null
                    && viewModel.getExpenseHolder().getValue().getCategory() != null
                    && DepreciationUtils.isDurationType(viewModel.getExpenseHolder().getValue().getCategory().getId())
                    && viewModel.getIsDescendant().getValue() != null && !viewModel.getIsDescendant().getValue()) {
                showDeleteInvoiceDialog();
            } else {
                showDeleteAllowanceDialog();
            }
        }
        // Returned both for handled items and for any other id that reaches this point.
        return true;
    }

    /**
     * Compares the selected category id with AppConstants.TWENTY_ONE_LONG; the result is false
     * while no category is selected.
     */
    private boolean isWorkRoomCategory() {
        return viewModel.getSelectedCategory().getValue() != null && viewModel.getSelectedCategory().getValue().getId() == AppConstants.TWENTY_ONE_LONG;
    }

    /**
     * True only when the user's occupation equals AppConstants.TWO and the selected category id,
     * narrowed to int, appears in AppConstants.ARRAY_SERIES_MAIN. Any missing value makes it
     * false.
     */
    private boolean isRetiredInvoice() {
        return viewModel.getUserLive().getValue() != null && AppConstants.TWO.equals(viewModel.getUserLive().getValue().getOccupation())
                && viewModel.getSelectedCategory() != null && viewModel.getSelectedCategory().getValue() != null
                && org.apache.commons.lang3.ArrayUtils.contains(AppConstants.ARRAY_SERIES_MAIN, (int) viewModel.getSelectedCategory().getValue().getId());
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // navigationListener is set in onAttach, which runs before this callback, so it is
        // non-null here.
        navigationListener.setTitle(R.string.title_sale_overview);
        // Loading stays on until onInvoiceSaved receives an invoice id.
        navigationListener.setLoading(true);
        // No-op observer keeps this LiveData active
        viewModel.getFiscalYearLive().observe(getViewLifecycleOwner(), fiscalYear -> {
        });

        // Show the receipt image when the ViewModel loads it
        viewModel.getAttachments().observe(getViewLifecycleOwner(), this::showAttachments);
        viewModel.getReceiptBytes().observe(getViewLifecycleOwner(), this::showReceiptImage);

        // getAmount feeds the gross amount row, not the allowance row.
        viewModel.getAmount().observe(getViewLifecycleOwner(), this::showAllowanceAmount);

        // Category and date changes update the rows and the payment date text
        final MediatorLiveData<Object> dependentLiveData = new MediatorLiveData<>();
        // A MediatorLiveData forwards source changes only while it has an active observer, which
        // the empty observer below provides.
        dependentLiveData.addSource(viewModel.getSelectedCategory(), this::onCategoryChanged);
        dependentLiveData.addSource(viewModel.getSelectedDate(), this::showPaymentDateText);
        dependentLiveData.observe(getViewLifecycleOwner(), value -> {
        });

        // Category list updates only refresh the menu and the lock overlay; the list itself is not
        // displayed.
        viewModel.getCategories().observe(getViewLifecycleOwner(), this::onListUpdated);
        // The selected date has three observers: the mediator, which writes the payment date row;
        // this one, which refreshes the menu and lock; and showPaymentDate, which writes the
        // operation date row.
        viewModel.getSelectedDate().observe(getViewLifecycleOwner(), this::onDateUpdated);
        viewModel.getAllowance().observe(getViewLifecycleOwner(), this::showAllowance);
        viewModel.getDescription().observe(getViewLifecycleOwner(), this::showDescription);
        viewModel.getBusinessPercentage().observe(getViewLifecycleOwner(), this::showBusinessPercentage);
        viewModel.getReimbursement().observe(getViewLifecycleOwner(), this::showReimbursement);
        viewModel.getSelectedChild().observe(getViewLifecycleOwner(), this::showSupplier);

        // A new maximum amount makes the view model clamp the reimbursement; the emitted value
        // itself is not used.
        viewModel.getMaxAmount().observe(getViewLifecycleOwner(), this::onDeprecationUpdated);
        // An arriving invoice id marks the entry as saved, which can reveal delete in the menu.
        viewModel.getInvoiceId().observe(getViewLifecycleOwner(), this::onInvoiceSaved);

        // These asset values fill their rows whether or not the rows are currently visible.
        viewModel.getDuration().observe(getViewLifecycleOwner(), this::showDuration);
        viewModel.getDetails().observe(getViewLifecycleOwner(), this::showDetails);
        viewModel.getDeprecationAmount().observe(getViewLifecycleOwner(), this::showPaymentAmount);
        viewModel.getSelectedSupplier().observe(getViewLifecycleOwner(), this::showSupplierName);
        viewModel.getSelectedDate().observe(getViewLifecycleOwner(), this::showPaymentDate);
        viewModel.getDeprecationYear().observe(getViewLifecycleOwner(), this::showDeprecation);
        // Locks the edit rows once the entry is reported as a descendant.
        viewModel.getIsDescendant().observe(getViewLifecycleOwner(), this::onDescendantChanged);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host cannot receive navigation calls, since titles, loading state
        // and row clicks all go through it.
        if (context instanceof ExpenseNavigationListener) {
            navigationListener = (ExpenseNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ExpenseNavigationListener");
        }
    }

    private void setupClickListeners() {
        // The receipt row is set up on its own because it has no icon and has an image with its
        // own tap handler; showAttachments later replaces both listeners.
        binding.receiptRow.titleText.setText(R.string.label_invoice_receipt);
        binding.receiptRow.setClickListener(this::onReceiptClick);
        binding.receiptRow.receiptImage.setOnClickListener(this::onLockFieldClick);
        setupRow(binding.grossAmountRow, R.drawable.ic_currency_24dp, R.string.label_expense_overview_gross_amount, this::onGrossAmountClick);
        setupRow(binding.allowanceRow, R.drawable.ic_currency_24dp, R.string.label_expense_overview_allowance, this::onAllowanceClick);
        // The deprecation row starts with the allowance title; showDeprecation and
        // updateRowVisibility replace it with the year-specific title.
        setupRow(binding.deprecationRow, R.drawable.ic_pie, R.string.label_expense_overview_allowance, this::onSpecialAllowanceClick);
        setupRow(binding.childRow, R.drawable.ic_child_24dp, R.string.label_expense_overview_child, this::onChildClick);
        setupRow(binding.categoryRow, R.drawable.ic_category_24dp, R.string.label_expense_overview_category, this::onCategoryClick);
        setupRow(binding.businessPercentageRow, R.drawable.ic_percent, R.string.label_expense_overview_business_percentage, this::onBusinessPercentageClick);
        setupRow(binding.reimbursementRow, R.drawable.ic_currency_24dp, R.string.label_expense_overview_reimbursement, this::onReimbursementClick);
        setupRow(binding.durationRow, R.drawable.ic_calendar_24dp, R.string.label_asset_duration, this::onDurationClick);
        setupRow(binding.supplierRow, R.drawable.ic_supplier_24dp, R.string.label_supplier, this::onSupplierClick);
        setupRow(binding.assetDetailsRow, R.drawable.ic_text_short, R.string.label_asset_details, this::onDetailsClick);
        setupRow(binding.descriptionRow, R.drawable.ic_note, R.string.label_expense_overview_description, this::onDescriptionClick);
        // Long descriptions stay on one line and are cut with an ellipsis at the end.
        binding.descriptionRow.subtitleText.setSingleLine(true);
        binding.descriptionRow.subtitleText.setEllipsize(TextUtils.TruncateAt.END);

        setupRow(binding.operationDateRow, R.drawable.ic_calendar_24dp, R.string.operation_date, this::onOperationDateClick);
        setupRow(binding.paymentDateRow, R.drawable.ic_calendar_24dp, R.string.label_expense_overview_payment_date, this::onPaymentDateClick);
        setupRow(binding.paymentYearRow, R.drawable.ic_calendar_24dp, R.string.label_expense_overview_payment_year, this::onPaymentYearClick);

        // Applies the initial row layout; onCategoryChanged repeats it on later category changes.
        updateRowVisibility();
    }

    private void setupRow(ClickableItemBinding2 itemBinding, int iconResourceId, int titleResourceId, View.OnClickListener clickListener) {
        itemBinding.icon.setImageResource(iconResourceId);
        itemBinding.titleText.setText(titleResourceId);
        // A null listener leaves the row's existing click listener in place.
        if (clickListener != null) {
            itemBinding.setClickListener(clickListener);
        }
    }

    private void onListUpdated(List<?> categories) {
        refreshOptionsMenu();
    }

    /**
     * Reached through the mediator on each change of the selected category.
     */
    private void onCategoryChanged(PrivateCategoryEntity category) {
        timber.log.Timber.d("selected category changed");
        if (category != null) {
            binding.categoryRow.subtitleText.setText(category.getName());
            // Duration-type categories reset the reimbursement to 0. They also switch the digital
            // flag on when it is explicitly false and the deprecation year equals 2019; a null
            // flag or a null year leaves the flag unchanged.
            if (DepreciationUtils.isDurationType(category.getId())) {
                viewModel.setReimbursement(0);
                if (viewModel.getDigitalFlag().getValue() != null && !viewModel.getDigitalFlag().getValue() && viewModel.getDeprecationYear().getValue() != null
                        && viewModel.getDeprecationYear().getValue().getYear() == 2019) {
                    viewModel.setDigitalFlag(true);
                }
            }
        } else {
            binding.categoryRow.subtitleText.setText("");
        }
        // Rows are laid out again even when the category was cleared.
        updateRowVisibility();
    }

    private void onDateUpdated(Date date) {
        refreshOptionsMenu();
    }

    /**
     * A null value is shown as a formatted 0, so the row never keeps a stale amount; the gross
     * amount and reimbursement rows do the same.
     */
    private void showAllowance(Integer amount) {
        if (amount != null) {
            binding.allowanceRow.subtitleText.setText(FormatUtils.formatAmount(amount));
        } else {
            binding.allowanceRow.subtitleText.setText(FormatUtils.formatAmount(0L));
        }
    }

    private void showAllowanceAmount(Integer amount) {
        if (amount != null) {
            binding.grossAmountRow.subtitleText.setText(FormatUtils.formatAmount(amount));
        } else {
            binding.grossAmountRow.subtitleText.setText(FormatUtils.formatAmount(0L));
        }
    }

    private void showDescription(String description) {
        binding.descriptionRow.subtitleText.setText(description);
    }

    /**
     * A null value leaves the previous text in place.
     */
    private void showBusinessPercentage(Integer businessPercentage) {
        if (businessPercentage != null) {
            binding.businessPercentageRow.subtitleText.setText(getString(R.string.business_percentage_value, businessPercentage));
        }
    }

    private void showReimbursement(Integer reimbursementSum) {
        if (reimbursementSum != null) {
            binding.reimbursementRow.subtitleText.setText(FormatUtils.formatAmount(reimbursementSum));
        } else {
            binding.reimbursementRow.subtitleText.setText(FormatUtils.formatAmount(0L));
        }
    }

    /**
     * Writes the selected child's full name into the child row; null clears it.
     */
    private void showSupplier(ChildEntity supplier) {
        if (supplier != null) {
            binding.childRow.subtitleText.setText(supplier.getFullName());
        } else {
            binding.childRow.subtitleText.setText("");
        }
    }

    /**
     * A null value leaves the previous supplier name in place.
     */
    private void showSupplierName(SupplierEntity supplier) {
        if (supplier != null) {
            binding.supplierRow.subtitleText.setText(supplier.getName());
        }
    }

    /**
     * Writes the operation date row; the payment date row is written by showPaymentDateText.
     */
    private void showPaymentDate(Date date) {
        binding.operationDateRow.subtitleText.setText(FormatUtils.formatLongDate(date));
    }

    /**
     * Special income-related categories show only the year, which matches the payment-year title
     * that updateRowVisibility gives this row. Every other case shows the full date.
     */
    private void showPaymentDateText(Date date) {
        if (viewModel.getSelectedCategory().getValue() != null && viewModel.isSpecialIncomeRelated()) {
            binding.paymentDateRow.subtitleText.setText(FormatUtils.formatYearShort(date));
        } else {
            binding.paymentDateRow.subtitleText.setText(FormatUtils.formatLongDate(date));
        }
    }

    private void showDetails(String details) {
        binding.assetDetailsRow.subtitleText.setText(details);
    }

    /**
     * Zero, negative or null durations leave the row text unchanged.
     */
    private void showDuration(Integer duration) {
        if (duration != null && duration > 0) {
            binding.durationRow.subtitleText.setText(getString(R.string.label_asset_duration_year_value, duration));
        }
    }

    private void showPaymentAmount(Integer paymentAmount) {
        if (paymentAmount != null) {
            binding.deprecationRow.subtitleText.setText(FormatUtils.formatAmount(paymentAmount));
        }
    }

    /**
     * The menu is refreshed first because the delete item and the lock overlay depend on whether
     * this year is closed. The year fills both the deprecation row title and the payment year row;
     * a null year clears only the latter.
     */
    private void showDeprecation(FiscalYearEntity deprecationYear) {
        refreshOptionsMenu();
        if (deprecationYear != null) {
            binding.deprecationRow.titleText.setText(getString(R.string.label_asset_overview_deprecation_year, deprecationYear.getYear()));
            binding.paymentYearRow.subtitleText.setText(String.valueOf(deprecationYear.getYear()));
        } else {
            binding.paymentYearRow.subtitleText.setText("");
        }
    }

    /**
     * Invalidating the menu reruns onCreateOptionsMenu with modified now true, which can reveal
     * the delete item; the activity is null-checked before use.
     */
    private void onInvoiceSaved(Long id) {
        modified = true;
        navigationListener.setLoading(false);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Positive button of the work-room alert; it saves just like the yes button of the retired
     * dialog.
     */
    private void onRetiredConfirmed(DialogInterface dialogInterface, int i) {
        saveAndExit();
    }

    private void onRetiredSaveConfirmed(DialogInterface dialogInterface, int i) {
        saveAndExit();
    }

    /**
     * Second button of the retired dialog: performs the plain delete, confirms it with a toast and
     * closes the activity.
     */
    private void onDeleteNegative(DialogInterface dialog, int which) {
        viewModel.deleteExpense(false);
        Toast.makeText(getContext(), R.string.toast_invoice_deleted, Toast.LENGTH_SHORT).show();
        requireActivity().finish();
    }

    /**
     * Sets RESULT_OK so the caller learns that the entry changed; this method itself does not
     * finish the activity.
     */
    private void saveAndExit() {
        viewModel.save();
        requireActivity().setResult(Activity.RESULT_OK);
    }

    /**
     * Hides the six rows that only depreciable entries use; every non-depreciable branch calls it.
     */
    private void hideUnusedRows() {
        binding.deprecationRow.getRoot().setVisibility(View.GONE);
        binding.durationRow.getRoot().setVisibility(View.GONE);
        binding.supplierRow.getRoot().setVisibility(View.GONE);
        binding.assetDetailsRow.getRoot().setVisibility(View.GONE);
        binding.operationDateRow.getRoot().setVisibility(View.GONE);
        binding.paymentYearRow.getRoot().setVisibility(View.GONE);
    }

    /**
     * Resets the child row, the payment date row and the allowance title first, so each branch
     * only sets what differs and never inherits a previous category's layout. Branch order decides
     * precedence: depreciable, then income-related, then special, extraordinary,
     * extraordinary-child, and finally all other kinds.
     */
    private void updateRowVisibility() {
        binding.childRow.getRoot().setVisibility(View.GONE);
        binding.paymentDateRow.getRoot().setVisibility(View.VISIBLE);
        binding.allowanceRow.titleText.setText(R.string.label_expense_overview_allowance);

        // Depreciable entries swap the allowance, reimbursement and payment date rows for the
        // asset rows: deprecation, duration, supplier, details, operation date and payment year.
        if (viewModel.isDepreciable()) {
            binding.reimbursementRow.getRoot().setVisibility(View.GONE);
            binding.paymentDateRow.getRoot().setVisibility(View.GONE);
            binding.allowanceRow.getRoot().setVisibility(View.GONE);
            binding.businessPercentageRow.getRoot().setVisibility(View.VISIBLE);
            binding.deprecationRow.getRoot().setVisibility(View.VISIBLE);
            final FiscalYearEntity deprecationYear = viewModel.getDeprecationYear().getValue();
            if (deprecationYear != null) {
                binding.deprecationRow.titleText.setText(getString(R.string.label_asset_overview_deprecation_year, deprecationYear.getYear()));
                binding.paymentYearRow.subtitleText.setText(String.valueOf(deprecationYear.getYear()));
            }
            binding.durationRow.getRoot().setVisibility(View.VISIBLE);
            binding.supplierRow.getRoot().setVisibility(View.VISIBLE);
            binding.assetDetailsRow.getRoot().setVisibility(View.VISIBLE);
            binding.operationDateRow.getRoot().setVisibility(View.VISIBLE);
            binding.paymentYearRow.getRoot().setVisibility(View.VISIBLE);
        } else if (viewModel.isIncomeRelated()) {
            binding.allowanceRow.getRoot().setVisibility(View.VISIBLE);
            binding.businessPercentageRow.getRoot().setVisibility(View.VISIBLE);
            // Runs after the allowance and business rows are shown; it touches neither of them, so
            // their visibility stands.
            hideUnusedRows();
            // Special income-related entries retitle the allowance and payment date rows and hide
            // reimbursement. The plain case restores the default payment date title.
            if (viewModel.isSpecialIncomeRelated()) {
                binding.allowanceRow.titleText.setText(R.string.label_expense_overview_allowance_special);
                binding.paymentDateRow.titleText.setText(R.string.label_expense_overview_payment_year);
                binding.reimbursementRow.getRoot().setVisibility(View.GONE);
            } else {
                binding.paymentDateRow.titleText.setText(R.string.label_expense_overview_payment_date);
                binding.reimbursementRow.getRoot().setVisibility(View.VISIBLE);
            }
        } else {
            // These four cases differ only in the allowance, business percentage, reimbursement
            // and child rows; all of them hide the asset rows afterwards.
            if (viewModel.isSpecial()) {
                binding.allowanceRow.getRoot().setVisibility(View.GONE);
                binding.businessPercentageRow.getRoot().setVisibility(View.GONE);
                binding.reimbursementRow.getRoot().setVisibility(View.GONE);
                binding.paymentDateRow.titleText.setText(R.string.label_expense_overview_payment_date);
            } else if (viewModel.isExtraordinary()) {
                binding.allowanceRow.getRoot().setVisibility(View.VISIBLE);
                binding.businessPercentageRow.getRoot().setVisibility(View.GONE);
                binding.reimbursementRow.getRoot().setVisibility(View.VISIBLE);
                binding.paymentDateRow.titleText.setText(R.string.label_expense_overview_payment_date);
            } else if (viewModel.isExtraordinaryChild()) {
                binding.allowanceRow.getRoot().setVisibility(View.VISIBLE);
                binding.businessPercentageRow.getRoot().setVisibility(View.GONE);
                binding.reimbursementRow.getRoot().setVisibility(View.VISIBLE);
                binding.paymentDateRow.titleText.setText(R.string.label_expense_overview_payment_date);
                binding.childRow.getRoot().setVisibility(View.VISIBLE);
            } else {
                binding.allowanceRow.getRoot().setVisibility(View.GONE);
                binding.reimbursementRow.getRoot().setVisibility(View.GONE);
                binding.businessPercentageRow.getRoot().setVisibility(View.GONE);
            }
            hideUnusedRows();
        }
    }

    /**
     * Invalidating makes the system rerun onCreateOptionsMenu. The overlay follows the same
     * precedence as the delete item: a locked date shows it, then an open deprecation year hides
     * it again.
     */
    private void refreshOptionsMenu() {
        requireActivity().invalidateOptionsMenu();
        if (viewModel.isLocked(viewModel.getSelectedDate().getValue())) {
            binding.lockOverlay.setOverlayVisibility(true);
        }
        if (viewModel.getDeprecationYear().getValue() != null && !viewModel.getDeprecationYear().getValue().isClosed()) {
            binding.lockOverlay.setOverlayVisibility(false);
        }
        // The lock button listener is set again on every refresh.
        binding.lockOverlay.setLockButtonClickListener(this::onLockClick);
    }

    /**
     * The result is true only for a depreciable entry whose isDescendant is Boolean TRUE;
     * BooleanUtils.isTrue maps null to false.
     */
    private void updateLockState() {
        final boolean isLocked = viewModel.isDepreciable() ? org.apache.commons.lang3.BooleanUtils.isTrue(viewModel.getIsDescendant().getValue()) : false;
        navigationListener.setContinueEnabled(isLocked);
    }

    /**
     * Same computation as updateLockState, but it drives the done button instead of the continue
     * button.
     */
    private void updateUnlockState() {
        final boolean isLocked = viewModel.isDepreciable() ? org.apache.commons.lang3.BooleanUtils.isTrue(viewModel.getIsDescendant().getValue()) : false;
        navigationListener.setDoneEnabled(isLocked);
    }

    /**
     * Only depreciable entries are locked. Their rows lose their click listeners and show
     * dividers, and the content gets a translucent background. Rows not listed here, such as
     * business percentage, keep their listeners.
     */
    private void lockEditFields() {
        if (viewModel.isDepreciable()) {
            binding.receiptRow.divider.setVisibility(View.VISIBLE);
            binding.receiptRow.setClickListener(null);
            binding.grossAmountRow.divider.setVisibility(View.VISIBLE);
            binding.grossAmountRow.setClickListener(null);
            binding.categoryRow.divider.setVisibility(View.VISIBLE);
            binding.categoryRow.setClickListener(null);
            binding.durationRow.divider.setVisibility(View.VISIBLE);
            binding.durationRow.setClickListener(null);
            binding.supplierRow.divider.setVisibility(View.VISIBLE);
            binding.supplierRow.setClickListener(null);
            binding.assetDetailsRow.divider.setVisibility(View.VISIBLE);
            binding.assetDetailsRow.setClickListener(null);
            binding.descriptionRow.divider.setVisibility(View.VISIBLE);
            binding.descriptionRow.setClickListener(null);
            binding.operationDateRow.divider.setVisibility(View.VISIBLE);
            binding.operationDateRow.setClickListener(null);
            binding.paymentYearRow.divider.setVisibility(View.VISIBLE);
            binding.paymentYearRow.setClickListener(null);

            binding.contentView.setBackground(requireContext().getDrawable(R.color.earLightTransparency));
        }
    }

    /**
     * Only the first attachment's type picks the handlers. A PDF disables the row click and routes
     * image taps to onPdfClick; any other type reopens the camera on a row click and routes image
     * taps to onImageLockClick. Null or empty lists keep the handlers set earlier.
     */
    private void showAttachments(List<AttachmentEntity> attachments) {
        if (attachments != null && attachments.size() > 0) {
            if (AttachmentEntity.FileType.PDF.equals(attachments.get(0).getFileType())) {
                binding.receiptRow.setClickListener(null);
                binding.receiptRow.receiptImage.setOnClickListener(this::onPdfClick);
            } else {
                binding.receiptRow.setClickListener(this::onImageClick);
                binding.receiptRow.receiptImage.setOnClickListener(this::onImageLockClick);
            }
            // The count badge appears only for two or more attachments. For example, three
            // attachments show "3", while a single attachment falls through and hides the badge.
            if (attachments.size() > 1) {
                binding.receiptRow.countText.setText(Integer.toString(attachments.size()));
                binding.receiptRow.countText.setVisibility(View.VISIBLE);
                return;
            }
        }
        binding.receiptRow.countText.setVisibility(View.GONE);
    }

    /**
     * The bytes are decoded on the main thread each time the value changes; null hides the image.
     */
    private void showReceiptImage(byte[] image) {
        if (image != null) {
            binding.receiptRow.receiptImage.setImageBitmap(ImageUtils.decodeBitmap(image));
            binding.receiptRow.receiptImage.setVisibility(View.VISIBLE);
        } else {
            binding.receiptRow.receiptImage.setVisibility(View.GONE);
        }
    }

    private void onGrossAmountClick(View view) {
        navigationListener.discardChanges();
    }

    /**
     * Both allowance rows open the same hint, and its text depends on the category kind.
     */
    private void onAllowanceClick(View view) {
        showAllowanceHint();
    }

    private void onSpecialAllowanceClick(View view) {
        showAllowanceHint();
    }

    private void onChildClick(View view) {
        navigationListener.openSupplierSelection();
    }

    private void onBusinessPercentageClick(View view) {
        navigationListener.openVatSelection();
    }

    private void onCategoryClick(View view) {
        navigationListener.continueToNext();
    }

    private void onReimbursementClick(View view) {
        navigationListener.showError();
    }

    private void onDurationClick(View view) {
        navigationListener.openFile();
    }

    private void onSupplierClick(View view) {
        navigationListener.openSupplier();
    }

    private void onDetailsClick(View view) {
        navigationListener.openSupplierSearch();
    }

    private void onDescriptionClick(View view) {
        navigationListener.openGallery();
    }

    private void onOperationDateClick(View view) {
        navigationListener.openDatePicker();
    }

    private void onPaymentDateClick(View view) {
        navigationListener.openDatePicker();
    }

    private void onPaymentYearClick(View view) {
        navigationListener.showCameraOptions();
    }

    private void onReceiptClick(View view) {
        navigationListener.openCamera();
    }

    /**
     * Image taps on a non-PDF receipt update the continue button from the lock rule.
     */
    private void onImageLockClick(View view) {
        updateLockState();
    }

    /**
     * Taps on a PDF receipt update the done button from the same rule.
     */
    private void onPdfClick(View view) {
        updateUnlockState();
    }

    private void onImageClick(View view) {
        navigationListener.openCamera();
    }

    private void onLockFieldClick(View view) {
        updateLockState();
    }

    /**
     * False or null leave the fields as they are; nothing in this fragment unlocks them again.
     */
    private void onDescendantChanged(Boolean isDescendant) {
        if (isDescendant != null && isDescendant) {
            timber.log.Timber.d("Expense is a descendant from another expense. Lock edit functions!");
            lockEditFields();
        }
    }

    private void onDeprecationUpdated(Integer paymentAmount) {
        viewModel.clampReimbursement();
    }

    /**
     * Requires the host to be an ExpenseActivity; the cast throws ClassCastException otherwise.
     * The tax return opens for the year of the selected date.
     */
    private void onLockClick(View view) {
        ((ExpenseActivity) requireActivity()).openTaxReturn(DateUtils.getYear(viewModel.getSelectedDate().getValue()));
    }

    /**
     * Deletion with the true flag, used for depreciable entries that are not descendants; it
     * reports RESULT_OK and closes the activity.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        viewModel.deleteExpense(true);
        Toast.makeText(getContext(), R.string.toast_invoice_deleted, Toast.LENGTH_SHORT).show();
        requireActivity().setResult(Activity.RESULT_OK);
        requireActivity().finish();
    }

    /**
     * Plain deletion with the false flag, followed by the same toast, result and finish.
     */
    private void onDeleteAllowanceConfirmed(DialogInterface dialog, int which) {
        viewModel.deleteExpense(false);
        Toast.makeText(getContext(), R.string.toast_invoice_deleted, Toast.LENGTH_SHORT).show();
        requireActivity().setResult(Activity.RESULT_OK);
        requireActivity().finish();
    }

    /**
     * Visibility and enabled state change together, so enabling also shows a hidden item. The icon
     * alpha is 255 when enabled and 100 otherwise.
     */
    private void setMenuItemEnabled(MenuItem actionMenuItemView, boolean enabled) {
        actionMenuItemView.setVisible(enabled);
        actionMenuItemView.setEnabled(enabled);
        actionMenuItemView.getIcon().setAlpha(enabled ? 255 : 100);
    }

    /**
     * Cancel has no listener, so it only dismisses the dialog.
     */
    private void showDeleteInvoiceDialog() {
        new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_invoice_delete_existing_title)
                .setMessage(R.string.dialog_asset_deprecate_delete_text)
                .setPositiveButton(R.string.btn_delete, this::onDeleteConfirmed)
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    private void showDeleteAllowanceDialog() {
        new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_invoice_delete_existing_title)
                .setMessage(R.string.dialog_invoice_delete_existing_text)
                .setPositiveButton(R.string.btn_delete, this::onDeleteAllowanceConfirmed)
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    /**
     * The message is passed in as text; OK saves through onRetiredConfirmed.
     */
    private void showWorkRoomAlert(String message) {
        new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                .setTitle(R.string.expense_work_room_date_alert_title)
                .setMessage(message)
                .setPositiveButton(R.string.btn_ok, this::onRetiredConfirmed)
                .setNegativeButton(R.string.btn_cancel, null)
                .show();

    }

    /**
     * The first matching kind sets the title and message: depreciable, then extraordinary or
     * extraordinary-child, then income-related. Any other kind gets a dialog with only the info
     * icon and the OK button.
     */
    private void showAllowanceHint() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                .setCancelable(true)
                .setIcon(R.drawable.ic_info_black_24dp)
                .setPositiveButton(R.string.btn_ok, (dialog, witch) -> dialog.dismiss());
        if (viewModel.isDepreciable()) {
            // Without a deprecation year, the depreciable hint has a message but no title.
            if (viewModel.getDeprecationYear().getValue() != null) {
                builder.setTitle(getString(R.string.label_asset_overview_deprecation_year, viewModel.getDeprecationYear().getValue().getYear()));
            }
            builder.setMessage(R.string.dialog_expense_overview_depreciable_hint);
        } else if (viewModel.isExtraordinary() || viewModel.isExtraordinaryChild()) {
            builder.setTitle(R.string.dialog_expense_overview_allowance_title);
            builder.setMessage(R.string.dialog_expense_overview_extraordinary_allowance_hint);
        } else if (viewModel.isIncomeRelated()) {
            // Special income-related entries get their own hint text; the other income-related
            // entries share the general one.
            final boolean isSpecialIncome = viewModel.isSpecialIncomeRelated();
            builder.setTitle(R.string.dialog_expense_overview_allowance_title);
            builder.setMessage(isSpecialIncome ? R.string.dialog_expense_overview_special_income_related_allowance_hint : R.string.dialog_expense_overview_income_related_allowance_hint);
        }
        builder.show();
    }
}
