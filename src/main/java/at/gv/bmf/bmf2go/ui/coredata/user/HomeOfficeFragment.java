/*
 * Lets the user switch a home office option on or off for the selected fiscal year and save the
 * user. onCreateView inflates the binding and attaches the activity's view model to it.
 * onCreateOptionsMenu builds a save item that stays hidden until the switch is toggled, and only
 * then attaches the switch listener. onActivityCreated observes the user (lock overlay and save
 * enabling) and the fiscal year (switch label), then sets the initial switch state from the user's
 * home office minimum flag. Toggling writes through viewModel.setTaxable and warns when the option
 * is turned off. Saving routes either to a success screen or to the next step, depending on
 * getCounter.
 */
package at.gv.bmf.bmf2go.ui.coredata.user;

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
import android.widget.CompoundButton;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.UserHomeOfficeBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;

import timber.log.Timber;

public class HomeOfficeFragment extends ShareFragment {

    public static final String TAG = HomeOfficeFragment.class.getSimpleName();
    private UserNavigationListener navigationListener;
    private UserFormViewModel viewModel;
    private UserHomeOfficeBinding binding;
    /**
     * Set in onCreateOptionsMenu; stays null until the menu is built, which is why each use checks
     * for null.
     */
    private MenuItem saveMenuItem;

    /**
     * Passes the entry count the view model computes for the current user to the lock screen.
     */
    private void onLockButtonClick(View v) {
        navigationListener.openLockScreen(viewModel.getFiscalYearEntryCount(viewModel.getUser().getValue()));
    }

    /**
     * Save is disabled while the fiscal year is flagged, and the overlay shows in that case. The
     * lock click listener is re-set on every user update.
     */
    private void updateUser(UserEntity user) {
        if (saveMenuItem != null) {
            saveMenuItem.setEnabled(!viewModel.isFiscalYearFlagged(viewModel.getUser().getValue()));
        }

        binding.lockedOverlay.setOverlayVisibility(viewModel.isFiscalYearFlagged(user));
        binding.lockedOverlay.setLockButtonClickListener(this::onLockButtonClick);
    }

    /**
     * A null fiscal year leaves the previous switch label in place.
     */
    private void updateHomeOfficeDays(FiscalYearEntity fiscalYearEntity) {
        if (fiscalYearEntity != null) {
            binding.homeOfficeSwitch.setText(getString(R.string.label_switch_home_office, fiscalYearEntity.getYear()));
        }
    }

    /**
     * Any toggle, on or off, reveals the save item, because the stored value may now differ.
     */
    private void onHomeOfficeToggled(CompoundButton buttonView, boolean isChecked) {
        if (saveMenuItem != null) {
            saveMenuItem.setVisible(true);
        }

        viewModel.setTaxable(isChecked);

        // Only switching off shows the alert; switching on is silent.
        if (!isChecked) {
            showHomeOfficeAlert();
        }
    }

    public static HomeOfficeFragment newInstance() {
        HomeOfficeFragment homeOfficeFragment = new HomeOfficeFragment();
        // An empty Bundle is set so getArguments() is non-null for this fragment.
        homeOfficeFragment.setArguments(new Bundle());
        return homeOfficeFragment;
    }

    private void showHomeOfficeAlert() {
        // The null positive-button listener makes OK simply dismiss the dialog.
        new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                .setTitle(R.string.label_switch_home_office_alert_title)
                .setMessage(R.string.label_switch_home_office_alert)
                .setPositiveButton(R.string.btn_ok, null)
                .show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.clear();
        inflater.inflate(R.menu.menu_save, menu);
        // Takes the first item of menu_save as the save item, so the item order in that menu
        // matters.
        saveMenuItem = menu.getItem(0);
        saveMenuItem.setVisible(false);

        // The checked-change listener is attached only here. A setChecked call made before the
        // menu is built therefore does not reach onHomeOfficeToggled or setTaxable.
        binding.homeOfficeSwitch.setOnCheckedChangeListener(this::onHomeOfficeToggled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        binding = UserHomeOfficeBinding.inflate(inflater, container, false);

        // viewModel and the options menu are set up only when an activity is present. The
        // observers in onActivityCreated rely on viewModel being assigned here.
        if (getActivity() != null) {
            viewModel = UserActivity.obtainViewModel(getActivity());
            binding.setUser(viewModel);
            setHasOptionsMenu(true);
            setRetainInstance(false);
        }

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            viewModel.saveUser();

            // When getCounter returns 12 the flow ends with the save success screen; any other
            // value continues to the next step.
            if (viewModel.getCounter() == 12) {
                navigationListener.showSaveSuccess();
            } else {
                navigationListener.showNextStep();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This observer only logs; the switch state is not driven by getTaxable.
        viewModel.getTaxable().observe(this.getViewLifecycleOwner(), isChecked ->
                Timber.d("Home office!"));

        viewModel.getUser()
                .observe(this.getViewLifecycleOwner(), this::updateUser);

        viewModel.getSelectedFiscalYear()
                .observe(this.getViewLifecycleOwner(), this::updateHomeOfficeDays);

        UserEntity user = viewModel.getUser().getValue();

        // Null-safe read of the boxed flag: a null user or a null home office minimum both give an
        // unchecked switch. Only Boolean.TRUE checks it.
        boolean toggleHomeOffice = user != null && user.getHomeOfficeMinimum() != null && user.getHomeOfficeMinimum();
        binding.homeOfficeSwitch.setChecked(toggleHomeOffice);

        navigationListener.setTitle3(R.string.label_user_data_home_office);
        navigationListener.setHomeButtonVisible(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof UserNavigationListener) {
            navigationListener = (UserNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() +
                    " must implement UserNavigationListener");
        }
    }
}
