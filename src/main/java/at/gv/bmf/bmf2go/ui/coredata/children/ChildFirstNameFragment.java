/*
 * Lets the user edit a child's first name, which the view model holds as its getKind value. Typed
 * text goes through inputWatcher into updateFirstName on the view model. An observer writes the
 * stored value back into the field only when it differs. A second watcher flags invalid names and
 * invalidates the menu; onCreateOptionsMenu then inflates continue or save by selected year and
 * enables it only for a valid name on an unlocked year. The view model must be set in onCreateView
 * before onActivityCreated uses it, and inputWatcher is attached only between onResume and
 * onPause.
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
import androidx.lifecycle.Observer;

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
 * view representation of a single child's first name.
 */
public class ChildFirstNameFragment extends ShareFragment {

    /**
     * Simple class name of this fragment.
     */
    public static final String TAG = ChildFirstNameFragment.class.getSimpleName();

    // Fields ----------------------------------------------------------------------------------- //

    private ChildFirstnameBinding binding;

    /**
     * Obtained in onCreateView only when an activity is present; every later method dereferences
     * it without a null check, so onCreateView must run first.
     */
    private ChildrenViewModel viewModel;

    /**
     * Set in onAttach and cleared in onDetach; the observers and menu handlers call it directly,
     * so they rely on the fragment being attached.
     */
    private ChildrenNavigationListener navigationListener;

    /**
     * Pushes each user edit into the view model as the first name; the suppress flag it inherits
     * is cleared in onResume each time it is attached.
     */
    private final SuppressibleTextWatcher inputWatcher = new SuppressibleTextWatcher() {
        @Override
        public void onTextEdited(CharSequence text) {
            viewModel.updateFirstName(text.toString());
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

        binding.inputField.setHint(R.string.label_child_data_firstname_placeholder);
        binding.labelText.setText(R.string.label_child_firstname_text);

        // Flags names that fail containsInvalidName and rebuilds the menu on every change so onCreateOptionsMenu
        // re-evaluates the item.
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

        // Mirrors the view model's first name into the field for the lifetime of the view;
        // updateFirstName skips the write when the text already matches.
        viewModel.getKind().observe(getViewLifecycleOwner(), this::updateFirstName);

        // One-shot observer: it picks the title from the first value delivered, choosing the
        // filled or the empty variant, then removes itself, so later typing never switches the
        // title.
        viewModel.getKind().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String firstName) {
                if (firstName != null && firstName.length() > 0) {
                    navigationListener.setTitle2(R.string.title_coredata_firstname);
                } else {
                    navigationListener.setTitle2(R.string.title_coredata_firstname_empty);
                }
                viewModel.getKind().removeObserver(this);
            }
        });
        viewModel.getFiscalYears().observe(getViewLifecycleOwner(), this::onLockStateChanged);
        // Read once here, so the tax check details below reflect only the value present when the
        // activity is created, and nothing in this class hides them again.
        String kind = viewModel.getKind().getValue();

        // Only selected year 4 can show the details, and only when the first name fails
        // isNonBlankNonKind; for any other year this check is skipped.
        if (viewModel.getSelectedYear() == 4) {
            if (!FormValidator.isNonBlankNonKind(kind)) {
                showTaxCheckDetails();
            }
        }

        navigationListener.setNavigationVisible(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.clear();

        int menuItemId;

        // Years 1, 2 and 3 get the continue item and every other year gets save; menuItemId tracks
        // which one was inflated, e.g. year 4 gives menu_save and action_save.
        if (viewModel.getSelectedYear() == 1 ||
                viewModel.getSelectedYear() == 2 ||
                viewModel.getSelectedYear() == 3
        ) {
            inflater.inflate(R.menu.menu_continue, menu);
            menuItemId = R.id.action_continue;
        } else {
            inflater.inflate(R.menu.menu_save, menu);
            menuItemId = R.id.action_save;
        }

        // disable menu item when firstname contains not valid characters
        MenuItem menuItem = menu.findItem(menuItemId);
        if (viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()) && (menuItem != null)) {
            menuItem.setEnabled(false);
        }

        // A first name containing invalid characters disables the item. Otherwise it is enabled
        // unless the year is locked, and this runs after the lock check above.
        if (menuItem != null) {
            // The check reads the view model's value, not the field, so it reflects what
            // inputWatcher last stored; a null name counts as valid here.
            if (viewModel.getKind().getValue() != null && FormatUtils.containsInvalidName(viewModel.getKind().getValue())) {
                menuItem.setEnabled(false);
            } else {
                menuItem.setEnabled(!viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()));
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
        // Focus is requested 200 ms after resume; the weak reference keeps the pending task from
        // holding on to the field if the view is destroyed first.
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
        int id = item.getItemId();
        if (id == R.id.action_continue) {
            // Continue does not call saveChild; it only hands control back through onBackClicked
            // and leaves the value in the view model.
            navigationListener.onBackClicked();
            return true;
        } else if (id == R.id.action_save) {
            viewModel.saveChild();
            navigationListener.onSaveClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Instance methods ------------------------------------------------------------------------- //

    /**
     * Updates the first name from the input field value, or clear the field.
     *
     * @param firstName the first name is set also to empty it.
     */
    private void updateFirstName(String firstName) {
        String content = "";
        if (binding.inputField.getText() != null) {
            content = binding.inputField.getText().toString();
        }

        if (firstName != null) {
            // Identical text is not set again, so the cursor stays where the user left it; a new
            // value moves the cursor to its end, e.g. index 4 for "Anna".
            if (!content.equals(firstName)) {
                binding.inputField.setText(firstName);
                binding.inputField.setSelection(firstName.length());
            }
        } else if (binding.inputField.getText() != null && !binding.inputField.getText().toString().isEmpty()) {
            binding.inputField.setText("");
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
        requireActivity().invalidateOptionsMenu();

        // The overlay visibility follows isYearActiveFor for the selected child, the same test
        // that disables the menu item and skips auto-focus.
        binding.lockedOverlay.setOverlayVisibility(viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()));
        binding.lockedOverlay.setLockButtonClickListener(this::onLockClicked);
    }

    private void requestFocusDelayed(WeakReference<TextInputEditText> weakInput) {
        // focuses the input and shows the keyboard unless the child's year is locked
        TextInputEditText input = weakInput.get();
        FragmentActivity activity = getActivity();
        // Does nothing if the field was collected, the fragment is detached or the year is locked;
        // the cursor position is left unchanged here.
        if ((input != null) && (activity != null) && !viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue())) {
            input.requestFocus();
            KeyboardHelper.showKeyboard(activity, input);
        }
    }

    public static ChildFirstNameFragment newInstance() {
        ChildFirstNameFragment fragment = new ChildFirstNameFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void showTaxCheckDetails() {
        binding.errorText.setVisibility(View.VISIBLE);
        // Formats the selected fiscal year into the details text, or passes an empty string when
        // none is selected, so the message still shows.
        if (viewModel.getSelectedFiscalYear().getValue() != null) {
            binding.errorText.setText(getString(R.string.tax_check_child_data_details,
                    java.lang.Integer.toString(viewModel.getSelectedFiscalYear().getValue().getYear())));
        } else {
            binding.errorText.setText(getString(R.string.tax_check_child_data_details, ""));
        }
    }
}
