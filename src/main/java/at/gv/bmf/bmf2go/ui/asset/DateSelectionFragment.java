/*
 * Lets the user pick the operation date of the current asset on a calendar. Each selected day
 * becomes the view model's operation date. While the asset has no purchase invoice, or that
 * invoice has no journal id, it also becomes the payment date. The operation date observer then
 * shows the selection and applies the same payment date rule. A second observer sets a minimum
 * calendar date when the restricted category is selected. Continue always leads to invoice input.
 */
package at.gv.bmf.bmf2go.ui.asset;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.AssetCalendarBinding;
import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.tools.utils.DateUtils;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Date;
import java.util.Objects;

import timber.log.Timber;

public class DateSelectionFragment extends ShareFragment {

    public final static String TAG = DateSelectionFragment.class.getSimpleName();

    private AssetNavigationListener navigationListener;
    private AssetViewModel viewModel;
    private AssetCalendarBinding binding;

    private void updateOperationDate(CategoryEntity category) {
        // Only the restricted category sets a minimum, built from MIN_OPERATION_YEAR with month
        // and day arguments of 1; choosing another category afterwards does not remove it.
        if (category != null && category.getId() == AppConstants.RESTRICTED_CATEGORY_ID) {
            final CalendarDay startDate = CalendarDay.from(AppConstants.MIN_OPERATION_YEAR, 1, 1);
            binding.calendarView.state().edit().setMinimumDate(startDate).commit();
        }
    }

    private void showSelectedDate(Date date) {
        if (date != null) {
            binding.calendarView.setSelectedDate(DateUtils.toLocalDate(date));
            binding.calendarView.setCurrentDate(DateUtils.toLocalDate(date));
            // Once the purchase invoice has a journal id its payment date is left as it is, and
            // only the operation date follows the calendar.
            if (viewModel.getCurrentAsset().getPurchaseInvoice() == null
                    || (viewModel.getCurrentAsset().getPurchaseInvoice() != null
                            && viewModel.getCurrentAsset().getPurchaseInvoice().getJournalId() == null)) {
                viewModel.setPaymentDate(date);
            }
        } else {
            // A null operation date clears the calendar selection without touching the view model.
            binding.calendarView.clearSelection();
        }
    }

    private void onDatePicked(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        Timber.d("day picked: %s: %s", date, selected);
        // A deselected day is ignored, so the view model keeps the last picked date.
        if (selected) {
            viewModel.setOperationDate(DateUtils.toDate(date.getDate()));
            if (viewModel.getCurrentAsset().getPurchaseInvoice() == null
                    || (viewModel.getCurrentAsset().getPurchaseInvoice() != null
                            && viewModel.getCurrentAsset().getPurchaseInvoice().getJournalId() == null)) {
                viewModel.setPaymentDate(DateUtils.toDate(date.getDate()));
            }
        }
    }

    public static DateSelectionFragment newInstance() {
        DateSelectionFragment fragment = new DateSelectionFragment();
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_continue) {
            navigationListener.openInvoiceInput();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        binding = AssetCalendarBinding.inflate(inflater, container, false);
        FragmentActivity activity = getActivity();
        // Fails at once when the fragment has no activity, because the view model is looked up
        // through the activity.
        Objects.requireNonNull(activity);
        viewModel = AssetActivity.obtainViewModel(activity);
        binding.setViewModel(viewModel);
        binding.calendarView.setOnDateChangedListener((view, date, selected) -> {
            onDatePicked(view, date, selected);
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Unlike the tax step, this step keeps the normal up icon rather than the close icon.
        navigationListener.setToolbarTitle(R.string.title_purchase_operation_date);
        navigationListener.setHomeButtonVisible(false);

        // observe
        viewModel.getSelectedCategory().observe(getViewLifecycleOwner(), category -> {
            // Bound to the view lifecycle, so the stored category and date are delivered again
            // when the view is recreated.
            updateOperationDate(category);
        });
        viewModel.getOperationDate().observe(getViewLifecycleOwner(), date -> {
            showSelectedDate(date);
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement AssetNavigationListener; otherwise attaching throws.
        if (context instanceof AssetNavigationListener) {
            navigationListener = (AssetNavigationListener) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement AddPurchaseNavigationListener");
        }
    }

}
