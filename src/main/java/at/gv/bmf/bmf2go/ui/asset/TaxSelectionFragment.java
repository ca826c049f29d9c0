/*
 * Lets the user enter a net amount and choose one of three tax rates for the current asset. Each
 * value from the amount field goes to the view model, which works out the tax for every rate, and
 * three observers write those amounts into the rows. Tapping a row stores its rate and leaves the
 * step at once. It goes to invoice input when the view model is initialized, otherwise back to
 * purchase input, where the activity pops this step. On resume the amount field gets focus and the
 * keyboard after a short delay.
 */
package at.gv.bmf.bmf2go.ui.asset;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.TaxCalculatorBinding;
import at.gv.bmf.bmf2go.tools.TaxCalculator;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

import java.lang.ref.WeakReference;

public class TaxSelectionFragment extends ShareFragment {

    public final static String TAG = TaxSelectionFragment.class.getSimpleName();

    private AssetNavigationListener navigationListener;
    private AssetViewModel viewModel;

    private TaxCalculatorBinding binding;

    private void updateTax1Amount(Integer amount) {
        // A missing value is shown as a zero amount instead of leaving the row blank; the other
        // two rows do the same.
        if (amount == null) {
            amount = 0;
        }
        CharSequence text = FormatUtils.formatAmount(amount);
        binding.tax1.amount.setText(text);
    }

    private void updateTax2Amount(Integer amount) {
        if (amount == null) {
            amount = 0;
        }
        CharSequence text = FormatUtils.formatAmount(amount);
        binding.tax2.amount.setText(text);
    }

    private void updateTax3Amount(Integer amount) {
        if (amount == null) {
            amount = 0;
        }
        CharSequence text = FormatUtils.formatAmount(amount);
        binding.tax3.amount.setText(text);
    }

    /**
     * Row 1 sets TWENTY, row 2 TEN and row 3 THIRTEEN, matching the tax20, tax10 and tax13
     * observers in onActivityCreated. Changing one order without the other shows the wrong amount on a row.
     */
    private void onTax1Clicked(View view) {
        viewModel.setTax(TaxCalculator.Taxes.TWENTY);
        updateContinueButton();
    }

    private void onTax2Clicked(View view) {
        viewModel.setTax(TaxCalculator.Taxes.TEN);
        updateContinueButton();
    }

    private void onTax3Clicked(View view) {
        viewModel.setTax(TaxCalculator.Taxes.THIRTEEN);
        updateContinueButton();
    }

    private void focusAmountField(WeakReference<NumberEditText> field) {
        final EditText amountField = field.get();
        // The field is held weakly and the activity checked again, because the delayed call can
        // run after the view or the fragment is gone.
        final FragmentActivity activity = getActivity();
        if (amountField != null && activity != null) {
            amountField.requestFocus();
            KeyboardHelper.showKeyboard(activity, amountField);
        }
    }

    public static TaxSelectionFragment newInstance() {
        TaxSelectionFragment fragment = new TaxSelectionFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void updateContinueButton() {
        // Navigates at once; when not initialized, the activity finds the tax step flag set by
        // openNextStep and pops this fragment before showing the category step.
        if (viewModel.isInitialized()) {
            navigationListener.openInvoiceInput();
        } else {
            navigationListener.openPurchaseInput();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        binding = TaxCalculatorBinding.inflate(inflater, container, false);
        viewModel = AssetActivity.obtainViewModel(requireActivity());

        binding.tax1.title.setText(R.string.label_tax1_title);
        binding.tax1.text.setText(R.string.label_tax1_text);
        binding.tax1.setHandler(view -> onTax1Clicked(view));

        binding.tax2.title.setText(R.string.label_tax2_title);
        binding.tax2.text.setText(R.string.label_tax2_text);
        binding.tax2.setHandler(view -> onTax2Clicked(view));

        binding.tax3.title.setText(R.string.label_tax3_title);
        binding.tax3.text.setText(R.string.label_tax3_text);
        binding.tax3.setHandler(view -> onTax3Clicked(view));

        // Each changed value recomputes all three tax amounts in the view model.
        binding.amountInput.setValueChangedListener(new NumberEditText.ValueChangeListener() {
            @Override
            public void onValueChanged(int newValue) {
                viewModel.setNetAmountAndTaxes(newValue);
            }

            @Override
            public void onNegativeChanged(boolean newValue) {
            }
        });
        // The field starts from the view model's effective net amount, and the explicit call
        // computes the taxes for it even if setValue does not report a change.
        binding.amountInput.setValue(viewModel.getEffectiveNetAmount());
        viewModel.setNetAmountAndTaxes(binding.amountInput.getValue());

        setHasOptionsMenu(true);
        setRetainInstance(false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.getTax20Amount().removeObservers(this);
        viewModel.getTax10Amount().removeObservers(this);
        viewModel.getTax10Amount().removeObservers(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus and keyboard are requested 200 ms after resume; the weak reference keeps the
        // pending call from holding on to the field.
        final WeakReference<NumberEditText> field = new WeakReference<>(binding.amountInput);
        binding.amountInput.postDelayed(() -> focusAmountField(field), 200);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This step shows the close icon in the toolbar, and its observers are bound to the view
        // lifecycle so the rows are refilled from the stored amounts when the view is recreated.
        super.onActivityCreated(savedInstanceState);
        navigationListener.setToolbarTitle(R.string.title_purchase_invoice);
        navigationListener.setHomeButtonVisible(true);

        // observe
        viewModel.getTax20Amount().observe(getViewLifecycleOwner(), integer -> updateTax1Amount(integer));
        viewModel.getTax10Amount().observe(getViewLifecycleOwner(), integer -> updateTax2Amount(integer));
        viewModel.getTax13Amount().observe(getViewLifecycleOwner(), integer -> updateTax3Amount(integer));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement AssetNavigationListener; any other host fails at attach time.
        if (context instanceof AssetNavigationListener) {
            navigationListener = (AssetNavigationListener) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement AssetNavigationListener");
        }
    }

}
