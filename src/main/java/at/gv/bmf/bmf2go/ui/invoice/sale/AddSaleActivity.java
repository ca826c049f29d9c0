/*
 * Runs the add-sale flow inside one content container: it swaps step fragments when they call its
 * navigation callbacks, and every step shares a single SaleViewModel obtained through
 * obtainViewModel. If isDeviceSecure() returns false, onCreate stops early and binding, viewModel
 * and the keyboard helper stay null. Otherwise it installs the toolbar, shows the invoice fragment
 * first, and then either opens an existing invoice id from the intent or seeds the selected
 * attachment group. Camera results (request code 2) and gallery or PDF viewer results (request
 * code 3) come back through onActivityResult and update the view model. Observing canSave closes
 * the screen with a toast, and observing assetId changes how the discard dialog is worded.
 */
package at.gv.bmf.bmf2go.ui.invoice.sale;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.ToolbarFrameBinding;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;
import at.gv.bmf.bmf2go.ui.camera.CameraActivity;
import at.gv.bmf.bmf2go.ui.gallery.GalleryActivity;
import at.gv.bmf.bmf2go.ui.pdf.PDFViewerActivity;

import timber.log.Timber;

/**
 * Hosts the add sale screens as fragments and handles their navigation callbacks. A keyboard
 * helper is attached to the content view of this activity.
 */
public class AddSaleActivity extends SecureActivity implements AddSaleNavigationListener {

    /**
     * Log tag for the Timber warnings in setToolbarTitle and setHomeEnabled.
     */
    private static final String TAG = AddSaleActivity.class.getSimpleName();

    /**
     * Captured in setupSaleToolbar so setHomeEnabled(false) can restore it. It stays null when no
     * action bar was available at that point.
     */
    private Drawable navigationIcon;
    /**
     * Assigned in onCreate only after the device check passes; the toolbar methods reach the
     * toolbar through it.
     */
    private ToolbarFrameBinding binding;
    /**
     * Stays null when onCreate returned early, so onDestroy checks it before detaching.
     */
    private KeyboardHelper viewHelper;
    /**
     * The same instance the fragments get by passing this activity to obtainViewModel; null when
     * onCreate returned early.
     */
    private SaleViewModel viewModel;

    /**
     * Becomes true once assetId emits; it selects the discard dialog title and suppresses the
     * deletion toast in onDiscardConfirmed.
     */
    private boolean hasSavedInvoice = false;

