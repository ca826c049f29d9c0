/*
 * Wraps blocking Google Drive REST calls in Play services Tasks that run on the app's network
 * executor, so callers chain them with continueWith and continueWithTask. It keeps one
 * process-wide instance and a per-device folder name, and expects setRootFolderId and
 * setParentFolderId to be called before the methods that create or query folders beneath those
 * ids. Drive holds a root folder named FONplus, a device folder named after backupFolderName and
 * date-named folders; backup content goes into a folder as storage.db, version.json and uploaded
 * files. Lookups use Drive query strings built from these names and ids.
 */
package at.gv.bmf.bmf2go.backup.gdrive;

import android.util.Pair;

import at.gv.bmf.bmf2go.AppExecutors;
import at.gv.bmf.bmf2go.preference.PreferenceStore2;
import at.gv.bmf.bmf2go.tools.utils.FileUtils2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.FileContent;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executor;

import timber.log.Timber;

import org.json.JSONException;

/**
 * Utility class to download files from Google Drive or upload them to Google Drive.
 */

public class DriveFileManager {

    private final Drive drive;
    private final Executor executor;

    private String rootFolderId;
    private String parentFolderId;
    private static DriveFileManager instance;
    /**
     * Static, so the name chosen when the instance is built is used by every query and folder
     * creation for the rest of the process.
     */
    private static String backupFolderName;

    /**
     * Only the first call builds the instance; the arguments of later calls are ignored and the
     * existing instance is returned.
     */
    public static synchronized DriveFileManager getInstance(Drive drive, AppExecutors appExecutors, PreferenceStore2 preferenceStore2) {
        if (instance == null) {
            instance = new DriveFileManager(drive, appExecutors, preferenceStore2);
        }
        return instance;
    }

    private DriveFileManager(Drive drive, AppExecutors executors, PreferenceStore2 preferenceStore2) {
        this.drive = drive;
        this.executor = executors.getNetworkExecutor();
        // The folder name is the stored device label; when none exists, a name of FONplus-Backup-
        // followed by a random UUID is created and saved, which matches the name filter in
        // queryBackupFolders.
        backupFolderName = preferenceStore2.getDeviceLabel();
        if (backupFolderName == null || backupFolderName.isEmpty()) {
            backupFolderName = "FONplus-Backup-" + UUID.randomUUID().toString();
            preferenceStore2.setBackupDeviceName(backupFolderName);
        }
    }

    /**
     * Creates a folder under rootFolderId named by the current time's Date.toString(), so each
     * call makes a new folder.
     */
    private File createDateFolder() throws IOException {
        File backupFolder = new File();
        backupFolder.setParents(Collections.singletonList(rootFolderId));
        backupFolder.setMimeType("application/vnd.google-apps.folder");
        backupFolder.setName(new Date().toString());
        return drive.files().create(backupFolder).execute();
    }

    private Task<File> createVersionFileTask(File dataFolder) {
        return Tasks.call(executor, () -> createVersionFile(dataFolder));
    }

    private File createNamedBackupFolder() throws IOException {
        File backupFolder = new File();
        backupFolder.setParents(Collections.singletonList(parentFolderId));
        backupFolder.setMimeType("application/vnd.google-apps.folder");
        backupFolder.setName(backupFolderName);
        return drive.files().create(backupFolder).execute();
    }

    public Task<Void> deleteFileAsync(String id) {
        return Tasks.call(executor, () -> deleteFile(id));
    }

    /**
     * Creates the FONplus folder directly in My Drive; queryRootFolderAsync finds a folder with
     * this name and parent.
     */
    private File createRootFolder() throws IOException {
        File backupFolder = new File();
        backupFolder.setParents(Collections.singletonList("root"));
        backupFolder.setMimeType("application/vnd.google-apps.folder");
        backupFolder.setName("FONplus");
        return drive.files().create(backupFolder).execute();
    }

    public Task<File> createDateFolderAsync() {
        return Tasks.call(executor, () -> createDateFolder());
    }

    public Task<File> createBackupFolderAsync() {
        return Tasks.call(executor, () -> createNamedBackupFolder());
    }

    public Task<File> createRootFolderAsync() {
        return Tasks.call(executor, () -> createRootFolder());
    }

    /**
     * Finds version.json in the folder, takes the first match, then downloads and parses it; if
     * the folder holds no version.json, get(0) throws and the returned task fails.
     */
    public Task<BackupMetadata> readLatestBackupInfo(File dataFolder) {
        return queryVersionFileTask(dataFolder.getId()).continueWithTask(this::readFirstBackupInfo);
    }

    private Task<BackupMetadata> readFirstBackupInfo(Task<FileList> versionFileMeta) {
        FileList fileList = versionFileMeta.getResult();
        File versionFile = Objects.requireNonNull(fileList).getFiles().get(0);
        return readBackupInfoTask(versionFile);
    }

    private Task<BackupMetadata> readBackupInfoTask(File versionFile) {
        return Tasks.call(executor, () -> readBackupInfo(versionFile));
    }

