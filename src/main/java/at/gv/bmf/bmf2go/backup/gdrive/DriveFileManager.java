package at.gv.bmf.bmf2go.backup.gdrive;

import android.util.Pair;

import at.gv.bmf.bmf2go.AppExecutors;
import at.gv.bmf.bmf2go.preference.PreferenceStore2;
import at.gv.bmf.bmf2go.tools.utils.FileUtils2;

import c.c.a.a.f.g_2;
import c.c.a.a.f.j_2;
import c.c.b.a.c.d_2;
import c.c.b.a.c.f_2;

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

import l.a.a_2;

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
     * Static and set by the constructor. Every query for this device's folder uses it.
     */
    private static String backupFolderName;

    /**
     * Only the first call's arguments are used. Later calls, even with another Drive client,
     * return the same instance.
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
        backupFolderName = preferenceStore2.getDeviceLabel();
        // A generated name must keep the 'FONplus-Backup-' prefix, because queryBackupFolders
        // finds device folders by that substring. Example: the prefix followed by a 36-character
        // UUID.
        if (backupFolderName == null || backupFolderName.isEmpty()) {
            backupFolderName = "FONplus-Backup-" + UUID.randomUUID().toString();
            preferenceStore2.setBackupDeviceName(backupFolderName);
        }
    }

    /**
     * setRootFolderId must be called first. The folder name is the current Date's toString, in the
     * default time zone.
     */
    private File createDateFolder() throws IOException {
        File backupFolder = new File();
        backupFolder.setParents(Collections.singletonList(rootFolderId));
        backupFolder.setMimeType("application/vnd.google-apps.folder");
        backupFolder.setName(new Date().toString());
        return drive.files().create(backupFolder).execute();
    }

    private g_2<File> createVersionFileTask(File dataFolder) {
        return j_2.a(executor, () -> createVersionFile(dataFolder));
    }

    /**
     * setParentFolderId must be called first.
     */
    private File createNamedBackupFolder() throws IOException {
        File backupFolder = new File();
        backupFolder.setParents(Collections.singletonList(parentFolderId));
        backupFolder.setMimeType("application/vnd.google-apps.folder");
        backupFolder.setName(backupFolderName);
        return drive.files().create(backupFolder).execute();
    }

    public g_2<Void> deleteFileAsync(String id) {
        return j_2.a(executor, () -> deleteFile(id));
    }

    /**
     * The name 'FONplus' must match the one in queryRootFolder.
     */
    private File createRootFolder() throws IOException {
        File backupFolder = new File();
        backupFolder.setParents(Collections.singletonList("root"));
        backupFolder.setMimeType("application/vnd.google-apps.folder");
        backupFolder.setName("FONplus");
        return drive.files().create(backupFolder).execute();
    }

    public g_2<File> createDateFolderAsync() {
        return j_2.a(executor, () -> createDateFolder());
    }

    public g_2<File> createBackupFolderAsync() {
        return j_2.a(executor, () -> createNamedBackupFolder());
    }

    public g_2<File> createRootFolderAsync() {
        return j_2.a(executor, () -> createRootFolder());
    }

    /**
     * Reads the first version.json the query returns. The folder must hold at least one, or get(0)
     * throws and the task fails.
     */
    public g_2<BackupMetadata> readLatestBackupInfo(File dataFolder) {
        return queryVersionFileTask(dataFolder.getId()).j(this::readFirstBackupInfo);
    }

    private g_2<BackupMetadata> readFirstBackupInfo(g_2<FileList> versionFileMeta) {
        FileList fileList = versionFileMeta.m();
        File versionFile = Objects.requireNonNull(fileList).getFiles().get(0);
        return readBackupInfoTask(versionFile);
    }

    private g_2<BackupMetadata> readBackupInfoTask(File versionFile) {
        return j_2.a(executor, () -> readBackupInfo(versionFile));
    }

    /**
     * The file is joined line by line with newlines and parsed as one JSON object. Both streams
     * are closed on return and on error.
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
     * A folder whose listing fails is logged and skipped, so the result may hold files from only
     * some folders. No matching folders gives an empty list.
     */
    public g_2<List<File>> listRootBackupFolders() {
        // query all backup folders
        g_2<FileList> backupFoldersTask = queryBackupFoldersTask();

        // read the child file metadata of every backup folder

        return backupFoldersTask.j(this::listFolderContents)
                .h(task -> {
                    ArrayList<File> files = new ArrayList<>();
                    for (g_2<?> subTask: task.m()) {
                        if (subTask.p()) {
                            files.addAll(((FileList) subTask.m()).getFiles());
                        } else {
                            a_2.c("Failed to read root backup dirs");
                        }
                    }
                    return files;
                });
    }

    /**
     * One child listing per folder, in the order the folders were returned.
     */
    private g_2<List<g_2<?>>> listFolderContents(g_2<FileList> folders) {
        List<g_2<FileList>> subTasks = new ArrayList<>();

        List<File> files = Objects.requireNonNull(folders.m()).getFiles();
        for (File file: files) {
            subTasks.add(listChildFiles(file.getId()));
        }

        return j_2.e(subTasks);
    }

    private g_2<FileList> queryBackupFoldersTask() {
        return j_2.a(executor, () -> queryBackupFolders());
    }

    /**
     * Matches folders containing the device-folder prefix anywhere in Drive, not only under
     * FONplus. With the drive.file scope, only files this app created or opened are visible.
     */
    private FileList queryBackupFolders() throws IOException {
        return drive.files().list().setQ("name contains 'FONplus-Backup-' and mimeType = 'application/vnd.google-apps.folder' and trashed = false").setSpaces("drive").execute();
    }

    public g_2<FileList> queryRootFolderAsync() {
        return j_2.a(executor, () -> queryRootFolder());
    }

    public g_2<FileList> queryBackupFolderAsync() {
        // Exact name match, directly under parentFolderId and not trashed.
        final String queryFolder = "'" + parentFolderId + "' in parents and mimeType = 'application/vnd.google-apps.folder' and trashed = false and name = '" + backupFolderName + "'";
        return j_2.a(executor, () -> queryDriveFiles(queryFolder));
    }

    private FileList queryDriveFiles(String queryFolder) throws IOException {
        return drive.files().list()
                .setQ(queryFolder)
                .setSpaces("drive")
                .execute();
    }

    public g_2<FileList> queryBackupFolderByName() {
        // Unlike queryBackupFolderAsync, this matches the name under any parent.
        final String queryFolder = "name = '" + backupFolderName + "' and mimeType = 'application/vnd.google-apps.folder' and trashed = false";
        return j_2.a(executor, () -> queryBackupFolder(queryFolder));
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
     * Adds the sizes of all direct children; a missing listing gives 0. Example: children of 4096
     * and 1024 bytes give 5120.
     */
    public g_2<Long> sumBackupSize(File backupFolder) {
        return listChildFiles(backupFolder.getId())
                .h(task -> {
                    FileList fileList = task.m();
                    Long backupSize = 0L;
                    if (fileList != null) {
                        for (File file : fileList.getFiles()) {
                            backupSize += file.getSize();
                        }
                    }
                    return backupSize;
                });
    }

    private g_2<FileList> queryVersionFileTask(String queryFolderId) {
        final String queryFolder = "'" + queryFolderId + "' in parents and name = 'version.json'";
        return j_2.a(executor, () -> queryVersionFile(queryFolder));
    }

    private FileList queryVersionFile(String queryFolder) throws IOException {
        return drive.files().list()
                .setQ(queryFolder)
                .setSpaces("drive")
                .execute();
    }

    public void setRootFolderId(String folderId) {
        this.rootFolderId = folderId;
    }

    public void setParentFolderId(String folderId) {
        this.parentFolderId = folderId;
    }

    public g_2<FileList> listChildFiles(String folderId) {
        final String query = "'" + folderId + "' in parents and trashed = false";
        return j_2.a(executor, () -> queryFiles(query));
    }

    /**
     * Only these fields are filled in on the returned files. sumBackupSize depends on size being
     * among them.
     */
    private FileList queryFiles(String queryFolder) throws IOException {
        return drive.files().list()
                .setQ(queryFolder)
                .setSpaces("drive")
                .setFields("files(id, name, size, modifiedTime)")
                .execute();
    }

    /**
     * Two steps: create an empty version.json in the folder, then upload the contents as an update
     * to that same file.
     */
    public g_2<File> createVersionFile(File dataFolder, String contents) {
        return createVersionFileTask(dataFolder)
                .i(executor, task -> updateVersionFile(contents, task));
    }

    private File updateVersionFile(String contents, g_2<File> task) throws IOException {
        File fileMetadata = new File()
                .setName("version.json");

        d_2 contentBuffer = d_2.h("application/json", contents);
        return drive.files().update(Objects.requireNonNull(task.m()).getId(), fileMetadata, contentBuffer).execute();
    }

    public g_2<Pair<String, InputStream>> downloadFileAsync(File fileMeta) {
        return j_2.a(executor, () -> downloadFile(fileMeta));
    }

    /**
     * The returned stream is open; the caller must close it.
     */
    private Pair downloadFile(File fileMeta) throws IOException {
        InputStream is = drive.files().get(fileMeta.getId()).executeMediaAsInputStream();
        return Pair.create(fileMeta.getName(), is);
    }

    public g_2<File> uploadFile(java.io.File file, File dataFolder) {
        return j_2.a(executor, () -> createFileUpload(dataFolder, file));
    }

    private File createFileUpload(File dataFolder, java.io.File file) throws IOException {
        File fileMetadata = new File()
                .setParents(Collections.singletonList(dataFolder.getId()))
                .setName(file.getName());

        f_2 mediaContent = new f_2(FileUtils2.getMimeTypeOfFile(file), file);

        // Only id and parents are filled in on the returned File.
        return drive.files().create(fileMetadata, mediaContent)
                .setFields("id, parents")
                .execute();
    }

    public g_2<File> uploadDatabase(File backupFolder, byte[] data) {
        return j_2.a(executor, () -> createDatabaseFile(backupFolder, data));
    }

    private File createDatabaseFile(File backupFolder, byte[] data) throws IOException {
        File fileMetadata = new File()
                .setParents(Collections.singletonList(backupFolder.getId()))
                .setName("storage.db");

        d_2 mediaContent = new d_2("application/x-sqlite3", data);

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

    public g_2<File> copyBackup(File src, File destDirectory) {
        a_2.a("Copying %s", src.getName());
        return j_2.a(executor, () -> copyFile(destDirectory, src));
    }

    /**
     * A failed copy is logged and yields null rather than a failed task.
     */
    private File copyFile(File destDir, File src) {
        File fileMetadata = new File().setParents(Collections.singletonList(destDir.getId())).setName(src.getName());

        File ret = null;

        try {
            ret = drive.files().copy(src.getId(), fileMetadata).execute();
        } catch (IOException e) {
            a_2.e(e, "Failed to copy %s", src.getName());
        }
        return ret;
    }

    /**
     * Creates a delete task for every direct child of rootFolderId except the one whose id equals
     * root, and returns those tasks.
     */
    public g_2<List<g_2<Void>>> listOtherBackups(String root) {
        return listChildFiles(rootFolderId).h(task -> {
            ArrayList<g_2<Void>> tasks = new ArrayList<>();

            for (File file: Objects.requireNonNull(task.m()).getFiles()) {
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
