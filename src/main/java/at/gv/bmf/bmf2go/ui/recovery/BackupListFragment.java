/*
 * Lists the backup files held by the ImportViewModel in a RecyclerView and passes the file the
 * user taps to the host activity. The adapter gets the view model's list and reports clicks by row
 * position. onBackupSelected looks that position up again in getBackupFiles(), so a position only
 * points at the right file while that list still has the contents the adapter shows. The host is
 * stored in onAttach and used in onActivityCreated to set the title.
 */
package at.gv.bmf.bmf2go.ui.recovery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.ImportListBinding;

import java.io.File;

/**
 * Shows the backup files and passes the one the user chooses to the navigation listener.
 */
public class BackupListFragment extends Fragment {

    public static final String TAG = BackupListFragment.class.getSimpleName();

    private ImportViewModel viewModel;
    private ImportNavigationListener navigationListener;

    /**
     * Kept in a field so every adapter built in onCreateView gets the same listener instance.
     */
    private final ItemClickListener itemClickListener = this::onBackupSelected;

    public static BackupListFragment newInstance() {
        return new BackupListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model must be fetched before the adapter is built, because the adapter is given
        // its file list.
        viewModel = ImportActivity.obtainViewModel(requireActivity());

        ImportListBinding binding = ImportListBinding.inflate(inflater, container, false);

        FileListAdapter adapter = new FileListAdapter(viewModel.getBackupFiles(), itemClickListener);
        // Tells RecyclerView that changes to the items do not change the list's own size, so it
        // can skip re-measuring itself.
        binding.list.setHasFixedSize(true);
        binding.list.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.list.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // navigationListener stays null from here until onAttach sets it again.
        this.navigationListener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navigationListener.setTitle(R.string.import_backup);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof ImportNavigationListener)) {
            // Fails fast when the host cannot receive navigation calls, so later calls on
            // navigationListener in this fragment have a non-null target.
            throw new RuntimeException(context.toString() + " must implement ImportNavigationListener");
        }
        this.navigationListener = (ImportNavigationListener) context;
    }

    private void onBackupSelected(int pos) {
        // pos is a row index into the same list the adapter was given; tapping the third row gives
        // pos 2 and selects the third file.
        File file = viewModel.getBackupFiles().get(pos);
        navigationListener.onBackupFileSelected(file);
    }


}
