/*
 * Lets the user choose the fiscal year for an expense's depreciation. After onActivityCreated,
 * observers feed the view model's fiscal years into a FiscalYearAdapter and mark the selected
 * depreciation year. A tap in the adapter comes back through onItemSelected and is written to the
 * view model, which then updates the highlight through the same observer. Continue and done both
 * save through the ExpenseNavigationListener the host activity must implement.
 */
package at.gv.bmf.bmf2go.ui.invoice.expense;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.ExpenseDeprecationBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment is used to set the Depreciation of an expense.
 *
 */
public class DepreciationFragment extends ShareFragment implements OnFiscalYearSelectedListener {

    public static final String TAG = DepreciationFragment.class.getSimpleName();
    public static final String CLASS_TAG = DepreciationFragment.class.getSimpleName();

    private ExpenseViewModel viewModel;

    /**
     * Created empty in onCreateView and filled only by the fiscal-years observer.
     */
    private FiscalYearAdapter adapter;

    private ExpenseNavigationListener navigationListener;

    public DepreciationFragment() {
        // Required empty public constructor
    }

    /**
     * Null is shown as an empty list.
     */
    private void onDepreciationsChanged(List<FiscalYearEntity> depreciations) {
        if (depreciations != null) {
            adapter.setFiscalYears(depreciations);
        } else {
            adapter.setFiscalYears(new ArrayList<>());
        }
    }

    /**
     * A null selection leaves the adapter's current highlight as it is.
     */
    private void onSelectedDepreciationChanged(FiscalYearEntity depreciation) {
        if (depreciation != null) {
            adapter.setSelectedId(depreciation.getId());
        }
    }

    public static DepreciationFragment newInstance() {
        DepreciationFragment fragment = new DepreciationFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(viewModel.isEditMode() ? R.menu.menu_update_invoice : R.menu.menu_add_invoice, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept only locally, because no handler here needs it after the view is
        // created.
        final ExpenseDeprecationBinding binding = ExpenseDeprecationBinding.inflate(inflater, container, false);
        viewModel = ExpenseActivity.obtainViewModel(requireActivity());
        binding.setViewModel(viewModel);

        // This fragment is passed as the selection listener, so taps arrive in onItemSelected.
        adapter = new FiscalYearAdapter(new ArrayList<>(), this);
        binding.list.setAdapter(adapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);
        binding.list.setLayoutManager(layoutManager);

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
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        // Both actions save; this step has no further navigation.
        if ((itemId == R.id.action_continue) || (itemId == R.id.action_done)) {
            navigationListener.saveInvoice();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onItemSelected(int position, FiscalYearEntity selectedFiscalYear) {
        // Writes the choice to the view model; the highlight updates through the observer on
        // getDeprecationYear.
        viewModel.setSelectedFiscalYear(selectedFiscalYear);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navigationListener.setTitle(R.string.title_purchase_depreciation_year);
        navigationListener.setLoading(false);
        viewModel.getFiscalYears().observe(getViewLifecycleOwner(), (depreciations) -> onDepreciationsChanged(depreciations));
        viewModel.getDeprecationYear().observe(getViewLifecycleOwner(), (selectedDepreciation) -> onSelectedDepreciationChanged(selectedDepreciation));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ExpenseNavigationListener) {
            this.navigationListener = (ExpenseNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ExpenseNavigationListener");
        }
    }

}
