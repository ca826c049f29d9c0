/*
 * Lets the user type a bank account number as digits. The raw value is stored without dashes in
 * the shared UserFormViewModel's country-code LiveData, and a masked version is written back into
 * the field. An observer registered in onCreateOptionsMenu reformats the field and enables or
 * disables the save item whenever that value changes. The user observer in onActivityCreated
 * invalidates the menu, so that observer is rebuilt on each user change. Saving calls saveUser and
 * moves to the next step through the host activity, which must implement UserNavigationListener.
 * While the fiscal year is flagged, a lock overlay covers the form and focus is not requested.
 */
package at.gv.bmf.bmf2go.ui.coredata.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentUserBankBinding;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.FormValidator;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;

public class BankAccountFragment extends ShareFragment {

    public static final String TAG = BankAccountFragment.class.getSimpleName();

    private UserFormViewModel viewModel;
    private FragmentUserBankBinding binding;
    private UserNavigationListener navigationListener;

    /**
     * Attached in onResume and removed in onPause, so only one instance listens at a time; each
     * edit pushes dash-free text into the view model, which in turn drives updateSaveItem through
     * the country-code observer.
     */
    private final SuppressibleTextWatcher textWatcher = new SuppressibleTextWatcher() {
        @Override
        public void onTextEdited(CharSequence s) {
            StringBuilder input = new StringBuilder(s);
            if (s.length() > 0) {
                // At lengths 5, 10, 15 and 20, when the last character is a digit and there are at
                // most four dash-separated groups, a dash is inserted before the last character;
                // for "12345" this gives "1234-5".
                if((s.length() == 5 || s.length() == 10 || s.length() == 15 || s.length() == 20) && Character.isDigit(s.charAt(s.length() - 1)) && TextUtils.split(s.toString(), "-").length <= 4)
                    input = new StringBuilder(s).insert(s.length() - 1, "-");
            }
            // All dashes are removed again here, so the view model only receives plain characters,
            // and the mask is reapplied in updateSaveItem.
            String string = stripDashes(input.toString());
            viewModel.setCountryCode(string);
        }
    };

    private String formatIban(String iban) {
        return FormatUtils.applyAccountMask(iban);
    }

    private String stripDashes(String input) {
        return input.replaceAll("-","");
    }

    private void onLockClicked(View view) {
        // Opens the lock screen with the number of fiscal-year entries for the current user.
        navigationListener.openLockScreen(viewModel.getFiscalYearEntryCount(viewModel.getUser().getValue()));
    }

    /**
     * Invalidating the options menu makes onCreateOptionsMenu run again, which re-evaluates the
     * lock-based save state for this person; the overlay is shown only when the person's fiscal
     * year is flagged.
     */
    private void updateForPerson(UserEntity person) {
        requireActivity().invalidateOptionsMenu();
        binding.lockedOverlay.setOverlayVisibility(viewModel.isFiscalYearFlagged(person));
        binding.lockedOverlay.setLockButtonClickListener(this::onLockClicked);
    }

    private void updateSaveItem(MenuItem item, String countryCode) {
        // update input field
        String old = binding.inputField.getText() != null ? binding.inputField.getText().toString() : "";
        // A blank value, or one shorter than two characters, falls back to "AT" before masking, so
        // for example "A" is treated as "AT".
        String formatted = formatIban(org.apache.commons.lang3.StringUtils.isBlank(countryCode) || countryCode.length() < 2 ? "AT" : countryCode);
        // The field is written only when the formatted text differs, so an unchanged value neither
        // rewrites the text nor moves the cursor; after a write the cursor goes to the end.
        if(!old.equals(formatted)) {
            binding.inputField.setText(formatted);
            binding.inputField.setSelection(formatted.length());
        }
        // Save stays enabled for a formatted value equal to "AT" or for a value whose dash-free
        // form passes FormValidator.isValidAtNumber, and is disabled for anything else.
        if(formatted.equals("AT") || FormValidator.isValidAtNumber(formatted.replace("-", ""))) {
            // enable save menu item
            item.setEnabled(true);
        } else {
            // disable save menu item
            item.setEnabled(false);
        }
    }

    /**
     * Runs from a delayed post, so the weak reference does not keep the field alive; nothing
     * happens when the field or the activity is gone, or when the user's fiscal year is flagged.
     */
    private void focusIbanField(WeakReference<TextInputEditText> itemWeakReference) {
        TextInputEditText itemRef = itemWeakReference.get();
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (itemRef != null && activity != null) {
            if(!viewModel.isFiscalYearFlagged(viewModel.getUser().getValue())) {
                itemRef.requestFocus();
                KeyboardHelper.showKeyboard(activity, itemRef);
            }
        }
    }

    public static BankAccountFragment newInstance() {
        return new BankAccountFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.clear();
        inflater.inflate(R.menu.menu_save, menu);
        // The save action is taken as the first item of menu_save.
        MenuItem actionSave = menu.getItem(0);
        // updateForPerson invalidates the options menu, so this runs again on each user change and
        // replaces the previous save-state observer.
        viewModel.getCountryCode().removeObservers(this);
        viewModel.getCountryCode().observe(this, v -> {
            updateSaveItem(actionSave, v);
        });
        // For a flagged fiscal year the save item starts out disabled.
        if (viewModel.isFiscalYearFlagged(viewModel.getUser().getValue()) && actionSave != null) {
            actionSave.setEnabled(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentUserBankBinding.inflate(inflater, container, false);

        // The view model is scoped to the activity, so every step of the user form works on the
        // same state.
        viewModel = UserActivity.obtainViewModel(requireActivity());
        setHasOptionsMenu(true);
        setRetainInstance(false);

        binding.inputField.setHint(R.string.label_user_iban_placeholder);
        binding.labelText.setText(R.string.label_user_iban_hint);

        View root = binding.getRoot();
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference set in onAttach.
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
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the watcher here pairs with adding it in onResume, so resuming never stacks a
        // second watcher on the field.
        binding.inputField.removeTextChangedListener(textWatcher);
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.inputField.addTextChangedListener(textWatcher);
        // Limits entry to the numeric keyboard and to at most 24 characters.
        binding.inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.inputField.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(24)
        });

        WeakReference<TextInputEditText> itemWeakReference = new WeakReference<>(binding.inputField);
        // Focus and the keyboard are requested 200 ms after resuming, through focusIbanField.
        binding.inputField.postDelayed(() -> focusIbanField(itemWeakReference), 200);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observed with the view lifecycle owner, so the observer is removed together with the
        // view; each user change refreshes the overlay and the menu.
        viewModel.getUser().observe(getViewLifecycleOwner(), user -> {
            updateForPerson(user);
        });
        navigationListener.setTitle3(R.string.user_bank_title);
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
