/*
 * Lets the user enter a child's monthly alimony amount as one screen of the children flow, using a
 * ChildrenViewModel obtained from the host activity. Typed values go from the number input into
 * the view model's sum. A sum observer writes the sum back into the field and enables the menu
 * action only for positive amounts. A hint card can offer the previous child's alimony. While
 * isYearActiveFor is true for the selected child, a lock overlay and a disabled menu item block
 * edits. The host must implement ChildrenNavigationListener, which receives titles, navigation and
 * save or continue events.
 */
package at.gv.bmf.bmf2go.ui.coredata.children;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.ChildPreviousYearBinding;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearChildSettingsEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

import java.lang.ref.WeakReference;
import java.util.List;

import logging.core.Logger;

public class AlimonyFragment extends ShareFragment {

    /**
     * TAG
     */
    public static final String TAG = ChildBirthdayFragment.class.getSimpleName();

    /**
     * navigationListener
     */
    private ChildrenNavigationListener navigationListener;
    /**
     * Assigned in onCreateView and used by every later callback that touches the UI.
     */
    private ChildPreviousYearBinding binding;

    private ChildrenViewModel viewModel;

    /**
     * Pushes each value typed into the amount field into the view model's sum, which the observer
     * registered in onCreateOptionsMenu then reads back.
     */
    private final NumberEditText.ValueChangeListener valueChangedListener = new NumberEditText.ValueChangeListener() {
        @Override
        public void onValueChanged(int value) {
            viewModel.setSum(value);
        }

        @Override
        public void onNegativeChanged(boolean isNegative) {
            // irrelevant
        }
    };

    /**
     * default constructor
     */
    public AlimonyFragment() {
        super();
    }

    /**
     * newInstance
     *
     * @return AlimonyFragment
     */
    public static AlimonyFragment newInstance() {
        AlimonyFragment fragment = new AlimonyFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that is not a ChildrenNavigationListener is rejected, so later
        // navigationListener calls can rely on it until onDetach clears it.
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
        binding = ChildPreviousYearBinding.inflate(inflater, container, false);

        // viewModel is only assigned when getActivity() returns non-null. Otherwise it stays null, and the
        // later calls on it would throw.
        if(getActivity() != null){
            viewModel = ChildrenActivity.obtainViewModel(getActivity());
            setHasOptionsMenu(true);
            setRetainInstance(false);
        }

        binding.label.setText(R.string.label_monthly_alimony_text);

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is attached again on each resume so edits keep reaching the view model.
        binding.amountInput.setValueChangedListener(valueChangedListener);

        // focus the input after a short delay
        final WeakReference<NumberEditText> weeyRef = new WeakReference<>(binding.amountInput);
        binding.amountInput.postDelayed(() -> this.focusInput(weeyRef), 200);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navigationListener.setTitle2(R.string.title_coredata_alimony);
        navigationListener.setNavigationVisible(false);
        // These observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are registered again for the next view.
        viewModel.getKind().observe(getViewLifecycleOwner(), this::updateTitle);
        viewModel.getFiscalYears().observe(getViewLifecycleOwner(), this::onChildrenChanged);
        viewModel.getChildDetail().observe(getViewLifecycleOwner(), this::showPreviousChild);
    }

    /**
     * Uses the regular title when the kind string has at least one character, and the
     * empty-variant title for null or "".
     */
    private void updateTitle(String name) {
        navigationListener.setTitle2((name != null && name.length() > 0) ?
                R.string.title_coredata_alimony : R.string.title_coredata_alimony_empty);
    }

    /**
     * The previous child's hint appears only when settings exist, the hint was not dismissed and
     * no sum is set yet; every other case hides the card. If the previous child has no amount, the
     * card is hidden but the yes and no listeners are still wired.
     */
    private void showPreviousChild(FiscalYearChildSettingsEntity settingsEntity) {
        if (settingsEntity != null && !settingsEntity.isHideChildAlimonyPerMonthHint() && viewModel.getSum().getValue() == null) {
            ChildEntity prevChild = viewModel.getPreviousChild().getValue();
            if (prevChild != null) {
                if (prevChild.getAlimonyPerMonth() != null) {
                    binding.summary.value1.setText(FormatUtils.formatCurrencyOptionalSymbol(prevChild.getAlimonyPerMonth(), true));
                    binding.summary.container.setVisibility(View.VISIBLE);
                } else {
                    binding.summary.container.setVisibility(View.GONE);
                }
                binding.summary.label1.setOnClickListener(v -> onNoClicked(settingsEntity, v));
                binding.summary.label2.setOnClickListener(v -> onYesClicked(settingsEntity, prevChild, v));
            } else {
                binding.summary.container.setVisibility(View.GONE);
                Logger.log("No previous child found!");
            }
        } else {
            binding.summary.container.setVisibility(View.GONE);
        }
    }
    private void onLockClicked(View v) {
        // Opens the child page for the year that findYearIdOf reports for the selected child.
        navigationListener.navigateToChildPage(viewModel.findYearIdOf(viewModel.getSelectedChild().getValue()));
    }

