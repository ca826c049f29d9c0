/*
 * Lets the user choose an asset category from a sectioned list, either by tapping an entry or by
 * typing into a search field. Typing goes through a suppressible text watcher to the shared view
 * model. The view model's search results, full list and selected category come back through
 * LiveData observers and refill the adapter. Picking a category copies its asset duration into the
 * view model, selects it and marks the entry dirty. The selection observer then writes the name
 * into the field with the watcher suppressed, so that text is not taken as a new search. Continue
 * leads to invoice input once the view model is initialized, otherwise to the details step.
 */
package at.gv.bmf.bmf2go.ui.asset;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.base.listener.CategoryAdapter;
import at.gv.bmf.bmf2go.base.listener.ItemClickListener;
import at.gv.bmf.bmf2go.databinding.AssetCategoryBinding;
import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class CategorySelectionFragment extends ShareFragment {

    public final static String TAG = CategorySelectionFragment.class.getSimpleName();

    /**
     * The adapter passes section, row and column as well, but only the tapped entity is used.
     */
    private final ItemClickListener<CategoryEntity> categoryClickListener =
            (section, row, column, categoryEntity) -> onCategoryClicked(section, row, column, categoryEntity);

    /**
     * Shows the search icon while the field has text and forwards each unsuppressed edit to the
     * view model as the category query.
     */
    private final SuppressibleTextWatcher searchWatcher = new SuppressibleTextWatcher() {
        @Override
        public void onTextEdited(CharSequence s) {
            if (s.length() > 0) {
                binding.icon.setVisibility(View.VISIBLE);
            } else {
                binding.icon.setVisibility(View.GONE);
            }
            viewModel.onCategorySearchChanged(s.toString());
        }
    };

    private AssetNavigationListener navigationListener;
    private AssetViewModel viewModel;

    private CategoryAdapter categoryAdapter;
    private AssetCategoryBinding binding;

    private void onCategoryClicked(int section, int row, int column, CategoryEntity category) {
        // The category's default asset duration is handed over as text and set before the category
        // itself is selected.
        viewModel.onDurationChanged(Integer.toString(category.getAssetDuration()));
        viewModel.selectCategory(category);
        viewModel.setDirty(true);
    }

    private void showCategories(List<CategoryEntity> categories) {
        if (categories != null) {
            // An empty list hides the list and shows the title view in its place; a null list only
            // empties section 1 and leaves visibility as it was.
            if (categories.size() == 0) {
                binding.categoryList.setVisibility(View.GONE);
                binding.title.setVisibility(View.VISIBLE);
            } else {
                binding.categoryList.setVisibility(View.VISIBLE);
                binding.title.setVisibility(View.GONE);
            }
            // Section 1 holds the full category list, while section 0 holds the search results
            // filled by showFilteredCategories.
            categoryAdapter.setSectionItems(categories, 1);
        } else {
            categoryAdapter.setSectionItems(new ArrayList<>(), 1);
        }
    }

    private void showFilteredCategories(List searchResults) {
        if (searchResults != null) {
            categoryAdapter.setSectionItems(searchResults, 0);
        } else {
            categoryAdapter.setSectionItems(new ArrayList<>(), 0);
        }
    }

    private void onSelectedCategoryChanged(CategoryEntity category) {
        Timber.d("update selected category: %s", category);
        if (category != null) {
            binding.icon.setVisibility(View.VISIBLE);
            binding.clearIcon.setVisibility(View.VISIBLE);
            categoryAdapter.setSelectedId(category.getId());
            final TextInputEditText nameField = binding.nameInput;
            // The text is only replaced when it differs from the category name, so a name already
            // typed keeps its cursor; suppressNextChange stops the watcher from sending the name
            // back as a search query.
            if (nameField.getText() != null
                    && !nameField.getText().toString().equals(category.getName())) {
                searchWatcher.suppressNextChange();
                nameField.setText(category.getName());
                nameField.setSelection(
                        nameField.getText().length());
            }
        } else {
            binding.icon.setVisibility(View.GONE);
            binding.clearIcon.setVisibility(View.GONE);
            // With no selection the field falls back to the query text held by the view model,
            // again without starting a search, and -1 clears the adapter's highlight.
            searchWatcher.suppressNextChange();
            final TextInputEditText nameField = binding.nameInput;
            nameField.setText(viewModel.getCategoryQuery());
            if (nameField.getText() != null) {
                nameField.setSelection(nameField.getText().length());
            }
            categoryAdapter.setSelectedId(-1L);
        }
    }

    public static CategorySelectionFragment newInstance() {
        CategorySelectionFragment fragment = new CategorySelectionFragment();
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_continue) {
            if (viewModel.isInitialized()) {
                navigationListener.openInvoiceInput();
            } else {
                navigationListener.openDetails();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        binding = AssetCategoryBinding.inflate(inflater, container, false);
        viewModel = AssetActivity.obtainViewModel(requireActivity());
        binding.setViewModel(viewModel);

        final List<String> titles = Arrays.asList(getResources().getStringArray(R.array.array_category_titles));
        categoryAdapter = new CategoryAdapter(titles, new SparseArray<>(), categoryClickListener);
        binding.categoryList.setAdapter(categoryAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        binding.categoryList.setLayoutManager(layoutManager);
        binding.nameInput.setTextIsSelectable(false);

        setHasOptionsMenu(true);
        setRetainInstance(false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.getCategories().removeObservers(this);
        viewModel.getSearchResults().removeObservers(this);
        viewModel.getSelectedCategory().removeObservers(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The watcher is removed here and added again in onResume, so it is never registered twice.
        binding.nameInput.removeTextChangedListener(searchWatcher);
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any suppression still pending from before the pause, so the first real edit after
        // resuming reaches the view model.
        searchWatcher.setSuppressNext(false);
        binding.nameInput.addTextChangedListener(searchWatcher);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The observers below are bound to the view lifecycle, so they stop with the view and get
        // the current values again when it is recreated, which refills the list and the field.
        navigationListener.setToolbarTitle(R.string.title_purchase_category);
        navigationListener.setHomeButtonVisible(false);

        // observe
        viewModel.getCategories().observe(getViewLifecycleOwner(), categories -> {
            showCategories(categories);
        });
        viewModel.getSearchResults().observe(getViewLifecycleOwner(), searchResults -> {
            showFilteredCategories(searchResults);
        });
        viewModel.getSelectedCategory().observe(getViewLifecycleOwner(), category -> {
            onSelectedCategoryChanged(category);
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AssetNavigationListener; any other host fails at attach
        // time.
        if (context instanceof AssetNavigationListener) {
            navigationListener = (AssetNavigationListener) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement AssetNavigationListener");
        }
    }
}
