/*
 * Lets the user pick or type the child for an expense, sharing ExpenseViewModel with the host
 * activity. Observers registered in onActivityCreated fill a one-section adapter with child
 * suggestions, mirror the search text into the name field and highlight the selected child. Edits
 * go back through a suppressible watcher, and the keyboard is shown or hidden by posting focus
 * changes to the field. Before any menu action a limit check may block the step with a dialog;
 * otherwise continue and done both save through the ExpenseNavigationListener.
 */
package at.gv.bmf.bmf2go.ui.invoice.expense;

import android.app.AlertDialog;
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

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.Callback;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.base.listener.ItemClickListener;
import at.gv.bmf.bmf2go.databinding.ExpenseChildBinding;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * This fragment is used to set the child of an expense.
 */
public class ChildFragment extends ShareFragment implements Callback {

    public static final String TAG = ChildFragment.class.getSimpleName();
    public static final String CLASS_TAG = ChildFragment.class.getSimpleName();

    private ExpenseViewModel viewModel;

    private ExpenseChildBinding binding;

    /**
     * Built in onCreateView with headers hidden for empty sections, so an empty suggestion list
     * shows no section title.
     */
    private ExpenseSectionAdapter adapter;

    private ExpenseNavigationListener navigationListener;

    /**
     * Adapter click callback; only the picked child is used.
     */
    private final ItemClickListener<ChildEntity> childListener = (source, section, index, data) -> onChildPicked(source, section, index, data);

    private final SuppressibleTextWatcher searchWatcher = new SuppressibleTextWatcher() {
        @Override
        public void onTextEdited(CharSequence cs) {
            viewModel.onChildSearchChanged(cs);
        }
    };

    /**
     * The selection when the view was created; onComplete restores it.
     */
    private ChildEntity selectedChild;

    public ChildFragment() {
        // Required empty public constructor
    }

    private void onChildPicked(int source, int section, int index, ChildEntity child) {
        viewModel.selectChild(child);
    }

    private void onLoadingRequested(Long timestamp) {
        navigationListener.setLoading(true);
    }

    /**
     * A non-empty list is shown and the keyboard hidden; an empty list shows emptyText and opens
     * the keyboard so a new name can be typed. Null clears the list and opens the keyboard without
     * changing visibilities.
     */
    private void onChildrenChanged(List<ChildEntity> children) {
        if (children != null) {
            if (children.size() > 0) {
                binding.childList.setVisibility(View.VISIBLE);
                binding.emptyText.setVisibility(View.GONE);
                requestFieldFocus(false);
            } else {
                binding.childList.setVisibility(View.GONE);
                binding.emptyText.setVisibility(View.VISIBLE);
                requestFieldFocus(true);
            }
            adapter.setItems(children, 0);
        } else {
            adapter.setItems(new ArrayList<>(), 0);
            requestFieldFocus(true);
        }
    }

