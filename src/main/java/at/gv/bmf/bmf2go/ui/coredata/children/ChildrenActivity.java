/*
 * Hosts the child data-entry flow, swapping one fragment at a time into R.id.content and acting as
 * ChildrenNavigationListener for all of them. onCreate uses the intent extras to pick the mode: a
 * forecast step from EXTRA_FORECAST_TITLE 1 to 3 starts at the first-name screen, and any other
 * value opens the children overview. All fragments share one activity-scoped ChildrenViewModel,
 * and this class keeps the selected child in sync with the loaded list. Back handling depends on
 * the step: in forecast steps it finishes from the first screen, and elsewhere it asks before
 * discarding unsaved changes.
 */
package at.gv.bmf.bmf2go.ui.coredata.children;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.ContentBinding;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;
import at.gv.bmf.bmf2go.ui.coredata.user.UserActivity;
import at.gv.bmf.bmf2go.ui.tax.TaxReturnActivity;

import androidx.core.view.ViewCompat;

import java.util.List;

import timber.log.Timber;

import lombok.NonNull;

public class ChildrenActivity extends SecureActivity implements ChildrenNavigationListener {

    private ContentBinding binding;
    private ChildrenViewModel viewModel;
    /**
     * Holds the icon returned by setupToolbar, so that setNavigationVisible(false) can restore it
     * after the close icon was shown.
     */
    private Drawable defaultNavIcon;
    /**
     * Stays 0 unless started in forecast mode 2; loadChildren reselects this id on every list
     * update.
     */
    private long forecastChildId = 0;


    /**
     * The provider is keyed to the activity, so each fragment calling this gets the same instance
     * across configuration changes.
     */
    public static ChildrenViewModel obtainViewModel(FragmentActivity activity) {
        // Use a Factory to inject dependencies into the ViewModel
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return ViewModelProviders.of(activity, factory).get(ChildrenViewModel.class);
    }

