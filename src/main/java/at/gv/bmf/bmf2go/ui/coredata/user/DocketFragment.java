package at.gv.bmf.bmf2go.ui.coredata.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentUserDocketCountBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.tools.utils.IntRangeInputFilter;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;

/**
 * Fragment for user docket input.
 */
public class DocketFragment extends ShareFragment {
    /**
     * Unique tag for fragment identification.
     */
    public static final String TAG = DocketFragment.class.getSimpleName();

    /**
     * Main layout binding.
     */
    private FragmentUserDocketCountBinding binding;

    /**
     * View model connected to root activity.
     */
    private UserFormViewModel viewModel;

    /**
     * User activity listener.
     */
    private UserNavigationListener navigationListener;

    /**
     * Updates the docket count shown in the input field.
     *
     * @param maxEntries value to display
     */
    private void setDocketCount(final Integer maxEntries) {
        // Empty, non-numeric or null field text counts as 0. The value is only used to compare
        // against the new count.
        int current = 0;
        try {
            if (binding.inputField.getText() != null) {
                current = Integer.parseInt(binding.inputField.getText().toString());
            }
        } catch (NumberFormatException | NullPointerException exception) {
            current = 0;
        }
        // The field is written only when the shown number differs, so an echo of what the user
        // just typed does not replace the text. With an empty field and a count of 0, current is
        // also 0, so the field stays empty.
        if (maxEntries != null) {
            if (current != maxEntries) {
                binding.inputField.setText(Integer.toString(maxEntries));
            }
        } else {
            // A null count clears the field, and only when it holds text.
            if (binding.inputField.getText() != null && !binding.inputField.getText().toString().isEmpty()) {
                binding.inputField.setText("");
            }
        }
    }

    /**
     * Callback triggered when the user clicks on lock button.
     * @param view clicked button
     */
    private void onLockClick(View view) {
        navigationListener.openLockScreen(viewModel.getFiscalYearEntryCount(viewModel.getUser().getValue()));
    }

    /**
     * Updates UI if the data is locked.
     * @param user persisted user.
     */
    private void updateLockState(final UserEntity user) {
        // Rebuilds the options menu so onCreateOptionsMenu reapplies the save item's enabled state
        // for the new lock flag.
        requireActivity().invalidateOptionsMenu();
        binding.lockedOverlay.setOverlayVisibility(viewModel.isFiscalYearFlagged(user));
        binding.lockedOverlay.setLockButtonClickListener(this::onLockClick);
    }

    /**
     * Updates the document count hint displayed at the top of the view.
     * @param selectedYear selected fiscal year to display
     */
    private void showDocketCountHint(final FiscalYearEntity selectedYear) {
        if (selectedYear != null) {
            // The hint resource is formatted with the year and then rendered as HTML. A null year
            // keeps the previous hint.
            binding.countText.setText(Html.fromHtml(getString(R.string.user_docket_count_hint,
                    selectedYear.getYear())));
        }
    }


    /**
     * Requests focus for the EditText so user can directly enter input on screen visit.
     *
     * @param view EditText to place cursor into.
     */
    private void focusEditText(WeakReference<TextInputEditText> view) {
        // The delayed call may run after the view or activity is gone. In that case nothing
        // happens.
        final EditText editText = view.get();
        final FragmentActivity activity = getActivity();
        if (editText != null && activity != null) {
            editText.requestFocus();
            final KeyboardHelper helper = new KeyboardHelper(requireActivity(), binding.container);
            helper.attach();
            KeyboardHelper.showKeyboard(requireContext(), editText);
        }
    }

    /**
     * Creates a new docket fragment instance outside activity lifecycle.
     *
     * @return fragment object to use in view navigation
     */
    public static DocketFragment newInstance() {
        final DocketFragment fragment = new DocketFragment();
        final Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by the activity or other fragments, so this menu holds just the save
        // action.
        menu.clear();
        // Add menu items
        inflater.inflate(R.menu.menu_save, menu);
        final MenuItem item = menu.findItem(R.id.action_save);
        // A flagged fiscal year disables save. findItem may return null.
        if (viewModel.isFiscalYearFlagged(viewModel.getUser().getValue()) && item != null) {
            item.setEnabled(false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentUserDocketCountBinding.inflate(inflater, container, false);
        viewModel = UserActivity.obtainViewModel(requireActivity());
        binding.setUser(viewModel);
        // Set up options menu
        setHasOptionsMenu(true);
        setRetainInstance(false);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_save) {
            // Null text is stored as "0". The input filter set in onActivityCreated keeps typed
            // values within 0 to 99.
            viewModel.setMaxEntriesFromText(binding.inputField.getText() != null ? binding.inputField.getText().toString() : "0");
            viewModel.saveUser();
            // Navigation follows saveUser directly, without waiting for a result.
            navigationListener.showHouseholdScreen();
            return true;
        }

        // Unhandled result, pass on up if possible
        return super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityCreated(@Nullable final Bundle outState) {
        super.onActivityCreated(outState);
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed.
        viewModel.getMaxEntries().observe(getViewLifecycleOwner(), this::setDocketCount);
        viewModel.getUser().observe(getViewLifecycleOwner(), this::updateLockState);
        viewModel.getSelectedFiscalYear().observe(getViewLifecycleOwner(), this::showDocketCountHint);
        binding.inputField.setFilters(new InputFilter[] {new IntRangeInputFilter("0", "99")});
        navigationListener.setTitle3(R.string.title_coredata_docket);
        navigationListener.setHomeButtonVisible(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // prevent listener leakage on detach
        navigationListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // wrap view in weak reference
        final WeakReference<TextInputEditText> editTextRef = new WeakReference<>(binding.inputField);
        // Focus and keyboard are requested 200 ms after resume. The weak reference lets the field
        // be collected if the view is torn down first.
        binding.inputField.postDelayed(() -> focusEditText(editTextRef), 200L);
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        // The host activity must implement UserNavigationListener; any other host fails at attach.
        if (!(context instanceof UserNavigationListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement UserNavigationListener");
        }
        navigationListener = (UserNavigationListener) context;
    }
}
