/*
 * Hosts the multi-step expense entry flow, showing one fragment at a time in R.id.content, with
 * every screen sharing the ExpenseViewModel from obtainViewModel. As the
 * ExpenseNavigationListener, it maps each navigation call to one fragment or activity: camera,
 * gallery, PDF viewer or tax return. The results of the camera, gallery and PDF viewer activities
 * update the attachment group id. onCreate either reopens an existing invoice and jumps to the
 * overview, or starts a new one with an optional attachment group. The save event shows a toast
 * and finishes the activity. Back presses ask for confirmation before unsaved changes are lost,
 * and in edit mode they let Callback fragments restore their values first.
 */
package at.gv.bmf.bmf2go.ui.invoice.expense;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.Callback;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.InsetLayoutBinding2;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;
import at.gv.bmf.bmf2go.ui.camera.CameraActivity;
import at.gv.bmf.bmf2go.ui.gallery.GalleryActivity;
import at.gv.bmf.bmf2go.ui.pdf.PDFViewerActivity;
import at.gv.bmf.bmf2go.ui.tax.TaxReturnActivity;

public class ExpenseActivity extends SecureActivity implements ExpenseNavigationListener {
    private static final String TAG = ExpenseActivity.class.getSimpleName();

    private InsetLayoutBinding2 binding;
    private Drawable navigationIcon;
    private KeyboardHelper toolbarHelper;

    private ExpenseViewModel viewModel;

    /**
     * A null value does nothing. true shows the expense-added toast and false the draft toast, and
     * both then close the activity.
     */
    private void showSaveResult(Boolean useExpense) {
        if (null == useExpense) {
            return;
        }

        Toast.makeText(this, useExpense ? R.string.toast_invoice_expense_added : R.string.toast_invoice_draft_added, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Only a new invoice is deleted, with a toast; in edit mode confirming just closes the
     * activity without calling deleteExpense.
     */
    private void onDisposeConfirmed(DialogInterface dialog, int which) {
        if (!viewModel.isEditMode()) {
            viewModel.deleteExpense(false);

            Toast.makeText(this, R.string.toast_invoice_deleted, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    /**
     * Scoped to the given activity and built through the application-wide ViewModelFactory, so
     * each fragment that passes its host activity gets the same instance.
     */
    public static ExpenseViewModel obtainViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity, ViewModelFactory.getInstance(activity.getApplication()))
                .get(ExpenseViewModel.class);
    }

    private void setupWindowInsets() {
        // pass the window insets through unchanged
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (view, insets) -> insets);
    }

    private void setupNavigationIcon() {
        navigationIcon = setupToolbar();
    }

    private void showStartFragment() {
        // Only adds the start fragment when the container is empty, so a fragment the system
        // restored after recreation is not covered by a second one.
        if (null == getSupportFragmentManager().findFragmentById(R.id.content)) {
            ExpenseInputFragment fragment = ExpenseInputFragment.newInstance();
            ShareUtils.commitFragment(getSupportFragmentManager(), fragment, R.id.content, ExpenseInputFragment.CLASS_NAME);
        }
    }

    private void showAbortDialog() {
        String title = getString(R.string.dialog_invoice_abort_title);
        if (viewModel.isEditMode()) {
            title = getString(R.string.dialog_invoice_abort_existing_title);
        }

        new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .setTitle(title)
                .setPositiveButton(R.string.btn_dispose, this::onDisposeConfirmed)
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    private void openCamera2() {
        timber.log.Timber.tag(TAG).i("Call CameraActivity");
        Intent intent = new Intent(this, CameraActivity.class);

        // An existing attachment group id is passed on so new captures can join it; the result
        // arrives in onActivityResult under request code 2.
        Long existingAttachmentGroupId = viewModel.getAttachmentGroupId().getValue();
        if (existingAttachmentGroupId != null) {
            intent.putExtra("extraAttachmentGroupId", existingAttachmentGroupId);
        }

        startActivityForResult(intent, 2);
    }

    @Override
    public void setContinueEnabled(boolean attachmentReadOnly) {
        Long attachmentGroupId = viewModel.getAttachmentGroupId().getValue();
        // Does nothing when no group exists or its id is 0 or less. Otherwise it opens the gallery
        // with the given read-only flag under request code 3.
        if (attachmentGroupId != null && attachmentGroupId > 0) {
            Intent galleryIntent = new Intent(this, GalleryActivity.class);
            galleryIntent.putExtra("attachmentGroupId", attachmentGroupId);
            galleryIntent.putExtra("attachmentReadOnly", attachmentReadOnly);
            startActivityForResult(galleryIntent, 3);
        }
    }

    @Override
    public void setDoneEnabled(boolean attachmentReadOnly) {
        // Same guard as setContinueEnabled, but opens the PDF viewer; both use request code 3, so
        // onActivityResult treats their results alike.
        Long attachmentGroupId = viewModel.getAttachmentGroupId().getValue();
        if (attachmentGroupId != null && attachmentGroupId > 0) {
            Intent pdfIntent = new Intent(this, PDFViewerActivity.class);
            pdfIntent.putExtra("attachmentGroupId", attachmentGroupId);
            pdfIntent.putExtra("attachmentReadOnly", attachmentReadOnly);
            startActivityForResult(pdfIntent, 3);
        }
    }

    @Override
    public void openSupplierSelection() {
        ChildFragment fragment = ChildFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, ChildFragment.CLASS_TAG, true);
    }

    @Override
    public void setScreenTitle(int title) {
        setToolbarTitle2(title);
    }

    @Override
    public void setLoading(boolean loading) {
        // true shows a tinted close icon, and false restores the icon kept from setupToolbar in
        // onCreate; a missing toolbar only logs a warning.
        try {
            setBackButtonIcon(loading ? ImageUtils.tintDrawable(this,
                    R.drawable.ic_close_18dp,
                    R.color.earWhite) : navigationIcon);
        } catch (NullPointerException e) {
            timber.log.Timber.tag(TAG).w("Could not set toolbar navigation icon, toolbar is null");
        }
    }

    @Override
    public void saveInvoice() {
        // clear the whole back stack if present
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the first entry and
            // everything above it are popped. For example, a stack of Category then
            // BusinessPercentage is fully cleared, leaving only the fragment that was added
            // without a back stack entry.
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), 1);
        }

