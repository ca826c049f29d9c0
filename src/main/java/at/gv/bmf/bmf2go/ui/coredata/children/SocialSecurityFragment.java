/*
 * Edits the selected child's social security number as one screen of the children flow. Typed text
 * is masked with applySsnMask and stored as the view model's tax number. An observer set up in
 * onCreateOptionsMenu writes that value back into the field, checks it with FormValidator and
 * against the other children, and sets the save item. A matching sibling is shown in a card that
 * opens that child's details. While isYearActiveFor is true, a lock overlay and a disabled save
 * item apply. The host must implement ChildrenNavigationListener.
 */
package at.gv.bmf.bmf2go.ui.coredata.children;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentChildSvnBinding;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.FormValidator;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;
import java.util.List;

public class SocialSecurityFragment extends ShareFragment {

    /**
     * TAG
     */
    public static final String TAG = SocialSecurityFragment.class.getSimpleName();

    /**
     * navigation
     */
    private ChildrenNavigationListener navigationListener;

    /**
     * view binding
     */
    private FragmentChildSvnBinding binding;
    private ChildrenViewModel viewModel;

    /**
     * Attached in onResume and removed in onPause, so edits are reported only while the screen is
     * in front.
     */
    private final SuppressibleTextWatcher nameTextWatcher = new SuppressibleTextWatcher() {
        @Override
        public void onTextEdited(CharSequence text) {
            viewModel.setTaxNumber(FormatUtils.applySsnMask(text.toString()));
        }
    };

    /**
     * Returns the first listed child other than the selected one whose number matches after trimming spaces, paired with its
     * 1-based position (the third entry gives 3). Returns null when the list or the selected child
     * is missing, or when nothing matches.
     */
    private Pair<Integer, ChildEntity> findSiblingWithName(String name) {
        final List<ChildEntity> siblings = viewModel.getChildren().getValue();
        final ChildEntity currentChild = viewModel.getSelectedChild().getValue();

        if (siblings != null && currentChild != null) {
            for (final ChildEntity child: siblings) {
                if (child.equals(currentChild)) {
                    continue;
                }
                if (FormatUtils.trimSpaces(name).equals(FormatUtils.trimSpaces(child.getSocialSecurity()))) {
                    return Pair.create(siblings.indexOf(child) + 1, child);
                }
            }
        }

        return null;
    }

