/*
 * Collects the private share of a purchase in percent and passes each edit to the activity-scoped
 * PurchaseInvoiceViewModel. A text watcher forwards edits to onPrivatePercentageChanged; it is
 * added in onResume and removed in onPause, so it is attached at most once and only while the
 * screen is in front. onActivityCreated fills in a stored value, limits input with
 * IntRangeInputFilter and sets the toolbar. The continue item returns to the overview while a line
 * is being added and otherwise opens the note screen. The host must implement
 * AddPurchaseNavigationListener.
 */
package at.gv.bmf.bmf2go.ui.invoice.purchase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.AddPurchasePrivatePercentageBinding;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.IntRangeInputFilter;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;

/**
 * Fragment with a text input for the private share of the purchase in percent (0-100).
 */

public class PurchaseAmountFragment extends ShareFragment {

    public static final String FRAGMENT_TAG = PurchaseAmountFragment.class.getSimpleName();
    private static final String TAG = PurchaseAmountFragment.class.getSimpleName();

    private AddPurchasePrivatePercentageBinding binding;
    private AddPurchaseNavigationListener navigationListener;
    private PurchaseInvoiceViewModel viewModel;

    /**
     * Passes the raw text, which may be empty, to the view model; converting it to a number is
     * left to the view model.
     */
    private final SuppressibleTextWatcher textWatcher = new SuppressibleTextWatcher() {
        @Override
        public void onTextEdited(CharSequence content) {
            viewModel.onPrivatePercentageChanged(content.toString());
        }
    };

    public static PurchaseAmountFragment newInstance() {
        PurchaseAmountFragment fragment = new PurchaseAmountFragment();
        // The arguments bundle is empty; all state comes from the shared view model.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items from other menus, so only the menu_add_invoice items, including the
        // continue action, are shown.
        menu.clear();
        inflater.inflate(R.menu.menu_add_invoice, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = AddPurchasePrivatePercentageBinding.inflate(inflater, container, false);
        // Scoped to the activity, so this screen edits the same invoice as every other purchase
        // screen.
        viewModel = AddPurchaseActivity.obtainViewModel(getActivity());
        binding.setPresenter(viewModel);

        setHasOptionsMenu(true);
        setRetainInstance(false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; the menu and toolbar calls assume the fragment is attached.
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_continue) {
            // While a line is being added, continue leads back to the overview instead of the next
            // form step.
            if (viewModel.isAddingLine()) {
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
        // Removed here and added again in onResume, so the watcher is attached at most once.
        binding.input.removeTextChangedListener(textWatcher);
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        textWatcher.setSuppressNext(false);
        binding.input.addTextChangedListener(textWatcher);
        // focus the input and show the keyboard after a short delay
        WeakReference<TextInputEditText> weakInput = new WeakReference<>(binding.input);
        // Focus and the keyboard come 200 ms after resume; focusInput skips both once the view or
        // activity is gone.
        binding.input.postDelayed(() -> focusInput(weakInput), 200);
    }

    private void focusInput(WeakReference<TextInputEditText> weakInput) {
        TextInputEditText input = weakInput.get();
        FragmentActivity activity = getActivity();
        if (input != null && activity != null) {
            input.requestFocus();
            KeyboardHelper.showKeyboard(activity, input);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // populate the input value if the view model has it
        if (viewModel.getPrivatePercentage() != 0) {
            binding.input.setText(Integer.toString(viewModel.getPrivatePercentage()));
        }
        // limit entered percentages to integers between 0-100
        InputFilter filter = new IntRangeInputFilter("0", "100");
        // Replaces any filters already on the field with this single range filter.
        binding.input.setFilters(new InputFilter[] {filter});

        navigationListener.setToolbarTitle(R.string.title_purchase_private);
        // This step shows the default up icon, not the close icon.
        navigationListener.setNavigationCloseIcon(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the navigation listener fails at attach time with a
        // RuntimeException.
        if (context instanceof AddPurchaseNavigationListener) {
            navigationListener = (AddPurchaseNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement AddPurchaseNavigationListener");
        }
    }
}
