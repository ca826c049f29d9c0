/*
 * Asks the user to confirm that an import will replace the data already present. The overwrite
 * button follows the apply-all checkbox, and a click on it notifies the host and then starts the
 * import through the ImportViewModel. The message names the zip file being imported unless the
 * view model reports a share file name. In share mode the fragment asks the host to open the
 * backup list as soon as its activity is created.
 */
package at.gv.bmf.bmf2go.ui.recovery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.ImportOverwriteBinding;

public class ExistingDataFragment extends Fragment {

    public static final String TAG = ExistingDataFragment.class.getSimpleName();

    private ImportViewModel viewModel;
    private ImportNavigationListener navigationListener;

    public static ExistingDataFragment newInstance() {
        return new ExistingDataFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                    @Nullable ViewGroup container,
                    @Nullable Bundle savedInstanceState) {

        ImportOverwriteBinding binding = ImportOverwriteBinding.inflate(inflater, container, false);
        viewModel = ImportActivity.obtainViewModel(requireActivity());

        // The overwrite button is enabled only while the checkbox is checked; its state before the
        // first toggle comes from the layout.
        binding.applyAllCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> binding.overwriteButton.setEnabled(isChecked));

        // With a share file name the text without a file name is used; otherwise the zip file's
        // bare name, such as "backup.zip", is put into the message.
        if (viewModel.hasShareFileName()) {
            binding.message.setText(R.string.dialog_import_data_exist_text_no_filename);
        } else {
            binding.message.setText(getString(R.string.dialog_import_data_exist_text, viewModel.getZipFile().getFile().getName()));
        }
        binding.overwriteButton.setOnClickListener(this::onReplaceClick);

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
        navigationListener.setTitle(R.string.import_backup);

        // In share mode the host is sent straight on to the backup list after the title is set.
        if (viewModel.isShareMode()) {
            navigationListener.openBackupList();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof ImportNavigationListener)) {
            throw new RuntimeException(context.toString() + " must implement ImportNavigationListener");
        }
        this.navigationListener = (ImportNavigationListener) context;
    }

    /**
     * The listener is notified before the import starts. The import is given requireContext().getCacheDir() as
     * its directory.
     */
    private void onReplaceClick(View v) {
        navigationListener.onExistingDataConfirmed();
        viewModel.startImport(requireContext().getCacheDir());
    }

}
