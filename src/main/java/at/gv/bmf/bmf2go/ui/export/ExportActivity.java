/*
 * Hosts the export screens: it picks a starting fragment from Intent extras, swaps fragments when
 * they ask through ExportNavigationListener, and starts exports on the shared ExportViewModel. The
 * extras either go straight to the overview with a given file or attachment, open a private
 * package screen for a year, or show the export menu. Starting an export first asks whether to
 * zip. The zip path asks for a password prefilled with a random six-character string, and both
 * paths run the export inside runWithAuthentication. The password, or null, is passed to
 * setFileName before the matching start method runs. Back and up finish the activity when any of
 * six view model mode flags is set.
 */
package at.gv.bmf.bmf2go.ui.export;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.ExportItemBinding5;
import at.gv.bmf.bmf2go.tools.RandomStringGenerator;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;
import at.gv.bmf.bmf2go.ui.export.adapter.ExportExpenseFragment;
import at.gv.bmf.bmf2go.ui.export.adapter.ExportInvoiceFragment;
import at.gv.bmf.bmf2go.ui.export.eareport.ExportEaReportFragment;
import at.gv.bmf.bmf2go.ui.export.fragments.PrivatePackageFragment;
import at.gv.bmf.bmf2go.ui.export.fragments.TaxReturnFragment;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class ExportActivity extends SecureActivity implements ExportNavigationListener {

    private ExportItemBinding5 binding;

    private ExportViewModel viewModel;

    /**
     * The navigation icon returned by setupToolbar, restored when setBackButtonVisible(false) is
     * called.
     */
    private Drawable defaultNavIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When isDeviceSecure() is false nothing else is set up here, so binding and viewModel
        // stay null.
        if (!isDeviceSecure())
            return;

        viewModel = obtainViewModel(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_export);
        binding.setExportItem(viewModel);
        // setExpenseMode gets the isFromPrivate extra, or false when it is absent.
        viewModel.setExpenseMode(getIntent().getBooleanExtra("isFromPrivate",false));

        saveDefaultNavIcon();
        setupStatusBar();
        // 0 is the default for a missing extra, so only an attachmentId above 0 starts a combined
        // export and opens the overview. No return follows, so the flag checks below still run
        // afterwards.
        long attachmentId = getIntent().getLongExtra("attachmentId", 0);
        if (attachmentId > 0) {
            long journalId = getIntent().getLongExtra("journalId", 0);
            viewModel.startCombinedExport(attachmentId, journalId);
            String password = getIntent().getStringExtra("exportPassword");
            viewModel.setFileName(password);
            onShareDone();
        }
        // Only the first true flag counts, checked in the order report, AVZ, tax return, private
        // package, modified package. With none set, the menu fragment is shown.
        boolean reportExport = getIntent().getBooleanExtra("reportExport", false);
        boolean avzExport = getIntent().getBooleanExtra("avzExport", false);
        boolean taxReturnExport = getIntent().getBooleanExtra("taxReturnExport", false);
        boolean privatePackageExport = getIntent().getBooleanExtra("privatePackageExport", false);
        boolean privatePackageModifiedExport = getIntent().getBooleanExtra("privatePackageModifiedExport", false);
        int year = getIntent().getIntExtra("year", 0);
        // Set only in the first three branches. The other branches return before fileUri is used.
        Uri fileUri = null;
        if (reportExport) {
            timber.log.Timber.d("External Report Export!");
            fileUri = getIntent().getParcelableExtra("reportFile");
            viewModel.setCombinedExport(true);
        } else if (avzExport) {
            timber.log.Timber.d("External AVZ Export!");
            fileUri = getIntent().getParcelableExtra("avzFile");
            viewModel.setLoadingAll(true);
        } else if (taxReturnExport) {
            timber.log.Timber.d("External Tax Return Export!");
            fileUri = getIntent().getParcelableExtra("taxReturnFile");
            viewModel.setSingleFileMode(true);
        } else if (privatePackageExport) {
            // The two package cases set detail and preview mode in opposite ways, open the package
            // fragment for the year, and return without setting a file or opening the overview.
            // year is 0 when its extra is missing.
            viewModel.setDetailMode(true);
            viewModel.setPreviewMode(false);
            openPrivatePackage(year);
            return;
        } else if (privatePackageModifiedExport) {
            viewModel.setDetailMode(false);
            viewModel.setPreviewMode(true);
            openModifiedPackage(year);
            return;
        } else {
            showDefaultFragment();
            return;
        }
        // Reached only for the report, AVZ and tax return cases. The password extra is null when
        // absent and is passed on unchanged, as in the attachment case.
        viewModel.setFileUri(fileUri);
        String password = getIntent().getStringExtra("exportPassword");
        viewModel.setFileName(password);
        onShareDone();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the check again on every return to the foreground. Its result is ignored here.
        isDeviceSecure();
    }

    /**
     * Pads the view's top by the system window inset, so its content starts below the status bar.
     */
    static void applyTopInset(View view, WindowInsetsCompat insets) {
        view.setPadding(view.getPaddingLeft(), insets.getSystemWindowInsetTop(),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    private void setupStatusBar() {
        // Window insets are passed on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (view, insets) -> insets);
    }

    private void saveDefaultNavIcon() {
        // The value setupToolbar returns is kept so it can be restored later.
        defaultNavIcon = setupToolbar();
    }

    private void showDefaultFragment() {
        // Skips the commit when R.id.content already holds a fragment, for example one restored
        // after recreation, so the menu is not added twice.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            ExportMenuFragment fragment = ExportMenuFragment.newInstance();
            ShareUtils.commitFragment(getSupportFragmentManager(), fragment, R.id.content, ExportMenuFragment.TAG);
        }
    }

    public void closeScreen() {
        finish();
    }

    @Override
    public void onShareDone() {
        // Also called from onCreate for the direct-export extras, so the overview opens on top of
        // whatever the content area held.
        ExportOverviewFragment fragment = ExportOverviewFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, ExportOverviewFragment.TAG, true);
    }

    @Override
    public void onBackPressed() {
        // When any of these six flags is set, back finishes the activity instead of running the
        // default handling, such as popping the fragment back stack.
        if (viewModel.isBulkMode() || viewModel.isCombinedExport() || viewModel.isLoadingAll() || viewModel.isSingleFileMode() || viewModel.isDetailMode() || viewModel.isPreviewMode()) {
            closeScreen();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void setTitle(int titleRes) {
        // Sends the platform's setTitle(int) to the toolbar helper.
        setToolbarTitle2(titleRes);
    }

    @Override
    public void setBackButtonVisible(boolean visible) {
        // A NullPointerException from setting the icon is logged, and the icon is left as it was.
        try {
            // true shows a close icon tinted earWhite, false restores the icon saved in onCreate.
            setBackButtonIcon(visible
                    ? ImageUtils.tintDrawable(this, R.drawable.ic_close_18dp, R.color.earWhite)
                    : defaultNavIcon);
        } catch (NullPointerException e) {
            timber.log.Timber.w("Could not set toolbar navigation icon, toolbar is null");
        }
    }

    /**
     * The dialog and button arguments are not used. Only the export type is carried on.
     */
    private void onZipChosen(final ExportType exportType, DialogInterface dialog, int which) {
        showPasswordDialog(exportType);
    }

    private void onUnencryptedChosen(final ExportType exportType, DialogInterface dialog, int which) {
        // The export is passed to runWithAuthentication as its action, with null as the second
        // argument.
        runWithAuthentication(() -> exportUnencrypted(exportType), null);
    }

    private void exportUnencrypted(ExportType exportType) {
        // null is passed to setFileName here, where the zip path passes the typed password.
        viewModel.setFileName(null);
        performExport(exportType);
    }

    private void showPasswordDialog(final ExportType exportType) {
        EditText password = createPasswordField();
        CheckBox passwordToggle = createPasswordToggle(password);
        LinearLayout layout = createPasswordLayout(password, passwordToggle);
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_export_password_title)
                .setView(layout)
                .setPositiveButton(R.string.btn_continue, (d, w) -> onPasswordConfirmed(password, exportType, d, w))
                .setNegativeButton(R.string.btn_cancel, (d, w) -> d.cancel())
                .create();
        // Disables Continue while the field is empty, so an empty password cannot be confirmed.
        // The watcher fires only on edits made after it is attached, so the button starts enabled
        // with the prefilled text.
        password.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Button confirmButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                confirmButton.setEnabled(s.length() > 0);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
        dialog.show();
    }

    private void onPasswordConfirmed(EditText password, ExportType exportType, DialogInterface dialog, int which) {
        runWithAuthentication(() -> exportEncrypted(password, exportType), null);
    }

    private void exportEncrypted(EditText password, ExportType exportType) {
        // The field text is read when the action runs, which can be later than the moment Continue
        // was tapped.
        viewModel.setFileName(password.getText().toString());
        performExport(exportType);
    }

    private void performExport(ExportType exportType) {
        // Each of the five types maps to one start method, and the names do not match one to one,
        // for example TAXRETURN starts the attachment export and PRIVATE_PACKAGE starts the PDF
        // export.
        switch (exportType) {
            case BAO: viewModel.startEntryExport(); break;
            case AVZ: viewModel.startExpenseExport(); break;
            case PRIVATE_PACKAGE: viewModel.startPdfExport(); break;
            case TAXRETURN: viewModel.startAttachmentExport(); break;
            case PRIVATE_PACKAGE_MODIFIED: viewModel.startArchiveExport(); break;
        }
    }

    private EditText createPasswordField() {
        EditText password = new EditText(this);
        // Starts visible and without suggestions, matching the toggle, which starts checked.
        password.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Prefills a random six-character password and puts the cursor at its end.
        password.setText(new RandomStringGenerator(6).generate());
        password.setSelection(password.getText().length());
        return password;
    }

    private LinearLayout createPasswordLayout(EditText password, CheckBox passwordToggle) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(password);
        layout.addView(passwordToggle);
        return layout;
    }

    private CheckBox createPasswordToggle(EditText password) {
        CheckBox passwordToggle = new CheckBox(this);
        passwordToggle.setText(R.string.show_password);
        // Checked means visible text. Unchecked switches to a masked password field.
        passwordToggle.setChecked(true);
        passwordToggle.setOnCheckedChangeListener((b, c) -> {
            int inputType = b.isChecked()
                    ? InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            password.setInputType(inputType);
            // Puts the cursor back at the end after the input type changes.
            password.setSelection(password.getText().length());
        });
        return passwordToggle;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button follows the same close rule as the back key.
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses the same six checks as onBackPressed. The fallback calls the base class's onBackPressed
     * directly, skipping this class's override.
     */
    public void handleBackPress() {
        if (viewModel.isBulkMode() || viewModel.isCombinedExport() || viewModel.isLoadingAll() || viewModel.isSingleFileMode() || viewModel.isDetailMode() || viewModel.isPreviewMode()) {
            closeScreen();
            return;
        }
        super.onBackPressed();
    }

    /**
     * ViewModelProviders returns one instance for each activity, so fragments that call this with
     * this activity share its view model state.
     */
    public static ExportViewModel obtainViewModel(FragmentActivity activity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return ViewModelProviders.of(activity, factory).get(ExportViewModel.class);
    }


    @Override
    public void showToast(String password) {
        // Starts a new ExportActivity for result, with request code 1, as a report export of the
        // view model's current archive file and with the given password. That new instance sets
        // combined export mode and goes straight to its overview.
        Intent intent = new Intent(this, ExportActivity.class);
        intent.putExtra("reportExport", true);
        intent.putExtra("reportFile", Uri.fromFile(viewModel.getArchiveFile().getValue()));
        intent.putExtra("exportPassword", password);
        startActivityForResult(intent, 1);
    }

    @Override
    public void openExport(ExportType exportType) {
        // Zip leads to the password dialog. Without leads straight to the authenticated export
        // with no password.
        new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_export_encryption_title)
                .setMessage(R.string.dialog_export_encryption_message)
                .setPositiveButton(R.string.btn_zip, (dialog, which) -> onZipChosen(exportType, dialog, which))
                .setNegativeButton(R.string.btn_without, (dialog, which) -> onUnencryptedChosen(exportType, dialog, which))
                .show();
    }

    @Override
    public void openAvzExport() {
        // Each open method replaces the content area with one fragment under that fragment's tag
        // and passes true to the commit helper.
        ExportAvzFragment fragment = ExportAvzFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, ExportAvzFragment.TAG, true);
    }

    @Override
    public void openBaoExport() {
        ExportBaoFragment fragment = ExportBaoFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, ExportBaoFragment.TAG, true);
    }

    @Override
    public void openReport() {
        ExportEaReportFragment fragment = ExportEaReportFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, ExportEaReportFragment.NAME, true);
    }

    @Override
    public void openTaxReturn() {
        TaxReturnFragment fragment = TaxReturnFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, TaxReturnFragment.TAG, true);
    }

    @Override
    public void openOriginalExport() {
        ExportInvoiceFragment fragment = ExportInvoiceFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, ExportInvoiceFragment.CLASS_NAME, true);
    }

    @Override
    public void openOriginalPrivateExport() {
        ExportExpenseFragment fragment = ExportExpenseFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, ExportExpenseFragment.TAG, true);
    }

    @Override
    public void openPrivatePackage(int year) {
        // The private and modified package screens use the same fragment and differ only in the
        // modified argument. The year is passed through unchanged.
        Bundle args = new Bundle();
        args.putBoolean("modified", false);
        args.putInt("year", year);
        Fragment fragment = PrivatePackageFragment.newInstance();
        fragment.setArguments(args);
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, PrivatePackageFragment.TAG, true);
    }

    @Override
    public void openModifiedPackage(int year) {
        Bundle args = new Bundle();
        args.putBoolean("modified", true);
        args.putInt("year", year);
        Fragment fragment = PrivatePackageFragment.newInstance();
        fragment.setArguments(args);
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, PrivatePackageFragment.TAG, true);
    }

    @Override
    public void showNotice(String title) {
        // Shows the given text as the toolbar title.
        setToolbarTitleText(title);
    }


    /**
     * The export kinds performExport dispatches on, passed in by the fragments through openExport.
     */
    public enum ExportType {
        BAO, AVZ, TAXRETURN, PRIVATE_PACKAGE, PRIVATE_PACKAGE_MODIFIED
    }

}
