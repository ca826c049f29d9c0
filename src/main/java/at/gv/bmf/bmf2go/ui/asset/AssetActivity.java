/*
 * Hosts the multi-step asset entry flow: each step is a fragment placed in R.id.content, and the
 * fragments move between steps by calling the AssetNavigationListener methods implemented here.
 * The fragments share one activity-scoped AssetViewModel. This activity resets it when the flow is
 * left and prepares it before the overview is shown. Back from the overview, or from an
 * uninitialized invoice step, asks for confirmation first, and confirming clears the whole back
 * stack. Nothing is set up when the device is not secure, so binding and viewModel stay null in
 * that case.
 */
package at.gv.bmf.bmf2go.ui.asset;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.FrameToolbarBinding2;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;
import at.gv.bmf.bmf2go.ui.export.ExportActivity;

import androidx.core.view.ViewCompat;

import java.io.File;

import timber.log.Timber;

public class AssetActivity extends SecureActivity implements AssetNavigationListener {

    /**
     * Holds the same instance the step fragments get from obtainViewModel; stays null until
     * onCreate gets past the security check.
     */
    private AssetViewModel viewModel;

    /**
     * The toolbar's up icon as captured in setupToolbar2; setHomeButtonVisible(false) puts it back
     * after the close icon was shown.
     */
    private Drawable navigationIcon;
    private FrameToolbarBinding2 binding;

    /**
     * Scoped to the activity, so each fragment that passes the same activity gets the same
     * AssetViewModel instance and sees the same state.
     */
    public static AssetViewModel obtainViewModel(final FragmentActivity activity) {
        return ViewModelProviders.of(activity, ViewModelFactory.getInstance(activity.getApplication()))
                .get(AssetViewModel.class);
    }

    private void setupInsets() {
        // The listener only logs the insets and hands them back unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), AssetInsetsListener.INSTANCE);
    }

    private void setupToolbar2() {
        this.setSupportActionBar(binding.toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Read right after enabling home-as-up, so the icon stored is the one that call
            // installed.
            navigationIcon = binding.toolbar.getNavigationIcon();
            actionBar.setTitle("");
        } else {
            Timber.w("Could not set toolbar home as up");
        }
    }

    private void showContentFragment() {
        final Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // After recreation the fragment manager has already restored the previous step into
        // R.id.content, so the list fragment is only added on a fresh start.
        if (contentFragment == null) {
            final AssetListFragment listFragment = AssetListFragment.newInstance();
            ShareUtils.commitFragment(getSupportFragmentManager(), listFragment, R.id.content, AssetListFragment.TAG);
        }
    }

