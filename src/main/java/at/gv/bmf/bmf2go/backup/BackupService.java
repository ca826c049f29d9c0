/*
 * Declares the backup service contract: boolean checks of the current state, LiveData streams that
 * observers read for sign-in, progress, status and the backup list, the interval and Wi-Fi
 * settings, and the operations that sign in, upload, import and delete backups. The periodic job
 * reads isWorking, isBackupNecessary and isSignedIn before it starts an upload, and reads isReady
 * right after starting it.
 */
package at.gv.bmf.bmf2go.backup;

import android.content.Context;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.backup.gdrive.BackupMetadata;
import at.gv.bmf.bmf2go.backup.gdrive.GoogleDriveBackup;
import at.gv.bmf.bmf2go.tools.callback.ResultCallback;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Date;
import java.util.List;

/**
 * Provides access to backup functions.
 */

public interface BackupService {

    enum Interval {
        NEVER,
        DAILY,
        WEEKLY,
        MONTHLY
    }

    enum BackupStatus {
        SIGNED_OUT,
        UP_TO_DATE,
        OUTDATED,
        WAITING_FOR_WIFI,
        WAITING_FOR_NETWORK,
        WORKING,
        UPLOADING,
        ERROR

    }


    enum ImportStatus {
        IDLE,
        WORKING,
        DOWNLOADING,
        DOWNLOAD_ERROR,
        DOWNLOAD_SUCCESSFUL,
        IMPORTING,
        IMPORT_SUCCESSFUL,
        IMPORT_ERROR,
        IMPORT_ERROR_CRITICAL
    }

    void initialize(Context context);
    boolean isEnabled();
    boolean isWorking();
    boolean isReady();

    boolean isUploading();

    void setInterval(Interval interval);

    void setWifiOnly(boolean useWifi);

    Interval getInterval();

    boolean isSignedIn();

    LiveData<Boolean> getSignedIn();

    LiveData<String> getAccountName();

    LiveData<Integer> getProgress();

    LiveData<Boolean> getWorking();

    LiveData<BackupStatus> getBackupStatus();

    LiveData<Date> getLastBackupDate();

    LiveData<ImportStatus> getImportStatus();


    void signIn(ResultCallback<Boolean, Void> callback);

    void trySilentSignIn(GoogleDriveBackup.SignInCallback callback);


    LiveData<java.util.List<BackupMetadata>> getBackups();

    LiveData<Long> getBytesTransferred();

    LiveData<Void> getStatusEvent();

    boolean isBackupEnabled();

    boolean isBackupNecessary();

    void backupNow();

    void setAutoBackupEnabled(boolean autoBackupEnabled);

    /**
     * The first listener is called when the upload succeeds and the second when it fails; the
     * periodic job uses them to end itself and to choose which notification it shows.
     */
    void uploadBackup(OnSuccessListener<Void> resultCallback, OnFailureListener cancellationBroadcast);

    boolean importBackup(BackupMetadata backupMetadata);

    boolean deleteBackup(String dbVersion);
}
