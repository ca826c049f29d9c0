package at.gv.bmf.bmf2go.ui.coredata.user;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.auth.AppConfig;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.employers.EmployerAdapter;
import at.gv.bmf.bmf2go.databinding.UserDocketBinding;
import at.gv.bmf.bmf2go.domain.repository.ErrorHandler;
import at.gv.bmf.bmf2go.session.error.ErrorDataList;
import at.gv.bmf.bmf2go.conveyances.ParticipantConveyancesResponse;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fragment representing the docket overview.
 */
public class DocketListFragment extends ShareFragment {
    /**
     * Unique tag to identify fragment.
     */
    public static final String TAG = DocketListFragment.class.getSimpleName();

    /**
     * Main layout binding.
     */
    private UserDocketBinding binding;

    /**
     * View model connected to root activity.
     */
    private UserFormViewModel viewModel;

    /**
     * User activity listener.
     */
    private UserNavigationListener navigationListener;

    /**
     * Displays the docket list counter in right places.
     * @param maxEntries docket count for current fiscal year
     */
    private void showDocketCount(final Integer maxEntries) {
        // A null count is shown with the plural form for 0.
        if (maxEntries != null) {
            binding.fourthLabel.setText(getResources().getQuantityString(R.plurals.user_docket_count_info, maxEntries, maxEntries));
        } else {
            binding.fourthLabel.setText(getResources().getQuantityString(R.plurals.user_docket_count_info, 0, 0));
        }
    }

    /**
     * Shows the loading state and requests the current docket data.
     *
     * @param view clicked button
     */
    private void onRefreshClick(final View view) {
        // Clears the button text while loading. updateRefreshButton restores it when an observed
        // value arrives.
        showLoading();
        viewModel.requestConveyances();
    }

    /**
     * Switches to next fragment user needs to visit.
     *
     * @param view clicked button
     */
    private void onNextClick(final View view) {
        navigationListener.showIncomeScreen();
    }

    /**
     * Stores the state of the second switch in the view model.
     *
     * @param buttonView toggled button
     * @param isChecked button state
     */
    private void onAutoRenewChanged(final CompoundButton buttonView, final boolean isChecked) {
        // The second switch is stored as hasOtherIncome.
        viewModel.setHasOtherIncome(isChecked);
    }

    /**
     * Stores the state of the first switch in the view model.
     *
     * @param buttonView toggled button
     * @param isChecked button state
     */
    private void onRenewalChanged(final CompoundButton buttonView, final boolean isChecked) {
        // The first switch is stored as hasPartnerFlag.
        viewModel.setHasPartnerFlag(isChecked);
    }

