package at.gv.bmf.bmf2go.ui.invoice.purchase;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.FrameToolbarBinding;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;
import at.gv.bmf.bmf2go.ui.camera.CameraActivity;
import at.gv.bmf.bmf2go.ui.gallery.GalleryActivity;
import at.gv.bmf.bmf2go.ui.pdf.PDFViewerActivity;

import l.a.a_2;

/**
 * Hosts the purchase invoice flow: one shared view model, every step swapped into R.id.content,
 * and the back handling that may ask before discarding input.
 */
public class AddPurchaseActivity extends SecureActivity implements AddPurchaseNavigationListener {

    private static final String TAG = AddPurchaseActivity.class.getSimpleName();

    private FrameToolbarBinding binding;
    private Drawable defaultNavigationIcon;
    private KeyboardHelper uiHelper;
    private PurchaseInvoiceViewModel viewModel;
    private boolean isExisting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the access check fails, nothing below runs, so binding, viewModel and uiHelper stay
        // null.
        if (!checkAccess()) {
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_purchase);
        setupInsets();
        setupToolbar8();
        showInitialFragment();
        viewModel = obtainViewModel(this);

        // A journal call opens an existing invoice; only an id above 0 loads it and jumps to the
        // overview. Otherwise the form from showInitialFragment stays.
        if (getIntent().getBooleanExtra("extraJournalCall", false)) {
            long existingId = getIntent().getLongExtra("extraInvoiceId", 0);
            if (existingId > 0) {
                a_2.g(TAG).a("Existing invoice id: %d", existingId);
                viewModel.setLunchCategoryId(existingId);
                showOverview();
            }
        } else {
            // Without the extra this is 0, the same value used when attachments are removed in
            // onActivityResult.
            long attachmentId = getIntent().getLongExtra("extraAttachmentGroupId", 0);
            viewModel.setAttachmentGroupId(attachmentId);
        }

        viewModel.getSaveResultLive().h(this, this::showSaveResult);
        viewModel.getCategoriesLive().h(this, m -> {});
        viewModel.getSelectedCategoryIdLive().h(this, this::markExisting);

        uiHelper = new KeyboardHelper(this, findViewById(android.R.id.content));
        uiHelper.attach();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHelper.detach();
        viewModel.getSaveResultLive().n(this);
        viewModel.getCategoriesLive().n(this);
        viewModel.getSelectedCategoryIdLive().n(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkAccess();
    }

