/*
 * Shows the occupation groups from the shared user form view model as a selectable list, then
 * offers either save or continue depending on which group is picked. onCreateView gets the view
 * model from the host activity and builds the adapter, and onCreateOptionsMenu keeps the menu and
 * inflater for later use; it reads userViewModel, so it relies on onCreateView having set it. A
 * pick travels from the adapter through onChildSelected into the view model, and comes back
 * through the selected-child observer, which updates the highlight and swaps the menu. Navigation
 * goes through the host activity, and onAttach throws if the activity does not implement
 * UserNavigationListener.
 */
package at.gv.bmf.bmf2go.ui.coredata.user;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.UserOccupationGroupCategoryBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearSettingsEntity;
import at.gv.bmf.bmf2go.storage.db.entity.OccupationGroupEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class OccupationGroupFragment extends ShareFragment
        implements ChildSelectionListener {

    public static final String TAG = OccupationGroupFragment.class.getSimpleName();

    private UserOccupationGroupCategoryBinding binding;
    private UserFormViewModel userViewModel;
    private UserNavigationListener navigationListener;

    /**
     * Created in onCreateView with an empty list and filled by updateChildList each time the
     * children LiveData emits.
     */
    private FiscalYearAdapter childAdapter;
    /**
     * Both are captured in onCreateOptionsMenu; showContinueMenu and showSaveMenu use them, so
     * those two must not run before the options menu has been created.
     */
    private Menu optionsMenu;
    private MenuInflater menuInflater;

    public OccupationGroupFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle stays empty, and nothing in the fragment reads it.
     */
    public static OccupationGroupFragment newInstance() {
        OccupationGroupFragment fragment = new OccupationGroupFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the current menu items with the continue menu, and disables the continue item while
     * isFiscalYearFlagged is true for the current user; findItem may return null, hence the check.
     */
    private void showContinueMenu(){
        optionsMenu.clear();
        menuInflater.inflate(R.menu.menu_continue, optionsMenu);

        MenuItem continueMenuItem = optionsMenu.findItem(R.id.action_continue);
        if(userViewModel.isFiscalYearFlagged(userViewModel.getUser().getValue()) && continueMenuItem != null){
            continueMenuItem.setEnabled(false);
        }
    }

    /**
     * Same as showContinueMenu, but with the save menu and its save item.
     */
    private void showSaveMenu(){
        optionsMenu.clear();
        menuInflater.inflate(R.menu.menu_save, optionsMenu);

        MenuItem saveMenuItem = optionsMenu.findItem(R.id.action_save);
        if(userViewModel.isFiscalYearFlagged(userViewModel.getUser().getValue()) && saveMenuItem != null){
            saveMenuItem.setEnabled(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        optionsMenu = menu;
        menuInflater = inflater;

        // The menu can be created again, for example after updateLockOverlay invalidates it.
        // Removing first stops each recreation from adding another observer, which would run
        // onChildSelectionChanged several times per change. The owner here is the fragment, not
        // the view lifecycle.
        userViewModel.getSelectedChild().removeObservers(this);
        userViewModel.getSelectedChild().observe(this, this::onChildSelectionChanged);
    }

    /**
     * A non-null selection is highlighted by its id. A null selection marks adapter position 1 and
     * hands the view model's default group to setSelectedChild.
     */
    private void onChildSelectionChanged(OccupationGroupEntity field){
        if(field != null){
            childAdapter.notifyItemWithId(field.getId());

            // Id 1 clears the start and end dates and offers save. Any other id offers continue,
            // which leads to the employment screen.
            if(field.getId() != 1L) {
                showContinueMenu();
            } else {
                userViewModel.getStartDate().setValue(null);
                userViewModel.getEndDate().setValue(null);
                showSaveMenu();
            }
        } else {
            childAdapter.setSelectedPosition(1);
            userViewModel.setSelectedChild(userViewModel.findDefaultOccupationGroup());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is inflated even without an activity, but the view model, adapter and menu
        // are set up only when one is present; later callbacks use userViewModel and childAdapter
        // without checking them.
        binding = UserOccupationGroupCategoryBinding.inflate(inflater, container, false);

        if (getActivity() != null) {
            userViewModel = UserActivity.obtainViewModel(getActivity());
            binding.setViewModel(userViewModel);

            childAdapter = new FiscalYearAdapter(new ArrayList<>(), this);
            binding.list.setAdapter(childAdapter);

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            binding.list.setLayoutManager(mLayoutManager);

            // The hint card is shown only while the view model has no preference flag; tapping its
            // text hides the card and clears the preferences.
            if(!userViewModel.hasPreferenceFlag()){
                binding.card.setVisibility(View.VISIBLE);
                binding.emptyText.setOnClickListener(this::onDismissBanner);
            }

            // The previous-occupation panel starts hidden, and updateOccupationDetails decides
            // whether it shows.
            binding.categoryView.container.setVisibility(View.GONE);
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

    private void onDismissBanner(View view){
        binding.card.setVisibility(View.GONE);
        userViewModel.clearPreferences();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Save writes the user first and then reads the view model's counter: 4 opens a dialog to
        // add a child or finish, 6 shows save success, and any other value moves to the next step.
        switch (item.getItemId()){
            case R.id.action_save:
                userViewModel.saveUser();
                int counter = userViewModel.getCounter();

                switch (counter){

                    case 4:
                        // The positive button leads to the user data screen and the negative one
                        // to the start screen.
                        new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                                .setTitle(R.string.title_child)
                                .setMessage(R.string.dialog_child_forecast)
                                .setPositiveButton(R.string.coredata_add_child,
                                        (dialog, which) -> onAddChildConfirmed(dialog, which))
                                .setNegativeButton(R.string.btn_done,
                                        (dialog, which) -> onAddChildCancelled(dialog, which))
                                .show();
                        break;

                    case 6:
                        navigationListener.showSaveSuccess();
                        break;

                    default:
                        navigationListener.showNextStep();
                        break;
                }
                return true;

            case R.id.action_continue:
                navigationListener.showEmploymentScreen();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onAddChildCancelled(DialogInterface dialog, int which) {
        navigationListener.showStartScreen();
    }

    private void onAddChildConfirmed(DialogInterface dialog, int which) {
        navigationListener.showUserDataScreen();
    }

    @Override
    public void onChildSelected(int position, OccupationGroupEntity value){
        userViewModel.setSelectedChild(value);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only logs a missing user. updateOccupationDetails reads the current value of this same
        // LiveData.
        userViewModel.getUserByFiscalYear().observe(getViewLifecycleOwner(), employeeEntity -> {
            if(employeeEntity == null){
                Timber.d("previous User is null");
            }
        });

        // These observers use the view lifecycle, so they stop with the view. The selected-child
        // observer in onCreateOptionsMenu is tied to the fragment instead.
        userViewModel.getChildren().observe(getViewLifecycleOwner(), this::updateChildList);

        userViewModel.getUser().observe(getViewLifecycleOwner(), this::updateLockOverlay);

        userViewModel.getFiscalYearSettings().observe(getViewLifecycleOwner(),
                this::updateOccupationDetails);

        navigationListener.setTitle3(R.string.label_occupation_group);
        navigationListener.setHomeButtonVisible(false);
    }

    /**
     * A null list becomes an empty one, so the adapter always gets a list.
     */
    private void updateChildList(List<OccupationGroupEntity> values){
        if(values != null){
            childAdapter.setItems(values);
        } else {
            childAdapter.setItems(new ArrayList<>());
        }
    }

    /**
     * Runs only when the settings emit. It reads the current user and children values, so if
     * either of these arrives later, the panel is not refreshed. The group name comes from the
     * child whose id matches the user's occupation group id; if none matches, the label keeps its
     * earlier text.
     */
    private void updateOccupationDetails(FiscalYearSettingsEntity settings){
        if(settings != null && !settings.isHideUserOccupationGroupHint()) {
            UserEntity user = userViewModel.getUserByFiscalYear().getValue();

            if(user != null) {

                if (user.getOccupationGroupId() != null
                        && userViewModel.getChildren().getValue() != null) {

                    for (OccupationGroupEntity entry : userViewModel.getChildren().getValue()) {
                        if (entry.getId() == user.getOccupationGroupId()) {
                            binding.categoryView.value1.setText(entry.getName());
                        }
                    }

                    binding.categoryView.container.setVisibility(View.VISIBLE);
                } else {
                    binding.categoryView.container.setVisibility(View.GONE);
                }

                // Both labels set the hide flag on the emitted settings object and save the
                // settings, so the panel stays hidden; label2 also makes the matching group the
                // current selection.
                binding.categoryView.label1.setOnClickListener(view -> {
                    settings.setHideUserOccupationGroupHint(true);
                    binding.categoryView.container.setVisibility(View.GONE);

                    userViewModel.saveFiscalYearSettings();
                });

                binding.categoryView.label2.setOnClickListener(view -> {
                    settings.setHideUserOccupationGroupHint(true);
                    binding.categoryView.container.setVisibility(View.GONE);

                    if (userViewModel.getChildren().getValue() != null) {
                        for (OccupationGroupEntity entry : userViewModel.getChildren().getValue()) {
                            if (entry.getId() == user.getOccupationGroupId()) {
                                userViewModel.setSelectedChild(entry);
                            }
                        }
                    }

                    userViewModel.saveFiscalYearSettings();
                });
            } else Timber.d("No previous user found!");

        } else {
            binding.categoryView.container.setVisibility(View.GONE);
        }
    }

    /**
     * Each user change invalidates the options menu so the enabled state of the save or continue
     * item is recomputed, and shows the lock overlay while the fiscal year is flagged.
     */
    private void updateLockOverlay(UserEntity user){
        requireActivity().invalidateOptionsMenu();
        binding.lockedOverlay.setOverlayVisibility(userViewModel.isFiscalYearFlagged(user));
        binding.lockedOverlay.setLockButtonClickListener(this::onLockButtonClicked);
    }

    private void onLockButtonClicked(View view){
        // Passes the current user's fiscal year entry count to the lock screen.
        navigationListener.openLockScreen(userViewModel.getFiscalYearEntryCount(userViewModel.getUser().getValue()));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity is the navigation target for every screen change here.
        if (context instanceof UserNavigationListener) {
            navigationListener = (UserNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement UserNavigationListener");
        }
    }
}
