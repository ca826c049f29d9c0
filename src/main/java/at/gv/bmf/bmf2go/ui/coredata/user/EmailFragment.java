package at.gv.bmf.bmf2go.ui.coredata.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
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
import at.gv.bmf.bmf2go.databinding.UserEmailBinding;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.FormValidator;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;

/**
 * Fragment for user e-mail input, used by {@link UserActivity}.
 */
public class EmailFragment extends ShareFragment {
    /**
     * Unique tag for fragment identification.
     */
    public static final String TAG = EmailFragment.class.getSimpleName();

    /**
     * Main layout binding.
     */
    private UserEmailBinding binding;

    /**
     * User activity listener.
     */
    private UserNavigationListener navigationListener;

    /**
     * ViewModel connected to root activity.
     */
    private UserViewModel viewModel;

    /**
     * Watches for changes in e-mail input.
     */
    private final SuppressibleTextWatcher emailWatcher = new SuppressibleTextWatcher() {
        @Override
        public void onTextEdited(final CharSequence text) {
            // The e-mail text is stored through setStreetAddress and read back through
            // getStreetAddress.
            viewModel.setStreetAddress(text.toString());
        }
    };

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
        requireActivity().invalidateOptionsMenu();
        binding.lockedOverlay.setOverlayVisibility(viewModel.isFiscalYearFlagged(user));
        binding.lockedOverlay.setLockButtonClickListener(this::onLockClick);
    }

    /**
     * Updates UI depending on current e-mail value.
     *
     * @param item menu item used to persist user details
     * @param address current e-mail address
     */
    private void validateEmail(final MenuItem item, final String address) {
        // The field text is compared with the new address so that only changes from elsewhere are
        // written into the field.
        String current = "";
        if (binding.emailInput.getText() != null) {
            current = binding.emailInput.getText().toString();
        }
        if (address != null) {
            // An empty address enables save here, but the isValidEmail check below sets the final
            // state.
            if (FormValidator.isValidEmail(address) || address.length() == 0) {
                item.setEnabled(true);
            } else {
                item.setEnabled(false);
            }
            if (!current.equals(address)) {
                binding.emailInput.setText(address);
                binding.emailInput.setSelection(address.length());
            }
        } else if (binding.emailInput.getText() != null && !binding.emailInput.getText().toString().isEmpty()) {
            // A null address clears a non-empty field.
            binding.emailInput.setText("");
        }
        // This check decides the error text and the final enabled state of save.
        if (FormValidator.isValidEmail(address)) {
            binding.errorText.setText("");
            binding.errorText.setVisibility(View.GONE);
            item.setEnabled(true);
        } else {
            binding.errorText.setText(R.string.error_invalid_email);
            binding.errorText.setVisibility(View.VISIBLE);
            item.setEnabled(false);
        }
        if (viewModel.isFiscalYearFlagged(viewModel.getUser().getValue())) {
            item.setEnabled(false);
        }
    }

    /**
     * Requests focus for the EditText so user can directly enter input on screen visit.
     *
     * @param view EditText to place cursor into.
     */
    private void focusEditText(WeakReference<TextInputEditText> view) {
        final EditText editText = view.get();
        final FragmentActivity activity = getActivity();
        // Focus and keyboard are skipped while the fiscal year is locked.
        if (editText != null && activity != null && !viewModel.isFiscalYearFlagged(viewModel.getUser().getValue())) {
            editText.requestFocus();
            KeyboardHelper.showKeyboard(activity, editText);
        }
    }

    /**
     * Creates new email fragment instance outside activity lifecycle.
     *
     * @return fragment object to use in view navigation
     */
    public static EmailFragment newInstance() {
        return new EmailFragment();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        // Add menu items
        inflater.inflate(R.menu.menu_save, menu);
        // The first item of menu_save is the one validated, and it is revalidated on every address
        // change.
        final MenuItem item = menu.getItem(0);
        viewModel.getStreetAddress().removeObservers(this);
        viewModel.getStreetAddress().observe(this, s -> {
            validateEmail(item, s);
        });
        // A locked fiscal year disables save.
        if (viewModel.isFiscalYearFlagged(viewModel.getUser().getValue()) && item != null) {
            item.setEnabled(false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = UserEmailBinding.inflate(inflater, container, false);
        viewModel = UserActivity.obtainViewModel(requireActivity());
        // Set up options menu
        setHasOptionsMenu(true);
        setRetainInstance(false);
        // overwrite hint for input field
        binding.emailInput.setHint(R.string.user_email_value);
        binding.label.setText(R.string.user_email_help_text);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // prevent listener leakage on detach
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_save) {
            // persist user details
            viewModel.saveUser();
            navigationListener.showNextStep();
            return true;
        }

        // Unhandled result, pass on up if possible
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The watcher is removed on pause and added again on resume, so it is registered once
        // while resumed.
        binding.emailInput.removeTextChangedListener(emailWatcher);
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Suppression is reset so the first edit after resume reaches the view model.
        emailWatcher.setSuppressNext(false);
        binding.emailInput.addTextChangedListener(emailWatcher);
        // wrap view in weak reference
        final WeakReference<TextInputEditText> editTextRef = new WeakReference<>(binding.emailInput);
        // Focus is requested 200 ms after resume through a weak reference, so a torn-down field is
        // skipped.
        binding.emailInput.postDelayed(() -> focusEditText(editTextRef), 200L);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(@Nullable final Bundle outState) {
        super.onActivityCreated(outState);
        viewModel.getUser().observe(getViewLifecycleOwner(), this::updateLockState);
        navigationListener.setTitle3(R.string.user_email_title);
        navigationListener.setHomeButtonVisible(false);
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        if (!(context instanceof UserNavigationListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement UserNavigationListener");
        }
        navigationListener = (UserNavigationListener) context;
    }
}
