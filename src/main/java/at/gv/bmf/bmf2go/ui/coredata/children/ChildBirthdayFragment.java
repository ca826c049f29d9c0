/*
 * Lets the user pick a child's birth date with three NumberPickers: firstPicker holds the day
 * (1–31), secondPicker the month (1–12, shown with month labels) and thirdPicker the year. Each
 * picker change rebuilds a date from all three values and pushes it to the shared
 * ChildrenViewModel, while the view model's birth date LiveData writes stored dates back into the
 * pickers. Fiscal year updates drive a lock overlay and, through a menu rebuild, the enabled state
 * of the toolbar action. That action checks the date and then either continues to the next step or
 * saves the child, depending on the selected year.
 */
package at.gv.bmf.bmf2go.ui.coredata.children;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentChildCalendarBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.tools.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import timber.log.Timber;

/**
 * The host activity must implement ChildrenNavigationListener, because onAttach throws otherwise
 * and the listener is used from onActivityCreated onward.
 */
public class ChildBirthdayFragment extends ShareFragment {
    public static final String TAG = ChildBirthdayFragment.class.getSimpleName();

    /**
     * Shared with the host through ChildrenActivity.obtainViewModel and assigned in onCreateView
     * only when an activity is present.
     */
    private ChildrenViewModel viewModel;

    private ChildrenNavigationListener navigationListener;

    private FragmentChildCalendarBinding binding;

    /**
     * Observer for the selected fiscal year; it only logs the class name and does not touch the
     * pickers.
     */
    private void onBirthdayLoaded(FiscalYearEntity fiscalYearEntity) {
        Timber.d(ChildBirthdayFragment.class.getSimpleName());
    }

