/*
 * Shows how a backup import ended and offers the next step. newInstance stores an ImportStatus as
 * its int value in the arguments, and onActivityCreated reads it back so bindStatus can fill the
 * title, message and done button. onAttach must find an ImportNavigationListener in the host
 * activity, and onCreateView takes the shared ImportViewModel from that activity; both are needed
 * before onActivityCreated runs. A succeeded import clears the stored preferences and restarts the
 * app, while any other status asks for the recovery key.
 */
package at.gv.bmf.bmf2go.ui.recovery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.ImportFinishedBinding;

/**
 * A simple {@link Fragment} subclass. Use the {@link ImportFinishedFragment#newInstance} factory
 * method to create an instance of this fragment.
 */
public class ImportFinishedFragment extends Fragment {
    public static final String TAG = ImportFinishedFragment.class.getSimpleName();

    private ImportNavigationListener listener;
    private ImportViewModel viewModel;
    private ImportFinishedBinding binding;

    /**
     * Returns null when the fragment was built without arguments or without the key, for example
     * through the empty constructor rather than newInstance.
     */
    private ImportStatus getStatusFromArguments(Bundle arguments) {
        if (arguments != null && arguments.containsKey(ARG_IMPORT_STATUS)) {
            return ImportStatus.forInt(arguments.getInt(ARG_IMPORT_STATUS));
        }
        return null;
    }

    /**
     * Failed, Canceled and any other status that is not Succeeded all lead to the recovery key
     * request.
     */
    private void onStatusActionClick(ImportStatus backupStatus, ImportViewModel viewModel, View button) {
        if(backupStatus == ImportStatus.Succeeded) {
            viewModel.resetState();
            listener.restartApp();
        } else {
            listener.onRecoveryKeyRequested();
        }
    }

    private static final String ARG_IMPORT_STATUS = "ImportStatus";

    public static ImportFinishedFragment newInstance(ImportStatus backupStatus) {
        ImportFinishedFragment fragment = new ImportFinishedFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_IMPORT_STATUS, backupStatus.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    public ImportFinishedFragment() {
        // Required empty public constructor
    }

    /**
     * A null status leaves the view as inflated, and the done button then gets no click handler.
     * For Succeeded, the details text names the opened zip file unless hasShareFileName reports
     * the generic share copy.
     */
    private void bindStatus(ImportFinishedBinding binding, ImportViewModel viewModel, ImportStatus backupStatus) {
        if (backupStatus != null) {
            binding.doneButton.setOnClickListener(button -> onStatusActionClick(backupStatus, viewModel, button));
            switch (backupStatus) {
                case Succeeded:
                    binding.messageText.setText(R.string.backup_successful_title);
                    boolean noFileName = viewModel.hasShareFileName();
                    if (noFileName) {
                        binding.titleText.setText(R.string.backup_successful_details_no_filename);
                    } else {
                        binding.titleText.setText(getString(R.string.backup_successful_details, viewModel.getZipFile().getFile().getName()));
                    }
                    break;
                case Failed:
                    binding.messageText.setText(R.string.backup_failed_title);
                    binding.titleText.setText(R.string.backup_failed_details);
                    break;
                case Canceled:
                    binding.messageText.setText(R.string.backup_canceled_title);
                    binding.titleText.setText(R.string.backup_canceled_details);
                    break;
                default:
                    timber.log.Timber.d("Unknown import status: %s", backupStatus);
            }
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_import_finished, container, false);

        // The binding outlives view recreation, so on a later call the newly inflated rootView is
        // dropped and the first root is returned again.
        if (binding == null) {
            binding = ImportFinishedBinding.bind(rootView);
        }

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
        // The host is asked to open the backup list before the status is bound. listener is set
        // here because onAttach runs earlier in the fragment lifecycle.
        listener.openBackupList();
        ImportStatus backupStatus = getStatusFromArguments(getArguments());
        bindStatus(binding, viewModel, backupStatus);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ImportNavigationListener) {
            listener = (ImportNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ImportNavigationListener");
        }
    }
}
