/*
 * Lets the user enter an expense's business share as a whole number and keeps the text field and
 * the shared ExpenseViewModel in step in both directions. The model's business percentage LiveData
 * fills the field through updatePercentageField, while the text watcher sends typed text back
 * through setBusinessPercentageText. The watcher is attached only between onResume and onPause.
 * The selected category picks the title text, and the expense holder's previous percentage may be
 * offered in a header that the user can accept or dismiss. The host activity must implement
 * ExpenseNavigationListener, and the menu hands saving and onward navigation to it.
 */
package at.gv.bmf.bmf2go.ui.invoice.expense;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.LinkMovementMethod;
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
import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.databinding.FragmentExpenseBusinessPercentageBinding;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.DepreciationUtils;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.IntRangeInputFilter;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;

public class BusinessPercentageFragment extends ShareFragment implements Callback {
    public static final String TAG = BusinessPercentageFragment.class.getSimpleName();

    private FragmentExpenseBusinessPercentageBinding binding;

    private ExpenseNavigationListener navigationListener;
    private ExpenseViewModel viewModel;
    /**
     * Snapshot of the model's business percentage taken when the view is created, possibly null;
     * onComplete writes it back, and the activity calls onComplete on back press in edit mode.
     */
    private Integer selectedPercentage;

    /**
     * Every user edit is forwarded to the view model. onResume resets the suppression flag whenever it
     * re-adds the watcher.
     */
    private final SuppressibleTextWatcher percentageWatcher = new SuppressibleTextWatcher() {
        @Override
        public void onTextEdited(CharSequence s) {
            viewModel.setBusinessPercentageText(s);
        }
    };

