/*
 * Shows the children entered for a selected fiscal year as a vertical list of inflated cards, with
 * a horizontal, snapping year selector above them. In onActivityCreated the fragment observes four
 * LiveData values on the view model: the fiscal years fill the selector, the selected year
 * switches the add button between enabled and dimmed, the children list rebuilds the cards, and
 * the child count drives the delete dialog. Tapping a card row stores that child in the view model
 * and asks the host's navigation listener for a screen. Deleting takes two steps:
 * onChildDeleteClick stores the child and sets the selected-year value to 2, and the next
 * child-count update shows the dialog only while that value is still 2. The scroll offset is saved
 * across recreation, and after each render the view either scrolls to the newest card or restores
 * the saved offset.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.ChildBinding;
import at.gv.bmf.bmf2go.databinding.ChildrenOverviewBinding;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.tools.utils.FormValidator;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.ui.journal.FiscalYearAdapter;
import at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

/**
 * Requires a host activity that implements ChildrenNavigationListener; onAttach throws otherwise.
 * Each row in a card calls a different navigation method, so changing a listener method changes
 * where that row leads.
 */
public class ChildrenOverviewFragment extends ShareFragment {

    public static final String TAG = ChildrenOverviewFragment.class.getSimpleName();
    /**
     * Set in onAttach and cleared in onDetach, so it is only usable while the fragment is
     * attached.
     */
    private ChildrenNavigationListener navigationListener;
    /**
     * Attached to the year RecyclerView so a horizontal fling settles on a single year item.
     */
    private LinearSnapHelper snapHelper = new LinearSnapHelper();
    private FiscalYearAdapter yearAdapter;
    private ChildrenViewModel viewModel;
    /**
     * Latest vertical offset of the scroll view, updated on every scroll and written to the saved
     * state under "paramScrollOffset".
     */
    private int scrollY = 0;
    /**
     * Height of the first child card, cached once it has been measured as non-zero; zero means no
     * height has been measured yet.
     */
    private int childHeight = 0;
    private ChildrenOverviewBinding binding;

    /**
     * The arguments bundle is empty; it is only set so getArguments() is non-null.
     */
    public static ChildrenOverviewFragment newInstance() {
        ChildrenOverviewFragment childrenOverviewFragment = new ChildrenOverviewFragment();
        Bundle args = new Bundle();
        childrenOverviewFragment.setArguments(args);
        return childrenOverviewFragment;
    }

    /**
     * Adapter callback for a tap on a year in the selector; the item id is not used.
     */
    private final OnMonthClickListener itemClickListener = (position, itemId) -> {
        onItemSelected(position, itemId);
    };
    /**
     * Selects the year in the adapter, scrolls the selector to the adapter's selected index, and
     * passes the adapter's selected year on to the view model.
     */
    private void onItemSelected(int position, long itemId) {
        yearAdapter.setSelectedIndex(position);

        binding.recyclerView.smoothScrollToPosition(yearAdapter.getSelectedIndex());

        viewModel.setSelectedFiscalYear(yearAdapter.getSelectedYear());
    }

    /**
     * Re-enables the add-child container at full opacity; showCurrentYear calls this again to undo
     * the dimmed, click-free state.
     */
    private void setupListeners() {
        binding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
        binding.container.setAlpha(1);
        binding.container.setOnClickListener(this::onAddChildClick);
    }

    /**
     * Shows the fiscal years in the year selector.
     *
     * @param years years loaded from table
     */
    private void showYears(List<FiscalYearEntity> years) {
        if (years != null) {
            yearAdapter.updateYears(years);
            // An empty list hides emptyState and shows emptyText; a null list only clears the
            // adapter and leaves both views as they were.
            if(years.size() == 0) {
                binding.emptyState.setVisibility(View.GONE);
                binding.emptyText.setVisibility(View.VISIBLE);
            }else {
                binding.emptyText.setVisibility(View.GONE);
                binding.emptyState.setVisibility(View.VISIBLE);
            }
        } else {
            yearAdapter.updateYears(new ArrayList<>());
        }
    }

