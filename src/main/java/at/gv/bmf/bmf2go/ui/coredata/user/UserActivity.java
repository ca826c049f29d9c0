/*
 * Hosts the user core-data screens in one activity that swaps fragments in R.id.content. It
 * implements UserNavigationListener, so fragments move the flow on by calling its show methods. A
 * start mode passed as EXTRA_EDIT_USER_KEY is stored as the view model's counter: 100, 101 and 102
 * come from the static start methods, and other values are also handled. onCreate uses the mode to
 * pick the first fragment, and onBackPressed uses it to decide whether Back finishes, returns to
 * the overview or asks before discarding edits. The shared view model supplies the user, the
 * selected fiscal year, save results and a service client, whose browser URI and session requests
 * the activity reacts to.
 */
package at.gv.bmf.bmf2go.ui.coredata.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.app.NavUtils;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.auth.AuthIntents;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.ContainerBinding2;
import at.gv.bmf.bmf2go.domain.repository.ErrorHandler;
import at.gv.bmf.bmf2go.session.error.ErrorDataList;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;
import at.gv.bmf.bmf2go.ui.coredata.children.ChildrenActivity;
import at.gv.bmf.bmf2go.ui.coredata.partner.PartnerActivity;
import at.gv.bmf.bmf2go.ui.errors.ErrorInfo;
import at.gv.bmf.bmf2go.ui.errors.ErrorsActivity;
import at.gv.bmf.bmf2go.ui.errors.ErrorsViewModel;
import at.gv.bmf.bmf2go.ui.forecast.ForecastActivity;
import at.gv.bmf.bmf2go.ui.tax.TaxReturnActivity;

import java.util.ArrayList;

public class UserActivity extends SecureActivity implements UserNavigationListener {

    /**
     * The toolbar's original navigation icon from setupToolbar, put back by
     * setHomeButtonVisible(false).
     */
    private Drawable toolbarNavigationIcon;

    private ContainerBinding2 binding;

    private UserViewModel viewModel;

    /**
     * Asks the service client for a new session; in this class only setSaveEnabled(true) calls it.
     */
    private void clearSession() {
        viewModel.getServiceClient().requestSession();
    }

    /**
     * The user object itself is not read. Every emission of getUser makes the view model refill
     * the form, including the first delivery after onCreate attaches the observer.
     */
    private void onUserChanged(UserEntity user) {
        // load data into the form
        viewModel.loadFromUser();
    }

    /**
     * Any non-null result, TRUE or FALSE, shows the saved toast; only null is ignored.
     */
    private void showSavedToast(Boolean saveResult) {

        if (saveResult != null) {
            Toast.makeText(this, R.string.toast_user_saved, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only an explicit FALSE shows the error dialog; null and TRUE are ignored.
     */
    private void showExpenseError(Boolean result) {
        if (result != null && !result) {
            new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                    .setMessage(R.string.message_expense_error)
                    .setPositiveButton(R.string.btn_ok, null)
                    .show();
        }
    }

    /**
     * Skipping null lets onDestroy clear the URI without opening a browser.
     */
    private void openUri(Uri uri) {
        if (uri != null) {
            AuthIntents.launchBrowser(this, uri);
        }
    }

    /**
     * ViewModelProviders scopes the model to the activity. Every fragment calling this with the
     * same activity gets the same instance, and its state survives configuration changes.
     */
    public static UserFormViewModel obtainViewModel(FragmentActivity activity) {
        // Use a Factory to inject dependencies into the UserViewModel
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());

        return ViewModelProviders.of(activity, factory).get(UserFormViewModel.class);
    }

    /**
     * Logs the insets handed to WindowInsetsListener.
     */
    static void setInsets(android.view.View view, androidx.core.view.WindowInsetsCompat insets) {
        timber.log.Timber.i("insets: " + insets.getSystemWindowInsetBottom() + "; " + insets.getSystemWindowInsetTop());
    }

    private void setupWindowInsets() {
        // log the insets and pass them on unchanged
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (view, insets) -> {
            timber.log.Timber.i("insets: " + insets.getSystemWindowInsetBottom() + "; " + insets.getSystemWindowInsetTop());
            return insets;
        });
    }

    private void saveNavigationIcon() {
        toolbarNavigationIcon = setupToolbar();
    }

    private void showDefaultFragment() {
        // show the fragment (only the first time!)
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            UserOverviewFragment fragment = UserOverviewFragment.newInstance();

            ShareUtils.commitFragment(getSupportFragmentManager(), fragment, R.id.content, UserOverviewFragment.TAG);
        }
    }

