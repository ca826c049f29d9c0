/*
 * Runs the tax return screen. It binds a view model shared with the host activity to a data-bound
 * layout and four list adapters, and it turns taps into view-model calls or callbacks on the
 * host's TaxActionListener. onAttach must supply the listener first, then onCreateView builds the
 * binding and adapters, and onActivityCreated subscribes observers whose handlers redraw sections
 * when the year, person, partner, entries, checks, counts, tax return, transfer mode or status
 * change. updateStatus derives the status from open bookings, flagged checks and the forecast
 * timestamp, and onStatusChanged then reshapes the action rows. Send, forecast and session results
 * arrive as LiveData values that close the progress dialog and either record the outcome or report
 * errors through the listener.
 */
package at.gv.bmf.bmf2go.ui.tax;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.auth.AppConfig;
import at.gv.bmf.bmf2go.auth.AuthIntents;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.data.local.model.TaxHolder;
import at.gv.bmf.bmf2go.data.local.model.TaxReportData;
import at.gv.bmf.bmf2go.databinding.TaxReturnBinding;
import at.gv.bmf.bmf2go.domain.repository.ErrorHandler;
import at.gv.bmf.bmf2go.session.error.ErrorDataList;
import at.gv.bmf.bmf2go.domain.repository.sync.PreCalculationResponse;
import at.gv.bmf.bmf2go.domain.repository.sync.TaxDeclarationResponse;
import at.gv.bmf.bmf2go.taxdeclaration.PreCalculationParameter;
import at.gv.bmf.bmf2go.preference.PreferenceStore;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.EmployerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.OccupationGroupEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PartnerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.TaxReturnEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.tools.utils.DateUtils;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.ui.inbox.InboxActivity;
import at.gv.bmf.bmf2go.ui.journal.FiscalYearAdapter;
import at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import timber.log.Timber;

/**
 * Implements EntryUpdateListener so that adapters given this fragment can report changed entries
 * through onEntryUpdated.
 */
public class TaxReturnFragment extends ShareFragment implements EntryUpdateListener {

    // constants
    public static final String TAG = TaxReturnFragment.class.getSimpleName();
    // view model
    private TaxReturnViewModel viewModel;
    // data binding
    private TaxReturnBinding binding;
    // navigation callback
    private TaxActionListener navigationListener;
    // list adapters
    private FiscalYearAdapter journalAdapter;
    private TaxCategoryAdapter summaryAdapter;
    private ChildAdapter entryAdapter;
    private DocketAdapter docketAdapter;
    // progress indicator
    private ProgressDialog progressDialog;
    // snapping
    private LinearSnapHelper snapHelper = new LinearSnapHelper();
    /**
     * Elapsed-realtime milliseconds of the last click that showLockDialog accepted. Starting at 0
     * lets the first click through, unless the device booted less than a second ago.
     */
    private long lastClickTime = 0;

