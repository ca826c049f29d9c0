/*
 * Collects a number for the user's disability step, stored through the shared UserFormViewModel's
 * number-of-children LiveData, and switches the options menu between a continue action and a save
 * action. The text watcher writes each entry into the view model, storing "100" for anything from
 * 100 up, and the LiveData observer writes stored values back into the field. Continue branches on
 * the value: empty saves and advances, 0 asks for confirmation, 1 to 24 clears the diet and asks
 * whether to edit, and 25 or more opens the lock screen. Editing mode greys out the field and
 * shows a card with a switch whose toggle re-enables input. menu and menuInflater come from
 * onCreateOptionsMenu and must be set before any menu swap.
 */
package at.gv.bmf.bmf2go.ui.coredata.user;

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

import androidx.core.content.ContextCompat;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.DisabilityFragmentBinding;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;

public class DisabilityFragment extends ShareFragment {

    public static final String TAG = DisabilityFragment.class.getSimpleName();

    private UserFormViewModel viewModel;
    private DisabilityFragmentBinding binding;
    private UserNavigationListener navigationListener;

    /**
     * Kept from onCreateOptionsMenu so showSaveMenu and showContinueMenu can rebuild the menu
     * later; both are null until that call.
     */
    private Menu menu;
    private MenuInflater menuInflater;
    /**
     * Set by enableEditing and not reset anywhere shown; while it is true, the watcher swaps the
     * menu and the card's visibility as the value crosses 25.
     */
    private boolean isEditing = false;

