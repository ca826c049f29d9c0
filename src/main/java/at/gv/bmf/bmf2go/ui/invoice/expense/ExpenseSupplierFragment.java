/*
 * Lets the user search for and pick a supplier for the expense. Text typed into the name field
 * goes through searchTextWatcher to the view model's supplier search. The view model's suppliers
 * and suggested suppliers fill sections 1 and 0 of a SupplierAdapter. Tapping a row sets the
 * selected supplier, and its observer highlights the row and writes the name back into the field
 * while suppressing the next text event. The watcher is attached only between onResume and
 * onPause, and the host implementing ExpenseNavigationListener handles continue, save and loading.
 */
package at.gv.bmf.bmf2go.ui.invoice.expense;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.Callback;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.base.listener.ItemClickListener;
import at.gv.bmf.bmf2go.databinding.FragmentExpenseSupplierBinding;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;
import at.gv.bmf.bmf2go.ui.invoice.purchase.SupplierAdapter;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class ExpenseSupplierFragment extends ShareFragment implements Callback {
    public static final String TAG = ExpenseSupplierFragment.class.getSimpleName();

    private FragmentExpenseSupplierBinding binding;

    private ExpenseNavigationListener navigationListener;

    private ExpenseViewModel viewModel;

    private SupplierAdapter adapter;

    /**
     * Selection at the time the view was created; onComplete restores it.
     */
    private SupplierEntity selectedSupplier;

    /**
     * Row clicks pass only the supplier on to the view model; the position arguments are dropped.
     */
    private final ItemClickListener<SupplierEntity> supplierSelectionListener =
            (gi, ci, ii, value) -> onSupplierSelected(gi, ci, ii, value);

    public ExpenseSupplierFragment() {

    }

    private void onSupplierSelected(int gi, int ci, int ii, SupplierEntity supplier) {
        viewModel.setSelectedSupplier(supplier);
    }

    public static ExpenseSupplierFragment newInstance() {
        return new ExpenseSupplierFragment();
    }

    /**
     * Focus is requested 200 ms later through a weak reference, so a destroyed view is not kept
     * alive by the posted task.
     */
    private void requestSearchFocus() {
        WeakReference<TextInputEditText> reference = new WeakReference<>(binding.nameInput);
        binding.nameInput.postDelayed(() -> focusSearchField(reference), 200);
    }

    private void focusSearchField(WeakReference<TextInputEditText> reference) {
        TextInputEditText field = reference.get();
        FragmentActivity activity = getActivity();

        if (field != null && activity != null) {
            field.requestFocus();
            KeyboardHelper.showKeyboard(activity, field);
        }
    }

    private void onDraftIdChanged(Long id) {
        navigationListener.setLoading(true);
    }

    /**
     * Search results go to section 1, with null shown as an empty section. Focus is requested when
     * the result is null or empty.
     */
    private void updateSupplierList(List<SupplierEntity> suppliers) {
        // update adapter
        if (suppliers != null) {
            adapter.setItems(suppliers, 1);

            // only an empty list needs the search input focused
            if (!suppliers.isEmpty()) {
                return;
            }
        } else {
            adapter.setItems(new ArrayList<>(), 1);
        }

        // focus search input
        requestSearchFocus();
    }

    /**
     * Suggestions go to section 0, with null shown as an empty section.
     */
    private void updateSuggestedSuppliers(List<SupplierEntity> suppliers) {
        // update adapter
        if (suppliers != null) {
            Timber.d("update suggested supplier list: %s", suppliers.size());
            adapter.setItems(suppliers, 0);
        } else {
            adapter.setItems(new ArrayList<>(), 0);
        }
    }

    /**
     * With a supplier selected, the field text is replaced only when it differs from the supplier
     * name, so an identical name leaves the cursor alone. Without one, the icons are hidden, the
     * search text kept by the view model is restored and the highlight is cleared with -1.
     */
    private void updateSelectedSupplier(SupplierEntity supplier) {
        Timber.d("update selected supplier");
        if (supplier != null) {
            binding.firstIcon.setVisibility(View.VISIBLE);
            binding.secondIcon.setVisibility(View.VISIBLE);
            adapter.setSelectedId(supplier.getId());

            TextInputEditText textInput = binding.nameInput;
            if (textInput.getText() != null && !textInput.getText().toString().equals(supplier.getName())) {
                // suppress the text change event to avoid a new search
                searchTextWatcher.suppressNextChange();
                textInput.setText(supplier.getName());
                // set the cursor to the end of the text
                textInput.setSelection(textInput.getText().length());
            }
        } else {
            binding.firstIcon.setVisibility(View.GONE);
            binding.secondIcon.setVisibility(View.GONE);

            // suppress write on search text change
            searchTextWatcher.suppressNextChange();
            // restore the entered search text
            TextInputEditText textInput = binding.nameInput;
            textInput.setText(viewModel.getSearchName());
            if (textInput.getText() != null) {
                textInput.setSelection(textInput.getText().length());
            }

            adapter.setSelectedId(-1L);
        }
    }

    /**
     * Each reported edit is passed to the view model's supplier search.
     */
    private final SuppressibleTextWatcher searchTextWatcher = new SuppressibleTextWatcher() {
        @Override
        public void onTextEdited(CharSequence newText) {
            viewModel.onSupplierSearchChanged(newText);
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.clear();
        inflater.inflate(
                viewModel.isEditMode() ? R.menu.menu_update_invoice : R.menu.menu_add_invoice,
                menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentExpenseSupplierBinding.inflate(inflater, container, false);

        viewModel = ExpenseActivity.obtainViewModel(requireActivity());
        selectedSupplier = (SupplierEntity) viewModel.getSelectedSupplier().getValue();
        binding.setSupplierModel(viewModel);

        // Section titles come from a resource array indexed like the sections; the item map starts
        // empty, and headers of empty sections are hidden.
        String[] titles = getResources().getStringArray(R.array.array_section_titles);
        adapter = new SupplierAdapter(Arrays.asList(titles),
                                      new SparseArray<>(),
                supplierSelectionListener);
        adapter.shouldShowHeadersForEmptySections(false);

        binding.suggestionList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        binding.suggestionList.setLayoutManager(layoutManager);

        setHasOptionsMenu(true);
        setRetainInstance(false);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        navigationListener.setTitle(R.string.title_purchase_supplier);
        navigationListener.setLoading(false);

        // Registered here, after onCreateView has created the binding and the adapter that the
        // observers use.
        viewModel.getInvoiceId().observe(getViewLifecycleOwner(), this::onDraftIdChanged);
        viewModel.getSuppliers().observe(getViewLifecycleOwner(), this::updateSupplierList);
        viewModel.getSuggestedSuppliers().observe(getViewLifecycleOwner(), this::updateSuggestedSuppliers);
        viewModel.getSelectedSupplier().observe(getViewLifecycleOwner(), this::updateSelectedSupplier);

        Timber.d(Boolean.toString(
                binding.suggestionList.getVisibility() == View.VISIBLE));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof ExpenseNavigationListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement ExpenseNavigationListener");
        }
        navigationListener = (ExpenseNavigationListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // remove references
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Continue opens the supplier search; Done stores the supplier before asking the host to
        // save.
        switch (item.getItemId()) {
            case R.id.action_continue:
                navigationListener.openSupplierSearch();
                return true;

            case R.id.action_done:
                viewModel.rememberSupplier();
                navigationListener.saveInvoice();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // disable listeners
        binding.nameInput.removeTextChangedListener(searchTextWatcher);

        // close keyboard
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();

        // watch input changes
        searchTextWatcher.setSuppressNext(false);
        binding.nameInput.addTextChangedListener(searchTextWatcher);
        List<SupplierEntity> suppliers = (List<SupplierEntity>) viewModel.getSuppliers().getValue();

        // focus supplier search field if there are no suppliers
        if (suppliers != null && suppliers.isEmpty()) {
           requestSearchFocus();
        }
    }

    @Override
    public void onComplete() {
        // Restores the supplier that was selected when the view was created.
        viewModel.setSelectedSupplier(selectedSupplier);
    }
}
