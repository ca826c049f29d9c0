/*
 * Lets the user pick a date for the selected asset on a calendar and stores it in the shared sale
 * view model. onCreateView gets the activity-scoped view model and limits the calendar to dates
 * from the asset's own date onward. onActivityCreated then preselects a date, and each calendar
 * event writes back through onDateSelected. The continue menu item hands control to the host
 * through AddSaleNavigationListener, which onAttach requires the host to implement.
 */
package at.gv.bmf.bmf2go.ui.invoice.sale;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.AddSaleCalendarBinding2;
import at.gv.bmf.bmf2go.storage.db.entity.AssetEntity;
import at.gv.bmf.bmf2go.tools.utils.DateUtils;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Date;
import java.util.Objects;

import timber.log.Timber;

public class AssetDeprecateDateFragment extends ShareFragment {

  public static final String TAG = AssetDeprecateDateFragment.class.getSimpleName();

  private AddSaleCalendarBinding2 binding;

  private SaleViewModel viewModel;

  /**
   * Set in onAttach and cleared in onDetach; onActivityCreated and the menu handler rely on it
   * being set between those two calls.
   */
  private AddSaleNavigationListener navigationListener;

  /**
   * Any calendar event marks the input dirty, even a deselection, but only a selection replaces
   * the stored date; a deselection leaves the previous date in the view model.
   */
  private void onDateSelected(MaterialCalendarView widget, CalendarDay day, boolean selected) {
    // mark the input as dirty
    viewModel.setDirty(true);

    Timber.d("day picked: " + day + ": " + selected);

    if (selected) {
      viewModel.setAcquisitionDate(DateUtils.toDate(day.getDate()));
    }
  }

  public static AssetDeprecateDateFragment newInstance() {
    final AssetDeprecateDateFragment fragment = new AssetDeprecateDateFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    menu.clear();
    inflater.inflate(R.menu.menu_add_invoice, menu);
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = AddSaleCalendarBinding2.inflate(inflater, container, false);
    FragmentActivity activity = getActivity();
    Objects.requireNonNull(activity);
    viewModel = AddSaleActivity.obtainViewModel(activity);
    binding.setCalendarViewModel(viewModel);

    // With no selected asset the calendar gets no minimum date and the title keeps its layout
    // text.
    if (viewModel.getSelectedAsset().getValue() != null) {
      binding.calendar.setTitleMonths(R.array.mcv_monthLabels);

      CalendarDay min = CalendarDay.from(
          DateUtils.toLocalDate(viewModel.getSelectedAsset().getValue().getDate()));
      binding.calendar.state().edit().setMinimumDate(min).commit();

      // An empty description picks the title string that takes no description argument.
      if (viewModel.getSelectedAsset().getValue().getDescription().length() > 0) {
        binding.title.setText(
            getString(R.string.asset_deprecate_calendar_text,
                viewModel.getSelectedAsset().getValue().getDescription()));
      } else {
        binding.title.setText(R.string.asset_deprecate_calendar_text_no_description);
      }
    }

    binding.calendar.setOnDateChangedListener((widget, day, selected) -> {
      onDateSelected(widget, day, selected);
    });

    setHasOptionsMenu(true);
    setRetainInstance(false);

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    super.onDetach();

    navigationListener = null;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_continue) {
      // Continue saves when the view model reports it is ready; otherwise it asks the host to
      // finish the deprecation step.
      if (viewModel.isReady()) {
        navigationListener.onSaveAndContinue();
      } else {
        navigationListener.onFinishDeprecation();
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // This runs after onAttach and onCreateView, so both the listener and the view model are
    // already set here.
    navigationListener.setToolbarTitle(R.string.title_asset_deprecate);
    navigationListener.setHomeEnabled(false);

    // restore a date that was already picked
    if (viewModel.getAcquisitionDate() != null) {
      binding.calendar.setSelectedDate(DateUtils.toLocalDate(viewModel.getAcquisitionDate()));
    } else {
      // otherwise preselect the asset's date, or today if that date is in the past
      AssetEntity asset = viewModel.getSelectedAsset().getValue();
      if (asset != null) {
        // Either branch also writes the preselected date to the view model, so continuing without
        // a tap still carries a date. Today is never earlier than a past asset date, so it stays
        // inside the calendar's minimum.
        if (asset.getDate().before(new Date())) {
          binding.calendar.setSelectedDate(org.threeten.bp.LocalDate.now());
          viewModel.setAcquisitionDate(new Date());
        } else {
          binding.calendar.setSelectedDate(DateUtils.toLocalDate(asset.getDate()));
          viewModel.setAcquisitionDate(viewModel.getSelectedAsset().getValue().getDate());
        }
      }
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Throws when the host does not implement the listener, so the fragment is never attached
    // without a navigation target.
    if (context instanceof AddSaleNavigationListener) {
      navigationListener = (AddSaleNavigationListener) context;
    } else {
      throw new RuntimeException(
          context.toString() + " must implement AddSaleNavigationListener");
    }
  }
}
