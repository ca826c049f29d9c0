package at.gv.bmf.bmf2go.ui.coredata.partner;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentPartnerSalaryBinding;
import at.gv.bmf.bmf2go.storage.db.entity.PartnerEntity;

/**
 * Edit salary limit for partner.
 * <p>
 */
public class PartnerSalaryFragment extends ShareFragment {

    public static final String TAG = PartnerSalaryFragment.class.getSimpleName();
    private PartnerViewModel viewModel;
    private PartnerNavigationListener navigationListener;
    private FragmentPartnerSalaryBinding binding;

    /**
     * Updates the switch and shows the salary card only if both values are set.
     *
     * @param active <code>true</code> if the switch should be checked.
     * @param flag
     */
    private void updateVisibility(final Boolean active, final Boolean flag) {
        // if fiscal year has partner as user flag and is enabled
        binding.enableSwitch.setChecked(Boolean.TRUE.equals(active));
        // The card needs both values to be true, and null counts as false. Examples: (true, true)
        // shows it, (true, null) hides it. A null active also leaves the switch unchecked.
        if (Boolean.TRUE.equals(active) && Boolean.TRUE.equals(flag)) {
            binding.card.setVisibility(View.VISIBLE);
        } else {
            binding.card.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the salary limit changes in the viewModel.
     *
     * @param value
     */
    private void onSalaryLimitChanged(Boolean value) {
        // Each handler reads the other value's current state, so the card reflects both no matter
        // which one changed last.
        updateVisibility(value, viewModel.getUserFlag().getValue());
    }

    /**
     * Called when the has salary user flag changes in the viewModel.
     *
     * @param value
     */
    private void onHasSalaryChanged(Boolean value) {
        updateVisibility(viewModel.getActive().getValue(), value);
    }

    /**
     * onLockClick.
     *
     * @param view
     */
    private void onLockClick(final View view) {
        navigationListener.openPage(viewModel.getFiscalYearNumber(viewModel.getPartner().getValue()));
    }

    /**
     * onPartnerChanged.
     *
     * @param partner
     */
    private void onPartnerChanged(final PartnerEntity partner) {
        // Rebuilds the menu so onCreateOptionsMenu checks isCurrentFiscalYear again and disables save when needed.
        requireActivity().invalidateOptionsMenu();
        // The overlay is shown for the current fiscal year. Its lock button opens the page for the
        // partner's fiscal year.
        binding.lockedOverlay.setOverlayVisibility(viewModel.isCurrentFiscalYear());
        binding.lockedOverlay.setLockButtonClickListener(view -> onLockClick(view));
    }

    /**
     * onSwitchChanged.
     *
     * @param view
     */
    private void onSwitchChanged(final View view) {
        // The switch writes to the view model on every click, so hasChanges in confirmAbort sees
        // the new state.
        viewModel.setActive(binding.enableSwitch.isChecked());
    }

    /**
     * Salary info clicked.
     *
     * @param view
     */
    private void onSalaryLabelClick(final View view) {
        confirmAbort();
    }

    /**
     * onSaveAndAbort.
     *
     * @param dialogInterface
     * @param i
     */
    private void onSaveAndAbort(final DialogInterface dialogInterface, final int i) {
        saveSalary(viewModel);
        navigationListener.onBack();
    }

    /**
     * onDisposeAndAbort.
     *
     * @param dialogInterface
     * @param i
     */
    private void onDisposeAndAbort(final DialogInterface dialogInterface, final int i) {
        // Reloading the fields drops the unsaved edits in the shared view model before leaving.
        viewModel.loadFormFields(); // dispose changes load last saved salary...
        navigationListener.onBack();
    }

    /**
     * Will create a new instance of this fragment.
     *
     * @return PartnerSalaryFragment
     */
    public static PartnerSalaryFragment newInstance() {
        PartnerSalaryFragment fragment = new PartnerSalaryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Saves salary in Database.
     *
     * @param viewModel
     */
    private void saveSalary(final PartnerViewModel viewModel) {
        // The switch state is written again just before saving, so the stored value matches what
        // is shown.
        viewModel.setActive(binding.enableSwitch.isChecked());
        viewModel.save();
    }

    /**
     * Show confirm abort dialog if there are unsaved changes.
     */
    private void confirmAbort() {
        if (viewModel.hasChanges()) {
            // Save sits on the negative button and Dispose on the positive one. The neutral button
            // closes the dialog and stays on this screen.
            new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_partner_salary_abort_title)
                .setNegativeButton(R.string.btn_save, (dialog, which) -> onSaveAndAbort(dialog, which))
                .setPositiveButton(R.string.btn_dispose, (dialog, which) -> onDisposeAndAbort(dialog, which))
                .setNeutralButton(R.string.btn_cancel, null).show();
        } else {
            navigationListener.onBack();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menu.clear();
        menuInflater.inflate(R.menu.menu_save, menu);
        MenuItem saveItem = menu.findItem(R.id.action_save);
        // Saving is disabled in the current fiscal year. The null check covers a menu without the
        // save item.
        if (viewModel.isCurrentFiscalYear() && saveItem != null) {
            saveItem.setEnabled(false);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = FragmentPartnerSalaryBinding.inflate(inflater, container, false);
        binding.enableSwitch.setOnClickListener(view -> onSwitchChanged(view));
        viewModel = PartnerActivity.obtainViewModel(requireActivity());
        // With no selected year, the description is formatted with an empty year text.
        final String value = viewModel.getSelectedFiscalYear() == null || viewModel.getSelectedFiscalYear().getValue() == null
                             ? ""
                             : Integer.toString(viewModel.getSelectedFiscalYear().getValue().getYear());
        // label clickable
        binding.titleText.setText(getString(R.string.label_description_partner_salary, value));
        binding.labelText.setOnClickListener(view -> onSalaryLabelClick(view));
        setHasOptionsMenu(true);
        setRetainInstance(false);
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
            saveSalary(viewModel);
            navigationListener.onSave();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel.getActive().observe(getViewLifecycleOwner(), value -> onSalaryLimitChanged(value));
        viewModel.getUserFlag().observe(getViewLifecycleOwner(), value -> onHasSalaryChanged(value));
        viewModel.getPartner().observe(getViewLifecycleOwner(), value -> onPartnerChanged(value));
        navigationListener.showTitle(R.string.label_partner_salary);
        // set loading
        navigationListener.setLoading(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PartnerNavigationListener) {
            navigationListener = (PartnerNavigationListener)context;
        } else {
            throw new RuntimeException(context.toString() + " must implement PartnerNavigationListener");
        }
    }
}
