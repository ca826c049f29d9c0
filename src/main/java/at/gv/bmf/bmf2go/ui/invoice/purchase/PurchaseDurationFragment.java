/*
 * Edits the depreciation duration of an asset purchase. The field is prefilled in
 * onActivityCreated from the stored duration or from the selected category's default, and it is
 * locked for the category whose id equals AppConstants.STATUS_OK. Edits reach setAssetDuration
 * through a watcher that is active only between onResume and onPause, and the continue item moves
 * to the amount step. The keyboard is shown 200 ms after resume and hidden on pause.
 */
package at.gv.bmf.bmf2go.ui.invoice.purchase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.AddPurchaseAssetDurationBinding;
import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;

public class PurchaseDurationFragment extends ShareFragment {

    private static final String TAG = PurchaseDurationFragment.class.getSimpleName();

    public static final String CLASS_NAME = PurchaseDurationFragment.class.getSimpleName();

    private PurchaseInvoiceViewModel viewModel;

    private AddPurchaseAssetDurationBinding binding;

    private AddPurchaseNavigationListener navigationListener;

    /**
     * Each edit is passed as the raw field text, so parsing it into a number is left to
     * setAssetDuration.
     */
    private final SuppressibleTextWatcher textWatcher = new SuppressibleTextWatcher() {

        @Override
        public void onTextEdited(CharSequence editable) {
            viewModel.setAssetDuration(editable.toString());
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


    public static PurchaseDurationFragment newInstance() {
        Bundle args = new Bundle();
        PurchaseDurationFragment fragment = new PurchaseDurationFragment();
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
        binding = AddPurchaseAssetDurationBinding.inflate(inflater, container, false);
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
        if (id == R.id.action_continue) {
            // The amount step always follows the duration step.
            navigationListener.showAmountFragment();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The watcher is detached while paused, so later setText calls do not write into the view
        // model.
        binding.input.removeTextChangedListener(textWatcher);
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The suppression flag is cleared so the first real edit after resume is delivered.
        textWatcher.setSuppressNext(false);
        binding.input.addTextChangedListener(textWatcher);
        WeakReference<TextInputEditText> editTextRef = new WeakReference<>(binding.input);
        // Focus and keyboard are requested after a 200 ms delay. If the input is disabled for the
        // locked category, the focus request may have no visible effect.
        binding.input.postDelayed(() -> focusEditText(editTextRef),
                200);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // A stored duration of 0 is taken as unset. Example: stored 0 and category default 5 puts
        // "5" in the field and also writes "5" to the view model; stored 3 shows "3" and leaves
        // the view model unchanged. With no selected category, the stored value is shown as is.
        int duration = viewModel.getAssetDuration();
        CategoryEntity category = viewModel.getSelectedCategoryLive().getValue();
        if(duration==0 && category != null) {
            binding.input.setText(Integer.toString(category.getAssetDuration()));
            viewModel.setAssetDuration(Integer.toString(category.getAssetDuration()));
        }else{
            binding.input.setText(Integer.toString(duration));
        }

        // For this category the duration is fixed, so the input is locked
        if(category!=null && (category.getId()==AppConstants.STATUS_OK)) {
            // Focus, enabled state, cursor, input type and touch focus are all switched off
            // together. TYPE_NULL keeps the soft keyboard from opening, and the label is hidden.
            binding.input.setFocusable(false);
            binding.input.setEnabled(false);
            binding.input.setCursorVisible(false);
            binding.input.setInputType(InputType.TYPE_NULL);
            binding.input.setFocusableInTouchMode(false);
            binding.label.setVisibility(View.GONE);
        } else {
            // Every property is set back explicitly, with number-only input, so the field is
            // always editable for any other category.
            binding.input.setFocusable(true);
            binding.input.setEnabled(true);
            binding.input.setCursorVisible(true);
            binding.input.setInputType(InputType.TYPE_CLASS_NUMBER);
            binding.input.setFocusableInTouchMode(true);
            binding.label.setVisibility(View.VISIBLE);
        }

        navigationListener.setToolbarTitle(R.string.title_purchase_asset_duration);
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
