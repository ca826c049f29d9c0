package at.gv.bmf.bmf2go.ui.coredata.user;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.UserDurationBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearSettingsEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import org.apache.commons.lang3.time.DateUtils;

import java.util.Calendar;

/**
 * Fragment for user occupationGroup period selection, used by {@link UserActivity}.
 */
public class OccupationDurationFragment extends ShareFragment {
    /**
     * Unique tag for fragment identification.
     */
    public static final String TAG = OccupationDurationFragment.class.getSimpleName();

    /**
     * Main layout binding.
     */
    private UserDurationBinding binding;

    /**
     * User activity listener.
     */
    private UserNavigationListener navigationListener;

    /**
     * ViewModel connected to root activity.
     */
    private UserViewModel viewModel;


    /**
     * Callback triggered when the user clicks on lock button.
     * @param view clicked button
     */
    private void onLockClick(View view) {
        navigationListener.openLockScreen(viewModel.getFiscalYearEntryCount(viewModel.getUser().getValue()));
    }

    /**
     * Updates UI if the data is locked.
     * @param user persisted user.
     */
    private void updateLockState(final UserEntity user) {
        // Rebuilds the options menu so the continue item's enabled state follows the new lock flag.
        requireActivity().invalidateOptionsMenu();
        binding.overlay.setOverlayVisibility(viewModel.isFiscalYearFlagged(user));
        binding.overlay.setLockButtonClickListener(this::onLockClick);
    }

    /**
     * Callback triggered when the displayed user details are confirmed, but not changed.
     * @param settings persisted fiscal year settings
     * @param view clicked view
     */
    private void onConfirmNoChange(final FiscalYearSettingsEntity settings, final View view) {
        // Setting both hide flags keeps showPreviousUser from showing the card again once the
        // settings are saved. The card is also hidden right away.
        settings.setHideUserOccupationGroupFromHint(true);
        settings.setHideUserOccupationGroupToHint(true);
        binding.summary.container.setVisibility(View.GONE);
        viewModel.saveFiscalYearSettings();
    }

    /**
     * Callback triggered when the user chooses to adjust the displayed duration.
     * @param settings persisted fiscal year settings
     * @param user displayed user
     * @param view clicked view
     */
    private void onConfirmChange(final FiscalYearSettingsEntity settings, final UserEntity user, final View view) {
        settings.setHideUserOccupationGroupFromHint(true);
        settings.setHideUserOccupationGroupToHint(true);
        binding.summary.container.setVisibility(View.GONE);
        // Only the year is replaced by the selected fiscal year; the other calendar fields stay.
        // For example, a date in March of the earlier year becomes March of the selected year.
        final Calendar fromCalendar = DateUtils.toCalendar(user.getOccupationGroupFrom());
        // use selected fiscal year in dates
        if (viewModel.getSelectedFiscalYear().getValue() != null) {
            fromCalendar.set(Calendar.YEAR, viewModel.getSelectedFiscalYear().getValue().getYear());
        }
        // A missing end date falls back to the current time before its year is replaced.
        final Calendar toCalendar = user.getOccupationGroupTo() != null
                ? DateUtils.toCalendar(user.getOccupationGroupTo()) : Calendar.getInstance();
        // use selected fiscal year in dates
        if (viewModel.getSelectedFiscalYear().getValue() != null) {
            toCalendar.set(Calendar.YEAR, viewModel.getSelectedFiscalYear().getValue().getYear());
        }
        viewModel.getStartDate().setValue(fromCalendar.getTime());
        viewModel.getEndDate().setValue(toCalendar.getTime());
        // The new dates count as unconfirmed. Unchecking the toggle also fires onCheckedChanged,
        // which writes false again.
        viewModel.getDatesValid().setValue(false);
        binding.toggle.setChecked(false);
    }

