package at.gv.bmf.bmf2go.backup.gdrive;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import at.gv.bmf.bmf2go.AppExecutors;
import at.gv.bmf.bmf2go.backup.BackupService;
import at.gv.bmf.bmf2go.attachment.AttachmentParcel;
import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.local.DatabaseInfo;
import at.gv.bmf.bmf2go.tools.network.ConnectivityChecker;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import timber.log.Timber;

import org.json.JSONException;

/**
 * Manages periodic backup on Google Drive.
 */
public class DriveBackup {

    /**
     * Holds the info read by the last successful startBackupFlow. It is null after a failed query,
     * so onInstanceDirReady reports nothing stale.
     */
    private BackupMetadata lastBackupInfo;
    private BookkeepingDao localData;
    private AttachmentService localFiles;
    private AppExecutors appStorage;
    private ConnectivityChecker network;
    private BackupService.BackupStatus backupStatus;
    private DriveFileManager driveClient;
    private DriveBackupListener listener;

    /**
     * Only updateStatus reads this. With true, a connected but metered network gives
     * WAITING_FOR_WIFI.
     */
    private boolean wifiOnly;
    /**
     * Id of the date folder of the last successful upload. resumeBackup uses it after a failed
     * run.
     */
    private String backupFolderId;
    /**
     * Set by onBackupFailed and cleared by onBackupUploaded. It decides which path resumeBackup
     * takes.
     */
    private boolean backupFailed = false;
    private final String appVersion;
    private String deviceModel;