    /**
     * The argument bundle is empty; the fragment reads all its data from the activity-scoped view
     * model.
     */
    public static BusinessPercentageFragment newInstance() {
        BusinessPercentageFragment fragment = new BusinessPercentageFragment();

        // arguments
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Parses the current text, treating empty or non-numeric text as 0, and only calls setText
     * when the shown number differs. A model update that echoes the user's own edit therefore
     * leaves the field and its cursor alone. For example, with "25" shown and value 25 nothing
     * changes; with value null and "25" shown the field is cleared; with value null and an empty
     * field nothing happens.
     */
    private void updatePercentageField(Integer value) {
        int previousValue = 0;
        try {
            if (null != binding.percentageInput.getText()) {
                previousValue = Integer.parseInt(binding.percentageInput.getText().toString());
            }
        } catch (NumberFormatException | NullPointerException ignored) {
            // if this is not a number, proceed with 0
        }

        // A value of 0 with an empty field compares equal to the fallback 0, so the field stays
        // empty.
        if (null != value) {
            if (previousValue != value)
                binding.percentageInput.setText(Integer.toString(value));
        } else if (null != binding.percentageInput.getText()
                && !binding.percentageInput.getText().toString().isEmpty()) {
            binding.percentageInput.setText("");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        //build menu
        menu.clear();
        // The menu is cleared first so only this screen's items remain, and edit mode picks the
        // update menu over the add menu.
        inflater.inflate((viewModel.isEditMode())?R.menu.menu_update_invoice:R.menu.menu_add_invoice, menu);
    }

    private void updatePercentageLabel(PrivateCategoryEntity category) {
        if (null != category) {
            // Duration-type categories get the depreciation text and a link movement method so
            // links in that text respond to taps; a null category leaves the title unchanged.
            if(!DepreciationUtils.isDurationType(category.getId())) {
                binding.titleText.setText(R.string.label_expense_business_percentage_text);
            } else {
                binding.titleText.setText(R.string.label_expense_business_percentage_deprecation_text);
                binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentExpenseBusinessPercentageBinding.inflate(inflater, container, false);

        // Scoped to the host activity, so this fragment and the activity's other screens share one
        // model instance.
        viewModel = ExpenseActivity.obtainViewModel(requireActivity());
        selectedPercentage = viewModel.getBusinessPercentage().getValue(); // or null
        binding.setViewModel(viewModel);

        setHasOptionsMenu(true);
        setRetainInstance(false);
        // The hint header starts hidden; showPercentageHint decides whether to show it once the
        // expense holder is observed.
        binding.header.container.setVisibility(View.GONE);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.getBusinessPercentage().removeObservers(this);
        viewModel.getSelectedCategory().removeObservers(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch(menuItem.getItemId()) {
            case R.id.action_done:
                viewModel.rememberBusiness();
                navigationListener.saveInvoice();
                return true;
            case R.id.action_continue:
                // Without a selected category, continuing calls openSupplier; with a depreciable
                // category it calls openFile; otherwise it calls showError.
                if(null == viewModel.getSelectedCategory().getValue()) {
                    navigationListener.openSupplier();
                } else if(viewModel.isDepreciable()) {
                    navigationListener.openFile();
                } else {
                    navigationListener.showError();
                }
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, which adds the watcher again. Removing it here keeps two copies from
        // forwarding each edit twice.
        binding.percentageInput.removeTextChangedListener(percentageWatcher);
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        percentageWatcher.setSuppressNext(false);
        binding.percentageInput.addTextChangedListener(percentageWatcher);

        // The delayed task holds the field only weakly, so a view destroyed within the 200 ms
        // delay is not kept alive; the task then does nothing.
        WeakReference<TextInputEditText> weakReference = new WeakReference<>(binding.percentageInput);
        binding.percentageInput.postDelayed(() -> focusAndShowKeyboard(weakReference), 200);
    }

    private void focusAndShowKeyboard(WeakReference reference) {
        TextInputEditText editText = (TextInputEditText) reference.get();
        FragmentActivity activity = getActivity();
        // Both checks are needed because the task may run after the view is gone or the fragment
        // is detached.
        if (null != editText && null != activity) {
            editText.requestFocus();
            KeyboardHelper.showKeyboard(activity, editText);
        }
    }

    @Override
    public void onComplete() {
        // Replaces whatever was typed with the value captured in onCreateView, which may be null.
        viewModel.getBusinessPercentage().setValue(selectedPercentage);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel.getBusinessPercentage().observe(getViewLifecycleOwner(), percent ->
                updatePercentageField(percent));

        viewModel.getSelectedCategory().observe(getViewLifecycleOwner(), category ->
                updatePercentageLabel(category));

        binding.percentageInput.setFilters(new InputFilter[]{new IntRangeInputFilter("1", "100")});

        navigationListener.setScreenTitle(R.string.title_expense_business_percentage);
        navigationListener.setLoading(false);

        // Any invoice id emission switches the toolbar to its loading icon; the id itself is not
        // used.
        viewModel.getInvoiceId().observe(getViewLifecycleOwner(), this::onLoadingRequested);

        // check if we need to show business percentage hint
        viewModel.getExpenseHolder().observe(getViewLifecycleOwner(), this::showPercentageHint);
    }

    private void onLoadingRequested(Long invoiceId) {
        navigationListener.setLoading(true);
    }

    private void showPercentageHint(PrivateExpenseHolder holder) {
        // The hint appears only when a previous percentage exists, is not 0, and no current
        // percentage is set. For example, previous 60 and current null shows the header with 60
        // formatted as a percent; previous 60 and current 40 hides it.
        if (null != holder.getPreviousBusinessPercentage()
                && holder.getPreviousBusinessPercentage() != 0
                && null == viewModel.getBusinessPercentage().getValue()) {
            binding.header.value1.setText(
                    FormatUtils.formatPercent(holder.getPreviousBusinessPercentage()));
            binding.header.container.setVisibility(View.VISIBLE);
            // label1 only hides the header, and label2 adopts the previous percentage.
            binding.header.label1.setOnClickListener(this::onDismissHintClicked);
            binding.header.label2.setOnClickListener((v) ->
                    onHintAccepted(holder, v));
        } else {
            binding.header.container.setVisibility(View.GONE);
        }
    }

    private void onHintAccepted(PrivateExpenseHolder holder, View v) {
        // Setting the model value lets the business percentage observer fill the text field.
        viewModel.setBusinessPercentage(holder.getPreviousBusinessPercentage());
        binding.header.container.setVisibility(View.GONE);
    }

    private void onDismissHintClicked(View v) {
        binding.header.container.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast on attach, so every later navigationListener call can assume a host that
        // implements the interface.
        if (context instanceof ExpenseNavigationListener) {
            navigationListener = (ExpenseNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ExpenseNavigationListener");
        }
    }
}
