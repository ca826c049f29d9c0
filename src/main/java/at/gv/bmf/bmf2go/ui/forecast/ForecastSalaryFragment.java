/*
 * Salary entry screen that shares ForecastViewModel with the forecast overview. While resumed,
 * edits in the number field are written to the view model through setChildren, and the view
 * model's getChildren value is mirrored back into the field. A lock overlay and the options menu
 * item follow hasFlagForUser for the selected user. The menu is menu_save when the view model is
 * busy and menu_forecast otherwise; each item saves the selection, then clears the back stack,
 * navigates up, or opens occupation group or child dialogs.
 */
package at.gv.bmf.bmf2go.ui.forecast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.ForecastSalaryBinding;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

import java.lang.ref.WeakReference;
import java.util.List;

import timber.log.Timber;

public class ForecastSalaryFragment extends ShareFragment {

    public static final String TAG = ForecastSalaryFragment.class.getSimpleName();


    private ForecastSalaryBinding binding;
    private ForecastViewModel viewModel;
    private ForecastNavigationListener navigationListener;

    private void onLockButtonClick(View view) {
        // Opens the tax return for the year the view model returns for the currently selected
        // user.
        navigationListener.openTaxReturn(viewModel.getYearForUser(viewModel.getSelectedUser().getValue()));
    }

    /**
     * Invalidating the menu makes onCreateOptionsMenu run again, so the menu item follows the user's current flag.
     */
    private void bindLock(UserEntity userEntity) {
        requireActivity().invalidateOptionsMenu();
        // The overlay follows the flag for the emitted user, and the lock button listener is set
        // again on every emission.
        binding.lockView.setOverlayVisibility(viewModel.hasFlagForUser(userEntity));
        binding.lockView.setLockButtonClickListener(view -> onLockButtonClick(view));
    }

    /**
     * Attached only between onResume and onPause. The sign callback is ignored; each new value
     * goes to setChildren.
     */
    private final NumberEditText.ValueChangeListener salaryChangeListener = new NumberEditText.ValueChangeListener() {
        @Override
        public void onNegativeChanged(boolean negative) {

        }

        @Override
        public void onValueChanged(int value) {
            viewModel.setChildren(value);
        }
    };

    /**
     * A non-null value is copied into the field only when it differs, so an equal value leaves the
     * field untouched. For null, countChildren is used: if the field shows 0 and countChildren is
     * 2, the view model and the field are both set to 2.
     */
    private void onSalaryChanged(Integer salary) {
        if (salary != null) {
            Timber.i("Salary : %s", salary.toString());
            if (binding.salaryInput.getValue() != salary.intValue()) {
                binding.salaryInput.setValue(salary);
            }
        } else {
            if (binding.salaryInput.getValue() != viewModel.countChildren()) {
                viewModel.setChildren(viewModel.countChildren());
                binding.salaryInput.setValue(viewModel.countChildren());
            }
        }
    }

    /**
     * The weak reference keeps the delayed runnable from holding the field. Focus and the keyboard
     * are skipped when the field or activity is gone, or when the selected user is flagged.
     */
    private void focusSalaryField(WeakReference<NumberEditText> editTextRef) {
        EditText editText = editTextRef.get();
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (editText != null && activity != null) {
            if (!viewModel.hasFlagForUser(viewModel.getSelectedUser().getValue())) {
                editText.requestFocus();
                editText.setSelection(editText.length());
                KeyboardHelper.showKeyboard(activity, editText);
            }
        }
    }

    private void onAddChildConfirmed(DialogInterface dialog, int which) {
        navigationListener.openChildren();
    }

    private void onDoneClick(DialogInterface dialog, int which) {
        navigationListener.navigateUp();
    }

    /**
     * After saving, reaching 15 or more children ends the flow by navigating up; otherwise the
     * child dialog offers adding one.
     */
    private void onLaterClick(DialogInterface dialog, int which) {
        viewModel.saveNewUser();
        if (viewModel.getChildrenList().getValue() != null && viewModel.getChildrenList().getValue().size() >= 15) {
            navigationListener.navigateUp();
        } else {
            showChildDialog();
        }
    }

    private void onActivateOccupationGroup(DialogInterface dialog, int which) {
        navigationListener.openUserEdit(4);
    }

    public static ForecastSalaryFragment newInstance() {
        ForecastSalaryFragment forecastFragment = new ForecastSalaryFragment();
        forecastFragment.setArguments(new Bundle());
        return forecastFragment;
    }