    /**
     * A null year is ignored. For an active fiscal year the add container loses its click listener
     * and is drawn at 30% opacity; otherwise the listeners are attached again.
     */
    private void showCurrentYear(FiscalYearEntity year) {
        if (year != null) {
            if (viewModel.isFiscalYearActive()){
                binding.container.setOnClickListener(null);
                binding.container.setAlpha(.3f);
            }else {
                setupListeners();

            }
            Timber.d("Current year found, will be set! %s ", year.toString());
            yearAdapter.selectYear(year.getId());
            // If selectYear found no item with this id, the selected index stays -1, so the first
            // year is selected instead and the scroll target is never negative.
            if (yearAdapter.getSelectedIndex() == -1) {
                yearAdapter.setSelectedIndex(0);
            }
            binding.recyclerView.smoothScrollToPosition(yearAdapter.getSelectedIndex());
        }
    }

    /**
     * Shows the children of the selected year.
     *
     * @param children children to show
     */
    private void showChildren(List<ChildEntity> children) {
        if (children != null) {
            renderChildren(children);
        } else {
            Timber.d("No children found");
        }
    }

    /**
     * Runs on every child-count update, but only acts when the count is present, a child is
     * selected, and the selected-year value is 2, which onChildDeleteClick sets. It then resets
     * the value to 0 at once, so later count updates do not reopen the dialog. For example, a
     * count of 3 puts 3 into the dialog_remove_child_message text, while a count of 0 shows the
     * dialog with an empty message.
     */
    private void onDeleteRequested(Integer count) {

        if (count == null || viewModel.getSelectedChild().getValue() == null ||
                viewModel.getSelectedYear() != 2) {
            return;
        }

        viewModel.setSelectedYear(0);
        if (count > 0) {
            Timber.d("Delete Child 1");
            showRemoveDialog(getString(R.string.dialog_remove_child_message, count), viewModel.getSelectedChild().getValue());
        } else {
            Timber.d("Delete Child 2");
            showRemoveDialog("", viewModel.getSelectedChild().getValue());
        }
    }

