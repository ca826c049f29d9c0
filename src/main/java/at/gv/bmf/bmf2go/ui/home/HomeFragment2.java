/*
 * Home screen fragment that mirrors a view model obtained from the host activity. onCreate fetches
 * that view model and builds a ConnectivityChecker, onCreateView inflates the binding and hands it
 * the view model and the actions object, and onActivityCreated subscribes observers tied to the
 * view lifecycle. Several observers funnel into updateUi, which picks one of three visibility sets
 * (empty, error or result) from the view model's readiness, group state and connectivity. Button
 * actions launch the expense, camera and forecast screens. Permission and result handling use
 * request codes 1, 2 and 3, and a returned group id is pushed back into the view model, which also
 * stores the timestamp that throttles error dialogs.
 */
package at.gv.bmf.bmf2go.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.HomePrivateBinding;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.tools.network.ConnectivityChecker;
import at.gv.bmf.bmf2go.tools.network.NetworkState;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.ui.camera.CameraActivity;
import at.gv.bmf.bmf2go.ui.forecast.ForecastActivity;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseActivity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Created through newInstance; binding is assigned in onCreateView, so every method that touches
 * it must run after that point.
 */
public class HomeFragment2 extends ShareFragment {

    /**
     * Public copy of the simple class name, equal in value to TAG.
     */
    public static final String CLASS_NAME = HomeFragment2.class.getSimpleName();

    private static final String TAG = HomeFragment2.class.getSimpleName();

    /**
     * Assigned in onCreate from HomeActivity.obtainViewModel, so the fragment reads and writes
     * state held by the host activity's view model, including the last error-dialog time.
     */
    private HomeViewModel viewModel;

    /**
     * Queried by isOnlineAvailable for connection and unmetered status each time updateUi reaches
     * its ready branch.
     */
    private ConnectivityChecker connectivity;

    /**
     * Null until onCreateView; every view update goes through it.
     */
    private HomePrivateBinding binding;

    /**
     * Handles the button actions of the layout
     */
    public interface HomeActions {

        /**
         * Clears the view model's group selection.
         */
        void onReload();

        /**
         * Open the camera
         */
        void onCameraRequest();

        /**
         * Add a new expense manually
         */
        void onAddExpense();

        /**
         * Add a new expense to the selected group
         */
        void onAddExpenseToGroup();
    }

    // handle the user interactions from the ui
    private HomeActions actions = new HomeActions() {
        @Override
        public void onReload() {
            viewModel.clearGroupSelection();
        }

        @Override
        public void onCameraRequest() {
            // The camera only opens once permission is held; requestCameraPermission decides
            // between opening it and asking.
            requestCameraPermission();
        }

        @Override
        public void onAddExpense() {
            Intent intentExpense = new Intent(getActivity(), ExpenseActivity.class);
            startActivity(intentExpense);
        }

        @Override
        public void onAddExpenseToGroup() {
            Intent intentExpense = new Intent(getActivity(), ExpenseActivity.class);
            // The group id travels under the key extraAttachmentGroupId, the same key
            // onActivityResult reads back from the camera; the cast selects putExtra's
            // Serializable overload.
            intentExpense.putExtra("extraAttachmentGroupId", (Serializable) viewModel.getGroupIdLive().getValue());
            startActivity(intentExpense);
            // Selection is cleared right after launching, so the next expense starts without a
            // group unless one is selected again.
            viewModel.clearGroupSelection();
        }
    };

    /**
     * Acts only on attachments in the PRIVATE or BOTH inbox: when a positive group id is selected
     * and the attachment was not imported, the file type is set to JPEG, which
     * showCompressionToast later reads. Example: group id 5 and not imported gives JPEG; group id
     * 0 or null leaves the file type unchanged.
     */
    private void handleAttachment(AttachmentEntity attachmentEntity) {
        if ((attachmentEntity != null) && (attachmentEntity.getInbox().equals(AttachmentEntity.Inbox.PRIVATE) || attachmentEntity.getInbox().equals(AttachmentEntity.Inbox.BOTH))) {

            if ((viewModel.getGroupIdLive().getValue() != null) && (viewModel.getGroupIdLive().getValue() > 0) && !attachmentEntity.isImported()) {
                viewModel.setFileType(AttachmentEntity.FileType.JPEG);
            }
        }
    }

