/*
 * First import screen for restoring a backup from local storage. The import button counts the
 * backup files the shared ImportViewModel finds and routes on that count. The host activity must
 * implement ImportNavigationListener, which receives the chosen file or a drive restore request
 * and sets the screen title. onCreateView takes the view model before any click can reach
 * chooseBackup.
 */
package at.gv.bmf.bmf2go.ui.recovery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.FragmentImportComputerBinding;
import at.gv.bmf.bmf2go.tools.utils.DialogUtils;

public class ImportSelectFragment extends Fragment {
    public static final String TAG = ImportSelectFragment.class.getSimpleName();

    private ImportNavigationListener listener;
    private ImportViewModel viewModel;

    private void onSelectClick(View view) {
        chooseBackup();
    }

    public ImportSelectFragment() {

    }

    public static ImportSelectFragment newInstance() {
        ImportSelectFragment fragment = new ImportSelectFragment();
        return fragment;
    }

    /**
     * Routing example: no files shows a titled message, and exactly one file goes straight to the
     * listener. Two or more call onDriveRestoreRequested, with no choice offered here. The file
     * list is fetched again for the single-file case.
     */
    private void chooseBackup() {
        switch (viewModel.getBackupFiles().size()) {
            case 0:
                DialogUtils.showTitledMessage(requireContext(),
                        at.gv.bmf.bmf2go.R.string.no_backup_found_title,
                        at.gv.bmf.bmf2go.R.string.no_backup_found_details);
                break;
            case 1:
                listener.onBackupFileSelected(viewModel.getBackupFiles().get(0));
                break;
            default:
                listener.onDriveRestoreRequested();
        }
    }

    @Override
    @MainThread
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        FragmentImportComputerBinding binding = FragmentImportComputerBinding.inflate(inflater, container, false);
        binding.importButton.setOnClickListener(this::onSelectClick);
        viewModel = ImportActivity.obtainViewModel(requireActivity());
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listener.setTitle(R.string.title_import_computer);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any host that is not a navigation listener fails at attach time with a RuntimeException,
        // not later at the first click.
        if (context instanceof ImportNavigationListener) {
            listener = (ImportNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ImportNavigationListener");
        }
    }

}
