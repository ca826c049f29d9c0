/*
 * Runs the calendar step of the add-purchase flow that sets or clears the operation date held in
 * the shared PurchaseInvoiceViewModel. addButton acts as a "no date" marker: it is activated with
 * inverse text while no date is stored, and deactivated with blue text once a day is picked.
 * onActivityCreated restores that state from getOperationDate and sets the earliest pickable day.
 * Choosing continue runs checkOperationDateMismatch on the view model and then opens the overview.
 */
package at.gv.bmf.bmf2go.ui.invoice.purchase;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.TextViewCompat;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.PurchaseCalendarBinding;
import at.gv.bmf.bmf2go.tools.utils.DateUtils;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Date;

import timber.log.Timber;

public class PurchaseDateFragment extends ShareFragment {
    private static final String TAG = PurchaseDateFragment.class.getSimpleName();
    public static final String NAME = PurchaseDateFragment.class.getSimpleName();
    private PurchaseInvoiceViewModel viewModel;
    private PurchaseCalendarBinding binding;
    private AddPurchaseNavigationListener navigationListener;

    public PurchaseDateFragment() {
    }

    public static PurchaseDateFragment newInstance() {
        PurchaseDateFragment fragment = new PurchaseDateFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    //region private API
    private void onDateChanged(
        MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // Any calendar change marks the input as changed, including a deselection.
        viewModel.setInputChanged(true);
        // A change to the calendar always clears the "no date" state of addButton, the reverse of
        // onClearDateClicked.
        binding.addButton.setActivated(false);
        TextViewCompat.setTextAppearance(binding.addButton, R.style.TextAppearance_AppTheme_Medium_Blue);
        Timber.tag(TAG).d("day picked: " + date + ": " + selected);
        // The date is stored only when selected is true. When a day is deselected the stored date
        // stays unchanged, and only the clear button removes it.
        if (selected) {
            // The calendar's date is converted by DateUtils into the java.util.Date that the view
            // model stores.
            viewModel.setOperationDate(DateUtils.toDate(date.getDate()));
        }
    }

    private void onClearDateClicked(View view) {
        // An activated button with inverse text means no date is set, matching what onActivityCreated shows when
        // getOperationDate returns null.
        binding.calendarView.clearSelection();
        binding.addButton.setActivated(true);
        TextViewCompat.setTextAppearance(binding.addButton, R.style.TextAppearance_AppTheme_Medium_Inverse);
        viewModel.clearOperationDate();
    }
    //endregion

    //region lifecycle methods
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Any items already in the menu are dropped, so the shared menu_add_invoice items are not
        // added twice.
        menu.clear();
        inflater.inflate(R.menu.menu_add_invoice, menu);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navigationListener.setToolbarTitle(R.string.title_purchase_operation_date);
        navigationListener.setNavigationCloseIcon(false);

        // This reads the date already stored in the view model, so coming back to this step shows
        // the earlier choice.
        final Date operationDate = viewModel.getOperationDate();
        if (operationDate != null) {
            binding.calendarView.setSelectedDate(DateUtils.toLocalDate(operationDate));
            // setCurrentDate also moves the calendar to the month of the stored date.
            binding.calendarView.setCurrentDate(DateUtils.toLocalDate(operationDate));
            TextViewCompat.setTextAppearance(binding.addButton, R.style.TextAppearance_AppTheme_Medium_Blue);
        } else {
            binding.calendarView.clearSelection();
            TextViewCompat.setTextAppearance(binding.addButton, R.style.TextAppearance_AppTheme_Medium_Inverse);
        }
        // addButton is activated exactly when no date is stored.
        binding.addButton.setActivated(operationDate == null);

        // The first allowed day is built from AppConstants.MIN_YEAR with month and day both 1.
        final CalendarDay firstAllowedDay = CalendarDay.from(AppConstants.MIN_YEAR, 1, 1);

        // dates before the first allowed day cannot be picked
        binding.calendarView.state().edit().setMinimumDate(firstAllowedDay).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        binding = PurchaseCalendarBinding.inflate(inflater, container, false);
        // requireActivity throws if the fragment is not attached, while the other steps use
        // getActivity.
        viewModel = AddPurchaseActivity.obtainViewModel(this.requireActivity());
        binding.setViewModel(viewModel);

        binding.calendarView.setTitleMonths(R.array.mcv_monthLabels);
        // Each select or deselect goes to onDateChanged with the selected flag.
        binding.calendarView.setOnDateChangedListener(this::onDateChanged);
        binding.addButton.setOnClickListener(this::onClearDateClicked);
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
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_continue) {
            // This is called for its effect on the view model before the overview is shown.
            viewModel.checkOperationDateMismatch();
            navigationListener.showOverview();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //endregion
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Hosts that do not implement AddPurchaseNavigationListener fail at attach time with a
        // RuntimeException.
        if (context instanceof AddPurchaseNavigationListener) {
            this.navigationListener = (AddPurchaseNavigationListener) context;
        } else {
            throw new RuntimeException(
                context.toString() + " must implement AddPurchaseNavigationListener");
        }
    }
}
