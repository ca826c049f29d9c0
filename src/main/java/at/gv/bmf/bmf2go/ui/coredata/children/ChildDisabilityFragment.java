package at.gv.bmf.bmf2go.ui.coredata.children;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.DisabilityFragmentBinding;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Screen for a child's disability degree. Entries under 25 require confirmation and switch the
 * screen into an edit mode with a save menu, a card and a switch. Entries of 25 or more use the
 * continue menu.
 */
public class ChildDisabilityFragment extends ShareFragment {

    /**
     * Simple class name of this fragment.
     */
    public static final String TAG = ChildDisabilityFragment.class.getSimpleName();

    // Fields ----------------------------------------------------------------------------------- //

    private DisabilityFragmentBinding binding;

    private ChildrenViewModel viewModel;

    private ChildrenNavigationListener navigationListener;

    private Menu menu;

    private MenuInflater menuInflater;

    /**
     * Set only by enterEditMode and never reset here. Because enterEditMode runs only after the
     * menu and inflater fields are assigned, the watcher can rely on a non-null menu while this is
     * true.
     */
    private boolean isEditing = false;

    private final SuppressibleTextWatcher inputWatcher = new SuppressibleTextWatcher() {

        @Override
        public void onTextEdited(CharSequence text) {
            // Empty text clears the stored quantity instead of parsing.
            if (text.length() > 0) {

                //Inputfield in the Disability Card in the Children Module: values from 100 on are stored as 100
                int value = Integer.valueOf(text.toString());
                // 0 to 24 stores the typed value. In edit mode, the save item is disabled and the
                // card stays visible until the value reaches 25 or more.
                if (0 <= value && value < 25) { //Case 1: value is between 0 and 24
                    viewModel.setQuantityFromText(text.toString());
                    if (isEditing) {
                        setupSaveMenu();
                        menu.getItem(0).setEnabled(false);
                        binding.cardView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Values of 100 or more are capped. Typing "130" stores "100", while "40" is
                    // stored as typed.
                    if (25 <= value && value < 100) { //Case 2: value is between 25 and 99
                        viewModel.setQuantityFromText(text.toString());
                    } else if (100 <= value) {
                        //Case 3: value is equal or over 100 => stored as 100
                        viewModel.setQuantityFromText("100");
                    }
                    // In edit mode, reaching 25 or more leaves the save layout. The continue item
                    // is enabled and the card hidden.
                    if (isEditing) {
                        setupContinueMenu();
                        binding.cardView.setVisibility(View.GONE);
                        menu.getItem(0).setEnabled(true);
                    }
                }
            } else {
                // Keeps the stored quantity in step with a cleared field.
                viewModel.setQuantityFromText("");
            }
        }
    };

    // Fragment overrides ----------------------------------------------------------------------- //

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the activity-scoped view model when getActivity() is non-null. The steps below dereference
        // viewModel without a check.
        binding = DisabilityFragmentBinding.inflate(inflater, container, false);

        if ((this.getActivity() != null)) {
            viewModel = ChildrenActivity.obtainViewModel(this.requireActivity());

            // We would like to have a custom toolbar menu
            setHasOptionsMenu(true);
            setRetainInstance(false);
        }

        binding.inputField.setHint(R.string.label_person_data_disability_placeholder);
        binding.subtitleText.setText(R.string.label_data_disability_child_text);

        return binding.getRoot();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel.getQuantity().observe(getViewLifecycleOwner(), this::updateDisabilityText);
        viewModel.getFiscalYears().observe(getViewLifecycleOwner(), this::onLockStateChanged);

        // The switch starts checked, which matches the disabled input that edit mode begins with.
        binding.switchControl.setChecked(true);

        navigationListener.setTitle2(R.string.title_coredata_disability);
        navigationListener.setNavigationVisible(false);
    }