    /**
     * Uses the same comparison as findSiblingWithName but only reports whether a match exists. An
     * empty number is never a duplicate, and a missing list or selected child gives false.
     */
    private boolean isDuplicateName(String name) {
        if (name.isEmpty()) {
            return false;
        }

        final List<ChildEntity> children = viewModel.getChildren().getValue();
        final ChildEntity currentChild = viewModel.getSelectedChild().getValue();
        if (children != null && currentChild != null) {
            for (final ChildEntity child: children) {
                // Skips the selected child so that its own stored number never counts as a
                // duplicate.
                if (child.equals(currentChild)) {
                    continue;
                }

                if (FormatUtils.trimSpaces(name).equals(FormatUtils.trimSpaces(child.getSocialSecurity()))) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * default constructor
     */
    public SocialSecurityFragment() {
        super();
    }

    /**
     * newInstance
     *
     * @return SocialSecurityFragment
     */
    public static SocialSecurityFragment newInstance() {
        SocialSecurityFragment fragment = new SocialSecurityFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ChildrenNavigationListener) {
            navigationListener = (ChildrenNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ChildrenNavigationListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentChildSvnBinding.inflate(inflater, container, false);

        if(getActivity() != null){
            viewModel = ChildrenActivity.obtainViewModel(getActivity());
            setHasOptionsMenu(true);
            setRetainInstance(false);
        }

        binding.inputField.setHint(R.string.label_person_data_social_security_placeholder);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tax number observer is registered with the fragment as owner, not the view, so it is
        // removed here so that it no longer updates a destroyed view.
        viewModel.getTaxNumber().removeObservers(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With a selected child, the title names its first name through showMessage; otherwise the
        // plain title is set.
        if (viewModel.getSelectedChild().getValue() != null) {
            navigationListener.showMessage(getString(R.string.title_child_socialsecurity,
                    viewModel.getSelectedChild().getValue().getFirstName()));
        } else {
            navigationListener.setTitle2(R.string.social_security);
        }

        viewModel.getFiscalYears().observe(getViewLifecycleOwner(), this::onChildrenChanged);
        navigationListener.setNavigationVisible(false);
    }

    private void onLockClicked(View v) {
        navigationListener.navigateToChildPage(viewModel.findYearIdOf(viewModel.getSelectedChild().getValue()));
    }

    private void onChildrenChanged(List<FiscalYearEntity> fiscalYearEntities) {
        // Forces onCreateOptionsMenu to run again, which re-registers the observer and
        // re-evaluates the save item.
        requireActivity().invalidateOptionsMenu();
        binding.lockOverlay.setOverlayVisibility(viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()));
        binding.lockOverlay.setLockButtonClickListener(this::onLockClicked);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_save, menu);
        // The first item of menu_save is the item that the observer enables or disables.
        MenuItem item = menu.getItem(0);
        // Old observers are dropped first because the menu is rebuilt on each invalidation, and
        // only the newest item should be updated.
        viewModel.getTaxNumber().removeObservers(this);
        viewModel.getTaxNumber().observe(this, socSecNo -> updateNameInput(item, socSecNo));

        final String originalValue = viewModel.getTaxNumber().getValue();
        // For selected year 4, a stored value that fails FormValidator.isValidPostalCode shows the
        // hint text naming the fiscal year.
        if (viewModel.getSelectedYear() == 4 && !FormValidator.isValidPostalCode(originalValue)) {
            showTaxDetails();
        }
    }

    private void showTaxDetails() {
        binding.hintText.setVisibility(View.VISIBLE);

        // Without a selected fiscal year, the hint is formatted with an empty year.
        if (viewModel.getSelectedFiscalYear().getValue() != null) {
            binding.hintText.setText(getString(R.string.tax_check_child_data_details, Integer.toString(viewModel.getSelectedFiscalYear().getValue().getYear())));
        } else {
            binding.hintText.setText(getString(R.string.tax_check_child_data_details, ""));
        }
    }

    private void onSiblingClicked(Pair<Integer, ChildEntity> siblingEntry, View view) {
        navigationListener.showChildDetails(siblingEntry.second);
    }

    /**
     * Enables save when the number passes FormValidator.isValidPostalCode or is empty, and no
     * other child has it. Example: if the third listed child already has the number, save is
     * disabled and the card shows 3 with that child's first name. The field is rewritten only when
     * it differs, and the cursor then moves to the end.
     */
    private void updateNameInput(MenuItem item, String socSecNo) {
        String currentValue = (binding.inputField.getText() != null)
                ? binding.inputField.getText().toString()
                : "";
        if (socSecNo != null) {
            boolean valid = FormValidator.isValidPostalCode(socSecNo) || socSecNo.length() == 0;
            boolean notDuplicate = !isDuplicateName(socSecNo);
            item.setEnabled(valid && notDuplicate);

            if (!currentValue.equals(socSecNo)) {
                binding.inputField.setText(socSecNo);
                binding.inputField.setSelection(socSecNo.length());
            }

            if (notDuplicate) {
                binding.cardView.setVisibility(View.GONE);
            } else {
                binding.cardView.setVisibility(View.VISIBLE);
                // find child with same soc sec no
                final Pair<Integer, ChildEntity> siblingEntry = findSiblingWithName(socSecNo);
                if (siblingEntry != null) {
                    binding.titleText.setText(getString(R.string.general_child_number_firstname,
                            siblingEntry.first,
                            siblingEntry.second.getFirstName()));
                    binding.setListener(view -> onSiblingClicked(siblingEntry, view));
                }
            }
        } else {
            // on first creation the entity is null
            if (binding.inputField.getText() != null && !binding.inputField.getText().toString().isEmpty()) {
                // A null number clears a non-empty field and leaves the save item's enabled state
                // unchanged.
                binding.inputField.setText("");
            }
        }

        // An active year disables the item, whatever was decided above.
        if (viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()) && item != null) {
            item.setEnabled(false);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_save) {
            viewModel.saveChild();
            // Years 1, 2 and 3 continue to the next step after saving; other years report a save.
            if (viewModel.getSelectedYear() == 1 || viewModel.getSelectedYear() == 2 || viewModel.getSelectedYear() == 3) {
                navigationListener.onContinueClicked();
            } else {
                navigationListener.onSaveClicked();
            }
            return true;
        }
        // any other menu item
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the add in onResume. Without this removal, each return to the screen would attach
        // the same watcher again.
        binding.inputField.removeTextChangedListener(nameTextWatcher);
        // The keyboard is hidden whenever the screen leaves the foreground.
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // text watcher
        nameTextWatcher.setSuppressNext(false);
        binding.inputField.addTextChangedListener(nameTextWatcher);

        // Digits-only input, limited to 13 characters by the length filter.
        binding.inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});

        // focus the input after a short delay
        final WeakReference<TextInputEditText> weeyRef =
                new WeakReference<>(binding.inputField);
        // The delayed task holds only a weak reference, so the field can be collected; focusInput
        // checks for that.
        binding.inputField.postDelayed(() -> this.focusInput(weeyRef), 200);
    }

    private void focusInput(WeakReference<TextInputEditText> etRef) {
        TextInputEditText et = etRef.get();
        FragmentActivity activity = this.getActivity();

        if (et == null || activity == null) {
            return;
        }

        // Focus and keyboard are offered only while isYearActiveFor is false, which is when the
        // lock overlay is hidden.
        if (!viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue())) {
            et.requestFocus();
            et.setSelection(et.length());
            KeyboardHelper.showKeyboard(activity, et);
        }
    }
}
