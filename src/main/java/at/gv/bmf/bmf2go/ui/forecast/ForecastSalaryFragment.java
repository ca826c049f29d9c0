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

import l.a.a_2;

/**
 * Salary entry screen of the forecast flow. It shares ForecastViewModel with ForecastFragment and
 * shows a lock overlay for flagged users.
 */
public class ForecastSalaryFragment extends ShareFragment {

    public static final String TAG = ForecastSalaryFragment.class.getSimpleName();


    private ForecastSalaryBinding binding;
    private ForecastViewModel viewModel;
    private ForecastNavigationListener navigationListener;

    private void onLockButtonClick(View view) {
        navigationListener.openTaxReturn(viewModel.getYearForUser(viewModel.getSelectedUser().e()));
    }

    /**
     * Invalidating the menu makes D0 run again, so the menu item follows the user's current flag.
     */
    private void bindLock(UserEntity userEntity) {
        A1().invalidateOptionsMenu();
        binding.lockView.setOverlayVisibility(viewModel.hasFlagForUser(userEntity));
        binding.lockView.setLockButtonClickListener(view -> onLockButtonClick(view));
    }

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
     * The input is rewritten only when its value differs, so a value echoed back from
     * salaryChangeListener does not trigger setValue again. A null salary resets both the model
     * and the input to countChildren().
     */
    private void onSalaryChanged(Integer salary) {
        if (salary != null) {
            a_2.f("Salary : %s", salary.toString());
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
     * The weak reference keeps the delayed post from holding the view after teardown. A flagged
     * user gets no focus and no keyboard.
     */
    private void focusSalaryField(WeakReference<NumberEditText> editTextRef) {
        EditText editText = editTextRef.get();
        androidx.fragment.app.d_2 activity = u();
        if (editText != null && activity != null) {
            if (!viewModel.hasFlagForUser(viewModel.getSelectedUser().e())) {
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
     * The new user is saved before either branch. The child dialog is skipped once 15 children
     * exist, matching the limit in ForecastFragment.
     */
    private void onLaterClick(DialogInterface dialog, int which) {
        viewModel.saveNewUser();
        if (viewModel.getChildrenList().e() != null && viewModel.getChildrenList().e().size() >= 15) {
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
        forecastFragment.H1(new Bundle());
        return forecastFragment;
    }

    private void showChildDialog() {
        new androidx.appcompat.app.d_2.a_2(B1(), R.style.AppTheme_Dialog).q(R.string.title_child)
                .h(R.string.dialog_child_forecast).m(R.string.coredata_add_child,
                        (dialog, which) -> onAddChildConfirmed(dialog, which))
                .j(R.string.btn_done, (dialog, which) -> onDoneClick(dialog, which)).t();
    }

    private void showOccupationGroupDialog() {
        new androidx.appcompat.app.d_2.a_2(B1(), R.style.AppTheme_Dialog).q(R.string.dialog_occupation_group_title)
                .h(R.string.dialog_occupation_group_message).m(R.string.btn_later,
                        (dialog, which) -> onLaterClick(dialog, which)).j(R.string.btn_occupation_group,
                        (dialog, which) -> onActivateOccupationGroup(dialog, which)).t();
    }

    @Override
    public void D0(Menu menu, MenuInflater inflater) {
        super.D0(menu, inflater);
        // Clearing first keeps the busy and idle menus from stacking when the menu is rebuilt. The
        // item may be absent, hence the null check.
        menu.clear();
        int menuResId = R.id.action_activate;
        if (viewModel.isBusy()) {
            menuResId = R.id.action_save;
            inflater.inflate(R.menu.menu_save, menu);
        } else {
            inflater.inflate(R.menu.menu_forecast, menu);
        }
        MenuItem item = menu.findItem(menuResId);
        if (viewModel.hasFlagForUser(viewModel.getSelectedUser().e())) {
            if (item != null) {
                item.setEnabled(false);
            }
        }
    }

    @Override
    public View E0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ForecastSalaryBinding.inflate(inflater, container, false);

        if (u() != null) {
            viewModel = ForecastActivity.obtainViewModel(u());
            I1(true);
            P1(false);
        }
        binding.salaryInput.setHint(R.string.label_forecast_salary_placeholder);
        binding.salaryText.setText(R.string.label_forecast_salary_text);
        return binding.D();
    }

    @Override
    public void H0() {
        super.H0();
        viewModel.getChildrenList().n(this);
    }

    @Override
    public void I0() {
        super.I0();
        navigationListener = null;
    }

    @Override
    public boolean O0(MenuItem aItem) {
        switch (aItem.getItemId()) {
            case R.id.action_save:
                viewModel.saveSelection();
                navigationListener.clearBackStack();
                return true;
            case R.id.action_activate:
                // saveSelection runs before every branch. After that, the first matching case
                // wins: noChildren explicitly false, then a missing occupation group, then 15
                // children, then the child dialog.
                viewModel.saveSelection();
                if (viewModel.getNoChildren().e() != null && viewModel.getNoChildren().e() == false) {
                    navigationListener.clearBackStack();
                } else if (viewModel.getSelectedUser().e() != null
                        && viewModel.getSelectedUser().e().getOccupationGroupId() == null
                        && !AppConstants.TWO.equals(viewModel.getSelectedUser().e().getOccupation())) {
                    // Occupation group missing and the user is not retired
                    showOccupationGroupDialog();
                } else if (viewModel.getChildrenList().e() != null && viewModel.getChildrenList().e().size() >= 15) {
                    navigationListener.navigateUp();
                } else {
                    showChildDialog();
                }
                return true;
        }
        return super.O0(aItem);
    }

    @Override
    public void Q0() {
        super.Q0();
        // The listener is removed while paused so programmatic value changes do not reach the
        // model; V0 attaches it again.
        binding.salaryInput.setValueChangedListener(null);
        KeyboardHelper.hideKeyboard(u(), e0());
    }

    @Override
    public void V0() {
        super.V0();
        binding.salaryInput.setValueChangedListener(salaryChangeListener);
        final WeakReference<NumberEditText> editTextRef = new WeakReference<>(binding.salaryInput);
        binding.salaryInput.postDelayed(() -> focusSalaryField(editTextRef), 200);
    }

    @Override
    @SuppressLint("SetTextI18n") public void u0(Bundle savedInstanceState) {
        super.u0(savedInstanceState);
        viewModel.getChildrenList().h(this, summary -> {

        });
        viewModel.getSelectedUser().h(this, summary -> bindLock(summary));
        viewModel.getSalary().h(this, value -> onSalaryChanged(value));
        navigationListener.setToolbarTitle(
                viewModel.isBusy() ? R.string.label_forecast_salary_placeholder : R.string.title_forecast);
        navigationListener.setNavigationIconEnabled(false);
    }

    @Override
    public void x0(Context context) {
        super.x0(context);
        if (context instanceof ForecastNavigationListener) {
            navigationListener = (ForecastNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ForecastNavigationListener");
        }
    }


}
