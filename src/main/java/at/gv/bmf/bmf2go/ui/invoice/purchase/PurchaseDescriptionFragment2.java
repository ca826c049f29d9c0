/*
 * Runs the description step of the add-purchase flow, where the user edits the name of the current
 * line. The input is filled from getCurrentLineName in onActivityCreated, which runs before
 * onResume registers the text watcher, so loading that text is not reported back. Later edits go
 * through the watcher to onDescriptionChanged. After a resume the field gets focus and the
 * keyboard after 200 ms, and on pause the keyboard is hidden. Continue picks the next step from
 * the view model's adding or editing state and its category flag.
 */
package at.gv.bmf.bmf2go.ui.invoice.purchase;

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
import at.gv.bmf.bmf2go.databinding.AddPurchaseDescriptionBinding;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;

public class PurchaseDescriptionFragment2 extends ShareFragment {

    public static final String TAG = PurchaseDescriptionFragment2.class.getSimpleName();
    private AddPurchaseDescriptionBinding binding;
    private PurchaseInvoiceViewModel viewModel;
    private AddPurchaseNavigationListener navigationListener;

    //region listener
    private final SuppressibleTextWatcher textWatcher = new SuppressibleTextWatcher() {
        // Edits to the field arrive here. onResume calls setSuppressNext(false) before it
        // registers the watcher.
        @Override
        public void onTextEdited(CharSequence text) {
            // The whole current text is passed each time, not just the changed part.
            viewModel.onDescriptionChanged(text.toString());
        }

    };

    //endregion
    public PurchaseDescriptionFragment2() {
    }

    //region lifecycle methods
    public static PurchaseDescriptionFragment2 newInstance() {
        PurchaseDescriptionFragment2 fragment = new PurchaseDescriptionFragment2();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_add_invoice, menu);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The watcher is not registered yet at this point, so filling the field does not call
        // onDescriptionChanged.
        binding.textInput.setText(viewModel.getCurrentLineName());

        navigationListener.setToolbarTitle(R.string.title_purchase_description);
        navigationListener.setNavigationCloseIcon(false);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        binding = AddPurchaseDescriptionBinding.inflate(inflater, container, false);
        // The view model is obtained from the activity, so this step shares its state with the
        // other purchase steps.
        viewModel = AddPurchaseActivity.obtainViewModel(getActivity());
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
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_continue) {
            // Editing a line in a flagged category opens the items step. Adding or editing in any
            // other case opens the overview. Only when the view model reports neither adding nor
            // editing does the flow go on to the supplier step.
            if (viewModel.isEditingLine() && viewModel.isSelectedCategoryFlagged()) {
                navigationListener.showItemsFragment();
            } else if (viewModel.isAddingLine() || viewModel.isEditingLine()) {
                navigationListener.showOverview();
            } else {
                navigationListener.showSupplierFragment();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed here and added again in onResume, so the watcher is never registered twice on the same
        // field.
        binding.textInput.removeTextChangedListener(textWatcher);
        // The keyboard is hidden whenever the step pauses.
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Suppression is reset before registering, so the next edit is reported.
        textWatcher.setSuppressNext(false);
        binding.textInput.addTextChangedListener(textWatcher);

        // The delayed task holds only a weak reference, so the field can be collected before the
        // 200 ms pass.
        WeakReference<TextInputEditText> ref = new WeakReference<>(binding.textInput);

        // focus the input and show the keyboard after a short delay
        binding.textInput.postDelayed(() -> focusAndShowKeyboard(ref), 200);
    }

    //endregion
    //region private API
    private void focusAndShowKeyboard(WeakReference<TextInputEditText> edittext) {
        // After the delay, either the field or the activity may be gone. In that case nothing is
        // focused.
        final TextInputEditText editText = edittext.get();
        final FragmentActivity activity = getActivity();
        if (editText != null && activity != null) {
            editText.requestFocus();
            KeyboardHelper.showKeyboard(activity, editText);
        }
    }

    //endregion
    @Override
    public void onAttach(Context context) {
        // Hosts that do not implement AddPurchaseNavigationListener fail at attach time with a
        // RuntimeException.
        super.onAttach(context);
        if (context instanceof AddPurchaseNavigationListener) {
            this.navigationListener = (AddPurchaseNavigationListener) context;
        } else {
            throw new RuntimeException(
                context.toString() + " must implement AddPurchaseNavigationListener");
        }
    }
}
