/*
 * Lets the user pick the date for the current asset on a calendar and, after a confirmation
 * dialog, writes that date back into the shared AssetViewModel. The fragment gets the view model
 * from its host activity in onCreateView and the AssetNavigationListener from onAttach.
 * onActivityCreated then sets the title and preselects a date. The done menu action builds the
 * dialog from the calendar's current selection, and only its positive button changes data: it
 * calls setAcquisitionDate, shows a toast and reports onAssetSaved to the host.
 */
package at.gv.bmf.bmf2go.ui.asset;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.AssetDeprecateCalendarBinding;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.tools.utils.DateUtils;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class AssetDeprecateFragment extends ShareFragment {

    public static final String TAG = AssetDeprecateFragment.class.getSimpleName();

    private AssetNavigationListener listener;
    private AssetDeprecateCalendarBinding binding;

    private AssetViewModel viewModel;

    public AssetDeprecateFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments Bundle is empty; the fragment reads all of its data from the activity-scoped
     * view model.
     */
    public static AssetDeprecateFragment newInstance() {
        final AssetDeprecateFragment fragment = new AssetDeprecateFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first means only the items of menu_deprecate are shown, whatever the host or
        // earlier fragments added.
        menu.clear();
        inflater.inflate(R.menu.menu_deprecate, menu);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = AssetDeprecateCalendarBinding.inflate(inflater, container, false);

        // requireNonNull makes a missing getActivity() fail here, before any binding or view model access.
        viewModel = AssetActivity.obtainViewModel(Objects.requireNonNull(getActivity()));
        // The view model is handed to the binding so the layout's bound expressions can read it.
        binding.setViewModel(viewModel);

        binding.calendar.setTitleMonths(R.array.mcv_monthLabels);
        // the acquisition date is the earliest selectable date
        final org.threeten.bp.LocalDate acquisitionDate = DateUtils.toLocalDate(viewModel.getCurrentAsset().getAssetEntity().getDate());
        final CalendarDay dateToDisplay = CalendarDay.from(acquisitionDate);
        // commit() applies the edited calendar state, so dates before the asset's stored date
        // cannot be picked.
        binding.calendar.state().edit().setMinimumDate(dateToDisplay).commit();

        // getDescription() must not return null here, because length() is called on it; an empty
        // description selects the string that takes no description argument.
        if (viewModel.getCurrentAsset().getAssetEntity().getDescription().length() > 0) {
            binding.title.setText(getString(R.string.asset_deprecate_calendar_text, viewModel.getCurrentAsset().getAssetEntity().getDescription()));
        } else {
            binding.title.setText(R.string.asset_deprecate_calendar_text_no_description);
        }

        // Without this call the framework would not invoke onCreateOptionsMenu, and the done
        // action would never appear.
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
        listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Choosing done only opens the dialog; nothing is stored until the user confirms it.
        if (item.getItemId() == R.id.action_done) {
            showDeprecateDialog();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // listener is set in onAttach and cleared again in onDetach, so it is only usable between those
        // two callbacks.
        listener.setTitle(R.string.title_asset_deprecate);
        listener.setHomeButtonVisible(false);
        // a past acquisition date preselects today
        if (viewModel.getCurrentAsset().getAssetEntity().getDate().before(new Date())) {
            binding.calendar.setSelectedDate(org.threeten.bp.LocalDate.now());
        } else {
            binding.calendar.setSelectedDate(DateUtils.toLocalDate(viewModel.getCurrentAsset().getAssetEntity().getDate()));
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // A host that does not implement AssetNavigationListener fails at attach time, so later
        // listener calls can assume it is present.
        if (context instanceof AssetNavigationListener) {
            listener = (AssetNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement AssetNavigationListener");
        }
    }

    private void showDeprecateDialog() {

        // onActivityCreated always sets a selected date, so a selection exists once that callback has run.
        final CalendarDay selectedDate = binding.calendar.getSelectedDate();
        final Locale austrianLocale = FormatUtils.austrianLocale();
        // The pattern gives a two-digit day, two-digit month and four-digit year separated by
        // dots, with the locale taken from FormatUtils.
        final SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy", austrianLocale);
        final String messageText;
        // This uses the same empty-description rule as the title in onCreateView, so the title and
        // the message use matching text variants.
        if (viewModel.getCurrentAsset().getAssetEntity().getDescription().length() > 0) {
            messageText = getString(R.string.dialog_asset_deprecate_text,
                    viewModel.getCurrentAsset().getAssetEntity().getDescription(),
                    formatter.format(DateUtils.toDate(selectedDate.getDate())));
        } else {
            messageText = getString(R.string.dialog_asset_deprecate_text_no_description,
                    formatter.format(DateUtils.toDate(selectedDate.getDate())));
        }

        // getContext() returning null fails here instead of inside the builder; the cancel button
        // has no listener and only closes the dialog.
        new AlertDialog.Builder(Objects.requireNonNull(getContext()), R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_asset_deprecate_title)
                .setMessage(messageText)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> onDeprecateConfirmed(selectedDate, dialog, which))
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    /**
     * The date is converted back to java.util.Date for the view model before the toast and the
     * onAssetSaved callback; listener must still be attached when the button is pressed.
     */
    private void onDeprecateConfirmed(final CalendarDay date, final DialogInterface dialog, final int which) {
        viewModel.setAcquisitionDate(DateUtils.toDate(date.getDate()));
        Toast.makeText(getContext(), R.string.toast_asset_deprecated, Toast.LENGTH_SHORT).show();
        listener.onAssetSaved();
    }
}