    /**
     * Day picker listener that combines the new day with the current month and year picker values.
     * The fresh GregorianCalendar keeps the current time of day, since only year, month and day
     * are overwritten. Example: year 2010, month picker 3 and new day 15 give MONTH 2, which is 15
     * March 2010.
     */
    private void onDayChanged(NumberPicker numberPicker, int oldValue, int newValue) {
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.YEAR, binding.thirdPicker.getValue());
        calendar.set(Calendar.MONTH, binding.secondPicker.getValue() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, newValue);
        viewModel.setBirthDate(calendar.getTime());
    }

    /**
     * Works like onDayChanged, but the month comes from the event and the picker's 1–12 value is
     * shifted to Calendar's 0-based MONTH, so 12 becomes 11 (December).
     */
    private void onMonthChanged(NumberPicker numberPicker, int oldValue, int newValue) {
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.YEAR, binding.thirdPicker.getValue());
        calendar.set(Calendar.MONTH, newValue - 1);
        calendar.set(Calendar.DAY_OF_MONTH, binding.firstPicker.getValue());
        viewModel.setBirthDate(calendar.getTime());

    }

    /**
     * Year picker listener that takes the year from the event and the day and month from the other
     * two pickers.
     */
    private void onYearChanged(NumberPicker numberPicker, int oldValue, int newValue) {
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.YEAR, newValue);
        calendar.set(Calendar.MONTH, binding.secondPicker.getValue() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, binding.firstPicker.getValue());
        viewModel.setBirthDate(calendar.getTime());

    }

    /**
     * Observer for the name from getKind. A null or empty name picks the generic title and help
     * text, and any other name is formatted into label_help_child_born; the label is made visible
     * in both cases.
     */
    private void showChildName(String name) {
        if (name != null && name.length() > 0) {
            navigationListener.setTitle2(R.string.title_coredata_birthday);
            binding.firstLabel.setText(getString(R.string.label_help_child_born, name));
        }
        else {
            navigationListener.setTitle2(R.string.title_coredata_birthday_empty);
            binding.firstLabel.setText(R.string.label_help_child_born_no_name);
        }

        binding.firstLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Writes an observed birth date into the pickers, adding 1 to Calendar's 0-based month, and a
     * null date leaves them as they are. NumberPicker.setValue does not notify the change
     * listeners, so this does not feed back into setBirthDate.
     */
    private void setBirthdayFromDate(Date birthdayDate) {

        if (birthdayDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(birthdayDate);

            binding.thirdPicker.setValue(calendar.get(Calendar.YEAR));
            binding.secondPicker.setValue(calendar.get(Calendar.MONTH) + 1);
            binding.firstPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * Navigate to the year that belongs to the selected child
     * @param view the clicked lock button
     */
    private void onLockClicked(View view) {
        navigationListener.navigateToChildPage(viewModel.findYearIdOf(viewModel.getSelectedChild().getValue()));
    }

    /**
     * Runs on every fiscal year list emission. The menu rebuild makes onCreateOptionsMenu re-check
     * isYearActiveFor, and the overlay uses the same check for the selected child, so the two stay
     * in step.
     */
    private void updateLockState(List<FiscalYearEntity> fiscalYearEntities) {
        /* update the lock state in the toolbar */
        requireActivity().invalidateOptionsMenu();

        /* update the overlay */
        binding.lockedOverlay.setOverlayVisibility(viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()));

        /* the lock button navigates to the child's year */
        binding.lockedOverlay.setLockButtonClickListener(this::onLockClicked);
    }

    /**
     * The arguments bundle stays empty, because all state comes from the shared view model.
     */
    public static ChildBirthdayFragment newInstance() {
        ChildBirthdayFragment fragment = new ChildBirthdayFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows secondLabel with the selected fiscal year inserted into tax_check_child_data_details;
     * without a fiscal year, an empty string fills the placeholder.
     */
    private void showTaxCheckDetails() {
        binding.secondLabel.setVisibility(View.VISIBLE);

        if (viewModel.getSelectedFiscalYear().getValue() != null) {
            binding.secondLabel.setText(getString(R.string.tax_check_child_data_details, Integer.toString(viewModel.getSelectedFiscalYear().getValue().getYear())));
        }
        else {
            binding.secondLabel.setText(getString(R.string.tax_check_child_data_details, ""));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChildCalendarBinding.inflate(inflater, container, false);

        if (getActivity() != null) {
            viewModel = ChildrenActivity.obtainViewModel(getActivity());
            // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
            // fragment.
            setHasOptionsMenu(true);
            setRetainInstance(false);
        }

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here and set again only in onAttach when a context is passed in.
        navigationListener = null;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel.getSelectedFiscalYear().observe(getViewLifecycleOwner(), this::onBirthdayLoaded);

        binding.firstPicker.setMinValue(1);
        binding.firstPicker.setMaxValue(31);
        // With wrapping off, scrolling stops at the range ends instead of jumping from the maximum
        // back to the minimum.
        binding.firstPicker.setWrapSelectorWheel(false);
        /* update the birth date when the day changes */
        binding.firstPicker.setOnValueChangedListener((numberPicker, oldValue, newValue) ->
            onDayChanged(numberPicker, oldValue, newValue)
        );

        binding.secondPicker.setMinValue(1);
        binding.secondPicker.setMaxValue(12);
        // NumberPicker requires at least one displayed label per value in the 1–12 range, so the
        // month labels array must hold at least 12 entries.
        binding.secondPicker.setDisplayedValues(getResources().getStringArray(R.array.mcv_monthLabels));
        binding.secondPicker.setWrapSelectorWheel(false);
        /* update the birth date when the month changes */
        binding.secondPicker.setOnValueChangedListener((numberPicker, oldValue, newValue) ->
            onMonthChanged(numberPicker, oldValue, newValue)
        );

        // The year range starts 100 years before AppConstants.YEAR_2020 and ends at the selected
        // fiscal year. The maximum is set before the value because NumberPicker clamps setValue to
        // its range. Example: fiscal year 2023 gives a maximum of 2023 and an initial year of 2006
        // (2023 − 17); with no fiscal year, the maximum is YEAR_2020 and the start value is 2000.
        binding.thirdPicker.setMinValue(AppConstants.YEAR_2020 - 100);
        if (viewModel.getSelectedFiscalYear().getValue() != null) {
            binding.thirdPicker.setMaxValue(viewModel.getSelectedFiscalYear().getValue().getYear());
            binding.thirdPicker.setValue(viewModel.getSelectedFiscalYear().getValue().getYear() - 17);
        }
        else {
            binding.thirdPicker.setMaxValue(AppConstants.YEAR_2020);
            binding.thirdPicker.setValue(2000);
        }
        binding.thirdPicker.setWrapSelectorWheel(false);
        /* update the birth date when the year changes */
        binding.thirdPicker.setOnValueChangedListener((numberPicker, oldValue, newValue) ->
            onYearChanged(numberPicker, oldValue, newValue)
        );

        viewModel.getKind().observe(getViewLifecycleOwner(), this::showChildName);

        // Hides the host's navigation while this page is shown.
        navigationListener.setNavigationVisible(false);

        // Registered after all picker ranges are set, so a stored date is written into pickers
        // that already have their limits.
        viewModel.getBirthDate().observe(getViewLifecycleOwner(), this::setBirthdayFromDate);

        /* show the tax check hint while no birth date is set */
        if (viewModel.getSelectedYear() == 4 &&
                viewModel.getBirthDate().getValue() == null) {
            showTaxCheckDetails();
        }

        viewModel.getFiscalYears().observe(getViewLifecycleOwner(), this::updateLockState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any context that does not implement ChildrenNavigationListener fails at once with a
        // RuntimeException.
        if (context instanceof ChildrenNavigationListener) {
            navigationListener = (ChildrenNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ChildrenNavigationListener");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes any items already in the menu, so only the single action inflated below remains.
        menu.clear();

        final int actionId;

        // Selected years 1, 2 and 3 get a continue action and every other value gets a save
        // action; onOptionsItemSelected handles both ids.
        if (viewModel.getSelectedYear() == 1 ||
                viewModel.getSelectedYear() == 2 ||
                viewModel.getSelectedYear() == 3) {
            inflater.inflate(R.menu.menu_continue, menu);
            actionId = R.id.action_continue;
        } else {
            inflater.inflate(R.menu.menu_save, menu);
            actionId = R.id.action_save;
        }

        MenuItem item = menu.findItem(actionId);
        // The action is disabled while isYearActiveFor is true for the selected child, the same
        // condition that shows the lock overlay.
        if (viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()) && item != null) {
            item.setEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both actions rebuild the date from the three pickers, so what is stored is exactly what
        // the pickers show.
        Calendar calendar = new GregorianCalendar();
        switch (item.getItemId()) {
            case R.id.action_save:

                calendar.set(Calendar.YEAR, binding.thirdPicker.getValue());
                calendar.set(Calendar.MONTH, binding.secondPicker.getValue() - 1);
                calendar.set(Calendar.DAY_OF_MONTH, binding.firstPicker.getValue());

                // If DateUtils.isBeforeEndOfDay accepts the date, it is stored and the child is
                // saved; otherwise an alert with check_birthday_not_in_future is shown and nothing
                // is stored.
                if (DateUtils.isBeforeEndOfDay(calendar))
                {
                    viewModel.setBirthDate(calendar.getTime());
                    //save the new entry
                    viewModel.saveChild();
                    // After saving, years 1–3 move on to the next step, and any other year reports
                    // the save to the host.
                    if (viewModel.getSelectedYear() == 1 ||
                            viewModel.getSelectedYear() == 2 ||
                            viewModel.getSelectedYear() == 3) {
                        navigationListener.showNextStep();
                    }
                    else {
                        navigationListener.onSaveClicked();
                    }
                }
                else {
                    new AlertDialog.Builder(getContext(), R.style.AppTheme_Dialog)
                            .setMessage(R.string.check_birthday_not_in_future)
                            .setPositiveButton(R.string.btn_ok, null)
                            .show();
                }

                return true;

            case R.id.action_continue:
                calendar.set(Calendar.YEAR, binding.thirdPicker.getValue());
                calendar.set(Calendar.MONTH, binding.secondPicker.getValue() - 1);
                calendar.set(Calendar.DAY_OF_MONTH, binding.firstPicker.getValue());

                if (DateUtils.isBeforeEndOfDay(calendar))
                {
                    viewModel.setBirthDate(calendar.getTime());
                    // Continue stores the birth date in the view model but does not call
                    // saveChild.
                    navigationListener.showNextStep();
                }
                else {
                    new AlertDialog.Builder(getContext(), R.style.AppTheme_Dialog)
                            .setMessage(R.string.check_birthday_not_in_future)
                            .setPositiveButton(R.string.btn_ok, null)
                            .show();
                }

                return true;
        }

        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