    private void showChildDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog).setTitle(R.string.title_child)
                .setMessage(R.string.dialog_child_forecast).setPositiveButton(R.string.coredata_add_child,
                        (dialog, which) -> onAddChildConfirmed(dialog, which))
                .setNegativeButton(R.string.btn_done, (dialog, which) -> onDoneClick(dialog, which)).show();
    }

    private void showOccupationGroupDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog).setTitle(R.string.dialog_occupation_group_title)
                .setMessage(R.string.dialog_occupation_group_message).setPositiveButton(R.string.btn_later,
                        (dialog, which) -> onLaterClick(dialog, which)).setNegativeButton(R.string.btn_occupation_group,
                        (dialog, which) -> onActivateOccupationGroup(dialog, which)).show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared before inflating, so the menus for busy and not busy never appear
        // together after invalidateOptionsMenu.
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        int menuResId = R.id.action_activate;
        if (viewModel.isBusy()) {
            menuResId = R.id.action_save;
            inflater.inflate(R.menu.menu_save, menu);
        } else {
            inflater.inflate(R.menu.menu_forecast, menu);
        }
        // findItem returns null when the inflated menu has no item with this id; the null check
        // keeps that case from failing. The item is disabled only while the selected user is
        // flagged.
        MenuItem item = menu.findItem(menuResId);
        if (viewModel.hasFlagForUser(viewModel.getSelectedUser().getValue())) {
            if (item != null) {
                item.setEnabled(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ForecastSalaryBinding.inflate(inflater, container, false);

        if (getActivity() != null) {
            viewModel = ForecastActivity.obtainViewModel(getActivity());
            setHasOptionsMenu(true);
            setRetainInstance(false);
        }
        binding.salaryInput.setHint(R.string.label_forecast_salary_placeholder);
        binding.salaryText.setText(R.string.label_forecast_salary_text);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the children list observer uses the fragment itself as its owner, so it is removed
        // here by hand; the other observers end with the view lifecycle.
        viewModel.getChildrenList().removeObservers(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem aItem) {
        switch (aItem.getItemId()) {
            case R.id.action_save:
                viewModel.saveSelection();
                navigationListener.clearBackStack();
                return true;
            case R.id.action_activate:
                viewModel.saveSelection();
                // Only an explicit false ends the flow at once; a null or true value goes on
                // through the occupation group and child limit checks, in that order.
                if (viewModel.getNoChildren().getValue() != null && viewModel.getNoChildren().getValue() == false) {
                    navigationListener.clearBackStack();
                } else if (viewModel.getSelectedUser().getValue() != null
                        && viewModel.getSelectedUser().getValue().getOccupationGroupId() == null
                        && !AppConstants.TWO.equals(viewModel.getSelectedUser().getValue().getOccupation())) {
                    // Occupation group missing and the user is not retired
                    showOccupationGroupDialog();
                } else if (viewModel.getChildrenList().getValue() != null && viewModel.getChildrenList().getValue().size() >= 15) {
                    navigationListener.navigateUp();
                } else {
                    showChildDialog();
                }
                return true;
        }
        return super.onOptionsItemSelected(aItem);
    }

    @Override
    public void onPause() {
        // onPause removes the value listener here and onResume attaches it again, so it is active
        // only between them.
        super.onPause();
        // The listener is removed while paused so programmatic value changes do not reach the
        // model; onResume attaches it again.
        binding.salaryInput.setValueChangedListener(null);
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.salaryInput.setValueChangedListener(salaryChangeListener);
        final WeakReference<NumberEditText> editTextRef = new WeakReference<>(binding.salaryInput);
        // Focus is requested 200 ms after resume through focusSalaryField, which checks again that
        // the field and activity still exist.
        binding.salaryInput.postDelayed(() -> focusSalaryField(editTextRef), 200);
    }

    @Override
    @SuppressLint("SetTextI18n") public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This observer is registered with the fragment as owner, not the view lifecycle, which is
        // why onDestroyView removes it.
        viewModel.getChildrenList().observe(this, summary -> {

        });
        viewModel.getSelectedUser().observe(getViewLifecycleOwner(), summary -> bindLock(summary));
        viewModel.getChildren().observe(getViewLifecycleOwner(), value -> onSalaryChanged(value));
        navigationListener.setToolbarTitle(
                viewModel.isBusy() ? R.string.label_forecast_salary_placeholder : R.string.title_forecast);
        navigationListener.setNavigationIconEnabled(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws if the host context does not implement ForecastNavigationListener; onDetach sets
        // the listener back to null.
        if (context instanceof ForecastNavigationListener) {
            navigationListener = (ForecastNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ForecastNavigationListener");
        }
    }


}
