/*
 * Holds backup and export state for the backup screens and forwards settings to BackupService.
 * Most LiveData fields come straight from the service in the constructor, while the sign-in state
 * and the interval are local copies seeded from it. An export runs in two stages. First,
 * startExport merges the preference and database snapshots into one BackupExportHolder and, once
 * both are present, posts it to exportHolderData. Then a switchMap calls exportBackup with the
 * stored password and exposes the resulting file through getBackupFile. Sign-in results come back
 * through SignInResultCallback into handleSignInResult.
 */
package at.gv.bmf.bmf2go.ui.backup;

import android.content.Context;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.backup.BackupService;
import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.data.local.model.DatabaseExportHolder;
import at.gv.bmf.bmf2go.preference.PreferenceExportHolder;
import at.gv.bmf.bmf2go.preference.PreferenceStore2;
import at.gv.bmf.bmf2go.tools.callback.ResultCallback;

import timber.log.Timber;

import java.io.File;
import java.util.Date;

public class BackupViewModel extends ViewModel {
    /**
     * Export target chosen by the caller. In this code it is stored as given and read back only
     * through getExportMode.
     */
    public enum ExportMode {
        Share,
        Download
    }

    private final PreferenceStore2 preferenceExportSource;
    private final BookkeepingDao databaseExportSource;
    private final AttachmentService backupRepository;
    private final LiveData<Date> lastBackupDate;
    private final LiveData<Long> backupSizeData;
    private final LiveData<String> messageData;
    private final LiveData<Integer> progressData;
    private final LiveData<Void> completionEvent;
    private final LiveData<BackupService.BackupStatus> backupStatusData;
    /**
     * Read when the export file is built, so it must be set before startExport. Null means no
     * encryption.
     */
    private String exportPassword;
    private boolean privatePage = false;
    private ExportMode exportMode;
    private final MutableLiveData<Boolean> signedInStatus = new MutableLiveData<>();
    private final MutableLiveData<Boolean> signInResult = new MutableLiveData<>();
    private final MutableLiveData<BackupService.Interval> backupIntervalData = new MutableLiveData<>();
    /**
     * Turned on by startExport.
     */
    private ObservableField<Boolean> loadingStatus = new ObservableField<>();
    private LiveData<File> backupFileData;

    private BackupService backupService;
    /**
     * Receives each complete holder. backupFileData switches to a new export whenever it changes.
     */
    private MediatorLiveData<BackupExportHolder> exportHolderData = new MediatorLiveData<>();

    public BackupViewModel(
            BackupService backupService,
            BookkeepingDao databaseExportSource,
            AttachmentService backupRepository,
            PreferenceStore2 exportPreferenceSource
    ) {
        this.backupService = backupService;
        this.databaseExportSource = databaseExportSource;
        this.preferenceExportSource = exportPreferenceSource;
        this.backupRepository = backupRepository;
        this.completionEvent = backupService.getStatusEvent();
        this.progressData = backupService.getProgress();
        this.backupStatusData = backupService.getBackupStatus();
        this.messageData = backupService.getAccountName();
        this.lastBackupDate = backupService.getLastBackupDate();
        this.backupSizeData = backupService.getBytesTransferred();

        // Local copies seeded from the service at construction. Afterwards they change only
        // through this view model.
        this.signedInStatus.setValue(backupService.isEnabled());
        this.signInResult.setValue(backupService.isUploading());
        this.backupIntervalData.setValue(backupService.getInterval());
        // switchMap drops the previous export source and observes the new one each time a holder
        // arrives. exportPassword is read at that moment, not when startExport was called.
        this.backupFileData = Transformations.switchMap(
                exportHolderData,
                (BackupExportHolder holder) -> createBackupFileData(backupRepository, holder)
        );

        // Starts sign-in right away with no callback, so its result is not handled here.
        requestSignIn(null);
    }

    /**
     * A successful sign-in marks the user signed in. A failure on a private page only turns off
     * automatic backup and leaves signedInStatus unchanged; elsewhere it marks the user signed out
     * and clears the Wi-Fi-only flag that startSignIn set.
     */
    private Void handleSignInResult(boolean isPrivatePage, Boolean signedIn) {
        if (signedIn) {
            signedInStatus.setValue(true);
        } else {
            if (isPrivatePage) {
                backupService.setAutoBackupEnabled(false);
            } else {
                signedInStatus.setValue(false);
                backupService.setWifiOnly(false);
            }
        }
        return null;
    }

