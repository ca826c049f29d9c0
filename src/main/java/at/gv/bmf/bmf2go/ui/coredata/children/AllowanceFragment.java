/*
 * Shows the allowance step for the selected child: a switch turns the allowance on, and two month
 * pickers set a range whose values are read from and written back to the shared ChildrenViewModel.
 * LiveData observers push the stored flag and month values into the views. User changes flow back
 * through switch and picker listeners, which rebuild the options menu. The pair yearPicker 11 /
 * monthPicker 0 is the default range. Any other range needs the family-situation confirmation
 * (visibleSwitch) before save or continue goes through. On save, the flagged and active values
 * decide whether the child is saved normally or saved with bonus code 0 and a no-bonus dialog.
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

public class AllowanceFragment extends ShareFragment
{
    public static final String TAG = ChildBirthdayFragment.class.getSimpleName();


    private ChildMonthBinding binding;
    private ChildrenViewModel viewModel;
    private ChildrenNavigationListener navigationListener;


    /**
     * Passes an empty argument bundle, so the fragment's state comes only from the view model.
     */
    public static AllowanceFragment newInstance()
    {
        AllowanceFragment fragment = new AllowanceFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance)
    {
        binding = ChildMonthBinding.inflate(inflater, container, false);

        if (getActivity() != null)
        {
            // The view model comes from ChildrenActivity via the host activity; options-menu
            // participation is turned on only when an activity is present.
            viewModel = ChildrenActivity.obtainViewModel(getActivity());
            setHasOptionsMenu(true);
            setRetainInstance(false);
        }

        // These listeners are attached before the model values arrive in onActivityCreated. A setChecked from
        // onAllowanceToggled therefore also runs onSwitchChanged.
        binding.enabledSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(buttonView, isChecked));
        binding.visibleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckboxChanged(buttonView, isChecked));

        return binding.getRoot();
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Fails at attach time if the host cannot receive navigation calls, instead of failing
        // later at the first navigation call.
        if (! (context instanceof ChildrenNavigationListener))
        {
            throw new RuntimeException(context.toString() + " must implement ChildrenNavigationListener");
        }

        navigationListener = (ChildrenNavigationListener) context;
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityCreated(Bundle savedInstance)
    {
        super.onActivityCreated(savedInstance);

        binding.enabledSwitch.setText(R.string.label_switch_allowance);

        // Both pickers run 0 to 11 with month labels and no wrapping, so each value is a month
        // index. The start values (monthPicker 0, yearPicker 11) form the default range tested by
        // onEndMonthChanged, onStartMonthChanged, onAllowanceToggled and checkFamilySituation.
        binding.monthPicker.setMinValue(0);
        binding.monthPicker.setMaxValue(11);
        binding.monthPicker.setValue(0);
        binding.monthPicker.setDisplayedValues(getResources().getStringArray(R.array.mcv_monthLabels));
        binding.monthPicker.setWrapSelectorWheel(false);
        binding.monthPicker.setOnValueChangedListener((picker, oldVal, newVal) -> onEndMonthChanged(picker, oldVal, newVal));

        binding.yearPicker.setMinValue(0);
        binding.yearPicker.setMaxValue(11);
        binding.yearPicker.setValue(11);
        binding.yearPicker.setDisplayedValues(getResources().getStringArray(R.array.mcv_monthLabels));
        binding.yearPicker.setWrapSelectorWheel(false);
        binding.yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> onStartMonthChanged(picker, oldVal, newVal));

        navigationListener.setNavigationVisible(false);

        viewModel.getKind().observe(getViewLifecycleOwner(), title -> updateTitle(title));

        // onAllowanceToggled reads the count and order number straight from the model, so it does
        // not rely on the observers below having already run.
        viewModel.getFlagged().observe(getViewLifecycleOwner(), checked -> onAllowanceToggled(checked));

        // Count feeds yearPicker and order number feeds monthPicker; null values are skipped, so
        // the picker defaults above remain.
        viewModel.getCount().observe(getViewLifecycleOwner(), value -> setStartMonth(value));
        viewModel.getOrderNumber().observe(getViewLifecycleOwner(), value -> setEndMonth(value));

        // Each fiscal-year list update refreshes the menu and the lock overlay.
        viewModel.getFiscalYears().observe(getViewLifecycleOwner(), children -> onChildrenChanged(children));
    }


    @Override
    public void onDetach()
    {
        super.onDetach();

        // Dropped so the fragment keeps no reference to the host after detach.
        navigationListener = null;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        // Cleared first so items inflated earlier are not kept alongside the new ones.
        menu.clear();

        int menuId;
        // Selected years 1, 2 and 3 get the continue action; every other year gets save.
        if (viewModel.getSelectedYear() == 1 || viewModel.getSelectedYear() == 2 || viewModel.getSelectedYear() == 3)
        {
            menuId = R.id.action_continue;
            inflater.inflate(R.menu.menu_continue, menu);
        }
        else
        {
            menuId = R.id.action_save;
            inflater.inflate(R.menu.menu_save, menu);
        }

        MenuItem menuItem = menu.findItem(menuId);

        // A locked year (isYearActiveFor true) falls through to disabling the item. Otherwise the
        // item is enabled when monthCard is hidden or visibleSwitch is checked. It is disabled
        // while monthCard shows an unconfirmed family situation.
        if (viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()))
        {
            if (menuItem == null)
            {
                return;
            }
        }
        else if ((binding.monthCard.getVisibility() == View.GONE) || binding.visibleSwitch.isChecked())
        {
            menuItem.setEnabled(true);
            return;
        }

        menuItem.setEnabled(false);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_continue:
            {
                // The yearPicker value must not be below the monthPicker value. For example,
                // yearPicker 3 with monthPicker 5 shows the wrong-months dialog and stores
                // nothing.
                if (binding.yearPicker.getValue() >= binding.monthPicker.getValue())
                {
                    // If checkFamilySituation opens its dialog, the action stops here and the user
                    // has to tap it again after confirming.
                    if (checkFamilySituation())
                    {
                        viewModel.setFlagged(binding.enabledSwitch.isChecked());

                        // Month values are stored only while the allowance is on; with it off, the
                        // earlier count and order number stay in the model.
                        if (binding.enabledSwitch.isChecked())
                        {
                            viewModel.setCount(binding.yearPicker.getValue());
                            viewModel.setOrderNumber(binding.monthPicker.getValue());
                            viewModel.setActive(false);
                            navigationListener.showSummary();
                        }
                        else
                        {
                            navigationListener.showLockDialog();
                        }
                    }
                }
                else
                {
                    new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog).setMessage(R.string.dialog_allowance_wrong_months)
                            .setPositiveButton(R.string.btn_ok, null).show();
                }

                return true;
            }

            case R.id.action_save:
            {
                if (binding.yearPicker.getValue() >= binding.monthPicker.getValue())
                {
                    if (checkFamilySituation())
                    {
                        viewModel.setFlagged(binding.enabledSwitch.isChecked());

                        if (binding.enabledSwitch.isChecked())
                        {
                            viewModel.setCount(binding.yearPicker.getValue());
                            viewModel.setOrderNumber(binding.monthPicker.getValue());
                        }

                        // When the allowance is flagged and the child is also active, active is
                        // cleared and sum and amount are reset to 0 before saving, so the two
                        // states are not stored together.
                        if (viewModel.isFlagged() && viewModel.isActive())
                        {
                            viewModel.setActive(false);
                            viewModel.setSum(0);
                            viewModel.setAmount(0);
                        }

                        viewModel.saveChild();

                        // Years 1 to 3 continue the step-by-step flow. Other years go to the
                        // normal save when flagged or active. When neither is set, bonus code 0 is
                        // stored with a second save, and the no-bonus dialog's OK triggers
                        // onSaveClicked.
                        if (viewModel.getSelectedYear() == 1 || viewModel.getSelectedYear() == 2 || viewModel.getSelectedYear() == 3)
                        {
                            if (binding.enabledSwitch.isChecked())
                            {
                                navigationListener.showSummary();
                            }
                            else
                            {
                                navigationListener.showLockDialog();
                            }
                        }
                        else if (viewModel.isFlagged() || viewModel.isActive())
                        {
                            navigationListener.onSaveClicked();
                        }
                        else
                        {
                            viewModel.setCode(0); // Set no bonus
                            viewModel.saveChild();
                            showNoBonusDialog();
                        }
                    }
                }
                else
                {
                    new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog).setMessage(R.string.dialog_allowance_wrong_months)
                            .setPositiveButton(R.string.btn_ok, null).show();
                }

                return true;
            }

            default:
            {
                return super.onOptionsItemSelected(item);
            }
        }
    }


    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Writes to the model only when a stored value exists and differs. A setChecked coming
        // from onAllowanceToggled already matches, so nothing is written back to the observed
        // flag.
        if ((viewModel.getFlagged().getValue() != null) && viewModel.getFlagged().getValue() != isChecked)
        {
            viewModel.setFlagged(isChecked);
        }

        if (isChecked)
        {
            binding.monthContainer.setVisibility(View.VISIBLE);
            binding.subtitleText.setVisibility(View.VISIBLE);
            binding.yearPicker.setEnabled(true);
            binding.monthPicker.setEnabled(true);
        }
        else
        {
            binding.monthContainer.setVisibility(View.GONE);
            binding.subtitleText.setVisibility(View.GONE);
            binding.yearPicker.setEnabled(false);
            binding.monthPicker.setEnabled(false);
            // Turning the allowance off also resets the confirmation: monthCard is hidden and
            // visibleSwitch is unchecked.
            setFormState(false);
        }

        // Rebuilt because menu enablement depends on the switch and card state.
        requireActivity().invalidateOptionsMenu();
    }

    private void onCheckboxChanged(CompoundButton buttonView, boolean isChecked)
    {
        // The confirmation state feeds the enable rule in onCreateOptionsMenu, so any change
        // rebuilds the menu.
        requireActivity().invalidateOptionsMenu();
    }


    private void onEndMonthChanged(NumberPicker picker, int oldVal, int newVal)
    {
        // Moving monthPicker back to 0 while yearPicker is 11 restores the default range, so the
        // confirmation card is hidden and unchecked; other values leave the form state as it is.
        if (newVal == 0 && binding.yearPicker.getValue() == 11)
        {
            setFormState(false);
        }
    }


    private void onStartMonthChanged(NumberPicker picker, int oldVal, int newVal)
    {
        // Mirror of onEndMonthChanged: yearPicker reaching 11 while monthPicker is 0 restores the
        // default range.
        if (newVal == 11 && binding.monthPicker.getValue() == 0)
        {
            setFormState(false);
        }
    }


    private void updateTitle(String title)
    {
        // A non-empty kind selects the normal title; a null or empty kind selects the empty
        // variant.
        navigationListener.setTitle2(title != null && title.length() > 0 ? R.string.title_coredata_allowance :
                R.string.title_coredata_allowance_empty);
    }


    private void onAllowanceToggled(Boolean checked)
    {
        if ((checked != null) && checked)
        {
            binding.enabledSwitch.setChecked(true);
            binding.monthContainer.setVisibility(View.VISIBLE);
            binding.subtitleText.setVisibility(View.VISIBLE);

            // A stored range other than count 11 / order number 0 shows the form as already
            // confirmed. For example, count 8 with order number 2 calls setFormState(true).
            if ((viewModel.getCount().getValue() != null && viewModel.getCount().getValue() != 11) ||
                    (viewModel.getOrderNumber().getValue() != null && viewModel.getOrderNumber().getValue() != 0))
            {
                setFormState(true);
            }
        }
        else
        {
            // Null is handled like false here.
            binding.enabledSwitch.setChecked(false);
            binding.yearPicker.setEnabled(false);
            binding.monthPicker.setEnabled(false);
            binding.monthContainer.setVisibility(View.GONE);
            binding.subtitleText.setVisibility(View.GONE);
            setFormState(false);
        }
    }


    private void setStartMonth(Integer value)
    {
        if (value != null)
        {
            binding.yearPicker.setValue(value);
        }
    }


    private void setEndMonth(Integer value)
    {
        if (value != null)
        {
            binding.monthPicker.setValue(value);
        }
    }


    /**
     * With true, monthCard is shown, the picker container and subtitle are hidden, and
     * visibleSwitch is checked; false does the reverse. setChecked fires onCheckboxChanged, which
     * refreshes the menu.
     */
    private void setFormState(boolean toggled)
    {
        binding.monthCard.setVisibility(toggled ? View.VISIBLE : View.GONE);

        binding.monthContainer.setVisibility(toggled ? View.GONE : View.VISIBLE);
        binding.subtitleText.setVisibility(toggled ? View.GONE : View.VISIBLE);
        binding.visibleSwitch.setChecked(toggled);
    }


    private boolean checkFamilySituation()
    {
        if (binding.enabledSwitch.isChecked())
        {
            // Any range other than yearPicker 11 / monthPicker 0 needs confirmation. For example,
            // 8 and 2 with visibleSwitch unchecked opens the dialog and returns false.
            if ((binding.yearPicker.getValue() != 11 || binding.monthPicker.getValue() != 0) && ! binding.visibleSwitch.isChecked())
            {
                new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                        .setTitle(R.string.dialog_changed_family_situation)
                        .setMessage(R.string.dialog_changed_family_situation_message)
                        .setNegativeButton(R.string.btn_cancel, (dialog, id) -> dialog.cancel())
                        .setPositiveButton(R.string.fon_child_alert_positive_button,
                                (dialog, id) -> onFamilyChangeConfirmed(dialog, id)).show();

                return false;
            }
        }

        return true;
    }


    private void onFamilyChangeConfirmed(DialogInterface dialog, int id)
    {
        // Only marks the situation as confirmed, which checks visibleSwitch; nothing is saved
        // until the action is tapped again.
        setFormState(true);
    }


    private void showNoBonusDialog()
    {
        // Navigation waits for OK on this dialog, through onNoBonusConfirmed.
        new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_title_no_bonus)
                .setPositiveButton(R.string.btn_ok, (dialog, id) -> onNoBonusConfirmed(dialog, id)).show();
    }


    private void onNoBonusConfirmed(DialogInterface dialog, int id)
    {
        navigationListener.onSaveClicked();
    }


    private void onChildrenChanged(List<ChildEntity> children)
    {
        requireActivity().invalidateOptionsMenu();

        // The overlay shows when the selected child's year is active; the lock button listener is
        // set again on every update.
        binding.lockOverlay.setOverlayVisibility(viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()));
        binding.lockOverlay.setLockButtonClickListener(v -> onLockClicked(v));
    }


    private void onLockClicked(View view)
    {
        // Opens the child page for the year id that the model finds for the selected child.
        navigationListener.navigateToChildPage(viewModel.findYearIdOf(viewModel.getSelectedChild().getValue()));
    }
}
