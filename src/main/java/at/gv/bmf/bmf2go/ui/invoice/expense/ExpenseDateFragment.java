/*
 * Lets the user pick a payment date, an operation date or, for depreciating categories, a year for
 * an expense, and stores it as the selected date in the ExpenseViewModel shared with the host
 * activity. The view model's selected date, category and invoice id are LiveData observed here:
 * calendar month changes and day taps write back to the view model, and the observers then redraw
 * the selection, the lock overlay and the options menu. The menu items run validateAndContinue,
 * which checks the chosen year, the amount and the category. It then either shows an alert dialog
 * or moves the flow on through the ExpenseNavigationListener host. onAttach must find that
 * listener on the host before onActivityCreated uses it, and onCreateView obtains the view model
 * that every other callback reads.
 */
package at.gv.bmf.bmf2go.ui.invoice.expense;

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
import android.widget.NumberPicker;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.Callback;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.ExpenseCalendarBinding;
import at.gv.bmf.bmf2go.preference.PreferenceStore;
import at.gv.bmf.bmf2go.preference.PreferenceStore2;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;
import at.gv.bmf.bmf2go.tools.utils.DateUtils;
import at.gv.bmf.bmf2go.tools.utils.DepreciationUtils;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;

/**
 * Also acts as a Callback, whose onComplete puts the selected date back to what it was when the
 * view was created.
 */
public class ExpenseDateFragment extends ShareFragment implements Callback {

	private static final String LOG_TAG = ExpenseDateFragment.class.getSimpleName();

	public static final String NAME = ExpenseDateFragment.class.getSimpleName();

	/**
	 * Taken from the host context in onAttach and cleared in onDetach, so navigation calls only
	 * work while the fragment is attached.
	 */
	private ExpenseNavigationListener navigationListener;

	/**
	 * Obtained from the activity in onCreateView, so the other steps of the expense flow read and
	 * write the same state.
	 */
	private ExpenseViewModel viewModel;

	private ExpenseCalendarBinding binding;

	/**
	 * Selected date at the moment the view was built; onComplete writes it back.
	 */
	private Date initialDate;

	/**
	 * Creates a new fragment instance to display a date picker for an expense.
	 *
	 * @return the fragment
	 */
	public static ExpenseDateFragment newInstance() {
		ExpenseDateFragment fragment = new ExpenseDateFragment();
		// An empty arguments bundle; no arguments are put into it.
		fragment.setArguments(new Bundle());
		return fragment;
	}

	/**
	 * Selects a private category item by id.
	 *
	 * @param id the id of the private category
	 */
	private void selectCategoryById(long id) {
		// The invalid-category state is reset before the lookup; if the list is null or no entity
		// has the id, the selection stays as it was.
		viewModel.resetInvalidCategory();
		if (viewModel.getCategories().getValue() != null) {
			// Linear search; the first entity with a matching id is selected.
			for (PrivateCategoryEntity entity : viewModel.getCategories().getValue()) {
				if (entity.getId() == id) {
					viewModel.selectCategory(entity);
					break;
				}
			}
		}
	}

