/*
 * Lets the user choose a child's diet type from four rows, each mapped to one
 * PersonEntity.DietType. The current choice is held in the shared ChildrenViewModel and mirrored
 * in the radio buttons. When a child is selected, its stored disabled diet type (or NONE) seeds
 * the view model. A header hint can offer the previous child's diet type, and its two labels
 * either take that type over or dismiss it, both setting a hide flag on the child settings. Fiscal
 * year updates drive the lock overlay and the enabled state of the save action, which saves the
 * child and reports to the host.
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

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentChildDietBinding;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearChildSettingsEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PersonEntity;

import java.util.List;

import timber.log.Timber;

/**
 * The host activity must implement ChildrenNavigationListener, because onAttach throws otherwise.
 */
public class ChildDietFragment extends ShareFragment {
    public static final String TAG = ChildDietFragment.class.getSimpleName();

    private FragmentChildDietBinding binding;

    private ChildrenViewModel viewModel;

    private ChildrenNavigationListener navigationListener;

    /**
     * Previous child observer; the header is bound only once the child detail settings are also
     * loaded, since bindDietOptions needs both.
     */
    private void onChildChanged(ChildEntity childEntity) {
        if (childEntity != null && viewModel.getChildDetail().getValue() != null) {
            bindDietOptions(childEntity, viewModel.getChildDetail().getValue());
        }
    }

    /**
     * Like the other header actions this sets the hide flag to true, so the hint stays hidden on
     * the next binding.
     */
    private void onNoDietCleared(FiscalYearChildSettingsEntity settings, View view) {
        settings.setHideChildDisabledDietHint(true);

        binding.header.container.setVisibility(View.GONE);
        viewModel.deleteChild();
    }

    /**
     * Takes over the previous child's disabled diet type when it has one, while a null type keeps
     * the current choice. In every case the header is hidden and deleteChild is called.
     */
    private void onDietEditConfirmed(FiscalYearChildSettingsEntity settings, ChildEntity child, View v) {
        settings.setHideChildDisabledDietHint(true);
        binding.header.container.setVisibility(View.GONE);

        if (child.getDisabledDietType() != null ) {
            viewModel.setDietType(child.getDisabledDietType());
        }

        viewModel.deleteChild();
    }

    public static ChildDietFragment newInstance() {
        ChildDietFragment fragment = new ChildDietFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds the header while the settings' hide flag is false. The text names the child's disabled
     * diet type, with NONE and any unlisted value showing child_diet_no, and the header is shown
     * only when that type is non-null. The click listeners are set even when the header stays
     * hidden, and with the flag true the header is simply hidden.
     */
    private void bindDietOptions(ChildEntity childEntity, FiscalYearChildSettingsEntity settings) {
        if (!settings.isHideChildDisabledDietHint()) {

            if (childEntity.getDisabledDietType() != null ) {
                switch (childEntity.getDisabledDietType()) {
                    case TYPE_Z: {
                        binding.header.value1.setText(R.string.child_diet_z);
                        break;
                    }
                    case TYPE_G: {
                        binding.header.value1.setText(R.string.child_diet_g);
                        break;
                    }
                    case TYPE_M: {
                        binding.header.value1.setText(R.string.child_diet_m);
                        break;
                    }
                    default: {
                        binding.header.value1.setText(R.string.child_diet_no);
                        break;
                    }
                }
                binding.header.container.setVisibility(View.VISIBLE);
            } else {
                binding.header.container.setVisibility(View.GONE);
            }

            binding.header.label1.setOnClickListener(
                    view -> onDietNoneSelected(settings, view)
            );

            binding.header.label2.setOnClickListener(
                    view -> onDietSelectedConfirmed(settings, childEntity, view)
            );
        } else {
            binding.header.container.setVisibility(View.GONE);
        }
    }

    /**
     * Dismiss action wired by bindDietOptions: it sets the hide flag, hides the header and calls
     * deleteChild, leaving the diet type in the view model unchanged.
     */
    private void onDietNoneSelected(FiscalYearChildSettingsEntity settings, View view) {
        settings.setHideChildDisabledDietHint(true);
        binding.header.container.setVisibility(View.GONE);

        viewModel.deleteChild();
    }

    /**
     * Accept action wired by bindDietOptions: it sets the hide flag, hides the header and copies
     * the child's disabled diet type into the view model, which updates the radios through the
     * getDietType observer.
     */
    private void onDietSelectedConfirmed(FiscalYearChildSettingsEntity settings, ChildEntity child, View v) {
        settings.setHideChildDisabledDietHint(true);
        binding.header.container.setVisibility(View.GONE);

        viewModel.setDietType(child.getDisabledDietType());
    }

    /**
     * Each row click sets one fixed DietType, and updateDietRadios then checks the matching radio.
     */
    private void onDietNoneClicked(View view) {
        viewModel.setDietType(PersonEntity.DietType.NONE);
    }

    private void onDietGClicked(View view) {
        viewModel.setDietType(PersonEntity.DietType.TYPE_G);
    }

    /**
     * Child detail observer that shows the hint only when the settings exist, the hide flag is
     * false and no diet type is chosen yet. Unlike bindDietOptions, it takes the text from the
     * DietType's getText and wires the header labels to onNoDietCleared and onDietEditConfirmed.
     */
    private void showPreviousChildDiet(FiscalYearChildSettingsEntity settings) {
        if (settings != null &&
                !settings.isHideChildDisabledDietHint() &&
                viewModel.getDietType().getValue() == null) {
            ChildEntity prevChild = viewModel.getPreviousChild().getValue();

            if (prevChild != null) {
                /* load the diet type into the view */
                if (prevChild.getDisabledDietType() != null) {
                    binding.header.value1.setText(prevChild.getDisabledDietType().getText());
                    binding.header.container.setVisibility(View.VISIBLE);
                } else {
                    binding.header.container.setVisibility(View.GONE);
                }

                binding.header.label1.setOnClickListener(
                        view -> onNoDietCleared(settings, view)
                );

                binding.header.label2.setOnClickListener(
                        view -> onDietEditConfirmed(settings, prevChild, view)
                );
            } else {
                binding.header.container.setVisibility(View.GONE);
                Timber.d("No previous child found!");
            }
        } else {
            binding.header.container.setVisibility(View.GONE);
        }
    }

    /**
     * Navigate to the year that belongs to the selected child
     * @param view the clicked lock button
     */
    private void onLockClicked(View view) {
        navigationListener.navigateToChildPage(viewModel.findYearIdOf(viewModel.getSelectedChild().getValue()));
    }

    /**
     * Runs on each fiscal year list emission; the menu rebuild makes onCreateOptionsMenu re-check
     * isYearActiveFor, which also drives the overlay.
     */
    private void updateLockState(List<FiscalYearEntity> fiscalYearEntities) {
        /* update the lock state in the toolbar */
        requireActivity().invalidateOptionsMenu();

        /* update the overlay */
        binding.lockedOverlay.setOverlayVisibility(viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()));

        /* the lock button navigates to the child's year */
        binding.lockedOverlay.setLockButtonClickListener(this::onLockClicked);
    }

