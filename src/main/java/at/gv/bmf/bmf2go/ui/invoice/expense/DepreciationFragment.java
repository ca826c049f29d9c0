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

    private FiscalYearAdapter adapter;

    private ExpenseNavigationListener navigationListener;

    public DepreciationFragment() {
        // Required empty public constructor
    }

    /**
     * Null empties the adapter.
     */
    private void onDepreciationsChanged(List<FiscalYearEntity> depreciations) {
        if (depreciations != null) {
            adapter.setFiscalYears(depreciations);
        } else {
            adapter.setFiscalYears(new ArrayList<>());
        }
    }

    /**
     * Null leaves the adapter's current selection in place. Unlike the category and child steps,
     * nothing passes -1 here.
     */
    private void onSelectedDepreciationChanged(FiscalYearEntity depreciation) {
        if (depreciation != null) {
            adapter.setSelectedId(depreciation.getId());
        }
    }

    public static DepreciationFragment newInstance() {
        DepreciationFragment fragment = new DepreciationFragment();
        fragment.H1(new Bundle());
        return fragment;
    }

    @Override
    public void D0(Menu menu, MenuInflater inflater) {
        super.D0(menu, inflater);
        menu.clear();
        inflater.inflate(viewModel.isEditMode() ? R.menu.menu_update_invoice : R.menu.menu_add_invoice, menu);
    }

    @Override
    public View E0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept only while this method builds the view.
        final ExpenseDeprecationBinding binding = ExpenseDeprecationBinding.inflate(inflater, container, false);
        viewModel = ExpenseActivity.obtainViewModel(A1());
        binding.setViewModel(viewModel);

        // This fragment receives fiscal-year taps through onFiscalYearSelected.
        adapter = new FiscalYearAdapter(new ArrayList<>(), this);
        binding.list.setAdapter(adapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(A1(), LinearLayoutManager.VERTICAL, false);
        binding.list.setLayoutManager(layoutManager);

        I1(true);
        P1(false);
        return binding.D();
    }

    @Override
    public void I0() {
        super.I0();
        navigationListener = null;
    }

    @Override
    public boolean O0(MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        // Continue and done both save the invoice.
        if ((itemId == R.id.action_continue) || (itemId == R.id.action_done)) {
            navigationListener.saveInvoice();
            return true;
        }
        return super.O0(menuItem);
    }

    @Override
    public void onFiscalYearSelected(int position, FiscalYearEntity selectedFiscalYear) {
        viewModel.selectFiscalYear(selectedFiscalYear);
    }

    @Override
    public void u0(Bundle savedInstanceState) {
        super.u0(savedInstanceState);
        navigationListener.setTitle(R.string.title_purchase_depreciation_year);
        navigationListener.setLoading(false);
        viewModel.getFiscalYears().h(f0(), (depreciations) -> onDepreciationsChanged(depreciations));
        viewModel.getSelectedFiscalYear().h(f0(), (selectedDepreciation) -> onSelectedDepreciationChanged(selectedDepreciation));
    }

    @Override
    public void x0(Context context) {
        super.x0(context);

        if (context instanceof ExpenseNavigationListener) {
            this.navigationListener = (ExpenseNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ExpenseNavigationListener");
        }
    }

}