	/**
	 * isDone is true for the done menu item and false for continue. The rules are tried in order,
	 * and the first one that shows a dialog or navigates returns. Example: year 2019, amount 50000
	 * and a primary-type category set the digital flag and show a dialog; its button swaps the
	 * category and continues to the next step.
	 */
	private void validateAndContinue(boolean isDone) {
		final Date chosenDate = viewModel.getSelectedDate().getValue();

		// The Calendar is used only to read the year out of the chosen date.
		final Calendar calendar = Calendar.getInstance();
		if (chosenDate != null) {
			calendar.setTime(chosenDate);
			int selectedYear = calendar.get(Calendar.YEAR);

			if ((viewModel.getAmount().getValue() != null) && (selectedYear == 2019)
					&& (viewModel.getAmount().getValue() > 40000) && (viewModel.getSelectedCategory().getValue() != null)
					&& (DepreciationUtils.isPrimaryType(viewModel.getSelectedCategory().getValue().getId()))) {

				// the purchase depreciation has been activated for this thing
				viewModel.setDigitalFlag(true);
				new androidx.appcompat.app.AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
						.setTitle(R.string.expense_asset_operation_alert_title)
						.setMessage(R.string.expense_asset_operation_alert_text)
						.setPositiveButton(R.string.action_continue, (dialog, id) -> onDeleteConfirmed(dialog, id))
						.show();
				return;
			}

			// Amount at most 80000, year after 2019 and a duration-type category clear the digital
			// flag. Only isDone saves here; with continue, the code falls through to the
			// navigation checks at the end.
			if ((viewModel.getAmount().getValue() != null) && (viewModel.getAmount().getValue() <= 80000)
					&& (selectedYear > 2019) && (viewModel.getSelectedCategory().getValue() != null)
					&& (DepreciationUtils.isDurationType(viewModel.getSelectedCategory().getValue().getId()))) {

				// the purchase depreciation has been deactivated for this thing
				viewModel.setDigitalFlag(false);
				viewModel.resetInvalidCategory();
				if (isDone) {
					navigationListener.saveInvoice();
					return;
				}
			} else {
				// For category TWENTY_LONG, years 2020 to 2023 get an alert whose OK saves the
				// invoice. Any other year gets a dialog whose OK switches to category TWELVE_LONG.
				// Either way nothing else runs until the user answers.
				if ((viewModel.getSelectedCategory().getValue() != null)
						&& (viewModel.getSelectedCategory().getValue().getId() == AppConstants.TWENTY_LONG)) {
					if ((selectedYear >= 2020) && (selectedYear <= 2023)) {
						int resId;
						String message;
						if (selectedYear == 2020) {
							resId = R.string.title_expense_home_office_2020_alert_text;
							message = getString(resId);
						} else if (selectedYear == 2021) {
							resId = R.string.title_expense_home_office_2021_alert_text;
							message = getString(resId);
						} else {
							resId = R.string.title_expense_home_office_2022_2023_alert_text;
							message = getString(resId, selectedYear);
						}

						showHomeOfficeAlert(message);
					} else {
						String message = getString(R.string.title_expense_home_office_2019_alert_text);
						showHomeOfficeDialog(message, true);
					}

					return;
				}

				// For category TWENTY_ONE_LONG, a year before 2021 only shows an information alert
				// and stops; later years fall through to the navigation checks below.
				if ((viewModel.getSelectedCategory().getValue() != null)
						&& (viewModel.getSelectedCategory().getValue().getId() == AppConstants.TWENTY_ONE_LONG)) {
					if (selectedYear < 2021) {
						showWorkRoomAlert(getString(R.string.title_expense_work_room_2020_alert_text));

						return;
					}
				} else if ((viewModel.getSelectedCategory().getValue() != null) && (viewModel.isDigitalAsset())) {
					if (selectedYear < 2021) {
						showDigitalDeprecationAlert(viewModel.getDigitalDepreciationMessage(requireContext()));

						return;
					}
				} else if (isDone) {
					navigationListener.saveInvoice();
					return;
				}
			}
		}

		// Reached with no chosen date or after a rule fell through. An extraordinary child goes to
		// supplier selection and an asset operation goes to the camera options, both only for
		// continue; everything else saves.
		if (viewModel.isExtraordinaryChild() && !isDone) {
			navigationListener.openSupplierSelection();
			return;
		}


		if (viewModel.isAssetOperation() && !isDone) {
			navigationListener.showCameraOptions();
			return;
		}

		navigationListener.saveInvoice();

	}

	private void onDeleteConfirmed(DialogInterface dialog, int which) {
		// Replaces the selected category with the alternate duration category for its id, then
		// continues to the next step instead of saving.
		long altId = DepreciationUtils.getAlternateDuration(viewModel.getSelectedCategory().getValue().getId());
		selectCategoryById(altId);
		navigationListener.continueToNext();
	}

	private void showDigitalDeprecationAlert(String message) {
		new androidx.appcompat.app.AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
				.setTitle(R.string.expense_digital_deprecation_date_alert_title)
				.setMessage(message)
				.setPositiveButton(R.string.btn_ok, null)
				.show();
	}

	private void showHomeOfficeAlert(String message) {
		// OK on this dialog saves the invoice directly.
		showHomeOfficeDialog(message, false);
	}

	/**
	 * shouldChangeCategory picks what OK does; cancel just closes the dialog and leaves the view
	 * model unchanged.
	 */
	private void showHomeOfficeDialog(String message, boolean shouldChangeCategory) {
		new androidx.appcompat.app.AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
				.setTitle(R.string.expense_home_office_date_alert_title)
				.setMessage(message)
				.setPositiveButton(R.string.btn_ok,
						(dialog, id) -> onHomeOfficeDialogOk(shouldChangeCategory, dialog, id))
				.setNegativeButton(R.string.btn_cancel, null)
				.show();
	}

	/**
	 * Information only; OK just dismisses it.
	 */
	private void showWorkRoomAlert(String message) {
		new androidx.appcompat.app.AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
				.setTitle(R.string.expense_work_room_date_alert_title)
				.setMessage(message)
				.setPositiveButton(R.string.btn_ok, null)
				.show();
	}

