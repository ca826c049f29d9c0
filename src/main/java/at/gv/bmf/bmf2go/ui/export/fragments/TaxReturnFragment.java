/*
 * Lists the fiscal years from the export view model in a horizontal snapping list, keeps the list
 * selection in step with the view model's current account, and sends the produced file to the
 * system share sheet. Tapping the title asks the host to start a TAXRETURN export. The resulting
 * file arrives through getPdfFile and is shared only while the view model's busyEvent is true. The
 * host must implement ExportNavigationListener before onActivityCreated uses it.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentExportTaxReturnBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.ui.export.ExportActivity;
import at.gv.bmf.bmf2go.ui.export.ExportNavigationListener;
import at.gv.bmf.bmf2go.ui.export.ExportViewModel;
import at.gv.bmf.bmf2go.ui.journal.FiscalYearAdapter;
import at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TaxReturnFragment extends ShareFragment {
    public static final String TAG = TaxReturnFragment.class.getSimpleName();

    private FragmentExportTaxReturnBinding binding;

    private FiscalYearAdapter adapter;
    private ExportViewModel viewModel;
    private ExportNavigationListener navigationListener;

    private LinearSnapHelper snapHelper = new LinearSnapHelper();

    private final OnMonthClickListener itemClickListener = (position, id) -> onItemClicked(position, id);

    /**
     * Click path: moves the adapter selection to the tapped position, publishes that year to the
     * view model and scrolls to it; the id argument is unused.
     */
    private void onItemClicked(int position, long id){
        adapter.setSelectedIndex(position);
        viewModel.setSelectedAccount(adapter.getSelectedYear());

        binding.recycler.smoothScrollToPosition(adapter.getSelectedIndex());
    }

    public static TaxReturnFragment newInstance() {
        TaxReturnFragment fragment = new TaxReturnFragment();
        fragment.setArguments(new Bundle());

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_export_tax_return, container, false);

        if(binding == null){
            binding = FragmentExportTaxReturnBinding.bind(root);
        }

        viewModel = ExportActivity.obtainViewModel(requireActivity());
        binding.setHandler(viewModel);

        // setup all entries for display
        adapter = new FiscalYearAdapter(new ArrayList<>(), itemClickListener);

        // The adapter starts empty; updateEntries fills it when getAccounts emits.
        binding.recycler.setAdapter(adapter);

        // add the snapping functionality
        snapHelper.attachToRecyclerView(binding.recycler);

        // set the recycler to display horizontally
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        binding.recycler.setLayoutManager(llm);

        // The title text is the export trigger and always requests the TAXRETURN type.
        binding.titleText.setOnClickListener(this::onShareClicked);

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

        navigationListener.setTitle(R.string.title_export_tax_return);
        navigationListener.setBackButtonVisible(false);

        // Hidden until updateEntries gets a non-empty list.
        binding.listContainer.setVisibility(View.GONE);

        // All three observers are tied to the view lifecycle, so they are removed with the view
        // and re-added for a new one.
        viewModel.getAccounts().observe(getViewLifecycleOwner(), entries -> updateEntries(entries));
        viewModel.getCurrentAccount().observe(getViewLifecycleOwner(), accountEntity -> onEntryChanged(accountEntity));
        viewModel.getPdfFile().observe(getViewLifecycleOwner(), file -> shareFile(file));
    }

    /**
     * Null and empty both hide the list and show emptyText; for null the adapter is also given a
     * fresh empty list.
     */
    private void updateEntries(List<FiscalYearEntity> entities){
        if(entities == null){
            binding.listContainer.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.VISIBLE);

            adapter.updateYears(new ArrayList<>());

            return;
        }

        adapter.updateYears(entities);

        if(entities.size() == 0){
            // display text when no entries exist
            binding.listContainer.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.VISIBLE);
        } else {
            // display the list otherwise
            binding.listContainer.setVisibility(View.VISIBLE);
            binding.emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * There is no preset year here: the view model's account is always the one selected. If its id
     * is not in the list, the adapter falls back to index 0, but the view model still receives the
     * original entity. Example: list [A, B] and entity C gives A highlighted and C published.
     */
    private void onEntryChanged(FiscalYearEntity entity){
        if(entity == null)
            return;

        adapter.selectYear(entity.getId());

        if(adapter.getSelectedIndex() == -1){
            adapter.setSelectedIndex(0);
        }

        viewModel.setSelectedAccount(entity);

        binding.recycler.smoothScrollToPosition(adapter.getSelectedIndex());
    }

    /**
     * Also runs for the last file replayed to a new observer. Sharing happens only while busyEvent
     * is true; otherwise only the stored file name is cleared.
     */
    private void shareFile(File file){
        Boolean isBusy = viewModel.busyEvent.get();
        if(isBusy == null || !isBusy){
            viewModel.setFileName(null);
            return;
        }

        // Reset before sharing, so another emission of the same file returns at the check above.
        viewModel.busyEvent.set(false);

        // With no file or no getContext(), nothing is shared and onFileShared is not called, although
        // busyEvent has already been given false.
        if(file != null && getContext() != null){
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("application/zip");

            // Gives receiving apps a content URI for the file; getUriForFile throws if no provider
            // with this authority covers its location.
            Uri fileUri = FileProvider.getUriForFile(getContext(), "at.gv.bmf.bmf2go.fileprovider", file);

            sharingIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_intent_tax_return_subject));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_intent_tax_return_subject));

            // A non-empty file name picks share_intent_title; null or "" picks
            // share_intent_noncrypt_title.
            String chooserTitle = viewModel.getFileName() != null && !viewModel.getFileName().equals("")
                    ? getString(R.string.share_intent_title)
                    : getString(R.string.share_intent_noncrypt_title);

            startActivity(Intent.createChooser(sharingIntent, chooserTitle));

            navigationListener.onShareDone();
        }
    }

    private void onShareClicked(View v){
        navigationListener.openExport(ExportActivity.ExportType.TAXRETURN);
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);

        // The host must implement ExportNavigationListener; any other host fails at attach time.
        if(context instanceof ExportNavigationListener){
            navigationListener = (ExportNavigationListener)context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ExportNavigationListener");
        }
    }
}
