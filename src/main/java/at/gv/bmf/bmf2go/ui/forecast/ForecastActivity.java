/*
 * Hosts the forecast screens in R.id.content, choosing between the salary form and the forecast
 * overview from the view model's partner and children flags. It also starts the user, children,
 * journal and tax-return activities for its fragments through ForecastNavigationListener.
 * Observers are added in onResume, and two of them are removed in onPause. onCreate and onResume
 * stop early when isDeviceSecure is false, leaving the view model unset. Most outgoing intents
 * carry the selected fiscal year's id when one is set, and leaving selects the current calendar
 * year's fiscal year before finishing.
 */
package at.gv.bmf.bmf2go.ui.forecast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.AppBarBinding3;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.tools.utils.DateUtils;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;
import at.gv.bmf.bmf2go.ui.coredata.children.ChildrenActivity;
import at.gv.bmf.bmf2go.ui.coredata.user.UserActivity;
import at.gv.bmf.bmf2go.ui.journal.expense.PrivateJournalActivity;
import at.gv.bmf.bmf2go.ui.tax.TaxReturnActivity;

import androidx.core.view.ViewCompat;

import timber.log.Timber;

public class ForecastActivity extends SecureActivity implements ForecastNavigationListener {
    private ForecastViewModel viewModel;
    private AppBarBinding3 binding;

    /**
     * Holds the toolbar icon returned by setupToolbar in onCreate; setNavigationIconEnabled(false)
     * puts it back.
     */
    private Drawable defaultNavIcon;

    /**
     * Any change of the selected user triggers a reload of the current user; the emitted entity
     * itself is not used.
     */
    private void onForecastChanged(UserEntity entity){
        viewModel.loadCurrentUser();
    }

    /**
     * If hasPartner is true, the overview is shown. Otherwise, if noChildren is null or true, the
     * salary fragment is added unless it is already in R.id.content, and the method stops.
     * Otherwise the overview is shown. showOverview only fills an empty container, so once the
     * salary form is shown a later true flag does not replace it here.
     */
    private void onOverviewFlagChanged(Boolean overviewActive){
        if(overviewActive != null && overviewActive){
            Timber.d("Show overview forecast!");
        } else if(viewModel.getNoChildren().getValue() == null || viewModel.getNoChildren().getValue()){
            Timber.d("No forecast yet, show salary");
            if(!(getSupportFragmentManager().findFragmentById(R.id.content) instanceof ForecastSalaryFragment)){
                showSalaryFragment();
            }

            return;
        } else {
            Timber.d("No forecast yet, but multiple years");
        }

        showOverview();
    }

    /**
     * Passes false to skip the unsaved-changes check, so handleBack goes straight to exitForecast.
     */
    private void onAbortConfirmed(DialogInterface dialog, int which){
        handleBack(false);
    }

    // Get the ViewModel.
    public static ForecastViewModel obtainViewModel(FragmentActivity activity){
        // ViewModelProviders scopes the instance to the given activity, so fragments passing the
        // same activity get this same ForecastViewModel.
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());

        ForecastViewModel vm = ViewModelProviders.of(activity, factory).get(ForecastViewModel.class);

