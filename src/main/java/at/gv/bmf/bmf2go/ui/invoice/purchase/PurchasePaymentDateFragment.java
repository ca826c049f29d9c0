/*
 * Lets the user pick a payment date on a calendar and, for purchases with a flagged line, decide
 * with a checkbox whether the operation date equals the payment date. Calendar taps write the
 * payment date to the view model, and the payment-date observer registered in onActivityCreated
 * redraws the selection and the button style. A card shown when lunch is not available is closed
 * through calendarListener. On continue, the checkbox and the category's flag decide between the
 * overview and the items step.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.base.listener.ActionCallback;
import at.gv.bmf.bmf2go.databinding.AddPurchaseCalendarBinding;
import at.gv.bmf.bmf2go.tools.utils.DateUtils;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Date;

import timber.log.Timber;

public class PurchasePaymentDateFragment extends ShareFragment {

    private static final String TAG = PurchasePaymentDateFragment.class.getSimpleName();

    public static final String CLASS_NAME = PurchasePaymentDateFragment.class.getSimpleName();

    private PurchaseInvoiceViewModel viewModel;

    private AddPurchaseCalendarBinding binding;

    private AddPurchaseNavigationListener navigationListener;

    /**
     * Bound into the layout as its handler. Confirm hides the card and refreshes the lunch state;
     * cancel toggles the checkbox.
     */
    private ActionCallback calendarListener = new ActionCallback() {
        @Override
        public void onConfirm() {
            binding.card.setVisibility(View.GONE);
            viewModel.refreshLunch();
        }

        @Override
        public void onCancel() {
            // Reads the current state once and writes its opposite to both the view model and the
            // checkbox. Example: checked true stores false and unchecks the box.
            boolean checked = binding.checkBox.isChecked();
            viewModel.setOperationDateEqualsPayment(!checked);
            binding.checkBox.setChecked(!checked);
        }
    };

    /**
     * Observer of the payment date. With a date, the calendar selects and scrolls to it and the
     * button gets the blue style; with null, the selection is cleared and the inverse style is
     * used.
     */
    private void updateSelectedDate(@Nullable Date selectedDate) {
        if (selectedDate != null) {
            if (viewModel.hasFlaggedLine()) {
                // The checkbox is re-synced from the view model only when a flagged line exists,
                // the same condition that makes its container visible.
                binding.checkBox.setChecked(viewModel.isOperationDateEqualsPayment());
            }
            binding.calendar.setSelectedDate(DateUtils.toLocalDate(selectedDate));
            binding.calendar.setCurrentDate(DateUtils.toLocalDate(selectedDate));
            TextViewCompat.setTextAppearance(binding.button, R.style.TextAppearance_AppTheme_Medium_Blue);
        } else {
            binding.calendar.clearSelection();
            TextViewCompat.setTextAppearance(binding.button, R.style.TextAppearance_AppTheme_Medium_Inverse);
        }
        // The button is activated exactly when no date is set.
        binding.button.setActivated(selectedDate == null);
    }

    private void onDatePicked(MaterialCalendarView widget,
                              CalendarDay date,
                              boolean selected) {
        // The input is marked as changed for every calendar event, including deselection.
        viewModel.setInputChanged(true);
        Timber.tag(TAG).d("day picked: " + date + ": " + selected);
        // Only a selection stores a date; deselecting a day leaves the earlier payment date in the
        // view model.
        if (selected) {
            viewModel.setPaymentDate(DateUtils.toDate(date.getDate()));
        }
    }

    public static PurchasePaymentDateFragment newInstance() {
        Bundle args = new Bundle();
        PurchasePaymentDateFragment fragment = new PurchasePaymentDateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only this step's menu items in the toolbar.
        menu.clear();
        inflater.inflate(R.menu.menu_add_invoice, menu);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = AddPurchaseCalendarBinding.inflate(inflater, container, false);
        viewModel = AddPurchaseActivity.obtainViewModel(requireActivity());
        binding.setViewModel(viewModel);
        binding.calendar.setTitleMonths(R.array.mcv_monthLabels);
        binding.setHandler(calendarListener);

        // The card is shown only when lunch is not available; otherwise it keeps its layout
        // default.
        if (!viewModel.isLunchAvailable()) {
            binding.card.setVisibility(View.VISIBLE);
        }
        binding.calendar.setOnDateChangedListener(this::onDatePicked);

        // The checkbox container appears only when the purchase has a flagged line.
        if (viewModel.hasFlaggedLine()) {
            binding.container.setVisibility(View.VISIBLE);
        } else {
            binding.container.setVisibility(View.GONE);
        }

        setHasOptionsMenu(true);
        setRetainInstance(false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.getPaymentDateLive().removeObservers(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_continue) {
            // A checked box or an unflagged category goes to the overview, and a checked box also
            // copies the calendar's selected day into the operation date. Example: flagged
            // category with the box unchecked goes to the items step instead.
            if (binding.checkBox.isChecked() || !viewModel.isSelectedCategoryFlagged()) {
                if (binding.checkBox.isChecked()) {
                    CalendarDay selectedDate = binding.calendar.getSelectedDate();
                    if (selectedDate != null) {
                        viewModel.setOperationDate(DateUtils.toDate(selectedDate.getDate()));
                    }
                }
                navigationListener.showOverview();
            } else  {
                navigationListener.showItemsFragment();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        navigationListener.setToolbarTitle(R.string.title_purchase_payment_date);
        navigationListener.setNavigationCloseIcon(false);
        // The checkbox is set before the date observer is attached. For purchases with a flagged
        // line, updateSelectedDate sets it again from the same view model value.
        binding.checkBox.setChecked(viewModel.isOperationDateEqualsPayment());
        viewModel.getPaymentDateLive().observe(getViewLifecycleOwner(), this::updateSelectedDate);

        // Days before the first day of AppConstants.YEAR_2020 cannot be picked; the change takes
        // effect through the state editor's commit.
        CalendarDay minDate = CalendarDay.from(AppConstants.YEAR_2020, 1, 1);
        binding.calendar.state().edit().setMinimumDate(minDate).commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof AddPurchaseNavigationListener)) {
            // The host activity must implement AddPurchaseNavigationListener; any other host fails
            // here with a RuntimeException.
            throw new RuntimeException(context.toString()
                    + " must implement AddPurchaseNavigationListener");
        }
        navigationListener = (AddPurchaseNavigationListener) context;
    }
}