    private LiveData createBackupFileData(AttachmentService backupRepository, BackupExportHolder holder) {
        return backupRepository.exportBackup(holder, this.exportPassword);
    }

    private void requestSignIn(ResultCallback<Boolean, Void> resultCallback) {
        backupService.signIn(resultCallback);
    }

    /**
     * Both sources write into the same holder instance and re-emit it, so an observer sees it fill
     * up part by part. The first emission may have only one part set.
     */
    private LiveData<BackupExportHolder> createExportHolderData() {
        BackupExportHolder holder = new BackupExportHolder();
        MediatorLiveData<BackupExportHolder> resultLiveData = new MediatorLiveData<>();
        resultLiveData.addSource(
                preferenceExportSource.observeHolder(), (PreferenceExportHolder preferenceHolder) -> {
                    holder.setPreferenceExportHolder(preferenceHolder);
                    resultLiveData.setValue(holder);
                }
        );
        resultLiveData.addSource(
                databaseExportSource.observeCurrentSelection(), (DatabaseExportHolder selectionHolder) -> {
                    holder.setDatabaseExportHolder(selectionHolder);
                    resultLiveData.setValue(holder);
                }
        );
        return resultLiveData;
    }

    public boolean isPrivatePage() {
        return privatePage;
    }

    public Void onSignInResult(boolean isPrivatePage, Boolean signedIn) {
        return handleSignInResult(isPrivatePage, signedIn);
    }

    public void reconnect(Context context) {
        backupService.initialize(context);
    }

    public void setBackupInterval(BackupService.Interval interval) {
        backupIntervalData.setValue(interval);
        backupService.setInterval(interval);
    }

    public void setExportMode(ExportMode exportMode) {
        this.exportMode = exportMode;
    }

    public void setExportPassword(String exportPassword) {
        this.exportPassword = exportPassword;
    }

    public void setPrivatePage(boolean privatePage) {
        this.privatePage = privatePage;
    }

    /**
     * observeForever is used because a view model has no lifecycle owner. The observer removes
     * itself after posting the first holder that has both parts, so later changes to preferences
     * or data start no second export.
     */
    public void startExport() {
        loadingStatus.set(true);

        LiveData<BackupExportHolder> exportHolderLiveData = createExportHolderData();
        exportHolderLiveData.observeForever(new Observer<BackupExportHolder>() {
            @Override
            public void onChanged(BackupExportHolder holder) {
                if (holder != null
                        && holder.getPreferenceExportHolder() != null
                        && holder.getDatabaseExportHolder() != null) {
                    exportHolderData.postValue(holder);
                    exportHolderLiveData.removeObserver(this);
                }
            }
        });
    }

    public boolean isStorageReady() {
        return backupRepository.hasFiles();
    }

    public void refreshStatus() {
        backupService.isReady();
    }

    public boolean canCreateBackupDirectory(Context context) {
        return backupRepository.canAccessStorage(context);
    }

    public void cancelBackup() {
        signedInStatus.setValue(false);
        backupService.backupNow();
    }

    /**
     * Wi-Fi-only is switched on before sign-in. handleSignInResult turns it off again after a
     * failure on a non-private page.
     */
    public void startSignIn(boolean isPrivatePage) {
        Timber.d("backupService.isSignedIn: %s", backupService.isSignedIn());
        backupService.setWifiOnly(true);
        requestSignIn(
                new SignInResultCallback(this, isPrivatePage)
        );
    }

    public LiveData<String> getMessage() {
        return messageData;
    }

    public MutableLiveData<Boolean> getSignedIn() {
        return signedInStatus;
    }

    public MutableLiveData<BackupService.Interval> getBackupInterval() {
        return backupIntervalData;
    }

    public LiveData<BackupService.BackupStatus> getBackupStatus() {
        return backupStatusData;
    }

    public MutableLiveData<Boolean> getSignInResult() {
        return signInResult;
    }

    public ExportMode getExportMode() {
        return exportMode;
    }

    public String getExportPassword() {
        return exportPassword;
    }

    public LiveData<File> getBackupFile() {
        return backupFileData;
    }

    public LiveData<Date> getLastBackupDate() {
        return lastBackupDate;
    }

    public LiveData<Long> getBackupSize() {
        return backupSizeData;
    }

    public ObservableField<Boolean> getLoadingStatus() {
        return loadingStatus;
    }

    public LiveData<Integer> getProgress() {
        return progressData;
    }

    public LiveData<Void> getCompletion() {
        return completionEvent;
    }
}