    /**
     * Updates the ui when the network state changes
     *
     * @param networkState - the current network state
     */
    private void onNetworkResult(NetworkState networkState) {
        // The state argument is ignored; updateUi re-reads connectivity directly.
        updateUi();
    }

    /**
     * Shows a toast while attachments are being compressed
     *
     * @param isCompressing - boolean for the compression state
     */
    private void showCompressionToast(Boolean isCompressing) {
        // Only a true value shows a toast; the message follows the file type last set, and
        // anything other than JPEG gets the PDF text.
        if (isCompressing != null && isCompressing) {
            if (AttachmentEntity.FileType.JPEG.equals(viewModel.getFileType())) {
                Toast.makeText(getActivity(), R.string.toast_compressing_pictures, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), R.string.toast_compressing_pdfs, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Logs only; the inbox groups are not rendered here.
     */
    private void onAttachmentsLoaded(List<?> inboxGroups) {
        Timber.i(HomeFragment2.class.getSimpleName());
    }

    private void onPendingAttachmentsLoaded(List<?> inboxItems) {
        Timber.i(HomeFragment2.class.getSimpleName());
    }

    private void onSummaryLoaded(UserEntity userEntity) {
        Timber.i(HomeFragment2.class.getSimpleName());
    }

    /**
     * Renders the private count as the forecast: null becomes 0, colors are reset to black (which
     * also hides the footer), the value is formatted with a superscript currency, and then the
     * year label and overall layout are refreshed.
     */
    private void showForecast(Integer value) {
        if (value == null) {
            value = 0;
        }

        Timber.tag(TAG).i("setForecast: %s", value);

        resetForecastColors();

        CharSequence text = FormatUtils.formatCurrencySuperscript(value);
        binding.forecastValue.setText(text);

        showYearLabel(value);

        updateUi();
    }

    /**
     * Null values are skipped, so the income views keep their last state instead of being hidden
     * by showAmount.
     */
    private void onPrivateAmountChanged(Integer value) {
        if (value != null) {
            showAmount(value);
        }
    }

    /**
     * Forces the host activity's options menu to be recreated whenever the combined total changes.
     */
    private void onEntriesChanged(Integer value) {
        Timber.d(HomeFragment2.class.getSimpleName());
        requireActivity().invalidateOptionsMenu();
    }

    private void onAttachmentListChanged(List<?> value) {
        Timber.d(HomeFragment2.class.getSimpleName());
    }

    /**
     * Both confirming and dismissing the outdated-year dialog finish the host activity.
     */
    private void onDialogConfirmed(DialogInterface dialog, int which) {
        requireActivity().finish();
    }

    private void onDialogDismissed(DialogInterface dialog) {
        requireActivity().finish();
    }

    /**
     * A 401 code selects the security message and any other non-null code selects the common one.
     * showErrorDialog may suppress the dialog, but the colors and the error layout are applied
     * every time.
     */
    private void onErrorCode(Integer value) {
        if (value != null) {
            showErrorDialog(getString(value == 401 ? R.string.dialog_interface_error_security : R.string.dialog_interface_error_common));
            resetForecastColors();
            showErrorState();
        }
    }

    /**
     * Acts only when no group is active, which matches updateUi removing this listener in that
     * case. It opens the forecast, then refreshes the year label from the private count and the
     * amount from the business count.
     */
    private void onForecastClick(View v) {
        if (!viewModel.hasActiveGroup()) {
            openForecast();
            showYearLabel(viewModel.getPrivateCount().getValue());
            showAmount(viewModel.getBusinessCount().getValue());
        }
    }

    private void onInfoClick(View v) {
        openForecast();
    }

    /**
     * Supplies an empty argument bundle; the fragment reads no arguments.
     */
    public static HomeFragment2 newInstance() {
        HomeFragment2 fragment = new HomeFragment2();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Black text is the normal style; hiding the footer undoes what applyOnlineStyle shows.
     */
    private void resetForecastColors() {
        binding.footerText.setVisibility(View.GONE);
        binding.forecastValue.setTextColor(getResources().getColor(R.color.earBlack, null));
        binding.incomeValue.setTextColor(getResources().getColor(R.color.earBlack, null));
    }

    /**
     * The footer with the last forecast date appears only when a date exists; the amounts always
     * turn translucent white.
     */
    private void applyOnlineStyle() {
        if (viewModel.getLastDate().getValue() != null) {
            binding.footerText.setText(getResources().getString(R.string.forecast_online_last_forecast, viewModel.getLastDate().getValue()));
            binding.footerText.setVisibility(View.VISIBLE);
        }

        binding.forecastValue.setTextColor(getResources().getColor(R.color.earWhiteTransparency, null));
        binding.incomeValue.setTextColor(getResources().getColor(R.color.earWhiteTransparency, null));
    }

    /**
     * Must run after the view exists, because observers bind to getViewLifecycleOwner and several
     * handlers touch binding.
     */
    private void observeViewModel() {
        viewModel.getAttachment().observe(getViewLifecycleOwner(), attachmentEntity -> handleAttachment(attachmentEntity));
        viewModel.getNetworkState().observe(getViewLifecycleOwner(), networkState -> onNetworkResult(networkState));
        viewModel.getImportLoading().observe(getViewLifecycleOwner(), isCompressing -> showCompressionToast(isCompressing));

        viewModel.getInboxGroups().observe(getViewLifecycleOwner(), inboxGroups -> onAttachmentsLoaded(inboxGroups));
        viewModel.getInboxItems().observe(getViewLifecycleOwner(), inboxItems -> onPendingAttachmentsLoaded(inboxItems));
        viewModel.getInboxState().observe(getViewLifecycleOwner(), userEntity -> onSummaryLoaded(userEntity));
        viewModel.getPrivateCount().observe(getViewLifecycleOwner(), value -> showForecast(value));
        viewModel.getBusinessCount().observe(getViewLifecycleOwner(), value -> onPrivateAmountChanged(value));
        viewModel.getBusinessFlag().observe(getViewLifecycleOwner(), aBoolean -> onPrivateStatusChanged(aBoolean));
        // The group count is only logged, with null shown as 0.
        viewModel.getGroupCount().observe(getViewLifecycleOwner(), value -> {
            if (value == null) {
                value = 0;
            }

            Timber.tag(TAG).i("setPrivateExpenses: %s", value);

        });
        viewModel.getGroup().observe(getViewLifecycleOwner(), value -> showYear(value));
        viewModel.getCurrentGroup().observe(getViewLifecycleOwner(), value -> onCurrentYearLoaded(value));
        viewModel.getLastDate().observe(getViewLifecycleOwner(), date -> showOfflineLastForecast(date));
        viewModel.getStatusFlag().observe(getViewLifecycleOwner(), aBoolean -> onOnlineStatusChanged(aBoolean));
        viewModel.getPendingCount().observe(getViewLifecycleOwner(), value -> onPrivateCountChanged(value));

        // Error codes are observed through getStatusCounts.
        observeErrors();

        viewModel.getPrivateFlag().observe(getViewLifecycleOwner(), aBoolean -> onOfflineChanged(aBoolean));
        viewModel.getCombinedCount().observe(getViewLifecycleOwner(), value -> onIncompleteEntriesChanged(value));

        viewModel.getCombinedTotal().observe(getViewLifecycleOwner(), value -> onEntriesChanged(value));
        // getInboxItems is observed a second time here, so both onPendingAttachmentsLoaded and
        // onAttachmentListChanged receive every emission.
        viewModel.getInboxItems().observe(getViewLifecycleOwner(), value -> onAttachmentListChanged(value));
    }

    private void observeErrors() {
        viewModel.getStatusCounts().observe(getViewLifecycleOwner(), value -> onErrorCode(value));
    }

    // the error dialog is shown at most once every 10 minutes
    private boolean isForecastStale() {
        // The view model's account id holds the elapsedRealtime of the last dialog, written by
        // showErrorDialog. Example: last dialog at 1,000,000 ms and now 1,500,000 ms gives
        // 500,000, so no dialog; at 1,600,000 ms the difference is exactly 600,000 and the dialog
        // shows. elapsedRealtime counts since boot, so wall-clock changes do not affect the
        // throttle.
        return SystemClock.elapsedRealtime() - viewModel.getAccountId() >= 600000L;
    }

    /**
     * Of these views, only the action button stays visible.
     */
    private void showEmptyState() {
        binding.balanceTitle.setVisibility(View.GONE);
        binding.balanceValue.setVisibility(View.GONE);
        binding.incomeValue.setVisibility(View.GONE);
        binding.footerText.setVisibility(View.GONE);
        binding.incomeLabel.setVisibility(View.GONE);
        binding.forecastValue.setVisibility(View.GONE);
        binding.actionButton.setVisibility(View.VISIBLE);
    }

    private boolean isOnlineAvailable() {
        // Online means connected and, when the view model is locked, also on an unmetered network.
        // Example: locked on mobile data gives offline; unlocked on mobile data gives online.
        boolean isOnline = connectivity.isConnected() && (!viewModel.isLocked() || connectivity.isUnmetered());
        return isOnline;
    }

    /**
     * Keeps the title and the income label, and hides the amounts and the action button.
     */
    private void showErrorState() {
        binding.balanceTitle.setVisibility(View.VISIBLE);
        binding.balanceValue.setVisibility(View.GONE);
        binding.incomeValue.setVisibility(View.GONE);
        binding.footerText.setVisibility(View.GONE);
        binding.incomeLabel.setVisibility(View.VISIBLE);
        binding.forecastValue.setVisibility(View.GONE);
        binding.actionButton.setVisibility(View.GONE);
    }

    /**
     * The footer is hidden here; applyOnlineStyle may show it again.
     */
    private void showResultState() {
        binding.balanceTitle.setVisibility(View.VISIBLE);
        binding.balanceValue.setVisibility(View.VISIBLE);
        binding.incomeValue.setVisibility(View.VISIBLE);
        binding.footerText.setVisibility(View.GONE);
        binding.incomeLabel.setVisibility(View.GONE);
        binding.forecastValue.setVisibility(View.VISIBLE);
        binding.actionButton.setVisibility(View.GONE);
    }

    private void onPrivateStatusChanged(Boolean status) {
        Timber.i(HomeFragment2.class.getSimpleName());
    }

    /**
     * Sets only the footer text, not its visibility, which other methods control.
     */
    private void showOfflineLastForecast(Date date) {
        if (date != null) {
            binding.footerText.setText(getResources().getString(R.string.forecast_offline_last_forecast, date));
        } else {
            binding.footerText.setText(R.string.forecast_offline_last_forecast_empty);
        }
    }

    /**
     * Not ready gives the empty state, with the action button dimmed to 0.3 and inert while a
     * group is active, and otherwise fully opaque and opening the forecast. Ready and online gives
     * the result state plus the income amount; ready and offline gives the error state. The
     * content click listener is attached only in the ready branch.
     */
    private void updateUi() {
        boolean isReady = viewModel.isReady();

        if (!isReady) {
            showEmptyState();

            if (viewModel.hasActiveGroup()) {
                binding.actionButton.setAlpha(0.3f);
                binding.actionButton.setOnClickListener(null);
            } else {
                binding.actionButton.setAlpha(1f);
                binding.actionButton.setOnClickListener(v -> onForecastClick(v));
            }
        } else {
            binding.contentLayout.setOnClickListener(v -> onInfoClick(v));

            boolean isOnline = isOnlineAvailable();
            if (isOnline) {
                showResultState();

                // Re-applies the business amount because showResultState made the income views
                // visible unconditionally, and showAmount hides them again for a zero or missing
                // value.
                showAmount(viewModel.getBusinessCount().getValue());
            } else {
                showErrorState();
            }
        }
    }

    /**
     * Shows at most one dialog per throttle window and records its time in the view model;
     * messages arriving inside the window are dropped, not queued.
     */
    private void showErrorDialog(String message) {
        if (isForecastStale()) {
            new AlertDialog.Builder(getContext(), R.style.AppTheme_Dialog)
                .setMessage(message)
                .setPositiveButton(R.string.btn_ok, null)
                .show();

            viewModel.setAccountId(SystemClock.elapsedRealtime());
        }
    }

    /**
     * A null year asks the view model to report it instead of changing the label.
     */
    private void showYear(FiscalYearEntity year) {
        if (year != null) {
            binding.statusText.setText(String.format(Locale.getDefault(), "%d", year.getYear()));
            updateUi();
        } else {
            viewModel.reportYear();
        }
    }

    private void openCamera() {
        Intent intentCamera = new Intent(getActivity(), CameraActivity.class);
        Timber.tag(TAG).i("Call CameraActivity");
        // onActivityResult matches request code 2 to read the chosen group id.
        startActivityForResult(intentCamera, 2);
    }

    private void requestCameraPermission() {
        // Nothing happens when getActivity() returns null. Otherwise the camera opens directly if permission
        // is granted, or permission is requested with code 1, which onRequestPermissionsResult handles.
        if (getActivity() != null) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[]{Manifest.permission.CAMERA};
                requestPermissions(permissions, 1);
            } else {
                openCamera();
            }
        }
    }

    /**
     * Only logs whether the current year arrived.
     */
    private void onCurrentYearLoaded(FiscalYearEntity year) {
        Timber.i(HomeFragment2.class.getSimpleName());
        if (year != null) {
            Timber.d("Network current year is not null!");
        } else {
            Timber.w("Network current year is null!");
        }
    }

    private void openForecast() {
        startActivity(new Intent(getContext(), ForecastActivity.class));
    }

    /**
     * The income views appear only for a positive value while the view model is ready. Example:
     * 1500 while ready is shown formatted; 0, a negative value or null hides the title, the
     * balance and the income value.
     */
    private void showAmount(Integer value) {
        if ((value != null) && (value > 0) && viewModel.isReady()) {
            binding.balanceTitle.setVisibility(View.VISIBLE);
            binding.balanceValue.setVisibility(View.VISIBLE);
            binding.incomeValue.setVisibility(View.VISIBLE);

            CharSequence text = FormatUtils.formatCurrencySuperscript(value);
            binding.incomeValue.setText(text);
        } else {
            binding.balanceTitle.setVisibility(View.GONE);
            binding.incomeValue.setVisibility(View.GONE);
            binding.balanceValue.setVisibility(View.GONE);
        }
    }

    private void onOnlineStatusChanged(Boolean status) {
        updateUi();
    }

    /**
     * A negative value while ready shows the expense label instead of the value. statusText is
     * always overwritten with the current calendar year, which replaces any fiscal year set by
     * showYear.
     */
    private void showYearLabel(Integer value) {
        if ((value != null) && (value < 0) && viewModel.isReady()) {
            binding.expenseLabel.setVisibility(View.VISIBLE);
            binding.expenseValue.setVisibility(View.GONE);
        } else {
            binding.expenseValue.setVisibility(View.VISIBLE);
            binding.expenseLabel.setVisibility(View.GONE);
        }

        binding.statusText.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
    }

    private void onPrivateCountChanged(Integer value) {
        Timber.i(HomeFragment2.class.getSimpleName());
    }

    private void onOfflineChanged(Boolean status) {
        // Null counts as false; only true applies the online style, and false leaves the current
        // style in place.
        boolean isOnline = (status != null) && status;
        if (isOnline) {
            applyOnlineStyle();
        }
    }

    private void onIncompleteEntriesChanged(Integer value) {
        Timber.d("reload options menu - incomplete private entries");
        requireActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity and requireContext throw if the fragment is not attached.
        viewModel = HomeActivity.obtainViewModel(requireActivity());
        connectivity = new ConnectivityChecker(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = HomePrivateBinding.inflate(inflater, container, false);
        binding.setAccountViewModel(viewModel);
        binding.setSummaryViewModel(actions);
        // Runs before any observers exist, using whatever the view model already holds.
        updateUi();
        return binding.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Timber.tag(TAG).d("requestPermissionsResult: " + requestCode + ": " + permissions.length + ": " + grantResults.length);

        switch (requestCode) {

            case 1: {
                // An empty result array, as delivered when the request is cancelled, counts as
                // denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    Timber.tag(TAG).w("Camera permission denied");
                    Toast.makeText(getActivity(), R.string.toast_camera_permission_denied, Toast.LENGTH_SHORT).show();
                }
                break;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int year = Integer.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // the app closes if the device year is before the supported year
        if (year < AppConstants.YEAR_2020.intValue()) {
            new AlertDialog.Builder(getContext(), R.style.AppTheme_Dialog)
                .setTitle(R.string.year_before_2019_title)
                .setMessage(R.string.year_before_2019_text)
                .setPositiveButton(R.string.btn_ok, (dialog1, which) -> onDialogConfirmed(dialog1, which))
                .setOnDismissListener(dialog1 -> onDialogDismissed(dialog1))
                .show();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observers start here, after onCreateView has set binding.
        observeViewModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 2 with RESULT_OK selects the returned group id, which defaults to 0 when absent.
        // Request 3 with result code 2 resets the selection to 0, and other request codes go to
        // the superclass.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                long group_id = data.getLongExtra("extraAttachmentGroupId", 0L);
                viewModel.selectGroup(group_id);
            }
        } else if (requestCode == 3) {
            if (resultCode == 2) {
                viewModel.selectGroup(0L);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