    /**
     * Reads the file line by line and rejoins the lines with newlines, which keeps the JSON
     * parseable; both streams are closed by try-with-resources.
     */
    private BackupMetadata readBackupInfo(File fileMeta) throws IOException, JSONException {

        String line;
        try (InputStream is = drive.files().get(fileMeta.getId()).executeMediaAsInputStream()) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                StringBuilder builder = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append("\n");
                }
                return new BackupMetadata(builder.toString());
            }
        }
    }

    /**
     * Finds every non-trashed folder in Drive whose name contains FONplus-Backup-, lists the
     * children of each in parallel and flattens the results; a folder whose listing fails is
     * logged and skipped instead of failing the whole task.
     */
    public Task<List<File>> listRootBackupFolders() {
        // query all backup folders
        Task<FileList> backupFoldersTask = queryBackupFoldersTask();

        // read the child file metadata of every backup folder

        return backupFoldersTask.continueWithTask(this::listFolderContents)
                .continueWith(task -> {
                    ArrayList<File> files = new ArrayList<>();
                    for (Task<?> subTask: task.getResult()) {
                        if (subTask.isSuccessful()) {
                            files.addAll(((FileList) subTask.getResult()).getFiles());
                        } else {
                            Timber.e("Failed to read root backup dirs");
                        }
                    }
                    return files;
                });
    }

    /**
     * whenAllComplete waits for every sub-task whether it succeeds or fails, which lets the caller
     * keep partial results.
     */
    private Task<List<Task<?>>> listFolderContents(Task<FileList> folders) {
        List<Task<FileList>> subTasks = new ArrayList<>();

        List<File> files = Objects.requireNonNull(folders.getResult()).getFiles();
        for (File file: files) {
            subTasks.add(listChildFiles(file.getId()));
        }

        return Tasks.whenAllComplete(subTasks);
    }

    private Task<FileList> queryBackupFoldersTask() {
        return Tasks.call(executor, () -> queryBackupFolders());
    }

    private FileList queryBackupFolders() throws IOException {
        return drive.files().list().setQ("name contains 'FONplus-Backup-' and mimeType = 'application/vnd.google-apps.folder' and trashed = false").setSpaces("drive").execute();
    }

    public Task<FileList> queryRootFolderAsync() {
        return Tasks.call(executor, () -> queryRootFolder());
    }

    /**
     * Looks for the device folder by name directly under parentFolderId; the list is empty when no
     * such folder exists, and createBackupFolderAsync then creates one there.
     */
    public Task<FileList> queryBackupFolderAsync() {
        final String queryFolder = "'" + parentFolderId + "' in parents and mimeType = 'application/vnd.google-apps.folder' and trashed = false and name = '" + backupFolderName + "'";
        return Tasks.call(executor, () -> queryDriveFiles(queryFolder));
    }

    private FileList queryDriveFiles(String queryFolder) throws IOException {
        return drive.files().list()
                .setQ(queryFolder)
                .setSpaces("drive")
                .execute();
    }

    /**
     * Matches the device folder name anywhere in Drive, whatever its parent.
     */
    public Task<FileList> queryBackupFolderByName() {
        final String queryFolder = "name = '" + backupFolderName + "' and mimeType = 'application/vnd.google-apps.folder' and trashed = false";
        return Tasks.call(executor, () -> queryBackupFolder(queryFolder));
    }

    private FileList queryBackupFolder(String queryFolder) throws IOException {
        return drive.files().list()
                .setQ(queryFolder)
                .setSpaces("drive")
                .execute();
    }

    private FileList queryRootFolder() throws IOException {
        final String queryFolder = "'root' in parents and mimeType = 'application/vnd.google-apps.folder' and trashed = false and name = 'FONplus'";
        return drive.files().list()
                .setQ(queryFolder)
                .setSpaces("drive")
                .execute();
    }

    /**
     * Adds up the size of each child file; for example children of 100 and 250 bytes give 350. A
     * failed listing makes getResult throw, so the returned task fails.
     */
    public Task<Long> sumBackupSize(File backupFolder) {
        return listChildFiles(backupFolder.getId())
                .continueWith(task -> {
                    FileList fileList = task.getResult();
                    Long backupSize = 0L;
                    if (fileList != null) {
                        for (File file : fileList.getFiles()) {
                            backupSize += file.getSize();
                        }
                    }
                    return backupSize;
                });
    }

    private Task<FileList> queryVersionFileTask(String queryFolderId) {
        final String queryFolder = "'" + queryFolderId + "' in parents and name = 'version.json'";
        return Tasks.call(executor, () -> queryVersionFile(queryFolder));
    }

    private FileList queryVersionFile(String queryFolder) throws IOException {
        return drive.files().list()
                .setQ(queryFolder)
                .setSpaces("drive")
                .execute();
    }

    /**
     * Used as the parent by createDateFolder and as the listed folder by listOtherBackups, so it
     * must be set before those run.
     */
    public void setRootFolderId(String folderId) {
        this.rootFolderId = folderId;
    }

    /**
     * Used as the parent by createNamedBackupFolder and queryBackupFolderAsync.
     */
    public void setParentFolderId(String folderId) {
        this.parentFolderId = folderId;
    }

    /**
     * Only id, name, size and modifiedTime are requested, so other File fields stay unset in the
     * results.
     */
    public Task<FileList> listChildFiles(String folderId) {
        final String query = "'" + folderId + "' in parents and trashed = false";
        return Tasks.call(executor, () -> queryFiles(query));
    }

    private FileList queryFiles(String queryFolder) throws IOException {
        return drive.files().list()
                .setQ(queryFolder)
                .setSpaces("drive")
                .setFields("files(id, name, size, modifiedTime)")
                .execute();
    }

    /**
     * Drive first creates an empty version.json and then updates it with the JSON contents; the
     * update runs on the network executor because it blocks, and a failed create makes the update
     * fail too.
     */
    public Task<File> createVersionFile(File dataFolder, String contents) {
        return createVersionFileTask(dataFolder)
                .continueWith(executor, task -> updateVersionFile(contents, task));
    }

    private File updateVersionFile(String contents, Task<File> task) throws IOException {
        File fileMetadata = new File()
                .setName("version.json");

        ByteArrayContent contentBuffer = ByteArrayContent.fromString("application/json", contents);
        return drive.files().update(Objects.requireNonNull(task.getResult()).getId(), fileMetadata, contentBuffer).execute();
    }

    /**
     * Returns the file name together with an open media stream, which the caller must read and
     * close.
     */
    public Task<Pair<String, InputStream>> downloadFileAsync(File fileMeta) {
        return Tasks.call(executor, () -> downloadFile(fileMeta));
    }

    private Pair downloadFile(File fileMeta) throws IOException {
        InputStream is = drive.files().get(fileMeta.getId()).executeMediaAsInputStream();
        return Pair.create(fileMeta.getName(), is);
    }

    public Task<File> uploadFile(java.io.File file, File dataFolder) {
        return Tasks.call(executor, () -> createFileUpload(dataFolder, file));
    }

    /**
     * The MIME type comes from the local file, and only id and parents are returned.
     */
    private File createFileUpload(File dataFolder, java.io.File file) throws IOException {
        File fileMetadata = new File()
                .setParents(Collections.singletonList(dataFolder.getId()))
                .setName(file.getName());

        FileContent mediaContent = new FileContent(FileUtils2.getMimeTypeOfFile(file), file);

        return drive.files().create(fileMetadata, mediaContent)
                .setFields("id, parents")
                .execute();
    }

    public Task<File> uploadDatabase(File backupFolder, byte[] data) {
        return Tasks.call(executor, () -> createDatabaseFile(backupFolder, data));
    }

    /**
     * Uploads the database bytes in one request as storage.db with the SQLite MIME type.
     */
    private File createDatabaseFile(File backupFolder, byte[] data) throws IOException {
        File fileMetadata = new File()
                .setParents(Collections.singletonList(backupFolder.getId()))
                .setName("storage.db");

        ByteArrayContent mediaContent = new ByteArrayContent("application/x-sqlite3", data);

        return drive.files().create(fileMetadata, mediaContent)
                .setFields("id, parents")
                .execute();
    }

    private File createVersionFile(File dataFolder) throws IOException {
        File fileMetadata = new File()
                .setParents(Collections.singletonList(dataFolder.getId()))
                .setName("version.json");

        return drive.files().create(fileMetadata)
                .execute();
    }

    public Task<File> copyBackup(File src, File destDirectory) {
        Timber.d("Copying %s", src.getName());
        return Tasks.call(executor, () -> copyFile(destDirectory, src));
    }

    /**
     * A copy error is logged and null is returned, so the task succeeds with a null result instead
     * of failing.
     */
    private File copyFile(File destDir, File src) {
        File fileMetadata = new File().setParents(Collections.singletonList(destDir.getId())).setName(src.getName());

        File ret = null;

        try {
            ret = drive.files().copy(src.getId(), fileMetadata).execute();
        } catch (IOException e) {
            Timber.e(e, "Failed to copy %s", src.getName());
        }
        return ret;
    }

    /**
     * Starts a delete for every child of rootFolderId except the one whose id equals root, and
     * returns those already running delete tasks for the caller to await.
     */
    public Task<List<Task<Void>>> listOtherBackups(String root) {
        return listChildFiles(rootFolderId).continueWith(task -> {
            ArrayList<Task<Void>> tasks = new ArrayList<>();

            for (File file: Objects.requireNonNull(task.getResult()).getFiles()) {
                if (!file.getId().equals(root)) {
                    tasks.add(deleteFileAsync(file.getId()));
                }
            }
            return tasks;
        });
    }

    private Void deleteFile(String fileId) throws IOException {
        return drive.files().delete(fileId).execute();
    }
}
