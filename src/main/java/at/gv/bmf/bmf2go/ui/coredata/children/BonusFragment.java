/*
 * Shows the family-bonus step: three cards each carry a position (100, 50 or 0), and tapping one
 * checks its radio button and stores that position as the bonus code in the shared
 * ChildrenViewModel. The selected child's stored bonus sets the initial radio. Fiscal-year updates
 * lock the screen through an overlay. When neither the active nor the flagged value is set, a
 * no-bonus dialog shows on entry and card taps are ignored. The menu action saves the child, then
 * routes by selected year: home, overview, the normal save callback, or a prompt to add another
 * child.
 */
package at.gv.bmf.bmf2go.ui.coredata.children;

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
import at.gv.bmf.bmf2go.databinding.ChildBonusBinding;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;

import java.util.List;

public class BonusFragment extends ShareFragment
{
    public static final String TAG = BonusFragment.class.getSimpleName();


    private ChildBonusBinding binding;
    private ChildrenViewModel viewModel;
    private ChildrenNavigationListener navigationListener;
    /**
     * One listener is shared by all three cards; each card reports its own position.
     */
    private final ChildCountListener bonusChangeListener = position -> applyBonusSelection(position);




    public static BonusFragment newInstance()
    {
        BonusFragment fragment = new BonusFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        if (! (context instanceof ChildrenNavigationListener))
        {
            throw new RuntimeException(context.toString() + " must implement ChildrenNavigationListener");
        }

        navigationListener = (ChildrenNavigationListener) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance)
    {
        binding = ChildBonusBinding.inflate(inflater, container, false);

        if (getActivity() != null)
        {
            viewModel = ChildrenActivity.obtainViewModel(getActivity());
            setHasOptionsMenu(true);
            setRetainInstance(false);
        }

        return binding.getRoot();
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityCreated(Bundle savedInstance)
    {
        super.onActivityCreated(savedInstance);

        binding.bonusAmountCard.nameText.setText("Steuervorteil wird von mir genutzt");
        binding.bonusAmountCard.detailText.setText("Bis zu 1.500 Euro");
        // The positions 100, 50 and 0 are the codes that applyBonusSelection stores and that
        // updateBonusRadio maps back to these cards.
        binding.bonusAmountCard.setPosition(100);
        binding.bonusAmountCard.setChild(bonusChangeListener);

        binding.bonusDetailCard.nameText.setText("Geteilt mit Partner");
        binding.bonusDetailCard.detailText.setText("Bis zu 750 Euro x 2");
        binding.bonusDetailCard.setPosition(50);
        binding.bonusDetailCard.setChild(bonusChangeListener);

        binding.bonusSummaryCard.nameText.setText("Nicht beansprucht");
        binding.bonusSummaryCard.detailText.setText("0 Euro");
        binding.bonusSummaryCard.setPosition(0);
        binding.bonusSummaryCard.setChild(bonusChangeListener);

        navigationListener.setNavigationVisible(false);

        viewModel.getKind().observe(getViewLifecycleOwner(), title -> updateTitle(title));
        viewModel.getSelectedChild().observe(getViewLifecycleOwner(), child -> updateBonusRadio(child));
        viewModel.getChildrenLive().observe(getViewLifecycleOwner(), children -> onChildrenUpdated(children));

        // Runs only when both values are known and both false; the same test makes
        // applyBonusSelection ignore card taps.
        if (viewModel.getActive().getValue() != null && viewModel.getFlagged().getValue() != null &&
                !viewModel.getActive().getValue() && !viewModel.getFlagged().getValue())
        {
            showNoBonusDialog();
        }

        viewModel.getFiscalYears().observe(getViewLifecycleOwner(), children -> onLockStateUpdated(children));
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        viewModel.getSelectedChild().removeObservers(this);
    }


    @Override
    public void onDetach()
    {
        super.onDetach();

        navigationListener = null;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        menu.clear();

        int menuId;
        // && binds tighter than ||, so save is shown when the year is neither 1 nor 3, or when
        // edit mode is on and the list is null or not empty. For example, year 1 with edit mode
        // off shows continue.
        if (viewModel.getSelectedYear() != 1 && viewModel.getSelectedYear() != 3 || (viewModel.getChildrenLive().getValue() == null || viewModel.getChildrenLive().getValue().size() != 0) && viewModel.isEditMode())
        {
            menuId = R.id.action_save;
            inflater.inflate(R.menu.menu_save, menu);
        }
        else
        {
            menuId = R.id.action_continue;
            inflater.inflate(R.menu.menu_continue, menu);
        }

        MenuItem menuItem = menu.findItem(menuId);

        // A locked year disables whichever action was inflated.
        if (viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()) && menuItem != null)
        {
            menuItem.setEnabled(false);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Without a chosen code, 100 is stored, which matches the amount card that
        // updateBonusRadio checks by default.
        if (viewModel.getCode().getValue() == null)
        {
            viewModel.setCode(100);
        }

        switch (item.getItemId())
        {
            case R.id.action_continue:
            {
                // Continue saves and goes home; year 3 additionally opens the overview.
                viewModel.saveChild();
                navigationListener.showHome();

                if (viewModel.getSelectedYear() == 3)
                {
                    navigationListener.showOverview();
                }

                return true;
            }

            case R.id.action_save:
            {
                viewModel.saveChild();

                // Year 1 offers another child, years 2 and 3 open the overview, and other years
                // use the normal save callback.
                if (viewModel.getSelectedYear() == 1)
                {
                    promptAddChild();
                }
                else if (viewModel.getSelectedYear() == 2 || viewModel.getSelectedYear() == 3)
                {
                    navigationListener.showOverview();
                }
                else
                {
                    navigationListener.onSaveClicked();
                }

                return true;
            }

            default:
            {
                return super.onOptionsItemSelected(item);
            }
        }
    }


    private void applyBonusSelection(int position)
    {
        if (viewModel.getActive().getValue() != null && viewModel.getFlagged().getValue() != null &&
                !viewModel.getActive().getValue() && !viewModel.getFlagged().getValue())
        {
            return;
        }

        // 0 picks the summary card, 50 the detail card, and any other value the amount card.
        // Exactly one radio ends up checked before the position is stored as the code.
        if (position == 0)
        {
            binding.bonusSummaryCard.radioButton.setChecked(true);
            binding.bonusDetailCard.radioButton.setChecked(false);
            binding.bonusAmountCard.radioButton.setChecked(false);
        }
        else if (position == 50)
        {
            binding.bonusSummaryCard.radioButton.setChecked(false);
            binding.bonusDetailCard.radioButton.setChecked(true);
            binding.bonusAmountCard.radioButton.setChecked(false);
        }
        else
        {
            binding.bonusSummaryCard.radioButton.setChecked(false);
            binding.bonusDetailCard.radioButton.setChecked(false);
            binding.bonusAmountCard.radioButton.setChecked(true);
        }

        viewModel.setCode(position);
    }


    private void updateTitle(String title)
    {
        navigationListener.setTitle2(title != null && title.length() > 0 ? R.string.title_coredata_bonus :
                R.string.title_coredata_bonus_empty);
    }


    private void updateBonusRadio(ChildEntity child)
    {
        // A stored bonus of 0 or 50 selects the matching card; any other value, a null bonus or a
        // null child selects the amount card. Only the chosen radio is set here; the others are
        // not unchecked.
        if (child != null && child.getFamilyBonus() != null)
        {
            if (child.getFamilyBonus() == 0)
            {
                binding.bonusSummaryCard.radioButton.setChecked(true);
            }
            else if (child.getFamilyBonus() == 50)
            {
                binding.bonusDetailCard.radioButton.setChecked(true);
            }
            else
            {
                binding.bonusAmountCard.radioButton.setChecked(true);
            }
        }
        else
        {
            binding.bonusAmountCard.radioButton.setChecked(true);
        }
    }


    private void onChildrenUpdated(List<ChildEntity> children)
    {
        // The save/continue choice depends on the children list, so the menu is rebuilt when it
        // changes.
        requireActivity().invalidateOptionsMenu();
    }


    private void onLockStateUpdated(List<ChildEntity> children)
    {
        requireActivity().invalidateOptionsMenu();

        // The overlay shows when the selected child's year is active, and its lock button opens
        // that year's child page.
        binding.lockedOverlay.setOverlayVisibility(viewModel.isYearActiveFor(viewModel.getSelectedChild().getValue()));
        binding.lockedOverlay.setLockButtonClickListener(v -> onLockClicked(v));
    }


    private void onLockClicked(View view)
    {
        navigationListener.navigateToChildPage(viewModel.findYearIdOf(viewModel.getSelectedChild().getValue()));
    }



    public void promptAddChild()
    {
        // The dialog appears only for a loaded list below 14 entries. For example, 13 children
        // open it, while 14 or a null list go straight to the overview.
        if (viewModel.getChildrenLive().getValue() != null && viewModel.getChildrenLive().getValue().size() < 14)
        {
            new androidx.appcompat.app.AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                    .setTitle(R.string.title_child_another)
                    .setMessage(R.string.dialog_child_forecast)
                    .setPositiveButton(R.string.coredata_add_child, (dialog, id) -> onAddChildConfirmed(dialog, id))
                    .setNegativeButton(R.string.btn_done, (dialog, id) -> onForecastDismissed(dialog, id))
                    .show();
        }
        else
        {
            navigationListener.showChildrenOverview();
        }
    }

    private void onAddChildConfirmed(DialogInterface dialog, int id)
    {
        // newChild runs before loadFromChild, then the flow restarts at the start page.
        viewModel.newChild();
        viewModel.loadFromChild();
        navigationListener.showStart();
    }

    private void onForecastDismissed(DialogInterface dialog, int id)
    {
        navigationListener.showChildrenOverview();
    }

    private void showNoBonusDialog()
    {
        // Informational only: OK just closes the dialog.
        new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_title_no_bonus)
                .setPositiveButton(R.string.btn_ok, null).show();
    }
}