    private void showAbortDialog() {
        String title = getString(R.string.dialog_asset_abort_title);
        new AlertDialog.Builder(this, R.style.AppTheme_Dialog).setTitle(title)
                .setPositiveButton(R.string.btn_dispose, (dialog, which) -> onDisposeConfirmed(dialog, which))
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    /**
     * Confirming the abort reuses the post-save path: the back stack is emptied and the view model
     * state is reset.
     */
    private void onDisposeConfirmed(DialogInterface dialog, int which) {
        onAssetSaved();
    }

    @Override
    public void onAssetSaved() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Timber.d("listfragment before pop backstack: %d", fragmentManager.getBackStackEntryCount());
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            Timber.d("item at %d: %s", i, fragmentManager.getBackStackEntryAt(i).getName());
        }
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE; with a null name this pops every
        // back stack entry.
        fragmentManager.popBackStack(null, 1);
        // popBackStack only enqueues the pop, so the state is reset before the step fragments are
        // actually removed.
        viewModel.resetState();
    }

    @Override
    public void openUsage() {
        AssetPrivateShareFragment shareFragment = AssetPrivateShareFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), shareFragment, R.id.content, AssetPrivateShareFragment.TAG, true);
    }

    @Override
    public void onBackRequested() {
        AssetOverviewFragment overviewFragment = AssetOverviewFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), overviewFragment, R.id.content, AssetOverviewFragment.TAG, true);
        viewModel.prepareOverview();
    }

    @Override
    public void setToolbarTitle(int resourceId) {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(resourceId);
        } else {
            Timber.w("Could not set toolbar title to '%s', toolbar is null",
                    this.getString(resourceId));
        }
    }

    @Override
    public void setHomeButtonVisible(boolean visible) {
        // binding is null when onCreate stopped at the security check; the catch turns that case
        // into a warning instead of a crash.
        try {
            if (visible) {
                // In the visible case the step shows a white close icon in place of the up arrow.
                Drawable closeIcon = ImageUtils.tintDrawable(this, R.drawable.ic_close_18dp,
                        R.color.earWhite);
                binding.toolbar.setNavigationIcon(closeIcon);
            } else {
                binding.toolbar.setNavigationIcon(navigationIcon);
            }
        } catch (NullPointerException e) {
            Timber.w("Could not set toolbar navigation icon, toolbar is null");
        }
    }

    @Override
    public void openInvoiceInput() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment overviewFragment = fragmentManager.findFragmentByTag(AssetOverviewFragment.TAG);
        // With no overview yet, the whole stack is cleared and a fresh overview is pushed, so the
        // steps entered so far do not stay beneath it.
        if (overviewFragment == null) {
            Timber.d("assetfragment before pop backstack: %d", fragmentManager.getBackStackEntryCount());
            Fragment assetFragment = fragmentManager.findFragmentByTag(AssetListFragment.TAG);
            Timber.d("asset fragment found %s, %d", assetFragment.getTag(), assetFragment.getId());
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                Timber.d("item at %d: %s", i, fragmentManager.getBackStackEntryAt(i).getName());
            }
            fragmentManager.popBackStack(null, 1);
            AssetOverviewFragment nextFragment = AssetOverviewFragment.newInstance();
            ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), nextFragment, R.id.content, AssetOverviewFragment.TAG, true);
        } else {
            Timber.d("overview before pop backstack: %d", fragmentManager.getBackStackEntryCount());
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                Timber.d("item at %d: %s", i, fragmentManager.getBackStackEntryAt(i).getName());
            }
            // The overview already exists: flag 0 pops only the entries above the latest one named
            // AssetOverviewFragment.TAG, leaving that entry on top; if no entry has that name
            // nothing is popped.
            fragmentManager.popBackStack(AssetOverviewFragment.TAG, 0);
        }
        // Runs on both paths, so the overview gets fresh data however it was reached.
        viewModel.prepareOverview();
    }

    @Override
    public void openPrivateUse() {
        final AssetInvoiceFragment invoiceFragment = AssetInvoiceFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), invoiceFragment, R.id.content, AssetInvoiceFragment.TAG, true);
    }

    @Override
    public void openPurchaseInput() {
        // A tax step opened by openNextStep is popped first and the flag cleared, so going back to
        // purchase input does not leave the tax step under the category step.
        if (viewModel.isTaxStepShown()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.popBackStack();
            viewModel.setTaxStepShown(false);
        }
        final CategorySelectionFragment categoryFragment = CategorySelectionFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), categoryFragment, R.id.content, CategorySelectionFragment.TAG, true);
    }

    /**
     * Up in the toolbar calls the base back handling directly, bypassing the abort dialog that
     * onBackPressed shows on the overview and invoice steps.
     */
    public void handleHomeUp() {
        super.onBackPressed();
    }

    @Override
    public void openStatus() {
        DateSelectionFragment contentFragment = DateSelectionFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), contentFragment, R.id.content, DateSelectionFragment.TAG, true);
    }

    @Override
    public void openPurchase() {
        final AssetSupplierFragment supplierFragment = AssetSupplierFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), supplierFragment, R.id.content, AssetSupplierFragment.LOG_TAG, true);
    }

    @Override
    public void openHistory() {
        final AssetDurationFragment durationFragment = AssetDurationFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), durationFragment, R.id.content, AssetDurationFragment.TAG_PUBLIC, true);
    }

    @Override
    public void openDetails() {
        final AssetDescriptionFragment descriptionFragment = AssetDescriptionFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), descriptionFragment, R.id.content, AssetDescriptionFragment.TAG, true);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // Leaving the overview, or the invoice step before the view model is initialized, would
        // abandon the entry, so these two cases ask first; any other step pops normally.
        if (fragment instanceof AssetOverviewFragment
                || (fragment instanceof AssetInvoiceFragment && !viewModel.isInitialized())) {
            showAbortDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // do not handle if not secured
        if (!isDeviceSecure()) {
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_asset);
        setupInsets();
        setupToolbar2();
        showContentFragment();
        viewModel = obtainViewModel(this);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleHomeUp();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isDeviceSecure();
    }

    @Override
    public void openDeprecate() {
        final AssetDeprecateFragment deprecateFragment = AssetDeprecateFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), deprecateFragment, R.id.content, AssetDeprecateFragment.TAG, true);
    }

    @Override
    public void openNextStep() {
        final TaxSelectionFragment taxFragment = TaxSelectionFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), taxFragment, R.id.content, TaxSelectionFragment.TAG, true);
        // Recorded so openPurchaseInput knows to pop this tax step before it adds the category
        // step.
        viewModel.setTaxStepShown(true);
    }

    @Override
    public void showMessage(String avzPassword) {
        Intent exportIntent = new Intent(this, ExportActivity.class);
        // ExportActivity gets the export file as a file Uri plus the given password, and is
        // started for a result with request code 1.
        exportIntent.putExtra("avzExport", true);
        exportIntent.putExtra("avzFile", Uri.fromFile((File) viewModel.getExportFile().getValue()));
        exportIntent.putExtra("exportPassword", avzPassword);
        startActivityForResult(exportIntent, 1);
    }
}
