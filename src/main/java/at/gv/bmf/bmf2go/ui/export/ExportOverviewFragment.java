/*
 * Shows the result of a finished export and lets the user share the export file and, when one is
 * set, the file name as a password. The shared view model's mode flags, checked in a fixed order,
 * decide the title, the summary label, the share subject and which LiveData supplies the file for
 * the share row. In combined, load-all or single-file mode, onActivityCreated calls
 * refreshSelection itself, and onInvoiceReady shares the list file as soon as it arrives. In bulk
 * mode, each attachments update triggers refreshSelection. onStop clears the selection and
 * onDetach resets combined export.
 */
package at.gv.bmf.bmf2go.ui.export;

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
import at.gv.bmf.bmf2go.base.BaseFragment;
import at.gv.bmf.bmf2go.databinding.ExportOverviewBinding;

import java.io.File;
import java.util.List;

import timber.log.Timber;

public class ExportOverviewFragment extends BaseFragment {

    //region *** CONSTANTS ***
    public static final String TAG = ExportOverviewFragment.class.getSimpleName();
    /**
     * Tag used only for the debug log line in onInvoiceReady.
     */
    private static final String LOG_TAG = ExportOverviewFragment.class.getSimpleName();
    //endregion

    //region *** FIELDS ***
    private ExportOverviewBinding binding;
    private ExportNavigationListener navigationListener;
    private ExportViewModel viewModel;
    /**
     * Both listeners are created once per fragment and reused for every view that onCreateView
     * binds.
     */
    private final View.OnClickListener shareClickListener = this::onShareClicked;
    private final View.OnClickListener sharePasswordClickListener = this::onSharePasswordClicked;
    //endregion