    /**
     * The menu and inflater are kept so the watcher and the edit-mode methods can swap menus
     * later. They must be assigned before setupContinueMenu, which uses them.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        this.menu = menu;
        this.menuInflater = inflater;

        setupContinueMenu();

        Editable content = binding.inputField.getText();
        // A stored value under 25 reopens edit mode directly, replacing the continue menu with the
        // save menu.
        if (content != null && content.length() > 0) {
            int value = Integer.parseInt(content.toString());
            if (value < 25) {
                enterEditMode();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_continue) {
            Editable content = binding.inputField.getText();
            if (content != null && content.length() > 0) {
                int value = Integer.parseInt(content.toString());

                // 0 gets a plausibility warning whose save button saves anyway. 1 to 24 opens the
                // confirmation dialog. 25 or more goes to the confirmation step.
                if (value == 0) { // Show warning for a value of 0
                    showNotPlausibleDialog();
                } else if (value < 25) {
                    // Show the Disability-Dialog
                    this.viewModel.setDietType(null);
                    showDisabilityDialog();
                } else {
                    navigationListener.showConfirmation();
                }
            } else {
                // An empty field saves directly without any of the checks.
                viewModel.saveChild();
                navigationListener.onSaveClicked();
            }
            return true;
        } else if (id == R.id.action_save) {
            viewModel.saveChild();
            navigationListener.onSaveClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The suppress flag is reset each time the watcher is attached. Attaching here and
        // detaching in onPause keeps it registered at most once.
        inputWatcher.setSuppressNext(false);
        binding.inputField.addTextChangedListener(inputWatcher);

        // The delayed task holds the field only weakly, so a view released within the 200 ms delay
        // is not kept alive and the task does nothing.
        WeakReference<TextInputEditText> input = new WeakReference<>(binding.inputField);
        binding.inputField.postDelayed(() -> requestFocusDelayed(input), 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detached so programmatic text changes while not attached are not handled as user edits.
        binding.inputField.removeTextChangedListener(inputWatcher);
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement ChildrenNavigationListener; anything else fails with a
        // RuntimeException.
        if (context instanceof ChildrenNavigationListener) {
            navigationListener = (ChildrenNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ChildrenNavigationListener");
        }
    }

    // Instance methods ------------------------------------------------------------------------- //

    /**
     * Displays the Dialog indicating that the entered disability of 0 is not plausible.
     */
    private void showNotPlausibleDialog() {
        new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                .setMessage(R.string.dialog_not_plausible)
                .setPositiveButton(R.string.btn_save, this::saveAndNavigate)
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    /**
     * Replaces whatever menu is shown with the continue menu. Its item stays disabled while
     * isYearActiveFor is true for the selected child.
     */
    private void setupContinueMenu() {
        menu.clear();
        menuInflater.inflate(R.menu.menu_continue, menu);

        MenuItem menuItem = menu.findItem(R.id.action_continue);
        if (viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()) && (menuItem != null)) {
            menuItem.setEnabled(false);
        }
    }

    /**
     * Saves the edited child and notifies the navigation listener.
     *
     * @param dialog the dialog that wants to save (unused)
     * @param which  the ID of the button that was clicked
     */
    private void saveAndNavigate(DialogInterface dialog, int which) {
        viewModel.saveChild();
        navigationListener.onSaveClicked();
    }

