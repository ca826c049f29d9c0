/*
 * Edits one amount in a NumberEditText for the shared UserFormViewModel and decides, after saving,
 * which screen follows. The entered value goes out through valueWatcher to setMaxAmount, and
 * getMaxAmount flows back into the field through updateAmount. The selected child's
 * OccupationGroupEntity sets the field's upper limit and its hint. User changes rebuild the menu
 * and show a lock overlay for a flagged fiscal year, which also disables saving and keyboard
 * focus. The step counter read after saving picks a dialog, a success screen or the next step.
 */
package at.gv.bmf.bmf2go.ui.coredata.user;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.UserReimbursementBinding;
import at.gv.bmf.bmf2go.storage.db.entity.OccupationGroupEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

import java.lang.ref.WeakReference;

import logging.util.Logger;

public class ReimbursementFragment extends ShareFragment {
	public static final String TAG = ReimbursementFragment.class.getSimpleName();

	private UserFormViewModel viewModel;
	private UserReimbursementBinding binding;
	private UserNavigationListener navigationListener;

	public static ReimbursementFragment newInstance() {
		ReimbursementFragment fragment = new ReimbursementFragment();
		// An empty arguments bundle is attached so getArguments is not null for this fragment.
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
		binding = UserReimbursementBinding.inflate(inflater, container, false);
		// Without an activity the view model, the limit and the menu are not set up; the observers
		// registered later depend on the view model.
		if (getActivity() != null) {
			viewModel = UserActivity.obtainViewModel(getActivity());
			binding.setViewModel(viewModel);
			// The field starts with a limit of 0 until updateMaxAmount receives an occupation
			// group.
			binding.amountInput.setMaxAmount(0);
			setHasOptionsMenu(true);
			setUserVisibleHint(false);
		}

		binding.label.setText(R.string.label_user_reimbursement_text);

		return binding.getRoot();
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// All observers here are tied to the view lifecycle, so they stop when the view is
		// destroyed.
		viewModel.getMaxAmount().observe(getViewLifecycleOwner(), this::updateAmount);
		viewModel.getUser().observe(getViewLifecycleOwner(), this::onUserChanged);

		viewModel.getSelectedChild().observe(getViewLifecycleOwner(), this::updateMaxAmount);

		// A second observer on the same user LiveData logs and invalidates the menu again, so each
		// user emission rebuilds the menu twice.
		viewModel.getUser().observe(getViewLifecycleOwner(), this::logCurrentUser);

		navigationListener.setTitle3(R.string.title_expense_reimbursement);
		navigationListener.setHomeButtonVisible(false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewModel.getMaxAmount().removeObservers(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Detaching the listener while paused keeps values written by updateAmount from being
		// pushed back to the view model.
		binding.amountInput.setValueChangedListener(null);

FragmentActivity activity = (FragmentActivity) getActivity();
		KeyboardHelper.hideKeyboard(activity, getView());
	}

	@Override
	public void onResume() {
		super.onResume();
		binding.amountInput.setValueChangedListener(this.valueWatcher);
		WeakReference<NumberEditText> focusTarget = new WeakReference<>(binding.amountInput);
		final int delayed = 200;
		// The delayed focus holds the field weakly; focusAmountInput checks that the field and the
		// activity still exist after 200 ms.
		binding.amountInput.postDelayed(() -> focusAmountInput(focusTarget), delayed);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.clear();
		inflater.inflate(R.menu.menu_save, menu);
		// findItem can return null, which is why the check below guards the save item.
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
				viewModel.saveUser();

				// The next screen depends on the current step counter
				int counter = viewModel.getCounter();
				// At counter 4 a dialog asks about adding a child. Confirming opens the user data
				// screen, and declining goes to the start screen.
				if (counter == 4) {
					AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
							.setTitle(R.string.title_child)
							.setMessage(R.string.dialog_child_forecast)
							.setPositiveButton(R.string.coredata_add_child,
									this::onAddChildConfirmed)
							.setNegativeButton(R.string.btn_done,
									this::onChildDialogDone);
					builder.show();
				} else if (counter == 5 || counter == 6) {
					// Counters 5 and 6 end with the success screen; every other value moves on to
					// the next step.
					navigationListener.showSaveSuccess();
				} else {
					navigationListener.showNextStep();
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

	private void updateAmount(Integer value) {
		if (value != null) {
			// The Integer is unboxed for the comparison with the int from getValue, so the field
			// is rewritten only on a real change; for example, 150 against 150 leaves it alone.
			if (binding.amountInput.getValue() != value) {
				binding.amountInput.setValue(value);
			}
		} else if (binding.amountInput.getValue() != 0) {
			binding.amountInput.setValue(0);
		}
	}

	private void onUserChanged(UserEntity user) {
		requireActivity().invalidateOptionsMenu();
		binding.lockOverlay.setOverlayVisibility(viewModel.isFiscalYearFlagged(user));
		binding.lockOverlay.setLockButtonClickListener(this::onLockClicked);
	}

	private void onLockClicked(View v) {
		navigationListener.openLockScreen(viewModel.getFiscalYearEntryCount(viewModel.getUser().getValue()));
	}

	private void updateMaxAmount(OccupationGroupEntity value) {
		if (value != null) {
			// The hint shows the group's limit formatted as an int. A null group resets the limit
			// to 0 but keeps the last hint.
			binding.amountInput.setMaxAmount(value.getMaxAmount());
			String placeHolder = getString(R.string.label_expense_reimbursement_placeholder, FormatUtils.formatAmount(value.getMaxAmount().intValue()));
			binding.amountInput.setHint(placeHolder);
		} else {
			binding.amountInput.setMaxAmount(0);
		}
	}

	private void logCurrentUser(UserEntity value) {
		Logger.log("Current user");
		requireActivity().invalidateOptionsMenu();
	}

	private final NumberEditText.ValueChangeListener valueWatcher = new NumberEditText.ValueChangeListener() {

		@Override
		public void onValueChanged(int value) {
			// Every value change is stored in the view model at once; sign changes are ignored.
			viewModel.setMaxAmount(value);
		}

		@Override
		public void onNegativeChanged(boolean isNegative) {
		}
	};

	/**
	 * The dialog and button arguments are unused, and each dialog button only navigates.
	 */
	private void onAddChildConfirmed(DialogInterface dialog, int which) {
		navigationListener.showUserDataScreen();
	}

	private void onChildDialogDone(DialogInterface dialog, int which) {
		navigationListener.showStartScreen();
	}

	private void focusAmountInput(WeakReference<NumberEditText> inputRef) {
		NumberEditText input = inputRef.get();
		FragmentActivity activity = getActivity();
		if (input != null && activity != null) {
			// A locked fiscal year gets neither focus nor keyboard.
			if (!viewModel.isFiscalYearFlagged(viewModel.getUser().getValue())) {
				input.requestFocus();
				KeyboardHelper.showKeyboard(activity, input);
			}
		}
	}
}
