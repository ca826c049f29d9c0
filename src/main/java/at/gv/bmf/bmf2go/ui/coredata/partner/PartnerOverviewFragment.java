/*
 * Shows a partner's stored data for one fiscal year: a horizontal, snapping year list on top and
 * six label/value rows below. Each row is filled from a view-model LiveData, and taps on it are
 * forwarded to the host's navigation listener. onAttach takes the listener from the context, and
 * onCreateView inflates the binding, gets the view model through PartnerActivity and sets up the
 * year adapter. onActivityCreated then registers the observers, so it relies on both earlier steps
 * having run. A year tap moves the adapter selection and pushes that year into the view model. A
 * partner change updates the remove control, reloads form fields and rebinds the rows, and removal
 * needs a confirmation dialog before viewModel.deletePartner runs.
 */
package at.gv.bmf.bmf2go.ui.coredata.partner;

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
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentPartnerOverviewBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PartnerEntity;
import at.gv.bmf.bmf2go.tools.utils.ButtonLayouts;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.ui.journal.FiscalYearAdapter;
import at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class PartnerOverviewFragment extends ShareFragment {

    public static final String TAG = PartnerOverviewFragment.class.getSimpleName();
    /**
     * Created in onCreateView and holds the selected year index, which onYearSelected and
     * onCurrentYearChanged both read and write.
     */
    private FiscalYearAdapter adapter;
    private PartnerViewModel viewModel;
    private PartnerNavigationListener navigationListener;
    private FragmentPartnerOverviewBinding binding;
    /**
     * Attached to the year list in onCreateView so that a horizontal fling comes to rest with one
     * year aligned.
     */
    private final androidx.recyclerview.widget.LinearSnapHelper snapHelper = new androidx.recyclerview.widget.LinearSnapHelper();

    /**
     * Handles clicks on the birthday and married date rows.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            // Matches the clicked view against the row roots: the birthday row (headerView) leads
            // to onReset and the married row (actionView) to onFinish; any other view does
            // nothing.
            if (v.equals(binding.headerView.getRoot())) {
                navigationListener.onReset();
            } else if (v.equals(binding.actionView.getRoot())) {
                navigationListener.onFinish();
            }
        }
    };

    /**
     * Called when a year in the list is clicked.
     */
    private final OnMonthClickListener yearClickListener = this::onYearSelected;

    /**
     * Callled when first name is clicked.
     *
     * @param view
     */
    private void onFirstNameClick(final View view) {
        navigationListener.onCancel();
    }

    /**
     * Called when last name is clicked.
     *
     * @param view
     */
    private void onLastNameClick(final View view) {
        navigationListener.onNext();
    }

    /**
     * Called when social security number is clicked.
     *
     * @param view
     */
    private void onSocialSecurityClick(final View view) {
        navigationListener.onPrevious();
    }

    /**
     * Called when married date is clicked.
     * @param view
     */
    private void onMarriedClick(final View view) {
        navigationListener.onFinish();
    }

    /**
     * Called when salary is clicked.
     * @param view
     */
    private void onSalaryClick(final View view) {
        navigationListener.onSkip();
    }

    /**
     * Called when showRemoveDialog was positively answered.
     *
     * @param dialog
     * @param which
     */
    private void onRemoveConfirmed(final DialogInterface dialog, final int which) {
        // Runs only from the dialog's positive button; the negative button has no listener and
        // just dismisses the dialog.
        viewModel.deletePartner();
    }

    /**
     * Returns class instance.
     *
     * @return
     */
    public static PartnerOverviewFragment newInstance() {
        PartnerOverviewFragment fragment = new PartnerOverviewFragment();
        // An empty arguments bundle is attached so getArguments() is non-null, although this class
        // reads no key from it.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Set texts and programmatic change availability stuff.
     */
    private void bindFields() {
        // Each row gets the dash only while its value text is still empty, so values the observers
        // have already written are kept when onPartnerChanged calls this method again.
        final int unset = R.string.dash;
        // first name
        binding.summaryView.labelText.setText(R.string.first_name);
        if (binding.summaryView.valueText.getText().toString().isEmpty()) {
            binding.summaryView.valueText.setText(unset);
        }
        // Row taps map to listener calls: first name to onCancel, last name to onNext, social
        // security to onPrevious, married date to onFinish, salary to onSkip.
        binding.summaryView.setClickListener(view -> onFirstNameClick(view));

        // last name
        binding.footerView.labelText.setText(R.string.last_name);
        if (binding.footerView.valueText.getText().toString().isEmpty()) {
            binding.footerView.valueText.setText(unset);
        }
        binding.footerView.setClickListener(view -> onLastNameClick(view));

        // social security number
        binding.bottomView.labelText.setText(R.string.social_security);
        if (binding.bottomView.valueText.getText().toString().isEmpty()) {
            binding.bottomView.valueText.setText(unset);
        }
        binding.bottomView.setClickListener(view -> onSocialSecurityClick(view));

        // birthday
        binding.headerView.labelText.setText(R.string.birthday);
        if (binding.headerView.valueText.getText().toString().isEmpty()) {
            binding.headerView.valueText.setText(unset);
        }
        // Unlike the other rows, the birthday row uses the shared onClickListener, whose
        // headerView branch calls onReset.
        binding.headerView.setClickListener(onClickListener);

        // married date
        binding.actionView.labelText.setText(R.string.label_partner_data_married_placeholder);
        if (binding.actionView.valueText.getText().toString().isEmpty()) {
            binding.actionView.valueText.setText(unset);
        }
        binding.actionView.setClickListener(view -> onMarriedClick(view));

        // income threshold (salary)
        binding.badgeView.labelText.setText(R.string.label_partner_data_salary_placeholder);
        if (binding.badgeView.valueText.getText().toString().isEmpty()) {
            binding.badgeView.valueText.setText(unset);
        }
        binding.badgeView.setClickListener(view -> onSalaryClick(view));
    }

    /**
     * Shows dialog with check if should be deleted.
     */
    private void showRemoveDialog() {

        // Both getValue() results are dereferenced directly, so a selected fiscal year and a
        // partner must be present; onPartnerChanged only wires the remove click for a non-null
        // partner.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                .setTitle(R.string.action_remove)
                .setMessage(getString(R.string.dialog_remove_partner_text,
                        viewModel.getSelectedFiscalYear().getValue().getYear(), viewModel.getPartner().getValue().getFullName()))
                .setPositiveButton(R.string.action_remove, (dialog1, which) -> onRemoveConfirmed(dialog1, which))
                .setNegativeButton(R.string.btn_cancel, null).create();
        // The positive button is looked up in the show listener because the dialog builds its
        // button views only while it is being shown.
        dialog.setOnShowListener(dialog1 -> {
            ButtonLayouts.stackButtonsIfOverflow(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        });
        dialog.show();
    }

    /**
     * Helper method for display of the salary row state.
     * @param current contains the currently displayed partner
     * @param flag contains the flag whether the partner's salary is above the limit
     * @return true if a partner is set but the salary state is still missing.
     */
    private Boolean isSalaryPending(final PartnerEntity current, final Boolean flag) {
        // Example: with a partner and flag null the result is true and the salary row shows as
        // pending; with no partner, or with flag TRUE or FALSE, the result is false.
        return current != null && flag == null;
    }

    /**
     * Called when a year is selected.
     *
     * @param pos The adapter position.
     * @param id  The item id.
     */
    private void onYearSelected(final int pos, final long id) {
        // The index is set first so that the scroll and getSelectedYear both use the newly tapped
        // position.
        adapter.setSelectedIndex(pos);
        binding.list.smoothScrollToPosition(adapter.getSelectedIndex());
        viewModel.setSelectedFiscalYear(adapter.getSelectedYear());
    }

    /**
     * Show last name in UI.
     *
     * @param value
     */
    private void setLastName(final String value) {
        // A null value falls back to the same dash that bindFields uses for unset rows.
        if (value != null) {
            binding.footerView.valueText.setText(value);
        } else {
            binding.footerView.valueText.setText(R.string.dash);
        }
    }

    /**
     * Show social security number in UI.
     *
     * @param value
     */
    private void setSocialSecurity(final String value) {
        if (value != null) {
            binding.bottomView.valueText.setText(value);
        } else {
            binding.bottomView.valueText.setText(R.string.dash);
        }
    }

    /**
     * Show birthday in UI.
     *
     * @param value
     */
    private void setBirthday(final Date value) {
        if (value != null) {
            // A non-null date is shown through FormatUtils.formatLongDate; null shows the dash.
            binding.headerView.valueText.setText(FormatUtils.formatLongDate(value));
        } else {
            binding.headerView.valueText.setText(R.string.dash);
        }
    }

    /**
     * Show marriage date in UI.
     *
     * @param value
     */
    private void setMarriageDate(final Date value) {
        if (value != null) {
            binding.actionView.valueText.setText(FormatUtils.formatLongDate(value));
        } else {
            binding.actionView.valueText.setText(R.string.dash);
        }
    }

    /**
     * Show salary limit state in UI.
     *
     * @param value
     */
    private void setSalaryAboveLimit(final Boolean value) {
        // There are three states: null shows the dash, TRUE the above-limit label and FALSE the
        // below-limit label.
        if (value == null) {
            binding.badgeView.valueText.setText(R.string.dash);
        } else {
            binding.badgeView.valueText.setText(value ? getString(R.string.label_partner_salary_above_limit)
                                              : getString(R.string.label_partner_salary_below_limit));
        }
        // The pending marker is recomputed from the partner currently held in the view model, not
        // from the value passed in.
        binding.badgeView.setPending(isSalaryPending(viewModel.getPartner().getValue(), value));
    }

    /**
     * Refresh my year adapter.
     *
     * @param year
     */
    private void showYears(final List<FiscalYearEntity> year) {
        if (year != null) {
            adapter.updateYears(year);
            // show the subtitle instead of the year list when the list is empty
            if (year.size() == 0) {
                binding.toolbarLayout.setVisibility(View.GONE);
                binding.subtitleText.setVisibility(View.VISIBLE);
            } else {
                binding.subtitleText.setVisibility(View.GONE);
                binding.toolbarLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // A null list empties the adapter but leaves the visibility of the toolbar and the
            // subtitle as it was.
            adapter.updateYears(new ArrayList<>());
        }
    }

    /**
     * Called when currently selected year changes.
     *
     * @param year
     */
    private void onCurrentYearChanged(final FiscalYearEntity year) {
        // A null year is ignored, so the previous selection and scroll position stay.
        if (year != null) {
            Timber.d("Current year found, will be set! %s ", year.toString());
            adapter.selectYear(year.getId());
            // If selectYear finds no item with that id, the index stays INVALID_POSITION (-1); the
            // first year is then selected so the scroll never receives -1.
            if (adapter.getSelectedIndex() == AdapterView.INVALID_POSITION) {
                adapter.setSelectedIndex(0);
            }
            binding.list.smoothScrollToPosition(adapter.getSelectedIndex());
        }
    }

    /**
     * Called when remove is clicked.
     *
     * @param view
     */
    private void onRemoveClick(final View view) {
        showRemoveDialog();
    }

    /**
     * onPartnerChanged.
     *
     * @param partner
     */
    private void onPartnerChanged(final PartnerEntity partner) {
        if (partner == null) {
            Timber.d("Current partner is null");
            // With no partner the title, which serves as the remove control, is hidden.
            binding.titleText.setVisibility(View.GONE);

        } else { // show it when a valid currently used partner exists
            binding.titleText.setVisibility(View.VISIBLE);
            // For the current fiscal year the remove control is dimmed to 30 % and disabled; the
            // click listener is only attached on the other branch, and a disabled view delivers no
            // clicks.
            if (viewModel.isCurrentFiscalYear()) {
                binding.titleText.setAlpha(0.3f);
                binding.titleText.setEnabled(false);
            } else {
                binding.titleText.setOnClickListener(view -> onRemoveClick(view));
                binding.titleText.setAlpha(1f);
                binding.titleText.setEnabled(true);
            }
        }
        // Form fields are reloaded for the new partner before the rows are relabelled and
        // re-wired.
        viewModel.loadFormFields();
        bindFields();
    }

    /**
     * Show first name in UI.
     *
     * @param value
     */
    private void setFirstName(final String value) {
        if (value != null) {
            binding.summaryView.valueText.setText(value);
        } else {
            binding.summaryView.valueText.setText(R.string.dash);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // The menu is cleared so this screen shows no options items.
        menu.clear();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_partner_overview, container, false);
        // The layout is inflated on every call but bound only the first time; later calls return
        // the root of that first binding, not the new rootView.
        if (this.binding == null) {
            this.binding = FragmentPartnerOverviewBinding.bind(rootView);
        }

        // viewModel and adapter are assigned only inside this branch, and every later callback
        // uses them.
        if (getActivity() != null) {

            viewModel = PartnerActivity.obtainViewModel(getActivity());
            binding.setViewModel(viewModel);

            // style and recyclerview
            adapter = new FiscalYearAdapter(new ArrayList<>(), yearClickListener);
            binding.list.setAdapter(adapter);
            snapHelper.attachToRecyclerView(binding.list);
            // The list runs horizontally and is not reversed, so index 0 is at the start.
            final LinearLayoutManager lmanager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false);
            binding.list.setLayoutManager(lmanager);

            setHasOptionsMenu(true);
            setRetainInstance(false);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // simple removeObservers...
        viewModel.getSelectedFiscalYear().removeObservers(this);
        viewModel.getFiscalYears().removeObservers(this);
        viewModel.getPartner().removeObservers(this);
        viewModel.getLastName().removeObservers(this);
        viewModel.getFirstName().removeObservers(this);
        viewModel.getTaxNumber().removeObservers(this);
        viewModel.getStartDate().removeObservers(this);
        viewModel.getEndDate().removeObservers(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with onAttach, which sets it. Every handler here dereferences it without a null check.
        navigationListener = null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on onAttach having set navigationListener before this runs.
        navigationListener.showTitle(R.string.title_coredata_partner_information);
        navigationListener.setLoading(false);

        // Observers are tied to the view lifecycle owner, so they stop when the view is destroyed.
        viewModel.getFiscalYears().observe(getViewLifecycleOwner(), list -> showYears(list));
        viewModel.getSelectedFiscalYear().observe(getViewLifecycleOwner(), year -> onCurrentYearChanged(year));
        viewModel.getPartner().observe(getViewLifecycleOwner(), partner -> onPartnerChanged(partner));
        viewModel.getLastName().observe(getViewLifecycleOwner(), value -> setFirstName(value));
        viewModel.getFirstName().observe(getViewLifecycleOwner(), value -> setLastName(value));
        viewModel.getTaxNumber().observe(getViewLifecycleOwner(), value -> setSocialSecurity(value));
        viewModel.getStartDate().observe(getViewLifecycleOwner(), value -> setBirthday(value));
        viewModel.getEndDate().observe(getViewLifecycleOwner(), value -> setMarriageDate(value));
        // The active flag drives the salary row through setSalaryAboveLimit.
        viewModel.getActive().observe(getViewLifecycleOwner(), value -> setSalaryAboveLimit(value));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement PartnerNavigationListener; otherwise attaching fails with a
        // RuntimeException that names the context.
        if (context instanceof PartnerNavigationListener) {
            navigationListener = (PartnerNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement PartnerNavigationListener");
        }
    }
}
