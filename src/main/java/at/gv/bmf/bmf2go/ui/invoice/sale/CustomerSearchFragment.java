/*
 * Lets the user search for and pick a customer for the sale, keeping the search text and the
 * picked customer in the shared view model. Typing is forwarded to the view model, whose
 * recent-customer and search-result streams fill sections 0 and 1 of one sectioned list. Picking a
 * row sets the selected customer, and the selected-customer stream then rewrites the search text.
 * The watcher is told to skip that programmatic change, so it is not sent back as a new search.
 * The watcher is attached only between onResume and onPause.
 */
package at.gv.bmf.bmf2go.ui.invoice.sale;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.base.listener.ItemClickListener;
import at.gv.bmf.bmf2go.databinding.AddSaleCustomerBinding;
import at.gv.bmf.bmf2go.storage.db.entity.CustomerEntity;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class CustomerSearchFragment extends ShareFragment {

  public static final String TAG = CustomerSearchFragment.class.getSimpleName();

  private AddSaleCustomerBinding binding;

  private SaleViewModel viewModel;

  private AddSaleNavigationListener navigationListener;

  private CustomerListAdapter sectionAdapter;

  /**
   * Sends every user edit to the view model as a new search query, except a change announced
   * beforehand with suppressNextChange.
   */
  private final SuppressibleTextWatcher searchWatcher = new SuppressibleTextWatcher() {
    @Override
    public void onTextEdited(CharSequence text) {
      viewModel.onCustomerSearchChanged(text.toString());
    }
  };

  /**
   * Adapter callback that ignores the index arguments and passes only the tapped customer on.
   */
  private final ItemClickListener<CustomerEntity> itemSelectionListener =
      (listenerIndex, sectionIndex, sectionPosition, item) ->
          onCustomerSelected(listenerIndex, sectionIndex, sectionPosition, item);

  private void onCustomerSelected(
      @SuppressWarnings("unused") int listenerIndex,
      @SuppressWarnings("unused") int sectionIndex,
      @SuppressWarnings("unused") int sectionPosition,
      @NonNull CustomerEntity customer) {
    viewModel.setSelectedCustomer(customer);
  }

  /**
   * A null result list is shown as an empty section, so earlier results are cleared rather than
   * left on screen.
   */
  private void showSecondSection(@Nullable List<CustomerEntity> items) {
    if (items != null) {
      sectionAdapter.setSectionItems(items, 1);
    } else {
      sectionAdapter.setSectionItems(new ArrayList<>(), 1);
    }
  }

  /**
   * Same null handling as above, for the recent customers in section 0.
   */
  private void showFirstSection(@Nullable List<CustomerEntity> items) {
    if (items != null) {
      sectionAdapter.setSectionItems(items, 0);
    } else {
      sectionAdapter.setSectionItems(new ArrayList<>(), 0);
    }
  }

  /**
   * Keeps the input, the icons and the highlighted row in step with the selected customer; it runs
   * whenever that stream emits, including right after a row tap.
   */
  private void updateSearchInput(@Nullable CustomerEntity selectedCustomer) {
    TextInputEditText input = binding.searchInput;
    Editable text = input.getText();
    Objects.requireNonNull(text, "search input is null");

    if (selectedCustomer != null) {
      binding.searchIcon.setVisibility(View.VISIBLE);
      binding.clearIcon.setVisibility(View.VISIBLE);
      sectionAdapter.setSelectedId(selectedCustomer.getId());

      // Only rewrites the text when it differs, so a name that already matches keeps its cursor
      // position.
      if (!text.toString().equals(selectedCustomer.getName())) {
        // search text has changed by click on item, need to update the text input
        searchWatcher.suppressNextChange();
        input.setText(selectedCustomer.getName());
        input.setSelection(input.length());
      }
    } else {
      binding.searchIcon.setVisibility(View.GONE);
      binding.clearIcon.setVisibility(View.GONE);
      // no customer selected: reset the input to the customer name
      searchWatcher.suppressNextChange();
      input.setText(viewModel.getCustomerName());
      input.setSelection(input.length());
      sectionAdapter.setSelectedId(-1L);
    }
  }

  public static CustomerSearchFragment newInstance() {
    final CustomerSearchFragment fragment = new CustomerSearchFragment();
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
  public View onCreateView(
      @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = AddSaleCustomerBinding.inflate(inflater, container, false);
    viewModel = AddSaleActivity.obtainViewModel(requireActivity());
    binding.setViewModel(viewModel);

    // Section titles are handed over in array order; items for sections 0 and 1 arrive later from
    // the observers set up in onActivityCreated.
    String[] sectionTitles = getResources().getStringArray(R.array.array_section_titles);
    sectionAdapter =
        new CustomerListAdapter(Arrays.asList(sectionTitles), new SparseArray<>(),
            itemSelectionListener);
    sectionAdapter.shouldShowHeadersForEmptySections(false);

    binding.customerList.setAdapter(sectionAdapter);

    final LinearLayoutManager layoutManager =
        new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    binding.customerList.setLayoutManager(layoutManager);

    setHasOptionsMenu(true);
    setRetainInstance(false);

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    viewModel.getCustomerResults().removeObservers(this);
    viewModel.getRecentCustomers().removeObservers(this);
    viewModel.getSelectedCustomer().removeObservers(this);
  }

  @Override
  public void onDetach() {
    super.onDetach();

    navigationListener = null;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_continue) {
      // Continue saves when the view model reports it is ready; otherwise it cancels through the
      // host.
      if (viewModel.isReady()) {
        navigationListener.onSaveAndContinue();
      } else {
        navigationListener.onCancel();
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();

    // The watcher is detached while paused and reattached in onResume, so each resume registers it
    // exactly once.
    binding.searchInput.removeTextChangedListener(searchWatcher);
    KeyboardHelper.hideKeyboard(getActivity(), getView());
  }

  @Override
  public void onResume() {
    super.onResume();

    // Clears any suppression left over from before the pause, so the first real edit after
    // resuming is not swallowed.
    searchWatcher.setSuppressNext(false);
    binding.searchInput.addTextChangedListener(searchWatcher);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    navigationListener.setToolbarTitle(R.string.title_sale_customer);
    navigationListener.setHomeEnabled(false);

    // Observers are tied to the view lifecycle, so they stop with the view and are registered
    // again when a new view is created.
    viewModel.getCustomerResults()
        .observe(getViewLifecycleOwner(), this::showSecondSection);

    viewModel.getRecentCustomers()
        .observe(getViewLifecycleOwner(), this::showFirstSection);

    viewModel.getSelectedCustomer()
        .observe(getViewLifecycleOwner(), this::updateSearchInput);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // The host activity must implement the listener; otherwise attaching fails at once.
    if (context instanceof AddSaleNavigationListener) {
      navigationListener = (AddSaleNavigationListener) context;
    } else {
      throw new RuntimeException(
          context.toString() + " must implement AddSaleNavigationListener");
    }
  }
}
