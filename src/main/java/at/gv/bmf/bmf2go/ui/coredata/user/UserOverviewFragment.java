/*
 * Shows the user's core data for one fiscal year: a horizontal, snapping year list, an account
 * card or a request button, and a column of labelled rows. Each row is filled by an observer on a
 * LiveData of the shared UserViewModel, and each row click only forwards to a screen method of the
 * host's UserNavigationListener. Setup follows the fragment lifecycle: onAttach stores the
 * listener, onCreateView builds the binding, adapter and view model, and onActivityCreated
 * registers every observer and then the two session observers. A refresh click shows the progress
 * spinner and requests participant data. The employer search result observer later hides the
 * spinner again through updateUserView and shows any error.
 */
package at.gv.bmf.bmf2go.ui.coredata.user;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.auth.AppConfig;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentUserOverviewBinding;
import at.gv.bmf.bmf2go.domain.repository.ErrorHandler;
import at.gv.bmf.bmf2go.session.error.ErrorDataList;
import at.gv.bmf.bmf2go.participant.ParticipantResponse;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.OccupationGroupEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PartnerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PersonEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.ui.journal.FiscalYearAdapter;
import at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Requires a host context that implements UserNavigationListener. Almost all row text comes from
 * observers, so most methods here convert a possibly null value into text or a visibility change.
 */
public class UserOverviewFragment extends ShareFragment {

    public final static String TAG = UserOverviewFragment.class.getSimpleName();

    /**
     * Holds the fiscal years and the selected index. The year click handler, updateCurrentYear and
     * the scroll calls all read and write that index.
     */
    private FiscalYearAdapter adapter;
    /**
     * Obtained from the hosting activity through UserActivity, not created per fragment.
     */
    private UserViewModel viewModel;
    /**
     * Set in onAttach and cleared in onDetach. Every click handler and error path dereferences it
     * without a null check.
     */
    private UserNavigationListener navigationListener;

    /**
     * Created only on the first onCreateView of this instance; later calls reuse it because of the
     * null check.
     */
    private FragmentUserOverviewBinding binding;

    /**
     * Attached to the year list so that a horizontal fling settles on a single year item.
     */
    private LinearSnapHelper snapHelper = new LinearSnapHelper();

