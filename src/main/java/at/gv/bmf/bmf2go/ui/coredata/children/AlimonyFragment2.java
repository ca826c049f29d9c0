/*
 * Lets the user turn alimony on or off for the selected child, pick two month values, store them
 * in the activity-scoped ChildrenViewModel, and move on through ChildrenNavigationListener.
 * LiveData from the view model fill in the alimony switch and both pickers. User edits go back to
 * the view model through the switch listener and through the Continue or Save menu action. The
 * options menu is rebuilt whenever either switch or the children list changes, and its action is
 * disabled while the selected child's year is locked. The host activity must implement the
 * listener, because onActivityCreated uses the reference that onAttach stores.
 */
package at.gv.bmf.bmf2go.ui.coredata.children;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.NumberPicker;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.ChildMonthBinding;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;

import java.util.List;

public class AlimonyFragment2
        extends ShareFragment {

    /**
     * Used by ChildrenActivity as the fragment transaction tag when it shows this screen.
     */
    public static final String TAG = AlimonyFragment2.class.getSimpleName();

    /**
     * Obtained from the host activity, so every fragment of ChildrenActivity reads and writes the
     * same child state.
     */
    private ChildrenViewModel viewModel;
    /**
     * Set in onAttach and cleared in onDetach; every navigation and title call goes through it.
     */
    private ChildrenNavigationListener navigationListener;
    private ChildMonthBinding binding;


    /**
     * Attaches an empty arguments bundle; the screen reads all of its state from the shared view
     * model instead.
     */
    public static AlimonyFragment2 newInstance() {
        AlimonyFragment2 fragment = new AlimonyFragment2();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = ChildMonthBinding.inflate(inflater, container, false);
        // The view model and options menu are only set up when the fragment is attached to an
        // activity.
        if (getActivity() != null) {
            viewModel = ChildrenActivity.obtainViewModel(getActivity());
            setHasOptionsMenu(true);
            setRetainInstance(false);
        }

        // Keeps the view model's active flag, the picker enabled state and the menu in step with
        // the alimony switch.
        binding.enabledSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onSwitchChanged(compoundButton, isChecked));
        // The menu is rebuilt on every toggle because onCreateOptionsMenu enables its item from this checkbox.
        binding.visibleSwitch.setOnCheckedChangeListener(this::onLockToggled);
        return binding.getRoot();
    }

    /**
     * Invalidating makes the activity call onCreateOptionsMenu again, which re-reads both
     * switches.
     */
    private void onLockToggled(CompoundButton compoundButton, boolean locked) {
        requireActivity().invalidateOptionsMenu();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
     binding.enabledSwitch.setText(R.string.label_switch_alimony);
        // Both pickers hold indices 0 to 11 into the month label array. The pair monthPicker 0 and
        // yearPicker 11 is treated throughout as the untouched default range.
        binding.monthPicker.setMinValue(0);
        binding.monthPicker.setMaxValue(11);
        binding.monthPicker.setValue(0);
        binding.monthPicker.setDisplayedValues(getResources().getStringArray(R.array.mcv_monthLabels));
        // Without wrapping, the wheel stops at the first and last month instead of jumping from 11
        // back to 0.
        binding.monthPicker.setWrapSelectorWheel(false);
        binding.monthPicker.setOnValueChangedListener((picker, oldVal, newVal) -> onMonthPickerChanged(picker, oldVal, newVal));
        binding.yearPicker.setMinValue(0);
        binding.yearPicker.setMaxValue(11);
        binding.yearPicker.setValue(11);
        binding.yearPicker.setDisplayedValues(getResources().getStringArray(R.array.mcv_monthLabels));
        binding.yearPicker.setWrapSelectorWheel(false);
        binding.yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> onYearPickerChanged(picker, oldVal, newVal));
        // Sets an initial title; the kind observer below replaces it once the child's kind is
        // known.
        navigationListener.setTitle2(R.string.title_coredata_alimony);
        // Passing false makes the activity restore the toolbar's default navigation icon.
        navigationListener.setNavigationVisible(false);

        // The observers are bound to the view lifecycle, so they stop when the view is destroyed.
        // getCount feeds yearPicker and getOrderNumber feeds monthPicker, which are the same
        // fields the save paths write back.
        viewModel.getKind().observe(getViewLifecycleOwner(), kind -> updateTitle(kind));
        viewModel.getActive().observe(getViewLifecycleOwner(), flag -> onAlimonyToggled(flag));
        viewModel.getCount().observe(getViewLifecycleOwner(), startMonth -> setStartMonth(startMonth));
        viewModel.getOrderNumber().observe(getViewLifecycleOwner(), endMonth -> setEndMonth(endMonth));
        viewModel.getFiscalYears().observe(getViewLifecycleOwner(), children -> onChildrenChanged(children));
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException if the host cannot handle navigation callbacks.
        if (context instanceof ChildrenNavigationListener) {
            navigationListener = (ChildrenNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ChildrenNavigationListener");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first stops repeated invalidations from stacking duplicate menu items.
        menu.clear();
        MenuItem item = null;
        // Continue is shown whenever the alimony switch is checked, and Save otherwise.
        if((isFiscalStep() && binding.enabledSwitch.isChecked()) || binding.enabledSwitch.isChecked()) {
            inflater.inflate(R.menu.menu_continue, menu);
            item = menu.findItem(R.id.action_continue);
        }
        else {
            inflater.inflate(R.menu.menu_save, menu);
            item = menu.findItem(R.id.action_save);
        }
        // A locked year for the selected child always disables the action, whatever the switches
        // say.
        if(viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue())) {
            if(item != null)
                item.setEnabled(false);
        }
        else if (binding.monthCard.getVisibility() == View.GONE || binding.visibleSwitch.isChecked()
        ) {
            // The action is enabled when the month card is hidden or the second switch is checked,
            // which happens after the family-change dialog is confirmed. Otherwise it stays
            // disabled until that confirmation.
            item.setEnabled(true);}
        else {
            item.setEnabled(false);}
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_continue:
                return onContinueClicked();
            case R.id.action_save:
                return onSaveClicked();
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private boolean onContinueClicked() {
        // Rejects a yearPicker value below the monthPicker value. For example, monthPicker 3 with
        // yearPicker 2 shows the wrong-months dialog and stops here.
        if (!(binding.yearPicker.getValue() >= binding.monthPicker.getValue())) {
            new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                    .setMessage(R.string.dialog_alimony_wrong_months)
                    .setPositiveButton(R.string.btn_ok, null)
                    .show();
            return true;
        }
        // A false result means a dialog is already showing, so the tap is consumed without saving.
        if (!validateFamilySituation()) {
            return true;
        }
        // The active flag is written first so that isActive() in the checks below reflects the
        // switch.
        viewModel.setActive(binding.enabledSwitch.isChecked());
        if(viewModel.isActive() && viewModel.isBonusEligible())
            viewModel.setFlagged(false);

        // The picker values are stored only when alimony is on; otherwise the previous values stay
        // in the view model.
        if (binding.enabledSwitch.isChecked()) {
            viewModel.setCount(binding.yearPicker.getValue());
            viewModel.setOrderNumber(binding.monthPicker.getValue());
            if(isFiscalStep())
                navigationListener.showAddChild();
        }
        // In forecast steps 1 to 3, an enabled switch has already navigated above. A disabled
        // switch pops back to the root if the child is bonus eligible, and otherwise falls through
        // to the no-bonus path.
        if(isFiscalStep()) {
            if(binding.enabledSwitch.isChecked())
                return true;
            else if(viewModel.isBonusEligible()) {
                navigationListener.onSaveClicked();
                return true;
            }
        }
        else {
        // Outside forecast steps, either eligibility or active alimony leads to the add-child
        // screen.
        if (viewModel.isBonusEligible() || viewModel.isActive()) {
            navigationListener.showAddChild();
            return true;
        }
        }
        // This path is reached only when nothing above navigated. It resets the code, saves, and
        // asks the user to acknowledge that no bonus applies.
        viewModel.setCode(0);
        viewModel.saveChild();
       showNoBonusDialog();
        return true;
    }

    /**
     * Runs the same validation as onContinueClicked. It clears sum and amount when alimony is off,
     * saves before deciding where to go, and either pops back to the root or shows the no-bonus
     * dialog.
     */
    private boolean onSaveClicked() {
        if (!(binding.yearPicker.getValue() >= binding.monthPicker.getValue())) {
            new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                    .setMessage(R.string.dialog_alimony_wrong_months)
                    .setPositiveButton(R.string.btn_ok, null)
                    .show();
            return true;
        }
        if (!validateFamilySituation()) {
            return true;
        }
        viewModel.setActive(binding.enabledSwitch.isChecked());
        if (binding.enabledSwitch.isChecked()) {
            viewModel.setCount(binding.yearPicker.getValue());
            viewModel.setOrderNumber(binding.monthPicker.getValue());
            if(isFiscalStep())
                navigationListener.showSummary();

        }
        else {
            // With alimony off, the stored sum and amount are zeroed so that stale values are not
            // saved with the child.
            viewModel.setSum(0);
            viewModel.setAmount(0);
        }
        viewModel.saveChild();
        if (viewModel.isBonusEligible() || viewModel.isActive()) {
            // The activity pops the whole back stack, returning to the first screen.
            navigationListener.onSaveClicked();
            return true;
        }
        viewModel.setCode(0);
        viewModel.saveChild();

        showNoBonusDialog();
        return true;
    }
    /**
     * The selected year is 1, 2 or 3 only when ChildrenActivity was started with that
     * EXTRA_FORECAST_TITLE value.
     */
    private boolean isFiscalStep() {
        return viewModel.getSelectedYear() == 1
                || viewModel.getSelectedYear() == 2
                || viewModel.getSelectedYear() == 3;
    }
    /**
     * Blocks the first save of a non-default month range until the user confirms a changed family
     * situation. Confirming shows the month card and checks the second switch, so the next tap
     * passes. The default pair 11 and 0, or a disabled switch, always passes.
     */
    private boolean validateFamilySituation() {
        if (binding.enabledSwitch.isChecked() && !(binding.yearPicker.getValue() == 11 && binding.monthPicker.getValue() == 0)
                && !binding.visibleSwitch.isChecked()) {
            new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                    .setTitle(R.string.dialog_changed_family_situation)
                    .setMessage(R.string.dialog_changed_family_situation_message)
                    .setNegativeButton(R.string.btn_cancel, (dialog, id) -> dialog.cancel())
                    .setPositiveButton(R.string.fon_child_alert_positive_button, (dialogInterface, i) -> onFamilyChangeConfirmed(dialogInterface, i))
                    .show();
            return false;
        }
        return true;
    }
    private void onFamilyChangeConfirmed(DialogInterface dialog, int which) {
        setFormVisibility(true);
    }
    private void showNoBonusDialog() {
        new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_title_no_bonus)
                .setPositiveButton(R.string.btn_ok, (dialog, id) -> onNoBonusOk(dialog, id))
                .show();
    }
    /**
     * Saves again, then routes by forecast step: step 1 offers another child, steps 2 and 3 finish
     * the activity, and any other value pops back to the root.
     */
    private void onNoBonusOk(DialogInterface dialog, int id) {
        viewModel.saveChild();
        if(viewModel.getSelectedYear() == 1) {
            showAnotherChildDialog();
        }
        else if(viewModel.getSelectedYear() == 2 || viewModel.getSelectedYear() == 3)
            navigationListener.showOverview();
        else
            navigationListener.onSaveClicked();

    }
    private void showAnotherChildDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                .setTitle(R.string.title_child_another)
                .setMessage(R.string.dialog_child_forecast)
                .setPositiveButton(R.string.coredata_add_child, (dialog, id) -> onAddChildConfirmed(dialog, id))
                .setNegativeButton(R.string.btn_done, (dialog, id) -> onNoChildConfirmed(dialog, id))
                .show();
    }
    private void onNoChildConfirmed(DialogInterface dialogInterface, int i) {
       navigationListener.showChildrenOverview();
    }
    /**
     * A fresh child is created and loaded into the form before the first-name screen is shown, so
     * that screen starts empty.
     */
    private void onAddChildConfirmed(DialogInterface dialogInterface, int i) {
        viewModel.newChild();
        viewModel.loadFromChild();
        navigationListener.showStart();
    }
    /**
     * Shows the month card while hiding the subtitle and month container, or the reverse. Setting
     * the second switch fires onLockToggled when its state changes, which refreshes the menu.
     */
    private void setFormVisibility(boolean visibility) {
        binding.monthCard.setVisibility(visibility ? View.VISIBLE : View.GONE);
        binding.subtitleText.setVisibility(visibility ? View.GONE : View.VISIBLE);
        binding.monthContainer.setVisibility(visibility ? View.GONE : View.VISIBLE);
        binding.visibleSwitch.setChecked(visibility);
    }
    /**
     * Applies the stored active flag to the view. A null flag is treated as inactive, so the
     * pickers are disabled and the form is collapsed.
     */
    private void onAlimonyToggled(Boolean flag) {
        if (flag != null && flag) {
            // setChecked fires onSwitchChanged only if the state changes, and that listener
            // enables the pickers.
            binding.enabledSwitch.setChecked(true);
            binding.subtitleText.setVisibility(View.VISIBLE);
            binding.monthContainer.setVisibility(View.VISIBLE);
            // The form opens only if a stored value differs from the default. For example, count
            // 11 with order 0 keeps it hidden, while count 5 opens it.
            if (!((viewModel.getCount().getValue() == null || viewModel.getCount().getValue() == 11)
                    && (viewModel.getOrderNumber().getValue() == null || viewModel.getOrderNumber().getValue() == 0))) {
                setFormVisibility(true);
            }
        }
        else {
            binding.enabledSwitch.setChecked(false);
            binding.yearPicker.setEnabled(false);
            binding.monthPicker.setEnabled(false);
            binding.subtitleText.setVisibility(View.GONE);
            binding.monthContainer.setVisibility(View.GONE);
            setFormVisibility(false);
        }
    }
    private void updateTitle(String kind) {
        // An empty or missing kind uses the alternate title string.
        if (kind == null || kind.length() <= 0) {
            navigationListener.setTitle2(R.string.title_coredata_alimony_empty);
        } else {
            navigationListener.setTitle2(R.string.title_coredata_alimony);
        }
    }
    /**
     * Null means nothing is stored yet, so the picker keeps its default of 11.
     */
    private void setStartMonth(Integer month){
        if (month != null){
            binding.yearPicker.setValue(month);
        }
    }
    private void setEndMonth(Integer month) {
        if (month != null) {
            binding.monthPicker.setValue(month);
        }
    }
    /**
     * Moving back to the default pair, monthPicker 0 and yearPicker 11, collapses the form again.
     * The same rule is used in onYearPickerChanged.
     */
    private void onMonthPickerChanged(NumberPicker picker, int oldVal, int newVal) {
        if (newVal == 0 && binding.yearPicker.getValue() == 11) {
            setFormVisibility(false);
        }
    }
    private void onYearPickerChanged(NumberPicker picker, int oldVal, int newVal) {
        if (newVal == 11 && binding.monthPicker.getValue() == 0) {
            setFormVisibility(false);
        }
    }
    /**
     * Each change of the children list re-evaluates the year lock for the menu action and the
     * overlay.
     */
    private void onChildrenChanged(List<ChildEntity> children) {
        requireActivity().invalidateOptionsMenu();

        binding.lockOverlay.setOverlayVisibility(viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()));
        // The lock button sends the user to the tax return screen for the year that locks this
        // child.
        binding.lockOverlay.setLockButtonClickListener(view -> onLockClicked(view));
    }
    private void onLockClicked(View v) {
        navigationListener.navigateToChildPage(
                viewModel.findYearIdOf(viewModel.getSelectedChild().getValue()));
    }
        private void onSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
                // Writes back only when the value differs. This stops the switch and the getActive
                // observer from bouncing updates between each other, and leaves a null flag
                // untouched.
                if (viewModel.getActive().getValue() != null && isChecked != viewModel.getActive().getValue()) {
                        viewModel.setActive(isChecked);
                        }
                if (isChecked) {
                        binding.subtitleText.setVisibility(View.VISIBLE);
                        binding.monthContainer.setVisibility(View.VISIBLE);
                        binding.yearPicker.setEnabled(true);
                        binding.monthPicker.setEnabled(true);
                    }

                else {
                        binding.subtitleText.setVisibility(View.GONE);
                        binding.monthContainer.setVisibility(View.GONE);
                        binding.yearPicker.setEnabled(false);
                        binding.monthPicker.setEnabled(false);
                        setFormVisibility(false);
                    }
        requireActivity().invalidateOptionsMenu();
    }
}
