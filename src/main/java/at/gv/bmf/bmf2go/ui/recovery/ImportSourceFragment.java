/*
 * Offers the restore sources Google Drive, another app and a computer, and runs the Drive path
 * through LiveData on the ImportViewModel. Tapping Drive calls updateServiceState(true); a
 * progress value of 4 launches the Google sign-in activity, and its OK result calls
 * viewModel.signIn with a LoginResultCallback that reports back to handleLoginResult. When the
 * backups LiveData emits, a single-choice dialog lists them by device name, and confirming stores
 * the chosen BackupMetadata in the view model and tells the host the restore started. The computer
 * row's handler depends on isRestoring when the view is created.
 */
package at.gv.bmf.bmf2go.ui.recovery;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.backup.gdrive.BackupMetadata;
import at.gv.bmf.bmf2go.backup.gdrive.GoogleDriveBackup;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentImportBinding;
import at.gv.bmf.bmf2go.tools.utils.DialogUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import java.util.List;

public class ImportSourceFragment extends ShareFragment {

    public static final String TAG = ImportSourceFragment.class.getSimpleName();

    private ImportViewModel viewModel;
    private GoogleSignInClient signInClient;
    private ImportNavigationListener navigationListener;

    public static ImportSourceFragment newInstance() {
        ImportSourceFragment fragment = new ImportSourceFragment();
        // An empty arguments Bundle is attached so getArguments() returns non-null for this
        // fragment.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                    @Nullable ViewGroup container,
                    @Nullable Bundle savedInstanceState) {

        FragmentImportBinding binding = FragmentImportBinding.inflate(inflater, container, false);
        viewModel = ImportActivity.obtainViewModel(requireActivity());

        binding.firstItem.title.setText(R.string.import_source_google_drive);
        binding.firstItem.details.setText(R.string.import_gdrive_details);
        binding.firstItem.itemLayout.setOnClickListener(this::onGoogleDriveClick);

        binding.thirdItem.title.setText(R.string.import_otherapp_title);
        binding.thirdItem.details.setText(R.string.import_otherapp_details);
        binding.thirdItem.itemLayout.setOnClickListener(this::onOtherAppClick);

        binding.secondItem.title.setText(R.string.import_computer_title);
        binding.secondItem.details.setText(R.string.import_computer_details);
        // The handler is chosen once per view; if isRestoring changes later, the row keeps its
        // handler until the view is created again.
        if (viewModel.isRestoring()) {
            binding.secondItem.itemLayout.setOnClickListener(this::onComputerWelcomeClick);
        } else {
            binding.secondItem.itemLayout.setOnClickListener(this::onComputerRestoreClick);
        }

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.navigationListener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // navigationListener must already be set by onAttach here, or this throws NullPointerException.
        navigationListener.setTitle(R.string.backup_restore_title);

        // Wires getFinished to onLoadingDone, getProgress to onAuthStateChanged and getBackups to
        // showBackupChooser, with the view's lifecycle owner passed as the first argument.
        viewModel.getFinished().observe(getViewLifecycleOwner(), this::onLoadingDone);
        viewModel.getProgress().observe(getViewLifecycleOwner(), this::onAuthStateChanged);
        viewModel.getBackups().observe(getViewLifecycleOwner(), this::showBackupChooser);

        // The fragment is not retained across configuration changes, so it is rebuilt and its
        // observers registered again.
        setRetainInstance(false);
    }

    private void onLoadingDone(Void aVoid) {
        // When loading finishes, the service state is switched off with updateServiceState(false).
        viewModel.updateServiceState(false);
    }

    private void onAuthStateChanged(Integer state) {
        if (state != null) {
            // state 4 requires a Google sign-in first
            if (4 == state) {
                launchSignIn();
            }
        }
    }

    private void launchSignIn() {
        // The sign-in client is built on first use and reused for later sign-in attempts.
        if (signInClient == null) {
            signInClient = GoogleDriveBackup.getSignInClient(requireContext());
        }
        Intent intent = signInClient.getSignInIntent();
        // Request code 1 must match the check in onActivityResult, which is where the sign-in
        // result is handled.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is consumed here whether sign-in succeeded or not; any other code is passed to
        // the superclass.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.signIn(new LoginResultCallback(this));
            } else {
                DialogUtils.showMessage(getActivity(), R.string.error_backup_login_failed);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Void onLoginResult(Boolean res) {
        // Only a true result updates the service state; false leaves it as it is and shows
        // nothing.
        if (res) {
            viewModel.updateServiceState(false);
        }
        return null;
    }

    /**
     * Public entry point for LoginResultCallback, since onLoginResult is private.
     */
    public Void handleLoginResult(Boolean res) {
        onLoginResult(res);
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof ImportNavigationListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement ImportNavigationListener");
        }
        this.navigationListener = (ImportNavigationListener) context;
    }

    private void onGoogleDriveClick(View v) {
        viewModel.updateServiceState(true);
    }

    private void onOtherAppClick(View v) {
        navigationListener.onOtherAppSelected();
    }

    private void onComputerWelcomeClick(View v) {
        // While restoring, the computer row only shows a message whose button dismisses the
        // dialog.
        DialogUtils.showMessageWithListener(
                requireContext(), R.string.dialog_export_welcome_start_message,
                (dialog, which) -> { dialog.dismiss(); });
    }

    private void onComputerRestoreClick(View v) {
        navigationListener.onLocalRestoreRequested();
    }

    private void showBackupChooser(List<BackupMetadata> backups) {

        // An empty list shows an error message instead of an empty chooser.
        if (backups.size() > 0) {

            // -1 means no row is preselected, which is why the continue button is disabled below
            // until the user picks one.
            int sel = -1;

            CharSequence[] items = new CharSequence[backups.size()];
            for (int i = 0; i < backups.size(); i++) {
                // Row i in the dialog is backups.get(i); onBackupSelected relies on this order to
                // map the checked row back to its BackupMetadata.
                items[i] = backups.get(i).getDeviceName().toString();
            }

            androidx.appcompat.app.AlertDialog d_ = new androidx.appcompat.app.AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                    .setTitle(R.string.dialog_import_select_backup_title)
                    .setSingleChoiceItems(items, sel, (dialog, which) -> {
                        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    })
                    .setPositiveButton(R.string.btn_continue, (dialog, which) -> onBackupSelected(backups, dialog, which))
                    .setNegativeButton(R.string.btn_cancel, null)
                    .create();

            // The dialog's buttons can only be fetched once it has been shown, so the continue
            // button is disabled after show().
            d_.show();
            // continue stays disabled until a backup is chosen
            d_.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        } else {
            DialogUtils.showMessage(getActivity(), R.string.error_import_no_backup_list);
        }
    }

    private void onBackupSelected(List<BackupMetadata> backups, DialogInterface dialog, int which) {
        ListView lv = ((androidx.appcompat.app.AlertDialog) dialog).getListView();
        // The checked row indexes backups directly, e.g. choosing the second device name gives
        // position 1 and backups.get(1); continue is only enabled after a row is checked.
        BackupMetadata selection = backups.get(lv.getCheckedItemPosition());
        if (selection != null) {
            viewModel.setSelectedBackup(selection);
            navigationListener.onRestoreStarted();
        } else {
            DialogUtils.showMessage(getActivity(), R.string.error_import_no_backup_selected);
        }
    }

}
