/*
 * Picks a date with three NumberPickers for day, month and year, and stores it in the shared
 * partner view model as the end date. Each picker change rebuilds a Calendar from all three
 * pickers and pushes it through setEndDate. Saving clamps the day to the chosen month's length,
 * writes the date once more, saves and notifies the host. The year range runs from 100 years
 * before AppConstants.YEAR_2020 up to a year derived from the preference store. A lock overlay
 * tied to the partner LiveData disables save.
 */
package at.gv.bmf.bmf2go.ui.coredata.partner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.preference.PreferenceManager;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.UserCalendarBinding;
import at.gv.bmf.bmf2go.preference.PreferenceStore;
import at.gv.bmf.bmf2go.storage.db.entity.PartnerEntity;
import at.gv.bmf.bmf2go.tools.utils.DateUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class PartnerMarriageDateFragment extends ShareFragment
{
	
	public static final String TAG = PartnerMarriageDateFragment.class.getSimpleName();
	
	private PartnerViewModel viewModel;
	
	private UserCalendarBinding binding;
	
	private PartnerNavigationListener navigationListener;
	
	/**
	 * Despite its name, returns the PreferenceStore built from default shared preferences. It is
	 * only used to compute the year picker's upper bound.
	 */
	private PreferenceStore getMaxDate()
	{
		return PreferenceStore.getInstance(PreferenceManager.getDefaultSharedPreferences(requireContext()));
	}
	
	
	/**
	 * Builds a date from the year and month pickers plus the new day. No clamping happens here.
	 * Calendar's default lenient mode rolls an overflowing day forward, so year 2019, month 4, day
	 * 31 becomes 1 May 2019.
	 */
	private void onDayChanged(final NumberPicker picker, final int oldVal, final int newVal)
	{
		// Starts at the current instant, so the resulting Date keeps the current time of day.
		Calendar calendar = new GregorianCalendar();
		calendar.set(Calendar.YEAR, binding.yearPicker.getValue());
		// -1 for index starting from 0, not 1
		calendar.set(Calendar.MONTH, binding.monthPicker.getValue() - 1);
		calendar.set(Calendar.DAY_OF_MONTH, newVal);
		viewModel.setEndDate(calendar.getTime());
	}
	
	
	/**
	 * Same as onDayChanged, with the new month taken from newVal.
	 */
	private void onMonthChanged(final NumberPicker picker, final int oldVal, final int newVal)
	{
		Calendar calendar = new GregorianCalendar();
		calendar.set(Calendar.YEAR, binding.yearPicker.getValue());
		// -1 for index starting from 0, not 1
		calendar.set(Calendar.MONTH, newVal - 1);
		calendar.set(Calendar.DAY_OF_MONTH, binding.dayPicker.getValue());
		viewModel.setEndDate(calendar.getTime());
	}
	
	
	/**
	 * Same pattern, with the new year from newVal and the day and month read from their pickers.
	 */
	private void onYearChanged(final NumberPicker picker, final int oldVal, final int newVal)
	{
		Calendar calendar = new GregorianCalendar();
		calendar.set(Calendar.YEAR, newVal);
		// -1 for index starting from 0, not 1
		calendar.set(Calendar.MONTH, binding.monthPicker.getValue() - 1);
		calendar.set(Calendar.DAY_OF_MONTH, binding.dayPicker.getValue());
		viewModel.setEndDate(calendar.getTime());
	}
	
	
	private void onLockClicked(View v)
	{
		navigationListener.openPage(viewModel.getFiscalYearNumber(viewModel.getPartner().getValue()));
	}
	
	
	private void onPartnerLoaded(PartnerEntity partner)
	{
		requireActivity().invalidateOptionsMenu();
		// Shows the overlay while isCurrentFiscalYear is true, matching the save item's disabled
		// state.
		binding.lockedOverlay
			.setOverlayVisibility(viewModel.isCurrentFiscalYear());
		binding.lockedOverlay.setLockButtonClickListener(this::onLockClicked);
	}
	
	
	public static PartnerMarriageDateFragment newInstance()
	{
		PartnerMarriageDateFragment fragment = new PartnerMarriageDateFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// Only the lock state controls save here. The date pickers have no validation.
		super.onCreateOptionsMenu(menu, inflater);
		menu.clear();
		inflater.inflate(R.menu.menu_save, menu);
		
		MenuItem item = menu.findItem(R.id.action_save);
		
		// disable save action while the lock overlay is shown
		if (viewModel.isCurrentFiscalYear() && item != null)
		{
			item.setEnabled(false);
		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		binding = UserCalendarBinding.inflate(inflater, container, false);
		
		if (this.getActivity() != null)
		{
			this.viewModel = PartnerActivity.obtainViewModel(this.getActivity());
			
			// Enables the menu callbacks. Skipped with the view model when there is no activity.
			setHasOptionsMenu(true);
			setRetainInstance(false);
		}
		
		return binding.getRoot();
	}
	
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		viewModel.getSelectedFiscalYear().removeObservers(this);
		viewModel.getFiscalYears().removeObservers(this);
	}
	
	
	@Override
	public void onDetach()
	{
		super.onDetach();
		// Clears the host reference taken in onAttach. Any later navigationListener call would throw
		// NullPointerException.
		navigationListener = null;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() != R.id.action_save)
		{
			return super.onOptionsItemSelected(item);
		}
		
		Calendar calendar = new GregorianCalendar();
		// Set day 1 before year and month, so getActualMaximum measures the chosen month.
		// Otherwise today's day, say 31, combined with February would roll into March and report
		// 31.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, binding.yearPicker.getValue());
		// -1 for index starting from 0, not 1
		calendar.set(Calendar.MONTH, binding.monthPicker.getValue() - 1);
		// Clamps the day to the month's length. February 2021 with day 31 gives min(31, 28) = 28.
		int day = Math.min(binding.dayPicker.getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		// Syncs the picker so it shows the day actually stored.
		binding.dayPicker.setValue(day);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		// Writes the clamped date, then saves and notifies the host in that order.
		viewModel.setEndDate(calendar.getTime());
		viewModel.save();
		navigationListener.onSave();
		
		return true;
	}
	
	
	@SuppressLint("SetTextI18n")
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// Days run from 1 to 31 regardless of month. Only saving clamps them.
		binding.dayPicker.setMinValue(1);
		binding.dayPicker.setMaxValue(31);
		binding.dayPicker.setWrapSelectorWheel(false);
		binding.dayPicker.setOnValueChangedListener(
			(picker, oldVal, newVal) -> this.onDayChanged(picker, oldVal, newVal));
		// The pickers' initial values are never set, so they start at their minimum, 1.
		binding.monthPicker.setMinValue(1);
		binding.monthPicker.setMaxValue(12);
		binding.monthPicker.setWrapSelectorWheel(false);
		binding.monthPicker.setOnValueChangedListener(
			(picker, oldVal, newVal) -> this.onMonthChanged(picker, oldVal, newVal));
		// The lower bound is 100 years before AppConstants.YEAR_2020. The upper bound comes from
		// DateUtils.getYearOrCurrent applied to the preference store.
		binding.yearPicker.setMinValue(AppConstants.YEAR_2020 - 100);
		binding.yearPicker.setMaxValue(DateUtils.getYearOrCurrent(this.getMaxDate()));
		binding.yearPicker.setWrapSelectorWheel(false);
		
		Calendar calendar = Calendar.getInstance();
		// Defaults to seven years before the current year. setValue does not notify listeners, so
		// this value reaches the view model only when a picker changes or on save.
		binding.yearPicker.setValue(calendar.get(Calendar.YEAR) - 7);
		binding.yearPicker.setOnValueChangedListener(
			(picker, oldVal, newVal) -> this.onYearChanged(picker, oldVal, newVal));
		binding.dateLabel.setVisibility(View.VISIBLE);
		navigationListener.showTitle(R.string.label_partner_data_married_placeholder);
		navigationListener.setLoading(false);
		
		// The partner observer drives the overlay and menu refresh for the view's lifetime.
		viewModel.getPartner().observe(getViewLifecycleOwner(), this::onPartnerLoaded);
	}
	
	
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// A host that is not a PartnerNavigationListener causes a RuntimeException when the
		// fragment attaches.
		if (context instanceof PartnerNavigationListener)
		{
			navigationListener = (PartnerNavigationListener) context;
		}
		else
		{
			throw new RuntimeException(
				context.toString() + " must implement PartnerNavigationListener");
		}
	}
	
}
