/*
 * Lets the user pick a purchase supplier from a two-section list while typing a name. Typed text
 * goes to onSupplierSearchChanged, and three view-model LiveData feed the screen: search results
 * fill section 1, the lunch suppliers fill section 0, and the selected supplier shows or hides the
 * selection views, highlights its row and writes its name into the input with the watcher's next
 * change suppressed. A tap only calls selectSupplier; the screen changes only through these
 * observers. Continue returns to the overview while a line is being added, otherwise it opens the
 * next step through showTaxFragment.
 */
package at.gv.bmf.bmf2go.ui.invoice.purchase;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.base.listener.ItemClickListener;
import at.gv.bmf.bmf2go.databinding.FragmentAddPurchaseSupplierBinding;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment for selecting the supplier of a purchase.
 */

public class SupplierFragment extends ShareFragment {

    public static final String FRAGMENT_TAG = SupplierFragment.class.getSimpleName();

    private FragmentAddPurchaseSupplierBinding binding;
    private AddPurchaseNavigationListener navigationListener;
    private PurchaseInvoiceViewModel viewModel;
    private SupplierAdapter adapter;

    private final SuppressibleTextWatcher textWatcher = new SuppressibleTextWatcher() {
        @Override
        public void onTextEdited(CharSequence inputText) {
            viewModel.onSupplierSearchChanged(inputText.toString());
        }
    };

    /**
     * Only the tapped supplier is used; the section, child index and type are ignored.
     */
    private final ItemClickListener<SupplierEntity> itemClickListener = this::onSupplierClicked;

    public static SupplierFragment newInstance() {
        SupplierFragment fragment = new SupplierFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_add_invoice, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentAddPurchaseSupplierBinding.inflate(inflater, container, false);
        viewModel = AddPurchaseActivity.obtainViewModel(requireActivity());
        binding.setViewModel(viewModel);

        // setup adapter and listener
        String[] sections = getResources().getStringArray(R.array.array_section_titles);
        SparseArray<List<SupplierEntity>> data = new SparseArray<>();
        adapter = new SupplierAdapter(Arrays.asList(sections), data, itemClickListener);
        // Called before any data arrives, so a section stays headerless until its list is filled.
        adapter.shouldShowHeadersForEmptySections(false);
        binding.list.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);
        binding.list.setLayoutManager(layoutManager);

        setHasOptionsMenu(true);
        setRetainInstance(false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the three observers added in onActivityCreated, so a recreated view does not get duplicate
        // callbacks.
        viewModel.getSupplierResultsLive().removeObservers(this);
        viewModel.getLunchSuppliersLive().removeObservers(this);
        viewModel.getSelectedSupplierLive().removeObservers(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_continue) {
            if (viewModel.isAddingLine()) {
                navigationListener.showOverview();
            } else {
                navigationListener.showTaxFragment();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed on pause and added again on resume, so the watcher is attached once and only
        // while the screen is in front.
        binding.input.removeTextChangedListener(textWatcher);
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The suppress flag is reset to false before the watcher is added again.
        textWatcher.setSuppressNext(false);
        binding.input.addTextChangedListener(textWatcher);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        navigationListener.setToolbarTitle(R.string.title_purchase_supplier);
        navigationListener.setNavigationCloseIcon(false);
        // All three observers are tied to the view lifecycle and only start once the navigation
        // listener has been set in onAttach.
        viewModel.getSupplierResultsLive().observe(getViewLifecycleOwner(), this::updateSuggestions);
        viewModel.getLunchSuppliersLive().observe(getViewLifecycleOwner(), this::updateSupplierList);
        viewModel.getSelectedSupplierLive().observe(getViewLifecycleOwner(), this::showSelectedSupplier);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AddPurchaseNavigationListener) {
            navigationListener = (AddPurchaseNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement AddPurchaseNavigationListener");
        }
    }

    private void onSupplierClicked(int groupIndex, int childIndex, int type, SupplierEntity product) {
        viewModel.selectSupplier(product);
    }

    private void updateSuggestions(@Nullable List<SupplierEntity> results) {
        if (results != null) {
            // A null result is stored as an empty list, so the section is cleared rather than left
            // holding stale results.
            adapter.setItems(results, 1);
        } else {
            adapter.setItems(new ArrayList<>(), 1);
        }
    }

    private void updateSupplierList(@Nullable List<SupplierEntity> results) {
        if (results != null) {
            adapter.setItems(results, 0);
        } else {
            adapter.setItems(new ArrayList<>(), 0);
        }
    }

    private void showSelectedSupplier(@Nullable SupplierEntity supplier) {
        if (supplier != null) {
            binding.selectedHeader.setVisibility(View.VISIBLE);
            binding.selectedContainer.setVisibility(View.VISIBLE);
            adapter.setSelectedId(supplier.getId());
            TextInputEditText input = binding.input;
            // The name is written only when it differs from the text. Example: typing "Bak" with
            // supplier "Bakery" selected replaces the text, puts the cursor at the end, and the
            // suppressed change starts no new search; if the text is already "Bakery" nothing
            // changes.
            if (input.getText() != null && !input.getText().toString().equals(supplier.getName())) {
                textWatcher.suppressNextChange();
                input.setText(supplier.getName());
                input.setSelection(input.getText().length());
            }
        } else {
            // reset input field and selection
            binding.selectedHeader.setVisibility(View.GONE);
            binding.selectedContainer.setVisibility(View.GONE);
            // Suppressed so restoring the view model's supplier name does not start a new search.
            textWatcher.suppressNextChange();
            TextInputEditText input = binding.input;
            input.setText(viewModel.getSupplierName());
            if (input.getText() != null) {
                input.setSelection(input.getText().length());
            }
            // -1 refreshes the previously selected row and leaves no row highlighted.
            adapter.setSelectedId(-1);
        }
    }
}
