/*
 * Lets the user pick a start date on a month calendar and stores every selection as the start date
 * in the view model from UserActivity.obtainViewModel. onAttach requires the hosting context to
 * implement UserNavigationListener; onActivityCreated uses it to set the title and hide the home
 * button, and the continue menu item uses it to move on. onCreateView limits the calendar to the
 * selected fiscal year when one is known. It then preselects the stored start date, or the first
 * day of the current month, and writes that choice back, so a start date is stored even if the
 * user taps nothing. ToDateFragment later reads this start date through the same obtainViewModel
 * call.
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
import at.gv.bmf.bmf2go.databinding.FragmentUserOccupationGroupCalendarBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.tools.utils.DateUtils;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.threeten.bp.LocalDate;

public class FromDateFragment extends ShareFragment {

    public static final String TAG = FromDateFragment.class.getSimpleName();
    private UserFormViewModel viewModel;
    private UserNavigationListener navigationListener;

    /**
     * Calendar callback: only selections are stored. A deselection event (selected false) leaves
     * the stored start date unchanged.
     */
    private void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        if (selected) {
            viewModel.getStartDate().setValue(DateUtils.toDate(date.getDate()));
        }
    }

    public static FromDateFragment newInstance() {
        return new FromDateFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.clear();
        inflater.inflate(R.menu.menu_continue, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

      FragmentUserOccupationGroupCalendarBinding binding = FragmentUserOccupationGroupCalendarBinding.inflate(inflater, container, false);

        viewModel = UserActivity.obtainViewModel(requireActivity());

        binding.calendarView.setTitleMonths(R.array.mcv_monthLabels);

        // The fiscal year is read once here, not observed, so if it is still null at this moment
        // the calendar stays unbounded for the life of this view.
        FiscalYearEntity currentFiscalYear = viewModel.getSelectedFiscalYear().getValue();

        if (currentFiscalYear != null) {
            binding.calendarView.state().edit()
                    .setMinimumDate(DateUtils.yearStartDay(currentFiscalYear))
                    .setMaximumDate(DateUtils.endOfYearDay(currentFiscalYear))
                    .commit();

        }

        LocalDate selectedDate;

        // Example: with no stored start date the calendar opens on the first day of the current
        // month; with a stored date it opens on that date, converted through
        // DateUtils.toLocalDate.
        if (viewModel.getStartDate().getValue() != null) {
            selectedDate = DateUtils.toLocalDate(viewModel.getStartDate().getValue());
        } else {
            selectedDate = DateUtils.firstDayOfCurrentMonth();
        }

        binding.calendarView.setSelectedDate(selectedDate);
        binding.calendarView.setCurrentDate(selectedDate);
        // Writing the preselected date back means the continue action never leaves the view model
        // without a start date, even when no tap happens.
        viewModel.getStartDate().setValue(DateUtils.toDate(selectedDate));

        binding.calendarView.setOnDateChangedListener(this::onDateSelected);

        // The continue item from menu_continue is only shown once options menus are enabled for
        // this fragment.
        setHasOptionsMenu(true);
        setRetainInstance(false);

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the listener is null, so the menu and lifecycle callbacks that use it rely
        // on running only while attached.
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_continue) {
            // Continue only navigates; the chosen start date is persisted later, when
            // ToDateFragment calls saveUser.
            navigationListener.showDocumentsScreen();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onAttach has already run at this point, so navigationListener is set.
        navigationListener.setTitle3(R.string.from);
        navigationListener.setHomeButtonVisible(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast with a RuntimeException when the host does not implement the listener,
        // instead of a later NullPointerException.
        if (context instanceof UserNavigationListener) {
            navigationListener = (UserNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() +
                    " must implement UserNavigationListener");
        }
    }
}