    /**
     * Only the vertical position is kept; the x values and old positions are ignored.
     */
    private void onScrollChanged(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {
        scrollY = y;
    }

    private void onAddChildClick(View view) {
        // A null list is treated like a full one. With 15 or more children the limit dialog is
        // shown and no child is created, so at most 15 can be added here.
        if (viewModel.getChildrenLive().getValue() == null || viewModel.getChildrenLive().getValue().size() >= 15) {
            new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                    .setMessage(R.string.children_limit)
                    .setPositiveButton(R.string.btn_back, null)
                    .show();
            return;
        }
        // A new child is prepared in the view model and loaded before navigating, so the start
        // screen opens with that new child.
        viewModel.newChild();
        viewModel.loadFromChild();

        navigationListener.showStart();
    }

    /**
     * Each row handler below first stores the tapped child as the selected child, then calls one
     * navigation method; the screen that opens reads the child from the view model.
     */
    private void onLastNameClick(ChildEntity child, View view) {
        viewModel.setSelectedChild(child);
        navigationListener.showPreviousYear();
    }

    private void onSocialSecurityClick(ChildEntity child, View view) {
        viewModel.setSelectedChild(child);
        navigationListener.showChildrenList();
    }

    private void onBirthdayClick(ChildEntity child, View view) {
        viewModel.setSelectedChild(child);
        navigationListener.onBackClicked();
    }

    /**
     * Called from the dialog's positive button; the child captured when the dialog was built is
     * passed to persistChild.
     */
    private void onConfirmRemove(ChildEntity child, DialogInterface dialogInterface, int i) {
        viewModel.persistChild(child);
    }

    /**
     * The monthly and yearly alimony handlers also set the selected-year value to 5 before
     * navigating, and the alimony payment handler sets it to 0.
     */
    private void onAlimonyClick(ChildEntity child, View view) {
        viewModel.setSelectedChild(child);
        viewModel.setSelectedYear(5);
        navigationListener.onContinueClicked();
    }

    private void onYearlyAlimonyClick(ChildEntity child, View view) {
        viewModel.setSelectedChild(child);
        viewModel.setSelectedYear(5);
        navigationListener.showAddChild();
    }

    private void onFirstNameClick(ChildEntity child, View view) {
        viewModel.setSelectedChild(child);
        navigationListener.showStart();
    }

    private void onAllowanceClick(ChildEntity child, View view) {
        viewModel.setSelectedChild(child);
        navigationListener.showNextStep();
    }

    private void onResidenceClick(ChildEntity child, View view) {
        viewModel.setSelectedChild(child);
        navigationListener.showEnd();
    }

    private void onAlimonyPaymentClick(ChildEntity child, View view) {
        viewModel.setSelectedChild(child);
        viewModel.setSelectedYear(0);
        navigationListener.showLockDialog();
    }

    private void onFamilyBonusClick(ChildEntity child, View view) {
        viewModel.setSelectedChild(child);
        navigationListener.showSummary();
    }

    private void onDisabilityClick(ChildEntity child, View view) {
        viewModel.setSelectedChild(child);
        navigationListener.showDetails();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes observers that were registered with the fragment itself as owner; the observers
        // added in onActivityCreated use the view lifecycle owner.
        viewModel.getSelectedFiscalYear().removeObservers(this);
        viewModel.getFiscalYears().removeObservers(this);
        viewModel.getChildrenLive().removeObservers(this);
        viewModel.getChildCount().removeObservers(this);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears whatever the host added, so this screen shows no options menu items even though
        // setHasOptionsMenu is enabled.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_children_overview, container, false);

        // A new binding is created for every view creation.
        binding = ChildrenOverviewBinding.bind(root);

        // The view model, adapter and listeners are only set when an activity is available; the
        // observers in onActivityCreated expect the view model to be set.
        if (getActivity() != null) {
            // The view model is obtained from the activity and not from this fragment, so it lives
            // on the activity's scope instead of this view's.
            viewModel = ChildrenActivity.obtainViewModel(getActivity());
            binding.setViewModel(viewModel);

            // The adapter starts empty and is filled by showYears once the fiscal years LiveData
            // emits.
            yearAdapter = new FiscalYearAdapter(new ArrayList<>(), itemClickListener);
            binding.recyclerView.setAdapter(yearAdapter);
            snapHelper.attachToRecyclerView(binding.recyclerView);
            // The horizontal LinearLayoutManager lays the years out in a row, which the snap
            // helper relies on to settle on one year.
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            setHasOptionsMenu(true);
            setRetainInstance(false);
            setupListeners();
        }

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same key is read back in onActivityCreated, so the offset survives recreation and
        // restoreScrollOffset applies it after the next render.
        outState.putInt("paramScrollOffset", scrollY);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // navigationListener is used here without a null check and relies on onAttach having run
        // first.
        navigationListener.setTitle2(R.string.title_child);
        navigationListener.setNavigationVisible(false);

        if (savedInstanceState != null) {
            scrollY = savedInstanceState.getInt("paramScrollOffset", 0);
        }

        // All four observers use the view lifecycle owner, so they stop when the view is destroyed
        // and are registered again each time a new view is created.
        viewModel.getFiscalYears().observe(getViewLifecycleOwner(), years -> showYears(years));
        viewModel.getSelectedFiscalYear().observe(getViewLifecycleOwner(), year -> showCurrentYear(year));
        viewModel.getChildrenLive().observe(getViewLifecycleOwner(), children -> showChildren(children));
        viewModel.getChildCount().observe(getViewLifecycleOwner(), this::onDeleteRequested);
    }

    /**
     * The panel appears only when the selected-year value is 4 and at least one card is shown.
     * With no missing fields the success icon and text are shown; otherwise the red text is shown
     * with the total number of missing fields, for example "3".
     */
    @SuppressLint("SetTextI18n")
    private void showTaxCheckState(boolean visible, int childDataMissingState) {
        if (viewModel.getSelectedYear() == 4 && visible) {
            if (childDataMissingState == 0) {
                binding.taxCheckLayout.setVisibility(View.VISIBLE);
                binding.taxCheckSuccess.setVisibility(View.VISIBLE);
                binding.missingCount.setVisibility(View.GONE);
                binding.taxCheckText.setText(R.string.tax_check_child_data_overview_success);
                binding.taxCheckText.setTextAppearance(R.style.TextAppearance_AppTheme_Medium);
            } else {
                binding.taxCheckLayout.setVisibility(View.VISIBLE);
                binding.taxCheckSuccess.setVisibility(View.GONE);
                binding.missingCount.setText(Integer.toString(childDataMissingState));
                binding.missingCount.setVisibility(View.VISIBLE);
                binding.taxCheckText.setText(R.string.tax_check_child_data_overview_fail);
                binding.taxCheckText.setTextAppearance(R.style.TextAppearance_AppTheme_Medium_Red);
            }
        } else {
            binding.taxCheckLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The title is built from the selected fiscal year's year and the child's full name;
     * Objects.requireNonNull throws a NullPointerException if no fiscal year is selected when the
     * dialog opens.
     */
    private void showRemoveDialog(String message, final ChildEntity child) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog);
        builder
                .setTitle(getString(R.string.dialog_remove_child_title, Objects.requireNonNull(viewModel.getSelectedFiscalYear().getValue()).getYear(), child.getFullName()))
                .setMessage(message)
                .setPositiveButton(R.string.action_remove, (dialog, which) -> onConfirmRemove(child, dialog, which))
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    /**
     * Complete means a first name that passes FormValidator.isNonBlankNonKind, a non-empty last
     * name and social security number, a birthday, and a family bonus value; it checks the same
     * five conditions as countMissingFields.
     */
    private boolean isChildComplete(ChildEntity child) {
        return FormValidator.isNonBlankNonKind(child.getFirstName()) &&
                child.getLastName() != null && !child.getLastName().isEmpty() &&
                child.getSocialSecurity() != null && !child.getSocialSecurity().isEmpty() &&
                child.getBirthday() != null &&
                child.getFamilyBonus() != null;
    }

    /**
     * Counts how many of the five required fields fail. For example, a child with a valid first
     * and last name, an empty social security number, no birthday and no family bonus gives 3.
     */
    private int countMissingFields(ChildEntity child) {
        int missingFields = 0;
        if (!FormValidator.isNonBlankNonKind(child.getFirstName())) {
            missingFields++;
        }
        if (child.getLastName() == null || child.getLastName().isEmpty()) {
            missingFields++;
        }
        if (child.getSocialSecurity() == null || child.getSocialSecurity().isEmpty()) {
            missingFields++;
        }
        if (child.getBirthday() == null) {
            missingFields++;
        }
        if (child.getFamilyBonus() == null) {
            missingFields++;
        }
        return missingFields;
    }

    private void renderChildren(List<ChildEntity> children) {
        NestedScrollView scrollView = binding.scrollView;
        LinearLayout parentView = binding.childrenLayout;

        // The old card count is read before the views are removed, so the end of this method can
        // tell whether the list grew.
        int prevChildCount = parentView.getChildCount();

        // All cards are thrown away and inflated again on each update, so no state from an earlier
        // card is carried over.
        parentView.removeAllViewsInLayout();

        int childDataMissingState = 0;
        for (int i = 0; i < children.size(); i++) {
            ChildEntity child = children.get(i);

            if (!isChildComplete(child)) {
                // The missing fields of all incomplete children are added up, so two children
                // missing 2 and 1 fields give 3.
                childDataMissingState = childDataMissingState + countMissingFields(child);
            }
            // Inflating with attachToRoot true adds the card to parentView, which is what the
            // count checks after the loop rely on.
            ChildBinding childBinding = ChildBinding.inflate(getLayoutInflater(), parentView, true);

            // When the year is active for this child, the delete button is disabled, dimmed and
            // given no listener.
            if (viewModel.isYearActiveFor(child)) {
                childBinding.deleteButton.setEnabled(false);
                childBinding.deleteButton.setAlpha(.3f);
            } else {
                childBinding.deleteButton.setOnClickListener(view -> onChildDeleteClick(child, view));
            }
            // Cards are numbered from 1, so the first child in the list is titled with 1.
            childBinding.title.setText(getString(R.string.title_child_list, i + 1));

            childBinding.firstNameRow.value.setText(child.getFirstName());
            childBinding.firstNameRow.label.setText(R.string.first_name);
            // Empty values are replaced by a dash after setText, so a null or empty name shows as
            // a dash; setMissing marks the row separately from the same checks isChildComplete
            // uses.
            if (childBinding.firstNameRow.value.getText().toString().isEmpty()) {
                childBinding.firstNameRow.value.setText(R.string.dash);
            }
            childBinding.firstNameRow.setOnClick(view -> onFirstNameClick(child, view));
            childBinding.firstNameRow.setMissing(!FormValidator.isNonBlankNonKind(child.getFirstName()));

            childBinding.lastNameRow.value.setText(child.getLastName());
            childBinding.lastNameRow.label.setText(R.string.last_name);
            if (childBinding.lastNameRow.value.getText().toString().isEmpty()) {
                childBinding.lastNameRow.value.setText(R.string.dash);
            }
            childBinding.lastNameRow.setOnClick(view -> onLastNameClick(child, view));
            childBinding.lastNameRow.setMissing(child.getLastName() == null || child.getLastName().isEmpty());

            // The SSN mask and the long-date format below are applied first, and the dash is used
            // only if the formatted text is empty.
            childBinding.socialSecurityRow.value.setText(FormatUtils.applySsnMask(child.getSocialSecurity()));
            childBinding.socialSecurityRow.label.setText(R.string.social_security);
            if (childBinding.socialSecurityRow.value.getText().toString().isEmpty()) {
                childBinding.socialSecurityRow.value.setText(R.string.dash);
            }
            childBinding.socialSecurityRow.setOnClick(view -> onSocialSecurityClick(child, view));
            childBinding.socialSecurityRow.setMissing(child.getSocialSecurity() == null || child.getSocialSecurity().isEmpty());

            childBinding.birthdayRow.value.setText(FormatUtils.formatLongDate(child.getBirthday()));
            childBinding.birthdayRow.label.setText(R.string.birthday);
            if (childBinding.birthdayRow.value.getText().toString().isEmpty()) {
                childBinding.birthdayRow.value.setText(R.string.dash);
            }
            childBinding.birthdayRow.setOnClick(view -> onBirthdayClick(child, view));
            childBinding.birthdayRow.setMissing(child.getBirthday() == null);

            // The allowance, residence and alimony rows are yes/no values and are never marked as
            // missing.
            childBinding.allowanceRow.label.setText(R.string.label_allowance);
            if (child.isAllowance()) {
                childBinding.allowanceRow.value.setText(R.string.child_cover);
            } else {
                childBinding.allowanceRow.value.setText(R.string.child_cover_no);
            }
            childBinding.allowanceRow.setOnClick(view -> onAllowanceClick(child, view));
            
            childBinding.residenceRow.label.setText(R.string.residence_title);
            if (child.isResidenceAT()) {
                childBinding.residenceRow.value.setText(R.string.residence_value_austria);
            } else {
                childBinding.residenceRow.value.setText(R.string.residence_value_abroad);
            }
            childBinding.residenceRow.setOnClick(view -> onResidenceClick(child, view));

           childBinding.alimonyRow.label.setText(R.string.label_alimony);
            if (child.isAlimony()) {
                childBinding.alimonyRow.value.setText(R.string.child_payment);
            } else {
                childBinding.alimonyRow.value.setText(R.string.child_payment_no);
            }
            childBinding.alimonyRow.setOnClick(view -> onAlimonyPaymentClick(child, view));

           // Alimony detail rows are bound only for children with alimony; bindAlimony only ever
           // shows the details and never hides them.
           if (child.isAlimony()){
                bindAlimony(childBinding, child);
           }


            childBinding.familyBonusRow.label.setText(R.string.label_family_bonus);
            // A null bonus shows a dash and marks the row as missing; any non-zero value shows the
            // bonus text, and only 0 shows the no-bonus text.
            if (child.getFamilyBonus() != null) {
                if (child.getFamilyBonus() != 0) {
                    childBinding.familyBonusRow.value.setText(R.string.child_tax_bonus);
                } else {
                    childBinding.familyBonusRow.value.setText(R.string.child_tax_bonus_no);
                }
            } else {
                childBinding.familyBonusRow.value.setText(R.string.dash);
            }
            childBinding.familyBonusRow.setOnClick(view -> onFamilyBonusClick(child, view));
            childBinding.familyBonusRow.setMissing(child.getFamilyBonus() == null);

            childBinding.disabilityRow.label.setText(R.string.label_disability);
            // For a disabled child, the percentage is combined with a diet label when a diet type
            // is set; types other than M, G and Z fall through to the no-diet label, and a null
            // type uses the text without any diet.
            if (child.isDisabled()) {
                if (child.getDisabledDietType() != null) {
                    switch (child.getDisabledDietType()) {
                        case TYPE_M:
                            childBinding.disabilityRow.value.setText(getString(R.string.label_disability_text_diet,
                                    child.getDisabledPercentage(), getString(R.string.child_diet_m)));
                            break;
                        case TYPE_G:
                            childBinding.disabilityRow.value.setText(getString(R.string.label_disability_text_diet,
                                    child.getDisabledPercentage(), getString(R.string.child_diet_g)));
                            break;
                        case TYPE_Z:
                            childBinding.disabilityRow.value.setText(getString(R.string.label_disability_text_diet,
                                    child.getDisabledPercentage(), getString(R.string.child_diet_z)));
                            break;
                        default:
                            childBinding.disabilityRow.value.setText(getString(R.string.label_disability_text_diet,
                                    child.getDisabledPercentage(), getString(R.string.child_diet_no)));
                            break;
                    }
                } else {
                    childBinding.disabilityRow.value.setText(getString(R.string.label_disability_text_no_diet,
                            child.getDisabledPercentage()));
                }
            } else {
                childBinding.disabilityRow.value.setText(R.string.no);
            }
            childBinding.disabilityRow.setOnClick(view -> onDisabilityClick(child, view));
        }
        // The tax-check panel depends on whether any card was added, not on the list passed in.
        boolean visible = false;
        if(parentView.getChildCount() > 0) {
            visible = true;
        }
        showTaxCheckState(visible, childDataMissingState);
        // Posting waits until the new cards are laid out so their heights are known. If the card
        // count grew, the view scrolls to the last card; otherwise, including when cards were
        // removed or the count stayed the same, the saved offset is restored.
        scrollView.post(prevChildCount < parentView.getChildCount() && parentView.getChildCount() > 0 ?
                () -> scrollToLastChild(parentView, scrollView) : () -> restoreScrollOffset(scrollView));
    }

    private void bindAlimony(ChildBinding childBinding, ChildEntity child) {
        childBinding.alimonyDetails.setVisibility(View.VISIBLE);
        childBinding.monthlyAlimonyRow.label.setText(R.string.monthly_alimony);
        if (child.getAlimonyPerMonth() != null) {
            childBinding.monthlyAlimonyRow.value.setText(FormatUtils.formatCurrency(child.getAlimonyPerMonth()));
        } else {
            // A missing amount shows a literal "-" here, while the rows in renderChildren use the
            // dash string resource.
            childBinding.monthlyAlimonyRow.value.setText("-");
        }
        childBinding.monthlyAlimonyRow.setOnClick(view -> onAlimonyClick(child, view));

        childBinding.yearlyAlimonyRow.setOnClick(view -> onYearlyAlimonyClick(child, view));
        childBinding.yearlyAlimonyRow.label.setText(R.string.yearly_alimony);
        if (child.getAlimonyPerYear() != null) {
            childBinding.yearlyAlimonyRow.value.setText(FormatUtils.formatCurrency(child.getAlimonyPerYear()));
        } else {
            childBinding.yearlyAlimonyRow.value.setText("-");
        }
    }

    private void scrollToLastChild(LinearLayout parentView, NestedScrollView scrollView) {
        // The height is taken from the first card once and then reused, so all cards are treated
        // as equally tall. For example, with 400 px cards and 3 cards the view scrolls to 800; if
        // no height has been measured yet, the target is 0.
        if (parentView.getChildAt(0).getHeight() != 0 && childHeight == 0) {
            childHeight = parentView.getChildAt(0).getHeight();
        }
        scrollView.scrollTo(0, childHeight * (parentView.getChildCount() - 1));
    }

    private void restoreScrollOffset(NestedScrollView scrollView) {

        Timber.d("restore scrollOffset: %s", scrollY);
        // Applies the offset recorded by onScrollChanged or restored from the saved state.
        scrollView.setScrollY(scrollY);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast with a RuntimeException when the host does not implement the listener,
        // because every row click and onActivityCreated use it.
        if (context instanceof ChildrenNavigationListener) {
            navigationListener = (ChildrenNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ChildrenNavigationListener");
        }
    }

    /**
     * Only records the delete request; the dialog opens later, from onDeleteRequested, when the
     * child count LiveData next emits while the selected-year value is still 2.
     */
    private void onChildDeleteClick(ChildEntity child, View view) {
        viewModel.setSelectedYear(2);
        viewModel.setSelectedChild(child);
        Timber.d("Delete Child 3");
    }
}
