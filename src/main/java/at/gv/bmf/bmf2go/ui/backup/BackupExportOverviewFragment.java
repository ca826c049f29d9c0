/*
 * Shows the result of an export and lets the user share it. It reads the shared BackupViewModel
 * from its host activity. Tapping the container shares the exported ZIP, and when a password was
 * set a second row shows it masked and shares it as plain text. The host must implement
 * BackupNavigationListener, which onAttach checks, and it receives the screen title once the
 * activity is created.
 */
package at.gv.bmf.bmf2go.ui.backup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.BackupExportOverviewBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class BackupExportOverviewFragment extends ShareFragment {
    public static final String TAG = BackupExportOverviewFragment.class.getSimpleName();

    private BackupExportOverviewBinding binding;
    private BackupViewModel viewModel;
    private BackupNavigationListener navigationListener;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Removes items added by the activity or by other fragments, so this screen shows no menu.
        menu.clear();
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = layoutInflater.inflate(
                R.layout.fragment_backup_export_overview,
                container,
                false
        );
        if (binding == null) {
            binding = BackupExportOverviewBinding.bind(view);
        }

        viewModel = BackupActivity.obtainViewModel(requireActivity());
        binding.setViewModel(viewModel);

        binding.container.setOnClickListener(shareFileClickListener);
        // A null password means an unencrypted export and hides the password row. Any non-null
        // value, even an empty one, shows the row.
        if (viewModel.getExportPassword() != null) {
            binding.timeRow.setOnClickListener(sharePasswordClickListener);

            binding.dateText.setText(viewModel.getExportPassword());
            binding.dateText.setInputType(
                    InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD
            );
            binding.amountText.setText(R.string.label_export_overview_encrypt);
        } else {
            binding.timeRow.setVisibility(View.GONE);
            binding.amountText.setText(R.string.label_export_overview_decrypt);
        }

        setHasOptionsMenu(false);
        setRetainInstance(false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment holds no reference to the activity.
        navigationListener = null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Works here because onAttach has already set the listener or thrown.
        navigationListener.setTitle(R.string.backup_overview);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time rather than on first use. onActivityCreated calls setToolbarTitle on this
        // listener.
        if (!(context instanceof BackupNavigationListener)) {
            throw new RuntimeException(context.toString() + " must implement BackupNavigationListener");
        }
        navigationListener = (BackupNavigationListener) context;
    }

    private void shareBackupFile(File backupFile) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("application/zip");
        // Wraps the file in a content URI from FileProvider, so receiving apps can read it without
        // access to the file path.
        Uri fileUri = FileProvider.getUriForFile(
                requireContext(),
                "at.gv.bmf.bmf2go.fileprovider",
                backupFile
        );
        // ACTION_SEND_MULTIPLE expects a list, so the single URI goes into an ArrayList.
        ArrayList<Uri> uris = new ArrayList<>(Collections.singletonList(fileUri));
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.backup_export));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.backup_export));

        int titleId;
        // A null or empty password picks the unencrypted chooser title. For example, "" gives
        // share_intent_noncrypt_title and "abc" gives share_intent_title.
        if (viewModel.getExportPassword() == null ||
                (viewModel.getExportPassword() != null && viewModel.getExportPassword().equals(""))) {
            titleId = R.string.share_intent_noncrypt_title;
        } else {
            titleId = R.string.share_intent_title;
        }

        startActivity(Intent.createChooser(intent, getString(titleId)));
    }

    private final View.OnClickListener shareFileClickListener = view -> onShareFileClick(view);

    private void onShareFileClick(View view) {
        LiveData<File> backupFile = viewModel.getBackupFile();
        // Nothing happens until the export has produced a file.
        if (backupFile.getValue() != null) {
            shareBackupFile(backupFile.getValue());
        }
    }

    private final View.OnClickListener sharePasswordClickListener = view -> onSharePasswordClick(view);

    private void onSharePasswordClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The password is sent as plain text through the chooser.
        intent.putExtra(Intent.EXTRA_TEXT, viewModel.getExportPassword());
        startActivity(Intent.createChooser(intent, getString(R.string.share_intent_password_title)));
    }

    public static BackupExportOverviewFragment newInstance() {
        return new BackupExportOverviewFragment();
    }
}