	private void showLockedCalendar() {
		// A locked month allows no selection. The overlay text uses the visible month's year, and
		// its button opens the tax return for that year.
		binding.calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_NONE);
		binding.calendarView.clearSelection();
		binding.lockedOverlay.setOverlayVisibility(true);
		binding.lockedOverlay.hideLockBackground();
		binding.lockedOverlay.setLockText(getString(R.string.title_unlock, viewModel.getVisibleMonth().getYear()));
		binding.lockedOverlay.setLockButtonClickListener(this::onLockButtonClick);
	}

	private void showUnlockedCalendar() {
		// Re-enables single selection but does not restore a selection cleared while the month was
		// locked.
		binding.calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
		binding.lockedOverlay.setOverlayVisibility(false);
	}

	private PreferenceStore2 getAppSettings() {
		// These settings feed DateUtils.getYearOrCurrent, which sets the upper year limit of the
		// picker and the calendar.
		return PreferenceStore.getInstance(androidx.preference.PreferenceManager.getDefaultSharedPreferences(requireContext()));
	}

	private void onHomeOfficeDialogOk(boolean shouldChangeCategory, DialogInterface dialog, int id) {
		if (shouldChangeCategory) {
			selectCategoryById(AppConstants.TWELVE_LONG);
			navigationListener.continueToNext();
		} else {
			navigationListener.saveInvoice();
		}
	}

	private void onLockButtonClick(View view) {
		// The host must be an ExpenseActivity; any other activity makes this cast throw.
		ExpenseActivity activity = (ExpenseActivity) requireActivity();

		activity.openTaxReturn(viewModel.getVisibleMonth().getYear());
	}

	private void onCategoryIdChanged(Long id) {
		// Every invoice id emission turns the host's loading indicator on, whatever the id value.
		navigationListener.setLoading(true);
	}

	private void updateDateDisplay(Date chosenDate) {
		// Handles payment dates only; updateOperationDate observes the same LiveData and handles
		// asset operations, so exactly one of the two acts.
		if (!viewModel.isAssetOperation()) {
			if (chosenDate != null) {
				// check if the chosen month is locked
				if (viewModel.isLocked(chosenDate)) {
					// a date in a locked month is removed
					viewModel.clearDate();
					androidx.core.widget.TextViewCompat.setTextAppearance(binding.confirmButton,
							R.style.TextAppearance_AppTheme_Medium_Inverse);
				} else {
					binding.calendarView.setSelectedDate(DateUtils.toLocalDate(chosenDate));
					binding.calendarView.setCurrentDate(DateUtils.toLocalDate(chosenDate));
					androidx.core.widget.TextViewCompat.setTextAppearance(binding.confirmButton,
							R.style.TextAppearance_AppTheme_Medium_Blue);
				}
			} else {
				if (viewModel.isLocked(DateUtils.toDate(viewModel.getVisibleMonth()))) {
					binding.calendarView.clearSelection();
				}
				androidx.core.widget.TextViewCompat.setTextAppearance(binding.confirmButton,
						R.style.TextAppearance_AppTheme_Medium_Inverse);
				binding.calendarView.clearSelection();
			}

			// The confirm button is marked activated exactly when no date is set.
			binding.confirmButton.setActivated(chosenDate == null);

			// enable/disable dropdown "save" menu item
			requireActivity().invalidateOptionsMenu();
		}
	}

	private void updateOperationDate(Date date) {

		if (viewModel.isAssetOperation()) {

			// A locked date is only unselected in the calendar; unlike payment mode, it stays
			// stored in the view model.
			if (date == null || viewModel.isLocked(date)) {
				// if date is null or month is locked we remove the selection
				binding.calendarView.clearSelection();
				androidx.core.widget.TextViewCompat.setTextAppearance(binding.confirmButton,
						R.style.TextAppearance_AppTheme_Medium_Inverse);

			} else {
				// showing the selected date
				binding.calendarView.setSelectedDate(DateUtils.toLocalDate(date));
				binding.calendarView.setCurrentDate(DateUtils.toLocalDate(date));
				androidx.core.widget.TextViewCompat.setTextAppearance(binding.confirmButton,
						R.style.TextAppearance_AppTheme_Medium_Blue);
			}

			binding.confirmButton.setActivated(date == null);

			// enable/disable dropdown "save" menu item
			requireActivity().invalidateOptionsMenu();
		}
	}

	private void updateDepreciationUi(PrivateCategoryEntity category) {
		// Depreciating outside an asset operation asks only for a year, so the year picker
		// replaces the calendar and the confirm button.
		if (viewModel.isDepreciating() && !viewModel.isAssetOperation()) {
			// we deprecate, so no calendar but year picker
			navigationListener.setTitle(R.string.title_purchase_depreciation_year);
			binding.calendarView.setVisibility(View.GONE);
			binding.yearPicker.setVisibility(View.VISIBLE);
			binding.confirmButton.setVisibility(View.GONE);
		} else {
			// we ask for the operation date or the payment date
			navigationListener
					.setTitle((viewModel.isAssetOperation()) ? R.string.title_purchase_operation_date :
							R.string.title_purchase_payment_date);
			binding.calendarView.setVisibility(View.VISIBLE);
			binding.yearPicker.setVisibility(View.GONE);

			// The confirm button, which clears the date, is offered only for payment dates.
			if (viewModel.isAssetOperation()) {
				// we ask operation date not payment
				binding.confirmButton.setVisibility(View.GONE);
			} else {
				// ask payment date
				binding.confirmButton.setVisibility(View.VISIBLE);
			}
		}
	}

	private void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
		// The visible month is stored first so that the lock checks here and in
		// onCreateOptionsMenu use the new month.
		viewModel.setVisibleMonth(date.getDate());

		if (viewModel.isLocked(DateUtils.toDate(date.getDate()))) {
			showLockedCalendar();
		} else {
			showUnlockedCalendar();
		}

		// Rebuilds the menu so its enabled state follows the lock state of the new month.
		getActivity().invalidateOptionsMenu();
	}

	private void onDateChanged(MaterialCalendarView widget, CalendarDay date, boolean selected) {
		timber.log.Timber.tag(LOG_TAG).d("day picked: " + date + ": " + selected);

		// 1 January 2020 in two forms: Calendar months start at 0 (JANUARY), while
		// CalendarDay.from takes month 1.
		final Calendar calendarTwentyE = Calendar.getInstance();
		calendarTwentyE.set(AppConstants.YEAR_2020, Calendar.JANUARY, 1);
		final CalendarDay cd = CalendarDay.from(AppConstants.YEAR_2020, 1, 1);

		// If either the visible month or the tapped day is locked, the overlay is shown and
		// nothing is stored.
		if (viewModel.isLocked(DateUtils.toDate(viewModel.getVisibleMonth()))
				|| viewModel.isLocked(DateUtils.toDate(date.getDate()))) {
			showLockedCalendar();
		} else {
			if (viewModel.isAssetOperation()) {
				final Date chosenDate = viewModel.getSelectedDate().getValue();
				// A stored date before 2020 is first moved to 1 January 2020. Example: stored 15
				// Dec 2019, user taps 3 Mar 2021; the date becomes 1 Jan 2020 and then 3 Mar 2021.
				if (chosenDate != null && chosenDate.before(calendarTwentyE.getTime())) {
					binding.calendarView.setDateSelected(cd, true);
					viewModel.setSelectedDate(calendarTwentyE.getTime());
				}
				// Deselect events stop here, after the pre-2020 adjustment.
				if (!selected) {
					return;
				}
			} else {
				final Date chosenDate = viewModel.getSelectedDate().getValue();
				if (chosenDate != null && chosenDate.before(calendarTwentyE.getTime())) {
					binding.calendarView.setDateSelected(cd, true);
					viewModel.setSelectedDate(calendarTwentyE.getTime());
				}

				if (!selected) {
					return;
				}
			}
			// Only a selected, unlocked day reaches this line and becomes the new date.
			viewModel.setSelectedDate(DateUtils.toDate(date.getDate()));
		}
	}

	private void onClearDateClicked(View view) {
		viewModel.clearDate();
	}

	private void onYearChanged(NumberPicker picker, int oldValue, int newValue) {
		// Starts from the current moment and replaces only the year, e.g. picking 2021 on 5 May
		// 2023 gives 5 May 2021 at the current time.
		Calendar cal = new GregorianCalendar();
		cal.set(Calendar.YEAR, newValue);

		// Stored only for asset operations or while the visible month is not locked. Otherwise the
		// picked year is dropped.
		if (viewModel.isAssetOperation() || !viewModel.isLocked(DateUtils.toDate(viewModel.getVisibleMonth()))) {
			viewModel.setSelectedDate(cal.getTime());
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// invalidateOptionsMenu calls from the observers re-run this method, so the menu is
		// cleared and rebuilt each time.
		menu.clear();

		if (viewModel.getVisibleMonth() == null) {
			// Defaults the visible month to today, because the lock checks below convert it to a
			// Date.
			viewModel.setVisibleMonth(org.threeten.bp.LocalDate.now());
		}

		if (viewModel.isEditMode()) {
			inflater.inflate(R.menu.menu_update_invoice, menu);
		} else {
			inflater.inflate(R.menu.menu_add_invoice, menu);
		}

		/*
		 * disable the menu item if this entry is locked and payment date is already set.
		 */
		MenuItem item = (viewModel.isEditMode()) ?
				menu.findItem(R.id.action_done) :
				menu.findItem(R.id.action_continue);
		if (viewModel.isLocked(DateUtils.toDate(viewModel.getVisibleMonth())) && viewModel.getSelectedDate().getValue() != null &&
				item != null) {
			item.setEnabled(false);
		}

		// Asset operations are also blocked while no date is chosen, since the calendar is their
		// only input.
		if ((viewModel.isLocked(DateUtils.toDate(viewModel.getVisibleMonth())) && viewModel.isAssetOperation()) ||
				(viewModel.isAssetOperation() && viewModel.getSelectedDate().getValue() == null)) {
			if (item != null) {
				item.setEnabled(false);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The binding is rebuilt with every view, so all binding calls assume onCreateView has
		// run.
		binding = ExpenseCalendarBinding.inflate(inflater, container, false);

		viewModel = ExpenseActivity.obtainViewModel(Objects.requireNonNull(getActivity()));
		// Captured on each view creation. onComplete restores this value.
		initialDate = viewModel.getSelectedDate().getValue();

		binding.setViewModel(viewModel);

		binding.calendarView.setTitleMonths(R.array.mcv_monthLabels);
		binding.calendarView.setOnMonthChangedListener(this::onMonthChanged);
		binding.calendarView.setOnDateChangedListener(this::onDateChanged);

		// The confirm button clears the date rather than confirming it; navigation goes through
		// the menu items.
		binding.confirmButton.setOnClickListener(this::onClearDateClicked);

		// Years run from 2020 up to the year from the settings, and wrapping is off, so scrolling
		// past the maximum does not jump back to 2020.
		binding.yearPicker.setMinValue(AppConstants.YEAR_2020);
		binding.yearPicker.setMaxValue(DateUtils.getYearOrCurrent(getAppSettings()));
		binding.yearPicker.setWrapSelectorWheel(false);
		binding.yearPicker.setOnValueChangedListener(this::onYearChanged);

		setHasOptionsMenu(true);
		setRetainInstance(false);

		return binding.getRoot();
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Dropped so the detached fragment keeps no reference to the host activity.
		navigationListener = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Done and continue both validate first; isDone decides whether the rules may save
		// directly.
		switch (item.getItemId()) {
			case R.id.action_done:
				validateAndContinue(true);
				return true;
			case R.id.action_continue:
				validateAndContinue(false);
				return true;
			default:
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onComplete() {
		// Discards any pick made since the view was created, e.g. a stored null comes back as
		// null.
		viewModel.setSelectedDate(initialDate);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The observers below are tied to the view lifecycle, so they stop when the view is
		// destroyed.
		navigationListener
				.setTitle((viewModel.isAssetOperation()) ? R.string.operation_date : R.string.title_purchase_payment_date);

		navigationListener.setLoading(false);

		viewModel.getInvoiceId().observe(getViewLifecycleOwner(), this::onCategoryIdChanged);
		viewModel.getSelectedDate().observe(getViewLifecycleOwner(), this::updateDateDisplay);
		viewModel.getSelectedDate().observe(getViewLifecycleOwner(), this::updateOperationDate);
		viewModel.getSelectedCategory().observe(getViewLifecycleOwner(), this::updateDepreciationUi);


		CalendarDay minDate;
		if (viewModel.isAssetOperation()) {
			// Asset operations may go back 20 years before 2020; payment dates start at 1 January
			// 2020.
			minDate = CalendarDay.from(AppConstants.YEAR_2020 - 20, 1, 1);
		} else {
			minDate = CalendarDay.from(AppConstants.YEAR_2020, 1, 1);
		}
		// The upper limit is 31 December of the year taken from the settings, matching the year
		// picker maximum.
		CalendarDay maxDate = CalendarDay.from(DateUtils.getYearOrCurrent(getAppSettings()), 12, 31);
		binding.calendarView.state().edit().setMinimumDate(minDate).setMaximumDate(maxDate).commit();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// A host without ExpenseNavigationListener fails at attach time rather than at the first
		// navigation call.
		if (context instanceof ExpenseNavigationListener) {
			navigationListener = (ExpenseNavigationListener) context;
		} else {
			throw new RuntimeException(context.toString() + " must implement ExpenseNavigationListener");
		}
	}

}
