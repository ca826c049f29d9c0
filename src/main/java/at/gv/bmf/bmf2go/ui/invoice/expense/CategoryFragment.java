/*
 * Shows the expense category picker and keeps it in sync with the ExpenseViewModel it shares with
 * the host activity. onCreateView registers LiveData observers that fill a two-section adapter
 * (section 0 options, section 1 categories), update the selection highlight and mirror the view
 * model's search text into the name field. Edits in that field go back to the view model through a
 * suppressible watcher, and programmatic writes suppress one change so the two do not loop. Menu
 * actions first drop a selection that is not in the loaded list, then check the date against rules
 * for some categories, and then either move to the next step or save through the
 * ExpenseNavigationListener the host must implement.
 */
package at.gv.bmf.bmf2go.ui.invoice.expense;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.Callback;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.base.listener.ItemClickListener;
import at.gv.bmf.bmf2go.databinding.ExpenseCategoryBinding;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.DateUtils;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

/**
 * This fragment is used to set the category type of an expense.
 */
public class CategoryFragment extends ShareFragment implements Callback {

    /**
     * Both tags hold the simple class name; only TAG is used for logging here.
     */
    public static final String TAG = CategoryFragment.class.getSimpleName();
    public static final String CLASS_TAG = CategoryFragment.class.getSimpleName();

    /**
     * Assigned in onCreateView, so the observers and menu handlers below all rely on onCreateView
     * having run first.
     */
    private ExpenseViewModel viewModel;

    private ExpenseCategoryBinding binding;

    private ExpenseCategoryAdapter adapter;

    private ExpenseNavigationListener navigationListener;

    /**
     * Adapter click callback; of its arguments only the picked entity is used.
     */
    private final ItemClickListener<PrivateCategoryEntity> categoryListener = (source, section, index, data) -> onCategoryPicked(source, section, index, data);

    /**
     * Shows the clear icon only while the field has text and forwards each user edit to the view
     * model; onSearchTextChanged arms suppressNextChange so that its own setText is not forwarded
     * back.
     */
    private final SuppressibleTextWatcher searchWatcher = new SuppressibleTextWatcher() {
        @Override
        public void onTextEdited(CharSequence cs) {
            binding.iconView.setVisibility(cs.length() > 0 ? View.VISIBLE : View.GONE);
            viewModel.onCategorySearchChanged(cs);
        }
    };

    /**
     * The selection as it stood when the view was created; onComplete writes it back to the view
     * model.
     */
    private PrivateCategoryEntity selectedCategory;

    public CategoryFragment() {
        // Required empty public constructor
    }

    /**
     * Clears the view model's category when the selected value is not in the loaded list, for
     * example a selected category while the list is empty; nothing happens while the categories
     * LiveData or its value is null.
     */
    private void clearMissingSelection() {
        if ((viewModel.getCategories() != null)
                && (viewModel.getCategories().getValue() != null)
                && (viewModel.getSelectedCategory() != null)
                && !viewModel.getCategories().getValue().contains(viewModel.getSelectedCategory().getValue())) {
            viewModel.clearCategory();
        }
    }

    private void onCategoryPicked(int source, int section, int index, PrivateCategoryEntity category) {
        viewModel.selectCategory(category);
    }

    private void onLoadingRequested(Long timestamp) {
        navigationListener.setLoading(true);
    }

