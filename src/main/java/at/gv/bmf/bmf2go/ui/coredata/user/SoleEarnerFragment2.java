/*
 * Shows a sole earner switch with an info row, and a prompt offering to copy a previous fiscal
 * year user's sole earner or single parent state. The switch mirrors viewModel.getConsentGiven in
 * both directions: toggles call setConsentGiven and rebuild the options menu, and observer updates
 * call setChecked. getNewsletterOptIn decides whether the info row is shown and the switch is
 * locked. The options menu offers save or continue depending on getCounter and the switch. Save
 * persists the user and the fiscal year settings, then routes by getCounter; continue only stores
 * the switch value before leaving.
 */
package at.gv.bmf.bmf2go.ui.coredata.user;

import android.annotation.SuppressLint;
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
import at.gv.bmf.bmf2go.databinding.UserLoneEarnBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearSettingsEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;

import timber.log.Timber;

public class SoleEarnerFragment2 extends ShareFragment {

    public static final String TAG = SoleEarnerFragment2.class.getSimpleName();
    private UserNavigationListener navigationListener;
    private UserFormViewModel viewModel;
    private UserLoneEarnBinding binding;

    private void onLockButtonClick(View v) {
        navigationListener.openLockScreen(viewModel.getFiscalYearEntryCount(viewModel.getUser().getValue()));
    }

    /**
     * Invalidating the menu lets onCreateOptionsMenu re-check the flagged state after each user
     * update.
     */
    private void updateUser(UserEntity user) {
        requireActivity().invalidateOptionsMenu();
        binding.lockOverlay.setOverlayVisibility(viewModel.isFiscalYearFlagged(user));
        binding.lockOverlay.setLockButtonClickListener(this::onLockButtonClick);
    }

    /**
     * A true value shows the info row and locks the switch; null or false hides the row and
     * unlocks the switch.
     */
    private void updateSoleEarnerRow(Boolean soleEarnerRadioBean) {
        if (soleEarnerRadioBean != null && soleEarnerRadioBean) {
            binding.infoLayout.setVisibility(View.VISIBLE);
            binding.soleEarnerSwitch.setEnabled(false);
        } else {
            binding.infoLayout.setVisibility(View.GONE);
            binding.soleEarnerSwitch.setEnabled(true);
        }
    }

    /**
     * null is treated as unchecked. CompoundButton only notifies its listener when the state
     * actually changes, so echoing the same value from the view model does not loop back into
     * setConsentGiven.
     */
    private void updateSoleEarnerChecked(Boolean soleEarnerChecked) {
        if (soleEarnerChecked != null && soleEarnerChecked) {
            binding.soleEarnerSwitch.setChecked(true);
        } else {
            binding.soleEarnerSwitch.setChecked(false);
        }
    }

    /**
     * Dismissing hides both the sole earner and the single parent hints and saves the settings at
     * once.
     */
    private void onDismissPreviousUser(FiscalYearSettingsEntity fiscalYearSettings, View v) {
        fiscalYearSettings.setHideUserSoleEarnerHint(true);
        fiscalYearSettings.setHideUserSingleParentHint(true);
        binding.previousUserHint.container.setVisibility(View.GONE);

        viewModel.saveFiscalYearSettings();
    }

    /**
     * Sole earner takes precedence: a previous user who was both only copies the sole earner
     * value. If neither applies, only the hint is hidden. The settings are persisted only when the
     * save action runs, not on continue.
     */
    private void onUsePreviousUser(FiscalYearSettingsEntity fiscalYearSettings, UserEntity prevUser, View v) {
        fiscalYearSettings.setHideUserSoleEarnerHint(true);
        fiscalYearSettings.setHideUserSingleParentHint(true);
        binding.previousUserHint.container.setVisibility(View.GONE);

        if (prevUser.isSoleEarner()) {
            viewModel.setConsentGiven(prevUser.isSoleEarner());
        } else if (prevUser.isSingleParent()) {
            viewModel.setNewsletterOptIn(prevUser.isSingleParent());
        }
    }

    /**
     * Only the sole earner hide flag decides visibility here. The label shows sole earner or
     * single parent, with sole earner first. The click listeners are attached even when the
     * container ends up hidden.
     */
    private void updatePreviousUserPrompt(FiscalYearSettingsEntity fiscalYearSettings) {

        if (fiscalYearSettings == null || fiscalYearSettings.isHideUserSoleEarnerHint()) {
            binding.previousUserHint.container.setVisibility(View.GONE);
            return;
        }

        UserEntity previousUser = viewModel.getUserByFiscalYear().getValue();

        if (previousUser != null) {
            if (previousUser.isSoleEarner()) {
                binding.previousUserHint.value1.setText(R.string.label_sole_earner);
                binding.previousUserHint.container.setVisibility(View.VISIBLE);
            } else if (previousUser.isSingleParent()) {
                binding.previousUserHint.value1.setText(R.string.label_single_parent);
                binding.previousUserHint.container.setVisibility(View.VISIBLE);
            } else {
                binding.previousUserHint.container.setVisibility(View.GONE);
            }

            binding.previousUserHint.label1.setOnClickListener(v -> this.onDismissPreviousUser(fiscalYearSettings, v));
            binding.previousUserHint.label2.setOnClickListener(v -> this.onUsePreviousUser(fiscalYearSettings, previousUser, v));
        } else {
            Timber.d("No previous user found!");
        }

    }