    //region *** STATIC METHODS ***
    public static ExportOverviewFragment newInstance() {
        ExportOverviewFragment fragment = new ExportOverviewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    //endregion

    //region *** PRIVATE METHODS ***
    private void shareInvoice(File invoice) {
        // A null file or requireContext() result is not checked here. Both callers pass a file they have
        // already checked or just received.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/zip");

        // The authority must match a declared FileProvider, or getUriForFile throws
        // IllegalArgumentException.
        Uri zipUri = FileProvider.getUriForFile(requireContext(),
                "at.gv.bmf.bmf2go.fileprovider", invoice);
        intent.putExtra(Intent.EXTRA_STREAM, zipUri);
        // The subject checks run in order and the first match wins. For example, with single-file
        // and expense mode both true, the tax-return subject is used. The chosen text also becomes
        // the message body.
        int subject = R.string.share_intent_subject;
        if (viewModel.isSingleFileMode()) {
            subject = R.string.share_intent_tax_return_subject;
        } else if (viewModel.isDetailMode()) {
            subject = R.string.share_intent_private_package_subject;
        } else if (viewModel.isPreviewMode()) {
            subject = R.string.share_intent_private_package_modified_subject;
        } else if (viewModel.getExpenseMode()) {
            subject = R.string.share_intent_private_expenses_subject;
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(subject));
        intent.putExtra(Intent.EXTRA_TEXT, getString(subject));

        int title = R.string.share_intent_title;
        // A null or empty file name selects the chooser title for an unencrypted export.
        if (viewModel.getFileName() == null || (viewModel.getFileName() != null
                && viewModel.getFileName().equals(""))) {
            title = R.string.share_intent_noncrypt_title;
        }
        startActivity(Intent.createChooser(intent, getString(title)));
    }

    private void onShareClicked(View view) {
        LiveData<File> liveData;
        // The source is picked in priority order. For example, expense mode with pdf mode on skips
        // the ZIP branch and falls through to the list file, while file-only mode always uses the
        // archive file.
        if (viewModel.isFileOnlyMode()) {
            liveData = viewModel.getArchiveFile();
        } else if (viewModel.isSingleFileMode()) {
            liveData = viewModel.getPdfFile();
        } else if (viewModel.isDetailMode() || viewModel.isPreviewMode()) {
            liveData = viewModel.getExportFile();
        } else if (viewModel.getExpenseMode() && !viewModel.isPdfMode()) {
            liveData = viewModel.getZipFile();
        } else {
            liveData = viewModel.getListFile();
        }
        // Sharing happens only if the chosen LiveData already holds a file; a tap before the file
        // exists does nothing.
        if (liveData.getValue() != null) {
            shareInvoice(liveData.getValue());
        }
    }

    private void onSharePasswordClicked(View view) {
        // The file name is sent as plain text. The row is clickable only when onCreateView found a
        // non-null file name.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, viewModel.getFileName());
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent,
                getString(R.string.share_intent_password_title)));
    }

    private void onInvoicesChanged(List<?> items) {
        // A null list, or any mode other than bulk, leaves the selection unchanged.
        if (items != null) {
            if (viewModel.isBulkMode()) {
                viewModel.refreshSelection();
            }
        }
    }

    private void onInvoiceReady(File invoice) {
        // Only these four modes share the delivered file automatically; in any other mode the file
        // is shared only through the share row.
        if (viewModel.isBulkMode() || viewModel.isCombinedExport() ||
                viewModel.isLoadingAll() || viewModel.isSingleFileMode()) {
            Timber.tag(LOG_TAG).d("Single invoice, report or avz export active!");
            shareInvoice(invoice);
        }
    }
    //endregion

    //region *** LIFECYCLE METHODS ***
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item already in the menu, so this screen shows no options-menu entries.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_export_overview, container, false);
        if (binding == null) {
            binding = ExportOverviewBinding.bind(view);
        }

        viewModel = ExportActivity.obtainViewModel(requireActivity());
        binding.setViewModel(viewModel);
        binding.row1.setOnClickListener(shareClickListener);
        // A non-null file name, even an empty one, makes row3 shareable and is shown in value1
        // with the password input type, so it is masked. With no name, row3 is hidden.
        if (viewModel.getFileName() != null) {
            binding.row3.setOnClickListener(sharePasswordClickListener);
            binding.value1.setText(viewModel.getFileName());
            binding.value1.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
            binding.value3.setText(R.string.label_export_overview_encrypt);
        } else {
            binding.row3.setVisibility(View.GONE);
            binding.value3.setText(R.string.label_export_overview_decrypt);
        }
        setHasOptionsMenu(false);
        setRetainInstance(false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears combined export so the next screen that uses the shared view model does not start
        // in that mode.
        viewModel.setCombinedExport(false);
        navigationListener = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, not only when leaving the screen, so the selection does not survive
        // this fragment being stopped.
        viewModel.clearSelection();

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title and label follow the first matching flag in this order. For example, with
        // loadingAll and singleFileMode both true, the AVZ title wins over the tax return one.
        if (viewModel.isCombinedExport() || viewModel.isFileOnlyMode()) {
            navigationListener.setTitle(R.string.title_export_report);
            binding.value4.setText(R.string.label_export_overview_report);
        } else if (viewModel.isLoadingAll() || viewModel.isPdfMode()) {
            navigationListener.setTitle(R.string.title_export_avz);
            binding.value4.setText(R.string.label_export_overview_avz);
        } else if (viewModel.isSingleFileMode()) {
            navigationListener.setTitle(R.string.title_export_tax_return);
            binding.value4.setText(R.string.label_export_overview_tax_return);
        } else if (viewModel.isDetailMode()) {
            navigationListener.setTitle(R.string.title_private_package);
            binding.value4.setText(R.string.label_export_private_package);
        } else if (viewModel.isPreviewMode()) {
            navigationListener.setTitle(R.string.title_private_package_modified);
            binding.value4.setText(R.string.label_export_private_package_modified);
        } else if (viewModel.isInvoiceMode() || (viewModel.getExpenseMode() && viewModel.isZipRequested())) {
            navigationListener.setTitle(R.string.title_export_invoice);
            binding.value4.setText(R.string.label_export_overview_invoices);
        } else {
            if (viewModel.getExpenseMode()) {
                navigationListener.setTitle(R.string.title_export_private_expenses);
            } else {
                navigationListener.setTitle(R.string.title_export_bao);
            }
            binding.value4.setText(R.string.label_export_overview_bao);
        }
        // Both observers follow the view lifecycle; onInvoiceReady only shares in the four
        // automatic modes.
        viewModel.getAttachments().observe(getViewLifecycleOwner(), this::onInvoicesChanged);
        viewModel.getListFile().observe(getViewLifecycleOwner(), this::onInvoiceReady);

        // These three modes start building the ZIP as soon as the screen opens. Bulk mode starts
        // it instead from onInvoicesChanged.
        if (viewModel.isCombinedExport() || viewModel.isLoadingAll() ||
                viewModel.isSingleFileMode()) {
            Timber.d("Trigger ZIP creation!");
            viewModel.refreshSelection();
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
