/*
 * Handles the other income step of the user form: a switch records the answer through
 * setHasSpouse, and a button asks the view model for a tax indication whose result also sets the
 * answer. Setup is spread across callbacks: onCreateView gets the view model and wires the button,
 * onCreateOptionsMenu holds the save item and the switch listener, and onActivityCreated registers
 * the observers and the switch's initial state. A request starts from the button or from a valid
 * session check; both show a loading state and set loadPending. The flag, partner result and URI
 * observers then end that state. Save writes the user and picks success or next step from the view
 * model's counter.
 */
package at.gv.bmf.bmf2go.ui.coredata.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.auth.AppConfig;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentUserOtherIncomeBinding;
import at.gv.bmf.bmf2go.domain.repository.ErrorHandler;
import at.gv.bmf.bmf2go.session.error.ErrorDataList;
import at.gv.bmf.bmf2go.participant.indication.ParticipantTaxIndicationResponse;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.tools.utils.DialogUtils;

import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class OtherIncomeFragment extends ShareFragment {

    public static final String TAG = OtherIncomeFragment.class.getSimpleName();

    private FragmentUserOtherIncomeBinding binding;
    private UserFormViewModel userViewModel;
    private UserNavigationListener navigationListener;

    /**
     * First item of the save menu, hidden until a toggle or a loaded flag shows it; it stays null
     * until onCreateOptionsMenu runs, so each use checks it first.
     */
    private MenuItem saveMenuItem;
    /**
     * Marks a request started on this screen, and is cleared by onIncomeLoaded, so a flag value
     * delivered again to a new observer does not repeat the no-result dialog.
     */
    private boolean loadPending = false;

    public OtherIncomeFragment() {
        // Required empty public constructor
    }

    public static OtherIncomeFragment newInstance() {
        OtherIncomeFragment fragment = new OtherIncomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Any items already in the menu are removed, so only the save menu remains.
        menu.clear();
        inflater.inflate(R.menu.menu_save, menu);

        // getItem(0) relies on the save item being the first entry of menu_save.
        saveMenuItem = menu.getItem(0);
        saveMenuItem.setVisible(false);

        binding.switchToggle.setOnCheckedChangeListener(this::onOtherIncomeToggled);
    }

    /**
     * Clears the button text, shows the progress bar and requests a tax indication, marking the
     * request as pending.
     */
    private void onRefreshClicked(View view){
        showLoadingState();

        loadPending = true;
        userViewModel.requestTaxIndication();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentUserOtherIncomeBinding.inflate(inflater, container, false);

        if (getActivity() != null) {
            userViewModel = UserActivity.obtainViewModel(getActivity());
            binding.setViewModel(userViewModel);
            binding.saveButton.setOnClickListener(this::onRefreshClicked);
            setHasOptionsMenu(true);
            setRetainInstance(false);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        userViewModel.resetSearchState();
        userViewModel.closeSession();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // A false answer is reset to null before saving when no self-employed result exists; for
        // example false with a null result is saved as null, while true, null, or false with a
        // result are saved unchanged.
        if(item.getItemId() == R.id.action_save) {
            if(userViewModel.getHasSpouse().getValue() != null
                    && !userViewModel.getHasSpouse().getValue()
                    && userViewModel.getSelfEmployed().getValue() == null){
                userViewModel.setHasSpouse(null);
            }

            userViewModel.saveUser();

            // A counter of 10 shows save success; any other value moves to the next step.
            if(userViewModel.getCounter() == 10){
                navigationListener.showSaveSuccess();
            } else {
                navigationListener.showNextStep();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        userViewModel.getHasSpouse().observe(getViewLifecycleOwner(), result -> {
            Timber.d("Other income!");
        });

        userViewModel.getUser().observe(getViewLifecycleOwner(), this::updateLockState);

        userViewModel.getFiscalYearChecked().observe(getViewLifecycleOwner(), this::onSessionValidated);

        userViewModel.getTaxIndicationFlag().observe(getViewLifecycleOwner(), this::onIncomeLoaded);

        userViewModel.getPartnerResult().observe(getViewLifecycleOwner(), this::onAuthResultReceived);

        userViewModel.getServiceClient().getUri().observe(getViewLifecycleOwner(), this::onUriReceived);

        userViewModel.getSelectedFiscalYear().observe(getViewLifecycleOwner(), this::showIncomeDetails);

        userViewModel.getLastSavedDate().observe(getViewLifecycleOwner(), this::updateLastCallText);

        userViewModel.getSelfEmployed().observe(getViewLifecycleOwner(), this::updateOtherIncomeStatus);

        userViewModel.getSessionRefresh().observe(getViewLifecycleOwner(), this::onNewSessionRequired);

        // The switch starts from the stored other income status, and is false when the user or the
        // status is missing; while it is on, the content layout is hidden.
        UserEntity user = userViewModel.getUser().getValue();
        boolean status = false;
        if(user != null && user.getOtherIncomeStatus() != null){
            status = user.getOtherIncomeStatus();
        }
        binding.switchToggle.setChecked(status);

        if(status){
            binding.contentLayout.setVisibility(View.GONE);
        } else {
            binding.contentLayout.setVisibility(View.VISIBLE);
        }

        navigationListener.setTitle3(R.string.label_user_data_other_income);
        navigationListener.setHomeButtonVisible(false);
    }

    /**
     * Ends the loading state and reports whether it was active. It returns true when the progress
     * bar was in any state other than INVISIBLE, GONE included. For example, after
     * showLoadingState the first call returns true and hides the bar, and a second call returns
     * false. The button reads refresh once the user has a status timestamp, and request status
     * before that.
     */
    private boolean updateRefreshButton(){
        boolean hideSnackBar = false;

        if(binding.progressBar.getVisibility() != View.INVISIBLE){
            hideSnackBar = true;
        }

        if(hideSnackBar){
            binding.progressBar.setVisibility(View.INVISIBLE);
        }

        if(userViewModel.getUser().getValue() != null
                && userViewModel.getUser().getValue().getPersonDataFONStatusLastUpdateTimestamp() != null) {
            binding.saveButton.setText(R.string.action_refresh);
        } else {
            binding.saveButton.setText(R.string.btn_request_status);
        }
        return hideSnackBar;
    }

    /**
     * A null date leaves the earlier text in place.
     */
    private void updateLastCallText(Date date){
        if(date != null){
            binding.descriptionText.setText(getString(R.string.other_income_last_call, date));
        }
    }

    /**
     * A non-null result shows the description, removes the warning icon set by showIncomeDetails,
     * and uses the true or false text with the selected year. It stores the inverse as the answer,
     * so true stores false. A null result only hides the description.
     */
    private void updateOtherIncomeStatus(Boolean isEmployed){
        if(isEmployed != null){
            binding.descriptionText.setVisibility(View.VISIBLE);
            binding.statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            if(isEmployed){
                if(userViewModel.getSelectedFiscalYear().getValue() != null) {
                    String text = getString(R.string.label_other_income_fon_l1,
                            userViewModel.getSelectedFiscalYear().getValue().getYear());
                    binding.statusText.setText(text);
                }

            } else {
                if(userViewModel.getSelectedFiscalYear().getValue() != null) {
                    String text = getString(R.string.label_other_income_fon_e1,
                            userViewModel.getSelectedFiscalYear().getValue().getYear());
                    binding.statusText.setText(text);
                }
            }

            userViewModel.setHasSpouse(!isEmployed);

        } else {
            binding.descriptionText.setVisibility(View.GONE);
        }
    }

    /**
     * A non-null value builds a path from the selected fiscal year id, so id 12 gives
     * "12/user/otherIncome", stores it in AppConfig, and passes the value to setSaveEnabled;
     * Locale.ROOT keeps the number format independent of the device locale.
     */
    private void onNewSessionRequired(Boolean newSession){
        if(newSession != null){
            FiscalYearEntity fiscalYear = userViewModel.getSelectedFiscalYear().getValue();
            if(fiscalYear != null) {
                String url = String.format(Locale.ROOT, "%d/user/otherIncome",
                        fiscalYear.getId());

                AppConfig.getInstance().setUrl(url);
                navigationListener.setSaveEnabled(newSession);

            } else Timber.d("Unable to get session, missing current year!!");
        } else {
            Timber.d("No new session required!");
        }
    }

    private void onLockClicked(View view){
        navigationListener.openLockScreen(userViewModel.getFiscalYearEntryCount(userViewModel.getUser().getValue()));
    }

    /**
     * Disables the save item and shows the overlay while the fiscal year is flagged; the lock
     * button opens the lock screen.
     */
    private void updateLockState(UserEntity entity){
        if(saveMenuItem != null) {
            saveMenuItem.setEnabled(!userViewModel.isFiscalYearFlagged(userViewModel.getUser().getValue()));
        }
        binding.lockedOverlay.setOverlayVisibility(userViewModel.isFiscalYearFlagged(entity));
        binding.lockedOverlay.setLockButtonClickListener(this::onLockClicked);
    }

    /**
     * True starts a request just as the button does; false shows an authentication error built
     * from a string resource and resets the search state; null does nothing.
     */
    private void onSessionValidated(Boolean result){
        if(result != null) {
            if(result){
                Timber.d("Valid session, load other income!");
                showLoadingState();

                loadPending = true;
                userViewModel.requestTaxIndication();
            } else {
                Timber.d("Invalid session!");

                ErrorDataList error =
                        ErrorHandler.fromException(new Exception(getString(R.string.error_auth_0200_text)));

                navigationListener.showError(null, error);
                userViewModel.resetSearchState();
            }
        }
    }

    /**
     * Runs on every emission, null included, and always ends the loading state first. A non-null
     * flag shows the loaded snackbar only if loading was active, and makes save visible. A false
     * flag shows the dialog for the selected year only while loadPending is set, and clears it.
     */
    private void onIncomeLoaded(Boolean flag){
        boolean hideSnack = updateRefreshButton();

        if(flag != null){

            if(hideSnack) {
                DialogUtils.showSnackbar(getActivity(), getString(R.string.other_income_loaded));
            }

            if(saveMenuItem != null) {
                saveMenuItem.setVisible(true);
            }

            if(!flag && loadPending) {
                loadPending = false;

                if (userViewModel.getSelectedFiscalYear().getValue() != null) {
                    new androidx.appcompat.app.AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                            .setTitle(R.string.label_tip_title_partner_salary)
                            .setMessage(getString(R.string.dialog_other_income_fon,
                                    userViewModel.getSelectedFiscalYear().getValue().getYear()))
                            .setPositiveButton(R.string.btn_ok, (dialog, which) -> dialog.cancel())
                            .show();
                }
            }
        }
    }

    /**
     * Only results that carry error data are handled: loading ends, the error is shown with its
     * HTTP status, and the search state is reset.
     */
    private void onAuthResultReceived(ParticipantTaxIndicationResponse result) {
        if(result != null && result.getErrorData() != null) {
            updateRefreshButton();
            navigationListener.showError(result.getHttpStatus(), result.getErrorData());
            userViewModel.resetSearchState();
        }
    }

    /**
     * The URI itself is not used; its arrival only ends the loading state.
     */
    private void onUriReceived(Uri uri){
        updateRefreshButton();
    }

    /**
     * Sets the switch label and a warning status text for the year; updateOtherIncomeStatus later
     * replaces the icon and the text once a result exists.
     */
    private void showIncomeDetails(FiscalYearEntity fiscalYearEntity) {
        if(fiscalYearEntity != null){
            binding.switchToggle.setText(getString(R.string.label_switch_other_income,
                    fiscalYearEntity.getYear()));

            binding.statusText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_warning_24dp, 0, 0, 0);

            binding.statusText.setText(getString(R.string.label_other_income_fon,
                    fiscalYearEntity.getYear()));
        }
    }

    /**
     * Any change of the switch, including a setChecked while this listener is attached, shows save
     * and records the value; turning it on hides the content and shows a hint dialog.
     */
    private void onOtherIncomeToggled(CompoundButton compoundButton, boolean value){
        if(saveMenuItem != null){
            saveMenuItem.setVisible(true);
        }

        userViewModel.setHasSpouse(value);

        RelativeLayout layout = binding.contentLayout;

        if(value) {
            layout.setVisibility(View.GONE);
            showOtherIncomeDialog();
        } else {
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skipped when no fiscal year is selected; the OK button only closes the dialog.
     */
    private void showOtherIncomeDialog(){
        FiscalYearEntity fiscalYearEntity = userViewModel.getSelectedFiscalYear().getValue();

        if(fiscalYearEntity != null){
            new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                    .setTitle(R.string.label_other_income_fon_e1_title)
                    .setMessage(getString(R.string.label_other_income_fon_e1_hint,
                            fiscalYearEntity.getYear()))
                    .setPositiveButton(R.string.btn_ok, null)
                    .show();
        }
    }

    /**
     * updateRefreshButton undoes both changes.
     */
    private void showLoadingState(){
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.saveButton.setText("");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof UserNavigationListener) {
            navigationListener = (UserNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement UserNavigationListener");
        }
    }
}