    /**
     * Passes an empty argument bundle; the fragment reads no arguments.
     */
    public static UserOverviewFragment newInstance() {
        UserOverviewFragment fragment = new UserOverviewFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Adapts the adapter's month-click callback to year selection. The id argument is passed
     * along, but onYearSelected selects by position only.
     */
    private final OnMonthClickListener yearSelectedListener = (position, id) ->
            onYearSelected(position, id);

    /**
     * Called because onCreateView sets setHasOptionsMenu(true). The menu is cleared after super so
     * that this screen shows no option items, whatever earlier code inflated.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        menu.clear();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // A new root is inflated on every call, but the returned view is the root of the stored
        // binding.
        final View root = inflater.inflate(R.layout.fragment_user_overview, container, false);

        if (binding == null) {
            binding = FragmentUserOverviewBinding.bind(root);
        }

        // Everything that needs the activity runs only when the fragment is attached. onResume,
        // onActivityCreated and the handlers use viewModel and adapter without null checks, so
        // they rely on this branch having run.
        if (getActivity() != null) {
            viewModel = UserActivity.obtainViewModel(getActivity());
            // Starts empty; updateYearList fills it once the fiscal years LiveData emits.
            adapter = new FiscalYearAdapter(new ArrayList<>(), yearSelectedListener);
            binding.fiscalYearList.setAdapter(adapter);
            snapHelper.attachToRecyclerView(binding.fiscalYearList);
            // A horizontal, non-reversed layout, so the years scroll sideways.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            binding.fiscalYearList.setLayoutManager(layoutManager);
            setHasOptionsMenu(true);
            setRetainInstance(false);
        }

        return binding.getRoot();
    }

    /**
     * Runs on each return to this screen. It resets the search state and closes the session before
     * anything else reacts, so stale search results and session state are discarded.
     */
    @Override
    public void onResume() {

        super.onResume();

        viewModel.resetSearchState();

        viewModel.closeSession();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so that the fragment holds no reference to the detached activity; callbacks
        // after this point must not use it.
        navigationListener = null;
    }

    /**
     * navigationListener is non-null here because onAttach threw if the host lacked the interface.
     * All observers use the view lifecycle owner, so they are removed with the view and registered
     * again for a new one.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        navigationListener.setTitle3(R.string.title_coredata_personal_information);
        navigationListener.setHomeButtonVisible(false);

        // A null list empties the adapter; an empty list switches to the empty view.
        viewModel.getFiscalYears().observe(getViewLifecycleOwner(),
                list -> updateYearList(list));

        viewModel.getSelectedFiscalYear().observe(getViewLifecycleOwner(),
                fiscalYear -> updateCurrentYear(fiscalYear));

        viewModel.getUser().observe(getViewLifecycleOwner(),
                user -> updateUser(user));

        // Delivers the answer to requestParticipantData, which hides the progress spinner again.
        viewModel.getEmployerSearchResult().observe(getViewLifecycleOwner(),
                response -> handleParticipantResponse(response));

        // Only the emission matters: any new picture URI triggers a refresh of the account card.
        viewModel.getServiceClient().getUri().observe(getViewLifecycleOwner(),
                uri -> onPictureUpdated(uri));

        // The previous user is observed only so that a null value gets passed to Timber.a; it does
        // not change the UI.
        viewModel.getUserByFiscalYear().observe(getViewLifecycleOwner(), user -> {
            if (user == null) {
                Timber.d("Previous user is null");
            }
        });

        // From here on, each getter feeds the row named by the setter, not the row its own name
        // suggests. The street address fills the email row, the country code the bank row and the
        // city the phone row.
        viewModel.getStreetAddress().observe(getViewLifecycleOwner(),
                text -> setEmailText(text));

        viewModel.getCountryCode().observe(getViewLifecycleOwner(),
                text -> setBankAccountText(text));

        viewModel.getCity().observe(getViewLifecycleOwner(),
                text -> setPhoneText(text));

        // The employment status integer drives both the occupation text and the visibility of the
        // occupation details.
        viewModel.getEmploymentStatus().observe(getViewLifecycleOwner(),
                integer -> updateOccupation(integer));

        viewModel.getPhoneNumber().observe(getViewLifecycleOwner(),
                text -> setOccupationDescription(text));

        // The consent and opt-in booleans feed the sole earner and single parent rows.
        viewModel.getConsentGiven().observe(getViewLifecycleOwner(),
                b -> setSoleEarner(b));

        viewModel.getNewsletterOptIn().observe(getViewLifecycleOwner(),
                b -> setSingleParent(b));

        // The number of children is shown in the disability row, together with the current diet
        // type.
        viewModel.getNumberOfChildren().observe(getViewLifecycleOwner(),
                integer -> setDisability(integer));

        // The selected child value is used as an OccupationGroupEntity. The start and end date
        // observers below redraw the same row from it, because its text contains the date range.
        viewModel.getSelectedChild().observe(getViewLifecycleOwner(),
                occupationGroup -> updateOccupationGroup(occupationGroup));

        viewModel.getStartDate().observe(getViewLifecycleOwner(),
                date -> onStartDateChanged(date));

        viewModel.getEndDate().observe(getViewLifecycleOwner(),
                date -> onEndDateChanged(date));

        viewModel.getMaxAmount().observe(getViewLifecycleOwner(),
                integer -> setReimbursement(integer));

        // The spouse, other-income, deduction and taxable flags fill the other income, docket
        // status, tax-free amount and home office rows, in that order.
        viewModel.getHasSpouse().observe(getViewLifecycleOwner(),
                b -> setOtherIncome(b));

        viewModel.getHasOtherIncome().observe(getViewLifecycleOwner(),
                b -> setCompleteStatus(b));

        viewModel.getDeductionFlag().observe(getViewLifecycleOwner(),
                b -> setTaxFreeAmount(b));

        viewModel.getTaxable().observe(getViewLifecycleOwner(),
                b -> setHomeOffice(b));

        viewModel.getPartnerByFiscalYear().observe(getViewLifecycleOwner(),
                partner -> updatePartnerSection(partner));

        // The children row gets its click listener only here, so it stays inert until this list
        // first emits.
        viewModel.getChildrenOfFiscalYear().observe(getViewLifecycleOwner(),
                list -> onChildrenChanged(list));

        // The session observers are registered last, after every row has its data observer.
        bindViewModel(viewModel);
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // Fails at attach time rather than at the first click if the host cannot navigate.
        if (context instanceof UserNavigationListener) {
            navigationListener = (UserNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement UserNavigationListener");
        }
    }

    /**
     * Handles the result of the session check.
     * @param viewModel the view model instance to use
     * @param valid whether the currently used session is valid
     */
    private void handleSessionResult(UserViewModel viewModel, Boolean valid) {

        // A null value means no check result yet, so nothing happens.
        if (valid != null) {
            if (valid) {
                Timber.d("Valid session, reload participant data!");
                // The spinner is shown before the request; handleParticipantResponse hides it when
                // the result arrives.
                showProgress();
                viewModel.requestParticipantData();
            } else {
                Timber.d("Invalid session!");

                // The auth error text from resources is wrapped in an Exception so that
                // ErrorHandler can build the usual error list. It is shown with a null HTTP status
                // because there is no response.
                final String authError = getString(R.string.error_auth_0200_text);
                ErrorDataList errorData = ErrorHandler.fromException(new Exception(authError));

                navigationListener.showError(null, errorData);

                viewModel.resetSearchState();
            }
        }
    }

    // Sets the user endpoint of the current fiscal year and requests a new session.
    private void handleSessionChange(UserViewModel viewModel, Boolean sessionRefresh) {

        // Null means no refresh was signalled. Otherwise the value, true or false, is passed on to
        // the save button.
        if (sessionRefresh != null) {

            final FiscalYearEntity fiscalYear = viewModel.getSelectedFiscalYear().getValue();

            if (fiscalYear != null) {

                // The endpoint is built from the selected year's id, e.g. an id of 42 gives
                // "42/user", which is set on the AppConfig singleton. With the default locale, %d
                // is printed with that locale's digits.
                final String endpoint = "%d/user";
                final String baseUrl = String.format(Locale.getDefault(),
                        endpoint, fiscalYear.getId());

                AppConfig.getInstance().setUrl(baseUrl);

                navigationListener.setSaveEnabled(sessionRefresh);

            } else {
                // Without a selected fiscal year, neither the URL nor the save state changes.
                Timber.d("Unable to get session!");
            }
        } else {
            Timber.d("No new session required!");
        }
    }

    private void onEmailClick(View view) {
        navigationListener.showLockScreen();
    }

    /**
     * The adapter index is set first, because both the scroll target and the year handed to the
     * view model are read back from the adapter. updateUserView then hides the spinner and redraws
     * the card for the current user.
     */
    private void onYearSelected(int position, long id) {
        adapter.setSelectedIndex(position);
        binding.fiscalYearList.smoothScrollToPosition(adapter.getSelectedIndex());
        viewModel.selectFiscalYear(adapter.getSelectedYear());
        updateUserView();
    }

    private void onBankClick(View view) {
        navigationListener.showEndScreen();
    }

    /**
     * This method updates the list of available fiscal years.
     * @param list the list of fiscal years to display
     */
    private void updateYearList(List<FiscalYearEntity> list) {

        // A null list only empties the adapter; the year layout and empty view keep their current
        // visibility.
        if (list != null) {
            adapter.updateYears(list);

            if (list.size() == 0) {
                binding.fiscalYearLayout.setVisibility(View.GONE);
                binding.emptyFiscalYearView.setVisibility(View.VISIBLE);
            } else {
                binding.emptyFiscalYearView.setVisibility(View.GONE);
                binding.fiscalYearLayout.setVisibility(View.VISIBLE);
            }

        } else {
            adapter.updateYears(new ArrayList<>());
        }
    }

    /**
     * Selects the current fiscal year in the list and shows the home office indicator for years before 2021.
     */
    private void updateCurrentYear(FiscalYearEntity fiscalYear) {
        if (fiscalYear != null) {

            Timber.d("Current year found, will be set! %s ", fiscalYear.toString());

            // Selects the year by entity id. If the id is not in the list, the index is -1 and the
            // first item is selected instead, so the scroll below never targets -1.
            adapter.selectYear(fiscalYear.getId());

            if (adapter.getSelectedIndex() == -1) {
                adapter.setSelectedIndex(0);
            }

            // The comparison is on the calendar year, not the id: 2020 shows the home office
            // indicator, 2021 hides it.
            if (fiscalYear.getYear() < 2021) {
                binding.homeOffice.indicator.setVisibility(View.VISIBLE);
            } else {
                binding.homeOffice.indicator.setVisibility(View.GONE);
            }

            binding.fiscalYearList.smoothScrollToPosition(adapter.getSelectedIndex());
        }
    }

    private void onPhoneClick(View view) {
        navigationListener.showOccupationScreen();
    }

    private void onOccupationClick(View view) {
        navigationListener.showAddressScreen();
    }

    private void onOccupationDescriptionClick(View view) {
        navigationListener.showSummaryScreen();
    }

    private void onSoleEarnerClick(View view) {
        navigationListener.showFinishScreen();
    }

    private void onSingleParentClick(View view) {
        navigationListener.showContinueScreen();
    }

    private void onDisabilityClick(View view) {
        navigationListener.showBirthScreen();
    }

    private void onOccupationGroupClick(View view) {
        navigationListener.showContactScreen();
    }

    private void onDataReimbursementClick(View view) {
        navigationListener.showNextSection();
    }

    private void onOtherIncomeClick(View view) {
        navigationListener.showFromDateScreen();
    }

    private void onDocketClick(View view) {
        navigationListener.showHouseholdScreen();
    }

    private void onTaxFreeAmountClick(View view) {
        navigationListener.showHomeOfficeScreen();
    }

    private void onHomeOfficeClick(View view) {
        navigationListener.showNextScreen();
    }

    private void onPartnerClick(View view) {
        navigationListener.showReviewScreen();
    }

    private void onChildrenClick(View view) {
        navigationListener.showChildrenScreen();
    }

    /**
     * Refreshes the user view and shows the error of the response, if there is one.
     * @param response the participant response to use for update
     */
    private void handleParticipantResponse(ParticipantResponse response) {

        // Runs first, so the spinner is hidden even when the response carries an error or is null.
        updateUserView();

        // A null response, or one without error data, only refreshes the view; errors are shown
        // with the response's HTTP status, and the search state is reset.
        if ( response != null && response.getErrorData() != null ) {
            navigationListener.showError(response.getHttpStatus(), response.getErrorData());
            viewModel.resetSearchState();
        }
    }

    // This observes the changes in the current user object.
    private void updateUser(UserEntity user) {

        // A null user is only logged; loadFromUser and the row setup still run, but the card and
        // button are left as they were.
        if (user == null) {
            Timber.d("Current user is null");
        }

        viewModel.loadFromUser();

        // Called on every user emission. It reapplies labels and listeners and fills placeholders
        // only where rows are still empty, so repeating it keeps values already shown.
        bindClickListeners();

        if (user != null) {

            // The status update timestamp decides the mode: with one the account card and its
            // formatted time are shown, without one the request button.
            if (user.getPersonDataFONStatusLastUpdateTimestamp() != null) {

                final String time = FormatUtils.formatDottedDateTime(user.getPersonDataFONStatusLastUpdateTimestamp());
                final String info = getString(R.string.docket_info_card_timestamp, time);

                binding.docketTimestamp.setText(info);
                showAccountCard(user);

            } else {
                showRequestButton();
            }
        }
    }

    /**
     * Name, birthday, tax number and social security number are always written. Email, phone and
     * IBAN are written only when non-null, so a null keeps whatever text the card showed before.
     */
    private void setUserDetails(UserEntity user) {

        // Show full name on card
        binding.cardName.setText(getString(R.string.label_full_name, user.getFirstName(), user.getLastName() ));

        // Show day of birth on card
        binding.cardBirthday.setText(getString(R.string.label_birthday, FormatUtils.formatDottedDate(user.getBirthday())));

        // Show tax ID on card
        binding.cardTaxNumber.setText(getString(R.string.label_tax_number_as_string, user.getTaxNumber()));

        // Show social security number on card
        binding.cardSocialSecurity.setText(getString(R.string.label_social_security, user.getSocialSecurityNumber()));

        if (user.getEmail() != null) {
            binding.cardEmail.setText(getString(R.string.label_email, user.getEmail()));
        }

        if (user.getPhone() != null) {
            binding.cardPhone.setText(getString(R.string.label_phone, user.getPhone()));
        }

        if (user.getBankIban() != null) {
            binding.cardBank.setText(getString(R.string.label_bank, user.getBankIban()));
        }
    }

    /**
     * Switches the header, hides the request info, shows card and timestamp, and relabels the
     * shared action button as refresh.
     */
    private void showAccountCard(UserEntity user) {
        binding.headerTitle.setText(R.string.my_account);
        binding.requestInfo.setVisibility(View.GONE);
        binding.accountCard.setVisibility(View.VISIBLE);
        binding.docketTimestamp.setVisibility(View.VISIBLE);
        binding.actionButton.setText(R.string.action_refresh);
        if (user != null) {
            setUserDetails(user);
        }
    }

    /**
     * The reverse of showAccountCard; the same action button now reads as a status request.
     */
    private void showRequestButton() {
        binding.headerTitle.setText(R.string.coredata_title);

        binding.requestInfo.setVisibility(View.VISIBLE);
        binding.accountCard.setVisibility(View.GONE);
        binding.docketTimestamp.setVisibility(View.GONE);
        binding.actionButton.setText(R.string.btn_request_status);
    }

    private void updateOccupation(Integer occupation) {

        // A null status shows a dash and leaves the details visibility unchanged. An unknown code
        // gets empty text from getOccupationText.
        if (occupation != null) {
            final String occupationText = getOccupationText(occupation);

            binding.occupation.valueText.setText(occupationText);

            updateOccupationVisibility(occupation);

        } else {
            binding.occupation.valueText.setText(R.string.dash);
        }
    }

    /**
     * Only the three known codes change visibility: employee and worker show the details, retired
     * hides them. Any other code leaves the previous state, and getOccupationText has already
     * applied the same choice.
     */
    private void updateOccupationVisibility(int occupation) {

        if (occupation == AppConstants.OCCUPATION_EMPLOYEE || occupation == AppConstants.OCCUPATION_WORKER) {
            binding.occupationDetails.setVisibility(View.VISIBLE);
        } else if (occupation == AppConstants.OCCUPATION_RETIRED) {
            binding.occupationDetails.setVisibility(View.GONE);
        }
    }

    private void setEmailText(String text) {
        if (text != null) {
            binding.email.valueText.setText(text);
        } else {
            binding.email.valueText.setText(R.string.dash);
        }
    }

    private void setBankAccountText(String text) {
        if (text != null) {
            // The account text is masked by FormatUtils before display; a null shows a dash.
            binding.bankAccount.valueText.setText(FormatUtils.applyAccountMask(text));
        } else {
            binding.bankAccount.valueText.setText(R.string.dash);
        }
    }

    private void setPhoneText(String text) {
        if (text != null) {
            binding.phone.valueText.setText(text);
        } else {
            binding.phone.valueText.setText(R.string.dash);
        }
    }

    private void setOccupationDescription(String text) {
        if (text != null) {
            binding.occupationDescription.valueText.setText(text);
        } else {
            binding.occupationDescription.valueText.setText(R.string.dash);
        }
    }

    /**
     * A null value is shown as no, like false, unlike the home office row, which shows a dash for
     * null.
     */
    private void setSoleEarner(Boolean b) {
        if (b != null && b) {
            binding.soleEarner.valueText.setText(R.string.yes);
        } else {
            binding.soleEarner.valueText.setText(R.string.no);
        }
    }

    private void setSingleParent(Boolean b) {
        if (b != null && b) {
            binding.singleParent.valueText.setText(R.string.yes);
        } else {
            binding.singleParent.valueText.setText(R.string.no);
        }
    }

    private void setDisability(Integer disability) {

        // Null, zero or negative counts all show the no-diet text. For a positive count, the diet
        // type is read once at this moment and is not observed, so a diet change alone does not
        // redraw this row.
        if (disability != null && disability > 0) {
            // We have some disability which we have to handle depending on the diet value
            if (viewModel.getDietType().getValue() != null) {
                final String text = getDietText(viewModel.getDietType().getValue(), disability);
                binding.disability.valueText.setText(text);
            } else {
                // Without a diet type, only the count is formatted into the text.
                binding.disability.valueText.setText(getString(R.string.label_disability_text_no_diet, disability));
            }
        } else {
            binding.disability.valueText.setText(R.string.child_diet_no);
        }
    }

    private void updateOccupationGroup(OccupationGroupEntity group) {

        // Ids of 0 or 1 count as no group; only ids above 1 show a name and the row.
        if (group != null && group.getId() > 1) {

            // The dates are read as current values, not observed here. Both must be set to show
            // the range; if either is missing, the full-year text is used instead, e.g. "name,
            // full year".
            final Date startDate = viewModel.getStartDate().getValue();
            final Date endDate = viewModel.getEndDate().getValue();

            if (startDate != null && endDate != null) {
                final String dateRange = FormatUtils.formatDateRange(startDate, endDate);
                final String text = getString(R.string.two_strings_separated_by_comma,
                        group.getName(), dateRange);

                binding.occupationGroup.valueText.setText(text);

            } else {
                final String fullYear = getString(R.string.full_year);
                final String text = getString(R.string.two_strings_separated_by_comma,
                        group.getName(), fullYear);

                binding.occupationGroup.valueText.setText(text);
            }

            setOccupationGroupVisible(true);
        } else {
            // Sets the no-group text and also hides the whole occupation group layout.
            binding.occupationGroup.valueText.setText(R.string.no_occupation_group);
            setOccupationGroupVisible(false);
        }
    }

    /**
     * The new date is ignored; the row is rebuilt from the view model's current start and end
     * dates.
     */
    private void onStartDateChanged(Date date) {
        updateOccupationGroup(viewModel.getSelectedChild().getValue());
    }

    private void onEndDateChanged(Date date) {
        updateOccupationGroup(viewModel.getSelectedChild().getValue());
    }

    private void setReimbursement(Integer reimbursement) {
        // Null, zero or negative amounts all display a formatted 0. A positive amount, e.g. 150,
        // is passed to formatCurrencySuperscript as the int 150.
        if (reimbursement != null && reimbursement > 0) {
            final CharSequence formattedReimbursement = FormatUtils.formatCurrencySuperscript(reimbursement.intValue());
            binding.reimbursement.valueText.setText(getString(R.string.label_user_data_reimbursement_value, formattedReimbursement));
        } else {
            final CharSequence formattedReimbursement = FormatUtils.formatCurrencySuperscript(0L);
            binding.reimbursement.valueText.setText(getString(R.string.label_user_data_reimbursement_value, formattedReimbursement));
        }
    }

    private void setOtherIncome(Boolean b) {
        if (b != null && b) {
            binding.otherIncome.valueText.setText(R.string.yes);
        } else {
            binding.otherIncome.valueText.setText(R.string.no);
        }
    }

    /**
     * Drives the docket row: true reads complete, and false or null reads incomplete.
     */
    private void setCompleteStatus(Boolean b) {
        if (b != null && b) {
            binding.docket.valueText.setText(R.string.complete);
        } else {
            binding.docket.valueText.setText(R.string.incomplete);
        }
    }

    /**
     * Three-state through getYesNoText, so null shows a dash here.
     */
    private void setTaxFreeAmount(Boolean b) {
        final String text = getYesNoText(b);
        binding.taxFreeAmount.valueText.setText(text);
    }

    private void setHomeOffice(Boolean b) {

        // Null shows a dash; otherwise yes or no.
        if (b != null) {
            if (b) {
                binding.homeOffice.valueText.setText(R.string.yes);
            } else {
                binding.homeOffice.valueText.setText(R.string.no);
            }
        } else {
            binding.homeOffice.valueText.setText(R.string.dash);
        }
    }

    /**
     * GONE removes the layout from the flow, so the rows below move up.
     */
    private void setOccupationGroupVisible(boolean visible) {
        if (visible) {
            binding.occupationGroupLayout.setVisibility(View.VISIBLE);
        } else {
            binding.occupationGroupLayout.setVisibility(View.GONE);
        }
    }

    private void updateChildren(List<ChildEntity> children) {

        // The children row always hides its value text; the label alone carries the count.
        binding.children.valueText.setVisibility(View.GONE);

        // Null or empty shows the add-child label, exactly one shows the singular label, and more,
        // e.g. 3, formats the count into the plural label.
        if (children == null || children.size() <= 0) {

            binding.children.labelText.setText(R.string.add_child);

        } else if (children.size() > 1) {

            binding.children.labelText.setText(getString(R.string.label_child_multiple, children.size()));

        } else {

            binding.children.labelText.setText(R.string.label_child_single);
        }
    }

    private void onChildrenChanged(List<ChildEntity> children) {
        updateChildren(children);
        binding.children.setClickListener(this::onChildrenClick);
    }

    /**
     * Every branch uses the same template and differs only in the diet name; the default covers
     * all other enum values. dietType must be non-null for the switch, which setDisability ensures
     * before calling.
     */
    private String getDietText(PersonEntity.DietType dietType, int disability) {
        switch (dietType) {
            case TYPE_G:
                return getString(R.string.label_disability_text_diet,
                        disability, getString(R.string.child_diet_g));
            case TYPE_M:
                return getString(R.string.label_disability_text_diet,
                        disability, getString(R.string.child_diet_m));
            case TYPE_Z:
                return getString(R.string.label_disability_text_diet,
                        disability, getString(R.string.child_diet_z));
            default:
                return getString(R.string.label_disability_text_diet,
                        disability, getString(R.string.child_diet_no));
        }
    }

    /**
     * Besides returning the label, this sets the occupation details visibility for the three known
     * codes. Any other code returns an empty string and changes nothing.
     */
    private String getOccupationText(int occupation) {

        String result = "";

        if (occupation == AppConstants.OCCUPATION_EMPLOYEE) {
            result = getResources().getString(R.string.label_user_occupation_employee);
            binding.occupationDetails.setVisibility(View.VISIBLE);
        } else if (occupation == AppConstants.OCCUPATION_WORKER) {
            result = getResources().getString(R.string.label_user_occupation_worker);
            binding.occupationDetails.setVisibility(View.VISIBLE);
        } else if (occupation == AppConstants.OCCUPATION_RETIRED) {
            result = getResources().getString(R.string.label_user_occupation_retired);
            binding.occupationDetails.setVisibility(View.GONE);
        }

        return result;
    }

    /**
     * Returns a resolved string rather than an id, because the caller sets it as text.
     */
    private String getYesNoText(Boolean state) {

        int yesNoId;

        if (state == null) {
            yesNoId = R.string.dash;
        } else if (state) {
            yesNoId = R.string.yes;
        } else {
            yesNoId = R.string.no;
        }

        return getString(yesNoId);
    }

    /**
     * Without a partner, the row offers to add one and hides the value line. The click listener is
     * set in both cases.
     */
    private void updatePartnerSection(PartnerEntity partner) {
        if (partner != null) {
            setPartnerText(partner);
        } else {
            binding.partner.labelText.setText(R.string.add_partner);
            binding.partner.valueText.setVisibility(View.GONE);
        }
        binding.partner.setClickListener(this::onPartnerClick);
    }

    private void setPartnerText(PartnerEntity partner) {

        // getFirstName must be non-null here, because length() is called on it. An empty first
        // name falls back to the generic partner title; a null last name shows the first name
        // alone, otherwise getFullName is used.
        if (partner.getFirstName().length() > 0) {
            if (partner.getLastName() == null) {
                binding.partner.labelText.setText(getString(R.string.label_partner, partner.getFirstName()));
            } else {
                binding.partner.labelText.setText(getString(R.string.label_partner, partner.getFullName()));
            }
        } else {
            binding.partner.labelText.setText(getString(R.string.title_partner));
        }

        // The married-since line is shown only when a marriage date exists, formatted as a dotted
        // date.
        if (partner.getMarried() != null) {
            binding.partner.valueText.setVisibility(View.VISIBLE);
            binding.partner.valueText.setText(getString(R.string.label_married_since,
                    FormatUtils.formatDottedDate(partner.getMarried())));
        } else {
            binding.partner.valueText.setVisibility(View.GONE);
        }
    }

    // Sets the titles, default values and click listeners of the user data rows
    private void bindClickListeners() {

        binding.email.indicator.setVisibility(View.GONE);
        binding.phone.indicator.setVisibility(View.GONE);
        binding.bankAccount.indicator.setVisibility(View.GONE);

        binding.email.labelText.setText(R.string.user_email_title);
        // Placeholders are written only into empty rows, because the data observers may already
        // have filled them before the user emitted.
        if (binding.email.valueText.getText().toString().isEmpty()) {
            binding.email.valueText.setText(R.string.dash);
        }

        binding.email.setClickListener(this::onEmailClick);

        binding.phone.labelText.setText(R.string.user_phone_title);

        if (binding.phone.valueText.getText().toString().isEmpty()) {
            binding.phone.valueText.setText(R.string.dash);
        }

        binding.phone.setClickListener(this::onPhoneClick);

        binding.bankAccount.labelText.setText(R.string.user_bank_title);

        if (binding.bankAccount.valueText.getText().toString().isEmpty()) {
            binding.bankAccount.valueText.setText(R.string.dash);
        }

        binding.bankAccount.setClickListener(this::onBankClick);

        binding.occupation.labelText.setText(R.string.label_user_occupation_title);

        binding.occupation.setClickListener(this::onOccupationClick);

        binding.occupationDescription.labelText.setText(R.string.label_user_occupation_description_title);

        if (binding.occupationDescription.valueText.getText().toString().isEmpty()) {
            binding.occupationDescription.valueText.setText(R.string.dash);
        }

        binding.occupationDescription.setClickListener(this::onOccupationDescriptionClick);

        binding.soleEarner.labelText.setText(R.string.label_sole_earner);

        binding.soleEarner.setClickListener(this::onSoleEarnerClick);

        binding.singleParent.labelText.setText(R.string.label_single_parent);

        binding.singleParent.setClickListener(this::onSingleParentClick);

        binding.disability.labelText.setText(R.string.label_user_disability);

        binding.disability.setClickListener(this::onDisabilityClick);

        binding.occupationGroup.labelText.setText(R.string.label_user_occupation_group_sum);

        binding.occupationGroup.setClickListener(this::onOccupationGroupClick);

        binding.reimbursement.labelText.setText(R.string.label_user_data_reimbursement);

        binding.reimbursement.setClickListener(this::onDataReimbursementClick);

        binding.otherIncome.labelText.setText(R.string.label_user_data_other_income);

        binding.otherIncome.setClickListener(this::onOtherIncomeClick);

        binding.docket.labelText.setText(R.string.docket);

        binding.docket.setClickListener(this::onDocketClick);

        binding.taxFreeAmount.labelText.setText(R.string.tax_free_amount);

        binding.taxFreeAmount.setClickListener(this::onTaxFreeAmountClick);

        binding.homeOffice.labelText.setText(R.string.home_office);

        binding.homeOffice.setClickListener(this::onHomeOfficeClick);

        // One button serves both request status and refresh; its label is set by showRequestButton
        // or showAccountCard.
        binding.actionButton.setOnClickListener(this::onRefreshClick);
    }

    /**
     * The result arrives asynchronously through the employer search result observer, which calls
     * updateUserView to hide the spinner.
     */
    private void onRefreshClick(View view) {
        showProgress();
        viewModel.requestParticipantData();
    }

    private void showProgress() {
        binding.progress.setVisibility(View.VISIBLE);
        // The button text is cleared while loading; it comes back when updateUserView calls
        // showAccountCard or showRequestButton.
        binding.actionButton.setText("");
    }

    /**
     * The URI value is not used; the emission only triggers a redraw.
     */
    private void onPictureUpdated(Uri uri) {
        updateUserView();
    }

    // Hides the progress and shows the account card if the current user has a request date,
    // otherwise the request button.
    private void updateUserView() {

        // INVISIBLE rather than GONE keeps the spinner's space, so the layout does not shift.
        binding.progress.setVisibility(View.INVISIBLE);

        // The same timestamp test as in updateUser. The current user value is read directly, so
        // this works without a fresh emission.
        if (viewModel.getUser().getValue() != null && viewModel.getUser()
                                                    .getValue().getPersonDataFONStatusLastUpdateTimestamp() != null) {
            showAccountCard(viewModel.getUser().getValue());
        } else {
            showRequestButton();
        }
    }

    /**
     * fiscalYearChecked leads to the participant reload or an auth error; sessionRefresh sets the
     * year's user URL and the save state. Both handlers get this view model passed in.
     */
    private void bindViewModel(UserViewModel viewModel) {
        viewModel.getFiscalYearChecked().observe(getViewLifecycleOwner(),
                value -> handleSessionResult(viewModel, value));
        viewModel.getSessionRefresh().observe(getViewLifecycleOwner(),
                value -> handleSessionChange(viewModel, value));
    }
}
