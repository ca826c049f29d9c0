/*
 * Collects the free-text description of the sale and writes every user edit to the shared view
 * model. The stored description is put into the field in onActivityCreated, before onResume
 * attaches the watcher, so restoring it is not reported as an edit. Each resume also focuses the
 * field and opens the keyboard after 200 ms. Each pause detaches the watcher and hides the
 * keyboard.
 */
package at.gv.bmf.bmf2go.ui.invoice.sale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.AddSaleDescriptionBinding;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;

public class PurchaseDescriptionFragment extends ShareFragment {

  public static final String TAG = PurchaseDescriptionFragment.class.getSimpleName();

  private AddSaleDescriptionBinding binding;

  private SaleViewModel viewModel;

  private AddSaleNavigationListener navigationListener;

  /**
   * Forwards each user edit of the description to the view model, unless that change was
   * suppressed beforehand.
   */
  private final SuppressibleTextWatcher textWatcher = new SuppressibleTextWatcher() {
    @Override
    public void onTextEdited(CharSequence text) {
      viewModel.onDescriptionChanged(text.toString());
    }
  };

  /**
   * Runs from a delayed post, so the field or the activity may be gone by then; if either one is
   * missing, it does nothing.
   */
  private void focusDescriptionField(@NonNull WeakReference<TextInputEditText> inputWeakRef) {
    TextInputEditText input = inputWeakRef.get();
    FragmentActivity activity = getActivity();
    if (input != null && activity != null) {
      input.requestFocus();
      KeyboardHelper.showKeyboard(activity, input);
    }
  }

  public static PurchaseDescriptionFragment newInstance() {
    final PurchaseDescriptionFragment fragment = new PurchaseDescriptionFragment();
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
    binding = AddSaleDescriptionBinding.inflate(inflater, container, false);
    viewModel = AddSaleActivity.obtainViewModel(requireActivity());
    binding.setViewModel(viewModel);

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
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_continue) {
      // Continue saves when the view model reports it is ready; otherwise it calls
      // onAddCustomerRequested on the host.
      if (viewModel.isReady()) {
        navigationListener.onSaveAndContinue();
      } else {
        navigationListener.onAddCustomerRequested();
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();

    // Detaching here pairs with the attach in onResume, so the watcher is registered at most once.
    binding.textInput.removeTextChangedListener(textWatcher);
    KeyboardHelper.hideKeyboard(getActivity(), getView());
  }

  @Override
  public void onResume() {
    super.onResume();

    // Drops any suppression left from before, so the first edit after resuming reaches the view
    // model.
    textWatcher.setSuppressNext(false);
    binding.textInput.addTextChangedListener(textWatcher);

    // Focus the input field and show the keyboard after a short delay.
    WeakReference<TextInputEditText> inputWeakRef = new WeakReference<>(binding.textInput);
    // The runnable holds the field only through a weak reference, so a pending post does not keep
    // a destroyed view alive.
    binding.textInput.postDelayed(() -> focusDescriptionField(inputWeakRef), 200);
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    binding.textInput.setText(viewModel.getDescriptionText());
    navigationListener.setToolbarTitle(R.string.title_purchase_description);
    navigationListener.setHomeEnabled(false);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Attaching fails at once when the host does not implement the listener.
    if (context instanceof AddSaleNavigationListener) {
      navigationListener = (AddSaleNavigationListener) context;
    } else {
      throw new RuntimeException(
          context.toString() + " must implement AddSaleNavigationListener");
    }
  }
}