    /**
     * Displays the Dialog to confirm the input under 25% for disability.
     */
    private void showDisabilityDialog() {
        // Only the positive button enters edit mode; cancelling leaves the screen unchanged.
        new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                .setTitle(R.string.diasbility_dialog_title)
                .setMessage(R.string.diasbility_dialog_body)
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.diasbility_dialog_positive_button, (dialog, which) -> onDisabilityDialogConfirmed(dialog, which))
                .show();
    }

    /**
     * Will be called when the user clicked on the confirm button of the disability dialog
     *
     * @param dialog not used
     * @param which  not used
     */
    private void onDisabilityDialogConfirmed(DialogInterface dialog, int which) {
        enterEditMode();
    }

    /**
     * Replaces the menu with the save menu, disabled under the same condition as the continue
     * menu.
     */
    private void setupSaveMenu() {
        menu.clear();
        menuInflater.inflate(R.menu.menu_save, menu);

        MenuItem menuItem = menu.findItem(R.id.action_save);
        if (viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()) && (menuItem != null)) {
            menuItem.setEnabled(false);
        }
    }

    /**
     * Disables the input, shows the save menu and the card and listens to the switch.
     */
    private void enterEditMode() {
        isEditing = true;

        setupSaveMenu();

        disableInput();

        binding.cardView.setVisibility(View.VISIBLE);
        // The switch is checked before its listener is attached, so this call does not run
        // onEditToggled.
        binding.switchControl.setChecked(true);
        binding.switchControl.setOnCheckedChangeListener((button, state) -> onEditToggled(button, state));

        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    /**
     * view gets disabled
     */
    private void disableInput() {
        // TYPE_NULL together with setEnabled(false) keeps both the keyboard and touch edits away
        // from the field.
        binding.inputField.setInputType(InputType.TYPE_NULL);
        binding.inputField.setTextColor(ContextCompat.getColor(requireContext(), R.color.earLightest));
        binding.inputField.setEnabled(false);

        binding.helperText.setTextColor(ContextCompat.getColor(requireContext(), R.color.earLightest));
        DrawableCompat.setTint(binding.iconImage.getDrawable(), ContextCompat.getColor(requireContext(), R.color.earLightest));

        setupSaveMenu();
    }

    /**
     * view gets enabled
     */
    private void enableInput() {
        // Restores numeric input and focus, and returns to the continue menu.
        binding.inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.inputField.setFocusableInTouchMode(true);
        binding.inputField.requestFocus();
        binding.inputField.setTextColor(ContextCompat.getColor(requireContext(), R.color.earBlack));
        binding.inputField.setEnabled(true);

        binding.helperText.setTextColor(ContextCompat.getColor(requireContext(), R.color.earDark));
        DrawableCompat.setTint(binding.iconImage.getDrawable(), ContextCompat.getColor(requireContext(), R.color.earDark));

        setupContinueMenu();
    }

    /**
     * Updates the disability text field with the given disability value, or clears it.
     *
     * @param disability the disabilityValue to set or null to clear the text
     */
    private void updateDisabilityText(Integer disability) {
        String content = "";
        if (binding.inputField.getText() != null) {
            content = binding.inputField.getText().toString();
        }

        // A value of 0 leaves the field as it is; only null clears it.
        if ((disability != null) && (disability != 0)) {
            // Writing only when the text differs avoids resetting the field and cursor when the
            // value matches what is already shown.
            if (!content.equals(String.valueOf(disability))) {
                binding.inputField.setText(String.valueOf(disability));
                binding.inputField.setSelection(String.valueOf(disability).length());
            }
        } else if (disability == null) {
            if ((binding.inputField.getText() != null) && (!binding.inputField.getText().toString().isEmpty())) {
                binding.inputField.setText("");
            }
        }
    }

    /**
     * Disables the input while the switch is checked, otherwise enables it unless the child's year is locked.
     */
    private void onEditToggled(CompoundButton view, boolean newState) {
        if (newState) {
            disableInput();
        } else {
            // Unchecking does not enable the input while isYearActiveFor is true for the selected
            // child.
            if (!viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue())) {
                enableInput();
            }
        }
    }

    private void requestFocusDelayed(WeakReference<TextInputEditText> weakInput) {
        // focuses the input and shows the keyboard unless the child's year is locked
        TextInputEditText input = weakInput.get();
        FragmentActivity activity = getActivity();
        if ((input != null) && (activity != null) && !viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue())) {
            input.requestFocus();
            // Puts the cursor after the existing digits.
            input.setSelection(input.length());
            KeyboardHelper.showKeyboard(activity, input);
        }
    }

    /**
     * Called when the lock button on a blocked item has been clicked.
     *
     * @param view the lock button that has been clicked
     */
    private void onLockClicked(View view) {
        navigationListener.navigateToChildPage(viewModel.findYearIdOf(viewModel.getSelectedChild().getValue()));
    }

    private void onLockStateChanged(List<?> years) {
        // Rebuilds the options menu so the item's enabled state follows the new lock state.
        requireActivity().invalidateOptionsMenu();

        // The locked overlay is shown exactly when isYearActiveFor is true for the selected child.
        binding.lockedOverlay.setOverlayVisibility(viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()));
        binding.lockedOverlay.setLockButtonClickListener(this::onLockClicked);
    }

    public static ChildDisabilityFragment newInstance() {
        ChildDisabilityFragment fragment = new ChildDisabilityFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
}
