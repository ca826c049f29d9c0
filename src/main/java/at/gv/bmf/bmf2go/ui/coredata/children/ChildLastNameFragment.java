/*
 * Lets the user edit a child's last name, which the view model keeps through setNotes and
 * getNotes. Typed text reaches the view model via inputWatcher, and an observer writes the stored
 * value back into the field only when it differs. A second watcher flags invalid names and
 * invalidates the menu, whose single save item is enabled only for a valid name on an unlocked
 * year. Saving calls saveChild and then picks the next screen by selected year. The view model
 * must be set in onCreateView, which already reads getKind for the label, and inputWatcher is
 * attached in onResume and removed in onPause.
 */
package at.gv.bmf.bmf2go.ui.coredata.children;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.ChildFirstnameBinding;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.FormValidator;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * view representation of a single child's last name.
 */
public class ChildLastNameFragment extends ShareFragment {

    /**
     * Simple class name of this fragment.
     */
    public static final String TAG = ChildLastNameFragment.class.getSimpleName();

    // Fields ----------------------------------------------------------------------------------- //

    private ChildFirstnameBinding binding;

    /**
     * Obtained in onCreateView only when an activity is present; onCreateView itself and every
     * later method dereference it without a check.
     */
    private ChildrenViewModel viewModel;

    private ChildrenNavigationListener navigationListener;

    /**
     * Stores each user edit through setNotes; the menu check and the tax check read it back
     * through getNotes.
     */
    private final SuppressibleTextWatcher inputWatcher = new SuppressibleTextWatcher() {
        @Override
        public void onTextEdited(CharSequence text) {
            viewModel.setNotes(text.toString());
        }
    };

    // Fragment overrides ----------------------------------------------------------------------- //

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ChildFirstnameBinding.inflate(inflater, container, false);

        if ((this.getActivity() != null)) {
            viewModel = ChildrenActivity.obtainViewModel(getActivity());

            // We would like to have a custom toolbar menu
            setHasOptionsMenu(true);
            setRetainInstance(false);
        }
        binding.inputField.setHint(R.string.label_child_data_lastname_placeholder);
        // The label is formatted once with the current getKind value; a later change to that value
        // does not update it.
        binding.labelText.setText(getString(R.string.label_child_lastname_text, viewModel.getKind().getValue()));