    /**
     * Writes only when the texts differ and suppresses the resulting change, so the watcher does
     * not send the same text back to the view model.
     */
    private void onSearchTextChanged(String text) {
        final TextInputEditText field = binding.nameInput;
        final String safeText = (text == null) ? "" : text;
        final String fieldText = (field.getText() == null) ? "" : field.getText().toString();

        if (!safeText.equals(fieldText)) {
            searchWatcher.suppressNextChange();
            field.setText(safeText);
            field.setSelection(field.getText().length());
            binding.iconView.setVisibility(safeText.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * -1 marks no selection in the adapter and hides the clear and add icons.
     */
    private void onSelectedChildChanged(ChildEntity child) {
        if (child != null) {
            binding.iconView.setVisibility(View.VISIBLE);
            binding.addIcon.setVisibility(View.VISIBLE);
            adapter.setSelectedItemId(child.getId());
        } else {
            binding.iconView.setVisibility(View.GONE);
            binding.addIcon.setVisibility(View.GONE);
            adapter.setSelectedItemId(-1L);
        }
    }

    /**
     * Runs later through post, so it skips the work when the field has been collected or the
     * fragment has no activity anymore.
     */
    private void applyFocus(WeakReference<TextInputEditText> ref, boolean forceKeyboard) {
        TextInputEditText field = ref.get();
        FragmentActivity activity = getActivity();

        if ((field != null) && (activity != null)) {
            if (forceKeyboard) {
                field.requestFocus();
                KeyboardHelper.showKeyboard(activity, field);
            } else {
                field.clearFocus();
                KeyboardHelper.hideKeyboard(activity, field);
            }
        }
    }

    public static ChildFragment newInstance() {
        ChildFragment fragment = new ChildFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * The weak reference keeps the posted task from holding the field after the view is gone.
     */
    private void requestFieldFocus(boolean forceKeyboard) {
        final WeakReference<TextInputEditText> fieldRef = new WeakReference<>(binding.nameInput);
        binding.nameInput.post(() -> applyFocus(fieldRef, forceKeyboard));
    }

    // With 15 or more children, a new child can only be added with a non-blank search text
    private boolean canAddChild() {
        // Adding is allowed unless every condition below holds.
        boolean add = true;
        if (viewModel.getChildren().getValue() != null && viewModel.getChildren().getValue().size() >= 15) {
            final String searchText = viewModel.getChildSearch().getValue();
            final boolean isNew = viewModel.getSelectedChild().getValue() != null && viewModel.getSelectedChild().getValue().getId() == 0L;
            // Blocks only when at least 15 children exist, the selected child has id 0 and StringUtils.j
            // accepts the search text. With no child list, adding is always allowed.
            if (StringUtils.isNotEmpty(searchText) && isNew) {
                // Example: 15 children, search text "Anna" and a selected child with id 0 gives
                // false; with 14 children, or with a selected child that has a real id, it stays
                // true.
                add = false;
            }
        }
        return add;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        // Clearing first leaves only this fragment's items; edit mode selects the update menu.
        inflater.inflate(viewModel.isEditMode() ? R.menu.menu_update_invoice : R.menu.menu_add_invoice, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ExpenseChildBinding.inflate(inflater, container, false);
        viewModel = ExpenseActivity.obtainViewModel(requireActivity());
        selectedChild = viewModel.getSelectedChild().getValue();
        binding.setViewModel(viewModel);

        final String labels[] = getResources().getStringArray(R.array.array_child_titles);
        adapter = new ExpenseSectionAdapter(Arrays.asList(labels), new SparseArray<>(), childListener);
        adapter.shouldShowHeadersForEmptySections(false);
        binding.childList.setAdapter(adapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.childList.setLayoutManager(layoutManager);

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
        // Checked for every menu item, so while it is blocked any item shows the limit dialog and
        // returns false.
        if (!canAddChild()) {
            final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog);
            alertBuilder.setMessage(R.string.children_limit);
            alertBuilder.setPositiveButton(R.string.btn_back, null);
            alertBuilder.show();
            return false;
        }
        // Both actions save here; this step has no further navigation.
        if ((itemId == R.id.action_continue) || (itemId == R.id.action_done)) {
            navigationListener.saveInvoice();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.nameInput.removeTextChangedListener(searchWatcher);
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        searchWatcher.setSuppressNext(false);
        binding.nameInput.addTextChangedListener(searchWatcher);

        // A loaded but empty suggestion list opens the keyboard on return; a null value, meaning
        // not yet loaded, is left to onChildrenChanged.
        final List<ChildEntity> children = viewModel.getChildSuggestions().getValue();
        if ((children != null) && children.isEmpty()) {
            requestFieldFocus(true);
        }
    }

    @Override
    public void onComplete() {
        // Puts back the child that was selected when the view was created.
        viewModel.selectChild(selectedChild);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navigationListener.setTitle(R.string.title_expense_child);
        navigationListener.setLoading(false);
        viewModel.getInvoiceId().observe(getViewLifecycleOwner(), timestamp -> onLoadingRequested(timestamp));
        // Registered here rather than in onCreateView, so the first updates arrive after
        // navigationListener and the title are set.
        viewModel.getChildSuggestions().observe(getViewLifecycleOwner(), children -> onChildrenChanged(children));
        viewModel.getChildSearch().observe(getViewLifecycleOwner(), text -> onSearchTextChanged(text));
        viewModel.getSelectedChild().observe(getViewLifecycleOwner(), child -> onSelectedChildChanged(child));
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
