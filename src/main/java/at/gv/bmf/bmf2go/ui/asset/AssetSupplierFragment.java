/*
 * Lets the user search for and pick a supplier for an asset, with the activity-scoped
 * AssetViewModel holding the query, both supplier lists and the selection. Typing in the name
 * field reaches the view model through a text watcher that is attached only between onResume and
 * onPause. The view model's LiveData then drives three update methods: two fill the sectioned
 * adapter, and one mirrors the selection back into the field and buttons. The host activity must
 * implement AssetNavigationListener; onAttach enforces this, and the title setup and the continue
 * menu action depend on it.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.base.listener.ItemClickListener;
import at.gv.bmf.bmf2go.databinding.AssetSupplierBinding;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;
import at.gv.bmf.bmf2go.ui.invoice.purchase.SupplierAdapter;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 *  Fragment to show supplier details/selection
 */
public class AssetSupplierFragment extends ShareFragment {

  public static final String TAG = AssetSupplierFragment.class.getSimpleName();
  public static final String LOG_TAG = AssetSupplierFragment.class.getSimpleName();
  private AssetSupplierBinding binding;
  private SupplierAdapter supplierAdapter;
  /**
   * Set in onAttach and cleared in onDetach, so it is only usable while the fragment is attached.
   */
  private AssetNavigationListener navigationListener;
  private AssetViewModel viewModel;

  // callback to receive selection events and forward this to view model
  private final ItemClickListener<SupplierEntity> supplierSelectedListener =
      AssetSupplierFragment.this::onSupplierSelected;

  /**
   * Only the clicked supplier is used; the item type, position and click type are ignored.
   */
  private void onSupplierSelected(int itemType, int itemPosition, int clickType, SupplierEntity item) {
    viewModel.selectSupplier(item);
  }

  // on search input changes, notify view model
  private final SuppressibleTextWatcher supplierTextWatcher = new SuppressibleTextWatcher() {
    @Override
    public void onTextEdited(CharSequence text) {
      viewModel.onSupplierSearchChanged(text.toString());
    }
  };


  // update alphabetical list
  private void updateAlphabeticalSuppliers(List<SupplierEntity> alphabeticalSuppliers) {
    if (alphabeticalSuppliers != null) {
      Timber.tag(TAG).d("update alphabetical supplier list: %s", alphabeticalSuppliers.size());
      // Alphabetical suppliers go into adapter section 1; a null list empties that section instead
      // of leaving old rows.
      supplierAdapter.setItems(alphabeticalSuppliers, 1);
    } else {
      supplierAdapter.setItems(new ArrayList<>(), 1);
    }
  }

  // update suggestion list
  private void updateSuggestedSuppliers(List<SupplierEntity> suggestedSuppliers) {
    if (suggestedSuppliers != null) {
      Timber.tag(TAG).d("update suggested supplier list: %s", suggestedSuppliers.size());
      // Suggestions go into adapter section 0, above the alphabetical section.
      supplierAdapter.setItems(suggestedSuppliers, 0);
    } else {
      supplierAdapter.setItems(new ArrayList<>(), 0);
    }
  }

  // update selected supplier
  private void updateSelectedSupplier(SupplierEntity selectedSupplier) {
    Timber.tag(TAG).d("update selected supplier");
    if (selectedSupplier != null) {
      binding.backButton.setVisibility(View.VISIBLE);
      binding.clearButton.setVisibility(View.VISIBLE);
      supplierAdapter.setSelectedId(selectedSupplier.getId());

      TextInputEditText searchInput = binding.nameInput;
      // The field is rewritten only when its text differs from the supplier name, which avoids a
      // redundant change and cursor jump when the user already typed the exact name.
      if (searchInput.getText() != null &&
          !searchInput.getText().toString().equals(selectedSupplier.getName())) {
        supplierTextWatcher.suppressNextChange();
        searchInput.setText(selectedSupplier.getName());
        // Puts the cursor after the inserted name so further typing appends.
        searchInput.setSelection(searchInput.getText().length());
      }
    } else {
      binding.backButton.setVisibility(View.GONE);
      binding.clearButton.setVisibility(View.GONE);
      // With no selection, the field reverts to the view model's stored query and the adapter
      // marks no row, -1 being the no-selection id.
      supplierTextWatcher.suppressNextChange();
      TextInputEditText searchInput = binding.nameInput;
      searchInput.setText(viewModel.getSupplierQuery());
      if (searchInput.getText() != null) {
        searchInput.setSelection(searchInput.getText().length());
      }
      supplierAdapter.setSelectedId(-1L);
    }
  }




