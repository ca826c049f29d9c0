/*
 * Shows one switch bound to the shared UserFormViewModel, plus a footer that can carry the user of
 * a previous fiscal year into the current one. The switch state goes to setNewsletterOptIn on
 * every toggle and again on save, and getNewsletterOptIn sets the switch back. getConsentGiven
 * shows rootLayout and locks the switch. The fiscal year settings decide whether the footer
 * appears, using the user read from getUserByFiscalYear. After saving, the step counter chooses
 * the next screen, and a flagged fiscal year shows a lock overlay and disables saving.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentUserSingleparentBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearSettingsEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;

import logging.util.Logger;

public class SoleEarnerFragment extends ShareFragment {
	public static final String TAG = SoleEarnerFragment.class.getSimpleName();

	private UserFormViewModel viewModel;
	private FragmentUserSingleparentBinding binding;
	private UserNavigationListener navigationListener;

	public static SoleEarnerFragment newInstance() {
		SoleEarnerFragment fragment = new SoleEarnerFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		if (context instanceof UserNavigationListener) {
			navigationListener = (UserNavigationListener) context;
		} else {
			throw new RuntimeException(context.toString() + " must implement UserNavigationListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		navigationListener = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentUserSingleparentBinding.inflate(inflater, container, false);
		if (getActivity() != null) {
			viewModel = UserActivity.obtainViewModel(getActivity());
			binding.setViewModel(viewModel);
			// The action button goes straight to the finish screen and does not save.
			binding.actionButton.setOnClickListener(this::onNextClicked);
			setHasOptionsMenu(true);
			setUserVisibleHint(false);
		}

		// The switch listener is set even without an activity, so it writes to the view model on
		// every toggle, including toggles made by setSwitchChecked.
		binding.enableSwitch.setOnCheckedChangeListener(this::onFlagToggled);

		return binding.getRoot();
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Besides logging a missing user, this observer keeps getUserByFiscalYear observed for the
		// life of the view; showPreviousUser reads its current value directly.
		viewModel.getUserByFiscalYear().observe(getViewLifecycleOwner(), previousUser -> {
			if (previousUser == null) {
				Logger.log("previous User is null");
			}
		});
		viewModel.getUser().observe(getViewLifecycleOwner(), this::onUserChanged);
		viewModel.getNewsletterOptIn().observe(getViewLifecycleOwner(), this::setSwitchChecked);
		viewModel.getConsentGiven().observe(getViewLifecycleOwner(), this::updateSwitchState);
		// showPreviousUser runs only when the settings emit, so a previous user that arrives after
		// the settings shows no footer until the settings emit again.
		viewModel.getFiscalYearSettings().observe(getViewLifecycleOwner(), this::showPreviousUser);

		navigationListener.setTitle3(R.string.label_single_parent);
		navigationListener.setHomeButtonVisible(false);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.clear();
		inflater.inflate(R.menu.menu_save, menu);
		MenuItem saveMenuItem = menu.findItem(R.id.action_save);

		if (viewModel.isFiscalYearFlagged(viewModel.getUser().getValue()) && saveMenuItem != null) {
			saveMenuItem.setEnabled(false);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;

		switch (item.getItemId()) {
			case R.id.action_save:
				// The switch state is written once more right before saving, so the view model
				// holds what is on screen when saveUser runs.
				viewModel.setNewsletterOptIn(binding.enableSwitch.isChecked());
				viewModel.saveUser();

				int counter = viewModel.getCounter();
				// Counter 1 goes back, 2 and 8 show the success screen, 3 opens the sole earner
				// screen, and any other value moves to the next step.
				switch (counter) {
					case 1:
						navigationListener.showPreviousScreen();
						break;
					case 2:
					case 8:
						navigationListener.showSaveSuccess();
						break;
					case 3:
						navigationListener.showSoleEarnerScreen();
						break;
					default:
						navigationListener.showNextStep();
						break;
				}

				result = true;
				break;
			default:
				result = false;
				break;
		}

		if (result) {
			return result;
		}

		return super.onOptionsItemSelected(item);
	}

	private void onUserChanged(UserEntity user) {
		requireActivity().invalidateOptionsMenu();
		binding.lockedOverlay.setOverlayVisibility(this.viewModel.isFiscalYearFlagged(user));
		binding.lockedOverlay.setLockButtonClickListener(this::onLockClicked);
	}

	private void onLockClicked(View v) {
		this.navigationListener
				.openLockScreen(this.viewModel.getFiscalYearEntryCount(this.viewModel.getUser().getValue()));
	}

	private void setSwitchChecked(Boolean consentGiven) {
		// A null value counts as unchecked.
		if (consentGiven != null && consentGiven) {
			binding.enableSwitch.setChecked(true);
		} else {
			binding.enableSwitch.setChecked(false);
		}
	}

	private void updateSwitchState(Boolean initialState) {
		// True shows the layout and disables the switch; false or null hides the layout and
		// enables the switch.
		if (initialState != null && initialState) {
			binding.rootLayout.setVisibility(View.VISIBLE);
			binding.enableSwitch.setEnabled(false);
		} else {
			binding.rootLayout.setVisibility(View.GONE);
			binding.enableSwitch.setEnabled(true);
		}
	}

	private void showPreviousUser(FiscalYearSettingsEntity settings) {
		// The footer appears only when settings exist, the single-parent hint is not hidden, a
		// previous user exists and that user is a sole earner or a single parent. Sole earner is
		// checked first, so a user with both flags gets the sole-earner label.
		if (settings != null && !settings.isHideUserSingleParentHint()) {

			/* Get the previous user and show it to determine the correct labeling */
			UserEntity previousUser = viewModel.getUserByFiscalYear().getValue();
			if (previousUser == null) {
				Logger.log("No previous user found!");
				return;
			}

			// Each click handler captures the settings and the previous user of this emission.
			binding.footer.label1.setOnClickListener(view -> onKeepPreviousClicked(settings, view));
			binding.footer.label2.setOnClickListener(view -> onUsePreviousClicked(settings, previousUser, view));

			if (previousUser.isSoleEarner()) {
				binding.footer.value1.setText(R.string.label_sole_earner);
				binding.footer.container.setVisibility(View.VISIBLE);
				return;
			} else if (previousUser.isSingleParent()) {
				binding.footer.value1.setText(R.string.label_single_parent);
				binding.footer.container.setVisibility(View.VISIBLE);
				return;
			}
		}

		/* Hide footer by default or if hintHidden is set */
		binding.footer.container.setVisibility(View.GONE);
	}

	private void onKeepPreviousClicked(FiscalYearSettingsEntity settings, View v) {
		// Both footer actions set both hide flags and save the settings, so a later emission of
		// these settings skips the footer.
		settings.setHideUserSoleEarnerHint(true);
		settings.setHideUserSingleParentHint(true);
		binding.footer.container.setVisibility(View.GONE);

		viewModel.saveFiscalYearSettings();
	}

	private void onUsePreviousClicked(FiscalYearSettingsEntity settings, UserEntity previousUser, View v) {
		settings.setHideUserSoleEarnerHint(true);
		settings.setHideUserSingleParentHint(true);
		binding.footer.container.setVisibility(View.GONE);
		viewModel.saveFiscalYearSettings();

		// Copies one flag only. A previous sole earner sets consent given to true; otherwise a
		// previous single parent sets the switch value to true.
		if (previousUser.isSoleEarner()) {
			viewModel.setConsentGiven(previousUser.isSoleEarner());
		} else if (previousUser.isSingleParent()) {
			viewModel.setNewsletterOptIn(previousUser.isSingleParent());
		}
	}

	private void onNextClicked(View v) {
		navigationListener.showFinishScreen();
	}

	private void onFlagToggled(CompoundButton buttonView, boolean isChecked) {
		viewModel.setNewsletterOptIn(isChecked);
	}
}