    /**
     * Creates a new docket list fragment instance outside activity lifecycle.
     *
     * @return fragment object to use in view navigation
     */
    public static DocketListFragment newInstance() {
        final DocketListFragment fragment = new DocketListFragment();
        final Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Helper method to show progress bar and clear the button text.
     */
    private void showLoading() {
        binding.progressBar.setVisibility(View.VISIBLE);
        // remove text on button
        binding.secondActionButton.setText("");
    }

    /**
     * Updates button set on main layout.
     */
    private void updateRefreshButton() {
        // Hides the progress bar. The label depends on whether the user has a status timestamp:
        // refresh when one exists, the request label otherwise.
        binding.progressBar.setVisibility(View.INVISIBLE);
        // update button text
        if (viewModel.getUser().getValue() != null && viewModel.getUser().getValue().getPersonDataFONStatusLastUpdateTimestamp() != null) {
            binding.secondActionButton.setText(R.string.action_refresh);
        } else {
            binding.secondActionButton.setText(R.string.user_docket_request_status);
        }
    }

    /**
     * Updates labels showing last server call to user.
     *
     * @param timestamp timestamp to use in label
     */
    private void showLastCall(final Date timestamp) {
        updateRefreshButton();
        // update menu as well, in case new data was received
        requireActivity().invalidateOptionsMenu();
        // With a timestamp, both cards, the list and the header are shown and the footer is
        // hidden. Without one, only the footer is visible.
        if (timestamp != null) {
            binding.seventhLabel.setText(getString(R.string.other_income_last_call, timestamp));
            binding.listContainer.setVisibility(View.VISIBLE);
            binding.secondCard.setVisibility(View.VISIBLE);
            binding.firstCard.setVisibility(View.VISIBLE);
            binding.footerLayout.setVisibility(View.GONE);
            binding.headerLayout.setVisibility(View.VISIBLE);
        } else {
            binding.firstCard.setVisibility(View.GONE);
            binding.listContainer.setVisibility(View.GONE);
            binding.secondCard.setVisibility(View.GONE);
            binding.footerLayout.setVisibility(View.VISIBLE);
            binding.headerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the request button. This method does not return value but
     * purely used to work as an observer.
     *
     * @param isValid call status
     */
    private void onSessionChanged(final Boolean isValid) {
        // The value is ignored; any change just resets the button.
        updateRefreshButton();
    }

    /**
     * Shows an error if the service response contains error data.
     *
     * @param response reference to service response
     */
    private void handleResult(final ParticipantConveyancesResponse response) {
        // allow refresh button to be clicked again
        updateRefreshButton();
        // Errors are shown only when error data is present, and the search state is reset
        // afterwards. A null response only resets the button.
        if (response != null && response.getErrorData() != null) {
            navigationListener.showError(response.getHttpStatus(), response.getErrorData());
            viewModel.resetSearchState();
        }
    }

    /**
     * Resets the request button when the uri changes.
     *
     * @param uri changed uri
     */
    private void onUriChanged(final Uri uri) {
        updateRefreshButton();
    }

    /**
     * Updates UI according to incoming dockets.
     * This method does not return value but purely used to work as an observer.
     *
     * @param employerList list of dockets received by call
     */
    private void showDockets(final List employerList) {
        // A null list empties the adapter but leaves the card title and subtitle as they were.
        if (employerList != null) {
            binding.infoCardTitle.setText(getString(R.string.user_docket_info_card_title, employerList.size()));
            binding.sixthLabel.setText(getResources().getQuantityString(R.plurals.user_docket_info_card_subtitle, employerList.size()));
            docketAdapter.replaceEmployers(employerList);
        } else {
            docketAdapter.replaceEmployers(new ArrayList<>());
        }
    }

    /**
     * Updates labels with new data, when current fiscal year is changed. This method does not return
     * value but purely used to work as an observer.
     *
     * @param selectedYear available fiscal year
     */
    private void showSessionYear(final FiscalYearEntity selectedYear) {
        if (selectedYear != null) {
            // The body uses the year and the following year; for example, 2023 gives 2023 and
            // 2024. A null year keeps the previous text.
            binding.fifthLabel.setText(getString(R.string.user_docket_body, selectedYear.getYear(), selectedYear.getYear() + 1));
        }
    }

    /**
     * Prepares new url with fiscal year identifier. This method does not return
     * value but purely used to work as an observer.
     *
     * @param isChecked indicates if settings update requirement has been passed
     */
    private void requestNewSession(final Boolean isChecked) {
        // A null flag skips everything. Otherwise the url is built from the fiscal year id, so id
        // 7 gives "7/user/docket", and save is enabled to match the flag.
        if (isChecked != null) {
            final FiscalYearEntity fiscalYearEntity = viewModel.getSelectedFiscalYear().getValue();
            if (fiscalYearEntity != null) {
                // add year id to url
                final String url = String.format(Locale.ROOT, "%d/user/docket", fiscalYearEntity.getId());
                AppConfig.getInstance().setUrl(url);
                navigationListener.setSaveEnabled(isChecked);
            } else {
                timber.log.Timber.d("Unable to get session, missing current year!");
            }
        } else {
            timber.log.Timber.d("No new session required!");
        }
    }

    /**
     * Updates the second switch on flag change. This method does not return value but purely used to
     * work as an observer.
     *
     * @param hasIncome current flag value
     */
    private void setAutoRenewSwitch(final Boolean hasIncome) {
        // A null flag unchecks the switch.
        if (hasIncome != null && hasIncome) {
            binding.secondSwitch.setChecked(true);
        } else {
            binding.secondSwitch.setChecked(false);
        }
    }

    /**
     * Callback triggered when the user clicks on lock button.
     * @param view clicked button
     */
    private void onLockClick(View view) {
        navigationListener.openLockScreen(viewModel.getFiscalYearEntryCount(viewModel.getUser().getValue()));
    }

    /**
     * Updates UI if the data is locked.
     * @param user persisted user.
     */
    private void updateLockState(final UserEntity user) {
        requireActivity().invalidateOptionsMenu();
        binding.lockOverlay.setOverlayVisibility(viewModel.isFiscalYearFlagged(user));
        binding.lockOverlay.setLockButtonClickListener(this::onLockClick);
    }

    /**
     * Updates the first switch on flag change. This method does not return
     * value but purely used to work as an observer.
     *
     * @param fiscalYearFlag current flag value
     */
    private void setRenewalSwitch(final Boolean fiscalYearFlag) {
        // A null flag unchecks the switch.
        if (fiscalYearFlag != null && fiscalYearFlag) {
            binding.firstSwitch.setChecked(true);
        } else {
            binding.firstSwitch.setChecked(false);
        }
    }

    /**
     * Loads dockets for a valid session or shows an error for an invalid one.
     *
     * @param isValid flag indicating if current session is still valid, or not
     */
    private void handleSessionValidity(final Boolean isValid) {
        // Trigger new docket call
        if (isValid != null) {
            // A null validity does nothing. A valid session starts loading; an invalid one shows
            // an auth error with no HTTP status and resets the search state.
            if (isValid) {
                timber.log.Timber.d("Valid session, load dockets!");
                showLoading();
                viewModel.requestConveyances();
            } else {
                timber.log.Timber.d("Invalid session!");
                // show error
                final ErrorDataList errorData = ErrorHandler.fromException(new Exception(getString(R.string.error_auth_0200_text)));
                navigationListener.showError(null, errorData);
                viewModel.resetSearchState();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        // Save is added only once a last update is known. Until then findItem returns null.
        if (viewModel.getLastUpdated().getValue() != null) {
            // Add menu items
            inflater.inflate(R.menu.menu_save, menu);
        }
        final MenuItem item = menu.findItem(R.id.action_save);
        if (viewModel.isFiscalYearFlagged(viewModel.getUser().getValue()) && item != null) {
            item.setEnabled(false);
        }
    }

    private EmployerAdapter docketAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = UserDocketBinding.inflate(inflater, container, false);
        // Views, adapter and listeners are set up only when an activity is attached.
        if (getActivity() != null) {
            viewModel = UserActivity.obtainViewModel(getActivity());
            binding.setViewModel(viewModel);
            // set adapter that holds docket data
            docketAdapter = new EmployerAdapter(new ArrayList<>());
            binding.itemList.setAdapter(docketAdapter);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.VERTICAL, false);
            binding.itemList.setLayoutManager(layoutManager);
            // set click handler on to call server
            final View.OnClickListener onClickListener = this::onRefreshClick;
            binding.secondActionButton.setOnClickListener(onClickListener);
            binding.actionButton.setOnClickListener(onClickListener);
            binding.headerLayout.setOnClickListener(this::onNextClick);
            binding.secondSwitch.setOnCheckedChangeListener(this::onAutoRenewChanged);
            binding.firstSwitch.setOnCheckedChangeListener(this::onRenewalChanged);
            // Set up options menu
            setHasOptionsMenu(true);
            setRetainInstance(false);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Search state and cache are cleared along with the view, so a new view starts without
        // earlier results.
        viewModel.resetSearchState();
        viewModel.closeSession();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // prevent listener leakage on detach
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_save) {
            viewModel.saveUser();
            // A counter of exactly 11 ends with the save success screen; every other value moves
            // on to the next step.
            if (viewModel.getCounter() == 11) {
                navigationListener.showSaveSuccess();
            } else {
                navigationListener.showNextStep();
            }
            return true;
        }

        // Unhandled result, pass on up if possible
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle outState) {
        super.onActivityCreated(outState);
        // All observers use the view lifecycle owner, so they are removed when the view is
        // destroyed.
        viewModel.getHasOtherIncome().observe(getViewLifecycleOwner(), this::setAutoRenewSwitch);
        viewModel.getUser().observe(getViewLifecycleOwner(), this::updateLockState);
        viewModel.getHasPartnerFlag().observe(getViewLifecycleOwner(), this::setRenewalSwitch);
        viewModel.getFiscalYearChecked().observe(getViewLifecycleOwner(), this::handleSessionValidity);
        viewModel.getMaxEntries().observe(getViewLifecycleOwner(), this::showDocketCount);
        viewModel.getLastUpdated().observe(getViewLifecycleOwner(), this::showLastCall);
        viewModel.getEmployerFlag().observe(getViewLifecycleOwner(), this::onSessionChanged);
        viewModel.getChildrenResult().observe(getViewLifecycleOwner(), this::handleResult);
        viewModel.getServiceClient().getUri().observe(getViewLifecycleOwner(), this::onUriChanged);
        viewModel.getEmployers().observe(getViewLifecycleOwner(), this::showDockets);
        viewModel.getSelectedFiscalYear().observe(getViewLifecycleOwner(), this::showSessionYear);
        viewModel.getSessionRefresh().observe(getViewLifecycleOwner(), this::requestNewSession);
        navigationListener.setTitle3(R.string.docket);
        navigationListener.setHomeButtonVisible(false);
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        if (!(context instanceof UserNavigationListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement UserNavigationListener");
        }
        navigationListener = (UserNavigationListener) context;
    }
}
