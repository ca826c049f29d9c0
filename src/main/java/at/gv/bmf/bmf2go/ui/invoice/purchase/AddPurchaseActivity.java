/*
 * Runs the purchase-invoice entry flow as one activity that swaps screens into R.id.content and
 * shares one activity-scoped PurchaseInvoiceViewModel with every fragment through obtainViewModel.
 * Fragments call back through AddPurchaseNavigationListener to change screen, set the toolbar
 * title and icon, open the camera, gallery or PDF viewer, and return to the overview. Launch
 * extras pick the start: a journal call with a positive invoice id loads it and jumps to the
 * overview, and any other fresh start stores the attachment group id. Back handling and the
 * discard dialogs read the view model's line-editing and input-changed state. The activity
 * finishes as soon as a non-null save result arrives.
 */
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

import timber.log.Timber;

/**
 * Implements the navigation contract that the purchase fragments require in onAttach, so each
 * fragment drives screen changes by calling back into this activity.
 */
public class AddPurchaseActivity extends SecureActivity implements AddPurchaseNavigationListener {

    private static final String TAG = AddPurchaseActivity.class.getSimpleName();

    private FrameToolbarBinding binding;
    /**
     * Toolbar navigation icon captured right after home-as-up is enabled, so
     * setNavigationCloseIcon(false) can restore it; it stays null if there was no action bar.
     */
    private Drawable defaultNavigationIcon;
    private KeyboardHelper uiHelper;
    private PurchaseInvoiceViewModel viewModel;
    /**
     * Set to true on the first emission of the selected-category LiveData, null included; it picks
     * the discard dialog title and decides whether deleteDraft calls persistHeader.
     */
    private boolean isExisting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the device check fails, onCreate stops here, leaving binding, viewModel and uiHelper
        // null; onDestroy null-checks them for this case.
        if (!isDeviceSecure()) {
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_purchase);
        setupInsets();
        setupToolbar8();
        // Adds the invoice form only when the container is empty, so after recreation the restored
        // fragment stack is kept as it is.
        showInitialFragment();
        // Obtained after the first fragment is committed; the fragment fetches the same instance
        // itself through obtainViewModel.
        viewModel = obtainViewModel(this);

        // Intent extras are applied only on a fresh start (no saved state); after recreation the
        // view model is not seeded from the intent again.
        if (null == savedInstanceState && getIntent().getBooleanExtra("extraJournalCall", false)) {
            // A missing extra defaults to 0, and any id of 0 or less loads nothing, so the invoice
            // form stays the first screen.
            long existingId = getIntent().getLongExtra("extraInvoiceId", 0);
            if (existingId > 0) {
                Timber.tag(TAG).d("Existing invoice id: %d", existingId);
                viewModel.setLunchCategoryId(existingId);
                // showOverview also calls startAddingLine, so a loaded invoice opens in
                // line-adding mode.
                showOverview();
            }
        } else if (null == savedInstanceState) {
            long attachmentId = getIntent().getLongExtra("extraAttachmentGroupId", 0);
            // A missing extra stores 0 as the attachment group id.
            viewModel.setAttachmentGroupId(attachmentId);
        }

        // Any non-null save result shows a toast and finishes the activity; see showSaveResult.
        viewModel.getSaveTrigger().observe(this, this::showSaveResult);
        // The observer does nothing; it only gives the categories LiveData an active observer
        // while the activity is started.
        viewModel.getCategoriesLive().observe(this, m -> {});
        viewModel.getSelectedCategoryIdLive().observe(this, this::markExisting);