    /**
     * Constructs the service object.
     * @param context Android context
     * @param executor reference to the executor
     * @param localData local bookkeeping data
     * @param localFiles local files to backup
     */
    public DriveBackup(Context context,
                       AppExecutors executor,
                       BookkeepingDao localData,
                       AttachmentService localFiles) {

        this.network = new ConnectivityChecker(context);

        this.appStorage = executor;
        this.localData = localData;
        this.localFiles = localFiles;

        // Kept if the package is not found, giving "android-unknown". A versionName of "1.2" gives
        // "android-1.2".
        String appVersionName = "unknown";
        try {
            appVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {}

        this.appVersion = "android-" + appVersionName;
        this.deviceModel = Build.MODEL;
    }

    /**
     * Attaches the listener for backup status changes
     * @param listener the listener to update
     */
    public void setListener(DriveBackupListener listener) {
        this.listener = listener;
    }

    /**
     * Listener for backup status changes used to update the application status
     */
    public interface DriveBackupListener {

        /**
         * Notifies that the backup service has switched to a new status.
         * @param status the new status
         */
        void onStatusChanged(BackupService.BackupStatus status);

        /**
         * Notifies that no information about the most recent remote backup is available.
         */
        void onLastBackupReset();

        /**
         * Updates with the time stamp and the number of bytes of the most recent backup.
         * @param date backup date
         * @param remoteSize backup size
         */
        void onLastBackupInfo(Date date, long remoteSize);

        /**
         * Notifies the listener that the upload was successful.
         */
        void onBackupSucceeded();

        /**
         * Notifies the listener that an upload error occurred.
         * @param e the exception with information about the failure.
         */
        void onBackupError(Exception e);

    }

    /**
     * Updates the backup client model
     * @param deviceModel new device model
     */
    public void setDeviceModel(String deviceModel) {
        // A blank or whitespace-only name falls back to Build.MODEL. A non-blank name is stored
        // untrimmed. A null name throws NullPointerException.
        this.deviceModel = deviceModel.trim().isEmpty() ? Build.MODEL : deviceModel;
    }

    /**
     * Attaches the new client to the backup handler
     * @param driveClient the new drive client to swap
     */
    public void setDriveClient(DriveFileManager driveClient) {
        this.driveClient = driveClient;
    }

    /**
     * Sets whether backups may only be uploaded over WiFi
     * @param wifiOnly whether the service should be limited to WiFi only
     */
    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    /**
     * Starts the asynchronous backup operations.
     * @return true on successful start-up
     */
    public boolean beginBackup() {
        // WORKING is reported first and is replaced at once by the status updateStatus derives.
        // The listener must be set before this call.
        listener.onStatusChanged(BackupService.BackupStatus.WORKING);
        updateStatus();

        // Only UPLOADING starts the Drive work. In the waiting states nothing is queried, and the
        // caller gets false.
        if (backupStatus != BackupService.BackupStatus.UPLOADING) {
            return false;
        }

        // Requires setDriveClient to have been called. A failed root folder query reaches
        // onBackupFailed. Failures in creating the root folder and in the instance folder setup
        // are only logged and do not reach onBackupFailed.
        this.driveClient.queryRootFolderAsync()
                .addOnSuccessListener(this::onRootDirSearched)
                .addOnFailureListener(error -> Timber.e(error, "Failed to search for root backup dir"))
                .addOnFailureListener(this::onBackupFailed);
        return true;
    }

    /**
     * Derives the backup status from the network state and the WiFi-only setting.
     */
    private void updateStatus() {
        // Connected and (not WiFi-only or unmetered) gives UPLOADING. Connected, metered and
        // WiFi-only gives WAITING_FOR_WIFI. Offline gives WAITING_FOR_NETWORK, or WAITING_FOR_WIFI
        // when WiFi-only.
        BackupService.BackupStatus status;
        if (network.isConnected()) {
            if (!wifiOnly || network.isUnmetered()) {
                status = BackupService.BackupStatus.UPLOADING;
            } else {
                status = BackupService.BackupStatus.WAITING_FOR_WIFI;
            }
        } else if (!wifiOnly) {
            status = BackupService.BackupStatus.WAITING_FOR_NETWORK;
        } else {
            status = BackupService.BackupStatus.WAITING_FOR_WIFI;
        }
        backupStatus = status;
        listener.onStatusChanged(backupStatus);
    }

    /**
     * Refreshes the last backup info. After a failed run, the last backup folder is listed first.
     */
    public void resumeBackup() {
        // Without a drive client this does nothing, so the client must be attached before
        // resuming.
        if (this.driveClient != null) {
            if (this.backupFailed) {
                // After a failed run, the other backups of the last uploaded folder are listed
                // before the info is queried again.
                this.driveClient.listOtherBackups(backupFolderId)
                        .addOnCompleteListener(this::retryBackup);
            } else {
                startBackupFlow();
            }
        }
    }

    /**
     * The listing passed in is not used; only the follow-up query matters.
     */
    private void retryBackup(Task<?> task) {
        startBackupFlow();
    }

    /**
     * Checks the backup status of previous backups.
     */
    private void startBackupFlow() {
        // The steps are: the backup folder by name, the children of its first match, the newest
        // child, then its backup info. Any failure along the way resets the last backup info.
        this.driveClient.queryBackupFolderByName()
                .continueWithTask(this::queryFirstFile)
                .continueWith(this::pickNewestFile)
                .continueWithTask(this::loadBackupFile)
                .addOnSuccessListener(this::applyLastBackup)
                .addOnFailureListener(this::onLastBackupQueryFailed);
    }

    /**
     * Stored so that onInstanceDirReady can report it again after an upload.
     */
    private void applyLastBackup(BackupMetadata lastBackupInfo) {
        this.lastBackupInfo = lastBackupInfo;
        this.listener.onLastBackupInfo(lastBackupInfo.getBackupDate(), lastBackupInfo.getBackupSize());
    }

    private void onLastBackupQueryFailed(Exception exception) {
        this.lastBackupInfo = null;
        this.listener.onLastBackupReset();
        Timber.e(exception, "Failed to query last backup info");
    }

    private Task<BackupMetadata> loadBackupFile(Task<File> lastBackupFile) {
        File file = lastBackupFile.getResult();
        Objects.requireNonNull(file);
        return this.driveClient.readLatestBackupInfo(file);
    }

    private File pickNewestFile(Task<FileList> drivePicker) {
        FileList list = drivePicker.getResult();
        Objects.requireNonNull(list);
        return findNewest(list.getFiles());
    }

    private Task<FileList> queryFirstFile(Task<FileList> folderQuery) {
        FileList fileList = folderQuery.getResult();
        Objects.requireNonNull(fileList);
        // Only the first folder with the name is used. An empty listing throws
        // IndexOutOfBoundsException.
        File file = fileList.getFiles().get(0);
        return this.driveClient.listChildFiles(file.getId());
    }

    /**
     * Chains the backup logic: creates a new backup folder, uploads or copies the attachments, then uploads the
     * database and the local files and finally writes the backup entry.
     * @param rootFolder the most recent previous backup folder, null if there is none
     */
    private void runBackupChain(File rootFolder) {
        // Every later step needs the new date folder but receives only the previous result, so
        // this task is passed to each of them.
        Task<File> dateFolderTask = this.driveClient.createDateFolderAsync();
        // The order is: attachments, database, temp files, then the entry. The entry comes last
        // because its size is summed over everything already in the folder.
        dateFolderTask
                .continueWithTask(appStorage.getDiskExecutor(), newDateState -> buildUploadTasks(rootFolder, dateFolderTask, newDateState))
                .continueWithTask(newDateState -> uploadDatabase(dateFolderTask, newDateState))
                .continueWithTask(newDateState -> uploadFiles(dateFolderTask, newDateState))
                .continueWithTask(newDateState -> createEntry(dateFolderTask, newDateState))
                .addOnSuccessListener(newEntryFile -> onInstanceDirReady(dateFolderTask, (File) newEntryFile))
                .addOnFailureListener(this::onBackupFailed);
    }

    private Task buildUploadTasks(File rootFolder, Task<File> createDateFolderTask, Task ignore) {
        List<AttachmentEntity> attachments = localData.getAttachmentsSnapshot();
        File dateFolder = createDateFolderTask.getResult();
        Objects.requireNonNull(dateFolder);
        // With no previous backup, every attachment is uploaded. Otherwise the ones already in the
        // previous folder are copied.
        return rootFolder == null ?
                Tasks.whenAll(prepareAttachmentUploads(attachments, dateFolder)) :
                uploadAttachmentsToDir(rootFolder, attachments, dateFolder);
    }

    private Task uploadDatabase(Task<File> createDateFolderTask, Task withAttachments) throws IOException {
        File dateFolder = createDateFolderTask.getResult();
        Objects.requireNonNull(dateFolder);
        return this.driveClient.uploadDatabase(dateFolder, localData.readRawContent());
    }

    private Task uploadFiles(Task<File> createDateFolderTask, Task withDatabase) {
        // All temp files are uploaded on every run, without checking what the previous backup
        // holds.
        List<java.io.File> files = localFiles.listTempFiles();
        File dateFolder = createDateFolderTask.getResult();
        Objects.requireNonNull(dateFolder);
        return uploadAll(files, dateFolder);
    }

    private Task createEntry(Task<File> createDateFolderTask, Task newFiles) {
        File dateFolder = createDateFolderTask.getResult();
        Objects.requireNonNull(dateFolder);
        return createBackupEntryFile(dateFolder);
    }

    private void onInstanceDirReady(Task<File> createDateFolderTask, File newEntryFile) {
        // This is the info from before this run, reported while the new entry is still unread.
        // resumeBackup later refreshes it.
        if (lastBackupInfo != null) {
            listener.onLastBackupInfo(lastBackupInfo.getBackupDate(), lastBackupInfo.getBackupSize());
        }
        File dateFolder = createDateFolderTask.getResult();
        Objects.requireNonNull(dateFolder);
        driveClient.listOtherBackups(dateFolder.getId())
                .addOnCompleteListener(backups -> onBackupUploaded(createDateFolderTask, backups));
    }

    /**
     * Remembers the uploaded backup folder, notifies the listener and refreshes the last backup info.
     * @param lastBackup the task that created the uploaded backup folder
     * @param backupsTask the completed listing of the other backups
     */
    private void onBackupUploaded(Task<File> lastBackup, Task<?> backupsTask) {
        // Remembered so that a later failed run lists the other backups relative to this folder.
        this.backupFolderId = lastBackup.getResult().getId();
        this.listener.onStatusChanged(BackupService.BackupStatus.UP_TO_DATE);
        this.listener.onBackupSucceeded();
        // Cleared before resumeBackup so that it takes the normal startBackupFlow path and picks
        // up the new entry.
        this.backupFailed = false;

        this.resumeBackup();
    }

    /**
     * Reports a failed backup run to the listener.
     * @param backupException the exception pointing to the upload error
     */
    private void onBackupFailed(Exception backupException) {
        Timber.e(backupException, "Backup failed");
        this.listener.onStatusChanged(BackupService.BackupStatus.ERROR);
        this.listener.onBackupError(backupException);
        // The next resumeBackup then takes the retry path through listOtherBackups.
        this.backupFailed = true;
    }

    /**
     * Lists the files of the previous backup and puts all attachments into the new backup folder.
     * @param backupDir the previous backup folder
     * @param appFolder the new backup folder
     * @return a future that fires upon completion
     */
    private Task<Void> uploadAttachmentsToDir(File backupDir, List<AttachmentEntity> allRecords, File appFolder) {
        // The previous folder's listing has to finish before we can decide per file between
        // copying and uploading.
        return this.driveClient.listChildFiles(backupDir.getId())
                // when done listing already uploaded files, filter out existing attachments and continue...
                .continueWithTask(driveDirectory -> uploadMissingAttachments(allRecords, appFolder, driveDirectory));
    }

    /**
     * Picks the files that need to be uploaded (existing files are copied to the recent version).
     * @param allRecords complete local archive
     * @param appFolder the new backup folder
     * @param existingFilesTask list of files in the Google Drive backup to be checked against
     * @return a future that fires upon completion
     */
    private Task uploadMissingAttachments(List<AttachmentEntity> allRecords, File appFolder, Task<FileList> existingFilesTask) {

        FileList fileList = existingFilesTask.getResult();
        Objects.requireNonNull(fileList);
        List<File> existingFiles = fileList.getFiles();

        // build a simple filename indexer to check for each attachment
        Map<String, File> index = new HashMap<>();
        // Files are indexed by name. If two files share a name, the one listed later wins.
        for (File file : existingFiles) {
            index.put(file.getName(), file);
        }

        List<Task<?>> copyTasks = new ArrayList<>();
        List<Task<File>> uploadTasks = new ArrayList<>();

        for (AttachmentEntity record : allRecords) {
            // Each record yields two files: the parcel built with false and the one built with
            // true. Each is matched by its own file name.
            AttachmentParcel pdfAttachment = new AttachmentParcel(record, false);
            AttachmentParcel imgAttachment = new AttachmentParcel(record, true);

            File existingPdfFile = index.get(pdfAttachment.getFileName());
            // A file already in the previous backup is copied on Drive instead of being uploaded
            // again from the device.
            if (existingPdfFile != null) {
                copyTasks.add(driveClient.copyBackup(existingPdfFile, appFolder));
            } else {
                Task<File> pdfTask = uploadAttachment(pdfAttachment, appFolder);
                uploadTasks.add(pdfTask);
            }

            File existingImageFile = index.get(imgAttachment.getFileName());
            if (existingImageFile != null) {
                copyTasks.add(driveClient.copyBackup(existingImageFile, appFolder));
            } else {
                Task<File> imageTask = uploadAttachment(imgAttachment, appFolder);
                uploadTasks.add(imageTask);
            }
        }

        // The copy group and the upload group are combined into one result for the next step.
        return Tasks.whenAll(
                Tasks.whenAll(copyTasks),
                Tasks.whenAll(uploadTasks));
    }

    /**
     * Writes backup entry to the created folder.
     * @param backupDir backup folder for each separate instance
     */
    private Task createBackupEntryFile(File backupDir) {
        // The size is summed only after the uploads, so it covers the database, the attachments
        // and the temp files.
        return this.driveClient.sumBackupSize(backupDir)
                .continueWithTask(size -> writeBackupEntry(backupDir, size));
    }

    private Task writeBackupEntry(File backupDir, Task size) {
        String entryText = buildEntryJson((Long) size.getResult(), backupDir);
        return this.driveClient.createVersionFile(backupDir, entryText);
    }

    /**
     * Queries older backups from Google Drive.
     * @param existingRoot the id of the instance backup folder
     */
    private void findPreviousBackups(String existingRoot) {
        // The client keeps this id as state, so it is set before the backup folders below it are
        // listed.
        this.driveClient.setRootFolderId(existingRoot);
        this.driveClient.listRootBackupFolders()
                .addOnSuccessListener(backupList -> onPreviousBackupsLoaded(backupList))
                .addOnFailureListener(error -> Timber.e(error, "Could not read previous backups"))
                .addOnFailureListener(this::onBackupFailed);
    }

    private void onPreviousBackupsLoaded(List<File> backupList) {
        File previousBackup = null;
        // No previous backup leads to runBackupChain(null), which uploads every attachment.
        if (backupList.size() == 0) {
            Timber.d("No previous backups found.");
        } else {
            previousBackup = findNewest(backupList);
            Timber.d("Previous backup found, most recent one: %s", previousBackup.getName());
        }

        this.runBackupChain(previousBackup);
    }

    private File findNewest(List<File> filesToSort) {
        // The comparison has its arguments swapped, so the largest getModifiedTime().getValue() value
        // comes first. The caller's list is sorted in place. An empty list throws
        // IndexOutOfBoundsException.
        Collections.sort(filesToSort, (file, t1) -> Long.compare(t1.getModifiedTime().getValue(), file.getModifiedTime().getValue()));
        return filesToSort.get(0);
    }

    /**
     * Continues with the found root backup folder or creates it if it is missing.
     */
    private void onRootDirSearched(FileList rootFolders) {
        // A null or empty listing creates the root folder. If several match, the first one is
        // used.
        if (rootFolders != null && rootFolders.getFiles().size() != 0) {
            findInstanceDir(rootFolders.getFiles().get(0).getId());
        } else {
            this.driveClient.createRootFolderAsync()
                    .addOnSuccessListener(this::onRootFolderCreated)
                    .addOnFailureListener(error -> Timber.e(error, "Failed to create root backup dir"));
        }
    }

    private void onRootFolderCreated(File rootFolder) {
        findInstanceDir(rootFolder.getId());
    }

    /**
     * Searches the instance backup folder below the given root folder.
     */
    private void findInstanceDir(String rootPath) {
        // The parent id is client state, so it is set before the instance folder query starts.
        this.driveClient.setParentFolderId(rootPath);
        this.driveClient.queryBackupFolderAsync()
                .addOnSuccessListener(existingInstanceDir -> onInstanceDirSearched(existingInstanceDir))
                .addOnFailureListener(error -> Timber.e(error, "Failed to search for instance backup dir"));
    }

    private void onInstanceDirCreated(File parentFolder) {
        findPreviousBackups(parentFolder.getId());
    }

    private void onInstanceDirSearched(FileList files) {
        // A missing instance folder is created and then treated like a found one.
        if (files == null || files.getFiles().size() == 0) {
            this.driveClient.createBackupFolderAsync()
                    .addOnSuccessListener(newInstanceDir -> onInstanceDirCreated(newInstanceDir))
                    .addOnFailureListener(error -> Timber.e(error, "Failed to create instance backup dir"));
            return;
        }

        findPreviousBackups(files.getFiles().get(0).getId());
    }

    /**
     * Uploads the given local files to the backup folder.
     */
    private Task<Void> uploadAll(List<java.io.File> files, File appFolder) {
        List<Task<?>> tasks = new ArrayList<>();
        for (java.io.File file : files) {
            tasks.add(driveClient.uploadFile(file, appFolder));
        }
        return Tasks.whenAll(tasks);
    }

    /**
     * Uploads a single attachment file to the given folder.
     */
    private Task<File> uploadAttachment(AttachmentParcel attachment, File appFolder) {
        Timber.d("Uploading %s", attachment.getFileName());

        java.io.File toUpload = localFiles.getAttachmentFile(attachment);
        return this.driveClient.uploadFile(toUpload, appFolder);
    }

    private List<Task<File>> prepareAttachmentUploads(List<AttachmentEntity> entries, File appFolder) {
        List<Task<File>> tasks = new ArrayList<>();
        for (AttachmentEntity record : entries) {
            AttachmentParcel pdfAttachment = new AttachmentParcel(record, false);
            AttachmentParcel imgAttachment = new AttachmentParcel(record, true);

            // Both files of every record are uploaded, with no check against Drive.
            Task<File> pdfTask = uploadAttachment(pdfAttachment, appFolder);
            tasks.add(pdfTask);

            Task<File> imageTask = uploadAttachment(imgAttachment, appFolder);
            tasks.add(imageTask);
        }
        return tasks;
    }

    /**
     * Collects the necessary information for the backup summary entity.
     * @param bytesUsed remote backup size
     * @param entryFile the created backup folder
     * @return serialized JSON string representing the backup metadata
     */
    private String buildEntryJson(Long bytesUsed, File entryFile) {
        DatabaseInfo databaseInfo = localData.getLocalDatabase();

        // If the signature cannot be read, it stays an empty array and the entry is still written.
        byte[] signature = new byte[0];
        try {
            signature = localFiles.getSignature();
        } catch (IOException e) {
            Timber.e(e, "Cannot get signature");
        }

        // The date is taken now, after all uploads have finished, not when the run started.
        BackupMetadata entry = new BackupMetadata(
                new Date(),
                bytesUsed,
                databaseInfo.getPath(),
                databaseInfo.getVersion(),
                deviceModel,
                appVersion,
                entryFile.getId(),
                signature);

        // A JSONException is only logged, and this initial text is what gets written as the entry.
        String jsonText = "";
        try {
            jsonText = entry.toJson().toString();
        } catch (JSONException e) {
            Timber.e(e, "Cannot parse backup entry");
        }

        return jsonText;
    }
}