  /**
   * The arguments bundle is empty; all state comes from the shared view model.
   */
  public static AssetSupplierFragment newInstance() {
    AssetSupplierFragment fragment = new AssetSupplierFragment();
    Bundle arguments = new Bundle();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Clearing first drops items added by the activity or other fragments, so only the continue
    // menu remains.
    menu.clear();
    inflater.inflate(R.menu.menu_add_invoice, menu);
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {

    binding = AssetSupplierBinding.inflate(inflater, container, false);

    // get reference to view model with ActivityScope instance
    viewModel = AssetActivity.obtainViewModel(requireActivity());
    binding.setSupplierViewModel(viewModel);

    // setup RecyclerView adapter
    String[] sectionHeaders = getResources().getStringArray(R.array.array_section_titles);
    // Section headers come from a string array resource; the empty SparseArray starts every
    // section with no items, and empty sections show no header.
    supplierAdapter = new SupplierAdapter(
        Arrays.asList(sectionHeaders),
        new SparseArray<>(),
        supplierSelectedListener);

    supplierAdapter.shouldShowHeadersForEmptySections(false);
    binding.supplierList.setAdapter(supplierAdapter);

    // setup RecyclerView layout
    LinearLayoutManager linearLayoutManager =
        new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    binding.supplierList.setLayoutManager(linearLayoutManager);

    setHasOptionsMenu(true);
    // The fragment is not retained across configuration changes, so it is recreated with a new
    // binding.
    setRetainInstance(false);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // remove observers registered in onActivityCreated
    viewModel.getAlphabeticalSuppliers().removeObservers(this);
    viewModel.getSuggestedSuppliers().removeObservers(this);
    viewModel.getSelectedSupplier().removeObservers(this);
  }

  @Override
  public void onDetach() {
    super.onDetach();

    navigationListener = null;
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    // check if clicking on done
    if (item.getItemId() == R.id.action_continue) {
      // An initialized view model continues to invoice input; otherwise navigation goes to the
      // status screen.
      if(viewModel.isInitialized()) {
        navigationListener.openInvoiceInput();
      } else {
        navigationListener.openStatus();
      }
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Detaching the watcher while paused means no edit reaches the view model until onResume
    // reattaches it, after first clearing any pending suppression so the user's first edit is not
    // swallowed.
    binding.nameInput.removeTextChangedListener(supplierTextWatcher);
    KeyboardHelper.hideKeyboard(getContext(), getView());
  }

  @Override
  public void onResume() {
    super.onResume();
    supplierTextWatcher.setSuppressNext(false);
    binding.nameInput.addTextChangedListener(supplierTextWatcher);

  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Observers are bound to the view lifecycle, so updates stop once the view and its binding are
    // destroyed.
    navigationListener.setTitle(R.string.title_purchase_supplier);
    navigationListener.setHomeButtonVisible(false);

    viewModel.getAlphabeticalSuppliers().observe(getViewLifecycleOwner(), this::updateAlphabeticalSuppliers);
    viewModel.getSuggestedSuppliers().observe(getViewLifecycleOwner(), this::updateSuggestedSuppliers);
    viewModel.getSelectedSupplier().observe(getViewLifecycleOwner(), this::updateSelectedSupplier);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Fails at attach time when the host does not implement the listener, since title setup and
    // menu handling use it without checks.
    if (context instanceof AssetNavigationListener) {
      navigationListener = (AssetNavigationListener) context;
    } else {
      throw new RuntimeException(context.toString()
          + " must implement AssetNavigationListener");
    }
  }

}
