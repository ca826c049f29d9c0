/*
 * Edits one phone-number field that is backed by the UserFormViewModel obtained from the host
 * activity. Typed text goes out through a watcher into viewModel.setCity. The getCity LiveData
 * flows back into the field through updatePhoneInput, which also validates the value and enables
 * or disables the save item. Each user change rebuilds the options menu and shows a lock overlay
 * when the fiscal year is flagged. The host must implement UserNavigationListener, which supplies
 * the title, the lock screen and the step after saving.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.UserPhoneBinding;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.FormValidator;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;

public class PhoneNumberFragment extends ShareFragment {
	public static final String TAG = PhoneNumberFragment.class.getSimpleName();

	private UserFormViewModel viewModel;
	private UserPhoneBinding binding;
	private UserNavigationListener navigationListener;

	public static PhoneNumberFragment newInstance() {
		return new PhoneNumberFragment();
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// Attaching to a host that is not a UserNavigationListener fails at once, so later calls
		// through navigationListener can rely on the cast.
		if (context instanceof UserNavigationListener) {
			navigationListener = (UserNavigationListener) context;
		} else {
			throw new RuntimeException(context.toString() + " must implement UserNavigationListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropping the reference on detach keeps the fragment from holding the host activity once
		// it is gone.
		navigationListener = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = UserPhoneBinding.inflate(inflater, container, false);
		// The view model comes from the activity, so the screens of the user form read and write
		// the same values.
		viewModel = UserActivity.obtainViewModel(requireActivity());
		setHasOptionsMenu(true);
		setUserVisibleHint(false);

		binding.inputField.setHint(R.string.user_phone_value);
		binding.labelText.setText(R.string.user_phone_help_text);

		return binding.getRoot();
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each user emission rebuilds the menu, which runs onCreateOptionsMenu again and with it
		// re-registers the city observer.
		viewModel.getUser().observe(getViewLifecycleOwner(), this::onUserChanged);

		navigationListener.setTitle3(R.string.user_phone_title);
		navigationListener.setHomeButtonVisible(false);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Removing the watcher while paused keeps text set by code from being written back to the
		// view model; onResume adds it again.
		binding.inputField.removeTextChangedListener(this.textWatcher);

FragmentActivity activity = (FragmentActivity) getActivity();
		KeyboardHelper.hideKeyboard(activity, getView());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the suppress-next state before the watcher is re-added, so the first edit after
		// resuming is forwarded.
		this.textWatcher.setSuppressNext(false);
		binding.inputField.addTextChangedListener(this.textWatcher);

		// The delayed focus holds the field only weakly, and focusPhoneInput checks that the field
		// and the activity still exist, since the view may be gone after 200 ms.
		WeakReference<TextInputEditText> focusTarget = new WeakReference<>(binding.inputField);
		final int delayed = 200;
		binding.inputField.postDelayed(() -> focusPhoneInput(focusTarget), delayed);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.clear();
		inflater.inflate(R.menu.menu_save, menu);

		// Item 0 is the save action inflated from menu_save.
		MenuItem saveMenuItem = menu.getItem(0);
		// The menu is rebuilt on every invalidate, and each observer captures the save item of its
		// own rebuild. Removing the earlier observers first leaves one observer that updates the
		// current item instead of several that update stale ones.
		viewModel.getCity().removeObservers(getViewLifecycleOwner());
		viewModel.getCity().observe(getViewLifecycleOwner(), value -> updatePhoneInput(saveMenuItem, value));

		// A flagged fiscal year disables saving whatever the number is.
		if (viewModel.isFiscalYearFlagged(viewModel.getUser().getValue()) && saveMenuItem != null) {
			saveMenuItem.setEnabled(false);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;

		switch (item.getItemId()) {
			case R.id.action_save:
				// Saves first, then asks the host for the next step; any other item is passed to
				// the superclass.
				viewModel.saveUser();
				navigationListener.showNextStep();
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
		binding.lockedOverlay.setOverlayVisibility(viewModel.isFiscalYearFlagged(user));
		binding.lockedOverlay.setLockButtonClickListener(this::onLockClicked);
	}

	private void onLockClicked(View v) {
		navigationListener.openLockScreen(viewModel.getFiscalYearEntryCount(viewModel.getUser().getValue()));
	}

	private void updatePhoneInput(MenuItem menuItem, String value) {
		// A null Editable is treated as empty text for the comparison below.
		String currentText = binding.inputField.getText() != null ? binding.inputField.getText().toString() : "";
		if (value != null) {
			// The text is set only when it differs, so an echo of the user's own typing does not
			// rewrite the field. Moving the selection to the end keeps the cursor after the last
			// character.
			if (!currentText.equals(value)) {
				binding.inputField.setText(value);
				binding.inputField.setSelection(value.length());
			}
		} else if (binding.inputField.getText() != null && !binding.inputField.getText().toString().isEmpty()) {
			binding.inputField.setText("");
		}

		// Validation checks the view-model value, not the field text. A valid number still leaves
		// saving disabled for a flagged fiscal year, and an invalid one shows the error text and
		// disables saving.
		boolean isUserDataValid = FormValidator.isValidPhoneNumber(value);
		if (isUserDataValid) {
			binding.errorText.setText("");
			binding.errorText.setVisibility(View.GONE);
			menuItem.setEnabled(!viewModel.isFiscalYearFlagged(viewModel.getUser().getValue()));
		} else {
			binding.errorText.setText(R.string.error_invalid_phone);
			binding.errorText.setVisibility(View.VISIBLE);
			menuItem.setEnabled(false);
		}
	}

	/**
	 * Each forwarded edit is stored through setCity, which emits to the getCity observer;
	 * updatePhoneInput then finds the text equal and does not rewrite it.
	 */
	private final SuppressibleTextWatcher textWatcher = new SuppressibleTextWatcher() {
		@Override
		public void onTextEdited(CharSequence text) {
			viewModel.setCity(text.toString());
		}
	};

	private void focusPhoneInput(WeakReference<TextInputEditText> inputRef) {
		TextInputEditText input = inputRef.get();
		FragmentActivity activity = getActivity();
		if (input != null && activity != null) {
			// A locked fiscal year gets neither focus nor keyboard, matching the overlay that
			// covers the form.
			if (!viewModel.isFiscalYearFlagged(viewModel.getUser().getValue())) {
				input.requestFocus();
				KeyboardHelper.showKeyboard(activity, input);
			}
		}
	}
}
