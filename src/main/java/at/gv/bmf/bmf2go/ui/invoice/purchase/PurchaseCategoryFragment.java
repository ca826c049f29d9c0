/*
 * Shows a searchable, sectioned list of purchase categories and keeps the name field, the list and
 * the PurchaseInvoiceViewModel in step. Typing goes through searchTextWatcher to
 * onCategorySearchChanged. The view model's category results feed updateCategoryList, and its
 * selected category feeds showSelectedCategory; both are observed from onActivityCreated. A tap in
 * the list calls onCategorySelected, and the continue menu item picks the next step from flags on
 * the selected category. The watcher is attached only between onResume and onPause, and each
 * programmatic setText is preceded by suppressNextChange.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.base.listener.CategoryAdapter;
import at.gv.bmf.bmf2go.base.listener.ItemClickListener;
import at.gv.bmf.bmf2go.databinding.AddPurchaseCategoryBinding;
import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class PurchaseCategoryFragment extends ShareFragment {

    public static final String TAG = PurchaseCategoryFragment.class.getSimpleName();

    private PurchaseInvoiceViewModel viewModel;

    private AddPurchaseCategoryBinding binding;

    private CategoryAdapter categoryAdapter;

    private AddPurchaseNavigationListener navigationListener;

    /**
     * Bound once as a method reference so the same listener instance is handed to the
     * CategoryAdapter in onCreateView.
     */
    private final ItemClickListener<CategoryEntity> categoryClickListener =
            this::onCategorySelected;

    /**
     * Shows the icon while the field holds any text and hides it when empty. Every delivered edit
     * becomes the new category search query, so the results observer refreshes the list.
     */
    private final SuppressibleTextWatcher searchTextWatcher = new SuppressibleTextWatcher() {
        @Override
        public void onTextEdited(CharSequence charSequence) {
            if (charSequence.length() > 0) {
                binding.icon.setVisibility(View.VISIBLE);
            } else {
                binding.icon.setVisibility(View.GONE);
            }
            viewModel.onCategorySearchChanged(charSequence.toString());
        }
    };

    /**
     * Bound into the layout through setPurchaseViewModel; when the layout reports done, the
     * container is hidden and finishLunch runs on the view model.
     */
    private PurchaseStepCallback clearListener = new PurchaseStepCallback() {
        @Override
        public void onDone() {
            binding.container.setVisibility(View.GONE);
            viewModel.finishLunch();
        }
    };

    /**
     * A non-asset category resets the duration to "0" and clears the asset name, so values typed
     * for an earlier asset category do not stay with the purchase. Both are written before
     * selectCategory is called.
     */
    private void onCategorySelected(int section, int index, int adapterPosition,
                                    CategoryEntity category) {
        if(category.isAssetCategory()){
            viewModel.setAssetDuration(Integer.toString(category.getAssetDuration()));
        } else {
            viewModel.setAssetDuration(Integer.toString(0));
            viewModel.onAssetNameChanged("");
        }
        viewModel.selectCategory(category);
    }

    /**
     * Section 0 holds the top categories and section 1 the current results. Example: query "" with
     * five results fills section 0 with getTopCategories() and section 1 with the five; query "ta"
     * with two matches empties section 0 and shows the two. An empty list hides the list and shows
     * the title without touching section 0; null clears only section 1.
     */
    private void updateCategoryList(@Nullable List<CategoryEntity> categories) {
        if (categories != null) {
            List<CategoryEntity> topCategories;
            if (categories.size() == 0) {
                binding.categoryList.setVisibility(View.GONE);
                binding.title.setVisibility(View.VISIBLE);
            } else {
                binding.categoryList.setVisibility(View.VISIBLE);
                binding.title.setVisibility(View.GONE);
                if (viewModel.getCategoryQuery().length() == 0) {
                    topCategories = viewModel.getTopCategories();
                } else {
                    topCategories = new ArrayList<>();
                }
                categoryAdapter.setSectionItems(topCategories, 0);
            }
            categoryAdapter.setSectionItems(categories, 1);
        } else {
            categoryAdapter.setSectionItems(new ArrayList<>(), 1);
        }
    }

    /**
     * Observer of the selected category; null means nothing is selected and the field falls back
     * to the search query.
     */
    private void showSelectedCategory(CategoryEntity category) {
        Timber.d("update selected category: %s", category);
        if (category != null) {
            binding.icon.setVisibility(View.VISIBLE);
            binding.categoryDetails.setVisibility(View.VISIBLE);
            categoryAdapter.setSelectedId(category.getId());

            // The container is shown only when the selected category's id equals
            // AppConstants.STATUS_OK; any other selection hides it.
            if(AppConstants.STATUS_OK.equals(category.getId())) {
                binding.container.setVisibility(View.VISIBLE);
            } else {
                binding.container.setVisibility(View.GONE);
            }

            TextInputEditText nameInput = binding.nameInput;
            // The field is rewritten only when its text differs from the category name, so a
            // repeated delivery of the same selection leaves the text and cursor alone. The cursor
            // is then moved to the end of the new text.
            if (nameInput.getText() != null
                    && !nameInput.getText().toString().equals(category.getName())) {
                searchTextWatcher.suppressNextChange();
                nameInput.setText(category.getName());
                nameInput.setSelection(nameInput.getText().length());
            }
        } else {
            binding.container.setVisibility(View.GONE);
            // The icon stays visible while a query is still typed, matching the watcher's rule.
            if (viewModel.getCategoryQuery().isEmpty()) {
                binding.icon.setVisibility(View.GONE);
            }
            binding.categoryDetails.setVisibility(View.GONE);
            // The query is written back into the field, and suppressNextChange is called first so
            // that this write is not sent on as a new search.
            searchTextWatcher.suppressNextChange();
            TextInputEditText nameInput = binding.nameInput;
            nameInput.setText(viewModel.getCategoryQuery());
            if (nameInput.getText() != null) {
                nameInput.setSelection(nameInput.getText().length());
            }
            // -1L is passed as the selected id when nothing is selected.
            categoryAdapter.setSelectedId(-1L);
        }
    }


    public static PurchaseCategoryFragment newInstance() {
        Bundle args = new Bundle();
        PurchaseCategoryFragment fragment = new PurchaseCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only this step's menu items in the toolbar.
        menu.clear();
        inflater.inflate(R.menu.menu_add_invoice, menu);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = AddPurchaseCategoryBinding.inflate(inflater, container, false);
        // The view model comes from the hosting activity through the same call each purchase step
        // fragment in this package uses.
        viewModel = AddPurchaseActivity.obtainViewModel(requireActivity());
        binding.setPurchaseCategoryViewModel(viewModel);
        binding.setPurchaseViewModel(clearListener);

        String[] titles = getResources().getStringArray(R.array.array_category_titles);
        // Section titles come from a string array resource; the item sections start empty and are
        // filled by updateCategoryList.
        categoryAdapter = new CategoryAdapter(
                Arrays.asList(titles),
                new SparseArray<>(),
                categoryClickListener);
        binding.categoryList.setAdapter(categoryAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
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
        viewModel.getCategoryResultsLive().removeObservers(this);
        viewModel.getSelectedCategoryLive().removeObservers(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The typed query is applied for any menu item, before the item id is checked.
        viewModel.applyCategoryQuery();
        // Checks run in order: lunch category, flagged category, adding a line, otherwise the note
        // step. For a lunch category, isLunchValid() true shows a toast and stays on this step;
        // false goes to the date step.
        if (id == R.id.action_continue) {
            if (viewModel.isSelectedCategoryLunch()) {
                if(viewModel.isLunchValid()){
                    Toast.makeText(getContext(), getString(R.string.label_lunch_not_possible), Toast.LENGTH_LONG).show();
                }else {
                    navigationListener.showDateFragment();
                }
            } else if (viewModel.isSelectedCategoryFlagged()) {
                navigationListener.showDocumentFragment();
            } else if (viewModel.isAddingLine()) {
                navigationListener.showOverview();
            } else {
                navigationListener.showNoteFragment();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.nameInput.removeTextChangedListener(searchTextWatcher);
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The suppression flag is cleared before the watcher is attached again, so the user's
        // first edit after resume is delivered.
        searchTextWatcher.setSuppressNext(false);
        binding.nameInput.addTextChangedListener(searchTextWatcher);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // navigationListener is set in onAttach, which runs before this method.
        navigationListener.setToolbarTitle(R.string.title_purchase_category);
        navigationListener.setNavigationCloseIcon(false);
        viewModel.getCategoryResultsLive().observe(getViewLifecycleOwner(),
                this::updateCategoryList);


        // The initial icon visibility follows the stored query, since the watcher only reacts to
        // later edits.
        if (viewModel.getCategoryQuery().length() > 0) {
            binding.icon.setVisibility(View.VISIBLE);
        } else {
            binding.icon.setVisibility(View.GONE);
        }

        viewModel.getSelectedCategoryLive().observe(getViewLifecycleOwner(),
                this::showSelectedCategory);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AddPurchaseNavigationListener; any other host fails
        // here with a RuntimeException.
        if (!(context instanceof AddPurchaseNavigationListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement AddPurchaseNavigationListener");
        }
        navigationListener = (AddPurchaseNavigationListener) context;
    }
}
