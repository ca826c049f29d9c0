/*
 * Lets the user enter a net amount for an asset and writes each change straight into the
 * AssetViewModel shared through AssetActivity. onAttach binds the host as AssetNavigationListener,
 * and onCreateView fetches the view model and wires the binding. onResume seeds the input from the
 * view model before attaching the change listener, and onPause detaches it again, so edits reach
 * the model only while the fragment is resumed. The continue menu item and a click on the
 * container hand navigation back to the host activity.
 */
package at.gv.bmf.bmf2go.ui.asset;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.AssetInputBinding;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class AssetInvoiceFragment extends ShareFragment {
    public static final String TAG = AssetInvoiceFragment.class.getSimpleName();

    private AssetViewModel viewModel;
    private AssetInputBinding binding;
    private AssetNavigationListener navigationListener;

    /**
     * The arguments bundle is empty, but setting it makes getArguments() return a bundle instead
     * of null.
     */
    public static AssetInvoiceFragment newInstance() {
        AssetInvoiceFragment fragment = new AssetInvoiceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared after super so that items added earlier by the activity or other
        // fragments are dropped and only this screen's entries remain.
        super.onCreateOptionsMenu(menu, inflater);
        // Create the menu
        menu.clear();
        inflater.inflate(R.menu.menu_add_invoice, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialize view binding
        binding = AssetInputBinding.inflate(inflater, container, false);
        Timber.i("onCreateView InputFragment");
        // onResume, onPause and onOptionsItemSelected all use viewModel, so they rely on this
        // branch having run while the fragment was attached.
        if (getActivity() != null) {
            // Retrieve the view model from the calling activity
            viewModel = AssetActivity.obtainViewModel(getActivity());

            // Connect the binding with the view model
            binding.setViewModel(viewModel);

            // On-click
            binding.container.setOnClickListener(this::onButtonClick);

            // Menu
            setHasOptionsMenu(true);
            // The fragment is not retained across configuration changes; it is rebuilt and fetches
            // the view model from the activity again each time.
            setRetainInstance(false);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference on detach stops the fragment from holding on to the activity
        // after it is gone.
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_continue: {
                // isInitialized decides the route: true goes to the invoice input, false continues
                // the wizard at the purchase input.
                if (viewModel.isInitialized()) {
                    navigationListener.openInvoiceInput();
                } else {
                    // Continue with wizard
                    navigationListener.openPurchaseInput();
                }
                // Returning true marks the item as handled, so super is not asked.
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Removing the listener here pairs with attaching it in onResume, so the same listener is
        // never registered twice across pause and resume cycles.
        super.onPause();
        // Detach value change listener from input field
        binding.amountInput.setValueChangedListener(null);

        // Hide soft keyboard
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        // The value is set before the listener is attached, so any callback fired by setValue
        // finds no listener and does not write the same value back through setNetAmount.
        super.onResume();

        // Initialize input field with value
        binding.amountInput.setValue(viewModel.getNetAmount());

        // Attach value change listener to the input field
        binding.amountInput.setValueChangedListener(numberChangeListener);

        // Focus the input field and open the keyboard after a short delay
        WeakReference<NumberEditText> editTextRef = new WeakReference<>(binding.amountInput);
        // The runnable holds only a weak reference to the field, and focusAndShowKeyboard skips
        // the work if the field is gone or the fragment has lost its activity by the time the 200
        // ms delay has passed.
        binding.amountInput.postDelayed(() -> focusAndShowKeyboard(editTextRef), 200);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onAttach has already set navigationListener, so it is non-null here.
        navigationListener.setTitle(R.string.title_asset_invoice);
        navigationListener.setHomeButtonVisible(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AssetNavigationListener) {
            navigationListener = (AssetNavigationListener) context;
        } else {
            // A host that does not implement AssetNavigationListener fails on attach, before any
            // callback could use the listener.
            throw new RuntimeException(context.toString() +
                    " must implement AssetNavigationListener");
        }
    }

    private void onButtonClick(View v) {
        navigationListener.openNextStep();
    }

    /**
     * Runs on the UI thread after the delay posted in onResume, and focuses the field before
     * asking KeyboardHelper to show the keyboard for it.
     */
    private void focusAndShowKeyboard(WeakReference<NumberEditText> editTextRef) {
        NumberEditText editText = editTextRef.get();
        FragmentActivity activity = getActivity();
        if (editText != null && activity != null) {
            editText.requestFocus();
            KeyboardHelper.showKeyboard(activity, editText);
        }
    }

    /**
     * onNegativeChanged mirrors the negative state of the input into viewModel.progressVisible.
     * onValueChanged pushes every new integer value into the view model.
     */
    private final NumberEditText.ValueChangeListener numberChangeListener = new NumberEditText.ValueChangeListener() {
        @Override
        public void onNegativeChanged(boolean negative) {
            viewModel.progressVisible.set(negative);
        }

        @Override
        public void onValueChanged(int value) {
            viewModel.setNetAmount(value);
        }
    };
}
