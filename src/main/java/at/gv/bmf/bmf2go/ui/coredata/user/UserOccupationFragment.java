/*
 * Lets the user pick one of three employment options, shown as tappable rows with radio buttons,
 * stores the pick in the shared user view model and saves it from the options menu. A row tap only
 * clears the buttons and sets the employment status; the employment status observer then checks
 * the matching button, so the checked state always follows the view model. The host activity must
 * implement UserNavigationListener, which handles the title, the lock screen and the navigation
 * after saving.
 */
package at.gv.bmf.bmf2go.ui.coredata.user;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.gv.bmf.bmf2go.OccupationType;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.UserOccupationFragmentBinding;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;

public class UserOccupationFragment extends ShareFragment {

    private static final String TAG = UserOccupationFragment.class.getSimpleName();
    public static final String CLASS_NAME = UserOccupationFragment.class.getSimpleName();

    private UserOccupationFragmentBinding binding;
    private UserViewModel userViewModel;

    private UserNavigationListener navigationListener;

    public UserOccupationFragment() {
    }

    public static UserOccupationFragment newInstance() {
        UserOccupationFragment fragment = new UserOccupationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called before each check, so only the one button chosen afterwards stays checked.
     */
    private void clearRadioButtons() {
        binding.optionOne.setChecked(false);
        binding.optionThree.setChecked(false);
        binding.optionTwo.setChecked(false);
    }

    private void onLockButtonClicked(View view) {
        navigationListener.openLockScreen(userViewModel.getFiscalYearEntryCount(userViewModel.getUser().getValue()));
    }

    /**
     * Invalidating the menu reruns onCreateOptionsMenu, which recomputes whether save is enabled
     * for the emitted user.
     */
    private void updateLockOverlay(UserEntity user){
        requireActivity().invalidateOptionsMenu();
        binding.lockedOverlay.setOverlayVisibility(userViewModel.isFiscalYearFlagged(user));
        binding.lockedOverlay.setLockButtonClickListener(this::onLockButtonClicked);
    }

    /**
     * A status of 2 checks optionTwo, 1 checks optionThree, and any other value checks optionOne;
     * null leaves the buttons unchanged.
     */
    private void updateOccupationSelection(Integer result){
        if(result != null){
            switch (result){
                case 2:
                    clearRadioButtons();
                    binding.optionTwo.setChecked(true);
                    break;

                case 1:
                    clearRadioButtons();
                    binding.optionThree.setChecked(true);
                    break;

                default:
                    clearRadioButtons();
                    binding.optionOne.setChecked(true);
                    break;

            }
        }
    }

    /**
     * The handlers are named by position: layoutThree's handler sets OPTION_THREE, and layoutTwo's
     * sets OPTION_TWO.
     */
    private void onFirstOptionClicked(View view){
        clearRadioButtons();
        userViewModel.setEmploymentStatus(OccupationType.OPTION_ONE);
    }

    private void onSecondOptionClicked(View view){
        clearRadioButtons();
        userViewModel.setEmploymentStatus(OccupationType.OPTION_THREE);
    }

    private void onThirdOptionClicked(View view){
        clearRadioButtons();
        userViewModel.setEmploymentStatus(OccupationType.OPTION_TWO);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_save, menu);

        // Save is disabled while the current user's fiscal year is flagged.
        MenuItem saveMenuItem = menu.findItem(R.id.action_save);
        if(userViewModel.isFiscalYearFlagged(userViewModel.getUser().getValue()) && saveMenuItem != null){
            saveMenuItem.setEnabled(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view model and menu setup need an attached activity, but the row listeners are set
        // either way.
        binding = UserOccupationFragmentBinding.inflate(inflater, container, false);

        if (getActivity() != null) {
            userViewModel = UserActivity.obtainViewModel(getActivity());
            setHasOptionsMenu(true);
            setRetainInstance(false);
        }

        binding.layoutOne.setOnClickListener(this::onFirstOptionClicked);
        binding.layoutThree.setOnClickListener(this::onSecondOptionClicked);
        binding.layoutTwo.setOnClickListener(this::onThirdOptionClicked);

        // Makes onCreateOptionsMenu run again now that userViewModel is set.
        getActivity().invalidateOptionsMenu();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        userViewModel.getEmploymentStatus().removeObservers(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // A counter of 7 shows save success; any other value moves to the next step.
            userViewModel.saveUser();

            if(userViewModel.getCounter() == 7){
                navigationListener.showSaveSuccess();
            } else {
                navigationListener.showNextStep();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        userViewModel.getUser().observe(getViewLifecycleOwner(), this::updateLockOverlay);

        // The observer does nothing with the value; it only keeps the fiscal years LiveData
        // observed while the view exists.
        userViewModel.getFiscalYears().observe(getViewLifecycleOwner(), yearEntities -> {
            // nothing to show...
        });

        userViewModel.getEmploymentStatus().observe(getViewLifecycleOwner(), this::updateOccupationSelection);

        navigationListener.setTitle3(R.string.label_user_occupation_title);
        navigationListener.setHomeButtonVisible(false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Attaching to an activity without UserNavigationListener fails right away instead of at
        // the first navigation call.
        if (context instanceof UserNavigationListener) {
            navigationListener = (UserNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement UserNavigationListener");
        }
    }
}