    /**
     * A non-empty list shows the list and hides titleText, and an empty list does the reverse;
     * null leaves both visibilities unchanged but still empties section 1.
     */
    private void onCategoriesChanged(List<PrivateCategoryEntity> categories) {
        if (categories != null) {
            if (categories.size() > 0) {
                binding.categoryList.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.GONE);
            } else {
                binding.categoryList.setVisibility(View.GONE);
                binding.titleText.setVisibility(View.VISIBLE);
            }
            adapter.setSectionItems(categories, 1);
        } else {
            adapter.setSectionItems(new ArrayList<>(), 1);
        }
    }

    /**
     * Options fill section 0, above the categories in section 1; null becomes an empty section.
     */
    private void onCategoryOptionsChanged(List<PrivateCategoryEntity> options) {
        if (options != null) {
            adapter.setSectionItems(options, 0);
        } else {
            adapter.setSectionItems(new ArrayList<>(), 0);
        }
    }

    /**
     * The adapter gets the year of the chosen date; a null date keeps whatever year it had before.
     */
    private void onDateChanged(Date date) {
        if (date != null) {
            adapter.setYear(DateUtils.getYear(date));
        }
    }

    /**
     * Writes only when the texts differ, so an echo of the user's own typing does not reset the
     * field or the cursor; the suppressed change keeps this setText from calling
     * onCategorySearchChanged again, and the cursor is moved to the end.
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
     * -1 is passed as the id for no selection, which also hides the clear and add icons.
     */
    private void onSelectedCategoryChanged(PrivateCategoryEntity category) {
        Timber.tag(TAG).d("update selected category:%s", category);
        if (category != null) {
            binding.iconView.setVisibility(View.VISIBLE);
            binding.addIcon.setVisibility(View.VISIBLE);
            adapter.setSelectedId(category.getId());
        } else {
            binding.iconView.setVisibility(View.GONE);
            binding.addIcon.setVisibility(View.GONE);
            adapter.setSelectedId(-1L);
        }
    }

    /**
     * Used only by the home office date alert: confirming it clears the chosen category.
     */
    private void onDateAlertConfirmed(DialogInterface dialog, int which) {
        finishEditing();
    }

    public static CategoryFragment newInstance() {
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void finishEditing() {
        viewModel.clearCategory();
    }

    /**
     * Navigates to the next step.
     */
    private void navigateNext() {
        // Income-related and asset checks come first, so they win even when an extraordinary flag
        // is also set; extraordinary cases show an error and do not navigate.
        if ((viewModel.isIncomeRelated() || viewModel.isAssetOperation())) {
            navigationListener.openVatSelection();
        } else if (viewModel.isExtraordinary() || viewModel.isExtraordinaryChild()) {
            navigationListener.showError();
        } else {
            navigationListener.openSupplier();
        }
    }

    /**
     * Returns false after showing an alert when the date's year does not fit the selected
     * category, and true otherwise, including for a null date or null category. Home office needs
     * a year from 2020 to 2023, so 2019 or 2024 fails; work room needs 2021 or later but is
     * checked only when showAlert is true; both digital depreciation ids need 2021 or later. With
     * a work room category and a 2020 date, continue (showAlert false) passes while done shows the
     * alert.
     */
    private boolean validateDate(boolean showAlert) {
        final Date date = viewModel.getSelectedDate().getValue();

        if (date != null) {
            // The year is read with the default Calendar, so it follows the device's time zone.
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            final int year = calendar.get(Calendar.YEAR);

            AlertDialog.Builder alertBuilder = null;

            if ((viewModel.getSelectedCategory().getValue() != null)
                    && (viewModel.getSelectedCategory().getValue().getId() == AppConstants.HOME_OFFICE_CATEGORY_ID.longValue())) {
                if ((year < 2020) || (year > 2023)) {
                    alertBuilder = new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                            .setTitle(R.string.expense_home_office_date_alert_title)
                            .setMessage(getString(R.string.title_expense_home_office_2019_alert_text))
                            .setPositiveButton(R.string.btn_ok, this::onDateAlertConfirmed);
                }
            } else if ((viewModel.getSelectedCategory().getValue() != null)
                    && (viewModel.getSelectedCategory().getValue().getId() == AppConstants.WORK_ROOM_CATEGORY_ID.longValue()) && showAlert) {
                if (year < 2021) {
                    alertBuilder = new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                            .setTitle(R.string.expense_work_room_date_alert_title)
                            .setMessage(getString(R.string.title_expense_work_room_2020_alert_text))
                            .setPositiveButton(R.string.btn_ok, null);
                }
            } else if ((viewModel.getSelectedCategory().getValue() != null)
                    && (viewModel.getSelectedCategory().getValue().getId() == AppConstants.DIGITAL_DEPRECATION_CATEGORY_ID_1.longValue())) {
                if (year < 2021) {
                    alertBuilder = new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                            .setTitle(R.string.expense_digital_deprecation_date_alert_title)
                            .setMessage(getString(R.string.title_expense_digital_deprecation_2020_alert_text1))
                            .setPositiveButton(R.string.btn_ok, null);
                }
            } else if ((viewModel.getSelectedCategory().getValue() != null)
                    && (viewModel.getSelectedCategory().getValue().getId() == AppConstants.DIGITAL_DEPRECATION_CATEGORY_ID_2.longValue())) {
                if (year < 2021) {
                    alertBuilder = new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                            .setTitle(R.string.expense_digital_deprecation_date_alert_title)
                            .setMessage(getString(R.string.title_expense_digital_deprecation_2020_alert_text2))
                            .setPositiveButton(R.string.btn_ok, null);
                }
            }

            // An alert means the action stops here; the caller then neither navigates nor saves.
            if (alertBuilder != null) {
                alertBuilder.show();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only this fragment's items; edit mode selects the update menu
        // instead of the add menu.
        menu.clear();
        inflater.inflate(viewModel.isEditMode() ? R.menu.menu_update_invoice : R.menu.menu_add_invoice, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ExpenseCategoryBinding.inflate(inflater, container, false);
        viewModel = ExpenseActivity.obtainViewModel(requireActivity());
        // Taken before the observers are registered, so it holds the value from before any change
        // made on this screen.
        selectedCategory = viewModel.getSelectedCategory().getValue();
        binding.setViewModel(viewModel);
        // Bound to the view lifecycle, so these callbacks stop once the view is destroyed and do
        // not touch a dead binding.
        viewModel.getCategories().observe(getViewLifecycleOwner(), items -> onCategoriesChanged(items));
        viewModel.getCategoryOptions().observe(getViewLifecycleOwner(), items -> onCategoryOptionsChanged(items));
        viewModel.getSelectedDate().observe(getViewLifecycleOwner(), date -> onDateChanged(date));
        viewModel.getCategorySearch().observe(getViewLifecycleOwner(), text -> onSearchTextChanged(text));
        viewModel.getSelectedCategory().observe(getViewLifecycleOwner(), category -> onSelectedCategoryChanged(category));

        // The string array supplies the section titles; the sections themselves start empty and
        // are filled by the observers.
        final String labels[] = getResources().getStringArray(R.array.array_category_titles);
        adapter = new ExpenseCategoryAdapter(Arrays.asList(labels), new SparseArray<>(), categoryListener);
        binding.categoryList.setAdapter(adapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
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
        viewModel.getCategoryOptions().removeObservers(this);
        viewModel.getSelectedCategory().removeObservers(this);
        viewModel.getCategorySearch().removeObservers(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
        viewModel.getExpenseHolder().removeObservers(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        // Runs before either action, so a selection that is not in the current list is cleared
        // before validation and navigation.
        clearMissingSelection();
        if (itemId == R.id.action_continue) {
            // Continue validates with showAlert false, so the work room rule is skipped here.
            if (validateDate(false)) {
                navigateNext();
                viewModel.getExpenseHolder().removeObservers(this);
                return true;
            }
        } else if (itemId == R.id.action_done) {
            if (validateDate(true)) {
                navigationListener.saveInvoice();
                return true;
            }
        } else {
            // Items other than continue and done go to the superclass; a failed validation falls
            // through and returns false.
            return super.onOptionsItemSelected(menuItem);
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detached here and attached again in onResume, so text changes while away do not reach the view
        // model.
        binding.nameInput.removeTextChangedListener(searchWatcher);
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets any suppression still pending from before the pause, so the first real edit after
        // resuming is forwarded.
        searchWatcher.setSuppressNext(false);
        binding.nameInput.addTextChangedListener(searchWatcher);
    }

    @Override
    public void onComplete() {
        // Puts back the selection snapshot taken in onCreateView.
        viewModel.selectCategory(selectedCategory);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navigationListener.setTitle(R.string.title_purchase_category);
        navigationListener.setLoading(false);
        // Any emitted invoice id switches the host's loading indicator on; the value itself is not
        // used.
        viewModel.getInvoiceId().observe(getViewLifecycleOwner(), timestamp -> onLoadingRequested(timestamp));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement ExpenseNavigationListener; any other host makes
        // attaching throw.
        if (context instanceof ExpenseNavigationListener) {
            this.navigationListener = (ExpenseNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ExpenseNavigationListener");
        }
    }
}