        // Flags names that fail containsInvalidName and rebuilds the menu on every change so onCreateOptionsMenu
        // re-evaluates the save item.
        binding.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && FormatUtils.containsInvalidName(s.toString()) &&
                        (FormatUtils.containsInvalidName(s.toString()))) {
                    binding.inputField.setError(getString(R.string.input_no_special_characters));
                }
                requireActivity().invalidateOptionsMenu();
            }
        });
        return binding.getRoot();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Writes the stored value into the field whenever it changes; updateLastName skips the
        // write when the text already matches.
        viewModel.getNotes().observe(getViewLifecycleOwner(), this::updateLastName);
        viewModel.getFiscalYears().observe(getViewLifecycleOwner(), this::onLockStateChanged);
        // Read once, so the details below reflect only the value present now; nothing in this
        // class hides them later.
        String notes = viewModel.getNotes().getValue();

        // The details are shown only for selected year 4, and only when the notes value fails
        // isNotEmpty.
        if (viewModel.getSelectedYear() == 4) {
            if (!FormValidator.isNotEmpty(notes)) {
                showTaxCheckDetails();
            }
        }

        // Unlike the first name screen, the title here does not depend on whether a value exists.
        navigationListener.setTitle2(R.string.title_coredata_lastname);
        navigationListener.setNavigationVisible(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.clear();
        // Every year gets the save item here; the year only changes where saving navigates to.
        inflater.inflate(R.menu.menu_save, menu);

        // disable menu item when lastname contains not valid characters
        MenuItem menuItem = menu.findItem(R.id.action_save);
        if (viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()) && (menuItem != null)) {
            menuItem.setEnabled(false);
        }

        // Invalid characters disable the item; otherwise it is enabled unless the year is locked.
        // This runs after the lock check above.
        if (menuItem != null) {
            if (viewModel.getNotes().getValue() != null && FormatUtils.containsInvalidName(viewModel.getNotes().getValue())) {
                menuItem.setEnabled(false);
            } else if (!viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue())) {
                // On a locked year neither branch runs, so the item keeps the disabled state set
                // by the lock check above.
                menuItem.setEnabled(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The suppress flag is reset on each attach. Attaching here and detaching in onPause keeps the
        // watcher registered at most once.
        inputWatcher.setSuppressNext(false);
        binding.inputField.addTextChangedListener(inputWatcher);

        WeakReference<TextInputEditText> input = new WeakReference<>(binding.inputField);
        // Focus is requested 200 ms after resume; the weak reference keeps the delayed task from
        // holding the field if the view goes away first.
        binding.inputField.postDelayed(() -> requestFocusDelayed(input), 200);
    }

    @Override
    public void onPause() {
        super.onPause();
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
        if (context instanceof ChildrenNavigationListener) {
            navigationListener = (ChildrenNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ChildrenNavigationListener");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            viewModel.saveChild();
            // Saving comes first; years 1, 2 and 3 then return to the children list, e.g. year 2
            // calls showChildrenList, while any other year calls onSaveClicked.
            if (viewModel.getSelectedYear() == 1 ||
                    viewModel.getSelectedYear() == 2 ||
                    viewModel.getSelectedYear() == 3) {
                navigationListener.showChildrenList();
            } else {
                navigationListener.onSaveClicked();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Instance methods ------------------------------------------------------------------------- //

    /**
     * Updates the last name from the input field value, or clear the field.
     *
     * @param lastName the last name is set also to empty it.
     */
    private void updateLastName(String lastName) {
        String content = "";
        if (binding.inputField.getText() != null) {
            content = binding.inputField.getText().toString();
        }

        if (lastName != null) {
            // Identical text is not set again, so the cursor stays put; a new value puts the
            // cursor at its end, e.g. index 5 for a five-letter name.
            if (!content.equals(lastName)) {
                binding.inputField.setText(lastName);
                binding.inputField.setSelection(lastName.length());
            }
        } else if (binding.inputField.getText() != null && !binding.inputField.getText().toString().isEmpty()) {
            // Only a null value clears the field, and only when it holds text; an empty string
            // goes through the branch above.
            binding.inputField.setText("");
        }
    }

    /**
     * Called when the lock button on a blocked item has been clicked.
     *
     * @param view the lock button that has been clicked
     */
    private void onLockClicked(View view) {
        // Navigates to the child page for the year id that findYearIdOf returns for the selected
        // child.
        navigationListener.navigateToChildPage(viewModel.findYearIdOf(viewModel.getSelectedChild().getValue()));
    }

    private void onLockStateChanged(List<?> years) {
        requireActivity().invalidateOptionsMenu();

        // The overlay visibility follows isYearActiveFor for the selected child, the same test
        // that disables save and skips auto-focus.
        binding.lockedOverlay.setOverlayVisibility(viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()));
        binding.lockedOverlay.setLockButtonClickListener(this::onLockClicked);
    }

    private void requestFocusDelayed(WeakReference<TextInputEditText> weakInput) {
        // focuses the input and shows the keyboard unless the child's year is locked
        TextInputEditText input = weakInput.get();
        FragmentActivity activity = getActivity();
        // Does nothing if the field was collected, the fragment is detached or the year is locked.
        if ((input != null) && (activity != null) && !viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue())) {
            input.requestFocus();
            KeyboardHelper.showKeyboard(activity, input);
        }
    }

    public static ChildLastNameFragment newInstance() {
        ChildLastNameFragment fragment = new ChildLastNameFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        // The bundle is empty; all data comes from the shared view model.
        return fragment;
    }

    private void showTaxCheckDetails() {
        binding.errorText.setVisibility(View.VISIBLE);
        // Formats the selected fiscal year into the message, or an empty string when none is
        // selected, so the text is shown either way.
        if (viewModel.getSelectedFiscalYear().getValue() != null) {
            binding.errorText.setText(getString(R.string.tax_check_child_data_details,
                    java.lang.Integer.toString(viewModel.getSelectedFiscalYear().getValue().getYear())));
        } else {
            binding.errorText.setText(getString(R.string.tax_check_child_data_details, ""));
        }
    }
}