    /**
     * log the window insets of the content view
     */
    private void setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), InsetsListener.INSTANCE);
    }

    /**
     * remember the default navigation icon of the toolbar
     */
    private void captureDefaultNavIcon() {
        defaultNavIcon = setupToolbar();
    }

    /**
     * show the children overview if no fragment is shown yet
     */
    private void showInitialFragment() {
        // After recreation, the fragment manager already restores the previous fragment, so the
        // overview is added only into an empty container.
        if(getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            ChildrenOverviewFragment fragment;
            fragment = ChildrenOverviewFragment.newInstance();
            ShareUtils.commitFragment(getSupportFragmentManager(), fragment, R.id.content, ChildrenOverviewFragment.TAG);}
        }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning early leaves binding and viewModel null, which is why onDestroy checks the
        // view model.
        if (!isDeviceSecure()) {
            return;
        }

        binding = (ContentBinding) androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_children);

        setupWindowInsets();
        captureDefaultNavIcon();
        viewModel = ChildrenActivity.obtainViewModel(this);

        viewModel.getSelectedFiscalYear().observe(this, followiscalYear -> {


        });
        // Each list emission reselects the forecast child and reloads the form fields from it.
        viewModel.getChildrenLive().observe(this, children -> loadChildren(children));
        viewModel.getSelectedChild().observe(this, child -> onChildChanged(child));

        viewModel.getShowEvent().observe(this, showEvent -> {
            if (showEvent != null) {
                Timber.d("Save complete!");
            }
        });
        viewModel.getPreviousChild().observe(this, prevEvent -> {
            if (prevEvent != null) {
                Timber.d("No previous child found..");
            }
        });

        // The extras are read before showInitialFragment, because modes 1 to 3 return without
        // showing the overview.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (getIntent().hasExtra("EXTRA_FISCAL_YEAR")) {
                long fiscalYearId = getIntent().getExtras().getLong("EXTRA_FISCAL_YEAR");
                viewModel.loadFiscalYearById(fiscalYearId);
            }
            // getInt returns 0 when the key is absent, so no branch matches and the overview is
            // shown.
            int start = getIntent().getExtras().getInt("EXTRA_FORECAST_TITLE");
            if(start == 1) {
                viewModel.setSelectedYear(1);
                // A fresh child is created only on first launch; on recreation the restored
                // fragment and view model state are kept.
                if (savedInstanceState == null) {
                    viewModel.newChild();
                    viewModel.loadFromChild();
                    showStart();
                }
                return;
            }
            if(start == 2) {
                // Mode 2 edits an existing child, so it creates no new one and relies on
                // loadChildren selecting this id.
                forecastChildId = getIntent().getExtras().getLong("EXTRA_FORECAST_CHILD");
                viewModel.setSelectedYear(2);
                if (savedInstanceState == null) {
                    showStart();
                }
                return;
            }
            if(start == 3) {
                viewModel.setSelectedYear(3);
                if (savedInstanceState == null) {
                    viewModel.newChild();
                    viewModel.loadFromChild();
                    showStart();
                }
                return;
            }
            // Mode 4 only records the step and then falls through to the overview.
            if(start == 4) {
                viewModel.setSelectedYear(4);

                }
            ;
        }
        ;
        showInitialFragment();


    }
    private void loadChildren(List<ChildEntity> children) {
        // With no forecast child set, the id passed is 0.
        viewModel.selectChildById(forecastChildId);
        viewModel.loadFromChild();
        };
    private void onChildChanged(ChildEntity child) {
        viewModel.loadFromChild();
    }
    @Override
    public void showMessage(@NonNull String title) {
        setToolbarTitleText(title);}
    @Override
    public void showStart() {
        ChildFirstNameFragment fragment = ChildFirstNameFragment.newInstance();
        // Each step is pushed onto the back stack, so back returns to the previous screen.
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, ChildFirstNameFragment.TAG, true);
    }
    @Override
    public void showChildDetails(@NonNull ChildEntity child) {
        // Removes the current screen before showing the selected child's next screen.
        getSupportFragmentManager().popBackStack();
        viewModel.setSelectedChild(child);
        showChildrenList();
    }
    @Override
    public void showEnd() {
        ResidenceFragment fragment = ResidenceFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, ResidenceFragment.TAG, true);
    }
    @Override
    public void showChildrenOverview() {
        androidx.core.app.NavUtils.navigateUpFromSameTask(this);

    }
    @Override
    public void showChildrenList() {
        SocialSecurityFragment fragment = SocialSecurityFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, SocialSecurityFragment.TAG, true);
    }
    @Override
    public void showHome() {
        Intent intent = new Intent(this, UserActivity.class);
        // Step 1 passes edit key 1 and step 3 passes edit key 2; other steps start UserActivity
        // without the extra.
        switch (viewModel.getSelectedYear()) {
            case 1:
                intent.putExtra("EXTRA_EDIT_USER_KEY", 1);
                break;
            case 3:
                intent.putExtra("EXTRA_EDIT_USER_KEY", 2);
                break;

        }
        startActivity(intent);
    }

    @Override
    public void navigateToChildPage(int fiscalYear) {
        Intent intent = new Intent(this, TaxReturnActivity.class);
        intent.putExtra("fiscalyear_selected", fiscalYear);
        startActivity(intent);
    }

    @Override
    public void setNavigationVisible(boolean visible) {

        try {
        // Visible shows a tinted close icon; hidden restores the captured default. A missing
        // toolbar is logged instead of crashing.
        setBackButtonIcon(visible ? ImageUtils.tintDrawable(this, R.drawable.ic_close_18dp, R.color.earWhite) : defaultNavIcon);}
        catch (NullPointerException e) {
            Timber.w("Could not set toolbar navigation icon, toolbar is null");}
    }
    @Override
    public void setTitle2(int stringResId) {
        // The string resource is formatted with the child's kind as its argument, which may be
        // null.
        String childKind = viewModel.getKind().getValue();
        setToolbarTitleText(getString(stringResId, childKind));
    }
    @Override
    public void showSummary() {
        BonusFragment fragment = BonusFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, BonusFragment.TAG, true);
    }
    @Override
    public void showAddChild() {
        AlimonyChildrenFragment fragment = AlimonyChildrenFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, AlimonyChildrenFragment.TAG, true);
    }
    @Override
    public void showPreviousYear() {
        ChildLastNameFragment fragment = ChildLastNameFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, ChildLastNameFragment.TAG, true);
    }

    @Override
    public void showNextStep() {
        AllowanceFragment fragment = AllowanceFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, AllowanceFragment.TAG, true);
    }
    @Override
    public void showDetails() {
        ChildDisabilityFragment fragment = ChildDisabilityFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, ChildDisabilityFragment.TAG, true);
    }
    @Override
    public void showOverview() {
        finish();
    }
    @Override
    public void showConfirmation() {
        ChildDietFragment fragment = ChildDietFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, ChildDietFragment.TAG, true);
    }
    @Override
    public void showLockDialog() {
        AlimonyFragment2 fragment = AlimonyFragment2.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, AlimonyFragment2.TAG, true);
    }
    @Override
    public void onSaveClicked() {
        androidx.fragment.app.FragmentManager manager = getSupportFragmentManager();
        // Logs each back stack entry name before clearing the stack.
        for(int i = 0; i < manager.getBackStackEntryCount(); i++) {
            Timber.d("item at %d: %s", i, manager.getBackStackEntryAt(i).getName());
        }
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE. With a null name, it pops every
        // entry and leaves the root fragment.
        manager.popBackStack(null, 1);
    }
    @Override
    public void onBackClicked() {
        ChildBirthdayFragment fragment = ChildBirthdayFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, ChildBirthdayFragment.TAG, true);
    }
    @Override
    public void onContinueClicked() {
        AlimonyFragment fragment = AlimonyFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, AlimonyFragment.TAG, true);
    }

    private void onAbortConfirmed(DialogInterface dialogInterface, int i) {
        // Reloading from the stored child discards the edits the user chose to dispose of.
        viewModel.loadFromChild();
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (currentFragment instanceof ChildDietFragment) {
            // From the diet screen, everything back to and including the first back stack entry is
            // popped.
            getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), /* flags */ 1);
        } else {
            super.onBackPressed();
        }
    }

    private void showAbortDialog() {
        String title = getString(R.string.dialog_asset_abort_title);
        new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .setTitle(title)
                .setPositiveButton(R.string.btn_dispose, (dialogInterface, i) -> onAbortConfirmed(dialogInterface, i))
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }
    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content);

        // In forecast steps 1 to 3, back on the first-name screen finishes the activity. Other
        // forecast screens use the default back behaviour without an unsaved-changes prompt.
        if(viewModel.getSelectedYear() == 1 || viewModel.getSelectedYear() == 2
                || viewModel.getSelectedYear() == 3) {
        if(currentFragment instanceof ChildFirstNameFragment) {
           showOverview();
            return;
            }
        }
        else {
            // Outside forecast steps, any screen except the overview asks before discarding
            // unsaved changes.
            if (!(currentFragment instanceof ChildrenOverviewFragment)) {
                if (viewModel.hasChanges()) {
                    showAbortDialog();
                    return;
                }}
            }
        super.onBackPressed();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate may have returned before the view model was obtained
        if (viewModel == null) {
            return;
        }
        // Only these four LiveData are cleared here; all were observed with this activity as
        // owner.
        viewModel.getSelectedChild().removeObservers(this);
        viewModel.getShowEvent().removeObservers(this);
        viewModel.getSelectedFiscalYear().removeObservers(this);
        viewModel.getChildrenLive().removeObservers(this);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow goes through onBackPressed, so the same forecast and
                // unsaved-changes rules apply.
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs the device security check each time the activity returns to the foreground.
        isDeviceSecure();
    }

}
