/*
 * Lets the user enter a tax-free amount and keeps a NumberEditText in step with the shared view
 * model's income category value. While the fragment is resumed, typed values flow into the view
 * model. The view model's value flows back into the input and decides whether the save menu item
 * is enabled. Each change of the user refreshes the lock overlay and rebuilds the menu. Saving
 * stores the user and asks the host activity for the next step.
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

import androidx.fragment.app.FragmentActivity;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.UserTaxFreeAmountInputBinding;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

import java.lang.ref.WeakReference;

/**
 * Fragment for entering tax free amount.
 */
public class UserTaxFreeAmountFragment extends ShareFragment {

	public static final String TAG = UserTaxFreeAmountFragment.class.getSimpleName();

	private UserTaxFreeAmountInputBinding binding;
	private UserFormViewModel viewModel;

	/**
	 * Set in onAttach and cleared in onDetach, so calls on it assume the fragment is attached.
	 */
	private UserNavigationListener navigationListener;

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing first guarantees that getItem(0) is the save item inflated here.
		menu.clear();
		inflater.inflate(R.menu.menu_save, menu);
		MenuItem saveItem = menu.getItem(0);
		// This method runs again after every invalidateOptionsMenu, so old observers are removed
		// first; otherwise they would pile up, each bound to a stale MenuItem.
		viewModel.getIncomeCategory().removeObservers(this);
		viewModel.getIncomeCategory().observe(this, value -> updateSaveItem(saveItem, value));
		UserEntity entry = viewModel.getUser().getValue();
		// A flagged fiscal year disables saving regardless of the amount; this runs after the
		// observer has set the initial state.
		if (viewModel.isFiscalYearFlagged(entry) && saveItem != null) {
			saveItem.setEnabled(false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		binding = UserTaxFreeAmountInputBinding.inflate(inflater, container, false);
		viewModel = UserActivity.obtainViewModel(requireActivity());
		binding.setTaxFreeViewModel(viewModel);
		// Caps the entry at 999999.
		binding.amountInput.setMaxAmount(999999);
		setHasOptionsMenu(true);
		setRetainInstance(false);

		binding.label.setText(R.string.label_user_tax_free_amount_input_description);

		return binding.getRoot();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		navigationListener = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			default:
				return super.onOptionsItemSelected(item);

			case R.id.action_save: {
				viewModel.saveUser();
				navigationListener.showNextStep();
				return true;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Value changes reach the view model only between onResume and onPause, where this listener is
		// attached and removed again.
		binding.amountInput.setValueChangedListener(null);
		KeyboardHelper.hideKeyboard(requireActivity(), getView());
	}

	@Override
	public void onResume() {
		super.onResume();
		binding.amountInput.setValueChangedListener(valueChangedListener);
		WeakReference<NumberEditText> inputRef = new WeakReference<>(binding.amountInput);
		// The 200 ms delay lets the view settle before focus and keyboard are requested; the weak
		// reference keeps the pending task from holding the input view.
		binding.amountInput.postDelayed(() -> focusAmountInput(inputRef), 200);
	}

	@Override
	@SuppressLint("SetTextI18n")
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Every user update rebuilds the options menu and shows or hides the lock overlay.
		viewModel.getUser().observe(getViewLifecycleOwner(), user -> updateLockState(user));
		navigationListener.setTitle3(R.string.label_user_tax_free_amount_input_title);
		navigationListener.setHomeButtonVisible(false);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof UserNavigationListener) {
			this.navigationListener = (UserNavigationListener) context;
		} else {
			// The host activity must implement UserNavigationListener; any other host fails
			// immediately.
			throw new RuntimeException(context.toString() + " must implement UserNavigationListener");
		}
	}

	private void onLockClicked(View view) {
		// The lock screen receives the number of fiscal year entries of the current user.
		navigationListener.openLockScreen(
				viewModel.getFiscalYearEntryCount(viewModel.getUser().getValue()));
	}

	private void updateLockState(UserEntity user) {
		requireActivity().invalidateOptionsMenu();
		binding.lockedOverlay.setOverlayVisibility(viewModel.isFiscalYearFlagged(user));
		binding.lockedOverlay.setLockButtonClickListener(this::onLockClicked);
	}

	/**
	 * Example: value 500 while the input shows 0 writes 500 and enables save; value 0 leaves save
	 * disabled; null resets the input to 0 and disables save. The input is only rewritten when it
	 * differs from the value.
	 */
	private void updateSaveItem(MenuItem saveItem, Integer value) {
		int textValue = binding.amountInput.getValue();
		boolean enableItem = false;
		if (value != null) {
			if (textValue != value) {
				binding.amountInput.setValue(value);
			}
			enableItem = value > 0;
		} else if (textValue != 0){
			binding.amountInput.setValue(0);
		}

		saveItem.setEnabled(enableItem);
	}

	private void focusAmountInput(WeakReference<NumberEditText> inputRef) {
		NumberEditText input = inputRef.get();
		FragmentActivity activity = getActivity();
		// Either may be gone by the time the delayed task runs.
		if (input != null && activity != null) {
			input.requestFocus();
			KeyboardHelper.showKeyboard(activity, input);
		}
	}

	/**
	 * Forwards each entered integer to the view model; changes of the negative sign are ignored.
	 */
	private final NumberEditText.ValueChangeListener valueChangedListener = new NumberEditText.ValueChangeListener() {
		@Override
		public void onValueChanged(int value) {
			viewModel.setIncomeCategory(value);
		}

		@Override
		public void onNegativeChanged(boolean negative) {
			// no op
		}
	};

	/**
	 * Arguments are attached as an empty bundle.
	 */
	public static UserTaxFreeAmountFragment newInstance() {
		UserTaxFreeAmountFragment fragment = new UserTaxFreeAmountFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

}
