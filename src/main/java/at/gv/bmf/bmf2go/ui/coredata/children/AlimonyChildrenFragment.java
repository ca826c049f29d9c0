/*
 * Collects the yearly alimony amount for the selected child in the children core-data flow,
 * keeping the amount input, the options menu and a previous-year hint in step with the shared
 * ChildrenViewModel. The view model is obtained in onCreateView and observed from
 * onActivityCreated and onCreateOptionsMenu, so the fragment must be attached to an activity
 * first. Edits in the amount field go to the view model, whose amount observer writes back into
 * the field and enables the menu action. When the year is active for the child, an overlay covers
 * the form, the menu action stays disabled and the keyboard is not shown.
 */
package at.gv.bmf.bmf2go.ui.coredata.children;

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
import at.gv.bmf.bmf2go.databinding.ChildPreviousYearBinding;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearChildSettingsEntity;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

import java.lang.ref.WeakReference;
import java.util.List;

import timber.log.Timber;

/**
 * The host activity must implement ChildrenNavigationListener; onAttach throws otherwise.
 */
public class AlimonyChildrenFragment extends ShareFragment {

	public static final String TAG = ChildBirthdayFragment.class.getSimpleName();
	private ChildPreviousYearBinding binding;

	private ChildrenViewModel viewModel;

	public static AlimonyChildrenFragment newInstance() {
		AlimonyChildrenFragment fragment = new AlimonyChildrenFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	private ChildrenNavigationListener navigationListener;

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.clear();
		int menuItemId;
		// A selected year of 5 gets a save action; any other year gets a continue action.
		if (viewModel.getSelectedYear() == 5) {
			inflater.inflate(R.menu.menu_save, menu);
			menuItemId = R.id.action_save;
		} else {
			inflater.inflate(R.menu.menu_continue, menu);
			menuItemId = R.id.action_continue;
		}

		MenuItem menuItem = menu.findItem(menuItemId);
		final ChildEntity child = viewModel.getSelectedChild().getValue();

		if (viewModel.isYearActiveFor(child) && menuItem != null) {
			menuItem.setEnabled(false);
		}

		// The amount observer below enables this item, the first one in the freshly inflated menu.
		MenuItem item = menu.getItem(0);

		// The menu is rebuilt on every invalidateOptionsMenu call, so the old observer is removed
		// first; otherwise each rebuild would add another observer for a stale item.
		viewModel.getAmount().removeObservers(this);
		viewModel.getAmount().observe(this, d -> updateMenuItem(item, d));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = ChildPreviousYearBinding.inflate(inflater, container, false);

		if (getActivity() != null) {
			viewModel = ChildrenActivity.obtainViewModel(getActivity());
			setHasOptionsMenu(true);
			setRetainInstance(false);
		}

		binding.label.setText(R.string.label_child_previous_year_text);
		return binding.getRoot();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof ChildrenNavigationListener) {
			navigationListener = (ChildrenNavigationListener) context;
		} else {
			throw new RuntimeException(context.toString() + " must implement ChildrenNavigationListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		navigationListener = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_continue:
				navigationListener.onContinueClicked();
				return true;
			// The child is saved through the view model before the host is told, so the host
			// reacts to a stored child.
			case R.id.action_save:
				viewModel.saveChild();
				navigationListener.onSaveClicked();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		binding.amountInput.setValueChangedListener(valueChangedListener);
		// The delayed task holds only a weak reference, so a pending focus request does not keep
		// the input view alive after the view is torn down.
		WeakReference<NumberEditText> amountReference = new WeakReference<>(binding.amountInput);

		// Request focus with a short delay
		binding.amountInput.postDelayed(() -> focusEditText(amountReference), 200);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		navigationListener.setTitle2(R.string.title_coredata_alimony);
		navigationListener.setNavigationVisible(false);

		// These observers follow the view lifecycle, so they stop when the view is destroyed, even
		// though the fragment itself stays.
		viewModel.getKind().observe(getViewLifecycleOwner(), k -> updateTitle(k));
		viewModel.getChildDetail().observe(getViewLifecycleOwner(), c -> showPreviousChild(c));
		viewModel.getFiscalYears().observe(getViewLifecycleOwner(), l -> onChildrenChanged(l));
	}

	private void updateTitle(String title) {
		if (title != null && title.length() > 0) {
			navigationListener.setTitle2(R.string.title_coredata_alimony);
		} else {
			navigationListener.setTitle2(R.string.title_coredata_alimony_empty);
		}
	}

	/**
	 * Declining the hint marks it as hidden in the settings, then removes the child through the
	 * view model.
	 */
	private void onNoClicked(final FiscalYearChildSettingsEntity settings, View view) {
		settings.setHideChildAlimonyPerYearHint(true);
		binding.summary.container.setVisibility(View.GONE);
		viewModel.deleteChild();
	}

	/**
	 * Accepting the hint copies last year's alimony into the amount, which the amount observer
	 * then writes into the input field.
	 */
	private void onYesClicked(final FiscalYearChildSettingsEntity settings, final ChildEntity child, View view) {
		settings.setHideChildAlimonyPerYearHint(true);
		binding.summary.container.setVisibility(View.GONE);
		if (child.getAlimonyPerYear() != null) {
			viewModel.setAmount(child.getAlimonyPerYear());
		}
	}

	private void showPreviousChild(final FiscalYearChildSettingsEntity settings) {
		// The hint appears only when settings exist, the hint was not dismissed and no amount is
		// entered yet. For example, a previous child with 1200 per year shows that value as
		// currency, and a previous child with no alimony hides the summary.
		if (settings != null && !settings.isHideChildAlimonyPerYearHint() && viewModel.getAmount().getValue() == null) {
			ChildEntity child = viewModel.getPreviousChild().getValue();

			if (child != null) {
				if (child.getAlimonyPerYear() != null) {
					binding.summary.value1.setText(FormatUtils.formatCurrencyOptionalSymbol(child.getAlimonyPerYear(), true));
					binding.summary.container.setVisibility(View.VISIBLE);
				} else {
					binding.summary.container.setVisibility(View.GONE);
				}
				binding.summary.label1.setOnClickListener(v -> onNoClicked(settings, v));
				binding.summary.label2.setOnClickListener(v -> onYesClicked(settings, child, v));
			} else {
				binding.summary.container.setVisibility(View.GONE);
				Timber.d("No previous child found!");
			}
		} else {
			binding.summary.container.setVisibility(View.GONE);
		}
	}

	private void onLockClicked(View v) {
		navigationListener.navigateToChildPage(viewModel.findYearIdOf(viewModel.getSelectedChild().getValue()));
	}

	/**
	 * Invalidating the menu reruns onCreateOptionsMenu, so the menu action picks up the new active
	 * state.
	 */
	private void onChildrenChanged(List<?> fiscalYears) {
		final FragmentActivity activity = requireActivity();
		activity.invalidateOptionsMenu();

		binding.overlay.setOverlayVisibility(viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()));
		// The lock button jumps to the page of the year that holds the selected child.
		binding.overlay.setLockButtonClickListener(this::onLockClicked);
	}

