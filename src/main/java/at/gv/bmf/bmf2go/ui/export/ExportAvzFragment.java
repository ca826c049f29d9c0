/*
 * Shows fiscal years in a horizontal, snapping list and shares the exported ZIP file once the
 * shared ExportViewModel delivers it. onAttach stores the host as ExportNavigationListener,
 * onCreateView binds the layout and builds the adapter, and onActivityCreated subscribes to the
 * accounts, the current account and the list file. A click on a year and a newly delivered current
 * account both move the adapter selection and pass the selected entity to setSelectedAccount, so
 * the list and the view model agree. A delivered file is shared only while busyEvent is true, and
 * the flag is reset before the chooser opens.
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

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.BaseFragment;
import at.gv.bmf.bmf2go.databinding.ExportAvzBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.ui.journal.FiscalYearAdapter;
import at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExportAvzFragment extends BaseFragment {

    //region *** CONSTANTS ***
    public static final String TAG = ExportAvzFragment.class.getSimpleName();
    //endregion

    //region *** FIELDS ***
    private ExportAvzBinding binding;
    private ExportViewModel viewModel;
    /**
     * Set in onAttach and cleared in onDetach, so it is only usable between those two callbacks.
     */
    private ExportNavigationListener navigationListener;
    /**
     * A new, empty adapter is built in every onCreateView; showItems fills it when the accounts
     * LiveData emits.
     */
    private FiscalYearAdapter adapter;
    /**
     * Makes the horizontal list settle on a single year after a fling; it is attached to the list
     * in onCreateView.
     */
    private androidx.recyclerview.widget.LinearSnapHelper snapHelper = new androidx.recyclerview.widget.LinearSnapHelper();
    /**
     * Created once per instance, so the adapter built in onCreateView always gets the same listener.
     */
    private final OnMonthClickListener itemClickListener = this::onItemClicked;
    //endregion

    //region *** STATIC METHODS ***
    public static ExportAvzFragment newInstance() {
        // The fragment takes no parameters, but setting an empty Bundle means getArguments is not
        // null.
        ExportAvzFragment fragment = new ExportAvzFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    //endregion

    //region *** PRIVATE METHODS ***
    private void onItemClicked(int position, long year) {
        // The index is set first so that getSelectedYear returns the clicked entry; the view model
        // then receives that entity and the list scrolls to the same index.
        adapter.setSelectedIndex(position);
        viewModel.setSelectedAccount(adapter.getSelectedYear());
        binding.list.smoothScrollToPosition(adapter.getSelectedIndex());
    }

    private void showItems(List<FiscalYearEntity> entities) {
        // A null list is handled like an empty one: the year container is hidden, the footer is
        // shown and the adapter is cleared. For example, 0 entries show the footer and 3 entries
        // show the container.
        if (entities != null) {
            adapter.updateYears(entities);
            if (entities.size() == 0) {
                binding.container.setVisibility(View.GONE);
                binding.footer.setVisibility(View.VISIBLE);
            } else {
                binding.container.setVisibility(View.VISIBLE);
                binding.footer.setVisibility(View.GONE);
            }
        } else {
            binding.container.setVisibility(View.GONE);
            binding.footer.setVisibility(View.VISIBLE);
            adapter.updateYears(new ArrayList<>());
        }
    }

    /**
     * A null current account changes nothing. If the adapter still reports -1 after looking up the
     * entity id, the first year is selected, so the scroll never receives -1.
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

    private void shareExport(File invoice) {
        // LiveData hands its latest value to every new observer, so this flag keeps a file that
        // was already shared from being shared again when the view subscribes anew.
        Boolean inProgress = viewModel.busyEvent.get();
        if (inProgress != null && inProgress) {
            // Cleared before sharing, so a later delivery of the same file falls into the else
            // branch.
            viewModel.busyEvent.set(false);
            if (invoice != null && getContext() != null) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("application/zip");

                // The authority must match a FileProvider declared by the app, otherwise
                // getUriForFile throws IllegalArgumentException.
                Uri zipUri = FileProvider.getUriForFile(getContext(),
                        "at.gv.bmf.bmf2go.fileprovider", invoice);
                intent.putExtra(Intent.EXTRA_STREAM, zipUri);
                int subject = R.string.share_intent_subject;
                // In expense mode the private-assets subject replaces the default. The same text
                // goes into both the subject and the body.
                if (viewModel.getExpenseMode()) {
                    subject = R.string.share_intent_private_assets_subject;
                }
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(subject));
                intent.putExtra(Intent.EXTRA_TEXT, getString(subject));

                int title = R.string.share_intent_title;
                // A null or empty file name selects the title for an unencrypted export.
                if (viewModel.getFileName() == null || (viewModel.getFileName() != null
                        && viewModel.getFileName().equals(""))) {
                    title = R.string.share_intent_noncrypt_title;
                }
                startActivity(Intent.createChooser(intent, getString(title)));
                // startActivity returns as soon as the chooser is launched, so the host is told
                // the share is done before the user picks a target.
                navigationListener.onShareDone();
            }
        } else {
            // A file that arrives while no export is running clears the stored file name.
            viewModel.setFileName(null);
        }
    }

    private void onAvzClicked(View view) {
        // Tapping the title opens the AVZ export type through the host.
        navigationListener.openExport(ExportActivity.ExportType.AVZ);
    }
    //endregion

    //region *** LIFECYCLE METHODS ***
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_export_avz, container, false);
        if (binding == null) {
            binding = ExportAvzBinding.bind(view);
        }

        viewModel = ExportActivity.obtainViewModel(requireActivity());
        binding.setViewModel(viewModel);

        // Setup list
        adapter = new FiscalYearAdapter(new ArrayList<>(), itemClickListener);
        binding.list.setAdapter(adapter);
        // The snap helper belongs to this fragment instance and is reattached to each newly bound
        // list.
        snapHelper.attachToRecyclerView(binding.list);
        LinearLayoutManager layoutManager = new
                LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        binding.list.setLayoutManager(layoutManager);

        binding.title.setOnClickListener(this::onAvzClicked);
        setHasOptionsMenu(true);
        setRetainInstance(false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the detached fragment from holding on to the activity.
        navigationListener = null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses navigationListener, so onAttach must have run first.
        navigationListener.setTitle(R.string.title_export_avz);
        // The container stays hidden until showItems receives the first accounts list.
        navigationListener.setBackButtonVisible(false);
        binding.container.setVisibility(View.GONE);

        // These observers are bound to the view lifecycle, so they are removed together with the
        // view and a new view registers a fresh set.
        viewModel.getAccounts().observe(getViewLifecycleOwner(), this::showItems);
        viewModel.getCurrentAccount().observe(getViewLifecycleOwner(), this::showEntry);

        viewModel.getListFile().observe(getViewLifecycleOwner(), this::shareExport);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once if the host cannot receive navigation calls, rather than crashing later on
        // a cast or a null.
        if (!(context instanceof ExportNavigationListener)) {
            throw new RuntimeException(context.toString() +
                    " must implement ExportNavigationListener");
        }
        navigationListener = (ExportNavigationListener) context;
    }
    //endregion
}
