/*
 * Lets the user edit the partner's social security number in one text field and save it through
 * the view model obtained from PartnerActivity. Typed text passes through a suppressible text
 * watcher that masks it and stores it as the view model's tax number. That LiveData is observed
 * from onCreateOptionsMenu, which writes the value back into the field and enables or disables the
 * save item. The watcher is attached only between onResume and onPause, and onResume also applies
 * numeric input, a 13-character limit and delayed focus. For the current fiscal year the lock
 * overlay is shown, save is disabled and the field is not focused.
 */
package at.gv.bmf.bmf2go.ui.coredata.partner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentUserFirstnameBinding;
import at.gv.bmf.bmf2go.storage.db.entity.PartnerEntity;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.FormValidator;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;

/**
 * Edit social security.
 * <p>
 */
public class PartnerSocialSecurityFragment extends ShareFragment {

    public static final String TAG = PartnerSocialSecurityFragment.class.getSimpleName();
    private PartnerViewModel viewModel;
    private PartnerNavigationListener navigationListener;
    /**
     * The first-name layout is reused here; onCreateView replaces its hint and label with the
     * social security texts.
     */
    private FragmentUserFirstnameBinding binding;

    /**
     * Passes the edited text, masked, to the view model.
     */
    private final SuppressibleTextWatcher textWatcher = new SuppressibleTextWatcher() {

        @Override
        public void onTextEdited(CharSequence s) {
            // Each edit is masked before it is stored; the tax number observer writes the masked
            // text back only when it differs from the field, so stable text does not loop.
            PartnerSocialSecurityFragment.this.viewModel.setTaxNumber(
                FormatUtils.applySsnMask(s.toString())
            );
        }
    };

    /**
     * onLockClick.
     *
     * @param view
     */
    private void onLockClick(final View view) {
        // Reached from the lock overlay's button; it opens the page for the partner's fiscal year
        // number.
        navigationListener.openPage(viewModel.getFiscalYearNumber(viewModel.getPartner().getValue()));
    }

    /**
     * onPartnerChanged.
     *
     * @param partner
     */
    private void onPartnerChanged(final PartnerEntity partner) {
        // Rebuilding the menu makes onCreateOptionsMenu run again, which re-evaluates
        // isCurrentFiscalYear and re-registers the tax number observer.
        requireActivity().invalidateOptionsMenu();
        binding.lockOverlay.setOverlayVisibility(viewModel.isCurrentFiscalYear());
        binding.lockOverlay.setLockButtonClickListener(view -> onLockClick(view));
    }

    /**
     * Abstraction for updating the textfield.
     * @param item 
     * @param value
     */
    private void updateSocialSecurity(MenuItem item, String value) {
        // When getText() is null the field's text is treated as an empty string.
        final String textInfield = binding.inputField.getText() != null
                                   ? binding.inputField.getText().toString()
                                   : "";
        // check for unformatted != formatted value
        if (value != null) {
            // Save stays enabled for an empty value; otherwise it depends on the FormValidator
            // check on the new value.
            item.setEnabled(FormValidator.isValidPostalCode(value) || value.length() == 0);
            // The field is rewritten only on a difference, which avoids replacing the text and
            // moving the cursor on every matching emission.
            if (!textInfield.equals(value)) {
                binding.inputField.setText(value);
                binding.inputField.setSelection(value.length()); // keep the cursor at the end
            }
        } else if (binding.inputField.getText() != null && !binding.inputField.getText().toString().isEmpty()) {
            binding.inputField.setText("");
        }

    }

    /**
     * Focus edit field and open keyboard.
     *
     * @param textField WeakReference to the textfield to focus.
     */
    private void focusInput(final WeakReference<TextInputEditText> textField) {
        final TextInputEditText textInput = textField.get();
        final androidx.fragment.app.FragmentActivity activity = getActivity();
        // The delayed call may run after the view is gone, so a cleared reference or a missing
        // activity skips it; the current fiscal year never gets focus.
        if (textInput != null && activity != null && !viewModel.isCurrentFiscalYear()) {
            textInput.requestFocus();
            textInput.setSelection(textInput.length());
            KeyboardHelper.showKeyboard(activity, textInput);
        }
    }

    /**
     * Will create a new instance of this fragment.
     *
     * @return PartnerSocialSecurityFragment
     */
    public static PartnerSocialSecurityFragment newInstance() {
        PartnerSocialSecurityFragment fragment = new PartnerSocialSecurityFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menu.clear();
        menuInflater.inflate(R.menu.menu_save, menu);
        // The first item of menu_save is taken as the save item.
        MenuItem saveItem = menu.getItem(0);
        // Old observers are removed first because each rebuild binds a new MenuItem; without this,
        // observers for stale items would pile up.
        viewModel.getTaxNumber().removeObservers(this);
        viewModel.getTaxNumber().observe(this, value -> updateSocialSecurity(saveItem, value));
        // The title is the empty variant when the last name is null or has no characters.
        if (viewModel.getLastName().getValue() == null || viewModel.getLastName().getValue().length() <= 0) {
            navigationListener.showTitle(R.string.title_coredata_socialsecurity_empty);
        } else {
            navigationListener.showTitle(R.string.title_coredata_socialsecurity);
        }
        if (viewModel.isCurrentFiscalYear() && saveItem != null) {
            saveItem.setEnabled(false);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.binding = FragmentUserFirstnameBinding.inflate(inflater, container, false);
        if (getActivity() != null) {
            viewModel = PartnerActivity.obtainViewModel(getActivity());
            setHasOptionsMenu(true);
            setRetainInstance(false);
        }
        binding.inputField.setHint(R.string.label_person_data_social_security_placeholder);
        binding.label.setText(R.string.label_partner_social_security_text);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tax number observer is registered with the fragment, not the view owner, so it is
        // removed here explicitly.
        viewModel.getTaxNumber().removeObservers(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            viewModel.save();
            navigationListener.onSave();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The watcher is removed here and added again in onResume, so it is never attached twice.
        binding.inputField.removeTextChangedListener(textWatcher);
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any pending suppression is cleared before the watcher is attached again.
        textWatcher.setSuppressNext(false);
        binding.inputField.addTextChangedListener(textWatcher);
        binding.inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter array is replaced on each resume and limits input to 13 characters.
        binding.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        // focus the field after a short delay
        final WeakReference<TextInputEditText> textInput = new WeakReference<>(binding.inputField);
        // The focus runs after 200 ms, and the weak reference keeps the posted call from holding
        // the field.
        binding.inputField.postDelayed(() -> focusInput(textInput), 200);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel.getPartner().observe(getViewLifecycleOwner(), value -> onPartnerChanged(value));
        navigationListener.setLoading(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching fails with a RuntimeException if the host does not implement
        // PartnerNavigationListener.
        if (context instanceof PartnerNavigationListener) {
            navigationListener = (PartnerNavigationListener)context;
        } else {
            throw new RuntimeException(context.toString() + " must implement PartnerNavigationListener");
        }
    }
}