    /**
     * The inline continue button and the continue menu item both lead to showContinueScreen.
     */
    private void onContinueClick(View v) {
        navigationListener.showContinueScreen();
    }

    private void onSoleEarnerToggled(CompoundButton buttonView, boolean isChecked) {
        viewModel.setConsentGiven(isChecked);
        // Rebuilding the menu matters when getCounter is 1, 2 or 3, because there the switch
        // decides between save and continue.
        requireActivity().invalidateOptionsMenu();
    }

    public static SoleEarnerFragment2 newInstance() {
        SoleEarnerFragment2 soleEarnerFragment = new SoleEarnerFragment2();
        soleEarnerFragment.setArguments(new Bundle());
        return soleEarnerFragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.clear();
        int menuId;

        // Example: with getCounter 2 and the switch off, menu_continue is shown; turning the
        // switch on rebuilds the menu as menu_save. For any other counter, such as 9, save is
        // always shown.
        if (viewModel.getCounter() == 1 || viewModel.getCounter() == 2 || viewModel.getCounter() == 3)
        {
            if(binding.soleEarnerSwitch.isChecked()) {
                inflater.inflate(R.menu.menu_save, menu);
                menuId = R.id.action_save;
            }
            else {
                inflater.inflate(R.menu.menu_continue, menu);
                menuId = R.id.action_continue;
            }
        }
        else {
            inflater.inflate(R.menu.menu_save, menu);
            menuId = R.id.action_save;
        }

        // menuId names whichever item was inflated, so the flagged-state check disables save or
        // continue alike.
        MenuItem saveMenuItem = menu.findItem(menuId);
        if (viewModel.isFiscalYearFlagged(viewModel.getUser().getValue()) && saveMenuItem != null) {
            saveMenuItem.setEnabled(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // The switch listener is attached here, before the observers, so every later setChecked
        // that changes state also runs onSoleEarnerToggled.
        binding = UserLoneEarnBinding.inflate(inflater, container, false);

        if (getActivity() != null) {
            viewModel = UserActivity.obtainViewModel(getActivity());
            binding.setUser(viewModel);
            binding.continueButton.setOnClickListener(this::onContinueClick);
            binding.soleEarnerSwitch.setOnCheckedChangeListener(this::onSoleEarnerToggled);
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
        int itemId = item.getItemId();

        if (itemId == R.id.action_continue) {
            // Continue stores the switch value but neither saveUser nor saveFiscalYearSettings
            // runs.
            viewModel.setConsentGiven(binding.soleEarnerSwitch.isChecked());
            navigationListener.showContinueScreen();
            return true;
        }
        else if (itemId == R.id.action_save) {

            // The switch value is written again before saving, so the saved user matches what is
            // on screen.
            viewModel.setConsentGiven(binding.soleEarnerSwitch.isChecked());
            viewModel.saveUser();
            viewModel.saveFiscalYearSettings();

            // Routing after save: 1 goes to the previous screen, 2 or 9 to the save success
            // screen, 3 to the sole earner screen, and any other value to the next step.
            switch (viewModel.getCounter()) {
                case 1:
                    navigationListener.showPreviousScreen();
                    break;
                case 2:
                case 9:
                    navigationListener.showSaveSuccess();
                    break;
                case 3:
                    navigationListener.showSoleEarnerScreen();
                    break;
                default:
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

        // This observer only logs a null value. The prompt reads the previous user through
        // getValue when the settings change.
        viewModel.getUserByFiscalYear()
                .observe(getViewLifecycleOwner(), previousUser -> {
                    if (previousUser == null) {
                        Timber.d("previous User is null");
                    }
                });

        viewModel.getUser()
                .observe(this.getViewLifecycleOwner(), this::updateUser);

        viewModel.getNewsletterOptIn()
                .observe(getViewLifecycleOwner(), this::updateSoleEarnerRow);

        viewModel.getConsentGiven()
                .observe(getViewLifecycleOwner(), this::updateSoleEarnerChecked);

        viewModel.getFiscalYearSettings()
                .observe(getViewLifecycleOwner(), this::updatePreviousUserPrompt);

        navigationListener.setTitle3(R.string.label_sole_earner);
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
