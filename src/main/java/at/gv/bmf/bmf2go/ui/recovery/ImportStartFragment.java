/*
 * Shows the import progress layout and, once its activity is created, asks the host to open the
 * backup list. The action button disables itself on the first tap and then calls cancel() on the
 * ImportViewModel; nothing here enables it again, so each view makes that call at most once.
 */
package at.gv.bmf.bmf2go.ui.recovery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import at.gv.bmf.bmf2go.databinding.FragmentImportProgressBinding;

public class ImportStartFragment extends Fragment {

    public static final String TAG = ImportStartFragment.class.getSimpleName();

    private ImportViewModel viewModel;
    private ImportNavigationListener navigationListener;

    public static ImportStartFragment newInstance() {
        return new ImportStartFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        viewModel = ImportActivity.obtainViewModel(requireActivity());

        FragmentImportProgressBinding binding = FragmentImportProgressBinding.inflate(inflater, container, false);
        // The lambda captures the binding so the click handler can reach and disable the button.
        binding.actionButton.setOnClickListener(v -> onStartClick(binding, v));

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
        navigationListener.openBackupList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof ImportNavigationListener)) {
            throw new RuntimeException(context.toString() + " must implement ImportNavigationListener");
        }
        this.navigationListener = (ImportNavigationListener) context;
    }

    private void onStartClick(FragmentImportProgressBinding binding, View view) {
        // Disabling first keeps repeated taps from reaching the view model again.
        binding.actionButton.setEnabled(false);
        startImport();
    }

    private void startImport() {
        // Its only step is viewModel.cancel().
        viewModel.cancel();
    }

}
