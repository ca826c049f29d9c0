/*
 * Takes a net amount and lets the user pick one of three tax rates shown as tiles. Amount changes
 * go to setNetAmount, and three tax LiveData observed from onActivityCreated write the computed
 * amounts into tax1, tax2 and tax3. A tile tap stores its rate through setTaxAmount and then
 * navigates at once, so the options menu stays hidden. The amount input gets focus 200 ms after
 * resume, and the keyboard is hidden on pause.
 */
package at.gv.bmf.bmf2go.ui.invoice.purchase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.TaxCalculatorBinding;
import at.gv.bmf.bmf2go.tools.TaxCalculator;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

import java.lang.ref.WeakReference;

public class PurchaseTaxFragment extends ShareFragment {

    public static final String TAG = PurchaseTaxFragment.class.getSimpleName();

    private PurchaseInvoiceViewModel viewModel;

    private TaxCalculatorBinding binding;

    private AddPurchaseNavigationListener navigationListener;

    /**
     * A null amount is shown as a formatted 0, so each tile always shows a number before the first
     * calculation arrives.
     */
    private void setFirstTaxAmount(@Nullable Integer taxAmount) {
        if (taxAmount == null) {
            taxAmount = 0;
        }
        binding.tax1.amount.setText(FormatUtils.formatAmount(taxAmount));
    }

    private void setSecondTaxAmount(@Nullable Integer taxAmount) {
        if (taxAmount == null) {
            taxAmount = 0;
        }
        binding.tax2.amount.setText(FormatUtils.formatAmount(taxAmount));
    }

    private void setThirdTaxAmount(@Nullable Integer taxAmount) {
        if (taxAmount == null) {
            taxAmount = 0;
        }
        binding.tax3.amount.setText(FormatUtils.formatAmount(taxAmount));
    }

    /**
     * Tile handler: the rate is stored first, then refreshNavigation leaves this step.
     */
    private void onTwentyPercentClicked(View view) {
        viewModel.setTaxAmount(TaxCalculator.Taxes.TWENTY);
        refreshNavigation();
    }

    private void onTenPercentClicked(View view) {
        viewModel.setTaxAmount(TaxCalculator.Taxes.TEN);
        refreshNavigation();
    }

    private void onThirteenPercentClicked(View view) {
        viewModel.setTaxAmount(TaxCalculator.Taxes.THIRTEEN);
        refreshNavigation();
    }

    @SuppressWarnings("ConstantConditions")
    private void focusInput(WeakReference<NumberEditText> numberEditTextRef) {
        NumberEditText input = numberEditTextRef.get();
        FragmentActivity activity = getActivity();
        if (input == null || activity == null) {
            return;
        }
        input.requestFocus();
        KeyboardHelper.showKeyboard(activity, input);
    }


    public static PurchaseTaxFragment newInstance() {
        Bundle args = new Bundle();
        PurchaseTaxFragment fragment = new PurchaseTaxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * While a line is being added, the next step is the overview; otherwise it is the details
     * step.
     */
    private void refreshNavigation() {
        if (viewModel.isAddingLine()) {
            navigationListener.showOverview();
        } else {
            navigationListener.showDetails();
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = TaxCalculatorBinding.inflate(inflater, container, false);
        viewModel = AddPurchaseActivity.obtainViewModel(requireActivity());

        // The tiles map to rates in fixed order: tax1 uses TWENTY, tax2 TEN and tax3 THIRTEEN, the
        // same order as the observers that fill their amounts.
        binding.tax1.title.setText(R.string.label_tax1_title);
        binding.tax1.text.setText(R.string.label_tax1_text);
        binding.tax1.setHandler(this::onTwentyPercentClicked);

        binding.tax2.title.setText(R.string.label_tax2_title);
        binding.tax2.text.setText(R.string.label_tax2_text);
        binding.tax2.setHandler(this::onTenPercentClicked);

        binding.tax3.title.setText(R.string.label_tax3_title);
        binding.tax3.text.setText(R.string.label_tax3_text);
        binding.tax3.setHandler(this::onThirteenPercentClicked);

        // Only value changes are forwarded; sign changes are ignored here.
        binding.amountInput.setValueChangedListener(new NumberEditText.ValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                viewModel.setNetAmount(value);
            }

            @Override
            public void onNegativeChanged(boolean isNegative) {

            }
        });
        // The stored amount is loaded into the input, and the input's value is then written back
        // explicitly, so the view model holds exactly what the field shows.
        binding.amountInput.setValue(viewModel.getDisplayAmount());
        viewModel.setNetAmount(binding.amountInput.getValue());
        setHasOptionsMenu(true);
        // The menu is enabled but hidden, so the toolbar shows no continue item and tile taps are
        // the only way forward.
        setMenuVisibility(false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.getTwentyPercentTaxLive().removeObservers(this);
        viewModel.getTenPercentTaxLive().removeObservers(this);
        viewModel.getTenPercentTaxLive().removeObservers(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard on pause, since onResume opens it again.
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        WeakReference<NumberEditText> editTextRef = new WeakReference<>(binding.amountInput);
        // Focus and keyboard are requested after a 200 ms delay.
        binding.amountInput.postDelayed(() -> focusInput(editTextRef),
                200);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        navigationListener.setToolbarTitle(R.string.title_purchase_invoice);
        // Unlike the other steps in this package, this one sets the close icon to true.
        navigationListener.setNavigationCloseIcon(true);

        // Each tax LiveData drives one tile; the observers are tied to the view lifecycle owner.
        viewModel.getTwentyPercentTaxLive().observe(getViewLifecycleOwner(),
                this::setFirstTaxAmount);
        viewModel.getTenPercentTaxLive().observe(getViewLifecycleOwner(),
                this::setSecondTaxAmount);
        viewModel.getThirteenPercentTaxLive().observe(getViewLifecycleOwner(),
                this::setThirdTaxAmount);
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