    private void onChildrenChanged(List<FiscalYearEntity> fiscalYearEntities) {
        // Rebuilding the menu reruns onCreateOptionsMenu, so the action item's enabled state
        // follows the new year data.
        requireActivity().invalidateOptionsMenu();
        // The overlay shows while isYearActiveFor is true for the selected child, and its lock
        // button leads to that child's page.
        binding.overlay.setOverlayVisibility(viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()));
        binding.overlay.setLockButtonClickListener(this::onLockClicked);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        MenuItem saveSumItem;
        // Selected years 1, 2 and 3 get the continue action, which leads to the summary; every
        // other year gets the save action.
        if(viewModel.getSelectedYear() != 1 && viewModel.getSelectedYear() != 2 && viewModel.getSelectedYear() != 3){
            inflater.inflate(R.menu.menu_save, menu);
            saveSumItem = menu.findItem(R.id.action_save);
        } else{
            inflater.inflate(R.menu.menu_continue, menu);
            saveSumItem =  menu.findItem(R.id.action_continue);
        }
        if (viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()) && saveSumItem != null) {
            saveSumItem.setEnabled(false);
        }
        // The first item of the freshly inflated menu is the one the sum observer enables or
        // disables.
        MenuItem finalSaveSumItem = menu.getItem(0);
        // The menu is rebuilt on every invalidation, so old sum observers are removed first to
        // keep one per fragment; the new one receives the latest sum once the fragment is active.
        viewModel.getSum().removeObservers(this);
        viewModel.getSum().observe(this, sum -> updateNumberOfChildren(finalSaveSumItem, sum));
    }

    /**
     * Syncs the input with the sum and sets the action item. Example: sum 250 with the field at 0
     * sets the field to 250 and enables the item unless the year is active; sum null resets the
     * field to 0 and disables it, as does sum 0. The field is written only when it differs, so a
     * typed value is not rewritten over itself.
     */
    private void updateNumberOfChildren(MenuItem saveSumItem, Integer sum) {
        int currentValue = binding.amountInput.getValue();
        if (sum != null) {
            if (currentValue != sum) {
                binding.amountInput.setValue(sum);
            }
        } else {
            if (currentValue != 0) {
                binding.amountInput.setValue(0);
            }
        }
        saveSumItem.setEnabled(sum != null && sum > 0 && !viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_continue) {
            // Both actions save the child first. Continue then opens the summary, and save reports
            // the save to the host.
            viewModel.saveChild();
            navigationListener.showSummary();
            return true;
        }
        if (itemId == R.id.action_save) {
            viewModel.saveChild();
            navigationListener.onSaveClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dismissing hides the card, marks the hint as hidden on the settings entity and asks the view
     * model to delete the child.
     */
    private void onNoClicked(FiscalYearChildSettingsEntity settingsEntity, View v) {
        settingsEntity.setHideChildAlimonyPerMonthHint(true);
        binding.summary.container.setVisibility(View.GONE);
        viewModel.deleteChild();
    }

    /**
     * Accepting copies the previous child's monthly amount into the sum, and the sum observer then
     * fills the field; a null amount leaves the sum unchanged.
     */
    private void onYesClicked(FiscalYearChildSettingsEntity settingsEntity, ChildEntity prevChild, View v) {
        settingsEntity.setHideChildAlimonyPerMonthHint(true);
        binding.summary.container.setVisibility(View.GONE);
        if (prevChild.getAlimonyPerMonth() != null) {
            viewModel.setSum(prevChild.getAlimonyPerMonth());
        }
    }

    private void focusInput(WeakReference<NumberEditText> etRef) {
        NumberEditText et = etRef.get();
        FragmentActivity activity = this.getActivity();

        // Does nothing if the field was collected or the fragment detached during the 200 ms
        // delay.
        if (et == null || activity == null) {
            return;
        }

        // Focus and keyboard are offered only while isYearActiveFor is false, which is when the
        // lock overlay is hidden.
        if(!viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue())) {
            et.requestFocus();
            et.setSelection(et.length());
            KeyboardHelper.showKeyboard(activity, et);
        }
    }
}
