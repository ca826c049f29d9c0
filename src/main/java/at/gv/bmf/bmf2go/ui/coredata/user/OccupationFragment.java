/*
 * Edits an occupation description and keeps the input field and the view model value in step, in
 * both directions. Typed text goes through the text watcher to viewModel.setPhoneNumber. The
 * getPhoneNumber LiveData flows back into the field through updateOccupationText, which writes
 * only when the text differs, so the round trip stops after one pass. onActivityCreated also
 * observes the user, to drive the lock overlay and menu, and the fiscal year settings, to show a
 * prompt offering a previous fiscal year's description. onResume attaches the watcher and focuses
 * the field after a short delay; onPause detaches the watcher and hides the keyboard. Save
 * persists the user and the fiscal year settings, then moves to the next step.
 */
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

import androidx.fragment.app.FragmentActivity;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentUserFirstnameBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearSettingsEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class OccupationFragment extends ShareFragment {

    public static final String TAG = OccupationFragment.class.getSimpleName();
    private UserNavigationListener navigationListener;
    private UserFormViewModel viewModel;
    /**
     * Every edit goes to the view model. The watcher is attached in onResume and removed in onPause.
     */
    private final SuppressibleTextWatcher textWatcher = new SuppressibleTextWatcher() {
        @Override
        public void onTextEdited(CharSequence newText) {
            viewModel.setPhoneNumber(newText.toString());
        }
    };
    /**
     * Assigned in onCreateView and used by every observer and click handler below.
     */
    private FragmentUserFirstnameBinding binding;

    private void onLockButtonClick(View v) {
        navigationListener.openLockScreen(viewModel.getFiscalYearEntryCount(viewModel.getUser().getValue()));
    }

    /**
     * Rebuilds the options menu so onCreateOptionsMenu re-checks the flagged state and can disable
     * save when the user changes.
     */
    private void updateUser(UserEntity user) {
        requireActivity().invalidateOptionsMenu();

        binding.lockOverlay.setOverlayVisibility(viewModel.isFiscalYearFlagged(user));
        binding.lockOverlay.setLockButtonClickListener(this::onLockButtonClick);
    }

    /**
     * Example: the field shows "Teach" and the LiveData emits "Teacher". The text differs, so it
     * is set and the cursor moves to position 7. An emission equal to the field text does nothing,
     * which ends the watcher-to-LiveData loop. A null value clears the field only if it is not
     * already empty.
     */
    private void updateOccupationText(String occupationText) {
        String currentText = binding.inputField.getText() != null
                ? binding.inputField.getText().toString()
                : "";
        if (occupationText != null) {
            if (!currentText.equals(occupationText)) {
                binding.inputField.setText(occupationText);
                // setText resets the cursor to the start, so it is moved to the end to keep typing
                // natural.
                binding.inputField.setSelection(occupationText.length());
            }
        } else {
            if (binding.inputField.getText() != null && !binding.inputField.getText().toString().isEmpty()) {
                binding.inputField.setText("");
            }
        }
    }

    /**
     * Dismissing marks the hint hidden and saves the settings right away, so the prompt stays
     * hidden on later visits.
     */
    private void onDismissPreviousOccupation(FiscalYearSettingsEntity fiscalYearSettings, View v) {
        fiscalYearSettings.setHideUserOccupationDescriptionHint(true);
        binding.viewModel.container.setVisibility(View.GONE);

        viewModel.saveFiscalYearSettings();
    }

    /**
     * Using the previous value hides the prompt and copies the description into the view model;
     * the getPhoneNumber observer then puts it in the field. The hide flag is only persisted when
     * the save action runs saveFiscalYearSettings.
     */
    private void onUsePreviousOccupation(FiscalYearSettingsEntity fiscalYearSettings, UserEntity prevUser, View v) {
        fiscalYearSettings.setHideUserOccupationDescriptionHint(true);
        binding.viewModel.container.setVisibility(View.GONE);

        viewModel.setPhoneNumber(prevUser.getOccupationDescription());
    }

    /**
     * Runs on each fiscal year settings change. The previous-year user is read once via getValue,
     * not observed, so if it is not loaded yet the prompt is simply not shown on this pass.
     */
    private void updatePreviousOccupationPrompt(FiscalYearSettingsEntity fiscalYearSettings) {

        if (fiscalYearSettings == null || fiscalYearSettings.isHideUserOccupationDescriptionHint()) {
            binding.viewModel.container.setVisibility(View.GONE);
            return;
        }

        UserEntity previousUser = viewModel.getUserByFiscalYear().getValue();

        if (previousUser != null && previousUser.getOccupationDescription() != null) {
            binding.viewModel.value1.setText(previousUser.getOccupationDescription());
            binding.viewModel.container.setVisibility(View.VISIBLE);

            binding.viewModel.label1.setOnClickListener(v -> this.onDismissPreviousOccupation(fiscalYearSettings, v));
            binding.viewModel.label2.setOnClickListener(v -> this.onUsePreviousOccupation(fiscalYearSettings, previousUser, v));
        } else {
            Timber.d("No previous user found!");
        }

    }

    /**
     * The runnable is posted with a delay, so the view or activity may be gone when it runs. The
     * WeakReference and the null checks make it return quietly in that case.
     */
    private void focusOccupationField(WeakReference<TextInputEditText> ref) {
        EditText editText = ref.get();
        FragmentActivity activity = getActivity();

        if (editText == null || activity == null)
            return;

        // No focus or keyboard while the fiscal year is flagged, since the lock overlay covers the
        // form.
        if (!viewModel.isFiscalYearFlagged(viewModel.getUser().getValue())) {
            editText.requestFocus();
            KeyboardHelper.showKeyboard(activity, editText);
        }
    }

    public static OccupationFragment newInstance() {
        OccupationFragment occupationFragment = new OccupationFragment();
        occupationFragment.setArguments(new Bundle());
        return occupationFragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.clear();
        inflater.inflate(R.menu.menu_save, menu);
        MenuItem saveMenuItem = menu.findItem(R.id.action_save);

        // Save stays visible but disabled while the fiscal year is flagged; updateUser invalidates
        // the menu so this check re-runs.
        if (viewModel.isFiscalYearFlagged(viewModel.getUser().getValue()) && saveMenuItem != null) {
            saveMenuItem.setEnabled(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentUserFirstnameBinding.inflate(inflater, container, false);

        if (getActivity() != null) {
            viewModel = UserActivity.obtainViewModel(getActivity());
            setHasOptionsMenu(true);
            setRetainInstance(false);
        }

        binding.inputField.setHint(R.string.label_user_data_occupation_description_placeholder);
        binding.label.setText(R.string.label_user_occupation_description_text);

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            viewModel.saveUser();
            // Settings are saved here too, so a hide flag set by onUsePreviousOccupation is
            // persisted along with the user.
            viewModel.saveFiscalYearSettings();
            navigationListener.showNextStep();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching the watcher keeps text changes made while paused from reaching the view model.
        binding.inputField.removeTextChangedListener(textWatcher);
        KeyboardHelper.hideKeyboard(this.getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        textWatcher.setSuppressNext(false);
        // The LiveData observers deliver once the fragment is started, before onResume, so the
        // initial setText from the view model happens before this watcher is attached and does not
        // echo back.
        binding.inputField.addTextChangedListener(textWatcher);

        final WeakReference<TextInputEditText> ref = new WeakReference<>(binding.inputField);
        // The 200 ms delay lets the view settle before focus and keyboard are requested.
        binding.inputField.postDelayed(() -> this.focusOccupationField(ref), 200);
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This observer only logs a null value. The prompt reads the current previous-year user
        // itself whenever the settings change.
        viewModel.getUserByFiscalYear()
                .observe(getViewLifecycleOwner(), previousUser -> {
                    if (previousUser == null) {
                        Timber.d("previous User is null");
                    }
                });

        viewModel.getUser()
                .observe(this.getViewLifecycleOwner(), this::updateUser);

        viewModel.getPhoneNumber()
                .observe(this.getViewLifecycleOwner(), this::updateOccupationText);

        viewModel.getFiscalYearSettings()
                .observe(getViewLifecycleOwner(), this::updatePreviousOccupationPrompt);

        navigationListener.setTitle3(R.string.title_occupation_description);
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
