/*
 * Offers three radio rows for one three-state deduction flag in UserFormViewModel: row1 stands for
 * null, row2 for true and row3 for false. Clicks call selectTaxFreeOption, which sets the radios
 * and rebuilds the menu; the radios' change listeners write the flag, whose observer calls
 * selectTaxFreeOption again. With row2 checked the menu offers continue, which sets the flag and
 * opens the confirm screen. Otherwise it offers save, which clears the income category, saves and
 * advances. A flagged fiscal year shows a lock overlay and disables the action.
 */
package at.gv.bmf.bmf2go.ui.coredata.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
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
import at.gv.bmf.bmf2go.databinding.UserTaxFreeAmountBinding;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;

public class TaxFreeAmountFragment extends ShareFragment {
	public static final String TAG = SoleEarnerFragment.class.getSimpleName();

	private UserFormViewModel viewModel;
	private UserTaxFreeAmountBinding binding;
	private UserNavigationListener navigationListener;

	public static TaxFreeAmountFragment newInstance() {
		TaxFreeAmountFragment fragment = new TaxFreeAmountFragment();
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
		binding = UserTaxFreeAmountBinding.inflate(inflater, container, false);
		binding.label.setText(Html.fromHtml(getString(R.string.label_user_tax_free_amount_description)));
		viewModel = UserActivity.obtainViewModel(requireActivity());
		binding.setViewModel(viewModel);
		setHasOptionsMenu(true);

		binding.row1.rowText.setText(R.string.label_user_tax_free_amount_default);
		binding.row1.rowButton.setOnClickListener(this::onNotSpecifiedClicked);
		binding.row1.rowRadio.setOnCheckedChangeListener(this::onDefaultToggled);

		binding.row3.rowText.setText(R.string.label_user_tax_free_amount_no);
		binding.row3.rowButton.setOnClickListener(this::onNoClicked);
		binding.row3.rowRadio.setOnCheckedChangeListener(this::onNoToggled);

		binding.row2.rowText.setText(R.string.label_user_tax_free_amount_yes);
		// Row2 has no change listener, so choosing it writes nothing until continue sets the flag.
		binding.row2.rowButton.setOnClickListener(this::onYesClicked);

		setUserVisibleHint(false);
		return binding.getRoot();
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		viewModel.getDeductionFlag().observe(getViewLifecycleOwner(), this::selectTaxFreeOption);
		viewModel.getUser().observe(getViewLifecycleOwner(), this::onUserChanged);

		navigationListener.setTitle3(R.string.label_user_tax_free_amount_title);
		navigationListener.setHomeButtonVisible(false);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		menu.clear();
		int id;
		// The checked radio, not the view-model flag, decides which menu is inflated.
		if (binding.row2.rowRadio.isChecked()) {
			inflater.inflate(R.menu.menu_continue, menu);
			id = R.id.action_continue;
		} else {
			inflater.inflate(R.menu.menu_save, menu);
			id = R.id.action_save;
		}
		MenuItem menuItem = menu.findItem(id);
		if (viewModel.isFiscalYearFlagged(viewModel.getUser().getValue()) && menuItem != null) {
			menuItem.setEnabled(false);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;

		int itemId = item.getItemId();
		switch (itemId) {
			case R.id.action_continue:
				// Coming from the default, choosing Yes unchecks row1 and checks row2 while row3
				// is already off, so no listener writes true; it is set here.
				viewModel.setDeductionFlag(true);
				navigationListener.showConfirmScreen();
				result = true;
				break;

			case R.id.action_save:
				// The save path clears the income category before saving.
				viewModel.setIncomeCategory(null);
				viewModel.saveUser();
				navigationListener.showNextStep();
				result = true;
				break;

			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	private void onUserChanged(UserEntity user) {
		requireActivity().invalidateOptionsMenu();
		binding.overlay.setOverlayVisibility(this.viewModel.isFiscalYearFlagged(user));
		binding.overlay.setLockButtonClickListener(this::onLockClicked);
	}

	private void onLockClicked(View v) {
		navigationListener
				.openLockScreen(this.viewModel.getFiscalYearEntryCount(this.viewModel.getUser().getValue()));
	}

	private void selectTaxFreeOption(Boolean value) {
		// Null selects the default row; the menu is rebuilt in every case, because the action
		// depends on row2.
		if (value == null) {
			binding.row1.rowRadio.setChecked(true);
			binding.row3.rowRadio.setChecked(false);
			binding.row2.rowRadio.setChecked(false);
		} else if (value) {
			binding.row1.rowRadio.setChecked(false);
			binding.row3.rowRadio.setChecked(false);
			binding.row2.rowRadio.setChecked(true);
		} else {
			binding.row1.rowRadio.setChecked(false);
			binding.row3.rowRadio.setChecked(true);
			binding.row2.rowRadio.setChecked(false);
		}
		// The menu depends on which option is selected
		requireActivity().invalidateOptionsMenu();
	}

	private void onNotSpecifiedClicked(View v) {
		this.selectTaxFreeOption(null);
	}

	private void onDefaultToggled(CompoundButton buttonView, boolean isChecked) {
		// Checking row1 writes null; unchecking it writes nothing.
		if (isChecked) {
			viewModel.setDeductionFlag(null);
		}
	}

	private void onYesClicked(View v) {
		this.selectTaxFreeOption(true);
	}

	private void onNoClicked(View v) {
		this.selectTaxFreeOption(false);
	}

	private void onNoToggled(CompoundButton buttonView, boolean isChecked) {
		// Choosing the default checks row1 first, so when a checked row3 is then unchecked this
		// test skips the write and null stays. Going from No to Yes unchecks row3 while row1 is
		// off and writes true, and choosing No writes false.
		if (!binding.row1.rowRadio.isChecked()) {
			viewModel.setDeductionFlag(!isChecked);
		}
	}
}
