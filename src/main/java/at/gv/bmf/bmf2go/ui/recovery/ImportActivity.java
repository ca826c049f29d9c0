/*
 * Runs the backup import screen. It swaps fragments in the content container as the user picks a
 * source, scans a code, selects a file or confirms existing data, and it reacts to LiveData from
 * an activity-scoped ImportViewModel. onCreate must set up the binding, the toolbar and the view
 * model and register its observers before handleIntent runs, because the intent handling and every
 * later callback read them. A backup file, whether picked in a fragment or shared from another
 * app, goes through onBackupFileSelected and validateZipFile. From there it goes to a password
 * dialog or to the backup-availability observer, which ends in the existing-data screen or the
 * import start screen. Progress, download and completion values arrive through observers that
 * update the progress panel, offer the overwrite dialog, show errors or restart the app.
 */
package at.gv.bmf.bmf2go.ui.recovery;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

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
import at.gv.bmf.bmf2go.backup.BackupService;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.ToolbarActivityBinding;
import at.gv.bmf.bmf2go.f.exception.KeyAccessException;
import at.gv.bmf.bmf2go.f.exception.KeyCryptoException;
import at.gv.bmf.bmf2go.f.exception.KeyFormatException;
import at.gv.bmf.bmf2go.tools.utils.DialogUtils;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;
import at.gv.bmf.bmf2go.tools.utils.UriPathUtils;
import at.gv.bmf.bmf2go.ui.home.HomeActivity;

import java.io.File;

public class ImportActivity extends SecureActivity implements ImportNavigationListener {

    private static final String TAG = ImportActivity.class.getSimpleName();

    /**
     * Assigned in onCreate only after the device check passes, and every callback reads it, so
     * none may run before onCreate assigns it.
     */
    private ImportViewModel viewModel;

    private ToolbarActivityBinding binding;
    private Drawable navigationIcon;

    /**
     * Attached to the root content view in onCreate and detached in onDestroy. It stays null when
     * onCreate returns early on an insecure device, which is why onDestroy checks it.
     */
    private KeyboardHelper layoutHelper;

    /**
     * Negative-button handler of the overwrite dialog; it reports the import as cancelled through
     * a message.
     */
    private void showCancelledToast(DialogInterface dialog, int which) {
        DialogUtils.showMessage(this, R.string.error_import_cancelled);
    }

    /**
     * Declares the three key exceptions that applyKey can throw, so the method can be handed to
     * runWithAuthentication as a lambda without wrapping.
     */
    private void startImport() throws KeyAccessException, KeyFormatException, KeyCryptoException {
        viewModel.applyKey();
    }

    /**
     * Positive-button handler of the overwrite dialog; the key is applied only through
     * runWithAuthentication, with null as the second argument.
     */
    private void onOverwriteConfirmed(DialogInterface dialogInterface, int i) {
        runWithAuthentication(() -> startImport(), null);
    }

    private void onPasswordRetry(DialogInterface dialog, int which) {
        showPasswordDialog();
    }

    /**
     * An empty field is rejected before checkPassword is consulted and leads to the same
     * wrong-password dialog as a bad password. Its OK button reopens a fresh password dialog
     * through onPasswordRetry. On success the password is stored before the availability observer
     * is registered.
     */
    private void onPasswordEntered(EditText passwordEdit, DialogInterface dialog, int which) {
        if (passwordEdit.getText().length() > 0 && viewModel.checkPassword(passwordEdit.getText().toString())) {
            viewModel.setPassword(passwordEdit.getText().toString());
            observeValidationResult();
        } else {
            DialogUtils.showDialog(this, R.string.dialog_wrong_password_title, R.string.dialog_wrong_password_details,
                    R.string.btn_ok, (d, wich) -> onPasswordRetry(d, wich));
        }
    }

    /**
     * Scoped to the given activity, so every caller passing the same activity receives the same
     * ImportViewModel instance while that activity lives.
     */
    public static ImportViewModel obtainViewModel(FragmentActivity activity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return ViewModelProviders.of(activity, factory).get(ImportViewModel.class);
    }

