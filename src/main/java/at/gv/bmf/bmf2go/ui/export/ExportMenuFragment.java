package at.gv.bmf.bmf2go.ui.export;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.BaseFragment;
import at.gv.bmf.bmf2go.databinding.FragmentExportBinding;

import org.apache.commons.lang3.BooleanUtils;

/**
 * Builds the export menu by filling the same set of option rows in one of two arrangements, chosen
 * by the shared view model's expense mode, and forwards each row click to the host activity.
 * onCreateView first resets the view model's export-mode flags to false, so an export started from
 * here does not inherit a mode left over from an earlier screen. After that it fills the menu
 * once. In onActivityCreated the host title is set, and the hasItems LiveData starts driving
 * sectionLayout3.
 */
public class ExportMenuFragment extends BaseFragment {

    //region *** CONSTANTS ***
    public static final String TAG = ExportMenuFragment.class.getSimpleName();
    //endregion

    //region *** FIELDS ***
    private FragmentExportBinding binding;
    /**
     * Set in onAttach and cleared in onDetach; every click handler here goes through it.
     */
    private ExportNavigationListener navigationListener;
    private ExportViewModel viewModel;
    //endregion

    //region *** STATIC METHODS ***
    public static ExportMenuFragment newInstance() {
        // The empty Bundle keeps getArguments from being null; the fragment takes no parameters.
        ExportMenuFragment fragment = new ExportMenuFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    //endregion

    //region *** PRIVATE METHODS ***
    private void updateMenu() {
        // Called once from onCreateView. A change of expense mode later does not rebuild the menu.
        if (viewModel.getExpenseMode()) {
            showPrivateMenu();
        } else {
            showStandardMenu();
        }
    }

    /**
     * sectionLayout3 is also driven from getHasItems() in onActivityCreated. That call can show or hide it in
     * either mode, overriding what the menu methods set.
     */
    private void setSectionVisible(Boolean visible) {
        // BooleanUtils.isTrue treats null as false, so a null hasItems value hides the section.
        binding.sectionLayout3.setVisibility(BooleanUtils.isTrue(visible) ?
                View.VISIBLE : View.GONE);
    }

    private void onBaoClicked(View view) {
        navigationListener.openBaoExport();
    }

    private void onOriginalClicked(View view) {
        navigationListener.openOriginalExport();
    }

    private void onAvzClicked(View view) {
        navigationListener.openAvzExport();
    }

    private void onReportClicked(View view) {
        navigationListener.openReport();
    }

    private void onPrivateExpensesClicked(View view) {
        // Uses the same host call as the BAO option; ExportBaoFragment then tells the two apart by
        // reading expense mode.
        navigationListener.openBaoExport();
    }

    private void onOriginalPrivateClicked(View view) {
        navigationListener.openOriginalPrivateExport();
    }

    private void onAvzPrivateClicked(View view) {
        // Uses the same AVZ entry point as the standard menu; the view model's expense mode is
        // what separates the two.
        navigationListener.openAvzExport();
    }

    private void onTaxReturnClicked(View view) {
        navigationListener.openTaxReturn();
    }

    private void onPrivatePackageClicked(View view) {
        // Package id 0 is passed to the host.
        navigationListener.openPrivatePackage(0);
    }

    private void onModifiedPackageClicked(View view) {
        // Package id 0 is passed here as well.
        navigationListener.openModifiedPackage(0);
    }

    /**
     * Private layout: sections 2, 3 and 4 are shown and section 1 is hidden. Option rows 2, 4 and
     * 1 get private handlers, and rows 7, 5 and 6 are filled only in this layout.
     */
    private void showPrivateMenu() {
        binding.sectionLayout3.setVisibility(View.VISIBLE);
        binding.sectionLayout2.setVisibility(View.VISIBLE);
        binding.sectionLayout4.setVisibility(View.VISIBLE);
        binding.sectionLayout1.setVisibility(View.GONE);

        binding.exportOption2.title.setText(getString(R.string.export_private_ausgaben));
        binding.exportOption2.description.setText(R.string.export_private_ausgaben_description);
        binding.exportOption2.setOnClickListener(this::onPrivateExpensesClicked);

        binding.exportOption4.title.setText(R.string.export_original);
        binding.exportOption4.description.setText(R.string.export_original_description);
        binding.exportOption4.setOnClickListener(this::onOriginalPrivateClicked);

        binding.exportOption1.title.setText(R.string.export_avz);
        binding.exportOption1.description.setText(R.string.export_avz_description);
        binding.exportOption1.setOnClickListener(this::onAvzPrivateClicked);

        binding.exportOption7.title.setText(R.string.title_export_tax_return);
        binding.exportOption7.description.setText(R.string.export_tax_return_description);
        binding.exportOption7.setOnClickListener(this::onTaxReturnClicked);

        binding.exportOption5.title.setText(R.string.title_private_package);
        binding.exportOption5.description.setText(R.string.export_private_package_description);
        binding.exportOption5.setOnClickListener(this::onPrivatePackageClicked);

        binding.exportOption6.title.setText(R.string.title_private_package_modified);
        binding.exportOption6.description.setText(R.string.export_private_package_modified_description);
        binding.exportOption6.setOnClickListener(this::onModifiedPackageClicked);
    }

    /**
     * Standard layout: only section 1 is shown. Rows 2, 4 and 1 get the standard handlers, and row
     * 3 opens the report, which is filled only in this layout.
     */
    private void showStandardMenu() {
        binding.sectionLayout3.setVisibility(View.GONE);
        binding.sectionLayout2.setVisibility(View.GONE);
        binding.sectionLayout4.setVisibility(View.GONE);
        binding.sectionLayout1.setVisibility(View.VISIBLE);

        binding.exportOption2.title.setText(R.string.export_bao);
        binding.exportOption2.description.setText(R.string.export_bao_description);
        binding.exportOption2.setOnClickListener(this::onBaoClicked);

        binding.exportOption4.title.setText(R.string.export_original);
        binding.exportOption4.description.setText(R.string.export_original_description);
        binding.exportOption4.setOnClickListener(this::onOriginalClicked);

        binding.exportOption1.title.setText(R.string.export_avz);
        binding.exportOption1.description.setText(R.string.export_avz_description);
        binding.exportOption1.setOnClickListener(this::onAvzClicked);

        binding.exportOption3.title.setText(R.string.title_export_report);
        binding.exportOption3.description.setText(R.string.export_eareport_description);
        binding.exportOption3.setOnClickListener(this::onReportClicked);
    }
    //endregion

    //region *** LIFECYCLE METHODS ***
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_export, container, false);
        if (binding == null) {
            binding = FragmentExportBinding.bind(view);
        }

        viewModel = ExportActivity.obtainViewModel(requireActivity());
        // Every view creation clears these seven flags. Expense mode is not among them, so
        // updateMenu below still sees the mode that was set before.
        viewModel.setPdfMode(false);
        viewModel.setLoadingAll(false);
        viewModel.setSingleFileMode(false);
        viewModel.setCombinedExport(false);
        viewModel.setFileOnlyMode(false);
        viewModel.setInvoiceMode(false);
        viewModel.setBulkMode(false);
        updateMenu();
        setHasOptionsMenu(true);
        setRetainInstance(false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host when the fragment detaches.
        navigationListener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navigationListener.setTitle(R.string.title_export);
        navigationListener.setBackButtonVisible(false);
        // From now on each hasItems emission shows or hides sectionLayout3 in either menu layout.
        viewModel.getHasItems().observe(getViewLifecycleOwner(), this::setSectionVisible);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once if the host cannot handle navigation calls.
        if (!(context instanceof ExportNavigationListener)) {
            throw new RuntimeException(context.toString() +
                    " must implement ExportNavigationListener");
        }
        navigationListener = (ExportNavigationListener) context;
    }
    //endregion
}
