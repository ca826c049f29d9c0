/*
 * Edits the asset description of the purchase being entered. The field is filled from the view
 * model in onActivityCreated, each later edit goes to onAssetNameChanged, and the continue item
 * moves on to the split step. The watcher is attached in onResume and removed in onPause. The
 * keyboard is shown 200 ms after resume and hidden on pause.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.AddPurchaseAssetDescriptionBinding;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;

public class PurchaseDescriptionFragment extends ShareFragment {

    private static final String TAG = PurchaseDescriptionFragment.class.getSimpleName();

    public static final String CLASS_NAME = PurchaseDescriptionFragment.class.getSimpleName();

    private PurchaseInvoiceViewModel viewModel;

    private AddPurchaseAssetDescriptionBinding binding;

    private AddPurchaseNavigationListener navigationListener;

    /**
     * Each delivered edit becomes the asset name in the view model, with the field's full text.
     */
    private final SuppressibleTextWatcher textWatcher = new SuppressibleTextWatcher() {

        @Override
        public void onTextEdited(CharSequence editable) {
            viewModel.onAssetNameChanged(editable.toString());
        }
    };

    @SuppressWarnings("ConstantConditions")
    private void focusEditText(WeakReference<TextInputEditText> editTextRef) {
        TextInputEditText input = editTextRef.get();
        FragmentActivity activity = getActivity();
        if (input == null || activity == null) {
            return;
        }
        input.requestFocus();
        KeyboardHelper.showKeyboard(activity, input);
    }


    public static PurchaseDescriptionFragment newInstance() {
        Bundle args = new Bundle();
        PurchaseDescriptionFragment fragment = new PurchaseDescriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only this step's menu items in the toolbar.
        menu.clear();
        inflater.inflate(R.menu.menu_add_invoice, menu);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = AddPurchaseAssetDescriptionBinding.inflate(inflater, container, false);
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
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the continue item is handled here; other items go to the superclass.
        if (id == R.id.action_continue) {
            navigationListener.showSplitFragment();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The watcher is detached while paused, so text changes made while the fragment is in the
        // background do not reach the view model.
        binding.descriptionInput.removeTextChangedListener(textWatcher);
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The suppression flag is cleared so the first real edit after resume is delivered.
        textWatcher.setSuppressNext(false);
        binding.descriptionInput.addTextChangedListener(textWatcher);
        WeakReference<TextInputEditText> editTextRef = new WeakReference<>(binding.descriptionInput);
        // Focus and keyboard are requested after a 200 ms delay instead of at once.
        binding.descriptionInput.postDelayed(() -> focusEditText(editTextRef),
                200);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The stored description is written here, before onResume attaches the watcher, so this
        // initial fill is not reported back as an edit.
        binding.descriptionInput.setText(viewModel.getDescription());
        navigationListener.setToolbarTitle(R.string.title_purchase_asset_description);
        navigationListener.setNavigationCloseIcon(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AddPurchaseNavigationListener; any other host fails
        // here with a RuntimeException.
        if (!(context instanceof AddPurchaseNavigationListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement AddPurchaseNavigationListener");
        }
        navigationListener = (AddPurchaseNavigationListener) context;
    }
}