        // The helper watches the content view; it is detached in onDestroy, which pairs with this
        // attach.
        uiHelper = new KeyboardHelper(this, findViewById(android.R.id.content));
        uiHelper.attach();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uiHelper != null) {
            uiHelper.detach();
        }
        if (viewModel != null) {
            viewModel.getSaveTrigger().removeObservers(this);
            viewModel.getCategoriesLive().removeObservers(this);
            viewModel.getSelectedCategoryIdLive().removeObservers(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The device check runs again on every resume; its return value is not used here, so
        // whatever happens on failure is left to isDeviceSecure itself.
        isDeviceSecure();
    }

    private void showSaveResult(@Nullable Boolean success) {
        // A null emission is skipped; true shows the purchase-added toast, false the draft-added
        // toast, and both then close the screen.
        if (success != null) {
            int messageId = success ? R.string.toast_invoice_purchase_added : R.string.toast_invoice_draft_added;
            Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void markExisting(@Nullable Long id) {
        // The emitted id is not read; any emission, null included, counts as editing an existing
        // invoice.
        isExisting = true;
    }

    private void setupInsets() {
        View root = binding.getRoot();
        // The shared listener hands the insets back unchanged.
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(root, InsetsListener.INSTANCE);
    }

    private void setupToolbar8() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Read only after setDisplayHomeAsUpEnabled(true), so it holds the icon the toolbar
            // shows for up navigation.
            defaultNavigationIcon = binding.toolbar.getNavigationIcon();
            // The title starts empty; each fragment sets its own through setToolbarTitle.
            actionBar.setTitle("");
        }
    }

    private void showInitialFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment existing = fm.findFragmentById(R.id.content);
        if (existing == null) {
            PurchaseInvoiceFragment fragment = PurchaseInvoiceFragment.newInstance();
            ShareUtils.commitFragment(fm, fragment, R.id.content, PurchaseInvoiceFragment.TAG);
        }
    }

    /**
     * Static so fragments can reach the same instance: ViewModelProviders.of scopes one
     * PurchaseInvoiceViewModel to the activity, created by the application-wide factory.
     */
    public static PurchaseInvoiceViewModel obtainViewModel(FragmentActivity fragmentActivity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(fragmentActivity.getApplication());
        return ViewModelProviders.of(fragmentActivity, factory).get(PurchaseInvoiceViewModel.class);
    }

    @Override
    public void setToolbarTitle(int resId) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(resId);
        }
    }

    @Override
    public void setNavigationCloseIcon(boolean isClose) {
        // binding is null when onCreate returned early after the device check; the resulting
        // NullPointerException is caught and only logged.
        try {
            if (isClose) {
                // A tinted close icon replaces the up arrow while the flag is true.
                Drawable icon = ImageUtils.tintDrawable(this, R.drawable.ic_close_18dp, R.color.earWhite);
                binding.toolbar.setNavigationIcon(icon);
            } else {
                binding.toolbar.setNavigationIcon(defaultNavigationIcon);
            }
        } catch (NullPointerException e) {
            Timber.tag(TAG).w("Could not set toolbar navigation icon, toolbar is null");
        }
    }

    /**
     * On the overview and on the invoice form, back navigation may ask before
     * discarding an entered split or invoice.
     */
    @Override
    public void onBackPressed() {
        // Only the fragment currently in the container decides whether back is intercepted.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.content);

        // Intercepted on the overview always, and on the invoice form when no line is being added
        // or a line is being edited. Example: form shown with isAddingLine true and isEditingLine
        // false gives false, so back goes straight to the default handling.
        boolean isIntercepted = current instanceof PurchaseOverviewFragment;
        isIntercepted = isIntercepted || current instanceof PurchaseInvoiceFragment && !viewModel.isAddingLine();
        isIntercepted = isIntercepted || current instanceof PurchaseInvoiceFragment && viewModel.isEditingLine();
        if (isIntercepted) {
            // While editing a line, a line with an amount or category asks first; an empty line is
            // removed silently and back then goes ahead.
            if (viewModel.isEditingLine()) {
                if (viewModel.hasAmountOrCategory()) {
                    showSplitDisposeDialog();
                    return;
                }
                viewModel.deleteLastInvoiceLine();
            } else if (viewModel.isInputChanged()) {
                showDisposeDialog();
                return;
            }
        }

        // Reached when back is not intercepted or there is nothing to confirm.
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar up button goes through the same back logic, dialogs included.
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
        // An invoice marked existing by markExisting gets its own dialog title.
        if (isExisting) {
            title = getString(R.string.dialog_invoice_abort_existing_title);
        }
        // Cancel has no listener and only dismisses the dialog, leaving the screen open.
        new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .setTitle(title)
                .setPositiveButton(R.string.btn_dispose, (di, i) -> deleteDraft(di, i))
                .setNegativeButton(R.string.btn_cancel, null).show();
    }

    /**
     * Deletes a new invoice before closing; an existing invoice is left untouched.
     */
    private void deleteDraft(DialogInterface dialog, int which) {
        // For a new invoice persistHeader is called and the deleted toast shown; an existing
        // invoice skips both, and the screen closes either way.
        if (!isExisting) {
            viewModel.persistHeader();
            Toast.makeText(this, R.string.toast_invoice_deleted, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    private void showSplitDisposeDialog() {
        new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_invoice_split_abort_title)
                .setPositiveButton(R.string.btn_dispose, (di, i) -> deleteSplit(di, i)).setNegativeButton(R.string.btn_cancel, null).show();
    }

    /**
     * Discards the split being entered and returns to the overview.
     */
    private void deleteSplit(DialogInterface dialog, int which) {
        // The line is removed before returning to the overview, where showOverview starts a fresh
        // line with startAddingLine.
        viewModel.deleteLastInvoiceLine();
        Toast.makeText(this, R.string.toast_split_deleted, Toast.LENGTH_SHORT).show();
        showOverview();
    }

    /**
     * Reached through checkCameraPermission once the camera permission is granted; the result
     * returns to onActivityResult under request code 2.
     */
    private void openCamera() {
        Timber.tag(TAG).i("Call CameraActivity");
        Intent intent = new Intent(this, CameraActivity.class);
        Long attachmentGroupId = viewModel.getAttachmentGroupIdLive().getValue();
        // The current attachment group id is passed only when the LiveData holds one, so the
        // camera can add to the existing group.
        if (attachmentGroupId != null) {
            intent.putExtra("extraAttachmentGroupId", attachmentGroupId);
        }
        startActivityForResult(intent, 2);
    }

    @Override
    public void showDocumentFragment() {
        PurchaseDateFragment fragment = PurchaseDateFragment.newInstance();
        // Every show method below except showOverview adds a back-stack entry (last argument
        // true), so back returns to the previous screen.
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, PurchaseDateFragment.NAME, true);
    }

    @Override
    public void showSupplierFragment() {
        SupplierFragment fragment = SupplierFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, SupplierFragment.FRAGMENT_TAG, true);
    }

    @Override
    public void showItemsFragment() {
        PurchaseTaxFragment fragment = PurchaseTaxFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, PurchaseTaxFragment.TAG, true);
        // Remembers that this screen is on the back stack, so showDetails can pop it before
        // pushing the description screen.
        viewModel.setItemsShown(true);
    }

    @Override
    public void showAmountFragment() {
        PurchaseAmountFragment fragment = PurchaseAmountFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, PurchaseAmountFragment.FRAGMENT_TAG, true);
    }

    @Override
    public void showDateFragment() {
        PurchaseCategoryFragment2 fragment = PurchaseCategoryFragment2.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, PurchaseCategoryFragment2.NAME, true);
    }

    @Override
    public void showTaxFragment() {
        PurchasePaymentDateFragment fragment = PurchasePaymentDateFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, PurchasePaymentDateFragment.CLASS_NAME, true);
    }

    @Override
    public void showPaymentFragment() {
        PurchaseLunchDetailsFragment fragment = PurchaseLunchDetailsFragment.newInstance();
        // replaces the current screen instead of stacking on top of it
        getSupportFragmentManager().popBackStack();
        // Because the pop comes first, back from this screen skips the one it replaced.
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, PurchaseLunchDetailsFragment.NAME, true);
    }

    @Override
    public void showNoteFragment() {
        PurchaseDescriptionFragment2 fragment = PurchaseDescriptionFragment2.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, PurchaseDescriptionFragment2.TAG, true);
    }

    @Override
    public void showPreviewFragment() {
        PurchaseCategoryFragment fragment = PurchaseCategoryFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, PurchaseCategoryFragment.TAG, true);
    }

    @Override
    public void openGallery() {
        Long attachmentGroupId = viewModel.getAttachmentGroupIdLive().getValue();
        // Does nothing unless the attachment group id is positive; null or 0 means no attachment
        // to show.
        if (attachmentGroupId != null && attachmentGroupId > 0) {
            Intent intent = new Intent(this, GalleryActivity.class);
            intent.putExtra("attachmentGroupId", attachmentGroupId);
            // The gallery and the PDF viewer share request code 3 and are handled alike in
            // onActivityResult.
            startActivityForResult(intent, 3);
        }
    }

    @Override
    public void openPdfViewer() {
        Long attachmentGroupId = viewModel.getAttachmentGroupIdLive().getValue();
        if (attachmentGroupId != null && attachmentGroupId > 0) {
            Intent intent = new Intent(this, PDFViewerActivity.class);
            intent.putExtra("attachmentGroupId", attachmentGroupId);
            startActivityForResult(intent, 3);
        }
    }

    @Override
    public void showPurchaseForm() {
        PurchaseInvoiceFragment fragment = PurchaseInvoiceFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, PurchaseInvoiceFragment.TAG, true);
    }

    @Override
    public void showDetails() {
        // The flag is reset after the pop, so a second call does not pop another entry.
        if (viewModel.isItemsShown()) {
            // drop the items screen from the back stack
            getSupportFragmentManager().popBackStack();
            viewModel.setItemsShown(false);
        }
        PurchaseDescriptionFragment fragment = PurchaseDescriptionFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, PurchaseDescriptionFragment.CLASS_NAME, true);
    }

    @Override
    public void showOverview() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            // clear the whole back stack
            fm.popBackStack(fm.getBackStackEntryAt(0).getName(), 1);
        }

        // Looked up by tag and added without a back-stack entry, so repeated calls never stack a
        // second overview.
        Fragment fragment = fm.findFragmentByTag(PurchaseOverviewFragment.TAG);
        if (fragment == null) {
            PurchaseOverviewFragment f = PurchaseOverviewFragment.newInstance();
            ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), f, R.id.content, PurchaseOverviewFragment.TAG, false);
        }

        // Runs on every call, so arriving at the overview always starts a new line; onBackPressed
        // relies on this state.
        viewModel.startAddingLine();
    }

    @Override
    public void showSplitFragment() {
        PurchaseDurationFragment fragment = PurchaseDurationFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, PurchaseDurationFragment.CLASS_NAME, true);
    }

    @Override
    public void checkCameraPermission() {
        // Without the permission a request with code 1 is issued and the camera opens later from
        // onRequestPermissionsResult; with it the camera opens at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            openCamera();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the camera; -1 is Activity.RESULT_OK, so any other result leaves the
        // state unchanged.
        if (requestCode == 2) {
            // Make sure the request was successful
            if (resultCode == -1) {
                viewModel.setInputChanged(true);
                // Takes the attachment group id from the result, 0 if the extra is missing, and
                // marks the input changed so back asks before discarding.
                viewModel.setAttachmentGroupId(data.getLongExtra("extraAttachmentGroupId", 0));
            }

        } else if (requestCode == 3) {
            // From the gallery or PDF viewer, only result code 2 clears the attachment group id to
            // 0 and marks the input changed.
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
        Timber.tag(TAG).d("requestPermissionsResult: %s: %d: %d", requestCode,
                permissions.length, grantResults.length);
        if (requestCode == 1) {
            // An empty grant array, as from a cancelled request, counts as denied; on grant the
            // check runs again, now finds the permission and opens the camera.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkCameraPermission();
            } else {
                Timber.tag(TAG).w("Camera permission denied");
                Toast.makeText(this, R.string.toast_camera_permission_denied, Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