    /**
     * Logs the system window insets; the views keep their padding.
     */
    static void logInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        timber.log.Timber.tag(TAG).i("insets: " + insets.getSystemWindowInsetBottom() + "; " + insets.getSystemWindowInsetTop());
    }

    private void applyWindowInsets() {
        // pass the insets through unchanged
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (view, insets) -> insets);
    }

    /**
     * Called twice: first from onCreate with the isPrivatePage extra, then from handleIntent with
     * hasDriveAccess. The second call decides the final colour, for example colorPrimary when true
     * and colorAccent when false. The title is cleared to an empty string, and a null Boolean
     * would fail on unboxing.
     */
    private void configureToolbar(Boolean isPrivate) {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            navigationIcon = binding.toolbar.getNavigationIcon();
            actionBar.setTitle("");
        }
        Drawable toolbarColor = getDrawable(isPrivate ? R.color.colorPrimary : R.color.colorAccent);
        binding.toolbar.setBackground(toolbarColor);
    }

    private void addMainFragment() {
        // Adds the source fragment only into an empty container, so fragments restored after
        // recreation are not stacked twice.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            ImportSourceFragment importSourceFragment = ImportSourceFragment.newInstance();
            ShareUtils.commitFragment(getSupportFragmentManager(), importSourceFragment,
                    R.id.content, ImportSourceFragment.TAG);
        }
    }

    /**
     * These show helpers pass true to commitFragmentOptionalBackStack, unlike addMainFragment, so
     * each screen is committed with the back-stack option set.
     */
    private void showPreparingFragment() {
        ImportSelectFragment preparingFragment = ImportSelectFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), preparingFragment,
                R.id.content, ImportSelectFragment.TAG, true);
    }

    private void showDecryptionFragment() {
        ExistingDataFragment decryptionFragment = ExistingDataFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), decryptionFragment,
                R.id.content, ExistingDataFragment.TAG, true);
    }

    private void showScannerFragment() {
        QrScanFragment scannerFragment = QrScanFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), scannerFragment,
                R.id.content, QrScanFragment.TAG, true);
    }

    /**
     * Offered after a successful download. Confirming applies the key behind authentication, and
     * cancelling only shows the cancelled message.
     */
    private void showOverwriteDialog() {
        new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_import_overwrite_title)
                .setMessage(R.string.dialog_import_overwrite_message)
                .setPositiveButton(R.string.btn_import_overwrite_all, (d, wich) -> onOverwriteConfirmed(d, wich))
                .setNegativeButton(R.string.btn_cancel, (d, wich) -> showCancelledToast(d, wich))
                .show();
    }

    /**
     * Builds a new EditText for every dialog, so a retry starts with an empty field. Cancel just
     * dismisses the dialog.
     */
    private void showPasswordDialog() {
        EditText passwordEdit = createPasswordField();
        LinearLayout viewGroup = createPasswordLayout(passwordEdit);
        new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_import_zip_password_title)
                .setMessage(R.string.dialog_import_zip_password_details)
                .setView(viewGroup)
                .setPositiveButton(R.string.btn_continue, (dialog, which) -> onPasswordEntered(passwordEdit, dialog, which))
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.cancel()).create().show();
    }

    private void onBackupLocationChecked(boolean storageAccess) {
        // The storage check is skipped when the package is already ready; otherwise
        // checkStorageAccess decides between the select screen and the directory error.
        if (storageAccess || viewModel.checkStorageAccess(this)) {
            showPreparingFragment();
        } else {
            DialogUtils.showMessage(this, R.string.error_cannot_create_backup_dir);
        }
    }

    /**
     * Running leads to the start screen, and Canceled, Succeeded and Failed lead to the finished
     * screen. NotStarted and ConfirmationRequired fall to the default branch and are only logged.
     */
    private void handleImportStatus(ImportStatus status) {
        switch (status) {
            case Running:
                onExistingDataConfirmed();
                break;
            case Canceled:
            case Succeeded:
            case Failed:
                showStatusFragment(status);
                break;
            default:
                timber.log.Timber.d("Unknown import status: %s", status);
        }
    }

    private void observeValidationResult() {
        // Each call registers another observer on the same LiveData. LiveData delivers an
        // already-set value on registration, so onValidationResult can run immediately.
        viewModel.getBackupAvailable().observe(this, (validated) -> {
            onValidationResult(validated);
        });
    }

    private LinearLayout createPasswordLayout(EditText passwordEdit) {
        LinearLayout passwordLayout = new LinearLayout(this);
        passwordLayout.setOrientation(LinearLayout.VERTICAL);
        passwordLayout.addView(passwordEdit);
        return passwordLayout;
    }

    private EditText createPasswordField() {
        EditText editPassword = new EditText(this);
        // Combining the text class with the password variation masks the typed characters.
        editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return editPassword;
    }

    private void handleIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();

        // Only ACTION_SEND is handled. Unencrypted data gets a welcome message whose dismissal
        // finishes the activity; otherwise the send is handled after a session refresh.
        if (Intent.ACTION_SEND.equals(action)) {
            if (viewModel.isEncrypted()) {
                runAfterSessionRefresh(() -> handleSendIntent(intent));
            } else {
                DialogUtils.showMessageWithListener(this, R.string.dialog_export_welcome_start_message,
                        (d, wich) -> onWelcomeDismissed(d, wich));
            }
        }

        // Runs for every action and overrides the toolbar colour that onCreate chose from the
        // extras.
        configureToolbar(viewModel.hasDriveAccess());
    }

    /**
     * The message starts as no_valid_zip_alert, for a file that cannot be opened. After a
     * successful open it becomes encryption_zip_check_failed_alert, shown only if the integrity
     * check throws ZipException. When the check returns true a password is asked for; when it
     * returns false the availability observer takes over. Both of those paths return before the
     * message.
     */
    private void validateZipFile(File zipFile) {
        int messageText = R.string.no_valid_zip_alert;

        if (viewModel.openZipFile(zipFile.getAbsolutePath())) {
            messageText = R.string.encryption_zip_check_failed_alert;
            try {
                if (viewModel.checkZipIntegrity()) {
                    showPasswordDialog();
                } else {
                    observeValidationResult();
                }
                return;
            } catch (net.lingala.zip4j.exception.ZipException zipException) {
                // display error message below
            }
        }

        DialogUtils.showMessage(this, messageText);
    }

    private void onValidationResult(Boolean validated) {
        // A null value counts as false. In that case the start screen is shown and the import runs
        // with the app cache directory.
        if (validated != null && validated) {
            showDecryptionFragment();
        } else {
            onExistingDataConfirmed();
            viewModel.startImport(this.getCacheDir());
        }
    }

    private void onStreamFileResolved(File file) {
        // A null file from the content copy is reported as an unreadable backup.
        if (file != null) {
            onBackupFileSelected(file);
        } else {
            DialogUtils.showMessage(this, R.string.error_cannot_read_backup_file);
        }
    }

    /**
     * Share mode is set first so that onBackPressed can finish the activity from the existing-data
     * screen. Content URIs are copied asynchronously through LiveData, and other schemes are
     * resolved to a file path. A missing URI or an unresolvable path ends in the unreadable-file
     * message.
     */
    private void handleSendIntent(Intent intent) {
        viewModel.setShareMode(true);
        Uri sharedUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (sharedUri != null) {
            if (ContentResolver.SCHEME_CONTENT.equals(sharedUri.getScheme())) {
                viewModel.copyShareFile(getApplicationContext(), sharedUri).observe(this, (file) -> {
                    onStreamFileResolved(file);
                });
                return;
            }

            String sharedFilePath = UriPathUtils.getPath(this, sharedUri);
            if (sharedFilePath != null) {
                onBackupFileSelected(new File(sharedFilePath));
                return;
            }
        }

        DialogUtils.showMessage(this, R.string.error_cannot_read_backup_file);
    }

    private void onWelcomeDismissed(DialogInterface dialog, int which) {
        finish();
    }

    private void onAuthFailedDismissed(DialogInterface d, int which) {
        finish();
    }

    /**
     * On true the view model state is reset, and the app restarts only for encrypted data. On
     * false or null only IMPORT_ERROR and IMPORT_ERROR_CRITICAL show a message; any other status
     * returns silently.
     */
    private void onImportFinished(Boolean state) {
        timber.log.Timber.tag(TAG).d("import completed: %b", state);

        if (state != null && state) {
            viewModel.resetState();
            if (viewModel.isEncrypted()) {
                restartApp();
            }
        } else {
            BackupService.ImportStatus status = viewModel.getBackupStatus().getValue();
            int messageText;
            if (status == BackupService.ImportStatus.IMPORT_ERROR) {
                messageText = R.string.error_import_failed;
            } else if (status == BackupService.ImportStatus.IMPORT_ERROR_CRITICAL) {
                messageText = R.string.error_import_failed_critical;
            } else {
                return;
            }
            DialogUtils.showMessage(this, messageText);
        }
    }

    /**
     * The progress panel is visible only for DOWNLOADING, IMPORTING and WORKING, and DOWNLOADING
     * gets its own label. Every other status hides it, and null leaves it unchanged.
     */
    private void updateProgress(BackupService.ImportStatus value) {
        if (value != null) {
            switch (value) {
                case DOWNLOADING:
                    binding.contentLayout.setVisibility(View.VISIBLE);
                    binding.titleText.setText(R.string.label_import_progress_downloading);
                    break;
                case IMPORTING:
                case WORKING:
                    binding.contentLayout.setVisibility(View.VISIBLE);
                    binding.titleText.setText(R.string.label_import_progress_importing);
                    break;
                case IDLE:
                case IMPORT_SUCCESSFUL:
                case IMPORT_ERROR:
                case IMPORT_ERROR_CRITICAL:
                case DOWNLOAD_SUCCESSFUL:
                case DOWNLOAD_ERROR:
                    binding.contentLayout.setVisibility(View.GONE);
                    break;
                default:
                    timber.log.Timber.tag(TAG).d("unhandled import status: %s", value.name());
                    binding.contentLayout.setVisibility(View.GONE);
            }
        }
    }

    private void onDownloadFinished(Boolean value) {
        // Values are ignored while the view model reports the flow as not started. Once it has
        // started, true offers the overwrite dialog and false or null shows the download error.
        if (viewModel.isStarted()) {
            if (value != null && value) {
                showOverwriteDialog();
            } else {
                DialogUtils.showMessage(this, R.string.error_import_download_failed);
            }
        }
    }

    private void onImportStatusChanged(ImportStatus status) {
        if (status != null) {
            handleImportStatus(status);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On an insecure device the method returns before the layout, view model and observers
        // exist, so binding and viewModel stay null.
        if (!isDeviceSecure())
            return;

        binding = DataBindingUtil.setContentView(this, R.layout.activity_import);

        boolean isPrivate = false;
        boolean isWelcome = false;

        // Missing extras leave both flags false; isPrivatePage also defaults to false when the key
        // is absent.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isPrivate = extras.getBoolean("isPrivatePage");
            isWelcome = extras.getBoolean("isWelcome", false);
        }

        applyWindowInsets();
        configureToolbar(isPrivate);
        addMainFragment();

        viewModel = obtainViewModel(ImportActivity.this);
        // isWelcome comes from the extras and is passed on as the restoring flag.
        viewModel.setRestoring(isWelcome);

        viewModel.getReadyState().observe(this, (Boolean state) -> {
            onImportFinished(state);
        });

        viewModel.getBackupStatus().observe(this, (BackupService.ImportStatus value) -> {
            updateProgress(value);
        });

        viewModel.getEncryptionState().observe(this, (Boolean value) -> {
            onDownloadFinished(value);
        });

        viewModel.getImportStatus().observe(this, (ImportStatus status) -> {
            onImportStatusChanged(status);
        });

        layoutHelper = new KeyboardHelper(this, findViewById(android.R.id.content));
        layoutHelper.attach();

        // Runs last because it reads viewModel and reconfigures the toolbar.
        handleIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (layoutHelper != null) {
            layoutHelper.detach();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 is the request code passed in onScanRequested. An empty result array, as from an
        // interrupted request, counts as denied. Posting defers the fragment commit to a later
        // main-thread message instead of committing inside the permission callback.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new Handler().post(() -> showScannerFragment());
            } else {
                timber.log.Timber.tag(TAG).w("Camera permission denied");
                Toast.makeText(this, R.string.toast_camera_permission_denied, Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the device-security check on every resume; its result is not used here.
        isDeviceSecure();
    }

    @Override
    public void onExistingDataConfirmed() {
        ImportStartFragment startFragment = ImportStartFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), startFragment,
                R.id.content, ImportStartFragment.TAG, true);
    }

    @Override
    public void onScanCompleted() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The first entry's name with flag 1, which is POP_BACK_STACK_INCLUSIVE, pops that entry
        // and everything above it.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // pop the whole back stack
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getName(), 1);
        }

        // If the source fragment is no longer registered, it is added again as the base screen.
        if (fragmentManager.findFragmentByTag(ImportSourceFragment.TAG) == null) {
            timber.log.Timber.tag(TAG).d("import fragment not in stack");
            ImportSourceFragment importFragment = ImportSourceFragment.newInstance();
            ShareUtils.commitFragment(getSupportFragmentManager(), importFragment, R.id.content, ImportSourceFragment.TAG);
        }
    }

    @Override
    public void onDriveRestoreRequested() {
        BackupListFragment fileListFragment = BackupListFragment.newInstance();
        ShareUtils.commitFragment(getSupportFragmentManager(), fileListFragment,
                R.id.content, BackupListFragment.TAG);
    }

    @Override
    public void onRestoreStarted() {
        RecoveryKeyFragment keyFragment = RecoveryKeyFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), keyFragment,
                R.id.content, RecoveryKeyFragment.TAG, true);
    }

    @Override
    public void onOtherAppSelected() {
        ShareBackupFragment shareFragment = ShareBackupFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), shareFragment,
                R.id.content, ShareBackupFragment.TAG, true);
    }

    @Override
    protected void onAuthenticationError(SecureActivity.CryptoAction action) {
        // Hides the app bar and the content so that only the error dialog remains; dismissing it
        // finishes the activity.
        binding.appBar.setVisibility(View.GONE);
        binding.contentFrame.setVisibility(View.GONE);
        DialogUtils.showMessageWithListener(this, R.string.error_authentification_failed,
                (d, which) -> onAuthFailedDismissed(d, which));
    }

    public void showStatusFragment(ImportStatus status) {
        ImportFinishedFragment finishFragment = ImportFinishedFragment.newInstance(status);
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), finishFragment,
                R.id.content, ImportFinishedFragment.TAG, true);
    }

    @Override
    public void restartApp() {
        Context context = getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        // With no launch intent for the package, nothing happens. Otherwise a new task is started
        // for the launcher component, with an extra marking a report after import. The process
        // then exits with status 0, so the new task starts in a fresh process.
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            Intent mainIntent = Intent.makeRestartActivityTask(intent.getComponent());
            mainIntent.putExtra("extraReportAfterImport", true);
            context.startActivity(mainIntent);

            // Call for system to shutdown
            Runtime.getRuntime().exit(0);
        }
    }

    @Override
    public void setTitle(int titleId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleId);
        } else {
            timber.log.Timber.tag(TAG).w("Could not set toolbar title to '" + getString(titleId) +
                    "', toolbar is null");
        }
    }

    @Override
    public void openBackupList() {
        // Only hides the up arrow; no fragment is changed here.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public void onRecoveryKeyRequested() {
        Intent appIntent = new Intent(this, HomeActivity.class);
        // With CLEAR_TOP, a HomeActivity already in the task is brought forward and the activities
        // above it are finished.
        appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(appIntent);
    }

    @Override
    public void onBackupFileSelected(File file) {
        viewModel.setSelectedFile(file);
        // Validates the file as read back from the view model after storing it.
        this.validateZipFile(viewModel.getSelectedFile());
    }

    @Override
    public void onLocalRestoreRequested() {
        this.onBackupLocationChecked(viewModel.isPackageReady());
    }

    @Override
    public void onScanRequested() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Camera permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA},
                    2);
        } else {
            showScannerFragment();
        }
    }

    /**
     * With share mode on and the existing-data screen visible, the activity finishes. With the
     * finished screen visible, it navigates to HomeActivity. In both cases super.onBackPressed
     * still runs afterwards.
     */
    @Override
    public void onBackPressed() {
        Fragment decryptionFragment = getSupportFragmentManager().findFragmentByTag(ExistingDataFragment.TAG);
        Fragment finishFragment = getSupportFragmentManager().findFragmentByTag(ImportFinishedFragment.TAG);
        if (viewModel.isShareMode() && decryptionFragment != null && decryptionFragment.isVisible()) {
            finish();
        }
        if (finishFragment != null && finishFragment.isVisible()) {
            onRecoveryKeyRequested();
        }
        super.onBackPressed();
    }
}
