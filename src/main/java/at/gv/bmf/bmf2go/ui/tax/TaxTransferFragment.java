/*
 * Lets the user choose between a normal and a commit transfer of the tax return for the selected
 * year. Each choice resets the view model's request, sets the transfer mode and the SENDING
 * status, and asks the host to reset the container to TaxReturnFragment through
 * onRefreshRequested. The right column is hidden when the view model reports that the return is
 * not eligible for the simple return. The host must implement TaxActionListener, which is held
 * only between onAttach and onDetach.
 */
package at.gv.bmf.bmf2go.ui.tax;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentTaxReturnTransferBinding;
import at.gv.bmf.bmf2go.preference.PreferenceStore;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.tools.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class TaxTransferFragment extends ShareFragment {
    public  static final String TAG = TaxTransferFragment.class.getSimpleName();

    private TaxReturnViewModel viewModel;
    private TaxActionListener navigationListener;

    /**
     * When getDataTransferWifiOnly is true, the date takes its year from getLastTaxForecastCredit
     * and keeps today's month and day. Otherwise it is the current time.
     */
    private Date getTransferDate() {
        Date today = Calendar.getInstance().getTime();

        //mock transfer date if set in preferences
        PreferenceStore preferenceStore = PreferenceStore.getInstance(PreferenceManager.getDefaultSharedPreferences(requireContext()));
        if (preferenceStore.getDataTransferWifiOnly()){
            int mockedYear = preferenceStore.getLastTaxForecastCredit();
            return DateUtils.dateOf(mockedYear, DateUtils.getMonth(today), DateUtils.getDayOfMonth(today));
        }
        return today;
    }

    /**
     * A normal transfer counts as allowed once the transfer date is on or after the date that
     * DateUtils.februaryFirstOfNextYear returns for the selected year. Because of !before, the
     * exact same instant counts as allowed. Without a selected year the result is false.
     */
    private boolean isNormalTransferAllowed() {
        FiscalYearEntity fiscalYear = viewModel.getSelectedYear().getValue();
        if (fiscalYear != null){
            Date februaryFirstOfNextYear = DateUtils.februaryFirstOfNextYear(fiscalYear.getYear());
            Date now = getTransferDate();
            return !now.before(februaryFirstOfNextYear);
        }
        return false;
    }

    private void onNormalTransferClicked(View view) {
        viewModel.resetRequest();
        viewModel.setTransferMode(TaxReturnViewModel.TransferMode.NORMAL);
        // Confirmation is stored from the date rule before the status becomes SENDING. The commit
        // handler below sets no confirmation, so it keeps whatever value was stored last.
        viewModel.setConfirmed(isNormalTransferAllowed());
        viewModel.setStatus(TaxReturnViewModel.Status.SENDING);
        navigationListener.onRefreshRequested();
    }

    private void onCommitTransferClicked(View view) {
        viewModel.resetRequest();
        viewModel.setTransferMode(TaxReturnViewModel.TransferMode.COMMIT);
        viewModel.setStatus(TaxReturnViewModel.Status.SENDING);
        navigationListener.onRefreshRequested();
    }

    public static TaxTransferFragment newInstance() {
        TaxTransferFragment fragment = new TaxTransferFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both labels get the year number as a format argument. With no year loaded they keep their
     * layout text.
     */
    private void bindFiscalYearText(FragmentTaxReturnTransferBinding binding) {
        FiscalYearEntity fiscalYear = viewModel.getSelectedYear().getValue();
        if (fiscalYear != null){
            binding.amountLabel.setText(getString(R.string.label_tax_transfer_fon_commit_description, fiscalYear.getYear()));
            binding.dateLabel.setText(getString(R.string.label_tax_transfer_fon_description, fiscalYear.getYear()));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes the items already in the menu before inflating menu_contact, so this screen
        // shows only that menu.
        menu.clear();
        inflater.inflate(R.menu.menu_contact, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentTaxReturnTransferBinding binding = FragmentTaxReturnTransferBinding.inflate(inflater, container, false);

        viewModel = TaxReturnActivity.obtainViewModel(requireActivity());
        // Setting the lifecycle owner lets layout expressions bound to LiveData update within this
        // fragment's lifecycle.
        binding.setLifecycleOwner(this);
        // Bind the fiscal year text depending on user selection
        bindFiscalYearText(binding);

        if (!viewModel.isEligibleForSimpleReturn()){
            // Not eligible: hide this column
            binding.rightColumn.setVisibility(View.GONE);
        }

        binding.dateValue.setOnClickListener(this::onNormalTransferClicked);
        binding.amountValue.setOnClickListener(this::onCommitTransferClicked);

        setHasOptionsMenu(true);
        setRetainInstance(false);

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // navigationListener is assigned in onAttach and set to null in onDetach.
        this.navigationListener.onItemSelected(R.string.title_tax_return_transfer);
        this.navigationListener.onToggleChanged(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Verify that the host activity implements the callback interface
        if (!(context instanceof TaxActionListener)) {
            // Throws for a host without TaxActionListener, because both transfer buttons navigate
            // through it.
            throw new RuntimeException(context.toString()
                    + " must implement TaxReturnNavigationListener");
        }
        navigationListener = (TaxActionListener) context;
    }
}