    /**
     * Start mode 101 opens DocketListFragment first, and Back from any step returns to the
     * overview.
     */
    public static void startUserForEdit(Activity activity, String fiscalYearId) {
        Intent intent = new Intent(activity, UserActivity.class);

        // add an extra to indicate which screen to start with
        intent.putExtra("EXTRA_EDIT_USER_KEY", 101);

        if (fiscalYearId != null) {
            // Long.valueOf throws NumberFormatException for a non-numeric id. The extra is stored
            // as a Long, matching the getLong read in onCreate.
            intent.putExtra("EXTRA_FISCAL_YEAR", Long.valueOf(fiscalYearId));
        }

        // With CLEAR_TOP, activities above an existing UserActivity in the task are closed. In
        // standard launch mode that instance is then recreated with this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivity(intent);
    }

    /**
     * Start mode 102 has no case in onCreate's switch, so it opens the overview through
     * showDefaultFragment. Back then follows the default branch of onBackPressed.
     */
    public static void startUserForAdd(Activity activity, String fiscalYearId) {
        Intent intent = new Intent(activity, UserActivity.class);

        // add an extra to indicate which screen to start with
        intent.putExtra("EXTRA_EDIT_USER_KEY", 102);

        if (fiscalYearId != null) {
            intent.putExtra("EXTRA_FISCAL_YEAR", Long.valueOf(fiscalYearId));
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivity(intent);
    }

    /**
     * Start mode 100 opens OtherIncomeFragment first. Back from any later step returns to the
     * overview, and Back on the overview leaves.
     */
    public static void startUser(Activity activity, String fiscalYearId) {
        Intent intent = new Intent(activity, UserActivity.class);

        // add an extra to indicate which screen to start with
        intent.putExtra("EXTRA_EDIT_USER_KEY", 100);

        if (fiscalYearId != null) {
            intent.putExtra("EXTRA_FISCAL_YEAR", Long.valueOf(fiscalYearId));
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivity(intent);
    }

    /**
     * Displays a dialog which asks the user to abort the current wizard
     * or to continue editing the wizard data.
     */
    private void showAbortDialog() {
        String title = getString(R.string.dialog_asset_abort_title);

        // The negative button has no listener, so it only dismisses the dialog and editing
        // continues.
        new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .setTitle(title)
                .setPositiveButton(R.string.btn_dispose, (dialog, id) -> onDisposeConfirmed(dialog, id))
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    /**
     * Reloads the form from the stored user to drop the edits. It then calls super.onBackPressed
     * directly, which skips this class's mode logic and change check, so the dialog is not shown
     * again.
     */
    private void onDisposeConfirmed(DialogInterface dialog, int whichButton) {
        viewModel.loadFromUser();

        // cancel wizard
        super.onBackPressed();
    }

    /**
     * Adding another child opens ChildrenActivity through showUserDataScreen.
     */
    private void onAddChildConfirmed(DialogInterface dialog, int whichButton) {
        showUserDataScreen();
    }

    private void onFinishConfirmed(DialogInterface dialog, int whichButton) {
        // cancel wizard
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * Like the other fragment steps here, this commits a new fragment into R.id.content with the
     * back-stack argument true, so the previous step stays reachable. This step shows
     * PhoneNumberFragment.
     */
    @Override
    public void showOccupationScreen() {
        PhoneNumberFragment fragment = PhoneNumberFragment.newInstance();

        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, PhoneNumberFragment.TAG, true);
    }

    /**
     * Opens ChildrenActivity with EXTRA_FORECAST_TITLE set to 1 and, unlike showChildrenScreen,
     * passes no fiscal year.
     */
    @Override
    public void showUserDataScreen() {
        Intent intent = new Intent(this, ChildrenActivity.class);

        intent.putExtra("EXTRA_FORECAST_TITLE", 1);

        startActivity(intent);
    }

    @Override
    public void showNextScreen() {
        HomeOfficeFragment fragment = HomeOfficeFragment.newInstance();

        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, HomeOfficeFragment.TAG, true);
    }

    /**
     * true requests a new session through the service client. false stops retrying and shows an
     * authentication-failed dialog instead.
     */
    @Override
    public void setSaveEnabled(boolean enabled) {
        if (enabled) {
            timber.log.Timber.d("Request new session. Call OEGV application!");

            clearSession();
        } else {
            timber.log.Timber.d("Session request failed. Do not retry!");

            // show dialog
            new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                    .setTitle(R.string.error_authentification_failed)
                    .setMessage(R.string.error_authentification_sp_failed)
                    .setPositiveButton(R.string.btn_ok, null)
                    .show();
        }
    }

    @Override
    public void showHomeOfficeScreen() {
        TaxFreeAmountFragment fragment = TaxFreeAmountFragment.newInstance();

        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, TaxFreeAmountFragment.TAG, true);
    }

    /**
     * Finishing the activity is all the success handling does; onBackPressed also calls it to
     * leave single-step modes.
     */
    @Override
    public void showSaveSuccess() {
        finish();
    }

    @Override
    public void showFromDateScreen() {
        OtherIncomeFragment fragment = OtherIncomeFragment.newInstance();

        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, OtherIncomeFragment.TAG, true);
    }

