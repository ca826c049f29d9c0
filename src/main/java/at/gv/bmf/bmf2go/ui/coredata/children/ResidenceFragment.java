/*
 * Edits a child's residence in the children flow using the host's ChildrenViewModel. secondSwitch
 * holds the Austria-or-abroad choice and mirrors the view model's enabled flag. For abroad, the
 * details container and residenceSwitch appear, and they control whether saving is allowed. Switch
 * changes rebuild the save menu through the stored Menu and MenuInflater. Saving without either
 * confirmation opens a dialog that reveals the details instead. The host must implement
 * ChildrenNavigationListener.
 */
package at.gv.bmf.bmf2go.ui.coredata.children;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.ChildResidenceBinding;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;

import java.util.List;

import org.apache.commons.lang3.BooleanUtils;

public class ResidenceFragment extends ShareFragment {

    /**
     * TAG
     */
    public static final String TAG = ResidenceFragment.class.getSimpleName();

    /**
     * navigation
     */
    private ChildrenNavigationListener navigationListener;

    /**
     * view binding
     */
    private ChildResidenceBinding binding;
    private ChildrenViewModel viewModel;

    /**
     * Both are captured in onCreateOptionsMenu so switch toggles can rebuild the menu later; they
     * stay null until the menu is first created.
     */
    private MenuInflater menuInflater;
    private Menu optionsMenu;

    /**
     * default constructor
     */
    public ResidenceFragment() {
        super();
    }

    /**
     * newInstance
     *
     * @return ResidenceFragment
     */
    public static ResidenceFragment newInstance() {
        ResidenceFragment fragment = new ResidenceFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ChildrenNavigationListener) {
            // Any other host is rejected, so later calls can use the listener until onDetach
            // clears it.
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
        binding = ChildResidenceBinding.inflate(inflater, container, false);
        viewModel = ChildrenActivity.obtainViewModel(requireActivity());
        setHasOptionsMenu(true);
        return binding.getRoot();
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
        navigationListener.setTitle2(R.string.residence_title);

        // The selected child sets both switches and the enabled flag drives the Austria switch;
        // the change listeners are attached here, after the binding exists.
        viewModel.getSelectedChild().observe(getViewLifecycleOwner(), this::updateResidenceSwitch);
        viewModel.getEnabled().observe(getViewLifecycleOwner(), this::setResidenceChecked);
        binding.secondSwitch.setOnCheckedChangeListener(this::onResidenceChanged);
        viewModel.getFiscalYears().observe(getViewLifecycleOwner(), this::onChildrenChanged);
        binding.residenceSwitch.setOnCheckedChangeListener(this::onAbroadToggled);
    }

    /**
     * An Austria residence checks secondSwitch and hides the details. A null child or an abroad
     * residence unchecks it and shows the details.
     */
    private void updateResidenceSwitch(ChildEntity childEntity) {
        if (childEntity != null && childEntity.isResidenceAT()) {
            binding.secondSwitch.setChecked(true);
            binding.secondSwitch.setText(R.string.residence_value_austria);
            setResidenceDetailsVisible(false);
        } else {
            binding.secondSwitch.setChecked(false);
            binding.secondSwitch.setText(R.string.residence_value_abroad);
            setResidenceDetailsVisible(true);
        }
    }

    private void setResidenceChecked(Boolean enabled) {
        // A null flag counts as unchecked. CompoundButton calls its listener only when the state
        // actually changes, so echoing the value that onResidenceChanged wrote does not loop.
        binding.secondSwitch.setChecked(enabled != null && enabled);
    }

    /**
     * Checking residenceSwitch here also fires onAbroadToggled, which refreshes the save menu.
     */
    private void setResidenceDetailsVisible(boolean visible) {
        binding.container.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.residenceSwitch.setChecked(visible);
    }

    /**
     * Checking Austria hides the details if they are shown. In both cases the label follows the
     * switch, the menu is refreshed and the flag is written to the view model.
     */
    private void onResidenceChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            binding.secondSwitch.setText(R.string.residence_value_austria);
            if (binding.container.getVisibility() == View.VISIBLE) {
                setResidenceDetailsVisible(false);
            }
        } else {
            binding.secondSwitch.setText(R.string.residence_value_abroad);
        }

        updateSaveMenu();

        viewModel.setEnabled(b);
    }

    private void onLockClicked(View v) {
        navigationListener.navigateToChildPage(viewModel.findYearIdOf(viewModel.getSelectedChild().getValue()));
    }

    private void onChildrenChanged(List<FiscalYearEntity> fiscalYearEntities) {
        // Forces onCreateOptionsMenu to run again so the save item reflects the new year data; the
        // overlay shows while isYearActiveFor is true.
        requireActivity().invalidateOptionsMenu();
        binding.lockedOverlay.setOverlayVisibility(viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()));
        binding.lockedOverlay.setLockButtonClickListener(this::onLockClicked);
    }

    private void onAbroadToggled(CompoundButton compoundButton, boolean b) {
        updateSaveMenu();
    }

    /**
     * Rebuilds the save item from scratch. When isYearActiveFor is true, the item ends up
     * disabled, or the method returns if the item is missing. Otherwise the item is enabled when
     * the details are hidden or residenceSwitch is checked, and disabled when the details show
     * with residenceSwitch off.
     */
    private void updateSaveMenu() {
        if (optionsMenu == null || menuInflater == null) {
            return;
        }

        optionsMenu.clear();
        menuInflater.inflate(R.menu.menu_save, optionsMenu);

        final MenuItem saveItem = optionsMenu.findItem(R.id.action_save);
        if (viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue())) {
            if (saveItem == null) {
                return;
            }
        } else if (binding.container.getVisibility() == View.GONE || binding.residenceSwitch.isChecked()) {
            saveItem.setEnabled(true);
            return;
        }

        saveItem.setEnabled(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Keeping these references lets updateSaveMenu run outside menu creation, for example on
        // switch toggles.
        optionsMenu = menu;
        menuInflater = inflater;
        updateSaveMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_save) {
            // Saving proceeds when the enabled flag is true or residenceSwitch is checked.
            // Otherwise a dialog asks first, and the method then returns the superclass result.
            if (BooleanUtils.isTrue(viewModel.getEnabled().getValue()) || binding.residenceSwitch.isChecked()) {
                viewModel.saveChild();
                navigationListener.onSaveClicked();
                return true;
            }

            new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                    .setTitle(R.string.fon_child_residence_alert_title)
                    .setMessage(R.string.fon_child_residence_alert_body)
                    .setNegativeButton(R.string.btn_cancel, null)
                    .setPositiveButton(R.string.fon_child_alert_positive_button, (dialog1, which) -> onAlertConfirmed(dialog1, which))
                    .show();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Confirming shows the details and checks residenceSwitch, which enables the save item through
     * onAbroadToggled.
     */
    private void onAlertConfirmed(DialogInterface dialog, int which) {
        setResidenceDetailsVisible(true);
    }
}