    private void onDietZClicked(View view) {
        viewModel.setDietType(PersonEntity.DietType.TYPE_Z);
    }

    private void onDietMClicked(View view) {
        viewModel.setDietType(PersonEntity.DietType.TYPE_M);
    }

    /**
     * Seeds the diet type from the selected child, using its stored disabled diet type (which may
     * be null) or NONE when there is no child. Example: a child stored with TYPE_G sets TYPE_G,
     * and breakfastRow becomes checked.
     */
    private void onChildDietLoaded(ChildEntity childEntity) {
        if (childEntity != null) {
            viewModel.setDietType(childEntity.getDisabledDietType());
        } else {
            viewModel.setDietType(PersonEntity.DietType.NONE);
        }
    }

    /**
     * Checks at most one radio, the one whose DietType equals the type, and a null type leaves all
     * four unchecked.
     */
    private void updateDietRadios(PersonEntity.DietType type) {
        binding.dinnerRow.radioButton.setChecked(type == PersonEntity.DietType.NONE);
        binding.breakfastRow.radioButton.setChecked(type == PersonEntity.DietType.TYPE_G);
        binding.snackRow.radioButton.setChecked(type == PersonEntity.DietType.TYPE_Z);
        binding.lunchRow.radioButton.setChecked(type == PersonEntity.DietType.TYPE_M);
    }

    /**
     * Second child detail observer: it binds the header for the previous child when both that
     * child and the settings exist, and otherwise hides it.
     */
    private void onDietStateChanged(FiscalYearChildSettingsEntity settings) {
        if (viewModel.getPreviousChild().getValue() != null && settings != null) {
            bindDietOptions(viewModel.getPreviousChild().getValue(), settings);
        }
        else{
            binding.header.container.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChildDietBinding.inflate(inflater, container, false);
        // requireActivity throws if the fragment has no activity at this point.
        viewModel = ChildrenActivity.obtainViewModel(requireActivity());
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each row gets its label and the DietType it sets: dinnerRow NONE, breakfastRow TYPE_G,
        // snackRow TYPE_Z, lunchRow TYPE_M.
        binding.dinnerRow.label.setText(R.string.child_diet_no);
        binding.dinnerRow.setClickListener(view -> onDietNoneClicked(view));

        binding.breakfastRow.label.setText(R.string.child_diet_g);
        binding.breakfastRow.setClickListener(view -> onDietGClicked(view));

        binding.snackRow.label.setText(R.string.child_diet_z);
        binding.snackRow.setClickListener(view -> onDietZClicked(view));

        binding.lunchRow.label.setText(R.string.child_diet_m);
        binding.lunchRow.setClickListener(view -> onDietMClicked(view));

        viewModel.getSelectedChild().observe(getViewLifecycleOwner(), this::onChildDietLoaded);
        viewModel.getDietType().observe(getViewLifecycleOwner(), this::updateDietRadios);

        // Two observers on getChildDetail and one on getPreviousChild all write the header's
        // visibility and click listeners, so the one that runs last for an emission decides what
        // is shown.
        viewModel.getChildDetail().observe(getViewLifecycleOwner(), this::onDietStateChanged);
        viewModel.getPreviousChild().observe(getViewLifecycleOwner(), this::onChildChanged);
        viewModel.getChildDetail().observe(getViewLifecycleOwner(), this::showPreviousChildDiet);

        viewModel.getFiscalYears().observe(getViewLifecycleOwner(), this::updateLockState);

        // Relies on the listener set in onAttach; the host must already be attached here.
        navigationListener.setTitle2(R.string.title_diet);
        navigationListener.setNavigationVisible(false);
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_save, menu);

        MenuItem item = menu.findItem(R.id.action_save);
        // Save is disabled while isYearActiveFor holds for the selected child, the same check
        // behind the lock overlay.
        if (viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()) && item != null) {
            item.setEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save id is handled here. The diet type already sits in the view model from the
        // row clicks, so nothing is read from the views.
        if (item.getItemId() == R.id.action_save) {
            viewModel.saveChild();
            navigationListener.onSaveClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
