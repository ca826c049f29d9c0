/*
 * Hosts the tax return screens in one content container and implements TaxActionListener so that
 * its fragments can navigate. It swaps TaxReturnFragment, TaxCheckFragment, TaxJournalFragment and
 * TaxTransferFragment inside R.id.content. It also starts the user, partner, children, journal,
 * expense, export and errors activities, mostly for a result with request code 1 and the selected
 * fiscal year id attached. One TaxReturnViewModel, shared with the fragments through
 * obtainViewModel, holds the selected year, status, transfer mode and reload trigger. Returning
 * from a request-code-1 activity triggers a reload, and the extras set by the static start methods
 * choose the initial fiscal year and transfer mode.
 */
package at.gv.bmf.bmf2go.ui.tax;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.ContainerBinding;
import at.gv.bmf.bmf2go.domain.repository.ErrorHandler;
import at.gv.bmf.bmf2go.session.error.ErrorDataList;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;
import at.gv.bmf.bmf2go.ui.coredata.children.ChildrenActivity;
import at.gv.bmf.bmf2go.ui.coredata.partner.PartnerActivity;
import at.gv.bmf.bmf2go.ui.coredata.user.UserActivity;
import at.gv.bmf.bmf2go.ui.errors.ErrorInfo;
import at.gv.bmf.bmf2go.ui.errors.ErrorsActivity;
import at.gv.bmf.bmf2go.ui.errors.ErrorsViewModel;
import at.gv.bmf.bmf2go.ui.export.ExportActivity;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseActivity;
import at.gv.bmf.bmf2go.ui.journal.expense.PrivateJournalActivity;

import java.util.ArrayList;
import java.util.List;

public class TaxReturnActivity extends SecureActivity implements TaxActionListener {
    private ContainerBinding binding;
    private TaxReturnViewModel viewModel;
    private Drawable navigationIcon;

    /**
     * True only when a person is given, getOtherIncomeFONStatus is Boolean.TRUE and
     * getOtherIncomeStatus is Boolean.FALSE. A null flag is neither true nor false, so null in
     * either field fails the check.
     */
    private boolean isPartnerDataValid(UserEntity userEntity) {
        return userEntity != null && org.apache.commons.lang3.BooleanUtils.isTrue(userEntity.getOtherIncomeFONStatus()) && org.apache.commons.lang3.BooleanUtils.isFalse(userEntity.getOtherIncomeStatus());
    }

    /**
     * Every emission of the selected year, including null, posts true to the reload trigger. The
     * year value itself is not used.
     */
    private void onFiscalYearChanged(FiscalYearEntity fiscalYearEntity) {
        viewModel.getReloadTrigger().postValue(true);
    }

    /**
     * Runs each time the tax-year list emits, but reads the view model's current list instead of
     * the argument. It selects every year whose year number equals the fiscalyear_selected int or
     * whose id equals the EXTRA_FISCAL_YEAR long. A missing key reads as 0 from the Bundle, so
     * when only one extra is set the other is compared against 0. Each match also resets the
     * fragment stack through onRefreshRequested.
     */
    private void selectFiscalYearFromIntent(List<FiscalYearEntity> fiscalYearList) {
        if (getIntent().getExtras() != null &&
                (getIntent().hasExtra("fiscalyear_selected") || getIntent().hasExtra("EXTRA_FISCAL_YEAR"))
                && viewModel.getTaxYears().getValue() != null){
            for (FiscalYearEntity fiscalYearEntity : viewModel.getTaxYears().getValue()) {
                if (fiscalYearEntity.getYear() == getIntent().getExtras().getInt("fiscalyear_selected") ||
                        fiscalYearEntity.getId() == getIntent().getExtras().getLong("EXTRA_FISCAL_YEAR")){
                    viewModel.setSelectedYear(fiscalYearEntity);
                    onRefreshRequested();
                }
            }
        }
    }

    /**
     * Returns the activity-scoped instance, so the activity and every fragment that calls this
     * with the same activity share one view model and its LiveData.
     */
    public static TaxReturnViewModel obtainViewModel(FragmentActivity activity) {
        // Use a Factory to inject dependencies into the ViewModel
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return ViewModelProviders.of(activity, factory).get(TaxReturnViewModel.class);
    }

