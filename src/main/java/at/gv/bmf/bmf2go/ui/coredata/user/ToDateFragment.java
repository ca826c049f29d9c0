/*
 * Lets the user pick an end date on a month calendar and stores each selection as the view model's
 * end date. onCreateView limits the calendar from the stored start date, set by FromDateFragment,
 * to the end of the selected fiscal year, but only when both are known. It keeps a stored end date
 * only when it falls strictly after the start date; otherwise it preselects a default and writes
 * it back. The continue menu item saves the user and moves to the next section, so this step
 * persists both dates.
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

import java.util.Date;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

public class ToDateFragment extends ShareFragment {

    public static final String TAG = ToDateFragment.class.getSimpleName();
    private UserFormViewModel viewModel;
    private UserNavigationListener navigationListener;

    /**
     * Only selections are stored; deselection events leave the end date unchanged.
     */
    private void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        if (selected) {
            viewModel.getEndDate().setValue(DateUtils.toDate(date.getDate()));
        }
    }

    public static ToDateFragment newInstance() {
        return new ToDateFragment();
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

        Date savedStartDate = viewModel.getStartDate().getValue();

        FiscalYearEntity currentFiscalYear = viewModel.getSelectedFiscalYear().getValue();

        // The minimum is the start date itself, so the user cannot pick an end before it.
        if (currentFiscalYear != null && savedStartDate != null) {
            binding.calendarView.state().edit()
                    .setMinimumDate(DateUtils.toLocalDate(savedStartDate))
                    .setMaximumDate(DateUtils.endOfYearDay(currentFiscalYear))
                    .commit();
        }

        LocalDate selectedDate;

        // Date.after is strict. Example: with start 10 March, a stored end of 20 March is kept,
        // while an end of 10 March, 5 March or null is replaced by the DateUtils.endOfMonth value
        // for 10 March.
        if (viewModel.getEndDate().getValue() == null ||
                savedStartDate == null ||
                !viewModel.getEndDate().getValue().after(savedStartDate)) {

            if (savedStartDate != null) {
                selectedDate = DateUtils.endOfMonth(savedStartDate);
            } else {
                // With no start date at all, today's date in the device time zone is preselected
                // and the calendar has no bounds.
                selectedDate = Instant.now().atZone(ZoneId.systemDefault()).toLocalDate();
            }

        } else {
            selectedDate = DateUtils.toLocalDate(viewModel.getEndDate().getValue());
        }

        binding.calendarView.setSelectedDate(selectedDate);
        binding.calendarView.setCurrentDate(selectedDate);
        // Writing the preselected date back means saveUser always sees an end date here, even
        // without a tap.
        viewModel.getEndDate().setValue(DateUtils.toDate(selectedDate));

        binding.calendarView.setOnDateChangedListener(this::onDateSelected);

        setHasOptionsMenu(true);
        setRetainInstance(false);

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_continue) {
            // saveUser runs here, so leaving through continue persists the start and end dates
            // chosen in this flow.
            viewModel.saveUser();
            navigationListener.showNextSection();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        navigationListener.setTitle3(R.string.to);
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
