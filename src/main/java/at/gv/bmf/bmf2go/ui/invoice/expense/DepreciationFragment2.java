/*
 * Collects the depreciation duration of a purchased asset as a whole number and stores it as text
 * in the shared ExpenseViewModel. The selected private category picks the label shown with the
 * field, and a stored non-zero duration pre-fills it. Any options-menu tap first rejects a
 * non-empty value below 2 with a dialog. Otherwise the text is saved and the flow moves to the
 * date picker or saves the invoice. The host activity must implement ExpenseNavigationListener,
 * and focus and keyboard follow resume and pause.
 */
package at.gv.bmf.bmf2go.ui.invoice.expense;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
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
import at.gv.bmf.bmf2go.databinding.FragmentExpenseAssetDurationBinding;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;
import at.gv.bmf.bmf2go.tools.utils.DepreciationUtils;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;

public class DepreciationFragment2 extends ShareFragment {

    public static final String TAG = DepreciationFragment2.class.getSimpleName();

    private ExpenseNavigationListener navigationListener;
    private ExpenseViewModel viewModel;
    private FragmentExpenseAssetDurationBinding binding;

    private void setPrivateCategory(PrivateCategoryEntity entity) {
        // A null category leaves the previous label in place.
        if (entity != null) {
            binding.label.setText(DepreciationUtils.getDurationLabel(requireContext(), entity.getId()));
        }
    }

    private void setDuration(Integer duration) {
        // Null and 0 both leave the field unchanged, so a zero duration shows no text rather than
        // 0.
        if (duration != null && duration != 0) {
            binding.input.setText(Integer.toString(duration));
        }
    }

    private boolean isBelowMinimum(String text) {
        try {
            // Any parse failure counts as below the minimum, so "1", "-3" and "abc" give true,
            // while "2" gives false.
            return Integer.parseInt(text) < 2;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private void onAssetSelected(Long assetId) {
        // Each invoice id emission turns the loading indicator on.
        navigationListener.setLoading(true);
    }

    /**
     * Focuses the input field and shows the keyboard.
     *
     * @param reference input field
     */
    private void focusInput(WeakReference reference) {
        // The view and the activity may both be gone by the time the delayed call runs, in which
        // case nothing happens.
        EditText editText = (TextInputEditText) reference.get();
        FragmentActivity activity = getActivity();
        if (editText != null && activity != null) {
            editText.requestFocus();
            KeyboardHelper.showKeyboard(activity, editText);
        }
    }

    public static DepreciationFragment2 newInstance() {
        return new DepreciationFragment2();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // After clearing any items already present, edit mode shows the update menu, otherwise the
        // add menu.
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

        binding = FragmentExpenseAssetDurationBinding.inflate(inflater, container, false);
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
            // Ensures navigationListener is set for the whole attached lifetime.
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

        // Runs for any menu item. A non-empty value below 2, such as "0" or "1", shows a hint and
        // consumes the item without saving or navigating, while "2" passes. Empty input skips the
        // check and is passed on as an empty string. Digits beyond the int range also show the
        // hint.
        if (!binding.input.getEditableText().toString().isEmpty() &&
                isBelowMinimum(binding.input.getEditableText().toString())) {
            // The OK button has no listener and only closes the dialog, so the user stays on this
            // step with the typed value unsaved.
            new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                    .setTitle(R.string.depreciable_asset_hint)
                    .setPositiveButton(R.string.btn_ok, null)
                    .show();
            return true;
        }

        // save value
        viewModel.setDurationText(binding.input.getEditableText().toString());

        // Reached only when the check passed or the field is empty; continue leads to the date
        // picker, done saves the invoice, and other items go to super after the text was saved.
        if (id == R.id.action_continue) {
            navigationListener.openDatePicker();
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
        WeakReference<TextInputEditText> weakReference = new WeakReference<>(binding.input);
        // Only a weak reference reaches the 200 ms callback, so a destroyed view is skipped.
        binding.input.postDelayed(() -> focusInput(weakReference), 200L);
    }

    // observes the view model and makes the duration input editable
    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel.getSelectedCategory().observe(getViewLifecycleOwner(), this::setPrivateCategory);
        viewModel.getDuration().observe(getViewLifecycleOwner(), this::setDuration);

        // These calls override whatever the layout declares: the field becomes focusable and
        // editable with a visible cursor, and takes digits only, with no sign or decimal point.
        binding.input.setFocusable(true);
        binding.input.setEnabled(true);
        binding.input.setCursorVisible(true);
        binding.input.setInputType(InputType.TYPE_CLASS_NUMBER);

        binding.input.setFocusableInTouchMode(true);
        // The label is forced visible so the category-specific duration text from
        // setPrivateCategory shows.
        binding.label.setVisibility(View.VISIBLE);

        navigationListener.setTitle(R.string.title_purchase_asset_duration);
        navigationListener.setLoading(false);

        viewModel.getInvoiceId().observe(getViewLifecycleOwner(), this::onAssetSelected);
    }
}
