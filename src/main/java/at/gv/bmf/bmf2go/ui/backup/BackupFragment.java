/*
 * Shows the Google Drive backup state held in a shared view model and passes the user's backup
 * actions to the hosting activity. onAttach stores the host as the BackupNavigationListener.
 * onCreateView inflates the binding, wires the click handlers and fetches the view model.
 * onActivityCreated sets the title and registers observers, tied to the view's lifecycle, that
 * fill the labels, switch, buttons and progress icon. A manual export is started through a bottom
 * sheet; when the view model then publishes the backup file, the fragment either shares it through
 * a chooser or hands it to the listener for saving. A Google status code of 4 starts the
 * interactive sign-in with request code 1, and its result is reported back to the view model.
 */
package at.gv.bmf.bmf2go.ui.backup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.backup.BackupService;
import at.gv.bmf.bmf2go.backup.gdrive.GoogleDriveBackup;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentBackupBinding;
import at.gv.bmf.bmf2go.tools.utils.AppVersion;
import at.gv.bmf.bmf2go.tools.utils.DialogUtils;
import at.gv.bmf.bmf2go.tools.utils.FileUtils;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.ui.recovery.ImportActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Fragment showing the backup state and offering manual export and restore of the backup.
 */
public class BackupFragment extends ShareFragment {
    /**
     * LOG_TAG tags this fragment's Timber debug lines; TAG holds the same simple class name but is
     * public.
     */
    private static final String LOG_TAG = BackupFragment.class.getSimpleName();
    public static final String TAG = BackupFragment.class.getSimpleName();
    /**
     * Assigned in onCreateView; every observer and click handler reads it, so none of them may run
     * before the view is created.
     */
    private BackupViewModel viewModel;
    /**
     * Set in onCreateView; all show* methods write into it and need the view to exist.
     */
    private FragmentBackupBinding binding;
    private BackupNavigationListener listener;

    /**
     * Stays null until the first interactive sign-in, then the same client is reused for later
     * attempts.
     */
    protected GoogleSignInClient googleSignInClient;

    /**
     * Creates the {@link BottomSheetDialog} view and sets the LinearLayout click listeners
     * on the two layouts in the BottomSheetDialog.
     * The click listeners will identify which button was clicked and respond accordingly.
     * In both cases the {@link BackupFragment#listener} will be used to trigger further actions.
     *
     * @param container used as the root for the BottomSheetDialog layout.
     */
    private void showExportSheet(final ViewGroup container) {
        final BottomSheetDialog dialog = new BottomSheetDialog(requireContext());

        // The container only supplies layout parameters; attachToRoot is false because the dialog
        // takes the view through setContentView.
        View dialogView = getLayoutInflater().inflate(R.layout.fragment_backup_bottom_sheet_dialog, container, false);

        LinearLayout linearLayoutShare = dialogView.findViewById(R.id.fragment_backup_bottom_sheet_share);
        // Both options dismiss the sheet before asking the listener to start the export in the
        // matching mode.
        linearLayoutShare.setOnClickListener(view -> onShareOptionClicked(dialog, view));
        LinearLayout linearLayoutDownload = dialogView.findViewById(R.id.fragment_backup_bottom_sheet_download);
        linearLayoutDownload.setOnClickListener(view -> onDownloadOptionClicked(dialog, view));

        dialog.setContentView(dialogView);
        dialog.show();
    }

    private void showLastBackupDate(Date date) {
        // A null date or one at or before the epoch, such as new Date(0), shows "-" instead of a
        // formatted date.
        if (date != null && date.getTime() > 0) {
            binding.labelSecond.setText(FormatUtils.formatLongDate(date));
        } else {
            binding.labelSecond.setText("-");
        }
    }

    private void showBackupSize(Long size) {
        // A null, zero or negative size shows "-"; for example, a size of 0 bytes gives "-" rather
        // than a formatted zero.
        if (size != null && size > 0) {
            binding.valueFirst.setText(FileUtils.formatSize(size));
        } else {
            binding.valueFirst.setText("-");
        }
    }

    private void onShareOptionClicked(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
        listener.startExport(BackupViewModel.ExportMode.Share);
    }

    private void onDownloadOptionClicked(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
        listener.startExport(BackupViewModel.ExportMode.Download);
    }

    public static BackupFragment newInstance() {
        BackupFragment fragment = new BackupFragment();
        // The argument bundle is empty; this fragment reads no arguments.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void observeSignIn() {
        // Registered with the view lifecycle owner, so the observers go away with the view and
        // this must run after onCreateView. A completion event restarts sign-in with false,
        // integers from getProgress are treated as Google sign-in status codes, and strings from
        // getMessage become the status text.
        viewModel.getCompletion().observe(getViewLifecycleOwner(), this::onSignInSuccess);
        viewModel.getProgress().observe(getViewLifecycleOwner(), this::onSignInError);
        viewModel.getMessage().observe(getViewLifecycleOwner(), this::showAccount);
    }

