/*
 * Lets the user pick the sale's category from a sectioned list whose group titles come from a
 * string array, backed by the shared SaleViewModel. The host must implement
 * AddSaleNavigationListener, otherwise onAttach throws. onCreateView builds the adapter with an
 * empty SparseArray; onActivityCreated observes the category list and the selected category,
 * filling section 1 and showing the chosen name above the list. A tap stores the category in the
 * view model, and the observer reflects it back into the label and the adapter highlight. The
 * continue action picks the next step from the category type and readiness, and the keyboard is
 * hidden whenever the fragment pauses.
 */
package at.gv.bmf.bmf2go.ui.invoice.sale;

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
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.BaseFragment;
import at.gv.bmf.bmf2go.base.listener.CategoryAdapter;
import at.gv.bmf.bmf2go.base.listener.ItemClickListener;
import at.gv.bmf.bmf2go.databinding.AddSaleCategoryBinding;
import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * Presents the screen to select the category of the sale.
 */
public class CategoryFragment extends BaseFragment {

    public static final String TAG = CategoryFragment.class.getSimpleName();

    private AddSaleCategoryBinding binding;
    private AddSaleNavigationListener navigationListener;
    private SaleViewModel viewModel;
    private CategoryAdapter adapter;

    /**
     * Only the tapped item is used; section, group and index are passed along but ignored.
     */
    private final ItemClickListener<CategoryEntity> categorySelectionListener
            = (section, group, idx, item) -> onCategoryPicked(section, group, idx, item);


    private void onCategoryPicked(int section, int group,
                                  int idx, CategoryEntity item) {
        viewModel.setSelectedCategory(item);
    }

    /**
     * Categories always go into section 1 of the adapter. A null list clears that section without
     * changing visibility; an empty list hides the list and shows the empty text.
     */
    private void updateCategoryList(List allCategories) {

        if (allCategories != null) {
            if (allCategories.size() == 0) {
                binding.categoryList.setVisibility(View.GONE);
                binding.emptyText.setVisibility(View.VISIBLE);
            } else {
                binding.categoryList.setVisibility(View.VISIBLE);
                binding.emptyText.setVisibility(View.GONE);
            }
            adapter.setSectionItems(allCategories, 1);
        } else {
            adapter.setSectionItems(new ArrayList<>(), 1);
        }
    }

    /**
     * With no selection, the label and container are hidden, the text is cleared, and the adapter
     * gets -1 as its "no selection" id.
     */
    private void updateSelectedCategory(CategoryEntity selectedCategory) {
        Timber.d("update selected category");
        if (selectedCategory != null) {
            binding.selectedCategoryLabel.setVisibility(View.VISIBLE);
            binding.selectedCategoryContainer.setVisibility(View.VISIBLE);
            binding.selectedCategoryText.setText(selectedCategory.getName());
            adapter.setSelectedId(selectedCategory.getId());
        } else {
            binding.selectedCategoryLabel.setVisibility(View.GONE);
            binding.selectedCategoryContainer.setVisibility(View.GONE);
            binding.selectedCategoryText.setText("");
            adapter.setSelectedId(-1L);
        }
    }

    /**
     * Create a new instance of this fragment
     */
    public static CategoryFragment newInstance() {
        // The fragment takes no arguments; the bundle stays empty.
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For this fragment we attach different menu layout
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes the items already in the menu, so only menu_add_invoice shows.
        menu.clear();
        inflater.inflate(R.menu.menu_add_invoice, menu);
    }

    /**
     * Initialize the view and obtain viewModel
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        binding = AddSaleCategoryBinding.inflate(inflater, container, false);
        // requireActivity throws when not attached; the view model is the activity-scoped
        // instance.
        viewModel = AddSaleActivity.obtainViewModel(requireActivity());
        binding.setViewModel(viewModel);

        // These titles head the adapter's groups; the categories themselves arrive later through
        // updateCategoryList.
        final String[] groupTitles = getResources().getStringArray(R.array.array_category_titles);

        // set list adapter
        adapter = new CategoryAdapter(Arrays.asList(groupTitles),
                new SparseArray<>(), this.categorySelectionListener);
        binding.categoryList.setAdapter(adapter);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        binding.categoryList.setLayoutManager(layoutManager);

        setHasOptionsMenu(true);
        // The fragment is rebuilt with the activity; its state lives in the view model.
        setRetainInstance(false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.getCategories().removeObservers(this);
        viewModel.getSelectedCategory().removeObservers(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the detached activity.
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_continue) {
            // A sale category leads to asset selection; otherwise continue goes to the overview
            // when ready, or to the description step.
            if (viewModel.isSaleCategory()) {
                navigationListener.onPrevious();
            } else if (viewModel.isReady()) {
                navigationListener.onSaveAndContinue();
            } else {
                navigationListener.onFinishDeprecation();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // hide keyboard
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // navigationListener was set in onAttach, which runs earlier in the lifecycle.
        navigationListener.setToolbarTitle(R.string.title_purchase_category);
        navigationListener.setHomeEnabled(false);

        // Tied to the view lifecycle, so a rebuilt view registers fresh observers.
        viewModel.getCategories().observe(getViewLifecycleOwner(), this::updateCategoryList);
        viewModel.getSelectedCategory().observe(getViewLifecycleOwner(), this::updateSelectedCategory);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails here, at attach time.
        if (context instanceof AddSaleNavigationListener) {
            navigationListener = (AddSaleNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement AddSaleNavigationListener");
        }
    }
}
