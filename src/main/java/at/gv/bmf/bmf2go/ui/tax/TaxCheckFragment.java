/*
 * Shows the list of tax checks for the selected fiscal year and turns a tap on a check's primary
 * or secondary action into a navigation call on the host. The view model is shared with the
 * activity through TaxReturnActivity.obtainViewModel, and its tax-check and selected-year LiveData
 * feed showChecks and showFiscalYearId. The host must implement TaxActionListener: onAttach stores
 * it, onActivityCreated uses it to set the title and toolbar icon, and onDetach clears it, so it
 * can be used only between attach and detach.
 */
package at.gv.bmf.bmf2go.ui.tax;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.TaxCheckFragmentBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;

import java.util.ArrayList;
import java.util.List;

public class TaxCheckFragment extends ShareFragment {
    public static final String TAG = TaxCheckFragment.class.getSimpleName();

    private TaxCheckAdapter adapter;
    private TaxCheckFragmentBinding binding;
    private TaxReturnViewModel viewModel;
    /**
     * Host cast in onAttach; it is null before attach and after onDetach, so the check callbacks
     * and onActivityCreated depend on the fragment being attached.
     */
    private TaxActionListener navigationListener;


    /**
     * Observer for the tax-check list. A null emission leaves the screen as it is. An empty list
     * hides the count and value texts and shows the footer. A non-empty list shows its size in
     * headerText and hides the footer; for example, three checks make headerText read 3.
     */
    private void showChecks(List<TaxCheckTypeHolder> checks) {
        if (checks == null) {
            return;
        }

        if (checks.size() == 0){
            binding.valueText.setVisibility(View.GONE);
            binding.headerText.setVisibility(View.GONE);
            binding.headerText.setText(String.valueOf(checks.size()));
            binding.footerText.setVisibility(View.VISIBLE);
        } else {
            binding.valueText.setVisibility(View.VISIBLE);
            binding.headerText.setVisibility(View.VISIBLE);
            binding.headerText.setText(String.valueOf(checks.size()));
            binding.footerText.setVisibility(View.GONE);

        }

        // Always update, even if empty
        adapter.replaceItems(checks);
    }

    /**
     * Passes the year number as text to the adapter. A null year is ignored, so the adapter keeps
     * the last value it was given.
     */
    private void showFiscalYearId(FiscalYearEntity year) {
        if (year != null) {
            adapter.setPartnerName(Integer.toString(year.getYear()));
        }
    }

    public static TaxCheckFragment newInstance() {
        TaxCheckFragment fragment = new TaxCheckFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps each check type to a host navigation call, and types without a case do nothing. For
     * instance, CHILD_DATA_INCOMPLETE calls onFilterChanged(true), which TaxReturnActivity answers
     * by opening ChildrenActivity with its forecast title extra.
     */
    private TaxCheckListener checkListener = new TaxCheckListener() {
        @Override
        public void onPrimaryAction(TaxCheckTypeHolder holder) {
            switch (holder.getTaxCheckType()){
                case SOLE_EARNER_NO_CHILDREN:
                    navigationListener.onNextRequested();
                    break;
                case SOLE_EARNER_PARTNER_INCOME_TOO_HIGH:
                case SOLE_EARNER_PARTNER_INCOME_NOT_SET:
                case PARTNER_INCOME_NOT_SET:
                    navigationListener.onPreviousRequested();
                    break;
                case SINGLE_PARENT_NO_CHILDREN:
                case SINGLE_PARENT_WITH_PARTNER:
                    navigationListener.onBackRequested();
                    break;
                case CHILD_DATA_INCOMPLETE:
                    navigationListener.onFilterChanged(true);
                    break;
                case OTHER_INCOME_INCOMPLETE:
                    navigationListener.onDeleteRequested();
                    break;
                case DOCKETS_INCOMPLETE:
                    navigationListener.onResetRequested();
                    break;
                case HOME_OFFICE_INVALID:
                    navigationListener.onExportRequested();
                    break;
                case HOME_OFFICE_AND_WORKROOM_SET:
                    navigationListener.onConfirmRequested();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onSecondaryAction(TaxCheckTypeHolder holder) {
            // Only four check types have a secondary action. The switch has no default, so any
            // other type does nothing.
            switch (holder.getTaxCheckType()){
                case SOLE_EARNER_NO_CHILDREN:
                case SINGLE_PARENT_NO_CHILDREN:
                    navigationListener.onFilterChanged(true);
                    break;
                case SOLE_EARNER_PARTNER_INCOME_TOO_HIGH:
                    navigationListener.onNextRequested();
                    break;
                case SINGLE_PARENT_WITH_PARTNER:
                    navigationListener.onPreviousRequested();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tax_check, container, false);

        if (binding == null) {
            binding = TaxCheckFragmentBinding.bind(view);
        }
        // Use the TaxReturnViewModel belonging to the parent activity
        viewModel = TaxReturnActivity.obtainViewModel(requireActivity());

        // The adapter starts empty and is filled by showChecks. It also receives the income-entry
        // LiveData, the action listener and the application context.
        adapter = new TaxCheckAdapter(new ArrayList<>(), viewModel.getIncomeEntries(), checkListener, requireContext().getApplicationContext());

        binding.checkList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);
        binding.checkList.setLayoutManager(layoutManager);

        // Setup observers for ViewModel
        // Observe data changes
        viewModel.getTaxChecks().observe(getViewLifecycleOwner(), this::showChecks);
        // Both observers are tied to the view lifecycle, so they are removed when the view is
        // destroyed and registered again on the next onCreateView.
        viewModel.getSelectedYear().observe(getViewLifecycleOwner(), this::showFiscalYearId);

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
    @SuppressLint("SetTextI18n")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on onAttach having set navigationListener. Passing false restores the toolbar's
        // default navigation icon. The title uses the selected year, or an empty string when no
        // year is loaded yet.
        this.navigationListener.onToggleChanged(false);

        String titleText;
        if ((viewModel.getSelectedYear().getValue()) != null) {
            titleText = requireContext().getString(R.string.tax_check_appbar, Integer.toString(viewModel.getSelectedYear().getValue().getYear()));
            navigationListener.onTextChanged(titleText);
        } else {
            titleText = requireContext().getString(R.string.tax_check_appbar, "");
            navigationListener.onTextChanged(titleText);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Verify that the host activity implements the callback interface
        if (!(context instanceof TaxActionListener)) {
            // Fails at once on a host without TaxActionListener, because every navigation in this
            // fragment goes through it.
            throw new RuntimeException(context.toString()
                    + " must implement TaxReturnNavigationListener");
        }
        navigationListener = (TaxActionListener) context;
    }
}
