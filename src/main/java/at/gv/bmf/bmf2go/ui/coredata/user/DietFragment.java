/*
 * Offers four diet choices for the user, stores the chosen DietType in the shared
 * UserFormViewModel and reflects it back as radio checks. Each user emission resets the diet from
 * that user, updates the lock overlay and rebuilds the options menu. Row clicks then change the
 * diet in the view model, and the dietType observer keeps only the matching row checked. The
 * fiscal-year settings LiveData controls a header hint that shows the previous fiscal year's diet
 * and offers either to skip the selection or to take that diet over. Save stores the user and
 * moves to the next step.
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

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentChildDietBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearSettingsEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PersonEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;

import timber.log.Timber;

public class DietFragment extends ShareFragment {

    public static final String TAG = DietFragment.class.getSimpleName();

    private UserFormViewModel viewModel;
    private FragmentChildDietBinding binding;
    private UserNavigationListener navigationListener;

    /**
     * Opens the lock screen with the current user's fiscal-year entry count.
     */
    private void onLockClicked(View view) {
        navigationListener.openLockScreen(viewModel.getFiscalYearEntryCount(viewModel.getUser().getValue()));
    }

    /**
     * Takes over the previous year's diet: it sets the hide flag on the given settings entity,
     * hides the header and copies the given user's diet into the view model.
     */
    private void confirmCurrentDiet(final FiscalYearSettingsEntity fiscalYearSettingsEntity, final UserEntity userEntity, View v) {
        fiscalYearSettingsEntity.setHideUserDisabledDietHint(true);
        binding.header.container.setVisibility(View.GONE);
        viewModel.setDietType(userEntity.getDietType());
    }

    private void updateDietInfo(FiscalYearSettingsEntity fiscalYearSettingsEntity) {
        // The hint appears only when settings exist and their hide flag is not yet set; null
        // settings or a set flag hide the header.
        if(fiscalYearSettingsEntity != null && !fiscalYearSettingsEntity.isHideUserDisabledDietHint()) {
            // The previous user is read from the fiscal-year user LiveData's current value at the
            // moment the settings emit, not delivered by an observer.
            UserEntity prevUser = (UserEntity) viewModel.getUserByFiscalYear().getValue();
            if(prevUser != null) {
                if(prevUser.getDietType() != null) {
                    PersonEntity.DietType prevDiet = prevUser.getDietType();
                    // NONE and any other value fall to the default branch and show the "no diet"
                    // label.
                    switch(prevDiet) {
                        case TYPE_Z:
                            binding.header.value1.setText(R.string.child_diet_z);
                            break;
                        case TYPE_M:
                            binding.header.value1.setText(R.string.child_diet_m);
                            break;
                        case TYPE_G:
                            binding.header.value1.setText(R.string.child_diet_g);
                            break;
                        default:
                            binding.header.value1.setText(R.string.child_diet_no);
                    }
                    binding.header.container.setVisibility(View.VISIBLE);
                } else {
                    // Without a previous diet the header stays hidden, though the two click
                    // handlers below are still attached.
                    binding.header.container.setVisibility(View.GONE);
                }
                binding.header.label1.setOnClickListener(v -> skipDietSelection(fiscalYearSettingsEntity, v));
                binding.header.label2.setOnClickListener(v -> confirmCurrentDiet(fiscalYearSettingsEntity, prevUser, v));
            } else {
                // With no previous user the header keeps whatever visibility it already had.
                Timber.d("No previous user found!");
            }
        } else {
            binding.header.container.setVisibility(View.GONE);
        }
    }

    private void updateLockState(UserEntity userEntity) {
        // Invalidating the menu reruns onCreateOptionsMenu, so the save item's enabled state
        // follows the lock flag.
        requireActivity().invalidateOptionsMenu();
        binding.lockedOverlay.setOverlayVisibility(viewModel.isFiscalYearFlagged(userEntity));
        binding.lockedOverlay.setLockButtonClickListener(this::onLockClicked);
    }

    private void selectDietNone(View v) {
        viewModel.setDietType(PersonEntity.DietType.NONE);
    }

    private void selectDietG(View v) {
        viewModel.setDietType(PersonEntity.DietType.TYPE_G);
    }

    private void selectDietZ(View v) {
        viewModel.setDietType(PersonEntity.DietType.TYPE_Z);
    }

    private void selectDietM(View v) {
        viewModel.setDietType(PersonEntity.DietType.TYPE_M);
    }

    private void syncDiet(UserEntity userEntity)
    {
        // A null user resets the choice to NONE; otherwise the user's own diet, which may itself
        // be null, replaces any selection made on screen.
        if (userEntity != null) {
            viewModel.setDietType(userEntity.getDietType());
        } else {
            viewModel.setDietType(PersonEntity.DietType.NONE);
        }
    }

    private void updateDietChecks(PersonEntity.DietType dietType) {
        // Each row is checked only for its own DietType, so a null diet, as set by
        // DisabilityFragment, leaves all four rows unchecked.
        binding.dinnerRow.radioButton.setChecked(dietType == PersonEntity.DietType.NONE);
        binding.breakfastRow.radioButton.setChecked(dietType == PersonEntity.DietType.TYPE_G);
        binding.snackRow.radioButton.setChecked(dietType == PersonEntity.DietType.TYPE_Z);
        binding.lunchRow.radioButton.setChecked(dietType == PersonEntity.DietType.TYPE_M);
    }

    /**
     * Dismisses the hint without changing the diet and persists the hidden flag through
     * saveFiscalYearSettings.
     */
    private void skipDietSelection(final FiscalYearSettingsEntity fiscalYearSettingsEntity, View v) {
        fiscalYearSettingsEntity.setHideUserDisabledDietHint(true);
        binding.header.container.setVisibility(View.GONE);
        viewModel.saveFiscalYearSettings();
    }

    public static DietFragment newInstance() {
        DietFragment fragment = new DietFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first keeps items from an earlier menu out of this one; the save item is
        // disabled while the fiscal year is flagged.
        menu.clear();
        inflater.inflate(R.menu.menu_save, menu);
        MenuItem actionSave = menu.findItem(R.id.action_save);
        if (viewModel.isFiscalYearFlagged(viewModel.getUser().getValue()) && actionSave != null) {
            actionSave.setEnabled(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChildDietBinding.inflate(inflater, container, false);

        // The view model is activity-scoped and shared with the other user steps, so a diet
        // cleared or set elsewhere shows up here.
        viewModel = UserActivity.obtainViewModel(requireActivity());
        setHasOptionsMenu(true);
        setRetainInstance(false);

        View root = binding.getRoot();
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                // Save user and navigate to next page.
                viewModel.saveUser();
                // Saves through the shared view model, then asks the host to show the next step.
                navigationListener.showNextStep();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This observer only logs a missing previous user; updateDietInfo reads the same LiveData
        // through getValue when the settings emit.
        viewModel.getUserByFiscalYear().observe(getViewLifecycleOwner(), user -> {
            if(user == null) {
                Timber.d("previous User is null");
                return;
            }
        });
        // One user emission triggers both this lock update and the diet sync registered below.
        viewModel.getUser().observe(getViewLifecycleOwner(), user -> {
            updateLockState(user);
        });

        // Setup ui
        //setup Rows
        binding.dinnerRow.label.setText(R.string.child_diet_no);
        // Row-to-type mapping is dinner row NONE, breakfast row TYPE_G, snack row TYPE_Z and lunch
        // row TYPE_M; updateDietChecks uses the same mapping.
        binding.dinnerRow.setClickListener(v -> selectDietNone(v));
        binding.breakfastRow.label.setText(R.string.child_diet_g);
        binding.breakfastRow.setClickListener(v -> selectDietG(v));
        binding.snackRow.label.setText(R.string.child_diet_z);
        binding.snackRow.setClickListener(v -> selectDietZ(v));
        binding.lunchRow.label.setText(R.string.child_diet_m);
        binding.lunchRow.setClickListener(v -> selectDietM(v));
        // Synchronize diet with USER on USER change
        viewModel.getUser().observe(getViewLifecycleOwner(), user ->
        {
            syncDiet(user);
        });
        // update ui on change
        viewModel.getDietType().observe(getViewLifecycleOwner(), dietType ->
        {
            // Every value written to dietType, whether by syncDiet, a row click or the header's
            // confirm action, is mirrored in the radio checks here.
            updateDietChecks(dietType);
        });
        // Each settings emission rebuilds the header text, its visibility and its click handlers.
        viewModel.getFiscalYearSettings().observe(getViewLifecycleOwner(), this::updateDietInfo);
        navigationListener.setTitle3(R.string.title_diet_me);
        navigationListener.setHomeButtonVisible(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement UserNavigationListener fails at attach time with a
        // RuntimeException.
        if (context instanceof UserNavigationListener) {
            navigationListener = (UserNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement UserNavigationListener");
        }
    }
}
