/*
 * Lets the user pick the payment date of a sale on a month calendar, backed by the shared
 * SaleViewModel. Picking a day marks the sale dirty and stores the date; the paymentDate observer
 * then moves the selection, the displayed month and the confirm button style to match. A hint card
 * is shown when the asset is not valid, and confirming it hides the card and records the hint as
 * shown. The host must implement AddSaleNavigationListener, and continue always goes to the
 * overview.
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

import androidx.core.widget.TextViewCompat;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.BaseFragment;
import at.gv.bmf.bmf2go.base.listener.ActionCallback;
import at.gv.bmf.bmf2go.databinding.AddSaleCalendarBinding;
import at.gv.bmf.bmf2go.tools.utils.DateUtils;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Date;

import timber.log.Timber;

/**
 * Presents the payment date selection screen for sales.
 */
public class PaymentDateFragment extends BaseFragment {

    public static final String TAG = PaymentDateFragment.class.getSimpleName();

    private SaleViewModel viewModel;
    private AddSaleCalendarBinding binding;
    private AddSaleNavigationListener navigationListener;

    /**
     * Bound to the layout as the date range callback; only confirm does anything.
     */
    private ActionCallback calendarListener = new ActionCallback() {
        @Override
        public void onConfirm() {
            binding.dateCard.setVisibility(View.GONE);
            viewModel.markAssetHintShown();
        }

        @Override
        public void onCancel() {
            // not needed
        }
    };

    /**
     * A non-null date selects that day and scrolls to its month with the blue text style; null
     * clears the selection and uses the inverse style. The button is activated only while no date
     * is set.
     */
    private void updateSelectedDate(Date selectedDate) {
        // update calendar selection and confirm button style
        final MaterialCalendarView view = binding.calendarView;
        int fontId;
        if (selectedDate != null) {
            view.setSelectedDate(DateUtils.toLocalDate(selectedDate));
            binding.calendarView.setCurrentDate(DateUtils.toLocalDate(selectedDate));
            fontId = R.style.TextAppearance_AppTheme_Medium_Blue;
        } else {
            view.clearSelection();
            fontId = R.style.TextAppearance_AppTheme_Medium_Inverse;
        }
        TextViewCompat.setTextAppearance(binding.confirmButton, fontId);
        binding.confirmButton.setActivated((selectedDate == null));
    }

    private void onDayPicked(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // Any change marks the sale dirty, but only a selection stores a date, so a deselection
        // leaves the stored date as it was.
        viewModel.setDirty(true);
        Timber.d("day picked: " + date + ": " + selected);
        if (selected) {
            viewModel.setPaymentDate(DateUtils.toDate(date.getDate()));
        }
    }

    /**
     * Create a new instance of this fragment
     */
    public static PaymentDateFragment newInstance() {
        PaymentDateFragment fragment = new PaymentDateFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For this fragment we attach different menu layout
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        // This step uses menu_add_sale rather than the invoice menu of the other steps.
        inflater.inflate(R.menu.menu_add_sale, menu);
    }

    /**
     * Initialize the view and obtain viewModel
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        binding = AddSaleCalendarBinding.inflate(inflater, container, false);
        viewModel = AddSaleActivity.obtainViewModel(requireActivity());
        binding.setCalendarViewModel(viewModel);
        binding.calendarView.setTitleMonths(R.array.mcv_monthLabels);
        binding.setDateRange(calendarListener);
        // The hint card is made visible only when the asset is not valid; otherwise its visibility
        // comes from the layout.
        if (!viewModel.isAssetValid()) {
            binding.dateCard.setVisibility(View.VISIBLE);
        }

        binding.calendarView.setOnDateChangedListener(
                (widget, date, selected) -> onDayPicked(widget, date, selected));

        setHasOptionsMenu(true);
        // The fragment is rebuilt with the activity; its state lives in the view model.
        setRetainInstance(false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.getPaymentDate().removeObservers(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the detached activity.
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_continue) {
            // Continue goes to the overview whether or not a date is set.
            navigationListener.onSaveAndContinue();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // navigationListener was set in onAttach, which runs earlier in the lifecycle.
        navigationListener.setToolbarTitle(R.string.title_sale_payment_date);
        navigationListener.setHomeEnabled(false);

        viewModel.getPaymentDate().observe(getViewLifecycleOwner(), this::updateSelectedDate);
        // Month 1 is January, so days before January 1 of AppConstants.YEAR_2020 cannot be picked
        // once the state edit is committed.
        final CalendarDay minDate = CalendarDay.from(AppConstants.YEAR_2020, 1, 1);
        binding.calendarView.state().edit().setMinimumDate(minDate).commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails here, at attach time.
        if (context instanceof AddSaleNavigationListener) {
            navigationListener = (AddSaleNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement AddSaleNavigationListener");
        }
    }
}
