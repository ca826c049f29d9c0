package at.gv.bmf.bmf2go.ui.coredata.partner;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;
import at.gv.bmf.bmf2go.ui.tax.TaxReturnActivity;

import timber.log.Timber;

/**
 * Hosts the partner core-data screens in R.id.content: the overview first, and one step fragment
 * per overview row on top of it. EXTRA_FISCAL_YEAR selects the fiscal year.
 */
public class PartnerActivity extends SecureActivity implements PartnerNavigationListener {

    private PartnerViewModel viewModel;
    private Drawable defaultNavIcon;

    /**
     * The provider is scoped to the activity, so the partner fragments share this instance.
     */
    public static PartnerViewModel obtainViewModel(FragmentActivity activity) {
        // Use a Factory to inject dependencies into the ViewModel
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return ViewModelProviders.of(activity, factory).get(PartnerViewModel.class);
    }

    private void showStep(Fragment fragment, String tag) {
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, tag, true);
    }

    /**
     * The overview is only added when the container is empty, so recreation adds no duplicate.
     */
    private void showOverviewFragment() {
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            PartnerOverviewFragment fragment = PartnerOverviewFragment.newInstance();
            ShareUtils.commitFragment(getSupportFragmentManager(), fragment, R.id.content, PartnerOverviewFragment.TAG);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isDeviceSecure()) {
            return;
        }

        DataBindingUtil.setContentView(this, R.layout.activity_partner);
        defaultNavIcon = setupToolbar();
        viewModel = obtainViewModel(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null && getIntent().hasExtra("EXTRA_FISCAL_YEAR")) {
            viewModel.loadFiscalYearById(extras.getLong("EXTRA_FISCAL_YEAR"));
        }

        viewModel.getSaveEvent().observe(this, saved -> {
            if (saved != null) {
                Timber.d("Partner saved");
            }
        });

        showOverviewFragment();
    }

    @Override
    public void showTitle(int id) {
        setToolbarTitle2(id);
    }

    /**
     * Back from a step: the step is popped and the overview shows again.
     */
    @Override
    public void onBack() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onPrevious() {
        showStep(PartnerSocialSecurityFragment.newInstance(), PartnerSocialSecurityFragment.TAG);
    }

    @Override
    public void onNext() {
        showStep(PartnerLastNameFragment.newInstance(), PartnerLastNameFragment.TAG);
    }

    /**
     * After a save every step is popped, so the overview shows the stored values.
     */
    @Override
    public void onSave() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack(manager.getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * True shows the tinted close icon, false restores the icon saved in onCreate.
     */
    @Override
    public void setLoading(boolean isLoading) {
        try {
            setBackButtonIcon(isLoading ? ImageUtils.tintDrawable(this, R.drawable.ic_close_18dp, R.color.earWhite) : defaultNavIcon);
        } catch (NullPointerException e) {
            Timber.w("Could not set toolbar navigation icon, toolbar is null");
        }
    }

    /**
     * Birthday row. The tree has no birthday step for the partner, so the overview stays.
     */
    @Override
    public void onReset() {
        Timber.d("No partner birthday step available");
    }

    @Override
    public void onFinish() {
        showStep(PartnerMarriageDateFragment.newInstance(), PartnerMarriageDateFragment.TAG);
    }

    @Override
    public void onSkip() {
        showStep(PartnerSalaryFragment.newInstance(), PartnerSalaryFragment.TAG);
    }

    @Override
    public void onCancel() {
        showStep(PartnerFirstNameFragment.newInstance(), PartnerFirstNameFragment.TAG);
    }

    /**
     * Opens the tax return of the given year, as the lock overlay of a locked year offers.
     */
    @Override
    public void openPage(int page) {
        Intent intent = new Intent(this, TaxReturnActivity.class);
        intent.putExtra("fiscalyear_selected", page);
        startActivity(intent);
    }

    private void onDisposeConfirmed(DialogInterface dialog, int which) {
        // drop the edits, then leave the step
        viewModel.loadFormFields();
        super.onBackPressed();
    }

    /**
     * Leaving a step with unsaved changes asks first; the overview is left at once.
     */
    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.content);
        if (viewModel != null && !(current instanceof PartnerOverviewFragment) && viewModel.hasChanges()) {
            new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                    .setTitle(R.string.dialog_asset_abort_title)
                    .setPositiveButton(R.string.btn_dispose, this::onDisposeConfirmed)
                    .setNegativeButton(R.string.btn_cancel, null)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isDeviceSecure();
    }
}