	private void updateMenuItem(MenuItem item, Integer value) {
		final int amount = binding.amountInput.getValue();

		// A null amount clears the field to 0, and the field is written only when it differs from
		// the stored value.
		if (value != null) {
			if (amount != value) {
				binding.amountInput.setValue(value);
			}
		} else if (amount != 0) {
			binding.amountInput.setValue(0);
		}

		// The action is enabled only for a positive amount on a year that is not active; an amount
		// of 0 or null leaves it disabled.
		item.setEnabled(value != null && value > 0 && !viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()));
	}

	private final NumberEditText.ValueChangeListener valueChangedListener = new NumberEditText.ValueChangeListener() {
		@Override
		public void onNegativeChanged(boolean negative) {
		}

		@Override
		public void onValueChanged(int value) {
			viewModel.setAmount(value);
		}
	};

	private void focusEditText(final WeakReference<NumberEditText> reference) {
		final NumberEditText editText = reference.get();
		final FragmentActivity activity = getActivity();

		if (editText != null && activity != null) {
			ChildEntity child = viewModel.getSelectedChild().getValue();
			// The keyboard is not raised on an active year, because the overlay covers the input
			// there.
			if (!viewModel.isYearActiveFor(child)) {
				editText.requestFocus();
				editText.setSelection(editText.length());
				KeyboardHelper.showKeyboard(activity, editText);
			}
		}
	}
}