    @Override
    public void onAddCustomerRequested() {
        // Pushed with the back-stack flag set, so back returns to the step that asked for a
        // customer.
        final CustomerSearchFragment fragment = CustomerSearchFragment.newInstance();
        ShareUtils
                .commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment,
                        R.id.content, CustomerSearchFragment.TAG, true);
    }

    /**
     * Set toolbar title to the given value
     *
     * @param titleRes resource string id
     */
    @Override
    public void setToolbarTitle(int titleRes) {
        // There is an action bar only after setupSaleToolbar has installed the toolbar; without
        // one, the title change is logged and dropped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleRes);
        } else {
            Timber.tag(TAG).w("Could not set toolbar title to '" + getString(titleRes)
                    + "', toolbar is null");
        }
    }

    /**
     * Show a close icon as toolbar navigation icon or restore the original one
     * @param enabled true to show the close icon, original icon otherwise
     */
    @Override
    public void setHomeEnabled(boolean enabled) {
        // If onCreate returned early, binding is null; the resulting NullPointerException is
        // logged here instead of propagating.
        try {
            if (enabled) {
                Drawable icon = ImageUtils.tintDrawable(this,
                        R.drawable.ic_close_18dp, R.color.earWhite);
                binding.toolbar.setNavigationIcon(icon);
            } else {
                // Restores the icon captured in setupSaleToolbar; if that capture never happened,
                // null is passed and the toolbar shows no navigation icon.
                binding.toolbar.setNavigationIcon(navigationIcon);
            }
        } catch (NullPointerException e) {
            Timber.tag(TAG).w("Could not set toolbar navigation icon, toolbar is null");
        }
    }

    /**
     * Clear the back stack and show the overview fragment
     */
    @Override
    public void onSaveAndContinue() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the first entry and every entry above it are
        // popped; for example, a stack of category then asset selection is emptied entirely.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // pop inclusive
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getName(), 1);
        }
        String tag = SaleOverviewFragment.TAG;
        // The overview is committed with the back-stack flag false, and only if no fragment with
        // its tag exists yet, so repeated calls don't add a second copy.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            final Fragment fragment = SaleOverviewFragment.newInstance();
            ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment,
                    R.id.content, tag, false);
        }
        // Once ready, the continue actions of the step fragments lead to the overview, and back on
        // the invoice fragment no longer asks about discarding.
        viewModel.markReady();
    }


    /**
     * Show the invoice fragment
     */
    @Override
    public void onDiscard() {
        Fragment fragment = SaleInvoiceFragment.newInstance();
        ShareUtils
                .commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment,
                        R.id.content, SaleInvoiceFragment.TAG, true);
    }

    @Override
    public void onAttachmentAdded() {
        final Fragment fragment = CategoryFragment.newInstance();
        ShareUtils
                .commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment,
                        R.id.content, CategoryFragment.TAG, true);
    }

    /**
     * Show the payment date fragment
     */
    @Override
    public void onCancel() {
        final Fragment fragment = PaymentDateFragment.newInstance();
        ShareUtils
                .commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment,
                        R.id.content, PaymentDateFragment.TAG, true);
    }

    /**
     * Show the gallery for the selected attachment group
     */
    @Override
    public void onNext() {
        // A null or non-positive id means no attachment group is selected, so nothing opens;
        // request code 3 is the one onActivityResult checks for a deletion.
        final Long selectedId = viewModel.getSelectedAssetId().getValue();
        if (selectedId != null && selectedId > 0) {
            final Intent intent = new Intent(this, GalleryActivity.class);
            intent.putExtra("attachmentGroupId", selectedId);
            startActivityForResult(intent, 3);
        }
    }

    /**
     * Show the asset selection fragment
     */
    @Override
    public void onPrevious() {
        final Fragment fragment = AssetSelectFragment.newInstance();
        ShareUtils
                .commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment,
                        R.id.content, AssetSelectFragment.TAG, true);
    }

    /**
     * Show the description fragment
     */
    @Override
    public void onFinishDeprecation() {
        final Fragment fragment = PurchaseDescriptionFragment.newInstance();
        ShareUtils
                .commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment,
                        R.id.content, PurchaseDescriptionFragment.TAG, true);
    }

    /**
     * Request the camera permission if needed, otherwise start the camera
     */
    @Override
    public void onOpenScanner() {
        // Request code 1 matches the case in onRequestPermissionsResult, which calls this method
        // again after a grant so that the else branch launches the camera.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        } else {
            launchCamera();
        }
    }

    /**
     * Handle results of the camera and attachment screens
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result: the returned attachment group becomes the selection, with 0 when the
        // extra is missing, and the sale is marked as changed.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                viewModel.setDirty(true);
                viewModel.setSelectedAssetId(data.getLongExtra(
                        "extraAttachmentGroupId", 0L));
            }
        } else if (requestCode == 3) {
            // attachment was deleted
            if (resultCode == 2) {
                // Resetting to 0 makes onNext and onOpenPdfPreview treat the selection as empty.
                viewModel.setDirty(true);
                viewModel.setSelectedAssetId(0L);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Show discard dialog on back press if there is editable content
     */
    @Override
    public void onBackPressed() {
        // The fragment currently in the container decides the case: the dialog appears only when
        // the sale is dirty and the overview is shown, or when the invoice fragment is shown
        // before markReady. A dirty sale on the category step, for example, simply goes back.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (viewModel.isDirty() && (
                ((fragment instanceof SaleOverviewFragment) ||
                        ((fragment instanceof SaleInvoiceFragment) && !viewModel.isReady())))) {
            showDiscardDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the check fails, setup is skipped and all fields stay null; onDestroy and
        // setHomeEnabled tolerate that.
        if (!isDeviceSecure()) {
            return;
        }

        binding = androidx.databinding.DataBindingUtil.setContentView(this,
                R.layout.activity_add_sale);

        // Both steps read binding, so they must follow setContentView.
        setupInsets();
        setupSaleToolbar();

        // create initial fragment
        showInitialFragment();

        // Scoped to this activity, so it survives recreation and is the same object the fragments
        // use.
        viewModel = obtainViewModel(this);

        // Applied only on first creation. A journal call with a positive invoice id loads that
        // invoice and jumps straight to the overview; an id of 0 leaves the invoice step. A normal
        // start takes the attachment group id from the intent, defaulting to 0. After recreation
        // nothing is reapplied, because the view model keeps its state.
        if (null == savedInstanceState && getIntent().getBooleanExtra("extraJournalCall", false)) {
            final long assetId = getIntent().getLongExtra("extraInvoiceId", 0L);
            if (assetId > 0L) {
                Timber.d("Existing invoice id: %s", assetId);
                viewModel.setAssetId(assetId);
                onSaveAndContinue();
            }
        } else if (null == savedInstanceState) {
            // set attachment
            long selectedId = getIntent().getLongExtra(
                    "extraAttachmentGroupId", 0L);
            viewModel.setSelectedAssetId(selectedId);
        }

        // canSave closes the screen once it carries a value; any assetId value marks the invoice
        // as saved.
        viewModel.getCanSave().observe(this, this::showSaveResult);
        viewModel.getAssetId().observe(this, this::markInvoiceSaved);

        // attach the keyboard helper to the content view
        viewHelper = new KeyboardHelper(this, findViewById(android.R.id.content));
        viewHelper.attach();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both guards cover the case where onCreate returned before these fields were assigned.
        if (viewHelper != null) {
            viewHelper.detach();
        }
        if (viewModel != null) {
            viewModel.getCanSave().removeObservers(this);
            viewModel.getAssetId().removeObservers(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow goes through onBackPressed, so the same discard check applies.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        Timber.d("requestPermissionsResult: " + requestCode + ": " + permissions.length + ": "
                + grantResults.length);

        switch (requestCode) {
            // Camera permission request from onOpenScanner. An empty result array, as when the
            // request is interrupted, is treated like a denial and shows the toast.
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onOpenScanner();
                } else {
                    Timber.w("Camera permission denied");
                    Toast.makeText(this, R.string.toast_camera_permission_denied, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called only for its side effect on every resume; the result is ignored.
        isDeviceSecure();
    }

    @Override
    public void onOpenPdfPreview() {
        // Works like onNext but opens the PDF viewer, and shares request code 3 so a deletion
        // there is handled the same way.
        final Long selectedId = viewModel.getSelectedAssetId().getValue();
        if (selectedId != null && selectedId > 0) {
            final Intent intent = new Intent(this, PDFViewerActivity.class);
            intent.putExtra("attachmentGroupId", selectedId);
            startActivityForResult(intent, 3);
        }
    }

    @Override
    public void onShowHelp() {
        // Reached from the asset selection step when an asset is selected.
        final Fragment fragment = AssetDeprecateDateFragment.newInstance();
        ShareUtils
                .commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment,
                        R.id.content, AssetDeprecateDateFragment.TAG, true);
    }

    /**
     * Static, so fragments can get the activity-scoped instance by passing their host activity;
     * the factory receives the Application.
     */
    public static SaleViewModel obtainViewModel(androidx.fragment.app.FragmentActivity activity) {
        return ViewModelProviders.of(activity,
                ViewModelFactory.getInstance(activity.getApplication())).get(SaleViewModel.class);
    }

    /**
     * The root view's insets are handed back unchanged by the shared listener.
     */
    private void setupInsets() {
        // pass window insets of the root view through unchanged
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(),
                WindowInsetsListener.INSTANCE);
    }

    private void setupSaleToolbar() {
        // Must come first so that getSupportActionBar returns this toolbar's action bar.
        setSupportActionBar(binding.toolbar);

        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Enable the Up button
            actionBar.setDisplayHomeAsUpEnabled(true);

            // keep icon for later reference
            navigationIcon = binding.toolbar.getNavigationIcon();

            // clear the toolbar title
            actionBar.setTitle("");
        }
    }

    private void showInitialFragment() {
        // On first creation the invoice fragment becomes the root step, committed without a
        // back-stack entry.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            SaleInvoiceFragment fragment = SaleInvoiceFragment.newInstance();
            ShareUtils.commitFragment(getSupportFragmentManager(), fragment
                    , R.id.content, SaleInvoiceFragment.TAG);
        }
    }

    private void showDiscardDialog() {
        String title = getString(R.string.dialog_invoice_abort_title);
        // The wording for an already saved invoice applies once assetId has emitted.
        if (hasSavedInvoice) {
            title = getString(R.string.dialog_invoice_abort_existing_title);
        }
        // The negative button has no listener, so it only dismisses the dialog.
        new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .setTitle(title)
                .setPositiveButton(R.string.btn_dispose, this::onDiscardConfirmed)
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    private void onDiscardConfirmed(@SuppressWarnings("unused") DialogInterface dialog,
                                    @SuppressWarnings("unused") int which) {
        // The toast appears only for an invoice that was never saved; either way the activity
        // finishes.
        if (!hasSavedInvoice) {
            Toast.makeText(this, R.string.toast_invoice_deleted, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    private void markInvoiceSaved(
            @SuppressWarnings("unused") // not needed
            Long invoiceId) {
        hasSavedInvoice = true;
    }

    private void showSaveResult(Boolean isOnline) {
        // Null means there is no save result yet; true shows the sale-added toast and false the
        // draft-added toast, and both then close the screen.
        if (isOnline != null) {
            final int resId = isOnline ? R.string.toast_invoice_sale_added
                    : R.string.toast_invoice_draft_added;
            Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void launchCamera() {
        Timber.d("Call CameraActivity");
        final Intent intent = new Intent(this, CameraActivity.class);
        final Long selectedId = viewModel.getSelectedAssetId().getValue();
        // Passes the current attachment group so the camera adds to it; with no selection the
        // extra is omitted.
        if (selectedId != null) {
            intent.putExtra("extraAttachmentGroupId", selectedId);
        }
        // Request code 2 is the camera branch in onActivityResult.
        startActivityForResult(intent, 2);
    }

}