    @Override
    public void showToDateScreen() {
        DietFragment fragment = DietFragment.newInstance();

        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, DietFragment.TAG, true);
    }

    /**
     * SINGLE_TOP together with CLEAR_TOP reuses a ForecastActivity already in the task. Activities
     * above it are closed and the intent is delivered to it rather than to a new instance.
     */
    @Override
    public void showSoleEarnerScreen() {
        Intent intent = new Intent(this, ForecastActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
    }

    /**
     * Passes the selected fiscal year's id when one is selected; otherwise ChildrenActivity starts
     * without a year extra.
     */
    @Override
    public void showChildrenScreen() {
        Intent intent = new Intent(this, ChildrenActivity.class);

        FiscalYearEntity activeFiscalYear = viewModel.getSelectedFiscalYear().getValue();

        if (activeFiscalYear != null) {
            intent.putExtra("EXTRA_FISCAL_YEAR", activeFiscalYear.getId());
        }

        startActivity(intent);
    }

    @Override
    public void showIncomeScreen() {
        DocketFragment fragment = DocketFragment.newInstance();

        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, DocketFragment.TAG, true);
    }

    /**
     * Asks whether to add another child. The positive button opens ChildrenActivity, and the
     * negative one navigates up to the parent activity.
     */
    @Override
    public void showPreviousScreen() {
        new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .setTitle(R.string.title_child_another)
                .setMessage(R.string.dialog_child_forecast)
                .setPositiveButton(R.string.coredata_add_child, (dialog, whichButton) -> onAddChildConfirmed(dialog, whichButton))
                .setNegativeButton(R.string.btn_done, (dialog, whichButton) -> onFinishConfirmed(dialog, whichButton))
                .show();
    }

    @Override
    public void showSummaryScreen() {
        OccupationFragment fragment = OccupationFragment.newInstance();

        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, OccupationFragment.TAG, true);
    }

    @Override
    public void setTitle3(int titleResId) {
        setToolbarTitle2(titleResId);
    }

    /**
     * When visible, shows a close icon tinted with earWhite; otherwise restores the icon saved in
     * onCreate. A NullPointerException from a missing toolbar is logged instead of crashing the
     * activity.
     */
    @Override
    public void setHomeButtonVisible(boolean visible) {
        try {
            // set the toolbar navigation icon
            setBackButtonIcon((visible) ? ImageUtils.tintDrawable(this, R.drawable.ic_close_18dp, R.color.earWhite) : toolbarNavigationIcon);
        }
        catch (NullPointerException e) {
            timber.log.Timber.w("Could not set toolbar navigation icon, toolbar is null");
        }
    }

    @Override
    public void showLockScreen() {
        EmailFragment fragment = EmailFragment.newInstance();

        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, EmailFragment.TAG, true);
    }

    /**
     * Returns the flow to the overview. The back stack is logged, cleared back to its first entry,
     * and the overview is added if it is missing.
     */
    @Override
    public void showNextStep() {

        FragmentManager manager = getSupportFragmentManager();

            // log the backstack
            for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
                timber.log.Timber.d("item at %d: %s", i, manager.getBackStackEntryAt(i).getName());
            }

            // return to first entry in the backstack
            if (manager.getBackStackEntryCount() > 0) {
                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the named first entry is
                // popped as well, and every step added with a back-stack entry is removed.
                manager.popBackStack(manager.getBackStackEntryAt(0).getName(), 1);
            }
            // display the overview fragment
            String tag = UserOverviewFragment.TAG;

            // Example for mode 100: the stack starts with OtherIncomeFragment. After the inclusive
            // pop no overview tag exists, so UserOverviewFragment is committed with false, which
            // means no back-stack entry, and Back from it leaves the activity.
            if (manager.findFragmentByTag(tag) == null) {

                UserOverviewFragment fragment = UserOverviewFragment.newInstance();

                ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, tag, false);
            }
    }

    @Override
    public void showHouseholdScreen() {
        DocketListFragment fragment = DocketListFragment.newInstance();

        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, DocketListFragment.TAG, true);
    }

    /**
     * Opens TaxReturnActivity with the given id under the extra key fiscalyear_selected.
     */
    @Override
    public void openLockScreen(int fiscalYearId) {
        Intent intent = new Intent(this, TaxReturnActivity.class);

        intent.putExtra("fiscalyear_selected", fiscalYearId);

        startActivity(intent);
    }

    @Override
    public void showAddressScreen() {
        UserOccupationFragment fragment = UserOccupationFragment.newInstance();

        // This step is tagged with UserOccupationFragment.CLASS_NAME rather than a TAG constant;
        // lookups by tag must use that value.
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, UserOccupationFragment.CLASS_NAME, true);
    }

    @Override
    public void showContactScreen() {
        OccupationGroupFragment fragment = OccupationGroupFragment.newInstance();

        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, OccupationGroupFragment.TAG, true);
    }

    @Override
    public void showBirthScreen() {
        DisabilityFragment fragment = DisabilityFragment.newInstance();

        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, DisabilityFragment.TAG, true);
    }

    @Override
    public void showStartScreen() {
        // cancel wizard
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public void showEndScreen() {
        BankAccountFragment fragment = BankAccountFragment.newInstance();

        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, BankAccountFragment.TAG, true);
    }

    /**
     * Chooses the Back behaviour from the start mode returned by getCounter and the fragment
     * currently in R.id.content.
     */
    @Override
    public void onBackPressed() {

        FragmentManager fm = getSupportFragmentManager();

        Fragment fragment = fm.findFragmentById(R.id.content);

        switch (viewModel.getCounter()) {
            // Modes 100 and 101 leave only from the overview; from any step Back jumps to the
            // overview through showNextStep.
            case 100:
            case 101:
                if (fragment instanceof UserOverviewFragment) {
                    super.onBackPressed();
                } else {
                    showNextStep();
                }
                break;
            // Modes 4 and 6 start on OccupationGroupFragment (see onCreate), so Back there
            // finishes the activity, while later steps pop normally.
            case 4:
            case 6:
                if (fragment instanceof OccupationGroupFragment) {
                    showSaveSuccess();
                } else {
                    super.onBackPressed();
                }
                break;
            // Mode 5 starts on ReimbursementFragment and follows the same rule as modes 4 and 6.
            case 5:
                if (fragment instanceof ReimbursementFragment) {
                    showSaveSuccess();
                } else {
                    super.onBackPressed();
                }
                break;
            // In these modes Back finishes the activity from whichever fragment is shown.
            case 1:
            case 2:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                showSaveSuccess();
                break;
            // All other modes, including 3 and 102: the overview leaves. DocketListFragment
            // returns to the overview and other steps pop, but only when hasChanges is false;
            // otherwise the abort dialog asks first.
            default:
                if (fragment instanceof UserOverviewFragment) {
                    super.onBackPressed();
                } else if (fragment instanceof DocketListFragment) {
                    if (!viewModel.hasChanges()) {
                       showNextStep();
                    } else {
                        showAbortDialog();
                    }
                }
                else {
                    if (!viewModel.hasChanges()) {
                        super.onBackPressed();
                    } else {
                        showAbortDialog();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Redirect
        if (!isDeviceSecure()) {
            // On an insecure device setup stops here, before binding and viewModel are created.
            return;
        }

        // Show the binding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user);

        // initialize content insets
        setupWindowInsets();

        // save the toolbar navigation icon
        saveNavigationIcon();

        // obtain the model individually for this activity
        viewModel = obtainViewModel(this);

        // read the start configuration from the calling activity
        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            // fiscal year selected
            if (getIntent().hasExtra("EXTRA_FISCAL_YEAR")) {
                // Read with getLong because the start methods store a Long; the view model then
                // loads that fiscal year.
                long fiscalYearId = extras.getLong("EXTRA_FISCAL_YEAR");

                viewModel.loadFiscalYear(fiscalYearId);
            }

            // start mode
            if (extras.containsKey("EXTRA_EDIT_USER_KEY")) {
                int editUser = extras.getInt("EXTRA_EDIT_USER_KEY");

                // remember how the activity was started
                viewModel.setCounter(editUser);

                // show the required fragment (only the first time!)
                if (savedInstanceState == null) switch (editUser) {
                    case 100:
                    case 10:
                        showFromDateScreen();
                        break;
                    case 101:
                    case 11:
                        showHouseholdScreen();
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 9:
                        showFinishScreen();
                        break;
                    case 4:
                    case 6:
                        showContactScreen();
                        break;
                    case 5:
                        showNextSection();
                        break;
                    case 7:
                        showAddressScreen();
                        break;
                    case 8:
                        showContinueScreen();
                        break;
                    case 12:
                        showNextScreen();
                        break;
                    default:
                        showDefaultFragment();
                        break;

                }

            } else {
                // Without a mode key, or without any extras, the overview is shown, and still only
                // when the container is empty.
                showDefaultFragment();
            }
        } else {
            showDefaultFragment();
        }

        // These observers have empty bodies. They only keep the children and selected-child
        // LiveData active while the activity is started.
        viewModel.getChildren().observe(this, children -> {

        });

        viewModel.getSelectedChild().observe(this, occupationGroup -> {

        });

        viewModel.getUser().observe(this, user -> onUserChanged(user));

        viewModel.getSaveResult().observe(this, saveResult -> showSavedToast(saveResult));

        viewModel.getPendingSource().observe(this, result -> showExpenseError(result));

        // open a URI in a main UI thread
        viewModel.getServiceClient().getBrowserUri().observe(this, uri -> openUri(uri));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // disable the LiveData callback
        if (viewModel != null) {
            // onCreate may return before creating viewModel, hence the null check. LiveData
            // replays its last value to new observers, so clearing the URI keeps a recreated
            // activity from opening the browser again; openUri ignores the null.
            viewModel.getServiceClient().getBrowserUri().setValue(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button runs the same mode-dependent Back logic as the system
                // Back key.
                onBackPressed();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Repeats the device-security check on every resume, as onCreate does.
        if (!isDeviceSecure()) {
            return;
        }
    }

    /**
     * Opens PartnerActivity on top of this activity, for the selected fiscal year when one exists.
     */
    @Override
    public void showReviewScreen() {
        Intent intent = new Intent(this, PartnerActivity.class);

        FiscalYearEntity activeFiscalYear = viewModel.getSelectedFiscalYear().getValue();

        if (activeFiscalYear != null) {
            intent.putExtra("EXTRA_FISCAL_YEAR", activeFiscalYear.getId());
        }

        // start editing from this activity
        startActivity(intent);
    }

    @Override
    public void showConfirmScreen() {
        UserTaxFreeAmountFragment fragment = UserTaxFreeAmountFragment.newInstance();

        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, UserTaxFreeAmountFragment.TAG, true);
    }

    @Override
    public void showNextSection() {
        ReimbursementFragment fragment = ReimbursementFragment.newInstance();

        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, ReimbursementFragment.TAG, true);
    }

    @Override
    public void showPreviousSection() {
        FromDateFragment fragment = FromDateFragment.newInstance();

        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, FromDateFragment.TAG, true);
    }

    /**
     * Modes 1, 2, 3 and 9 start here. This shows SoleEarnerFragment2, while showContinueScreen
     * shows SoleEarnerFragment for mode 8.
     */
    @Override
    public void showFinishScreen() {
        SoleEarnerFragment2 fragment = SoleEarnerFragment2.newInstance();

        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, SoleEarnerFragment2.TAG, true);
    }

    @Override
    public void showContinueScreen() {
        SoleEarnerFragment fragment = SoleEarnerFragment.newInstance();

        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, SoleEarnerFragment.TAG, true);
    }

    /**
     * Shows a dialog for network errors, otherwise opens the error screen.
     */
    @Override
    public void showError(Integer httpStatus, ErrorDataList errorDataList) {
        // ErrorHandler classifies the status and error list. Only the NETWORK type stays on this
        // screen as a dialog; any other type opens ErrorsActivity.
        if (ErrorHandler.getErrorType(getApplicationContext(), httpStatus, errorDataList) == ErrorsViewModel.ErrorType.NETWORK) {
            // display the "no network" error
            new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                    .setTitle(R.string.error_auth_0100_title)
                    .setMessage(R.string.error_auth_0100_descr)
                    .setPositiveButton(R.string.btn_ok, null)
                    .show();
        } else {
            // save error information in a list and pass it to the content activity
            Intent intent = new Intent(UserActivity.this, ErrorsActivity.class);

            // pass parameters
            intent.putExtra("httpStatus", httpStatus);
            // The records become ErrorInfo objects and are copied into an ArrayList, because
            // putParcelableArrayListExtra accepts only an ArrayList.
            intent.putParcelableArrayListExtra("errorInfos", new ArrayList<>(ErrorInfo.fromRecords(errorDataList)));

            startActivity(intent);
        }
    }

    /**
     * The employment step shows OccupationDurationFragment, committed with a back-stack entry like
     * the other steps.
     */
    @Override
    public void showEmploymentScreen() {
        OccupationDurationFragment fragment = OccupationDurationFragment.newInstance();

        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, OccupationDurationFragment.TAG, true);
    }

    /**
     * The documents step shows ToDateFragment; here, as with the other steps, the method names and
     * the fragments they show are paired only as written.
     */
    @Override
    public void showDocumentsScreen() {
        ToDateFragment fragment = ToDateFragment.newInstance();

        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, ToDateFragment.TAG, true);
    }

}
