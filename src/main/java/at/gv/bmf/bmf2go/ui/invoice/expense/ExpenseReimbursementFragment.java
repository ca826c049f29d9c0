/*
 * Lets the user enter a reimbursement for the expense, capped by a maximum taken from the shared
 * ExpenseViewModel. Field edits go through valueChangedListener into setReimbursement, and that
 * listener is attached only between onResume and onPause. Observers registered in
 * onActivityCreated feed the view model's reimbursement, selected category, maximum amount and
 * invoice id back into the field, its label, its cap and the loading state. Continue and save
 * requests go to the host through ExpenseNavigationListener, which must be implemented by the
 * attaching context.
 */
package at.gv.bmf.bmf2go.ui.invoice.expense;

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
import at.gv.bmf.bmf2go.base.Callback;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.ExpenseReimbursementFragmentBinding;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

import java.lang.ref.WeakReference;

public class ExpenseReimbursementFragment extends ShareFragment implements Callback {
    public static final String TAG = ExpenseReimbursementFragment.class.getSimpleName();

    private ExpenseReimbursementFragmentBinding binding;

    private ExpenseViewModel viewModel;

    private ExpenseNavigationListener navigationListener;

    /**
     * Forwards each field edit to the view model; the sign change callback is ignored.
     */
    private final NumberEditText.ValueChangeListener valueChangedListener =
            new NumberEditText.ValueChangeListener() {
                @Override
                public void onValueChanged(int newValue) {
                    viewModel.setReimbursement(newValue);
                }

                @Override
                public void onNegativeChanged(boolean negative) {
                    // not required
                }
            };

    /**
     * Reimbursement captured in onCreateView; onComplete sets it back on the view model's
     * LiveData.
     */
    private Integer amount;

    /**
     * Updates the field only when the value differs, which avoids writing back a value the field
     * just produced; null shows as 0.
     */
    private void updateAmount(Integer amount) {
        if (amount != null) {
            if (binding.amountInput.getValue() != amount) binding.amountInput.setValue(amount);
        } else if (binding.amountInput.getValue() != 0) {
            binding.amountInput.setValue(0);
        }
    }

    /**
     * Checks the view model in the order income-related, extraordinary, extraordinary child, and
     * the first true check picks the label. If none is true, the label keeps its current text. The
     * text depends only on these checks, not on the passed category.
     */
    private void updateReimbursementLabel(PrivateCategoryEntity privateCategoryEntity){
        if(viewModel.isIncomeRelated()){
            binding.labelText.setText(R.string.label_expense_income_related_reimbursement_text);
        }else if(viewModel.isExtraordinary()){
            binding.labelText.setText(R.string.label_expense_extraordinary_reimbursement_text);
        }else if(viewModel.isExtraordinaryChild()){
            binding.labelText.setText(R.string.label_expense_extraordinary_child_reimbursement_text);
        }
    }

    /**
     * A null maximum is treated as 0. The cap and the placeholder hint are updated together, so
     * the hint always shows the formatted cap.
     */
    private void updateMaxAmount(Integer amount){
        if (amount == null) amount = 0;
        binding.amountInput.setMaxAmount(amount);
        binding.amountInput.setHint(getString(
                R.string.label_expense_reimbursement_placeholder,
                FormatUtils.formatAmount(amount)));
    }

    /**
     * Runs after the posted delay; it does nothing if the field has been collected or the fragment
     * no longer has an activity.
     */
    private void focusAmountField(WeakReference<NumberEditText> reference) {
        NumberEditText field = reference.get();
        FragmentActivity activity = getActivity();

        if (field != null && activity != null) {
            field.requestFocus();
            KeyboardHelper.showKeyboard(activity, field);
        }
    }

    public static ExpenseReimbursementFragment newInstance() {
        ExpenseReimbursementFragment fragment = new ExpenseReimbursementFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Every invoice id emission, including the initial one, switches the host's loading indicator
     * on.
     */
    private void onDraftIdChanged(Long id) {
        navigationListener.setLoading(true);
    }

    /**
     * The shared menu is cleared first; edit mode gets the update menu, otherwise the add menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.clear();
        inflater.inflate(
                viewModel.isEditMode() ? R.menu.menu_update_invoice : R.menu.menu_add_invoice,
                menu);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ExpenseReimbursementFragmentBinding.inflate(inflater, container, false);

        // The view model comes from the activity, so this step shares its data with the other
        // expense fragments.
        viewModel = ExpenseActivity.obtainViewModel(requireActivity());
        amount = (Integer) viewModel.getReimbursement().getValue();
        binding.setExpenseViewModel(viewModel);

        // Starts capped at 0 until getMaxAmount delivers a value after onActivityCreated subscribes.
        binding.amountInput.setMaxAmount(0);
        binding.amountInput.setHint(getString(
                R.string.label_expense_reimbursement_placeholder,
                FormatUtils.formatAmount(0L)));

        setHasOptionsMenu(true);
        setRetainInstance(false);

        return binding.getRoot();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Observers are tied to the view lifecycle, so they stop when the view is destroyed.
        viewModel.getReimbursement().observe(getViewLifecycleOwner(), this::updateAmount);
        viewModel.getSelectedCategory().observe(getViewLifecycleOwner(),this::updateReimbursementLabel);
        viewModel.getMaxAmount().observe(getViewLifecycleOwner(), this::updateMaxAmount);
        navigationListener.setTitle(R.string.title_expense_reimbursement);
        navigationListener.setLoading(false);
        viewModel.getInvoiceId().observe(getViewLifecycleOwner(), this::onDraftIdChanged);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof ExpenseNavigationListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement ExpenseNavigationListener");
        }
        navigationListener = (ExpenseNavigationListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // remove references
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Continue leads to the supplier step; Done stores the reimbursement before asking the
        // host to save.
        switch (item.getItemId()) {
            case R.id.action_continue:
                navigationListener.openSupplier();
                return true;

            case R.id.action_done:
                viewModel.rememberReimbursement();
                navigationListener.saveInvoice();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // disable listeners
        binding.amountInput.setValueChangedListener(null);

        // close keyboard
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();

        binding.amountInput.setValueChangedListener(valueChangedListener);

        // focus amount field after a short delay
        WeakReference<NumberEditText> reference = new WeakReference<>(binding.amountInput);
        // The weak reference lets the field be collected if the view goes away during the 200 ms
        // delay.
        binding.amountInput.postDelayed(() -> focusAmountField(reference), 200);
    }

    @Override
    public void onComplete() {
        // Sets the LiveData directly with setValue, so this must be called on the main thread.
        viewModel.getReimbursement().setValue(amount);
    }
}
