/*
 * Lets the user pick a fiscal year from a horizontal, snapping list and shares the exported file
 * that the shared ExportViewModel produces. The view model's expense mode is read in both
 * onCreateView and onActivityCreated. It hides or shows the encryption switch container, picks the
 * screen title, and decides whether the ZIP file or the list file LiveData is observed for
 * sharing. Year clicks and newly delivered current accounts both move the adapter selection and
 * pass the selected entity back through setSelectedAccount. A file is shared only while busyEvent
 * is true, and the flag is reset before the chooser opens.
 */
package at.gv.bmf.bmf2go.ui.export;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.BaseFragment;
import at.gv.bmf.bmf2go.databinding.FragmentExportBaoBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.ui.journal.FiscalYearAdapter;
import at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExportBaoFragment extends BaseFragment {

    //region *** CONSTANTS ***
    public static final String TAG = ExportBaoFragment.class.getSimpleName();
    //endregion

    //region *** FIELDS ***
    private FragmentExportBaoBinding binding;
    /**
     * Set in onAttach and cleared in onDetach; the click and share callbacks depend on it being
     * present.
     */
    private ExportNavigationListener navigationListener;
    private ExportViewModel viewModel;
    /**
     * A new adapter is created in every onCreateView and stays empty until the accounts LiveData
     * emits.
     */
    private FiscalYearAdapter adapter;
    private androidx.recyclerview.widget.LinearSnapHelper snapHelper = new androidx.recyclerview.widget.LinearSnapHelper();
    /**
     * Created once per fragment, so every adapter built in onCreateView gets the same listener.
     */
    private final OnMonthClickListener itemClickListener = this::onItemClicked;
    //endregion

    //region *** STATIC METHODS ***
    public static ExportBaoFragment newInstance() {
        // The empty Bundle means getArguments is not null, even though no arguments are passed.
        ExportBaoFragment fragment = new ExportBaoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    //endregion

    //region *** PRIVATE METHODS ***
    private void onBaoClicked(View view) {
        // Tapping the section opens the BAO export type through the host.
        navigationListener.openExport(ExportActivity.ExportType.BAO);
    }

    private void onEncryptToggled(CompoundButton buttonView, boolean isChecked) {
        // The switch's checked state goes straight to setAscending. The listener is registered
        // only outside expense mode.
        viewModel.setAscending(isChecked);
    }

    private void onItemClicked(int position, long year) {
        // The index is set before getSelectedYear is read, so the view model receives the clicked
        // year and the list scrolls to it.
        adapter.setSelectedIndex(position);
        viewModel.setSelectedAccount(adapter.getSelectedYear());
        binding.list.smoothScrollToPosition(adapter.getSelectedIndex());
    }

    private void showItems(List<FiscalYearEntity> entities) {
        // Here the footer is shown only when years exist, and titleText takes its place when there
        // are none. A null list counts as empty and also clears the adapter. For example, 0
        // entries show titleText, and 2 entries show the footer.
        if (entities != null) {
            adapter.updateYears(entities);
            if (entities.size() == 0) {
                binding.footer.setVisibility(View.GONE);
                binding.titleText.setVisibility(View.VISIBLE);
            } else {
                binding.footer.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.GONE);
            }
        } else {
            binding.footer.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.VISIBLE);
            adapter.updateYears(new ArrayList<>());
        }
    }

    /**
     * A null current account is ignored. If the lookup by id leaves the index at -1, the first
     * year is chosen, so the scroll always gets a valid position.
     */
    private void showEntry(FiscalYearEntity invoice) {
        if (invoice != null) {
            adapter.selectYear(invoice.getId());
            if (adapter.getSelectedIndex() == -1) {
                adapter.setSelectedIndex(0);
            }
            viewModel.setSelectedAccount(invoice);
            binding.list.smoothScrollToPosition(adapter.getSelectedIndex());
        }
    }

    private void shareFile(File invoice) {
        // LiveData replays its latest value to new observers; without this gate, a file shared
        // earlier would be offered again after the view is recreated.
        Boolean inProgress = viewModel.busyEvent.get();
        if (inProgress != null && inProgress) {
            // Reset first, so the next delivery of the same file clears the file name instead of
            // sharing it.
            viewModel.busyEvent.set(false);
            if (invoice != null && getContext() != null) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("application/zip");

                // The authority has to match a declared FileProvider, or getUriForFile throws
                // IllegalArgumentException.
                Uri zipUri = FileProvider.getUriForFile(getContext(),
                        "at.gv.bmf.bmf2go.fileprovider", invoice);
                intent.putExtra(Intent.EXTRA_STREAM, zipUri);
                int subject = R.string.share_intent_subject;
                // The private-expenses subject replaces the default in expense mode and is also
                // used as the message body.
                if (viewModel.getExpenseMode()) {
                    subject = R.string.share_intent_private_expenses_subject;
                }
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(subject));
                intent.putExtra(Intent.EXTRA_TEXT, getString(subject));

                int title = R.string.share_intent_title;
                // No file name, or an empty one, selects the chooser title for an unencrypted
                // export.
                if (viewModel.getFileName() == null || (viewModel.getFileName() != null
                        && viewModel.getFileName().equals(""))) {
                    title = R.string.share_intent_noncrypt_title;
                }
                startActivity(Intent.createChooser(intent, getString(title)));
                // The host is notified right after the chooser is launched, because startActivity
                // does not wait for the user's choice.
                navigationListener.onShareDone();
            }
        } else {
            // A file that arrives with no export in progress only clears the stored file name.
            viewModel.setFileName(null);
        }
    }
    //endregion

    //region *** LIFECYCLE METHODS ***
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_export_bao, container, false);
        if (binding == null) {
            binding = FragmentExportBaoBinding.bind(view);
        }

        viewModel = ExportActivity.obtainViewModel(requireActivity());
        binding.setViewModel(viewModel);

        // Setup list
        adapter = new FiscalYearAdapter(new ArrayList<>(), itemClickListener);
        binding.list.setAdapter(adapter);
        // The snap helper is kept across views and attached to each newly bound list.
        snapHelper.attachToRecyclerView(binding.list);
        LinearLayoutManager layoutManager = new
                LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        binding.list.setLayoutManager(layoutManager);

        // In expense mode the switch container is hidden and its listener is never registered, so
        // setAscending is not called from this screen.
        if (viewModel.getExpenseMode()) {
            binding.container.setVisibility(View.GONE);
        } else {
            binding.container.setVisibility(View.VISIBLE);
            binding.switchView.setOnCheckedChangeListener(this::onEncryptToggled);
        }
        binding.section.setOnClickListener(this::onBaoClicked);
        setHasOptionsMenu(true);
        setRetainInstance(false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host, so the detached fragment holds no activity reference.
        navigationListener = null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Expense mode is read again here. It must not change between onCreateView and this call, or the
        // title and switch state disagree.
        if (viewModel.getExpenseMode()) {
            navigationListener.setTitle(R.string.title_export_private_expenses);
        } else {
            navigationListener.setTitle(R.string.title_export_bao);
        }
        navigationListener.setBackButtonVisible(false);
        // The footer stays hidden until showItems receives a non-empty list.
        binding.footer.setVisibility(View.GONE);

        // These observers follow the view lifecycle and are removed with the view.
        viewModel.getAccounts().observe(getViewLifecycleOwner(), this::showItems);
        viewModel.getCurrentAccount().observe(getViewLifecycleOwner(), this::showEntry);

        // Expense mode shares the ZIP file and the standard mode shares the list file. Both go
        // through the same shareFile gate.
        if (viewModel.getExpenseMode()) {
            viewModel.getZipFile().observe(getViewLifecycleOwner(), this::shareFile);
        } else {
            viewModel.getListFile().observe(getViewLifecycleOwner(), this::shareFile);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once when the host does not implement the navigation interface.
        if (!(context instanceof ExportNavigationListener)) {
            throw new RuntimeException(context.toString() +
                    " must implement ExportNavigationListener");
        }
        navigationListener = (ExportNavigationListener) context;
    }
    //endregion
}