    private void observeBackupState() {
        // The signed-in flag drives the enabled binding variable, the sign-in result toggles the
        // progress icon, and each published backup file goes through handleExportReady.
        viewModel.getSignedIn().observe(getViewLifecycleOwner(), this::showAutoBackupEnabled);
        viewModel.getBackupInterval().observe(getViewLifecycleOwner(), this::showInterval);
        viewModel.getBackupStatus().observe(getViewLifecycleOwner(), this::showStatus);
        viewModel.getSignInResult().observe(getViewLifecycleOwner(), this::showProgress);
        viewModel.getLastBackupDate().observe(getViewLifecycleOwner(), this::showLastBackupDate);
        viewModel.getBackupSize().observe(getViewLifecycleOwner(), this::showBackupSize);

        viewModel.getBackupFile().observe(getViewLifecycleOwner(), this::handleExportReady);
    }

    private void handleExportReady(File file) {
        // Export only proceeds while the loading flag is true, and the flag is cleared first, so a
        // file that LiveData redelivers to a new observer is not shared again. When the flag is
        // false or null, the export password is cleared. A null file while loading just resets the
        // flag.
        final Boolean isLoading = viewModel.getLoadingStatus().get();
        if (isLoading != null && isLoading) {
            viewModel.getLoadingStatus().set(false);
            if (file != null) {
                switch (viewModel.getExportMode()) {
                    case Share:
                        final Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        intent.setType("application/zip");
                        // The file is exposed as a FileProvider content URI and wrapped in a
                        // one-element list, because ACTION_SEND_MULTIPLE reads a list from
                        // EXTRA_STREAM.
                        ArrayList<Uri> uris = new ArrayList<>(Collections.singletonList(FileProvider.getUriForFile(requireContext(),
                                "at.gv.bmf.bmf2go.fileprovider", file)));
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.backup_export));
                        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.backup_export));
                        // The chooser title depends on the export password: a non-null, non-empty
                        // password gives share_intent_title, while null or "" gives the
                        // non-encrypted title.
                        startActivity(Intent.createChooser(intent,
                                getString(viewModel.getExportPassword() != null && viewModel.getExportPassword() != null && !viewModel.getExportPassword().equals("") ? R.string.share_intent_title : R.string.share_intent_noncrypt_title)));
                        // Called as soon as the chooser is started, not after the user picks a
                        // target app.
                        listener.onShareCompleted();
                        break;
                    case Download:
                        // Download mode opens no chooser; the listener receives the file to save.
                        listener.saveToDownloads(file);
                        break;
                }
            }
        } else
            viewModel.setExportPassword(null);
    }

    private void startGoogleSignIn() {
        // Creates the client lazily; request code 1 is the one onActivityResult matches.
        if (googleSignInClient == null)
            googleSignInClient = GoogleDriveBackup.getSignInClient(requireContext());
        startActivityForResult(googleSignInClient.getSignInIntent(), 1);
    }

    private void onBackupNowClicked(View view) {
        // The button calling this is enabled by showStatus only when the status is OUTDATED or
        // UP_TO_DATE.
        viewModel.refreshStatus();
    }

    private void onRestoreClicked(View view) {
        listener.openRestore();
    }

    private void onAutoBackupToggled(View view) {
        // Inside the click listener, isChecked already holds the new state: switching on starts
        // sign-in with true, and switching off cancels the backup.
        if (binding.switchView.isChecked())
            viewModel.startSignIn(true);
        else
            viewModel.cancelBackup();
    }

    private void onExportClicked(ViewGroup container, View v) {
        // The container is the one passed to onCreateView, captured by the lambda there.
        showExportSheet(container);
    }

    private void onImportClicked(View v) {
        Intent intent = new Intent(getActivity(), ImportActivity.class);
        // ImportActivity receives the view model's private-page flag under the key
        // "isPrivatePage".
        intent.putExtra("isPrivatePage", viewModel.isPrivatePage());
        startActivity(intent);
    }

    private void onSignInSuccess(Void ignore) {
        Timber.tag(LOG_TAG).d("signedInSuccessful");
        // Continues sign-in with false, the same call used after a successful interactive sign-in.
        viewModel.startSignIn(false);
    }

    private void onSignInError(Integer errorCode) {
        // A null code is ignored; any other code is logged by its Google status name.
        if (errorCode != null) {
            Timber.tag(LOG_TAG).d("google api error code: %s", GoogleSignInStatusCodes.getStatusCodeString(errorCode));
            // status code 4: sign-in required, so start the interactive sign-in
            if (4 == errorCode) {
                Timber.tag(LOG_TAG).d("signing in manually");
                startGoogleSignIn();
            }
        }
    }

    private void showAccount(String account) {
        binding.statusText.setText(account);
    }

    private void showAutoBackupEnabled(Boolean autoBackup) {
        // A null value counts as disabled.
        binding.setEnabled(autoBackup != null && autoBackup);
    }

    private void showInterval(BackupService.Interval interval) {
        int strId;
        // A null interval clears the title; NEVER and any constant not listed get the "never"
        // label.
        if (interval != null) {
            switch (interval) {
                case DAILY:
                    strId = R.string.label_backup_interval_daily;
                    break;
                case WEEKLY:
                    strId = R.string.label_backup_interval_weekly;
                    break;
                case MONTHLY:
                    strId = R.string.label_backup_interval_monthly;
                    break;
                case NEVER:
                default:
                    strId = R.string.label_backup_interval_never;
            }
            binding.titleView.setText(strId);
        } else
            binding.titleView.setText("");
    }

    private void showStatus(BackupService.BackupStatus status) {
        String backupStatus = "-";
        if (status != null) {
            // The primary button is enabled only for OUTDATED or UP_TO_DATE. SIGNED_OUT keeps "-",
            // and any constant not listed shows "not active". A null status shows "-" and enables
            // the button.
            binding.primaryButton.setEnabled(status == BackupService.BackupStatus.OUTDATED || status == BackupService.BackupStatus.UP_TO_DATE);

            switch (status) {
                default:
                    backupStatus = getString(R.string.label_backup_status_not_active);
                    break;
                case SIGNED_OUT:
                    break;
                case UPLOADING:
                    backupStatus = getString(R.string.label_backup_status_upload_to_drive);
                    break;
                case ERROR:
                    backupStatus = getString(R.string.label_backup_status_error);
                    break;
                case OUTDATED:
                    backupStatus = getString(R.string.label_backup_status_outdated);
                    break;
                case UP_TO_DATE:
                    backupStatus = getString(R.string.label_backup_status_up_to_date);
                    break;
                case WAITING_FOR_NETWORK:
                    backupStatus = getString(R.string.label_backup_status_waiting_network);
                    break;
                case WAITING_FOR_WIFI:
                    backupStatus = getString(R.string.label_backup_status_waiting_wifi);
                    break;
                case WORKING:
                    backupStatus = getString(R.string.label_backup_status_working);
                    break;
            }
            binding.valueSecond.setText(backupStatus);
        } else {
            binding.valueSecond.setText(backupStatus);
            binding.primaryButton.setEnabled(true);
        }
    }

    private void showProgress(Boolean status) {
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when
        // progress toggles.
        binding.iconRight.setVisibility((status != null && status) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBackupBinding.inflate(inflater, container, false);

        binding.primaryButton.setOnClickListener(this::onBackupNowClicked);
        binding.secondaryButton.setOnClickListener(this::onRestoreClicked);
        binding.switchView.setOnClickListener(this::onAutoBackupToggled);

        binding.containerFirst.title.setText(R.string.backup_manual_title);
        // Both detail texts insert the app's major version name into their string resources.
        binding.containerFirst.details.setText(getString(R.string.backup_manual_details, AppVersion.getMajorVersionName(getContext())));
        binding.containerFirst.itemLayout.setOnClickListener(c -> this.onExportClicked(container, c));

        binding.containerSecond.title.setText(R.string.backup_restore_title);
        binding.containerSecond.details.setText(getString(R.string.backup_restore_details, AppVersion.getMajorVersionName(getContext())));
        binding.containerSecond.itemLayout.setOnClickListener(this::onImportClicked);

        // Both backup fragments fetch the view model through BackupActivity.obtainViewModel with
        // the hosting activity.
        viewModel = BackupActivity.obtainViewModel(requireActivity());

        setRetainInstance(false);

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // listener is non-null only between onAttach and onDetach. Any callback after this point would throw a
        // NullPointerException.
        listener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This relies on onAttach having set listener. The observers are bound with the view's lifecycle
        // as owner.
        listener.setTitle(R.string.title_backup);
        observeSignIn();
        observeBackupState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request code 1 is the Google sign-in started in startGoogleSignIn()
        if (requestCode == 1) {
            // RESULT_OK continues sign-in with false; any other result, cancellation included,
            // cancels the backup and shows the login-failed message.
            if (resultCode == Activity.RESULT_OK)
                viewModel.startSignIn(false);
            else {
                viewModel.cancelBackup();
                DialogUtils.showMessage(getActivity(), R.string.error_backup_login_failed);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a BackupNavigationListener fails at once with a RuntimeException, so
        // listener is non-null from here until onDetach.
        if (context instanceof BackupNavigationListener) {
            listener = (BackupNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement BackupNavigationListener");
        }
    }
}