    /**
     * A null result means nothing has been saved yet. True and false both close the screen; only
     * the toast differs.
     */
    private void showSaveResult(@Nullable Boolean success) {
        if (success != null) {
            int messageId = success ? R.string.toast_invoice_purchase_added : R.string.toast_invoice_draft_added;
            Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Any emission, including null, marks the invoice as existing. This only picks the dialog
     * title and whether deleteDraft calls the view model.
     */
    private void markExisting(@Nullable Long id) {
        isExisting = true;
    }

    private void setupInsets() {
        View root = binding.D();
        b.g.l.t.u0(root, InsetsListener.INSTANCE);
    }

    private void setupToolbar8() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = h2();
        if (actionBar != null) {
            actionBar.s(true);
            // Kept so setNavigationCloseIcon(false) can restore the original icon. It stays null
            // when there is no action bar.
            defaultNavigationIcon = binding.toolbar.getNavigationIcon();
            actionBar.x("");
        }
    }

    /**
     * The form is added only when the lookup for R.id.content returns null, so an already present
     * fragment is not added twice.
     */
    private void showInitialFragment() {
        FragmentManager fm = W1();
        Fragment existing = fm.X(R.id.content);
        if (existing == null) {
            PurchaseInvoiceFragment fragment = PurchaseInvoiceFragment.newInstance();
            ShareUtils.commitFragment(fm, fragment, R.id.content, PurchaseInvoiceFragment.FRAGMENT_TAG);
        }
    }

    /**
     * Keyed to the given activity, so the activity and its fragments work on the same
     * PurchaseInvoiceViewModel instance.
     */
    public static PurchaseInvoiceViewModel obtainViewModel(FragmentActivity fragmentActivity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(fragmentActivity.getApplication());
        return ViewModelProviders.of(fragmentActivity, factory).get(PurchaseInvoiceViewModel.class);
    }

    @Override
    public void setToolbarTitle(int resId) {
        if (h2() != null) {
            h2().w(resId);
        }
    }

    @Override
    public void setNavigationCloseIcon(boolean isClose) {
        // A missing binding or toolbar is only logged, so a late call from a fragment cannot crash
        // the screen.
        try {
            if (isClose) {
                Drawable icon = ImageUtils.tintDrawable(this, R.drawable.ic_close_18dp, R.color.earWhite);
                binding.toolbar.setNavigationIcon(icon);
            } else {
                binding.toolbar.setNavigationIcon(defaultNavigationIcon);
            }
        } catch (NullPointerException e) {
            a_2.g(TAG).g("Could not set toolbar navigation icon, toolbar is null");
        }
    }

    /**
     * On the overview and on the invoice form, back navigation may ask before
     * discarding an entered split or invoice.
     */
    @Override
    public void onBackPressed() {
        Fragment current = W1().X(R.id.content);

        // Intercepted are the overview, the form when no line is being added, and the form during
        // a split.
        boolean isIntercepted = current instanceof PurchaseOverviewFragment;
        isIntercepted = isIntercepted || current instanceof PurchaseInvoiceFragment && !viewModel.isAddingLine();
        isIntercepted = isIntercepted || current instanceof PurchaseInvoiceFragment && viewModel.isAddingSplit();
        if (isIntercepted) {
            // In split mode input asks first; an empty split is dropped silently and back then
            // goes on as usual.
            if (viewModel.isAddingSplit()) {
                if (viewModel.hasSplitInput()) {
                    showSplitDisposeDialog();
                    return;
                }
                viewModel.deleteLastInvoiceLine();
            } else if (viewModel.hasInput()) {
                showDisposeDialog();
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks whether the invoice shall be discarded; confirming closes the screen.
     */
    private void showDisposeDialog() {
        String title = getString(R.string.dialog_invoice_abort_title);
        // An existing invoice gets its own title, because discarding leaves it stored.
        if (isExisting) {
            title = getString(R.string.dialog_invoice_abort_existing_title);
        }
        new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .r(title)
                .m(R.string.btn_dispose, (di, i) -> deleteDraft(di, i))
                .j(R.string.btn_cancel, null).t();
    }

    /**
     * Deletes a new invoice before closing; an existing invoice is left untouched.
     */
    private void deleteDraft(DialogInterface dialog, int which) {
        // The deleted toast is shown only for a new invoice; an existing one just closes.
        if (!isExisting) {
            viewModel.persistHeader();
            Toast.makeText(this, R.string.toast_invoice_deleted, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    private void showSplitDisposeDialog() {
        new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .q(R.string.dialog_invoice_split_abort_title)
                .m(R.string.btn_dispose, (di, i) -> deleteSplit(di, i)).j(R.string.btn_cancel, null).t();
    }

    /**
     * Discards the split being entered and returns to the overview.
     */
    private void deleteSplit(DialogInterface dialog, int which) {
        // Same removal as the silent path in onBackPressed, but confirmed and followed by the
        // overview.
        viewModel.deleteLastInvoiceLine();
        Toast.makeText(this, R.string.toast_split_deleted, Toast.LENGTH_SHORT).show();
        showOverview();
    }

    private void openCamera() {
        a_2.g(TAG).f("Call CameraActivity");
        Intent intent = new Intent(this, CameraActivity.class);
        Long attachmentGroupId = viewModel.getAttachmentGroupIdLive().e();
        // Without a group id the camera starts without the extra; its result arrives with request
        // code 2.
        if (attachmentGroupId != null) {
            intent.putExtra("extraAttachmentGroupId", attachmentGroupId);
        }
        startActivityForResult(intent, 2);
    }

    @Override
    public void showDocumentFragment() {
        PurchaseDocumentFragment fragment = PurchaseDocumentFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(W1(), fragment, R.id.content, PurchaseDocumentFragment.FRAGMENT_TAG, true);
    }

    @Override
    public void showSupplierFragment() {
        SupplierFragment fragment = SupplierFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(W1(), fragment, R.id.content, SupplierFragment.FRAGMENT_TAG, true);
    }

    @Override
    public void showItemsFragment() {
        PurchaseTaxFragment fragment = PurchaseTaxFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(W1(), fragment, R.id.content, PurchaseTaxFragment.FRAGMENT_TAG, true);
        // Read by showDetails to drop this screen from the back stack once details are shown.
        viewModel.setItemsShown(true);
    }

    @Override
    public void showAmountFragment() {
        PurchaseAmountFragment fragment = PurchaseAmountFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(W1(), fragment, R.id.content, PurchaseAmountFragment.FRAGMENT_TAG, true);
    }

    @Override
    public void showDateFragment() {
        PurchaseCategoryFragment2 fragment = PurchaseCategoryFragment2.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(W1(), fragment, R.id.content, PurchaseCategoryFragment2.NAME, true);
    }

    @Override
    public void showTaxFragment() {
        PurchasePaymentDateFragment fragment = PurchasePaymentDateFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(W1(), fragment, R.id.content, PurchasePaymentDateFragment.FRAGMENT_TAG, true);
    }

    @Override
    public void showPaymentFragment() {
        PurchaseLunchDetailsFragment fragment = PurchaseLunchDetailsFragment.newInstance();
        // replaces the current screen instead of stacking on top of it
        W1().G0();
        ShareUtils.commitFragmentOptionalBackStack(W1(), fragment, R.id.content, PurchaseLunchDetailsFragment.NAME, true);
    }

    @Override
    public void showNoteFragment() {
        PurchaseDescriptionFragment2 fragment = PurchaseDescriptionFragment2.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(W1(), fragment, R.id.content, PurchaseDescriptionFragment2.FRAGMENT_TAG, true);
    }

    @Override
    public void showPreviewFragment() {
        PurchasePreviewFragment fragment = PurchasePreviewFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(W1(), fragment, R.id.content, PurchasePreviewFragment.FRAGMENT_TAG, true);
    }

    @Override
    public void openGallery() {
        Long attachmentGroupId = viewModel.getAttachmentGroupIdLive().e();
        // Null or 0 means no attachments, and the tap then does nothing. The gallery and the PDF
        // viewer share request code 3.
        if (attachmentGroupId != null && attachmentGroupId > 0) {
            Intent intent = new Intent(this, GalleryActivity.class);
            intent.putExtra("attachmentGroupId", attachmentGroupId);
            startActivityForResult(intent, 3);
        }
    }

    @Override
    public void openPdfViewer() {
        Long attachmentGroupId = viewModel.getAttachmentGroupIdLive().e();
        if (attachmentGroupId != null && attachmentGroupId > 0) {
            Intent intent = new Intent(this, PDFViewerActivity.class);
            intent.putExtra("attachmentGroupId", attachmentGroupId);
            startActivityForResult(intent, 3);
        }
    }

    @Override
    public void showPurchaseForm() {
        PurchaseInvoiceFragment fragment = PurchaseInvoiceFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(W1(), fragment, R.id.content, PurchaseInvoiceFragment.FRAGMENT_TAG, true);
    }

    @Override
    public void showDetails() {
        if (viewModel.isItemsShown()) {
            // drop the items screen from the back stack
            W1().G0();
            viewModel.setItemsShown(false);
        }
        PurchaseDescriptionFragment fragment = PurchaseDescriptionFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(W1(), fragment, R.id.content, PurchaseDescriptionFragment.FRAGMENT_TAG, true);
    }

    @Override
    public void showOverview() {
        FragmentManager fm = W1();
        // The check is needed because the back stack cannot be cleared from its first entry when
        // it is empty.
        if (fm.d0() > 0) {
            // clear the whole back stack
            fm.H0(fm.c0(0).c(), 1);
        }

        // The overview is reused if still present and is committed without a back stack entry.
        // Back from it therefore reaches onBackPressed's dialog or closes the activity.
        Fragment fragment = fm.Y(PurchaseOverviewFragment.FRAGMENT_TAG);
        if (fragment == null) {
            PurchaseOverviewFragment f = PurchaseOverviewFragment.newInstance();
            ShareUtils.commitFragmentOptionalBackStack(W1(), f, R.id.content, PurchaseOverviewFragment.FRAGMENT_TAG, false);
        }

        // From here on isAddingLine is true, so the fragments' continue buttons lead back to the
        // overview.
        viewModel.startAddingLine();
    }

    @Override
    public void showSplitFragment() {
        PurchaseDurationFragment fragment = PurchaseDurationFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(W1(), fragment, R.id.content, PurchaseDurationFragment.FRAGMENT_TAG, true);
    }

    @Override
    public void checkCameraPermission() {
        // Request code 1 is answered in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            openCamera();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            // Make sure the request was successful
            if (resultCode == -1) {
                viewModel.setInputChanged(true);
                viewModel.setAttachmentGroupId(data.getLongExtra("extraAttachmentGroupId", 0));
            }

        } else if (requestCode == 3) {
            // Only result code 2 from the gallery or the PDF viewer resets the group id to 0 and
            // counts as changed input.
            if (resultCode == 2) {
                viewModel.setInputChanged(true);
                viewModel.setAttachmentGroupId(0);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        a_2.g(TAG).a("requestPermissionsResult: %s: %d: %d", requestCode,
                permissions.length, grantResults.length);
        if (requestCode == 1) {
            // An empty result array counts as denied. On grant the check runs again, and with
            // permission now held it opens the camera.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkCameraPermission();
            } else {
                a_2.g(TAG).g("Camera permission denied");
                Toast.makeText(this, R.string.toast_camera_permission_denied, Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