        // show the overview unless it is already added
        if (null == fm.findFragmentByTag(ExpenseOverviewFragment.LOG_TAG)) {
            ExpenseOverviewFragment fragment = ExpenseOverviewFragment.newInstance();
            ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, ExpenseOverviewFragment.LOG_TAG, false);
        }

        viewModel.refreshOverview();
    }

    @Override
    public void discardChanges() {
        ExpenseInputFragment fragment = ExpenseInputFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, ExpenseInputFragment.CLASS_NAME, true);
    }

    @Override
    public void continueToNext() {
        CategoryFragment fragment = CategoryFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, CategoryFragment.CLASS_TAG, true);
    }

    @Override
    public void navigateBack() {
        ExpenseDateFragment fragment = ExpenseDateFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, ExpenseDateFragment.NAME, true);
    }

    public void openTaxReturn(int selectedFiscalYear) {
        Intent intent = new Intent(this, TaxReturnActivity.class);
        intent.putExtra("fiscalyear_selected", selectedFiscalYear);
        startActivity(intent);
    }

    @Override
    public void showCameraOptions() {
        DepreciationFragment fragment = DepreciationFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, DepreciationFragment.CLASS_TAG, true);
    }

    @Override
    public void openCamera() {
        // Opens the gallery through setContinueEnabled with attachments editable; openPdf does the
        // same for the PDF viewer through setDoneEnabled.
        setContinueEnabled(false);
    }

    @Override
    public void openSupplier() {
        DescriptionFragment fragment = DescriptionFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, DescriptionFragment.TAG, true);
    }

    @Override
    public void openGallery() {
        // Without the camera permission it asks for it under request code 1;
        // onRequestPermissionsResult calls this method again after a grant, which then reaches
        // openCamera2.
        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            openCamera2();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void openDatePicker() {
        ExpenseSupplierFragment fragment = ExpenseSupplierFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, ExpenseSupplierFragment.TAG, true);
    }

    @Override
    public void openFile() {
        DepreciationFragment2 fragment = DepreciationFragment2.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, DepreciationFragment2.TAG, true);
    }

    @Override
    public void openSupplierSearch() {
        AssetDescriptionFragment fragment = AssetDescriptionFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, AssetDescriptionFragment.TAG, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful camera result (code 2) stores the returned group id, defaulting to 0 if it
        // is absent. A gallery or PDF viewer result (code 3) with result code 2 resets the group
        // id to 0. Other request codes go to the superclass.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                long attachmentGroupId = data.getLongExtra("extraAttachmentGroupId", 0L);
                viewModel.setAttachmentGroupId(attachmentGroupId);
            }
        } else if (requestCode == 3) {
            if (resultCode == 2) {
                viewModel.setAttachmentGroupId(0L);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // The overview, and the input screen of a new invoice, block leaving with a confirmation
        // dialog when there are unsaved changes. In edit mode, other screens implementing Callback
        // restore their values through onComplete before the normal back step.
        if (fragment instanceof ExpenseOverviewFragment
                || (fragment instanceof ExpenseInputFragment && !viewModel.isEditMode())) {
            if (viewModel.hasUnsavedChanges()) {
                showAbortDialog();
                return;
            }
        } else if (viewModel.isEditMode() && fragment instanceof Callback) {
            ((Callback) fragment).onComplete();
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Returns before the layout, toolbar helper and view model are set up; onDestroy's null
        // check on toolbarHelper covers this path.
        if (!isDeviceSecure())
            return;

        binding = DataBindingUtil.setContentView(this, R.layout.activity_expense);

        setupWindowInsets();
        // Must run before any fragment calls setLoading(false), since that restores the icon saved
        // here.
        setupNavigationIcon();
        showStartFragment();

        viewModel = obtainViewModel(this);

        // A null bundle means first creation rather than restoration, so intent extras are applied
        // once. A journal call with a positive invoice id loads that invoice and goes straight to
        // the overview. An id of 0 or no id does nothing.
        if (null == bundle && getIntent().getBooleanExtra("extraJournalCall", false)) {
            long existingInvoiceId = getIntent().getLongExtra("extraInvoiceId", 0L);
            if (existingInvoiceId > 0) {
                timber.log.Timber.tag(TAG).d("Existing invoice id: %s", existingInvoiceId);
                viewModel.setPrivateExpenseId(existingInvoiceId);
                saveInvoice();
            }
        } else if (null == bundle) {
            // This is a new invoice. If an attachment id is passed, it belongs to
            // this invoice and must be joined.
            long attachmentGroupId = getIntent().getLongExtra(
                    "extraAttachmentGroupId",
                    0L);
            // Stored even when the extra is absent, in which case the group id is 0.
            viewModel.setAttachmentGroupId(attachmentGroupId);
        }

        // observed only to keep these values active
        viewModel.getAmount().observe(this, amount -> {
            // nothing to do here
        });
        viewModel.getSelectedDate().observe(this, day -> {
            // nothing to do here
        });
        viewModel.getUserLive().observe(this, employer -> {
            // nothing to do here
        });
        viewModel.getSupplier().observe(this, supplier -> {
            // nothing to do here
        });
        viewModel.getAttachments().observe(this, attachment -> {
            // nothing to do here
        });

        // finish once the invoice has been saved
        viewModel.getSaveEvent().observe(this, this::showSaveResult);

        // Attached to the root content view and detached in onDestroy.
        toolbarHelper = new KeyboardHelper(this, findViewById(android.R.id.content));
        toolbarHelper.attach();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (toolbarHelper != null) {
            toolbarHelper.detach();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        timber.log.Timber.tag(TAG).d("requestPermissionsResult: " + requestCode + ": " + permissions.length + ": " + grantResults.length);
        if (requestCode == 1) {
            // Check if the only required permission has been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                timber.log.Timber.tag(TAG).w("Camera permission denied");
                Toast.makeText(this, R.string.toast_camera_permission_denied, Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void openPdf() {
        setDoneEnabled(false);
    }

    @Override
    public void openVatSelection() {
        // The business percentage screen is shown by this method.
        BusinessPercentageFragment fragment = BusinessPercentageFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, BusinessPercentageFragment.TAG, true);
    }

    @Override
    public void showError() {
        // This method shows the reimbursement screen, which BusinessPercentageFragment reaches
        // when the selected category is not depreciable.
        ExpenseReimbursementFragment fragment = ExpenseReimbursementFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, ExpenseReimbursementFragment.TAG, true);
    }
}