    /**
     * Attached to twentyFourValue only in the COMPLETE state. With full-year data it just retitles
     * the row, labels the send button from the current transfer mode and calls onCancelRequested.
     * Every other person, including a null one, takes the export path: the mode and pending
     * request are cleared, confirmation is recomputed, the texts switch to the e1 variants and the
     * status becomes SENDING.
     */
    private final View.OnClickListener checkoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (hasFullYearData(viewModel.getPerson().getValue())) {
                TaxReturnViewModel.TransferMode mode = viewModel.getTransferMode().getValue();
                binding.twentySixTitle.setText(R.string.tax_return_confirm);
                setSendButtonText(mode);
                navigationListener.onCancelRequested();
            } else {
                viewModel.setTransferMode(null);
                viewModel.resetRequest();
                updateSendEnabled();
                binding.twentyTitle.setText(R.string.label_tax_return_sending_e1);
                binding.twentySixTitle.setText(R.string.tax_return_do_lock_hint);
                binding.submitButton.setText(R.string.label_tax_export);
                viewModel.setStatus(TaxReturnViewModel.Status.SENDING);
                // Runs after status is set to SENDING, because bindExportPackage reads the status
                // to choose the per-year e1 title for part-year users.
                bindExportPackage(viewModel.getSelectedYear().getValue());
            }
        }
    };

    /**
     * These two handlers are swapped onto sevenValue by bindLockState, depending on whether the
     * complete year is closed.
     */
    private final View.OnClickListener lockClickListener = this::showLockConfirmDialog;

    private final View.OnClickListener unlockClickListener = this::showUnlockDialog;

    // list notifications
    private final OnMonthClickListener journalItemListener = (position, id) -> onJournalItemClick(position, id);

    /**
     * Attaches an empty argument bundle. No code in this class reads arguments back.
     */
    public static TaxReturnFragment newInstance() {
        TaxReturnFragment fragment = new TaxReturnFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    //region Listeners
    private void onEmptyStateClick(View view) {
        // onDocketItemClick, onExportClick, onDownloadClick, onDetailsClick and onEntryUpdated use
        // the same guard. While the status is SENDING, none of these taps reach the host.
        if (viewModel.getStatus().getValue() != TaxReturnViewModel.Status.SENDING) {
            navigationListener.onFilterChanged(false);
        }
    }

    /**
     * Runs for each selected-year value. The snapshot and export panels read the tax return
     * currently held by the view model. onTaxReturnChanged redraws the same panels when the return
     * itself changes.
     */
    private void onTaxYearChanged(FiscalYearEntity year) {
        // scroll the journal to the year
        updateYearPosition(year);
        // show lock status of tax year
        bindLockState(year);
        // enable or disable the forecast request
        bindRequestState(year);
        // display the submitted snapshot information
        bindSnapshot(viewModel.getSelectedYear().getValue(), viewModel.getTaxReturn().getValue());
        // display the current export package information
        bindExportPackage(viewModel.getSelectedYear().getValue());
    }

    /**
     * The size of the check list feeds updateStatus as the flagged-check count. The same list,
     * grouped by child number, goes to the entry adapter.
     */
    private void onTaxItemsChanged(List<TaxCheckTypeHolder> taxChecks) {
        updateStatus(viewModel.getTotalCount().getValue(), taxChecks, viewModel.getTaxReturn().getValue());
        updateTaxItems(taxChecks);
    }

    /**
     * setSelectedIndex must run before getSelectedYear, because the adapter resolves the year from
     * its selected index. The new year then comes back through onTaxYearChanged, which reselects
     * it by id.
     */
    private void onJournalItemClick(int position, long id) {
        // mark active position
        journalAdapter.setSelectedIndex(position);
        binding.sixList.smoothScrollToPosition(journalAdapter.getSelectedIndex());
        // change selected year
        viewModel.setSelectedYear(journalAdapter.getSelectedYear());
    }

    private void onDocketItemClick(long docketId) {
        if (viewModel.getStatus().getValue() != TaxReturnViewModel.Status.SENDING) {
            navigationListener.onFilterChanged(false);
        }
    }
    //endregion

    //region Interaction
    private void openInbox(View view) {
        // take user to inbox to resolve open items
        Intent intent = new Intent(requireContext(), InboxActivity.class);
        // Without a selected year the inbox opens with no extras. With one, it gets the year id
        // and a page index of 2.
        if (viewModel.getSelectedYear().getValue() != null) {
            intent.putExtra("onlyFiscalYear", viewModel.getSelectedYear().getValue().getId());
            intent.putExtra("chosenPage", 2);
        }
        startActivity(intent);
    }

    /**
     * Used as the twentyFourValue handler in the CHECK state. It only asks the host to save.
     */
    private void onDetailClick(View view) {
        navigationListener.onSaveRequested();
    }

    /**
     * Bound to sectionFiveValue. requestForecast hands the host only the year number, through
     * onYearChanged.
     */
    private void onForecastClick(View view) {
        requestForecast();
    }

    /**
     * Bound to twelveButton. The inline spinner replaces the button label and the modal dialog
     * blocks input. resetRefreshButton, called from onFonResponse, hides the spinner again and
     * restores the label.
     */
    private void onActivateClick(View view) {
        showLoadingPanel();
        showProgress();
        viewModel.submitTaxReturn(true);
    }
    //endregion

    //region Event Callbacks
    private void showUnlockDialog(View view) {
        // ask for confirmation before unlocking the year
        FiscalYearEntity year = viewModel.getSelectedYear().getValue();
        TaxReturnEntity taxReturn = viewModel.getTaxReturn().getValue();
        // Both the year and its tax return must be loaded, or the tap is ignored. Each message
        // variant gets the year number and the delivery timestamp as format arguments. For
        // full-year users the variant depends on whether the stored delivery type is FULL.
        if (year != null && taxReturn != null) {
            String message;
            // e1 or l1 user
            if (hasFullYearData(viewModel.getPerson().getValue())) {
                // l1 - check if a final tax return was submitted
                if (taxReturn.getDeliveryType() == TaxReturnEntity.TaxReturnDeliveryType.FULL) {
                    message = getResources().getString(R.string.dialog_tax_return_unlock_l1_full, year.getYear(), taxReturn.getDeliveryTimestamp());
                } else {
                    message = getResources().getString(R.string.dialog_tax_return_unlock_l1_part, year.getYear(), taxReturn.getDeliveryTimestamp());
                }
            } else {
                // only e1
                message = getResources().getString(R.string.dialog_tax_return_unlock_e1, year.getYear(), taxReturn.getDeliveryTimestamp());
            }
            // Only the positive button acts. The negative button has a null listener, so the
            // dialog just dismisses.
            new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                    .setTitle(getResources().getString(R.string.title_unlock, year.getYear()))
                    .setMessage(message)
                    .setPositiveButton(R.string.btn_unlock, (dialog, id) -> confirmUnlock(dialog, id))
                    .setNegativeButton(R.string.btn_cancel, null)
                    .show();
        }
    }

    private void showLockConfirmDialog(View view) {
        // ask for confirmation before locking the year
        FiscalYearEntity year = viewModel.getSelectedYear().getValue();
        TaxReturnEntity taxReturn = viewModel.getTaxReturn().getValue();
        // Uses the same presence check as showUnlockDialog. A confirmed lock goes to markSubmitted
        // through confirmLock.
        if (year != null && taxReturn != null) {
            new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                    .setTitle(getResources().getString(R.string.title_lock, year.getYear()))
                    .setMessage(R.string.dialog_tax_return_lock)
                    .setPositiveButton(R.string.btn_lock, (dialog, id) -> confirmLock(dialog, id))
                    .setNegativeButton(R.string.btn_cancel, null)
                    .show();
        }
    }

    /**
     * Reached from submitButton through onLockClick. elapsedRealtime is used for the debounce, so
     * changes to the wall clock do not affect it.
     */
    private void showLockDialog() {
        // ignore repeated clicks within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        // Only accepted clicks store a timestamp. Example: clicks at 5000, 5600, 6200 and 6800 ms.
        // The first is accepted, the second is dropped (600 < 1000), the third is accepted (6200 -
        // 5000 = 1200) and the fourth is dropped.
        lastClickTime = SystemClock.elapsedRealtime();
        // Full-year users go straight to a precalculation under the progress dialog. Everyone
        // else, including a null person, first sees the first-time dialog. Its positive button
        // calls the same requestCalculation through confirmLockFirstTime, but without a progress
        // dialog.
        if (hasFullYearData(viewModel.getPerson().getValue())) {
            showProgress();
            // request precalculation
            viewModel.requestCalculation();
        } else {
            int year = Objects.requireNonNull(viewModel.getSelectedYear().getValue()).getYear();
            new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                    .setTitle(R.string.dialog_tax_retun_lock_e1_firsttime)
                    .setMessage(getResources().getString(R.string.dialog_tax_retun_lock_e1_firsttime_text, year))
                    .setPositiveButton(R.string.btn_lock_e1_first, (dialog, id) -> confirmLockFirstTime(dialog, id))
                    .setNegativeButton(R.string.btn_cancel, (dialog, id) -> dialog.cancel())
                    .show();

        }
    }

    /**
     * The parameters only match the dialog button callback. The unlock itself is left to
     * markUnsubmitted.
     */
    private void confirmUnlock(DialogInterface dialog, int id) {
        // allow unlock
        viewModel.markUnsubmitted();
    }

    private void confirmLock(DialogInterface dialog, int id) {
        // allow normal lock
        viewModel.markSubmitted();
    }

    private void confirmLockFirstTime(DialogInterface dialog, int id) {
        viewModel.requestCalculation();
    }


    /**
     * Bound to headerLayout. For full-year users each tap flips the confirmed flag through
     * updateSendEnabled.
     */
    private void refreshSendState(View view) {
        // start refresh of send state
        updateSendEnabled();
    }

    //region callbacks
    private void sendTaxReturn() {
        // Keeps the new dialog in progressDialog, the field that onSendResponse and onFonResponse
        // cancel. The transfer flag passed on comes from the view model.
        Timber.d("Valid session, send tax return!");
        showProgress();
        viewModel.submitTaxReturn(viewModel.isTransferInProgress());
    }

    /**
     * Observes getSubmitEnabled and ignores null. On false, the localized auth message is wrapped
     * in an exception so it can go through the same onEntrySaved path that handleSendResult uses
     * for server errors, with a null HTTP status.
     */
    private void onSessionResult(Boolean status) {
        if (status != null) {
            if (status) {
                sendTaxReturn();
            } else {
                Timber.d("Invalid session!");
                ErrorDataList errors = ErrorHandler.fromException(new Exception(getString(R.string.error_auth_0200_text)));
                navigationListener.onEntrySaved(null, errors);
                viewModel.resetState();
            }
        }
    }

    /**
     * Three-valued result. true starts the browser login through trackAndOpenCheckout. false shows
     * the authentication failure dialog and stops. null means no new session is needed, and
     * nothing happens.
     */
    private void onSessionRequestResult(Boolean status) {
        if (status != null) {
            if (status) {
                Timber.d("Request new session. Call OEGV application!");
                trackAndOpenCheckout();
            } else {
                Timber.d("Session request failed. Do not retry!");
                showMessageDialog(getString(R.string.error_authentification_failed), getString(R.string.error_authentification_sp_failed));
            }
        } else {
            Timber.d("No new session required!");
        }
    }

    /**
     * Observes getChecksPassed. A part-year user (a non-null person without full-year data) is
     * finished here: the mode is submitted, the return is marked sent and the panels are rebuilt,
     * with no submitTaxReturn call and no success dialog. A full-year or null person submits with
     * the transfer flag false.
     */
    private void onSendSessionResult(Boolean status) {
        if (status) {
            if (isPartYearUser(viewModel.getPerson().getValue())) {
                viewModel.submitTransferMode();
                viewModel.markSubmittedAndSent();
                viewModel.setStatus(TaxReturnViewModel.Status.SENT);
                bindSnapshot(viewModel.getSelectedYear().getValue(), viewModel.getTaxReturn().getValue());
                // display the current export package information
                bindExportPackage(viewModel.getSelectedYear().getValue());
            } else {
                viewModel.submitTaxReturn(false);
            }
        } else {
            Timber.w("Closed Year files were not created!");
        }
    }

    /**
     * Runs for every status value, including null. The separator and the header and placeholder
     * are updated even though bindStatusActions returns early on null. Only SENDING goes on to
     * bindSendMode.
     */
    private void onStatusChanged(TaxReturnViewModel.Status status) {
        // bind sending status indicator
        bindSendingIndicator(status);
        // bind form elements to the current status
        bindStatusActions(status);
        // toggle header and placeholder depending on the deadline
        bindPrecalcState();
        if (status == TaxReturnViewModel.Status.SENDING) {
            bindSendMode();
        }
    }

    private void bindStatusActions(TaxReturnViewModel.Status status) {
        if (status == null) {
            return;
        }

        // act on form element status
        View.OnClickListener clickHandler;
        switch (status) {
            case PRECALC:
                binding.fourteenLayout.setVisibility(View.VISIBLE);
                // Part-year users skip PRECALC. The forecast row is hidden again and the status
                // moves to COMPLETE, which the status observer then binds as the checkout row.
                if (isPartYearUser(viewModel.getPerson().getValue())) {
                    binding.fourteenLayout.setVisibility(View.GONE);
                    viewModel.setStatus(TaxReturnViewModel.Status.COMPLETE);
                }
                binding.twentyFourLayout.setVisibility(View.GONE);
                break;
            // OPEN, CHECK and COMPLETE each set the icon on twentyFiveValue and give the single
            // twentyFourValue link a new handler: OPEN opens the inbox, CHECK asks the host to
            // save, COMPLETE runs checkoutClickListener. Each call replaces the handler, so only
            // the latest status's action stays attached.
            case OPEN:
                binding.twentyFiveValue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_inbox_18dp, 0, 0, 0);
                binding.fourteenLayout.setVisibility(View.GONE);
                // show element list controls
                binding.twentyFourLayout.setVisibility(View.VISIBLE);
                clickHandler = this::openInbox;
                binding.twentyFourValue.setText(R.string.inbox_edit_invoice);
                binding.twentyFourValue.setOnClickListener(clickHandler);
                break;
            case CHECK:
                binding.twentyFiveValue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning_black_18dp, 0, 0, 0);
                binding.fourteenLayout.setVisibility(View.GONE);
                // show element list controls
                binding.twentyFourLayout.setVisibility(View.VISIBLE);
                clickHandler = this::onDetailClick;
                binding.twentyFourValue.setText(R.string.label_tax_check);
                binding.twentyFourValue.setOnClickListener(clickHandler);
                break;
            // COMPLETE leaves fourteenLayout as bindForecast last set it.
            case COMPLETE:
                binding.twentyFiveValue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mail_outline_18dp, 0, 0, 0);
                // show element list controls
                binding.twentyFourLayout.setVisibility(View.VISIBLE);
                if (hasFullYearData(viewModel.getPerson().getValue())) {
                    binding.twentyFiveTitle.setText(R.string.label_tax_text_checkout_l1);
                    binding.twentyFourValue.setText(R.string.label_tax_checkout_link_l1);
                } else {
                    binding.twentyFiveTitle.setText(R.string.label_tax_text_checkout_e1);
                    binding.twentyFourValue.setText(R.string.label_tax_checkout_link_e1);
                }
                binding.twentyFourValue.setOnClickListener(checkoutClickListener);
                break;
            // SENT and SENDING hide the same rows. The extra texts for SENDING come from
            // bindSendMode.
            case SENT:
            case SENDING:
                binding.fourteenLayout.setVisibility(View.GONE);
                // hide element list controls
                binding.twentyFourLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The cutoff is the date that isDeadlinePassed builds for the year. Before it, and unless the
     * person is part-year, the header is swapped for elevenLayout. A null person is not part-year
     * here, so it also gets elevenLayout before the cutoff. Without a selected year nothing
     * changes.
     */
    private void bindPrecalcState() {
        FiscalYearEntity year = viewModel.getSelectedYear().getValue();
        if (year != null) {
            if (!isDeadlinePassed(year) && !isPartYearUser(viewModel.getPerson().getValue())) {
                binding.headerLayout.setVisibility(View.GONE);
                binding.elevenLayout.setVisibility(View.VISIBLE);
            } else {
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.elevenLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The journal filter gets the selected year number as a decimal string. Full-year users see a
     * collapsed summary. Everyone else sees it expanded, with the e1 texts and export button
     * label, and the host is told to select the E1 menu entry.
     */
    private void bindSendMode() {
        // restrict the journal to the selected year
        if (viewModel.getSelectedYear().getValue() != null) {
            journalAdapter.getFilter().filter(Integer.toString(viewModel.getSelectedYear().getValue().getYear()));
        }
        if (hasFullYearData(viewModel.getPerson().getValue())) {
            binding.twentySixTitle.setText(R.string.tax_return_confirm);
            summaryAdapter.setExpanded(false);
        } else {
            summaryAdapter.setExpanded(true);
            binding.twentyTitle.setText(R.string.label_tax_return_sending_e1);
            binding.twentySixTitle.setText(R.string.tax_return_do_lock_hint);
            // update the send button
            binding.submitButton.setText(R.string.label_tax_export);
            navigationListener.onItemSelected(R.string.menu_tax_return_E1);
        }
    }

    /**
     * Observes getSelectedAttachment. A null value only closes the dialog.
     */
    private void onSendResponse(TaxDeclarationResponse response) {
        // cancel the send indicator
        if (progressDialog != null) {
            progressDialog.cancel();
        }

        // evaluate the result and act accordingly
        if (response != null) {
            handleSendResult(response);
        }
    }
    //endregion

    private void onDocketLockClick(View view) {
        toggleYearLock();
    }

    /**
     * Observes getTotalCount. The checks and tax return used for updateStatus are read from the
     * view model at the time of the call.
     */
    private void onOpenCountChanged(Integer pendingCount) {
        // update the status due to new open bookings detected
        updateStatus(pendingCount, viewModel.getTaxChecks().getValue(), viewModel.getTaxReturn().getValue());
    }
    //endregion

    //region Utilities
    private void trackAndOpenCheckout() {
        // build tax year url
        FiscalYearEntity year = viewModel.getSelectedYear().getValue();
        if (year != null) {
            // Builds a relative path from the year id. Locale.ROOT keeps the digits ASCII on every
            // device locale. Example: id 42, transfer in progress, mode COMMIT gives
            // "42/tax/preCalculate?finalConveyance=true". A null mode adds no query.
            String url = String.format(Locale.ROOT, "%d/tax", year.getId());
            if (viewModel.isTransferInProgress()) {
                url += "/preCalculate";
            }
            if (viewModel.getTransferMode().getValue() != null) {
                if (viewModel.getTransferMode().getValue() == TaxReturnViewModel.TransferMode.COMMIT) {
                    url += "?finalConveyance=true";
                } else {
                    url += "?finalConveyance=false";
                }
            }
            // The path is stored in the AppConfig singleton before requestUri is called. Any value
            // that getUri emits is opened in the browser by openUri, through the observer set up
            // in onActivityCreated.
            AppConfig.getInstance().setUrl(url);
            viewModel.getResourceProvider().requestUri();
        }
    }

    /**
     * Bound to sectionThreeValue. A complete year is reported with onPositionChanged and any other
     * year with onYearChanged, in both cases by year number.
     */
    private void toggleYearLock() {
        FiscalYearEntity year = Objects.requireNonNull(viewModel.getSelectedYear().getValue());
        if (year.isComplete()) {
            navigationListener.onPositionChanged(year.getYear());
        } else {
            navigationListener.onYearChanged(year.getYear());
        }
    }

    private void requestForecast() {
        if (viewModel.getSelectedYear().getValue() != null) {
            int year = viewModel.getSelectedYear().getValue().getYear();
            navigationListener.onYearChanged(year);
        }
    }

    /**
     * Null inputs count as zero open bookings, zero flagged checks and no forecast timestamp.
     * Priority runs in this order: complete year gives SENT, SENDING stays SENDING, then PRECALC,
     * OPEN, CHECK, COMPLETE. Example: open 0, checks 2 and a timestamp give CHECK. Open 0, checks
     * 0 and no timestamp give PRECALC. Open 3 with checks 2 gives OPEN.
     */
    private void updateStatus(Integer openCount, List<TaxCheckTypeHolder> taxChecks, TaxReturnEntity taxReturn) {
        // adjust counters
        if (openCount == null) {
            openCount = 0;
        }
        int flaggedChecks = taxChecks != null ? taxChecks.size() : 0;
        Date precalculationTimestamp = taxReturn != null ? taxReturn.getForecastTimestamp() : null;

        // set form status
        if (viewModel.getSelectedYear().getValue() != null && viewModel.getSelectedYear().getValue().isComplete()) {
            viewModel.setStatus(TaxReturnViewModel.Status.SENT);
        } else if (viewModel.getStatus().getValue() == TaxReturnViewModel.Status.SENDING) {
            viewModel.setStatus(TaxReturnViewModel.Status.SENDING);
        } else if (precalculationTimestamp == null && openCount == 0 && flaggedChecks == 0) {
            viewModel.setStatus(TaxReturnViewModel.Status.PRECALC);
        } else if (openCount > 0) {
            viewModel.setStatus(TaxReturnViewModel.Status.OPEN);
        } else if (flaggedChecks > 0) {
            viewModel.setStatus(TaxReturnViewModel.Status.CHECK);
        } else {
            viewModel.setStatus(TaxReturnViewModel.Status.COMPLETE);
        }
    }

    /**
     * The dialog cannot be cancelled by the user, so it closes only when onSendResponse or
     * onFonResponse call cancel. Each call creates a new dialog and overwrites the field.
     */
    private void showProgress() {
        // show progress
        progressDialog = new ProgressDialog(requireContext(), R.style.AppTheme_Dialog);
        progressDialog.setTitle(R.string.dialog_title_connection);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.dialog_text_connection));
        progressDialog.show();
    }

    /**
     * Clears the button label while the spinner shows. resetRefreshButton undoes both.
     */
    private void showLoadingPanel() {
        binding.progress.setVisibility(View.VISIBLE);
        binding.twelveButton.setText("");
    }

    /**
     * INVISIBLE rather than GONE keeps the spinner's space in the layout. The label says refresh
     * only when the current return already has a forecast.
     */
    private void resetRefreshButton() {
        binding.progress.setVisibility(View.INVISIBLE);
        if (viewModel.getTaxReturn().getValue() != null && viewModel.getTaxReturn().getValue().getForecast() != null) {
            binding.twelveButton.setText(R.string.action_refresh);
        } else {
            binding.twelveButton.setText(R.string.action_activate);
        }
    }
    //endregion

    //region FON and Closed Year Result Handling
    private void onFonResponse(PreCalculationResponse response) {
        // cancel the send indicator
        resetRefreshButton();
        if (progressDialog != null) {
            progressDialog.cancel();
        }

        // evaluate the result and act accordingly
        if (response != null) {
            handleFonResult(response);
        }
    }

    /**
     * resetState runs after both success and failure. Server error data goes to the host together
     * with its HTTP status. A failure without error data gets the generic dialog.
     */
    private void handleSendResult(TaxDeclarationResponse taxDeclarationResponse) {
        if (taxDeclarationResponse.isSuccess()) {
            viewModel.submitTransferMode();
            viewModel.markSubmittedAndSent();
            viewModel.setStatus(TaxReturnViewModel.Status.SENT);
            bindSnapshot(viewModel.getSelectedYear().getValue(), viewModel.getTaxReturn().getValue());
            // display the current export package information
            bindExportPackage(viewModel.getSelectedYear().getValue());
            showSendSuccess();
        } else {
            if (taxDeclarationResponse.getErrorData() != null) {
                // push error to the info panel
                navigationListener.onEntrySaved(taxDeclarationResponse.getHttpStatus(), taxDeclarationResponse.getErrorData());
            } else {
                showMessageDialog(getString(R.string.dialog_title_fon_no_success), getString(R.string.dialog_message_fon_no_success_no_error));
            }
        }
        viewModel.resetState();
    }

    /**
     * COMMIT selects the full texts. NORMAL or a null mode selects the partial ones. Both messages
     * get the year number.
     */
    private void showSendSuccess() {
        // displays an alert after successful transmission
        TaxReturnViewModel.TransferMode mode = viewModel.getTransferMode().getValue();
        int year = Objects.requireNonNull(viewModel.getSelectedYear().getValue()).getYear();
        String title;
        String message;
        if (mode == TaxReturnViewModel.TransferMode.COMMIT) {
            title = getString(R.string.dialog_tax_return_success_title_l1_full);
            message = getString(R.string.dialog_tax_return_success_text_l1_full, year);
        } else {
            title = getString(R.string.dialog_tax_return_success_title_l1_part);
            message = getString(R.string.dialog_tax_return_success_text_l1_part, year);
        }
        showMessageDialog(title, message);
    }

    private void handleFonResult(PreCalculationResponse preCalculationResponse) {
        // A missing inner response, or a status other than "OK", stores a record with a null
        // forecast and then reports the error data or shows the generic dialog.
        if (preCalculationResponse.getTaxDeclarationPreCalculationResponse() != null && preCalculationResponse.getTaxDeclarationPreCalculationResponse().getStatus().equals("OK")) {
            int amount = 0;
            // find SPRUCH parameter
            for (PreCalculationParameter parameter : preCalculationResponse.getTaxDeclarationPreCalculationResponse().getParameterliste()) {
                if (parameter.getParameterName().equals("SPRUCH")) {
                    BigDecimal bigDecimal = new BigDecimal(parameter.getParameterValue());
                    if (preCalculationResponse.getTaxDeclarationPreCalculationResponse().getCode().equals("AF131") ||
                            preCalculationResponse.getTaxDeclarationPreCalculationResponse().getCode().equals("AF133")) {
                        bigDecimal = bigDecimal.negate();
                    }
                    // Shifts two decimal places and truncates toward zero. Example: "123.45" gives
                    // 12345, or -12345 when the code is one of the two listed. "10.005" gives
                    // 1000.5, which becomes 1000. A value that is not numeric makes the BigDecimal
                    // constructor throw NumberFormatException.
                    amount = bigDecimal.movePointRight(2).intValue();
                }
            }
            // take over the forecast
            viewModel.saveTaxReturn(amount);
        } else {
            // save a record without forecast
            viewModel.saveTaxReturn(null);
            // something went wrong
            if (preCalculationResponse.getErrorData() != null) {
                // push error to the info panel
                navigationListener.onEntrySaved(preCalculationResponse.getHttpStatus(), preCalculationResponse.getErrorData());
            } else {
                showMessageDialog(getString(R.string.dialog_title_fon_no_success), getString(R.string.dialog_message_fon_no_success_no_error));
            }
        }
        viewModel.resetState();
    }

    /**
     * Single OK button that cancels the dialog. Used for auth, send and forecast messages.
     */
    private void showMessageDialog(String title, String message) {
        new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.btn_ok, (dialog, id) -> dialog.cancel())
                .show();
    }

    /**
     * For a complete year, the panel shows the year's modified timestamp, or is hidden when there
     * is none. Otherwise the panel is always shown. The per-year e1 title is used only while
     * SENDING for a part-year user. A null year leaves the panel untouched.
     */
    private void bindExportPackage(FiscalYearEntity year) {
        if (year != null) {
            if (year.isComplete()) {
                // update labels and display the export date
                Date timestamp = year.getModified();
                if (timestamp != null) {
                    binding.summaryLayout.setVisibility(View.VISIBLE);
                    binding.sectionThreeTitle.setText(R.string.label_tax_export_package_modified);
                    binding.summaryValue.setText(getResources().getString(R.string.label_tax_export_package_live_timestamp, timestamp));
                } else {
                    binding.summaryLayout.setVisibility(View.GONE);
                }
            } else {
                binding.summaryLayout.setVisibility(View.VISIBLE);
                if (viewModel.getStatus().getValue() == TaxReturnViewModel.Status.SENDING && isPartYearUser(viewModel.getPerson().getValue())) {
                    binding.sectionThreeTitle.setText(getResources().getString(R.string.label_tax_export_package_live_e1, year.getYear()));
                } else {
                    binding.sectionThreeTitle.setText(R.string.label_tax_export_package_live_l1);
                }
            }
        }
    }

    /**
     * Bound to sectionOne. It asks the host for onNewFiscalYear.
     */
    private void onExportClick(View view) {
        if (viewModel.getStatus().getValue() != TaxReturnViewModel.Status.SENDING) {
            navigationListener.onNewFiscalYear();
        }
    }

    /**
     * Bound to sectionTwo. It asks the host for onPreviousRequested.
     */
    private void onDownloadClick(View view) {
        if (viewModel.getStatus().getValue() != TaxReturnViewModel.Status.SENDING) {
            navigationListener.onPreviousRequested();
        }
    }

    /**
     * Bound to thirdList. It asks the host for onResetRequested.
     */
    private void onDetailsClick(View view) {
        if (viewModel.getStatus().getValue() != TaxReturnViewModel.Status.SENDING) {
            navigationListener.onResetRequested();
        }
    }
    //endregion

    //region Display Values
    private void updateTaxYearMap(Map<Long, List<TaxHolder>> typeListMap) {
        // A null or empty map is ignored, so the categories shown before stay. invalidate asks the
        // list to redraw after the full data-set change.
        if (typeListMap != null && typeListMap.size() > 0) {
            entryAdapter.updateCategories(typeListMap);
            entryAdapter.notifyDataSetChanged();
            binding.secondList.invalidate();
        }
    }

    /**
     * Without a person, or without a docket update timestamp, the title is hidden and the adapter
     * is emptied whatever list arrives. Example: three employers show the count title with 3. An
     * empty or null list shows the "none" title.
     */
    private void updateDockets(List<EmployerEntity> employerEntities) {
        // display waiting docket entries
        if (viewModel.getPerson().getValue() == null || viewModel.getPerson().getValue().getDocketsLastUpdateTimestamp() == null) {
            binding.summaryTitle.setVisibility(View.GONE);
            ArrayList<EmployerEntity> empty = new ArrayList<>();
            docketAdapter.setDockets(empty);
        } else if (employerEntities != null && employerEntities.size() > 0) {
            binding.summaryTitle.setText(getString(R.string.dockets_number_tax_return, employerEntities.size()));
            binding.summaryTitle.setVisibility(View.VISIBLE);
            docketAdapter.setDockets(employerEntities);
        } else {
            binding.summaryTitle.setText(R.string.dockets_number_tax_return_none);
            binding.summaryTitle.setVisibility(View.VISIBLE);
            ArrayList<EmployerEntity> empty = new ArrayList<>();
            docketAdapter.setDockets(empty);
        }
        docketAdapter.notifyDataSetChanged();
    }

    /**
     * A null entry list becomes an empty one, so the adapter gets the new grouping even before
     * entries load.
     */
    private void updateTaxItems(List<TaxCheckTypeHolder> holderList) {
        // display entries together with their checks
        List<ChildEntity> entries = viewModel.getIncomeEntries().getValue() != null ? viewModel.getIncomeEntries().getValue() : new ArrayList<>();
        entryAdapter.updateChildren(entries, groupByCategory(holderList));
    }

    /**
     * A null person gets the full-year text even when the group is the "no occupation group"
     * entry. A set from or to value gives the part-year text with both values as arguments.
     * Otherwise the group name is compared with the localized "no occupation group" string.
     */
    private void bindOccupation(OccupationGroupEntity entity) {
        String occupationDescription;
        if (entity != null) {
            UserEntity person = viewModel.getPerson().getValue();
            if (person == null) {
                occupationDescription = getString(R.string.label_tax_user_occupation_description_full_year, entity.getName());
            } else if (person.getOccupationGroupFrom() != null || person.getOccupationGroupTo() != null) {
                occupationDescription = getString(R.string.label_tax_user_occupation_description_part_year, entity.getName(), person.getOccupationGroupFrom(), person.getOccupationGroupTo());
            } else {
                if (!entity.getName().equals(getString(R.string.no_occupation_group))) {
                    occupationDescription = getString(R.string.label_tax_user_occupation_description_full_year, entity.getName());
                } else {
                    occupationDescription = getString(R.string.occupation_group_none);
                }
            }
        } else {
            occupationDescription = getString(R.string.occupation_group_none);
        }
        binding.elevenTitle.setText(occupationDescription);
    }

    /**
     * Any mode other than COMMIT, including null, gives the partial label.
     */
    private void setSendButtonText(TaxReturnViewModel.TransferMode mode) {
        // sets the text depending on the required action
        String text;
        if (mode == TaxReturnViewModel.TransferMode.COMMIT) {
            // submit button
            text = getResources().getString(R.string.label_tax_send_l1_full);
        } else {
            // transfer button
            text = getResources().getString(R.string.label_tax_send_l1_part);
        }
        // update the send button
        binding.submitButton.setText(text);
    }

    /**
     * Only NORMAL changes visibility. Other modes leave twentySixTitle as it was.
     */
    private void onTransferModeChanged(TaxReturnViewModel.TransferMode mode) {
        setSendButtonText(mode);
        if (mode == TaxReturnViewModel.TransferMode.NORMAL) {
            binding.twentySixTitle.setVisibility(View.GONE);
        }
    }

    /**
     * A null person hides the whole sectionOne block. Otherwise each optional row is shown or
     * hidden depending on whether its value is present.
     */
    private void bindUserData(UserEntity person) {
        String descriptionText = "";
        if (person != null) {
            // full name
            if (person.getLastName() != null && person.getLastName().length() > 0 && person.getFirstName() != null && person.getFirstName().length() > 0) {
                // A full name needs a non-empty last name and first name. Otherwise whichever of
                // the two is non-empty is shown. With neither, the name row is hidden.
                // A null first name counts as empty.
                binding.tenTitle.setText(getString(R.string.label_tax_user_name_full, person.getFirstName(), person.getLastName()));
            } else if (person.getFirstName() != null && person.getFirstName().length() > 0) {
                binding.tenTitle.setText(getString(R.string.label_tax_user_name_partial, person.getFirstName()));
            } else if (person.getLastName() != null && person.getLastName().length() > 0) {
                binding.tenTitle.setText(getString(R.string.label_tax_user_name_partial, person.getLastName()));
            } else {
                binding.nineLayout.setVisibility(View.GONE);
            }
            // social security number
            if (person.getSocialSecurity() != null) {
                // set text and visibility
                binding.twentyValue.setVisibility(View.VISIBLE);
                binding.twentyValue.setText(getString(R.string.title_coredata_socialsecurity, person.getSocialSecurity()));
            } else {
                binding.twentyValue.setVisibility(View.GONE);
            }
            // birthday
            if (person.getBirthday() != null) {
                // set text and visibility
                binding.title.setVisibility(View.VISIBLE);
                binding.title.setText(getString(R.string.title_coredata_birthday, FormatUtils.formatDottedDate(person.getBirthday())));
            } else {
                binding.title.setVisibility(View.GONE);
            }
            // Example: a single parent who is also the sole earner gets both labels joined by ",
            // ". If neither flag is set, the empty-description label is shown instead.
            if (person.isSingleParent()) {
                descriptionText = getString(R.string.label_forecast_me_description_singleparent);
            }
            if (person.isSoleEarner()) {
                if (descriptionText.length() > 0) {
                    descriptionText = descriptionText + ", " + getString(R.string.label_forecast_me_description_loneearn);
                } else {
                    descriptionText = getString(R.string.label_forecast_me_description_loneearn);
                }
            }
            if (!person.isSingleParent() && !person.isSoleEarner()) {
                descriptionText = getString(R.string.label_forecast_me_description_empty);
            }
            // contact and bank data
            if (person.getEmail() != null && person.getEmail().length() > 0) {
                binding.nineNote.setVisibility(View.VISIBLE);
                binding.nineNote.setText(getString(R.string.label_tax_user_data_mail, person.getEmail()));
            } else {
                binding.nineNote.setVisibility(View.GONE);
            }
            if (person.getPhone() != null && person.getPhone().length() > 0) {
                binding.tenValue.setVisibility(View.VISIBLE);
                binding.tenValue.setText(getString(R.string.label_tax_user_data_telephone, person.getPhone()));
            } else {
                binding.tenValue.setVisibility(View.GONE);
            }
            // The IBAN passes through FormatUtils.applyAccountMask before display. Empty and null
            // values hide the row.
            if (person.getBankIban() != null && person.getBankIban().length() > 0) {
                binding.eightValue.setVisibility(View.VISIBLE);
                binding.eightValue.setText(getString(R.string.label_tax_user_data_bank, FormatUtils.applyAccountMask(person.getBankIban())));
            } else {
                binding.eightValue.setVisibility(View.GONE);
            }
            // description
            binding.nineTitle.setText(descriptionText);
            // optional occupation description field
            if (person.getOccupationDescription() != null) {
                binding.elevenValue.setText(person.getOccupationDescription());
                binding.elevenValue.setVisibility(View.VISIBLE);
            } else {
                binding.elevenValue.setVisibility(View.GONE);
            }
            // reimbursement costs
            if (person.getReimbursement() > 0) {
                binding.nineteenTitle.setText(getString(R.string.label_tax_user_data_reimbursement, FormatUtils.formatCurrencySuperscript(person.getReimbursement())));
            } else {
                binding.nineteenTitle.setText(R.string.label_tax_user_data_no_reimbursement);
            }
            // The diet row is shown only from 25 percent upwards and with a diet type. Example: 30
            // percent with TYPE_G shows the g diet label. Any other type shows the "no diet"
            // label.
            if (person.getDisabledPercentage() > 0) {
                binding.sectionOneValue.setText(getString(R.string.label_tax_disability, person.getDisabledPercentage()));
                if (person.getDisabledPercentage() >= 25 && person.getDisabledDietType() != null) {
                    binding.sectionOneTitle.setVisibility(View.VISIBLE);
                    switch (person.getDisabledDietType()) {
                        case TYPE_M:
                            binding.sectionOneTitle.setText(getString(R.string.title_diet, getString(R.string.child_diet_m)));
                            break;
                        case TYPE_G:
                            binding.sectionOneTitle.setText(getString(R.string.title_diet, getString(R.string.child_diet_g)));
                            break;
                        case TYPE_Z:
                            binding.sectionOneTitle.setText(getString(R.string.title_diet, getString(R.string.child_diet_z)));
                            break;
                        default:
                            binding.sectionOneTitle.setText(getString(R.string.title_diet, getString(R.string.child_diet_no)));
                            break;
                    }
                }
            } else {
                binding.sectionOneValue.setText(R.string.label_tax_no_own_disability);
                binding.sectionOneTitle.setVisibility(View.GONE);
            }
            // A null docket count is shown as 0, so the row is visible in every case.
            if (person.getDocketsCount() != null) {
                binding.sectionOneNote.setText(getString(R.string.dockets_count_tax_return, person.getDocketsCount()));
            } else {
                binding.sectionOneNote.setText(getString(R.string.dockets_count_tax_return, 0));
            }
            binding.sectionOneNote.setVisibility(View.VISIBLE);
            // status flags
            if (person.getOtherIncome330Status() != null && person.getOtherIncome330Status()) {
                binding.elevenNote.setVisibility(View.VISIBLE);
                binding.elevenNote.setText(R.string.label_user_tax_status_330);
            } else {
                binding.elevenNote.setVisibility(View.GONE);
            }
            // free amount tax return
            if (person.getTaxFreeAmountRequested() != null) {
                binding.twentyTwoTitle.setVisibility(View.VISIBLE);
                if (person.getTaxFreeAmountRequested() && person.getTaxFreeAmount() != null) {
                    CharSequence taxFreeAmount = FormatUtils.formatCurrencySuperscript(person.getTaxFreeAmount());
                    binding.twentyTwoTitle.setText(getString(R.string.label_user_tax_free_amount_tax_return_yes, taxFreeAmount));
                } else {
                    binding.twentyTwoTitle.setText(R.string.label_user_tax_free_amount_tax_return_no);
                }
            } else {
                binding.twentyTwoTitle.setVisibility(View.GONE);
            }
        } else {
            binding.sectionOne.setVisibility(View.GONE);
        }
    }

    /**
     * Name rules match bindUserData, but an absent name shows the no-data text instead of hiding
     * the row. twentyThreeValue is set only in the null-partner branch.
     */
    private void bindPartner(PartnerEntity person) {
        if (person != null) {
            if (person.getLastName() != null && person.getLastName().length() > 0 && person.getFirstName() != null && person.getFirstName().length() > 0) {
                binding.twelveValue.setText(getString(R.string.label_tax_partner_name_full, person.getFirstName(), person.getLastName()));
            } else if (person.getFirstName() != null && person.getFirstName().length() > 0) {
                binding.twelveValue.setText(getString(R.string.label_tax_partner_name_partial, person.getFirstName()));
            } else if (person.getLastName() != null && person.getLastName().length() > 0) {
                binding.twelveValue.setText(getString(R.string.label_tax_partner_name_partial, person.getLastName()));
            } else {
                binding.twelveValue.setText(R.string.no_data_partner);
            }
            if (person.getSocialSecurity() != null) {
                // set visibility and text
                binding.twentyOneTitle.setVisibility(View.VISIBLE);
                binding.twentyOneTitle.setText(getString(R.string.title_coredata_socialsecurity, person.getSocialSecurity()));
            } else {
                binding.twentyOneTitle.setVisibility(View.GONE);
            }
            if (person.getBirthday() != null) {
                // set visibility and text
                binding.twelveTitle.setVisibility(View.VISIBLE);
                binding.twelveTitle.setText(getString(R.string.title_coredata_birthday, FormatUtils.formatDottedDate(person.getBirthday())));
            } else {
                binding.twelveTitle.setVisibility(View.GONE);
            }
            if (person.getMarried() != null) {
                // set visibility and text
                binding.eightTitle.setVisibility(View.VISIBLE);
                binding.eightTitle.setText(getString(R.string.label_married_since, FormatUtils.formatDottedDate(person.getMarried())));
            } else {
                binding.eightTitle.setVisibility(View.GONE);
            }
            // The income row needs both a selected year and a salary flag. The year number fills
            // the text.
            if (viewModel.getSelectedYear().getValue() != null && person.getSalaryAbove() != null) {
                // show income status
                binding.sixTitle.setVisibility(View.VISIBLE);
                if (person.getSalaryAbove()) {
                    binding.sixTitle.setText(getString(R.string.tax_partner_income_above, viewModel.getSelectedYear().getValue().getYear()));
                } else {
                    binding.sixTitle.setText(getString(R.string.tax_partner_income_below, viewModel.getSelectedYear().getValue().getYear()));
                }
            } else {
                // hide income status
                binding.sixTitle.setVisibility(View.GONE);
            }
        } else {
            // no partner
            binding.twentyThreeValue.setText(R.string.label_tax_partner_no_name);
            binding.twelveValue.setText(R.string.no_data_partner);
            binding.twentyOneTitle.setVisibility(View.GONE);
            binding.twelveTitle.setVisibility(View.GONE);
            binding.eightTitle.setVisibility(View.GONE);
            binding.sixTitle.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty list shows the entries with the current checks grouped by child number.
     * Otherwise the empty state is shown and its click listener is set again.
     */
    private void bindEntries(List<ChildEntity> entries) {
        if (entries != null && entries.size() > 0) {
            binding.tenLayout.setVisibility(View.GONE);
            binding.secondList.setVisibility(View.VISIBLE);
            entryAdapter.updateChildren(entries, groupByCategory(viewModel.getTaxChecks().getValue()));
        } else {
            // show the empty state
            binding.tenLayout.setVisibility(View.VISIBLE);
            binding.tenLayout.setOnClickListener(view -> onEmptyStateClick(view));
            binding.secondList.setVisibility(View.GONE);
        }
        // countUnsettledEntries turns a count of 0 into null, so the null check and the > 0 check
        // together hide the line.
        Integer unsettledCount = countUnsettledEntries(entries);
        if (unsettledCount != null && unsettledCount > 0) {
            binding.nineValue.setVisibility(View.VISIBLE);
            binding.nineValue.setText(getString(R.string.label_tax_user_kindfb, unsettledCount));
        } else {
            binding.nineValue.setVisibility(View.GONE);
            binding.nineValue.setText("");
        }
    }

    /**
     * Selects by id. If the id is not in the adapter's list (index -1), the first item is
     * selected, so scrolling never gets a negative position.
     */
    private void updateYearPosition(FiscalYearEntity year) {
        if (year != null) {
            journalAdapter.selectYear(year.getId());
            if (journalAdapter.getSelectedIndex() == -1) {
                journalAdapter.setSelectedIndex(0);
            }
            this.binding.sixList.smoothScrollToPosition(journalAdapter.getSelectedIndex());
        }
    }

    /**
     * A null list becomes an empty one, so the adapter never receives null.
     */
    private void submitSummaryItems(List<TaxHolder> attachmentTypes) {
        if (attachmentTypes != null) {
            summaryAdapter.setCategories(attachmentTypes);
        } else {
            summaryAdapter.setCategories(new ArrayList<>());
        }
    }

    /**
     * Same null handling as submitSummaryItems, for the journal of years.
     */
    private void submitJournalEntries(List<FiscalYearEntity> years) {
        if (years != null) {
            journalAdapter.updateYears(years);
        } else {
            journalAdapter.updateYears(new ArrayList<>());
        }
    }
    //endregion

    //region Status Panel Management
    private void bindSendingIndicator(TaxReturnViewModel.Status status) {
        // show the indicator while sending
        if (status == TaxReturnViewModel.Status.SENDING) {
            binding.separator.setVisibility(View.VISIBLE);
        } else {
            binding.separator.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only for a complete year with a loaded return. FULL and PARTIAL use the l1 texts. Any
     * other delivery type, including null, uses the e1 texts. A null year leaves the panel
     * unchanged.
     */
    private void bindSnapshot(FiscalYearEntity selectedYear, TaxReturnEntity taxReturn) {
        if (selectedYear != null) {
            if (selectedYear.isComplete() && taxReturn != null) {
                binding.sectionFourLayout.setVisibility(View.VISIBLE);
                if (taxReturn.getDeliveryType() == TaxReturnEntity.TaxReturnDeliveryType.FULL) {
                    binding.sectionFiveTitle.setText(R.string.label_tax_export_package_snapshot_l1_full);
                    binding.sectionFourTitle.setText(getResources().getString(R.string.label_tax_export_package_snapshot_timestamp_l1, taxReturn.getDeliveryTimestamp()));
                } else if (taxReturn.getDeliveryType() == TaxReturnEntity.TaxReturnDeliveryType.PARTIAL) {
                    binding.sectionFiveTitle.setText(R.string.label_tax_export_package_snapshot_l1_part);
                    binding.sectionFourTitle.setText(getResources().getString(R.string.label_tax_export_package_snapshot_timestamp_l1, taxReturn.getDeliveryTimestamp()));

                } else {
                    binding.sectionFiveTitle.setText(R.string.label_tax_export_package_snapshot_e1);
                    binding.sectionFourTitle.setText(getResources().getString(R.string.label_tax_export_package_snapshot_timestamp_e1, taxReturn.getDeliveryTimestamp()));
                }
            } else {
                binding.sectionFourLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Observes getTaxReturn. It redraws both panels for the current year, then the forecast, which
     * also recomputes the status.
     */
    private void onTaxReturnChanged(TaxReturnEntity taxReturn) {
        // display the submitted snapshot information
        bindSnapshot(viewModel.getSelectedYear().getValue(), taxReturn);
        // display the current export package information
        bindExportPackage(viewModel.getSelectedYear().getValue());
        // update forecast display
        bindForecast(taxReturn);
    }

    /**
     * For non-part-year persons the request row appears when there is no forecast yet, or when the
     * return was modified after the forecast timestamp. Example: a return modified after its
     * forecast timestamp shows the row again.
     */
    private void bindForecast(TaxReturnEntity taxReturn) {
        if (taxReturn != null) {
            if (!isPartYearUser(viewModel.getPerson().getValue()) && (
                    taxReturn.getForecast() == null ||
                            (taxReturn.getModified() != null &&
                                    taxReturn.getForecastTimestamp() != null &&
                                    taxReturn.getModified().after(taxReturn.getForecastTimestamp())))) {
                binding.fourteenLayout.setVisibility(View.VISIBLE);
            } else {
                binding.fourteenLayout.setVisibility(View.GONE);
            }
            if (taxReturn.getForecast() != null) {
                binding.twelveButton.setText(R.string.action_refresh);
            } else {
                binding.twelveButton.setText(R.string.action_activate);
            }
            // The sign of the stored forecast picks the title. The amount and timestamp are
            // formatted into the two values.
            if (taxReturn.getForecast() != null && !isPartYearUser(viewModel.getPerson().getValue())) {
                binding.thirteenLayout.setVisibility(View.VISIBLE);
                if (taxReturn.getForecast() < 0) {
                    binding.eighteenTitle.setText(R.string.tax_return_forecast_negative);
                } else {
                    binding.eighteenTitle.setText(R.string.tax_return_forecast_positive);
                }
                binding.eighteenValue.setText(FormatUtils.formatCurrencySpanned(taxReturn.getForecast(), 0.5f, 1.0f));
                binding.seventeenValue.setText(getString(R.string.tax_return_forecast_timestamp, taxReturn.getForecastTimestamp()));
            } else {
                binding.thirteenLayout.setVisibility(View.GONE);
            }
        } else {
            binding.twelveButton.setText(R.string.action_activate);
            binding.thirteenLayout.setVisibility(View.GONE);
        }

        // Ends with updateStatus so that a new or cleared forecast timestamp can switch between
        // PRECALC and the later states.
        updateStatus(viewModel.getTotalCount().getValue(), viewModel.getTaxChecks().getValue(), taxReturn);
    }

    /**
     * Before the cutoff, anyone who is not part-year stays unconfirmed. After it, full-year users
     * flip the flag on each call (false becomes true, true becomes false). Everyone else,
     * including a null person, is set to confirmed.
     */
    private void updateSendEnabled() {
        if (viewModel.getSelectedYear().getValue() == null) {
            return;
        }
        if (!isDeadlinePassed(viewModel.getSelectedYear().getValue()) && !isPartYearUser(viewModel.getPerson().getValue())) {
            viewModel.setConfirmed(false);
        } else if (hasFullYearData(viewModel.getPerson().getValue())) {
            viewModel.setConfirmed(!viewModel.getConfirmed().get());
        } else {
            viewModel.setConfirmed(true);
        }
    }

    /**
     * A null person is neither part-year nor full-year, so checks on one helper do not imply the
     * other.
     */
    private boolean isPartYearUser(UserEntity personEntity) {
        return personEntity != null && !hasFullYearData(personEntity);
    }

    /**
     * The BooleanUtils calls treat null flags as false. Example: FON status true and other income
     * false gives true. Other income null gives false.
     */
    private boolean hasFullYearData(UserEntity personEntity) {
        return personEntity != null && org.apache.commons.lang3.BooleanUtils.isTrue(personEntity.getOtherIncomeFONStatus()) && org.apache.commons.lang3.BooleanUtils.isFalse(personEntity.getOtherIncomeStatus());
    }

    /**
     * Dereferences the year directly, so a year must be passed. Closed years show the red locked
     * label with the unlock handler. Open years show their year number with the lock handler.
     */
    private void bindLockState(FiscalYearEntity year) {
        boolean isComplete = year.isComplete();
        boolean isClosed = year.isClosed();

        // lock option is only shown for complete years
        if (isComplete) {
            binding.sevenLayout.setVisibility(View.VISIBLE);
            if (isClosed) {
                binding.sevenTitle.setText(R.string.label_tax_locked);
                binding.sevenTitle.setTextColor(getResources().getColor(R.color.earRed, null));
                binding.sevenTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_closed_24dp, 0, 0, 0);
                binding.sevenValue.setText(R.string.label_tax_do_unlock);
                binding.sevenValue.setOnClickListener(unlockClickListener);
            } else {
                binding.sevenTitle.setText(getResources().getString(R.string.label_tax_unlocked, year.getYear()));
                binding.sevenTitle.setTextColor(getResources().getColor(R.color.earBlack, null));
                binding.sevenTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_open_24dp, 0, 0, 0);
                binding.sevenValue.setText(R.string.label_tax_do_lock);
                binding.sevenValue.setOnClickListener(lockClickListener);
            }
        } else {
            binding.sevenLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The forecast button is enabled and its subtitle shown only once the cutoff has been reached.
     */
    private void bindRequestState(FiscalYearEntity year) {
        boolean isDeadlineReached = isDeadlinePassed(year);

        // enable or disable the forecast request depending on the deadline
        if (isDeadlineReached) {
            binding.twelveButton.setEnabled(true);
            binding.sixteenTitle.setText(R.string.tax_return_forecast_request_subtitle);
            binding.sixteenLayout.setVisibility(View.VISIBLE);
        } else {
            binding.twelveButton.setEnabled(false);
            binding.sixteenTitle.setText(R.string.tax_return_forecast_request_inactive_subtitle);
            binding.sixteenLayout.setVisibility(View.GONE);
        }
    }
    //endregion

    //region Deadline Utilities
    private boolean isDeadlinePassed(FiscalYearEntity year) {
        Date referenceDate = getReferenceDate();
        // calculate tax return latest date
        Date taxReturnDate = DateUtils.februaryFirstOfNextYear(year.getYear());
        // indicate deadline reached
        return !referenceDate.before(taxReturnDate);
    }

    /**
     * When the wifi-only preference is on and the stored value is present, DateUtils.dateOf takes
     * its first argument from getLastTaxForecastCredit and keeps today's month and day. The
     * deadline checks then run against that date.
     */
    private Date getReferenceDate() {
        Date reference = Calendar.getInstance().getTime();
        // optionally replace the year by the one set in the preferences
        PreferenceStore preferences = PreferenceStore.getInstance(PreferenceManager.getDefaultSharedPreferences(requireContext()));
        if (preferences.getDataTransferWifiOnly() && preferences.getLastTaxForecastCredit() != null) {
            reference = DateUtils.dateOf(
                    preferences.getLastTaxForecastCredit(),
                    DateUtils.getMonth(reference),
                    DateUtils.getDayOfMonth(reference)
            );
        }
        return reference;
    }
    //endregion

    //region Sorting Utilities
    @SuppressLint("UseSparseArrays")
    private Map<Integer, List<TaxCheckTypeHolder>> groupByCategory(List<TaxCheckTypeHolder> holderList) {
        if (holderList == null) {
            return new HashMap<>();
        } else {
            Map<Integer, List<TaxCheckTypeHolder>> groups = new HashMap<>();
            for (TaxCheckTypeHolder holder : holderList) {
                if (holder.getChildNumber() != null) {
                    Integer type = holder.getChildNumber();
                    if (groups.get(type) == null) {
                        groups.put(type, new ArrayList<>());
                    }
                    List<TaxCheckTypeHolder> list = groups.get(type);
                    if (list != null) {
                        list.add(holder);
                    }
                }
            }
            return groups;
        }
    }
    //endregion

    //region Entry Callbacks
    @Override
    public void onEntryUpdated(long categoryId, String categoryToken, String calculationRequestToken, Long cachedId) {
        // The four values are stored before onCategoryChanged, so the host can read them from the
        // shared view model when it reacts.
        if (viewModel.getStatus().getValue() != TaxReturnViewModel.Status.SENDING) {
            viewModel.setCategoryId(categoryId);
            viewModel.setRequestToken(categoryToken);
            viewModel.setCalcReference(calculationRequestToken);
            viewModel.setCachedId(cachedId);
            navigationListener.onCategoryChanged();
        }
    }

    //endregion

    //region Section Properties
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes entries added by others, so only menu_tax_report remains.
        super.onCreateOptionsMenu(menu, inflater);
        // replace the menu entries
        menu.clear();
        inflater.inflate(R.menu.menu_tax_report, menu);
    }

    /**
     * Adapters start with empty lists and are filled by the callbacks wired in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TaxReturnBinding.inflate(inflater, container, false);
        // The view model comes from the activity, so it is shared with anything else that obtains
        // it there.
        viewModel = TaxReturnActivity.obtainViewModel(requireActivity());
        binding.setViewModel(viewModel);
        // Lets the layout's own view-model bindings follow this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        this.setHasOptionsMenu(true);
        this.setRetainInstance(false);
        // tax years
        journalAdapter = new FiscalYearAdapter(new ArrayList<>(), journalItemListener);
        binding.sixList.setAdapter(journalAdapter);
        // The snap helper settles the horizontal year list on one item after a fling.
        snapHelper.attachToRecyclerView(binding.sixList);
        // summary categories
        summaryAdapter = new TaxCategoryAdapter(new ArrayList<>(), this);
        binding.firstList.setAdapter(summaryAdapter);
        LinearLayoutManager summaryAdapterLayoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);
        binding.firstList.setLayoutManager(summaryAdapterLayoutManager);
        // tax relevant entries
        entryAdapter = new ChildAdapter(requireActivity().getApplicationContext(), new ArrayList<>(), position -> onDocketItemClick(position), this);
        binding.secondList.setAdapter(entryAdapter);
        LinearLayoutManager entryAdapterLayoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);
        binding.secondList.setLayoutManager(entryAdapterLayoutManager);
        // dockets
        docketAdapter = new DocketAdapter(new ArrayList<>());
        binding.thirdList.setAdapter(docketAdapter);
        LinearLayoutManager docketAdapterLayoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);
        binding.thirdList.setLayoutManager(docketAdapterLayoutManager);
        binding.sectionOne.setOnClickListener(view -> onExportClick(view));
        binding.sectionTwo.setOnClickListener(view -> onDownloadClick(view));
        binding.thirdList.setOnClickListener(view -> onDetailsClick(view));
        binding.headerLayout.setOnClickListener(view1 -> refreshSendState(view1));
        // callback for submit/send button
        binding.submitButton.setOnClickListener(view -> onLockClick(view));
        // callback for forecast request
        binding.sectionFiveValue.setOnClickListener(view -> onForecastClick(view));
        // callback for lock toggle
        binding.sectionThreeValue.setOnClickListener(view -> onDocketLockClick(view));
        // callback for activate
        binding.twelveButton.setOnClickListener(view -> onActivateClick(view));
        return binding.getRoot();
    }

    /**
     * Bound to submitButton. The debounce and the choice of branch happen in showLockDialog.
     */
    private void onLockClick(View view) {
        // call the dialog for the lock action
        showLockDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LiveData hands its last value to new observers. Clearing the URI keeps a later observer
        // from opening the browser again with an old address.
        viewModel.getResourceProvider().getUri().setValue(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach. onAttach sets it again on the next attach.
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the export action is handled here. It opens the host's details panel.
        if (item.getItemId() == R.id.action_export) {
            // display the panel
            navigationListener.onShowDetails();
            // event was handled
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The context check skips tinting when the fragment is not attached.
        if (getContext() != null) {
            // adjust icon colour
            ImageUtils.tintMenuIcon(getContext(), menu, R.id.action_export, R.color.earWhite);
        }
    }

    /**
     * Callbacks are wired here, after onCreateView created the binding and adapters, because every handler
     * uses them. navigationListener must already be set by onAttach.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the host's selected menu entry and toggle state before any data arrives.
        navigationListener.onItemSelected(R.string.menu_tax_filing);
        navigationListener.onToggleChanged(false);
        // connect to LiveData properties
        viewModel.getTaxYears().observe(getViewLifecycleOwner(), years -> submitJournalEntries(years));
        // Mapping of results to handlers: getChecksPassed goes to onSendSessionResult,
        // getSelectedAttachment to onSendResponse, and getFormState to onFonResponse.
        viewModel.getChecksPassed().observe(getViewLifecycleOwner(), status -> onSendSessionResult(status));
        viewModel.getSelectedAttachment().observe(getViewLifecycleOwner(), fon -> onSendResponse(fon));
        viewModel.getFormState().observe(getViewLifecycleOwner(), taxReturnRequest -> onFonResponse(taxReturnRequest));
        viewModel.getSelectedYear().observe(getViewLifecycleOwner(), year -> onTaxYearChanged(year));
        viewModel.getTotalCount().observe(getViewLifecycleOwner(), openCount -> onOpenCountChanged(openCount));
        viewModel.getTaxChecks().observe(getViewLifecycleOwner(), taxChecks -> onTaxItemsChanged(taxChecks));
        viewModel.getAttachments().observe(getViewLifecycleOwner(), items -> submitSummaryItems(items));
        // user data
        viewModel.getPerson().observe(getViewLifecycleOwner(), user -> this.bindUserData(user));
        // partner data
        viewModel.getPartnerData().observe(getViewLifecycleOwner(), partner -> this.bindPartner(partner));
        // income entries
        viewModel.getIncomeEntries().observe(getViewLifecycleOwner(), incomeEntities -> this.bindEntries(incomeEntities));
        // list of open dockets
        viewModel.getEmployers().observe(getViewLifecycleOwner(), year -> updateDockets(year));
        viewModel.getGroupedAttachments().observe(getViewLifecycleOwner(), year -> updateTaxYearMap(year));
        // occupation group
        viewModel.getSelectedEntity().observe(getViewLifecycleOwner(), occupation -> bindOccupation(occupation));
        viewModel.getStatus().observe(getViewLifecycleOwner(), status -> onStatusChanged(status));
        viewModel.getTransferMode().observe(getViewLifecycleOwner(), mode -> onTransferModeChanged(mode));
        viewModel.getTaxReturn().observe(getViewLifecycleOwner(), taxReturn -> this.onTaxReturnChanged(taxReturn));
        // These two handlers only log. Observing still keeps both sources active while the view is
        // alive.
        viewModel.getAllowances().observe(getViewLifecycleOwner(), allowances -> Timber.d("PrivateAssets retrieved"));
        viewModel.getDeductions().observe(getViewLifecycleOwner(), deductions -> Timber.d("PrivateExpenses retrieved"));
        viewModel.getSubmitEnabled().observe(getViewLifecycleOwner(), this::onSessionResult);
        viewModel.getNewSessionRequired().observe(getViewLifecycleOwner(), this::onSessionRequestResult);
        // The browser is launched from here for each non-null URI that the resource provider
        // emits.
        viewModel.getResourceProvider().getUri().observe(getViewLifecycleOwner(), this::openUri);
    }
    //endregion

    //region Service Utilities
    private void openUri(Uri uri) {
        // null is ignored, which includes the value onDestroy writes.
        if (uri != null) {
            AuthIntents.launchBrowser(requireContext(), uri);
        }
    }

    /**
     * Zero is mapped to null, so callers test for a count with a null check.
     */
    private Integer countUnsettledEntries(List<ChildEntity> entries) {
        int count = TaxReportData.countQualifyingEntries(entries);
        return (count > 0) ? count : null;
    }
    //endregion

    //region View Binding
    @Override
    public void onAttach(Context context) {
        // The host activity must implement TaxActionListener. Any other host throws
        // RuntimeException when attaching.
        super.onAttach(context);
        // hook function containers
        if (context instanceof TaxActionListener) {
            this.navigationListener = (TaxActionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement TaxReturnNavigationListener");
        }
    }
    //endregion
}
