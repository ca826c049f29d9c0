/*
 * Shows the fiscal years from the export view model in a horizontal snapping list, lets the user
 * pick one, and hands a finished export file to the system share sheet. The "modified" argument
 * switches four things: archived or regular accounts, the toolbar title, the export type the title
 * click requests, and the share texts. Selection flows both ways: clicks push the chosen year into
 * the view model, and the view model's current account moves the list selection. The host activity
 * must implement ExportNavigationListener, which is used from onActivityCreated onward and in
 * shareFile.
 */
package at.gv.bmf.bmf2go.ui.export.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.ExportPrivatePackageBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.ui.export.ExportActivity;
import at.gv.bmf.bmf2go.ui.export.ExportNavigationListener;
import at.gv.bmf.bmf2go.ui.export.ExportViewModel;
import at.gv.bmf.bmf2go.ui.journal.FiscalYearAdapter;
import at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PrivatePackageFragment extends Fragment {
    public static final String TAG = PrivatePackageFragment.class.getSimpleName();

    private ExportPrivatePackageBinding binding;
    private FiscalYearAdapter adapter;

    private ExportViewModel viewModel;
    private ExportNavigationListener navigationListener;

    /**
     * Makes the horizontal list come to rest with one year centred after a scroll or fling.
     */
    private LinearSnapHelper snapHelper = new LinearSnapHelper();

    /**
     * Read from the "modified" argument in onCreateView; newInstance puts an empty Bundle, so
     * getBoolean falls back to false unless a caller adds the key.
     */
    private boolean isModified = false;

    private final OnMonthClickListener itemClickListener = (position, id) -> onItemClicked(position, id);

    /**
     * Click path: moves the adapter selection to the tapped position, publishes that year to the
     * view model and scrolls it into view; the id argument is not used.
     */
    private void onItemClicked(int position, long id){
        adapter.setSelectedIndex(position);
        viewModel.setSelectedAccount(adapter.getSelectedYear());

        binding.packageList.smoothScrollToPosition(adapter.getSelectedIndex());
    }

    public static PrivatePackageFragment newInstance() {
        PrivatePackageFragment fragment = new PrivatePackageFragment();
        fragment.setArguments(new Bundle());

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_export_private_package, container, false);

        if(binding == null){
            binding = ExportPrivatePackageBinding.bind(root);
        }

        isModified = getArguments().getBoolean("modified");

        viewModel = ExportActivity.obtainViewModel(requireActivity());
        binding.setExportViewModel(viewModel);

        // setup all entries for display
        adapter = new FiscalYearAdapter(new ArrayList<>(), itemClickListener);
        // The adapter starts with an empty list and is filled by updateEntries once getEntries
        // emits.
        binding.packageList.setAdapter(adapter);

        // add the snapping functionality
        snapHelper.attachToRecyclerView(binding.packageList);

        // set the recycler to display horizontally
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        binding.packageList.setLayoutManager(llm);

        // The title acts as the export button, and which export type it requests is fixed here
        // from isModified.
        if(isModified){
            binding.title.setOnClickListener(this::onModifiedShareClicked);
        } else {
            binding.title.setOnClickListener(this::onShareClicked);
        }

        setHasOptionsMenu(true);
        setRetainInstance(false);

        return binding.getRoot();
    }

    @Override
    public void onDetach(){
        super.onDetach();
        navigationListener = null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A year number, compared with getYear and not with an id. 0, the default when the key is
        // absent, means the list follows the view model's current account instead.
        int selectedAccount = getArguments().getInt("year", 0);

        // navigationListener is set here because onAttach, which assigns it, runs before this
        // callback.
        navigationListener.setTitle(isModified ? R.string.title_private_package_modified : R.string.title_private_package);
        navigationListener.setBackButtonVisible(false);

        // The list container starts hidden until updateEntries receives a non-empty list.
        binding.emptyContainer.setVisibility(View.GONE);

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are added again for a new view.
        getEntries().observe(getViewLifecycleOwner(), entries -> updateEntries(entries));

        // track which fiscal year is currently selected and react if this changes
        viewModel.getCurrentAccount().observe(getViewLifecycleOwner(), accountEntity -> onEntryChanged(selectedAccount, accountEntity));

        // track the export file
        viewModel.getExportFile().observe(getViewLifecycleOwner(), file -> shareFile(file));
    }

    /**
     * The observer and findEntityById both go through here, so they read the same list: archived
     * accounts for the modified package, otherwise regular accounts.
     */
    private LiveData<List<FiscalYearEntity>> getEntries(){
        return isModified ? viewModel.getArchivedAccounts() : viewModel.getAccounts();
    }

    /**
     * Null and empty both show the empty text and hide the list; for null the adapter is also
     * reset to a fresh empty list. Example: [] leaves emptyText visible, while two years make the
     * list visible and hide the text.
     */
    private void updateEntries(List<FiscalYearEntity> entities){
        if(entities == null){
            binding.emptyContainer.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.VISIBLE);

            adapter.updateYears(new ArrayList<>());

            return;
        }

        adapter.updateYears(entities);

        if(entities.size() == 0){
            // display text when no entries exist
            binding.emptyContainer.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.VISIBLE);
        } else {
            // display the list otherwise
            binding.emptyContainer.setVisibility(View.VISIBLE);
            binding.emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Null emissions are ignored. With a preset year the lookup runs on the currently loaded list.
     * If that list has not arrived yet or lacks the year, findEntityById gives null and
     * selectEntry does nothing, and the emitted account is not used either.
     */
    private void onEntryChanged(int selectedAccount, FiscalYearEntity entity){
        if(entity == null)
            return;

        if(selectedAccount != 0){
            selectEntry(findEntityById(selectedAccount));
        } else {
            selectEntry(entity);
        }
    }

    /**
     * Selects by id first. If the adapter then reports -1, index 0 is chosen, and when the list
     * has items its year replaces the entity. Example: list [A, B] and entity C gives index 0, and
     * A is published. With an empty list the index is still set to 0 and the original entity is
     * published.
     */
    private void selectEntry(FiscalYearEntity entity){
        if(entity != null){
            adapter.selectYear(entity.getId());

            if(adapter.getSelectedIndex() == -1){
                adapter.setSelectedIndex(0);
                if(adapter.getItemCount() > 0)
                    entity = adapter.getSelectedYear();
            }

            viewModel.setSelectedAccount(entity);

            binding.packageList.smoothScrollToPosition(adapter.getSelectedIndex());
        }
    }

    // finds and returns the entity of the given year
    private FiscalYearEntity findEntityById(int fiscalYear){
        // Uses only the LiveData's last value and does not wait for loading, so it returns null
        // before the first emission; the first entry whose getYear matches wins.
        List<FiscalYearEntity> entries = getEntries().getValue();
        if(entries == null)
            return null;
        for (FiscalYearEntity entity : entries){
            if(entity.getYear() == fiscalYear)
                return entity;
        }
        return null;
    }

    /**
     * Runs for every export-file emission, including the last value replayed when an observer is
     * attached. The file is shared only while busyEvent is true; otherwise the stored file name is
     * cleared and nothing else happens, so a recreated view does not share the previous file
     * again.
     */
    private void shareFile(File file){
        Boolean isBusy = viewModel.busyEvent.get();
        if(isBusy == null || !isBusy){
            viewModel.setFileName(null);
            return;
        }

        // Cleared before sharing, so a repeated emission of the same file stops at the check
        // above.
        viewModel.busyEvent.set(false);

        // With no file or no getContext(), nothing is shared and onFileShared is not called, although
        // busyEvent has already been given false.
        if(file != null && getContext() != null){
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("application/zip");

            // Turns the file into a content URI through the FileProvider with this authority, so
            // receiving apps can read it. getUriForFile throws if no provider with this authority
            // covers the file's location.
            Uri fileUri = FileProvider.getUriForFile(getContext(), "at.gv.bmf.bmf2go.fileprovider", file);

            if(isModified){
                sharingIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_intent_private_package_modified_subject));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_intent_private_package_modified_subject));
            } else {
                sharingIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_intent_private_package_subject));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_intent_private_package_subject));
            }

            // A non-empty file name selects share_intent_title; null or "" selects
            // share_intent_noncrypt_title.
            String chooserTitle = viewModel.getFileName() != null && !viewModel.getFileName().equals("")
                    ? getString(R.string.share_intent_title)
                    : getString(R.string.share_intent_noncrypt_title);

            startActivity(Intent.createChooser(sharingIntent, chooserTitle));

            // Called once the chooser has been started, not when the user picks a target.
            navigationListener.onShareDone();
        }
    }

    private void onModifiedShareClicked(View v){
        navigationListener.openExport(ExportActivity.ExportType.PRIVATE_PACKAGE_MODIFIED);
    }

    private void onShareClicked(View v){
        navigationListener.openExport(ExportActivity.ExportType.PRIVATE_PACKAGE);
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);

        // A host without ExportNavigationListener fails here, at attach time, instead of with a
        // NullPointerException later in onActivityCreated.
        if(context instanceof ExportNavigationListener){
            navigationListener = (ExportNavigationListener)context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ExportNavigationListener");
        }
    }
}