    private void setupWindowInsets() {
        // The listener hands the insets back unchanged
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), TaxReturnInsetsListener.INSTANCE);
    }

    private void loadNavigationIcon() {
        navigationIcon = setupToolbar();
    }

    /**
     * Adds the start fragment only when the container is empty, so a fragment restored after a
     * configuration change stays and no second copy is added.
     */
    private void showTaxReturnFragment() {
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            TaxReturnFragment fragment = TaxReturnFragment.newInstance();
            ShareUtils.commitFragment(getSupportFragmentManager(), fragment, R.id.content, TaxReturnFragment.TAG);
        }
    }

    /**
     * The fiscal year id arrives as a numeric string, and Long.valueOf throws
     * NumberFormatException for non-numeric text. EXTRA_PRECALCULATE is always added, and onCreate
     * turns its presence into setTransferInProgress(true). clearStack adds
     * FLAG_ACTIVITY_CLEAR_TOP.
     */
    public static void startForFiscalYear(Activity source, String selectedFiscalYearId, boolean clearStack){
        Intent intent = new Intent(source, TaxReturnActivity.class);
        if(clearStack) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_PRECALCULATE", 1);

        if(selectedFiscalYearId != null) {
            intent.putExtra("EXTRA_FISCAL_YEAR", Long.valueOf(selectedFiscalYearId));
        }
        source.startActivity(intent);
    }

    /**
     * Works like startForFiscalYear but without the precalculate extra. COMMIT and NORMAL each set
     * their own boolean extra. Any other mode, including null, sets neither, so onCreate leaves
     * the view model's transfer mode untouched.
     */
    public static void startWithTransferMode(Activity source, String selectedFiscalYearId, TaxReturnViewModel.TransferMode mode, boolean clearStack){
        Intent intent = new Intent(source, TaxReturnActivity.class);
        if(clearStack) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(selectedFiscalYearId != null) {
            intent.putExtra("EXTRA_FISCAL_YEAR", Long.valueOf(selectedFiscalYearId));
        }
        if(mode == TaxReturnViewModel.TransferMode.COMMIT){
            intent.putExtra("EXTRA_TRANSFER_MODE_COMMIT", true);
        }
        if(mode == TaxReturnViewModel.TransferMode.NORMAL){
            intent.putExtra("EXTRA_TRANSFER_MODE_NORMAL", true);
        }
        source.startActivity(intent);
    }

    /**
     * Opens UserActivity for a result with request code 1, which onActivityResult handles. The
     * selected year's id is attached only when a year is loaded.
     */
    @Override
    public void onNewFiscalYear() {
        Intent intent = new Intent(this, UserActivity.class);
        FiscalYearEntity selectedYear = viewModel.getSelectedYear().getValue();
        if (selectedYear != null) {
            intent.putExtra("EXTRA_FISCAL_YEAR", selectedYear.getId());
        }
        startActivityForResult(intent, 1);
    }

    /**
     * Same as onNewFiscalYear apart from EXTRA_EDIT_USER_KEY 12. onBackRequested,
     * onDeleteRequested, onNextRequested and onResetRequested follow the same pattern with keys 8,
     * 10, 9 and 11.
     */
    @Override
    public void onExportRequested() {
        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra("EXTRA_EDIT_USER_KEY", 12);
        FiscalYearEntity selectedYear = viewModel.getSelectedYear().getValue();
        if (selectedYear != null) {
            intent.putExtra("EXTRA_FISCAL_YEAR", selectedYear.getId());
        }
        startActivityForResult(intent, 1);
    }

    @Override
    public void onBackRequested() {
        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra("EXTRA_EDIT_USER_KEY", 8);
        FiscalYearEntity selectedYear = viewModel.getSelectedYear().getValue();
        if (selectedYear != null) {
            intent.putExtra("EXTRA_FISCAL_YEAR", selectedYear.getId());
        }
        startActivityForResult(intent, 1);
    }

    @Override
    public void onShowDetails() {
        Intent intent = new Intent(this, ExportActivity.class);
        intent.putExtra("isFromPrivate", true);
        startActivity(intent);
    }

    /**
     * Pushes TaxCheckFragment with a back-stack entry, so back returns to the fragment shown
     * before it.
     */
    @Override
    public void onSaveRequested() {
        /*
        Navigate to TaxCheckFragment
         */
        TaxCheckFragment fragment = TaxCheckFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, TaxCheckFragment.TAG, true);
    }

    @Override
    public void onDeleteRequested() {
        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra("EXTRA_EDIT_USER_KEY", 10);
        FiscalYearEntity selectedYear = viewModel.getSelectedYear().getValue();
        if (selectedYear != null) {
            intent.putExtra("EXTRA_FISCAL_YEAR", selectedYear.getId());
        }
        startActivityForResult(intent, 1);
    }

    @Override
    public void onRefreshRequested() {
        /*
        Navigate to TaxReturnFragment
         */
        TaxReturnFragment fragment = TaxReturnFragment.newInstance();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the first back-stack entry and
        // everything above it are popped. For example, a stack of check then transfer is emptied
        // completely before the new TaxReturnFragment is committed without a back-stack entry.
        if (supportFragmentManager.getBackStackEntryCount() > 0){
            // remove every other fragment than the root fragment (the TaxReturnFragment)
            supportFragmentManager.popBackStack(supportFragmentManager.getBackStackEntryAt(0).getName(), 1);
        }
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, TaxReturnFragment.TAG, false);
    }

    @Override
    public void onCategoryChanged() {
        TaxJournalFragment fragment = TaxJournalFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, TaxJournalFragment.TAG, true);
    }

    @Override
    public void onConfirmRequested() {
        Intent intent = new Intent(this, PrivateJournalActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onItemSelected(int stringId) {
        setToolbarTitle2(stringId);
    }

    @Override
    public void onToggleChanged(boolean visible) {
        try{
            // True shows the close icon tinted white. False restores the icon that setupToolbar
            // returned in onCreate. A missing toolbar shows up as a NullPointerException, which is
            // logged and ignored.
            setBackButtonIcon(visible ? ImageUtils.tintDrawable(this, R.drawable.ic_close_18dp, R.color.earWhite): navigationIcon);
        }catch (NullPointerException npe){
            timber.log.Timber.w("Could not set toolbar navigation icon, toolbar is null");
        }

    }

    @Override
    public void onCancelRequested() {
        TaxTransferFragment fragment = TaxTransferFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, TaxTransferFragment.TAG, true);
    }

    /**
     * Handles the toolbar home button. From the transfer fragment it marks the return COMPLETE and
     * resets to TaxReturnFragment. Otherwise it clears the confirmation. If the status is then
     * SENDING and the person passes isPartnerDataValid, it opens the transfer choice instead of
     * going back; in every other case the default back handling runs.
     */
    public void handleBackPress() {
        Fragment target = getSupportFragmentManager()
                .findFragmentById(R.id.content);
        if (target instanceof TaxTransferFragment) {
            viewModel.setStatus(TaxReturnViewModel.Status.COMPLETE);
            this.onRefreshRequested();
        } else {
            viewModel.setConfirmed(false);
            if ( viewModel.getStatus().getValue() != null &&
                 viewModel.getStatus().getValue() == TaxReturnViewModel.Status.SENDING &&
                 isPartnerDataValid(viewModel.getPerson().getValue())) {
                this.onCancelRequested();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onFilterChanged(boolean hasChildren) {
        Intent intent = new Intent(this, ChildrenActivity.class);
        // With hasChildren true, ChildrenActivity gets EXTRA_FORECAST_TITLE 4; with false it is
        // launched without that extra.
        if (hasChildren) {
            intent.putExtra("EXTRA_FORECAST_TITLE", 4);
        }
        FiscalYearEntity selectedYear = viewModel.getSelectedYear().getValue();
        if (selectedYear != null) {
            intent.putExtra("EXTRA_FISCAL_YEAR", selectedYear.getId());
        }
        startActivityForResult(intent, 1);
    }

    @Override
    public void onJournalSelected(long id) {
        Intent intent = new Intent(this, ExpenseActivity.class);
        intent.putExtra("extraJournalCall", true);
        intent.putExtra("extraInvoiceId", id);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onPositionChanged(int year) {
        Intent intent = new Intent(this, ExportActivity.class);
        intent.putExtra("privatePackageModifiedExport", true);
        intent.putExtra("year", year);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int req, int res, Intent data) {
        // Only request code 1 is handled here. RESULT_OK posts to the reload trigger, any other
        // result calls triggerReload, and other request codes go to the superclass.
        if (req == 1 && res == RESULT_OK){
            viewModel.getReloadTrigger().postValue(true);
        } else if (req == 1) {
            timber.log.Timber.d("Coredata changed! Refresh View!");
            viewModel.triggerReload();
        } else {
            super.onActivityResult(req, res, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // check if secure
        if (!isDeviceSecure()){
            // When the device check fails, onCreate returns before binding the layout or obtaining
            // the view model, so binding and viewModel stay null for this instance.
            return;
        }

        // Bind layout
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tax_return);

        setupWindowInsets();
        // Stores the toolbar's navigation icon so that onToggleChanged can restore it later.
        loadNavigationIcon();
        showTaxReturnFragment();


        // Obtain the view model
        viewModel = obtainViewModel(this);

        // Subscribe to active fiscal year changes
        viewModel.getSelectedYear().observe(this, this::onFiscalYearChanged);
        // Subscribe to available fiscal year changes
        viewModel.getTaxYears().observe(this, this::selectFiscalYearFromIntent);  // select current fiscal year per intent parameter when loaded

        // Only the presence of these keys is checked, not their values. If both transfer-mode keys
        // were set, NORMAL would win because it is applied last.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null && bundle.containsKey("EXTRA_PRECALCULATE")) {
            viewModel.setTransferInProgress(true);
        }

        if(bundle != null && bundle.containsKey("EXTRA_TRANSFER_MODE_COMMIT")) {
            viewModel.setTransferMode(TaxReturnViewModel.TransferMode.COMMIT);
        }

        if(bundle != null && bundle.containsKey("EXTRA_TRANSFER_MODE_NORMAL")) {
            viewModel.setTransferMode(TaxReturnViewModel.TransferMode.NORMAL);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up button goes through handleBackPress instead of the plain back
            // handling.
            handleBackPress();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the device security check each time the activity resumes. The returned result is
        // not used here.
        isDeviceSecure();
    }

    @Override
    public void onPreviousRequested() {
        /*
        Navigate to Partner activity
         */
        Intent intent = new Intent(this, PartnerActivity.class);
        // Opens PartnerActivity for a result and attaches the selected year's id only when a year
        // is loaded.
        FiscalYearEntity selectedYear = viewModel.getSelectedYear().getValue();
        if (selectedYear != null) {
            intent.putExtra("EXTRA_FISCAL_YEAR", selectedYear.getId());
        }
        startActivityForResult(intent, 1);
    }

    @Override
    public void onNextRequested() {
        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra("EXTRA_EDIT_USER_KEY", 9);
        FiscalYearEntity selectedYear = viewModel.getSelectedYear().getValue();
        if (selectedYear != null) {
            intent.putExtra("EXTRA_FISCAL_YEAR", selectedYear.getId());
        }
        startActivityForResult(intent, 1);
    }

    @Override
    public void onResetRequested() {
        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra("EXTRA_EDIT_USER_KEY", 11);
        FiscalYearEntity selectedYear = viewModel.getSelectedYear().getValue();
        if (selectedYear != null) {
            intent.putExtra("EXTRA_FISCAL_YEAR", selectedYear.getId());
        }
        startActivityForResult(intent, 1);
    }

    @Override
    public void onTextChanged(String text) {
        setToolbarTitleText(text);
    }

    @Override
    public void onEntrySaved(Integer httpStatus, ErrorDataList errorDataList) {
        // A network error type shows a dialog with an OK button. Every other type opens
        // ErrorsActivity with the HTTP status and the error records converted by
        // ErrorInfo.fromRecords.
        if (ErrorHandler.getErrorType(getApplicationContext(), httpStatus, errorDataList) == ErrorsViewModel.ErrorType.NETWORK){
            new AlertDialog.Builder(this, R.style.AppTheme_Dialog).setTitle(R.string.error_auth_0100_title)
                    .setMessage(R.string.error_auth_0100_descr)
                    .setPositiveButton(R.string.btn_ok, null)
                    .show();
        }else {
            Intent intent = new Intent(this, ErrorsActivity.class);
            intent.putExtra("httpStatus", httpStatus);
            intent.putParcelableArrayListExtra("errorInfos", new ArrayList<>(ErrorInfo.fromRecords(errorDataList)));
            startActivity(intent);
        }
    }

    @Override
    public void onYearChanged(int newYear) {
        // Like onPositionChanged, this starts ExportActivity without expecting a result. This one
        // sets privatePackageExport, while onPositionChanged sets privatePackageModifiedExport;
        // each passes the year.
        Intent intent = new Intent(this, ExportActivity.class);
        intent.putExtra("privatePackageExport", true);
        intent.putExtra("year", newYear);
        startActivity(intent);
    }
}