        return vm;
    }

    /**
     * In the salary fragment, with the check on and unsaved changes, only the abort dialog is
     * shown; otherwise the forecast is exited. ForecastFragment also exits, and anything else,
     * including an empty container, gets the default back handling.
     */
    private void handleBack(boolean checkUnsavedChanges){
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);

        if(fragment instanceof ForecastSalaryFragment){
            if(checkUnsavedChanges){
                if(viewModel.hasUnsavedChanges()){
                    showAbortDialog();
                    return;
                }
            }
        } else if(!(fragment instanceof ForecastFragment)){
            super.onBackPressed();
            return;
        }

        exitForecast();
    }

    /**
     * Sets the first fiscal year whose year equals the current calendar year. If none matches, the
     * selection is left unchanged. It reads the LiveData's last value, so the list must already be
     * loaded.
     */
    private void selectFiscalYear(){
        int currentYear = DateUtils.currentYear();

        for(FiscalYearEntity fiscalYearEntity : viewModel.getFiscalYears().getValue()) {
            if(fiscalYearEntity.getYear() == currentYear){
                viewModel.setFiscalYear(fiscalYearEntity);
                break;
            }
        }
    }

    private void setupInsets(){
        // The shared listener only logs the insets and returns them unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), ForecastInsetsListener.INSTANCE);
    }

    private void loadNavIcon(){
        defaultNavIcon = setupToolbar();
    }

    private void showOverview(){
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // Adds the overview only to an empty container; an existing fragment, such as the salary
        // form, stays in place.
        if(fragment == null){
            fragment = ForecastFragment.newInstance();
            ShareUtils.commitFragment(getSupportFragmentManager(), fragment, R.id.content, ForecastFragment.TAG);
        }
    }

    @Override
    public void openChildren(){
        // start the child management view

        Intent intent = new Intent(this, ChildrenActivity.class);
        // The three children entry points differ by this value: 1 here, 2 in openChildCard and 3
        // in openChildrenList.
        intent.putExtra("EXTRA_FORECAST_TITLE", 1);

        // The fiscal year id is added only when a year is selected; the other open methods repeat
        // this pattern.
        FiscalYearEntity selectedFiscalYear = viewModel.getSelectedFiscalYear().getValue();
        if(selectedFiscalYear != null){
            intent.putExtra("EXTRA_FISCAL_YEAR", selectedFiscalYear.getId());
        }

        startActivity(intent);
    }

    private void showAbortDialog(){
        String title = getString(R.string.dialog_asset_abort_title);

        // The positive button discards the changes through onAbortConfirmed; the negative button
        // only closes the dialog.
        new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .setTitle(title)
                .setPositiveButton(R.string.btn_dispose, (dialog, which) -> onAbortConfirmed(dialog, which))
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On an insecure device the layout and view model are never set up, and onResume and
        // onPause guard for that.
        if(!isDeviceSecure())
           return;

        binding = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_forecast);
        setupInsets();
        loadNavIcon();

        viewModel = obtainViewModel(this);
    }

    /**
     * Resets the fiscal-year selection to the current calendar year before closing.
     */
    public void exitForecast() {
        selectFiscalYear();
        finish();
    }

    @Override
    public void openUserDetails() {
        // start the user details view

        Intent intent = new Intent(this, UserActivity.class);
        // Key 6 opens the details; openUserOverview passes 5, openUserSummary passes 7, and
        // openUserEdit passes the caller's sheet index.
        intent.putExtra("EXTRA_EDIT_USER_KEY", 6);

        FiscalYearEntity selectedFiscalYear = viewModel.getSelectedFiscalYear().getValue();
        if(selectedFiscalYear != null){
            intent.putExtra("EXTRA_FISCAL_YEAR", selectedFiscalYear.getId());
        }

        startActivity(intent);
    }

    @Override
    public void openUserOverview() {
        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra("EXTRA_EDIT_USER_KEY", 5);

        FiscalYearEntity selectedFiscalYear = viewModel.getSelectedFiscalYear().getValue();
        if(selectedFiscalYear != null){
            intent.putExtra("EXTRA_FISCAL_YEAR", selectedFiscalYear.getId());
        }

        startActivity(intent);
    }

    @Override
    public void openChildCard(long childOrdinal) {
        Intent intent = new Intent(this, ChildrenActivity.class);
        intent.putExtra("EXTRA_FORECAST_TITLE", 2);
        intent.putExtra("EXTRA_FORECAST_CHILD", childOrdinal);

        FiscalYearEntity selectedFiscalYear = viewModel.getSelectedFiscalYear().getValue();
        if(selectedFiscalYear != null){
            intent.putExtra("EXTRA_FISCAL_YEAR", selectedFiscalYear.getId());
        }

        startActivity(intent);
    }

    @Override
    public void setToolbarTitle(int toolbarTitle) {
        setToolbarTitle2(toolbarTitle);
    }

    @Override
    public void setNavigationIconEnabled(boolean enabled){
        try {
            // true shows a tinted close icon and false restores defaultNavIcon; a
            // NullPointerException from a missing toolbar is logged instead of thrown.
            setBackButtonIcon(enabled ? ImageUtils.tintDrawable(this, R.drawable.ic_close_18dp, R.color.earWhite) : defaultNavIcon);
        } catch(NullPointerException ex){
            Timber.w("Could not set toolbar navigation icon, toolbar is null");
        }
    }

    @Override
    public void clearBackStack() {
        FragmentManager fm = this.getSupportFragmentManager();
        // Logs each back stack entry's name before clearing.
        for(int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            Timber.d("item at %d: %s", i, fm.getBackStackEntryAt(i).getName());
        }

        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void openChildrenList() {
        Intent intent = new Intent(this, ChildrenActivity.class);
        intent.putExtra("EXTRA_FORECAST_TITLE", 3);

        FiscalYearEntity selectedFiscalYear = viewModel.getSelectedFiscalYear().getValue();
        if(selectedFiscalYear != null){
            intent.putExtra("EXTRA_FISCAL_YEAR", selectedFiscalYear.getId());
        }

        startActivity(intent);
    }

    @Override
    public void openPrivateJournal() {
        Intent intent = new Intent(this, PrivateJournalActivity.class);

        FiscalYearEntity selectedFiscalYear = viewModel.getSelectedFiscalYear().getValue();
        if(selectedFiscalYear != null){
            intent.putExtra("EXTRA_FISCAL_YEAR", selectedFiscalYear.getId());
        }

        startActivity(intent);
    }

    @Override
    public void openTaxReturn(int fiscalYear){
        Intent intent = new Intent(this, TaxReturnActivity.class);
        // Passes the year number, not a fiscal year id, and adds no EXTRA_FISCAL_YEAR.
        intent.putExtra("fiscalyear_selected", fiscalYear);

        startActivity(intent);
    }

    @Override
    public void openUserEdit(int sheetIndex){
        // start the user details view

        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra("EXTRA_EDIT_USER_KEY", sheetIndex);

        FiscalYearEntity selectedFiscalYear = viewModel.getSelectedFiscalYear().getValue();
        if(selectedFiscalYear != null){
            intent.putExtra("EXTRA_FISCAL_YEAR", selectedFiscalYear.getId());
        }

        startActivity(intent);
    }

    @Override
    public void openUserSummary() {
        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra("EXTRA_EDIT_USER_KEY", 7);

        FiscalYearEntity selectedFiscalYear = viewModel.getSelectedFiscalYear().getValue();
        if(selectedFiscalYear != null){
            intent.putExtra("EXTRA_FISCAL_YEAR", selectedFiscalYear.getId());
        }

        startActivity(intent);
    }

    @Override
    public void showSalaryFragment(){
        ForecastSalaryFragment fragment = ForecastSalaryFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, ForecastSalaryFragment.TAG, true);
    }

    @Override
    public void navigateUp() {
        // NavUtils opens the parent activity declared in the manifest.
        androidx.core.app.NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public void onBackPressed(){
        handleBack(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // While the view model is busy, the home button goes through onBackPressed and its
        // unsaved-changes check. Otherwise the activity finishes directly, without
        // selectFiscalYear.
        if (id == android.R.id.home) {

            if (viewModel.isBusy()) {
                onBackPressed();
            } else {
                super.finish();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause(){
        super.onPause();

        // The view model is null when onCreate returned early on an insecure device.
        if(viewModel == null)
            return;

        // Only the selectedUser and hasPartner observers are removed here; the other observers
        // added in onResume stay.
        viewModel.getSelectedUser()
                .removeObservers(this);

        viewModel.getHasPartner()
                .removeObservers(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(!isDeviceSecure())
            return;

        // These no-op observers keep the LiveData active, so getNoChildren().getValue(), read in
        // onOverviewFlagChanged, holds a current value.
        viewModel.getNoChildren()
                .observe(this, noChildren -> {});

        // Re-added on each resume after onPause removed it, so a set value is delivered again and
        // the user is reloaded.
        viewModel.getSelectedUser()
                .observe(this, entity -> onForecastChanged(entity));

        viewModel.getUsers()
                .observe(this, users -> {});

        viewModel.getNoChildren()
                .observe(this, noChildren -> {});

        // determine whether the salary fragment is shown or the forecast overview
        viewModel.getHasPartner()
                .observe(this, isActive -> onOverviewFlagChanged(isActive));
    }
}
