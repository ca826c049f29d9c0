package at.gv.bmf.bmf2go.ui.invoice.sale;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.i_2;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.BaseFragment;
import at.gv.bmf.bmf2go.base.listener.ActionCallback;
import at.gv.bmf.bmf2go.databinding.AddSaleCalendarBinding;
import at.gv.bmf.bmf2go.tools.utils.DateUtils;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Date;

import l.a.a_2;

/**
 * Presents the payment date selection screen for sales.
 */
public class PaymentDateFragment extends BaseFragment {

    public static final String TAG = PaymentDateFragment.class.getSimpleName();

    private SaleViewModel viewModel;
    private AddSaleCalendarBinding binding;
    private AddSaleNavigationListener navigationListener;

    /**
     * Confirming hides the date card and clears the view model errors. Cancelling does nothing.
     */
    private ActionCallback calendarListener = new ActionCallback() {
        @Override
        public void onConfirm() {
            binding.dateCard.setVisibility(View.GONE);
            viewModel.resetErrors();
        }

        @Override
        public void onCancel() {
            // not needed
        }
    };

    private void updateSelectedDate(Date selectedDate) {
        // update calendar selection and confirm button style
        final MaterialCalendarView view = binding.calendarView;
        int fontId;
        // A null date drops the calendar selection and switches the confirm button to the inverse
        // style.
        if (selectedDate != null) {
            view.setSelectedDate(DateUtils.toLocalDate(selectedDate));
            binding.calendarView.setCurrentDate(DateUtils.toLocalDate(selectedDate));
            fontId = R.style.TextAppearance_AppTheme_Medium_Blue;
        } else {
            view.n();
            fontId = R.style.TextAppearance_AppTheme_Medium_Inverse;
        }
        i_2.q(binding.confirmButton, fontId);
        // The button is activated exactly when no date is set.
        binding.confirmButton.setActivated((selectedDate == null));
    }

    private void onDayPicked(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // Any pick, including a deselection, marks the data dirty. Only a selection sets the
        // payment date.
        viewModel.setDirty(true);
        a_2.a("day picked: " + date + ": " + selected);
        if (selected) {
            viewModel.setPaymentDate(DateUtils.toDate(date.g()));
        }
    }

    /**
     * Create a new instance of this fragment
     */
    public static PaymentDateFragment newInstance() {
        PaymentDateFragment fragment = new PaymentDateFragment();
        Bundle args = new Bundle();
        fragment.H1(args);
        return fragment;
    }

    /**
     * For this fragment we attach different menu layout
     */
    @Override
    public void D0(Menu menu, MenuInflater inflater) {
        super.D0(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_add_sale, menu);
    }

    /**
     * Initialize the view and obtain viewModel
     */
    @Override
    public View E0(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        binding = AddSaleCalendarBinding.inflate(inflater, container, false);
        viewModel = AddSaleActivity.obtainViewModel(A1());
        binding.setCalendarViewModel(viewModel);
        binding.calendarView.setTitleMonths(R.array.mcv_monthLabels);
        binding.setDateRange(calendarListener);
        // The date card is shown up front when the view model reports the asset as invalid.
        // Confirming through calendarListener hides it again.
        if (!viewModel.isAssetValid()) {
            binding.dateCard.setVisibility(View.VISIBLE);
        }

        binding.calendarView.setOnDateChangedListener(
                (widget, date, selected) -> onDayPicked(widget, date, selected));

        I1(true);
        P1(false);
        return binding.D();
    }

    @Override
    public void H0() {
        super.H0();
        viewModel.getPaymentDate().n(this);
    }

    @Override
    public void I0() {
        super.I0();
        navigationListener = null;
    }

    @Override
    public boolean O0(MenuItem item) {
        if (item.getItemId() == R.id.action_continue) {
            // Continue always leads to the overview, unlike the asset and category steps, which
            // branch.
            navigationListener.onSaveAndContinue();
            return true;
        }
        return super.O0(item);
    }

    @Override
    public void u0(Bundle savedInstanceState) {
        super.u0(savedInstanceState);

        navigationListener.setToolbarTitle(R.string.title_sale_payment_date);
        navigationListener.setHomeEnabled(false);

        viewModel.getPaymentDate().h(f0(), this::updateSelectedDate);
        // minDate is built from AppConstants.YEAR_2020 with month 1 and day 1 and passed into the
        // calendar chain below.
        final CalendarDay minDate = CalendarDay.a(AppConstants.YEAR_2020, 1, 1);
        binding.calendarView.M().g().l(minDate).g();
    }

    @Override
    public void x0(Context context) {
        super.x0(context);
        if (context instanceof AddSaleNavigationListener) {
            navigationListener = (AddSaleNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement AddSaleNavigationListener");
        }
    }
}
