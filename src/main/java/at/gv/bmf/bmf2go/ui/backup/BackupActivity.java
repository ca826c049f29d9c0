/*
 * Hosts the backup screens and drives the export of a backup ZIP. A fragment calls startExport
 * through BackupNavigationListener. The activity then asks whether to encrypt, may collect a
 * password, and after authentication hands the password and the start of the export to the shared
 * BackupViewModel. Saving goes through saveToDownloads, which opens the system document picker
 * under request code 2; onActivityResult then copies the file held in backupDirectory into the
 * chosen URI. backupDirectory is kept in the saved state, and a connectivity receiver is
 * registered in onResume and removed in onPause.
 */
package at.gv.bmf.bmf2go.ui.backup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.InsetToolbarBinding;
import at.gv.bmf.bmf2go.tools.RandomStringGenerator;
import at.gv.bmf.bmf2go.tools.utils.FileUtils;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.DialogUtils;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class BackupActivity extends SecureActivity implements BackupNavigationListener {
    private static final String TAG = BackupActivity.class.getSimpleName();

    /**
     * Activity-scoped instance shared with the fragments through obtainViewModel. It stays null
     * when onCreate returns early on an insecure device.
     */
    private BackupViewModel viewModel;
    private InsetToolbarBinding binding;
    /**
     * File to copy into the document the user picks. saveToDownloads sets it and onActivityResult
     * reads it, so it must be set before the picker returns; it is saved with the instance state
     * so the copy still works if the activity is recreated while the picker is open.
     */
    private File backupDirectory;
    private Drawable navigationIcon;

    // Lets the backup service react to connectivity changes
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-initializes the backup service on each connectivity broadcast. It only fires
            // while registered between onResume and onPause, and by then onCreate has set
            // viewModel.
            viewModel.reconnect(context);
        }
    };

    /**
     * Asks the system for a new ZIP document. The suggested name depends on whether a non-empty
     * export password is set, so the password must be stored before this runs. Request code 2 is
     * the only one onActivityResult handles.
     */
    private void launchCreateDocument() {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/zip");
        String zipFileName = FileUtils.buildZipFileName(
                getApplicationContext(),
                StringUtils.isNotEmpty(viewModel.getExportPassword())
        );
        intent.putExtra(Intent.EXTRA_TITLE, zipFileName);

        startActivityForResult(intent, 2);
    }

    /**
     * Builds the show-password toggle. It starts checked because createPasswordField starts with
     * the visible-password type; unchecking switches to a masked text type, and checking again
     * restores the visible type without suggestions.
     */
    private CheckBox createPasswordVisibilityCheckBox(EditText passwordEditText) {
        CheckBox checkBox = new CheckBox(this);
        checkBox.setText(R.string.show_password);
        checkBox.setChecked(true);
        checkBox.setOnCheckedChangeListener((button, isChecked) -> {
            int inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;

            if (!button.isChecked()) {
                inputType = InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
            passwordEditText.setInputType(inputType);
            // Changing the input type can move the cursor, so it is put back after the last
            // character.
            passwordEditText.setSelection(passwordEditText.getText().length());
        });
        return checkBox;
    }

    private LinearLayout createPasswordLayout(EditText passwordEditText, CheckBox checkBox) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        linearLayout.addView(passwordEditText);
        linearLayout.addView(checkBox);
        return linearLayout;
    }

    /**
     * Prefills the field with a generated value so the dialog can be confirmed without typing. The
     * text is set before the TextWatcher is attached, so the confirm button starts enabled.
     */
    private EditText createPasswordField() {
        EditText passwordEditText = new EditText(this);
        int inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        passwordEditText.setInputType(inputType);

        RandomStringGenerator stringGenerator = new RandomStringGenerator(6);
        passwordEditText.setText(stringGenerator.generate());
        passwordEditText.setSelection(passwordEditText.getText().length());
        return passwordEditText;
    }

    private void onZipEncryptionChosen(DialogInterface dialog, int which) {
        showPasswordDialog();
    }

    private void startExportWithoutPassword() {
        viewModel.setExportPassword(null);
        viewModel.startExport();
    }

    /**
     * Dialog callback for the unencrypted choice. The export only starts once
     * runWithAuthentication runs the action, and the password is cleared to null first.
     */
    private void onWithoutPasswordClicked(DialogInterface dialog, int which) {
        runWithAuthentication(
                this::startExportWithoutPassword,
                null
        );
    }

    /**
     * The password is stored before the start because the view model reads it when it builds the
     * export file.
     */
    private void exportWithPassword(EditText passwordEditText) {
        viewModel.setExportPassword(passwordEditText.getText().toString());
        viewModel.startExport();
    }

    private void onPasswordConfirmed(EditText passwordEditText, DialogInterface dialog, int which) {
        runWithAuthentication(
                () -> exportWithPassword(passwordEditText),
                null
        );
    }

    /**
     * Scoped to the activity, so every fragment that passes its host activity gets the same
     * instance and sees the same export state.
     */
    public static BackupViewModel obtainViewModel(FragmentActivity activity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return ViewModelProviders.of(activity, factory).get(BackupViewModel.class);
    }

    private void setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), InsetsPassthroughListener.INSTANCE);
    }

    /**
     * Clears the title so fragments can set their own through setTitle. The toolbar colour shows
     * whether the screen was opened as a private page.
     */
    private void configureToolbar(boolean isPrivatePage) {
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            this.navigationIcon = binding.toolbar.getNavigationIcon();
            actionBar.setTitle("");
        }

        int colorId = isPrivatePage
                ? R.color.colorPrimary
                : R.color.colorAccent;
        Drawable background = getDrawable(colorId);
        binding.toolbar.setBackground(background);
    }

    private void showInitialFragment() {
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only to an empty container.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            BackupFragment fragment = BackupFragment.newInstance();
            ShareUtils.commitFragment(getSupportFragmentManager(), fragment, R.id.content, BackupFragment.TAG);
        }
    }

    /**
     * Confirming runs the export with the typed password after authentication. Cancelling closes
     * the dialog and starts nothing.
     */
    private void showPasswordDialog() {
        EditText passwordEditText = createPasswordField();
        CheckBox checkBox = createPasswordVisibilityCheckBox(passwordEditText);
        LinearLayout linearLayout = createPasswordLayout(passwordEditText, checkBox);

        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_export_password_title)
                .setView(linearLayout)
                .setPositiveButton(R.string.btn_continue,
                        (d, w) -> onPasswordConfirmed(passwordEditText, d, w)
                ).setNegativeButton(R.string.btn_cancel, (d, w) -> d.cancel())
                .create();

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirm button is enabled only for non-empty text without invalid
                // characters. For example, clearing the field disables it without an error, while
                // a rejected character disables it and shows the error.
                boolean enable = false;
                if (s.length() > 0) {
                    if (FormatUtils.containsInvalidAsciiChars(s.toString())) {
                        passwordEditText.setError(BackupActivity.this.getString(R.string.input_error_special_characters));
                    } else {
                        passwordEditText.setError(null);
                        enable = true;
                    }
                } else {
                    passwordEditText.setError(null);
                }
                // getButton works here because the watcher only sees edits made after dialog.show,
                // once the buttons exist.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enable);
            }
        });

        dialog.show();
    }

    /**
     * Reached when storage is not ready. If storage can be accessed, it goes back through
     * saveToDownloads with the stored directory; otherwise it only shows an error.
     */
    private void ensureBackupDirectory() {
        if (viewModel.canCreateBackupDirectory(this)) {
            saveToDownloads(backupDirectory);
        } else {
            DialogUtils.showMessage(this, R.string.error_cannot_create_backup_dir);
        }
    }

    @Override
    public void onShareCompleted() {
        BackupExportOverviewFragment exportOverviewFragment = BackupExportOverviewFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(
                getSupportFragmentManager(),
                exportOverviewFragment,
                R.id.content,
                BackupExportOverviewFragment.TAG,
                true
        );
    }

    @Override
    public void startExport(BackupViewModel.ExportMode exportMode) {
        viewModel.setExportMode(exportMode);
        new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_export_encryption_title)
                .setMessage(R.string.dialog_export_encryption_message)
                .setPositiveButton(R.string.btn_zip, this::onZipEncryptionChosen)
                .setNegativeButton(R.string.btn_without, this::onWithoutPasswordClicked)
                .show();
    }

    @Override
    public void saveToDownloads(File backupDirectory) {
        // Stored before the check so both branches and a later onActivityResult use the same file.
        this.backupDirectory = backupDirectory;
        if (viewModel.isStorageReady()) {
            launchCreateDocument();
        } else {
            ensureBackupDirectory();
        }
    }

    @Override
    public void setTitle(int resId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(resId);
        } else {
            Timber.tag(TAG).w("Could not set toolbar title to '" + getString(resId) + "', toolbar is null");
        }
    }

    @Override
    public void openRestore() {
        BackupSettingsFragment settingsFragment = BackupSettingsFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(
                getSupportFragmentManager(),
                settingsFragment,
                R.id.content,
                BackupSettingsFragment.TAG,
                true
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2, from launchCreateDocument, is handled here.
        if (requestCode != 2) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // A cancelled picker or a missing URI writes nothing. A copy failure is logged and shown to
        // the user.
        if (resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                // try-with-resources closes the stream even when the copy throws.
                try (OutputStream outputStream = getContentResolver().openOutputStream(uri)) {
                    FileUtils.copyFileToStream(backupDirectory, outputStream);
                } catch (IOException e) {
                    Timber.e(e, "Failed to copy ZIP file into FONplus directory");
                    DialogUtils.showMessage(this, R.string.backup_notify_failed_text);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the security check, so the path is kept even when the rest of setup is
        // skipped.
        if (savedInstanceState != null) {
            String backupPath = savedInstanceState.getString("backupDirectory");
            if (backupPath != null) {
                backupDirectory = new File(backupPath);
            }
        }
        // On an insecure device no layout, toolbar or view model is set up. onResume makes the
        // same check.
        if (!isDeviceSecure()) {
            return;
        }

        binding = (InsetToolbarBinding) DataBindingUtil.setContentView(this, R.layout.activity_backup);

        boolean isPrivatePage = false;
        // A missing extras bundle means a non-private page.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isPrivatePage = bundle.getBoolean("isPrivatePage");
        }
        setupWindowInsets();
        configureToolbar(isPrivatePage);
        showInitialFragment();

        viewModel = obtainViewModel(this);
        // The flag is copied into the shared view model so fragments can read it through
        // isPrivatePage.
        viewModel.setPrivatePage(isPrivatePage);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a set directory is saved. onCreate reads it back under the same key.
        if (backupDirectory != null) {
            outState.putString("backupDirectory", backupDirectory.getAbsolutePath());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterSafely(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Matches onCreate: on an insecure device viewModel is null, so the receiver that calls it
        // is not registered.
        if (!isDeviceSecure()) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }
}