    /**
     * Updates UI with user details from previous fiscal year.
     *
     * @param settings persisted fiscal year settings
     */
    private void showPreviousUser(final FiscalYearSettingsEntity settings) {
        // Either hide flag hides the card and returns before the buttons get listeners.
        if (settings == null || settings.isHideUserOccupationGroupFromHint() || settings.isHideUserOccupationGroupToHint()) {
            binding.summary.container.setVisibility(View.GONE);
            return;
        }
        final UserEntity user = viewModel.getUserByFiscalYear().getValue();
        if (user != null) {
            // The card shows only when both dates exist, but the buttons are wired either way.
            if (user.getOccupationGroupFrom() != null && user.getOccupationGroupTo() != null) {
                binding.summary.value1.setText(getString(R.string.label_user_occupation_description_last_year,
                        user.getOccupationGroupFrom(), user.getOccupationGroupTo()));
                binding.summary.container.setVisibility(View.VISIBLE);
            } else {
                binding.summary.container.setVisibility(View.GONE);
            }
            binding.summary.label1.setOnClickListener(view -> onConfirmNoChange(settings, view));
            binding.summary.label2.setOnClickListener(view -> onConfirmChange(settings, user, view));
        } else {
            timber.log.Timber.d("No previous user found!");
        }
    }

    /**
     * Handler for toggle button change.
     *
     * @param button toggled button
     * @param isChecked state of toggle
     */
    private void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
        // update view model state
        viewModel.getDatesValid().setValue(isChecked);
    }

    /**
     * Creates new occupationGroup duration fragment instance outside activity lifecycle.
     *
     * @return fragment object to use in view navigation
     */
    public static OccupationDurationFragment newInstance() {
        // No arguments bundle is set.
        return new OccupationDurationFragment();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        // Add menu items
        inflater.inflate(R.menu.menu_continue, menu);
        final MenuItem item = menu.findItem(R.id.action_continue);
        // A flagged fiscal year disables continue. findItem may return null.
        if (viewModel.isFiscalYearFlagged(viewModel.getUser().getValue()) && item != null) {
            item.setEnabled(false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = UserDurationBinding.inflate(inflater, container, false);
        viewModel = UserActivity.obtainViewModel(requireActivity());
        // update title
        if (viewModel.getSelectedFiscalYear().getValue() != null && viewModel.getSelectedChild().getValue() != null) {
            binding.toggle.setText(getString(R.string.label_occupation_group_duration,
                    viewModel.getSelectedFiscalYear().getValue().getYear(), viewModel.getSelectedChild().getValue().getName()));
        }
        // The stored state is restored before the listener is attached, so restoring it does not
        // write back to the view model.
        if (viewModel.getDatesValid().getValue() != null) {
            binding.toggle.setChecked(viewModel.getDatesValid().getValue());
        }
        binding.toggle.setOnCheckedChangeListener(this::onCheckedChanged);
        // Set up options menu
        setHasOptionsMenu(true);
        setRetainInstance(false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // prevent listener leakage on detach
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_continue) {
            // A checked toggle clears the start and end dates and moves on. An unchecked toggle
            // returns to the previous section.
            if (binding.toggle.isChecked()) {
                viewModel.getStartDate().setValue(null);
                viewModel.getEndDate().setValue(null);
                navigationListener.showNextSection();
            } else {
                navigationListener.showPreviousSection();
            }
            return true;
        }

        // Unhandled result, pass on up if possible
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle outState) {
        super.onActivityCreated(outState);
        viewModel.getUser().observe(getViewLifecycleOwner(), this::updateLockState);
        // showPreviousUser reads this value with getValue(). It runs on settings changes, not on
        // changes of this user.
        viewModel.getUserByFiscalYear().observe(getViewLifecycleOwner(), user -> {
            if (user == null) {
                timber.log.Timber.d("previous User is null");
            }
        });
        viewModel.getFiscalYearSettings().observe(getViewLifecycleOwner(), this::showPreviousUser);
        navigationListener.setTitle3(R.string.duration);
        navigationListener.setHomeButtonVisible(false);
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        if (!(context instanceof UserNavigationListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement UserNavigationListener");
        }
        navigationListener = (UserNavigationListener) context;
    }
}
