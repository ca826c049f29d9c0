/*
 * Connects Google sign-in state, a DriveBackup uploader and a DriveBackupManager for remote
 * backups to LiveData that the UI observes. The constructor registers itself as listener and
 * callback on both collaborators, copies the device name and a preference flag into DriveBackup,
 * then starts a sign-in at once. A successful sign-in hands the account's Drive client to both
 * collaborators before resuming backup work; a failed one marks the service SIGNED_OUT, cancels
 * the scheduled job and clears the last-backup info. The busy flag lets only one upload, download
 * or import start at a time, and the collaborators' completion callbacks clear it.
 */
package at.gv.bmf.bmf2go.backup.gdrive;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import at.gv.bmf.bmf2go.AppExecutors;
import at.gv.bmf.bmf2go.backup.BackupService;
import at.gv.bmf.bmf2go.cipher.RecoveryKeyService;
import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.preference.PreferenceStore2;
import at.gv.bmf.bmf2go.tools.callback.ResultCallback;
import at.gv.bmf.bmf2go.tools.livedata.SingleLiveEvent;
import at.gv.bmf.bmf2go.tools.network.ConnectivityChecker;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Periodic app and database backup on Google Drive.
 */
public class DriveBackupService implements
        BackupService,
        DriveBackup.DriveBackupListener,
        DriveBackupManager.ImportCallback {

    private final Context context;
    private final PreferenceStore2 settings;
    private final GoogleDriveBackup accountState;
    private final DriveBackupManager remoteBackup;
    private final DriveBackup driveBackup;
    
    /**
     * signInState carries the result of onDownloadFinished, settingChanges that of
     * onImportFinished; backupListData, resetEvents and errorCodes are exposed through getBackups,
     * getStatusEvent and getProgress.
     */
    private final SingleLiveEvent<Boolean> signInState = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> settingChanges = new SingleLiveEvent<>();
    private final SingleLiveEvent<List<BackupMetadata>> backupListData = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> resetEvents = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> errorCodes = new SingleLiveEvent<>();

    /**
     * backupStatus is written with setValue from this class's own methods and with postValue from
     * onStatusChanged; backupErrorMessage holds the signed-in account name.
     */
    private final MutableLiveData<BackupStatus> backupStatus = new MutableLiveData<>();
    private final MutableLiveData<String> backupErrorMessage = new MutableLiveData<>();
    private final MutableLiveData<Long> backupSize = new MutableLiveData<>();
    private final MutableLiveData<Date> lastBackupDate = new MutableLiveData<>();
    private final MutableLiveData<ImportStatus> importStatus = new MutableLiveData<>();

    /**
     * Set only by uploadBackup and never cleared, so the same callback runs on every later
     * onBackupSucceeded.
     */
    private OnSuccessListener<Void> pendingCallback;
    /**
     * Callback for a pending asynchronous operation. Gets notified in case of a backup error.
     */
    private OnFailureListener errorHandler;

    /**
     * Claimed with getAndSet(true) by isReady, importBackup and deleteBackup; cleared by the
     * success, error, import and download callbacks.
     */
    protected final AtomicBoolean busy = new AtomicBoolean(false);

    public DriveBackupService(Context context,
                              PreferenceStore2 settings,
                              GoogleDriveBackup accountState,
                              DriveBackup driveBackup,
                              DriveBackupManager remoteBackup) {

        this.context = context;
        this.settings = settings;
        this.accountState = accountState;

        this.remoteBackup = remoteBackup;
        // Registration happens before anything can start work, so status, list and import events
        // from the collaborators reach this object.
        this.remoteBackup.setCallback(this);
        this.driveBackup = driveBackup;

        this.driveBackup.setListener(this);

        this.driveBackup.setDeviceModel(settings.getBackupDeviceName());
        // The same preference flag is what isUploading returns, so DriveBackup and initialize
        // decide WiFi-only behaviour from one stored value.
        this.driveBackup.setWifiOnly(settings.isSaleIncomeHintHidden());
        // Passing true means a sign-in outcome fires neither resetEvents nor errorCodes; it only
        // runs onSignIn or onSignOut.
        setAutoBackupEnabled(true);
    }

    public static DriveBackupService create(Context context,
                                            AppExecutors executor,
                                            RecoveryKeyService keyService,
                                            BookkeepingDao data,
                                            AttachmentService files,
                                            PreferenceStore2 settings) {

        GoogleDriveBackup accountState = new GoogleDriveBackup(context, executor, settings);
        DriveBackupManager remoteBackup = new DriveBackupManager(executor, keyService, data, files);
        DriveBackup localBackup = new DriveBackup(context, executor, data, files);

        return new DriveBackupService(context, settings, accountState, localBackup, remoteBackup);
    }

    private void onSignIn() {
        // Must run before resumeBackup, which does nothing while DriveBackup has no Drive client.
        refreshSettings();
        backupErrorMessage.setValue(accountState.getAccountName());

        if (!isEnabled()) {
            return;
        }
        // The job is only scheduled when none is scheduled yet, so repeated sign-ins do not
        // replace an existing schedule.
        if (!BackupJob.isScheduled(context)) {
            this.scheduleJob(settings.isSaleIncomeHintHidden());
        }

        driveBackup.resumeBackup();
    }

    private void onSignOut() {
        refreshSettings();
        backupStatus.setValue(BackupStatus.SIGNED_OUT);
        backupErrorMessage.setValue(accountState.getAccountName());
        stopJob();

        // Resets the stored date to the epoch and the size to zero, exactly as when DriveBackup
        // reports no readable last backup.
        onLastBackupReset();
    }

    private void updateBackupDate(Date backupDate) {
        // postValue lets DriveBackup's Task listeners call this from any thread; the date is also
        // persisted in settings.
        lastBackupDate.postValue(backupDate);
        settings.setLastBackupDate(backupDate);
    }

    /**
     * Refreshes the total size of all backup data.
     * @param remoteSize backup size in bytes
     */
    private void updateBackupSize(long remoteSize) {
        backupSize.postValue(remoteSize);
        // The size is also persisted through settings, alongside the LiveData value.
        settings.setInterfaceError(remoteSize);
    }

    private void refreshSettings() {
        // Both collaborators receive whatever Drive manager the account state currently holds, so
        // they always work with the same client.
        this.remoteBackup.setRepository(accountState.getDriveManager());
        this.driveBackup.setDriveClient(accountState.getDriveManager());
    }

    @Override
    public LiveData<BackupStatus> getBackupStatus() {
        return backupStatus;
    }

    @Override
    public void trySilentSignIn(final GoogleDriveBackup.SignInCallback callback) {
        accountState.signIn(new GoogleDriveBackup.SignInCallback() {
            // Unlike signIn, both outcomes only refresh the clients and account name; nothing is
            // scheduled, resumed or reset.
            @Override
            public void onSuccess() {
                refreshSettings();
                backupErrorMessage.setValue(accountState.getAccountName());
                callback.onSuccess();
            }

            @Override
            public void onError(Integer errorCode) {
                refreshSettings();
                backupErrorMessage.setValue(accountState.getAccountName());
                callback.onError(errorCode);
            }
        });
    }

    @Override
    public boolean isBackupNecessary() {
        return isOutdated(settings.getLastBackupTime());
    }

    @Override
    public LiveData<Boolean> getSignedIn() {
        return signInState;
    }

    @Override
    public void onStatusChanged(BackupStatus newStatus) {
        backupStatus.postValue(newStatus);
    }

    @Override
    public void onBackupSucceeded() {
        // busy is released before the callback runs, so the callback may immediately start another
        // operation.
        busy.set(false);
        if (pendingCallback != null) {
            pendingCallback.onSuccess(null);
        }
    }

    @Override
    public void onLastBackupReset() {
        // The epoch date makes isOutdated return true whenever backup is enabled and the interval
        // is daily, weekly or monthly.
        updateBackupDate(new Date(0));
        updateBackupSize(0L);
    }

    @Override
    public void onLastBackupInfo(Date backupDate, long remoteSize) {
        updateBackupDate(backupDate);
        updateBackupSize(remoteSize);

        // While a run holds busy or the status is UPLOADING, the incoming info only updates date
        // and size and leaves the displayed status alone.
        if (busy.get()) {
            return;
        }

        BackupStatus existing = backupStatus.getValue();
        if (existing == BackupStatus.UPLOADING) {
            return;
        }

        if (!isOutdated(backupDate)) {
            backupStatus.setValue(BackupStatus.UP_TO_DATE);
        } else {
            backupStatus.setValue(BackupStatus.OUTDATED);
        }
    }

    @Override
    public void onBackupError(Exception e) {
        busy.set(false);
        if (errorHandler != null) {
            errorHandler.onFailure(e);
        }
    }

    @Override
    public void onStatusChanged(ImportStatus status) {
        importStatus.postValue(status);
    }

    @Override
    public void onBackupsListed(List<BackupMetadata> backups) {
        backupListData.postValue(backups);
    }

    @Override
    public void onImportFinished(boolean success) {
        busy.set(false);
        settingChanges.postValue(success);
    }

    @Override
    public void onDownloadFinished(boolean success) {
        busy.set(false);
        signInState.postValue(success);
    }

    public void stopJob() {
        BackupJob.cancelJob(context);
    }

    private boolean isOutdated(Date backupDate) {
        // Subtracts one interval from now; for example with WEEKLY and now on the 15th the cutoff
        // is the 8th, so a backup from the 7th is outdated and one from the 9th is not.
        Calendar cal = Calendar.getInstance();
        switch (getInterval()) {
            case DAILY:
                cal.add(Calendar.DAY_OF_YEAR, -1);
                break;
            case WEEKLY:
                cal.add(Calendar.WEEK_OF_YEAR, -1);
                break;
            case MONTHLY:
                cal.add(Calendar.MONTH, -1);
                break;
            // Any other interval never counts as outdated, whether or not backup is enabled.
            default:
                return false;
        }
        // When isEnabled is false, no backup date is ever outdated.
        return isEnabled() && backupDate.before(cal.getTime());
    }

    public void scheduleJob(boolean wifiOnly) {
        BackupJob.scheduleJob(context, wifiOnly);
    }

    @Override
    public boolean isEnabled() {
        return this.settings.isDataLoaded();
    }

    @Override
    public Interval getInterval() {
        return this.settings.getBackupInterval();
    }

    @Override
    public LiveData<Date> getLastBackupDate() {
        return lastBackupDate;
    }

    @Override
    public void setWifiOnly(boolean enabled) {
        // The value is stored through setBackupEnabled; true schedules the job with the
        // isUploading flag and false cancels it.
        settings.setBackupEnabled(enabled);
        if (enabled) {
            scheduleJob(isUploading());
        } else {
            stopJob();
        }
    }

    @Override
    public void setInterval(Interval interval) {
        this.settings.setBackupInterval(interval);
    }

    @Override
    public void signIn(final ResultCallback<Boolean, Void> callback) {
        accountState.signIn(new GoogleDriveBackup.SignInCallback() {
            @Override
            public void onSuccess() {
                DriveBackupService.this.onSignIn();
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onError(Integer errorCode) {
                DriveBackupService.this.onSignOut();
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // getAndSet claims busy atomically; if beginBackup refuses because the network status is
        // not UPLOADING, the claim is released at once, otherwise the listener callbacks release
        // it.
        if (!busy.getAndSet(true)) {
            if (driveBackup.beginBackup()) {
                return true;
            }
            busy.set(false);
        }
        return false;
    }

    @Override
    public LiveData<ImportStatus> getImportStatus() {
        return importStatus;
    }

    @Override
    public boolean importBackup(BackupMetadata selected) {
        // Same claim-and-release pattern as isReady, with downloadBackup deciding whether the
        // operation started.
        if (busy.getAndSet(true)) {
            return false;
        }

        if (remoteBackup.downloadBackup(selected)) {
            return true;
        }
        busy.set(false);
        return false;
    }

    @Override
    public boolean deleteBackup(String backup) {
        // This method never releases busy itself, even when the call it makes fails; only the
        // collaborator callbacks clear it.
        if (busy.getAndSet(true)) {
            return false;
        }

        remoteBackup.importBackup(backup);
        return true;
    }

    @Override
    public LiveData<List<BackupMetadata>> getBackups() {
        return backupListData;
    }

    @Override
    public LiveData<Integer> getProgress() {
        return errorCodes;
    }

    @Override
    public LiveData<Boolean> getWorking() {
        return settingChanges;
    }

    @Override
    public LiveData<Long> getBytesTransferred() {
        return backupSize;
    }

    @Override
    public LiveData<Void> getStatusEvent() {
        return resetEvents;
    }

    @Override
    public boolean isUploading() {
        return settings.isSaleIncomeHintHidden();
    }

    @Override
    public void setAutoBackupEnabled(final boolean autoBackup) {
        accountState.signIn(new GoogleDriveBackup.SignInCallback() {
            @Override
            public void onSuccess() {
                DriveBackupService.this.onSignIn();
                // With autoBackup false, success fires a resetEvents event and failure posts the
                // error code to errorCodes.
                if (!autoBackup) {
                    resetEvents.call();
                }
            }

            @Override
            public void onError(Integer errorCode) {
                DriveBackupService.this.onSignOut();
                if (!autoBackup) {
                    errorCodes.setValue(errorCode);
                }
            }
        });
    }

    @Override
    public void uploadBackup(OnSuccessListener<Void> callback, OnFailureListener onFailure) {
        // Only stores the callbacks; the next onBackupSucceeded or onBackupError invokes them.
        this.errorHandler = onFailure;
        this.pendingCallback = callback;
    }

    @Override
    public void backupNow() {
        // Signs out, then stores false through setWifiOnly, which also cancels the job, before
        // onSignOut publishes SIGNED_OUT.
        accountState.signOut();
        setWifiOnly(false);

        onSignOut();
    }

    @Override
    public boolean isSignedIn() {
        return accountState.isSignedIn();
    }

    @Override
    public LiveData<String> getAccountName() {
        return backupErrorMessage;
    }

    @Override
    public boolean isWorking() {
        return busy.get();
    }

    @Override
    public boolean isBackupEnabled() {
        // The boolean only reports what listBackups returns; the listed backups arrive later
        // through onBackupsListed.
        return this.remoteBackup.listBackups();
    }

    @Override
    public void initialize(Context context) {
        ConnectivityChecker network = new ConnectivityChecker(context);

        BackupStatus status;
        // Same decision table as DriveBackup.updateStatus, but when upload is allowed it resumes
        // backup work instead of publishing a status; for example connected, flag set and metered
        // network gives WAITING_FOR_WIFI.
        if (network.isConnected()) {

            if (!isUploading() || network.isUnmetered()) {  
                driveBackup.resumeBackup();
                return;
            }

            status = BackupStatus.WAITING_FOR_WIFI;
        } else if (!isUploading()) {
            status = BackupStatus.WAITING_FOR_NETWORK;
        } else {
            status = BackupStatus.WAITING_FOR_WIFI;
        }

        this.onStatusChanged(status);
    }

}
