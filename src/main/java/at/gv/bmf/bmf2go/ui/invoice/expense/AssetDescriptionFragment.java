/*
 * Lets the user enter a free-text description for an asset expense and keeps it in the shared
 * ExpenseViewModel, which it gets from the hosting activity. The view model's details fill the
 * input field. Any options-menu tap writes the typed text back, then either moves on to the
 * supplier step or saves the invoice. The host must implement ExpenseNavigationListener, which the
 * fragment uses for the title, the loading indicator and navigation between attach and detach. On
 * resume the input gets focus and the keyboard after a delay, and on pause the keyboard is hidden.
 */
package at.gv.bmf.bmf2go.ui.invoice.expense;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.ExpenseAssetDescriptionBinding;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;

public class AssetDescriptionFragment extends ShareFragment {

    public static final String TAG = AssetDescriptionFragment.class.getSimpleName();

    private ExpenseNavigationListener navigationListener;
    private ExpenseViewModel viewModel;
    private ExpenseAssetDescriptionBinding binding;

    private void setDescription(String text) {
        binding.descriptionInput.setText(text);
    }

    /**
     * Each invoice id emission turns the host's loading indicator on; the id itself is not read.
     */
    private void onAssetChanged(Long assetId) {
        navigationListener.setLoading(true);
    }

    /**
     * Focuses the input field and shows the keyboard.
     *
     * @param reference input field
     */
    private void focusInput(WeakReference reference) {
        // The reference may already be cleared, and the activity may be gone when the delayed call
        // runs after the fragment has left, so both are checked before focusing.
        EditText editText = (TextInputEditText) reference.get();
        FragmentActivity activity = getActivity();
        if (editText != null && activity != null) {
            editText.requestFocus();
            KeyboardHelper.showKeyboard(activity, editText);
        }
    }

    public static AssetDescriptionFragment newInstance() {
        return new AssetDescriptionFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first stops items from the activity or an earlier fragment stacking with this
        // one's; edit mode shows the update menu, otherwise the add menu.
        menu.clear();
        if (viewModel.isEditMode()) {
            inflater.inflate(R.menu.menu_update_invoice, menu);
        }
        else {
            inflater.inflate(R.menu.menu_add_invoice, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = ExpenseAssetDescriptionBinding.inflate(inflater, container, false);
        // The view model is assigned before setHasOptionsMenu, so it exists when
        // onCreateOptionsMenu reads isEditMode.
        viewModel = ExpenseActivity.obtainViewModel(requireActivity());

        setHasOptionsMenu(true);
        setRetainInstance(false);

        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ExpenseNavigationListener) {
            navigationListener = (ExpenseNavigationListener) context;
        } else {
            // Failing here means navigationListener is non-null for the whole attached lifetime.
            throw new RuntimeException(context.toString() + " must implement ExpenseNavigationListener");
        }
    }

    // releases the navigation listener
    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // save value
        viewModel.setDetails(binding.descriptionInput.getEditableText().toString());

        // The text has already been saved for every item, including ones passed on to super;
        // continue opens the supplier step and done saves the invoice.
        if (id == R.id.action_continue) {
            navigationListener.openSupplier();
            return true;
        } else if (id == R.id.action_done) {
            navigationListener.saveInvoice();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // hides the keyboard
    @Override
    public void onPause() {
        super.onPause();
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    // focuses the input after a short delay
    @Override
    public void onResume() {
        super.onResume();
        WeakReference<TextInputEditText> weakReference = new WeakReference<>(binding.descriptionInput);
        // The callback holds only a weak reference to the input, so a view destroyed during the
        // 200 ms wait is skipped in focusInput.
        binding.descriptionInput.postDelayed(() -> focusInput(weakReference), 200L);
    }

    // observes the view model and sets up the title
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observers are tied to the view lifecycle and stop when the view is destroyed; each
        // details emission overwrites whatever is currently in the input.
        viewModel.getDetails().observe(getViewLifecycleOwner(), this::setDescription);
        navigationListener.setTitle(R.string.title_expense_asset_description);
        navigationListener.setLoading(false);

        viewModel.getInvoiceId().observe(getViewLifecycleOwner(), this::onAssetChanged);
    }
}