    private final SuppressibleTextWatcher textWatcher = new SuppressibleTextWatcher() {
        @Override
        public void onTextEdited(CharSequence s) {
            if (s.length() > 0) {
                int number = Integer.valueOf(s.toString());

                // Values from 0 to 24 are stored as typed; in editing mode the save menu replaces
                // continue with its first item disabled, and the card is shown.
                if (0 <= number && number < 25) {
                    viewModel.setNumberOfChildren(s.toString());
                    if (isEditing) {
                        showSaveMenu();
                        menu.getItem(0).setEnabled(false);
                        binding.cardView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // From 25 the value is stored as typed, except that anything of 100 or more is
                    // stored as "100"; for example, 150 is stored as "100".
                    if (25 <= number && number < 100) {
                        viewModel.setNumberOfChildren(s.toString());
                    } else if (100 <= number) {
                        viewModel.setNumberOfChildren("100");
                    }
                    // In editing mode, a value of 25 or more hides the card and brings back an
                    // enabled continue item.
                    if (isEditing) {
                        showContinueMenu();
                        binding.cardView.setVisibility(View.GONE);
                        menu.getItem(0).setEnabled(true);
                    }
                }
            } else {
                // Clearing the field stores an empty string.
                viewModel.setNumberOfChildren("");
            }
        }
    };

    /**
     * Shown for a value of 0; its save button stores the user and advances, and cancel only closes
     * the dialog.
     */
    private void showNotPlausibleDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                .setMessage(R.string.dialog_not_plausible)
                .setPositiveButton(R.string.btn_save, (dialog, which) -> {
                    onNotPlausibleSave(dialog, which);
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    /**
     * Entered after confirming the disability dialog, or when the menu is built while the field
     * holds a value under 25.
     */
    private void enableEditing() {

        isEditing = true;
        showSaveMenu();
        // disable input
        disableInput();

        binding.cardView.setVisibility(View.VISIBLE);
        // The switch is checked before its listener is attached, so this call does not trigger
        // onEditToggled.
        binding.switchControl.setChecked(true);
        binding.switchControl.setOnCheckedChangeListener((buttonView, isChecked) ->  onEditToggled(buttonView, isChecked));
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    private void showSaveMenu() {
        menu.clear();
        menuInflater.inflate(R.menu.menu_save, menu);
        MenuItem actionSave = menu.findItem(R.id.action_save);
        // The save item is disabled while the fiscal year is flagged.
        if (viewModel.isFiscalYearFlagged(viewModel.getUser().getValue()) && actionSave != null) {
            actionSave.setEnabled(false);
        }
    }

    /**
     * Reverses disableInput: numeric input, focus and dark colours come back, and the continue
     * menu replaces save.
     */
    private void enableInput() {
        binding.inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.inputField.setFocusableInTouchMode(true);
        binding.inputField.requestFocus();
        binding.inputField.setTextColor(ContextCompat.getColor(requireContext(), R.color.earBlack));
        binding.inputField.setEnabled(true);

        binding.helperText.setTextColor(ContextCompat.getColor(requireContext(), R.color.earDark));
        androidx.core.graphics.drawable.DrawableCompat.setTint(binding.iconImage.getDrawable(), ContextCompat.getColor(requireContext(), R.color.earDark));
        showContinueMenu();
    }

    private void disableInput() {
        // TYPE_NULL together with setEnabled(false) stops typing, and the greyed colours plus the
        // save menu mark the value as fixed.
        binding.inputField.setInputType(InputType.TYPE_NULL);
        binding.inputField.setTextColor(ContextCompat.getColor(requireContext(), R.color.earLightest));
        binding.inputField.setEnabled(false);

        binding.helperText.setTextColor(ContextCompat.getColor(requireContext(), R.color.earLightest));
        androidx.core.graphics.drawable.DrawableCompat.setTint(binding.iconImage.getDrawable(), ContextCompat.getColor(requireContext(), R.color.earLightest));
        showSaveMenu();
    }

    private void updateDisabilityText(Integer number) {
        // update input field
        String old = binding.inputField.getText() != null ? binding.inputField.getText().toString() : "";

        // A non-zero value is written only when it differs, moving the cursor to the end; null
        // clears a non-empty field; 0 leaves the field unchanged, so a typed "0" stays visible.
        if(number != null && number != 0) {
            if(!old.equals(String.valueOf(number))) {
                binding.inputField.setText(String.valueOf(number));
                binding.inputField.setSelection(String.valueOf(number).length());
            }
        } else if( number == null && binding.inputField.getText() != null && !binding.inputField.getText().toString().isEmpty()) {
            binding.inputField.setText("");
        }

    }

    private void onNotPlausibleSave(DialogInterface dialog, int which){
        viewModel.saveUser();
        navigationListener.showNextStep();
    }

    /**
     * Checked locks the field and shows save; unchecked unlocks it and shows continue; neither
     * happens while the fiscal year is flagged.
     */
    private void onEditToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if(!viewModel.isFiscalYearFlagged(viewModel.getUser().getValue()))
                disableInput();
        } else {
            if(!viewModel.isFiscalYearFlagged(viewModel.getUser().getValue()))
                enableInput();
        }
    }

    private void onLockClicked(View view) {
        navigationListener.openLockScreen(viewModel.getFiscalYearEntryCount(viewModel.getUser().getValue()));
    }

    private void updateLockState(UserEntity userEntity) {
        requireActivity().invalidateOptionsMenu();
        binding.lockedOverlay.setOverlayVisibility(viewModel.isFiscalYearFlagged(userEntity));
        binding.lockedOverlay.setLockButtonClickListener(this::onLockClicked);
    }

    /**
     * Called from a delayed post; the weak reference and the activity check cover a view or
     * activity that went away meanwhile, and the cursor is placed after any existing text.
     */
    private void focusDisabilityField(WeakReference<TextInputEditText> weakRef) {
        TextInputEditText itemRef = weakRef.get();
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (itemRef != null && activity != null) {
            if(!viewModel.isFiscalYearFlagged(viewModel.getUser().getValue())) {
                itemRef.requestFocus();
                KeyboardHelper.showKeyboard(activity, itemRef);
                itemRef.setSelection(itemRef.length());
            }
        }
    }

    private void onDisabilityDialogConfirmed(DialogInterface dialog, int which){
        // Confirming the disability dialog switches the screen into editing mode.
        enableEditing();
    }

    public static DisabilityFragment newInstance() {
        DisabilityFragment fragment = new DisabilityFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void showContinueMenu() {
        menu.clear();
        menuInflater.inflate(R.menu.menu_continue, menu);
        MenuItem actionContinue = menu.findItem(R.id.action_continue);
        // The continue action is disabled while the fiscal year is flagged.
        if (viewModel.isFiscalYearFlagged(viewModel.getUser().getValue()) && actionContinue != null) {
            actionContinue.setEnabled(false);
        }
    }

    private void showDisabilityDialog(){
        new androidx.appcompat.app.AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                .setTitle(R.string.diasbility_dialog_title)
                .setMessage(R.string.diasbility_dialog_body)
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.diasbility_dialog_positive_button, (dialog, which) -> {
                    onDisabilityDialogConfirmed(dialog, which);
                })
                .show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);


        // Stored for later menu swaps; this method runs again whenever updateLockState invalidates
        // the menu.
        this.menu = menu;
        this.menuInflater = inflater;
        showContinueMenu();

        Editable text = binding.inputField.getText();
        // If the field already holds a value below 25 when the menu is built, editing mode is
        // restored: "10" enters it, while "30" keeps the continue menu.
        if (text != null && text.length() > 0) {
            int number = Integer.valueOf(text.toString());
            if (number < 25) {
                enableEditing();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DisabilityFragmentBinding.inflate(inflater, container, false);

        // Without an activity, the view model stays unset and the options menu is not enabled.
        if (getActivity() != null) {
            viewModel = UserActivity.obtainViewModel(getActivity());
            setHasOptionsMenu(true);
            setRetainInstance(false);
        }

        binding.inputField.setHint(R.string.label_person_data_disability_placeholder);
        binding.subtitleText.setText(R.string.label_data_disability_user_text);

        View root = binding.getRoot();
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                // Save user and navigate to next page.
                viewModel.saveUser();
                navigationListener.showNextStep();
                return true;
            case R.id.action_continue:
                Editable text = binding.inputField.getText();
                if (text != null && text.length() > 0) {
                    int number = Integer.valueOf(text.toString());
                    if (number == 0) {
                        showNotPlausibleDialog();
                    } else if (number < 25) {
                        // disable dietType
                        viewModel.setDietType(null);
                        showDisabilityDialog();
                    } else {
                        // Values of 25 or more open the lock screen without saving here.
                        navigationListener.showLockScreen();
                    }
                } else {
                    // An empty field saves and advances without any dialog.
                    viewModel.saveUser();
                    navigationListener.showNextStep();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the watcher here pairs with adding it again in onResume.
        binding.inputField.removeTextChangedListener(textWatcher);
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        textWatcher.setSuppressNext(false);
        binding.inputField.addTextChangedListener(textWatcher);

        WeakReference<TextInputEditText> weakReference = new WeakReference<>(binding.inputField);
        // Focus and the keyboard are requested 200 ms after resuming, through
        // focusDisabilityField.
        binding.inputField.postDelayed(() -> focusDisabilityField(weakReference), 200);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each stored value is mirrored into the field; updateDisabilityText skips the write when
        // the text already matches.
        viewModel.getNumberOfChildren().observe(getViewLifecycleOwner(), number -> {
            updateDisabilityText(number);
        });
        viewModel.getUser().observe(getViewLifecycleOwner(), user -> {
            updateLockState(user);
        });

        // The switch starts checked, matching the locked field state that editing mode uses.
        binding.switchControl.setChecked(true);
        navigationListener.setTitle3(R.string.label_user_disability);
        navigationListener.setHomeButtonVisible(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement UserNavigationListener fails at attach time with a
        // RuntimeException.
        if (context instanceof UserNavigationListener) {
            navigationListener = (UserNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement UserNavigationListener");
        }
    }
}
