/*
 * Shows the result of a report export and lets the user share it. On view creation it takes the
 * activity's ReportExportViewModel; when a password is set it opens a share chooser for the
 * exported zip at once, shows the password masked and enables a row that shares the password as
 * plain text, otherwise that row is hidden. Tapping the header row shares the file again once the
 * export LiveData holds a value. The host activity must implement ReportNavigationListener,
 * checked in onAttach and used in onActivityCreated to set the title; onDetach resets the
 * exporting flag and drops the listener.
 */
package at.gv.bmf.bmf2go.ui.report;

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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.ReportExportOverviewBinding;

import java.io.File;

public class ReportExportFragment extends Fragment {
    private static final String TAG = ReportExportFragment.class.getSimpleName();
    public static final String FRAGMENT_TAG = ReportExportFragment.class.getSimpleName();
    private ReportExportOverviewBinding binding;
    private ReportExportViewModel viewModel;
    private ReportNavigationListener navigationListener;

    private void shareZipFile(File crypted) {
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("application/zip");

        // FileProvider turns the file into a content URI that other apps can read; the authority
        // string must match a provider declared by the app.
        Uri uri = FileProvider.getUriForFile(
                getContext(), "at.gv.bmf.bmf2go.fileprovider", crypted);

        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_intent_subject));
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_intent_subject));

        String title;
        // Here an empty password also counts as no password and picks the unencrypted title,
        // unlike onCreateView, which only checks for null.
        if (viewModel.getPassword() != null && !viewModel.getPassword().equals("")) {
            title = getString(R.string.share_intent_title);
        } else {
            title = getString(R.string.share_intent_noncrypt_title);
        }

        startActivity(Intent.createChooser(share, title));
    }

    private final View.OnClickListener shareFileListener =
            this::onShareFileClick;

    private void onShareFileClick(View view) {
        final LiveData<File> exportFile = viewModel.getExportFile();
        // Does nothing until the export file has been produced.
        if (exportFile.getValue() != null) {
            shareZipFile(exportFile.getValue());
        }
    }

    private final View.OnClickListener sharePasswordListener =
            this::onSharePasswordClick;

    private void onSharePasswordClick(View view) {
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The password travels as a plain text extra to whichever app the user picks.
        share.putExtra(Intent.EXTRA_TEXT, viewModel.getPassword());
        startActivity(Intent.createChooser(share, getString(R.string.share_intent_password_title)));
    }

    public ReportExportFragment() {
    }

    public static ReportExportFragment newInstance() {
        ReportExportFragment fragment = new ReportExportFragment();
        // Arguments are an empty bundle; the fragment reads nothing from them.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item already in the menu, so the export screen shows no options.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View binding = inflater.inflate(R.layout.fragment_report_export_overview, container, false);

        // The binding is created only once; on later calls the freshly inflated view is discarded
        // and the root of the first binding is returned.
        if (this.binding == null) {
            this.binding = ReportExportOverviewBinding.bind(binding);
        }

        // Shares the view model with the hosting activity, so the password and export file set
        // elsewhere are visible here.
        viewModel = ReportActivity.obtainViewModel(getActivity());
        this.binding.setReportViewModel(viewModel);
        this.binding.headerRow.setOnClickListener(shareFileListener);

        // A non-null password selects the encrypted layout: immediate share, masked password field
        // and the encrypt label.
        if (viewModel.getPassword() != null) {
            shareZipFile(viewModel.getExportFile().getValue());
            this.binding.expenseRow.setOnClickListener(sharePasswordListener);
            this.binding.incomeValue.setText(viewModel.getPassword());
            // The password variation masks the characters while keeping them available for the
            // share row.
            this.binding.incomeValue.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.binding.taxValue.setText(R.string.label_export_overview_encrypt);
        } else {
            this.binding.expenseRow.setVisibility(View.GONE);
            this.binding.taxValue.setText(R.string.label_export_overview_decrypt);
        }

        // No options menu, and the fragment is recreated rather than retained across configuration
        // changes.
        setHasOptionsMenu(false);
        setRetainInstance(false);

        return this.binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Removes observers registered with this fragment as owner and clears the exporting flag,
        // so a later visit does not reuse the export title.
        viewModel.getExportFile().removeObservers(this);
        viewModel.setExportingReport(false);
        navigationListener = null;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView and onAttach, so viewModel and navigationListener are both set
        // by now.
        if (viewModel.isExportingReport()) {
            navigationListener.setTitleResource(R.string.title_export_report);
            binding.totalValue.setText(R.string.label_export_overview_report);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without ReportNavigationListener fails right away rather than later
        // in onActivityCreated.
        if (!(context instanceof ReportNavigationListener)) {
            throw new RuntimeException(
                    context.toString() + " must implement ExportNavigationListener");
        }

        this.navigationListener = (ReportNavigationListener) context;
    }

}
