/*
 * Restores a backup archive and reports the state to the import screens. A caller opens the
 * archive with openZipFile, sets its password, then calls startImport. runImport on the disk
 * executor migrates, extracts, checks checksum and version, reads data.json and rewrites
 * attachment files. It then validates on the main thread and restores snapshots back on the disk
 * executor, ending importStatus as Succeeded, Failed or Canceled. A separate path restores a cloud
 * backup through BackupService, using a recovery key verified against the selected backup's
 * signature.
 */
package at.gv.bmf.bmf2go.ui.recovery;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.AppExecutors;
import at.gv.bmf.bmf2go.backup.BackupService;
import at.gv.bmf.bmf2go.backup.gdrive.BackupMetadata;
import at.gv.bmf.bmf2go.cipher.RecoveryKeyService;
import at.gv.bmf.bmf2go.f.exception.KeyAccessException;
import at.gv.bmf.bmf2go.f.exception.KeyCryptoException;
import at.gv.bmf.bmf2go.f.exception.KeyFormatException;
import at.gv.bmf.bmf2go.attachment.AttachmentPair;
import at.gv.bmf.bmf2go.attachment.AttachmentParcel;
import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.data.local.model.DatabaseExportHolder;
import at.gv.bmf.bmf2go.preference.PreferenceStore2;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.tools.callback.ResultCallback;
import at.gv.bmf.bmf2go.tools.task.CancelSignal;
import at.gv.bmf.bmf2go.tools.task.CancellableTaskRunner;
import at.gv.bmf.bmf2go.tools.utils.ChecksumUtils;
import at.gv.bmf.bmf2go.tools.utils.DateTypeAdapter;
import at.gv.bmf.bmf2go.tools.utils.FileUtils2;
import at.gv.bmf.bmf2go.tools.utils.ZipUtils;
import at.gv.bmf.bmf2go.ui.backup.BackupExportHolder;
import at.gv.bmf.bmf2go.ui.backup.BackupExportMetadata;
import at.gv.bmf.bmf2go.ui.recovery.migration.MigrationChain;

import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.commons.lang3.StringUtils;

import org.bouncycastle.util.encoders.Base64;

@SuppressWarnings("CodeBlock2Expr")
public class ImportViewModel extends ViewModel {
    private RecoveryKeyService keyManager;
    private PreferenceStore2 localSettings;
    private BackupService backupService;
    private BookkeepingDao backupRepository;
    private AttachmentService attachmentRepository;

    /**
     * These streams are taken once from backupService in the constructor and returned unchanged by
     * their getters.
     */
    private final LiveData<Void> finished;

    private final LiveData<Integer> progress;

    private final LiveData<List<BackupMetadata>> backups;

    private final LiveData<Boolean> encryptionState;

    private final LiveData<Boolean> readyState;

    private final LiveData<BackupService.ImportStatus> backupStatus;

    private MediatorLiveData<Boolean> booleanState = new MediatorLiveData<>();

    /**
     * started turns true only in startRestore; restoring changes only through setRestoring.
     */
    private boolean started = false;
    private boolean shareMode;
    private boolean restoring = false;

    /**
     * setSelectedBackup clears pendingKey, so a key verified for one backup is never applied to
     * another.
     */
    private BackupMetadata selectedBackup;
    private String pendingKey;

    /**
     * Null until the first startImport; while null, isCanceled answers false and checkCancelled
     * does nothing.
     */
    private CancelSignal cancelSignal;

    public ImportViewModel(BackupService backupService,
                           RecoveryKeyService keyManager,
                           PreferenceStore2 localSettings,
                           BookkeepingDao backupRepository,
                           AttachmentService attachmentRepository,
                           AppExecutors executors) {
        this.backupService = backupService;
        this.keyManager = keyManager;
        this.localSettings = localSettings;
        this.backupRepository = backupRepository;
        this.attachmentRepository = attachmentRepository;
        this.executors = executors;
        this.finished = backupService.getStatusEvent();
        this.progress = backupService.getProgress();
        this.backups = backupService.getBackups();
        this.encryptionState = backupService.getSignedIn();
        this.readyState = backupService.getWorking();
        this.backupStatus = backupService.getImportStatus();
        this.taskRunner = new CancellableTaskRunner();
    }

    public net.lingala.zip4j.ZipFile getZipFile() {
        return zipFile;
    }

    public File getSelectedFile() {
        return selectedFile;
    }

    private final androidx.databinding.ObservableBoolean keyValid = new androidx.databinding.ObservableBoolean();
    private MediatorLiveData<ImportStatus> importStatus = new MediatorLiveData<>();
    private AppExecutors executors;
    private CancellableTaskRunner taskRunner;

    /**
     * Must run on the main thread, which runImport arranges. The database holder is validated
     * first, with the cancel check passed along. Only a positive result switches to the preference
     * holder's flag; otherwise a fixed false is emitted, so observers get one Boolean for both
     * parts.
     */
    @MainThread
    private LiveData<Boolean> validateBackup(BackupExportHolder data) {
        checkCancelled();
        return Transformations.switchMap(
                backupRepository.observeValidated(data.getDatabaseExportHolder(), this::isCanceled),
                validated -> {
                    if (validated) {
                        return localSettings.observeHolderFlag(data.getPreferenceExportHolder());
                    } else {
                        MutableLiveData result = new MutableLiveData();
                        result.setValue(Boolean.FALSE);
                        return result;
                    }
                });
    }

    @WorkerThread
    private void restoreSnapshots() {
        checkCancelled();
        // An IOException becomes an ImportException with the attachments hint, which the disk task
        // in runImport logs and posts as Failed.
        try {
            attachmentRepository.restoreAll();
        } catch (IOException e) {
            throw new ImportException(ImportException.ImportErrorHint.ImportAttachments, "Error reading snapshots.", e);
        }
    }

    @WorkerThread
    private void loadSnapshots(BackupExportHolder import_, String sourcePath) {
        checkCancelled();
        try {
            DatabaseExportHolder metadata = import_.getDatabaseExportHolder();
            attachmentRepository.writeEntries(sourcePath, metadata.getFiscalYears());
        } catch (IOException e) {
            throw new ImportException(ImportException.ImportErrorHint.ImportAttachments, "Error reading snapshots.", e);
        }
    }

    @WorkerThread
    private void decryptAttachments(BackupExportHolder import_, String sourcePath) {
        checkCancelled();
        // Each attachment's image and thumbnail are read from the extracted package and stored
        // again through createPair. The entity's paths are then rewritten in place, so later steps
        // see the new paths in import_. Cancellation is checked per attachment, so a long list
        // stops between files.
        for (AttachmentEntity attachment : import_.getDatabaseExportHolder().getAttachments()) {
            checkCancelled();
            byte[] imageData = FileUtils2.readFileBytes(resolveImportFile(sourcePath, attachment.getFilePath()));
            byte[] thumbnailData = FileUtils2.readFileBytes(resolveImportFile(sourcePath, attachment.getThumbnailPath()));
            AttachmentPair pair = attachmentRepository.createPair(imageData, thumbnailData);
            attachment.setThumbnailPath(pair.getSecond().getPath());
            attachment.setFilePath(pair.getFirst().getPath());
        }
    }

    /**
     * Keeps referenced files inside the extraction directory. Both paths are canonicalized, and
     * the target must start with the base path plus a separator. Example: sourcePath
     * "/data/x/zipImport/" with "../a.db" resolves to "/data/x/a.db", which lacks that prefix, so
     * InvalidPackage is thrown. relativePath is appended directly, so sourcePath must end with a
     * separator, as runImport's does.
     */
    private String resolveImportFile(String sourcePath, String relativePath) {
        try {
            File base = new File(sourcePath).getCanonicalFile();
            File target = new File(sourcePath + relativePath).getCanonicalFile();
            if (!target.getPath().startsWith(base.getPath() + File.separator)) {
                throw new ImportException(ImportException.ImportErrorHint.InvalidPackage);
            }
            return target.getPath();
        } catch (IOException e) {
            throw new ImportException(ImportException.ImportErrorHint.ImportAttachments, "Error reading attachments.", e);
        }
    }

    @WorkerThread
    private void extractZip(String zipPath, String toPath) {
        checkCancelled();
        // A missing target is created; an existing one has its direct entries deleted, which
        // removes only plain files and empty directories.
        File outDir = new File(toPath);
        if (!outDir.exists()) {
            boolean dirCreated = outDir.mkdir();
        } else if (outDir.isDirectory()) {
            for (File file : outDir.listFiles()) {
                boolean deleted = file.delete();
                timber.log.Timber.d("File " + file.getName() + "deleted: " + deleted);
            }
        }
        // Uses the password stored by setPassword and hands isCanceled to ZipUtils as its cancel
        // check. Errors are only logged; validatePackage then rejects the result when meta.json or
        // data.json is absent.
        try {
            ZipUtils.extractFiles(
                    zipPath,
                    password,
                    toPath,
                    () -> {
                        return isCanceled();
                    });
        } catch (Exception e) {
            timber.log.Timber.e(e, "Failed to read ZIP file headers");
        }
    }

    /**
     * Stored only through setPassword; read by extraction and by the migration chain.
     */
    private String password;

    /**
     * Removes plain files at any depth below dir, but the directories themselves stay. A missing
     * path or a non-directory is ignored.
     */
    @WorkerThread
    private void deleteRecursively(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    File childFile = new File(dir, child);
                    if (childFile.isDirectory()) {
                        deleteRecursively(childFile);
                    } else {
                        boolean dirCreated = childFile.delete();
                        timber.log.Timber.d("File " + childFile.getName() + "deleted: " + dirCreated);
                    }
                }
            }
        }
    }

    @WorkerThread
    private List<AttachmentEntity> getAttachments() {
        checkCancelled();
        // Taken before the imported data is applied; runImport later registers exactly this list.
        return backupRepository.getAttachmentsSnapshot();
    }

    @WorkerThread
    private String computeChecksum(String extractedPath) {
        try {
            // Every top-level entry except meta.json, matched ignoring case, feeds the checksum.
            // Entries are sorted by name so the order does not depend on listFiles. Example:
            // meta.json, data.json and a.bin give [a.bin, data.json]. Any failure, including a
            // missing directory, is thrown as an ImportException with the Other hint.
            List<File> files = new ArrayList<>();

            File extractDir = new File(extractedPath);
            for (File file : extractDir.listFiles()) {
                if (!StringUtils.equalsIgnoreCase(file.getName(), "meta.json")) {
                    files.add(file);
                }
            }

            Collections.sort(files, (o1, o2) ->
                    StringUtils.compare(o1.getName(), o2.getName()));
            return ChecksumUtils.checksumOf(files);
        } catch (Exception e) {
            throw new ImportException(ImportException.ImportErrorHint.Other, "Error calculating checksum.", e);
        }
    }

    public LiveData<List<BackupMetadata>> getBackups() {
        return backups;
    }

    public LiveData<Boolean> getEncryptionState() {
        return encryptionState;
    }

    public LiveData<Boolean> getReadyState() {
        return readyState;
    }

    public LiveData<BackupService.ImportStatus> getBackupStatus() {
        return backupStatus;
    }

    public boolean isPackageReady() {
        return attachmentRepository.isBusy();
    }

    boolean isStarted() {
        return started;
    }

    /**
     * True only in share mode when the open archive carries the name "import_share", the name
     * copyShareFile passes to copyFromUri. Outside share mode zipFile is not touched.
     */
    public boolean hasShareFileName() {
        if (shareMode) {
            return getZipFile().getFile().getName().equalsIgnoreCase("import_share");
        } else {
            return false;
        }
    }

    public boolean isShareMode() {
        return shareMode;
    }

    public boolean isEncrypted() {
        return localSettings.isBackupEnabled();
    }

    /**
     * Needs an opened archive; a ZipException is logged and counted as a wrong password.
     */
    public boolean checkPassword(String password) {
        try {
            return ZipUtils.checkZipPassword(zipFile.getFile().getPath(), password);
        } catch (net.lingala.zip4j.exception.ZipException e) {
            timber.log.Timber.e(e, "Error checking password for ZIP.");
            return false;
        }
    }

    public boolean hasDriveAccess() {
        return localSettings.isInitComplete();
    }

    public boolean isRestoring() {
        return restoring;
    }

    /**
     * Acts only while the service is not signed in; then a true argument switches automatic backup
     * off.
     */
    public void updateServiceState(boolean signedIn) {
        if (backupService.isSignedIn()) {
            backupService.isBackupEnabled();
        } else {
            if (signedIn) {
                backupService.setAutoBackupEnabled(false);
            }
        }
    }

    public List<File> getBackupFiles() {
        return attachmentRepository.listFiles2();
    }

    public void setSelectedBackup(BackupMetadata backup) {
        selectedBackup = backup;
        pendingKey = null;
    }

    public void setShareMode(boolean shareMode) {
        this.shareMode = shareMode;
    }

    /**
     * The import sees this through the CancelSignal that startImport took from taskRunner. Steps
     * react at their next checkCancelled or isCanceled call.
     */
    public void cancel() {
        taskRunner.cancelAll();
    }

    /**
     * The finished screen calls this after a successful import, just before restarting the app.
     */
    void resetState() {
        localSettings.clearPreferences();
    }

    public void setRestoring(boolean restoring) {
        this.restoring = restoring;
    }

    private File selectedFile;
    private net.lingala.zip4j.ZipFile zipFile;

    /**
     * Keeps the archive only when zip4j judges it valid. An invalid path returns false and leaves
     * any earlier archive in place.
     */
    public boolean openZipFile(String importPath) {
        net.lingala.zip4j.ZipFile zip = new net.lingala.zip4j.ZipFile(importPath);
        if (zip.isValidZipFile()) {
            this.zipFile = zip;
            return true;
        }
        return false;
    }

    /**
     * Reports whether the open archive is encrypted; needs a prior successful openZipFile.
     */
    public boolean checkZipIntegrity() throws net.lingala.zip4j.exception.ZipException {
        return this.zipFile.isEncrypted();
    }

    public void setSelectedFile(File file) {
        selectedFile = file;
    }

    public LiveData<Boolean> getBackupAvailable() {
        return backupRepository.observeIsEmpty();
    }

    /**
     * Ignored while no archive is open, so openZipFile must come first. The password goes to zip4j
     * and to the field read by extraction and migration.
     */
    public void setPassword(String password) {
        if (zipFile != null) {
            zipFile.setPassword(password.toCharArray());
            this.password = password;
        }
    }

    @WorkerThread
    private void runImport(File rootPath) {
        // Steps run in a fixed order: clear leftovers under rootPath, get the path to extract from
        // the migration chain, extract, validate, then read data. Each step depends on files the
        // previous one produced.
        try {
            deleteRecursively(rootPath);
            // The trailing slash matters because later code appends file names directly, as in
            // importPath + "data.json".
            String importPath = rootPath + "/zipImport/";

            net.lingala.zip4j.ZipFile zipFile = getZipFile();
            String updatedZipFilePath = decryptZipPath(zipFile);

            extractZip(updatedZipFilePath, importPath);

            validatePackage(importPath);

            List<AttachmentEntity> attachments = getAttachments();
            BackupExportHolder import_ = readBackupData(importPath);
            decryptAttachments(import_, importPath);
            loadSnapshots(import_, importPath);

            // validateBackup and observeForever need the main thread, so control hops there. The
            // observer removes itself at the first value, making the check one-shot, and the
            // restore returns to the disk executor. Statuses use postValue because they are posted
            // off the main thread.
            executors.getMainExecutor().execute(() -> {
                LiveData<Boolean> validation = validateBackup(import_);
                validation.observeForever(new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean validated) {
                        validation.removeObserver(this);
                        executors.getDiskExecutor().execute(() -> {
                            try {
                                if (validated != null && validated) {
                                    restoreSnapshots();
                                    registerAttachments(attachments);
                                    deleteDirectory(importPath);
                                    importStatus.postValue(ImportStatus.Succeeded);
                                } else if (isCanceled()) {
                                    importStatus.postValue(ImportStatus.Canceled);
                                } else {
                                    importStatus.postValue(ImportStatus.Failed);
                                }
                            } catch (CancellationException e) {
                                importStatus.postValue(ImportStatus.Canceled);
                            } catch (Exception e) {
                                timber.log.Timber.e(e, "import failed");
                                importStatus.postValue(ImportStatus.Failed);
                            }
                        });
                    }
                });
            });
        } catch (CancellationException e) {
            // A cancellation before the hand-off to the main thread ends here; any other exception
            // is logged and posted as Failed.
            importStatus.postValue(ImportStatus.Canceled);
        } catch (Exception e) {
            timber.log.Timber.e(e, "import failed");
            importStatus.postValue(ImportStatus.Failed);
        }
    }

    @WorkerThread
    private String decryptZipPath(net.lingala.zip4j.ZipFile zipFile) {
        // The path returned by the chain, not the original archive path, is the one extracted.
        MigrationChain migrations = new MigrationChain(attachmentRepository);

        String zipFilePath = zipFile.getFile().getPath();
        String updatedZipFilePath = migrations.runAll(zipFilePath, password);
        return updatedZipFilePath;
    }

    @WorkerThread
    private BackupExportHolder readBackupData(String importPath) {
        checkCancelled();
        // Dates are parsed through DateTypeAdapter; an IOException while opening or reading
        // becomes an ImportException with the ImportData hint.
        try (FileInputStream json = new FileInputStream(new File(importPath + "data.json"));
             InputStreamReader reader = new InputStreamReader(json, StandardCharsets.UTF_8)) {
            return new GsonBuilder()
                    .registerTypeAdapter(Date.class, new DateTypeAdapter())
                    .create()
                    .fromJson(reader, BackupExportHolder.class);
        } catch (IOException e) {
            throw new ImportException(ImportException.ImportErrorHint.ImportData, "Error reading backup data.", e);
        }
    }

    /**
     * Acts only on a key that checkKeyMatch accepted: the stored keys are deleted and the key goes
     * to backupService.deleteBackup. A null or blank pendingKey does nothing.
     */
    public void applyKey() throws KeyAccessException, KeyFormatException, KeyCryptoException {
        if (pendingKey != null && !pendingKey.trim().isEmpty()) {
            keyManager.deleteAll();
            backupService.deleteBackup(pendingKey);
        }
    }

    public LiveData<File> copyShareFile(Context context, Uri uri) {
        return attachmentRepository.copyFromUri(context, "import_share", uri);
    }

    /**
     * Strips '#', spaces and newlines, so "ab#c d" becomes "abcd", then Base64-decodes the key and
     * verifies it against the selected backup's signature. Success stores the cleaned key for
     * applyKey. With no selected backup, or a failed check, keyValid becomes false.
     */
    public boolean checkKeyMatch(String keyString) {
        if (selectedBackup != null) {
            keyString = keyString.trim();

            // remove formatting
            keyString = keyString.replaceAll("[# \\n]", "");

            byte[] key = Base64.decode(keyString);
            if (keyManager.verifyRecoveryKey(key, selectedBackup.getSignature())) {
                pendingKey = keyString;
                keyValid.set(true);
                return true;
            }
        }

        keyValid.set(false);
        return false;
    }

    public boolean checkStorageAccess(Context context) {
        return (attachmentRepository.isEnabled(context));
    }

    /**
     * Deletes the direct entries, then tempDir itself. A true result also needs
     * backupRepository.hasPendingSync() to be true. A path that is not a directory gives false,
     * and runImport ignores the result.
     */
    public boolean deleteDirectory(String tempDir) {
        File path = new File(tempDir);
        boolean contentDeleted = false;
        boolean dirDeleted = false;
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            for (File file : files) {
                contentDeleted = file.delete();
            }
            dirDeleted = path.delete();
            contentDeleted = dirDeleted && contentDeleted;
        }
        boolean isSynced = backupRepository.hasPendingSync();
        return contentDeleted && isSynced;
    }

    @WorkerThread
    private void registerAttachments(List<AttachmentEntity> attachments) {
        // Each entity yields an image parcel (false) and a thumbnail parcel (true), so n
        // attachments become 2n entries. A null or empty list skips verification.
        if (attachments != null && attachments.size() > 0) {
            List<AttachmentParcel> fileList = new ArrayList<>();
            for (AttachmentEntity a : attachments) {
                AttachmentParcel aImg = new AttachmentParcel(a, false);
                AttachmentParcel aThmb = new AttachmentParcel(a, true);
                fileList.add(aImg);
                fileList.add(aThmb);
            }
            attachmentRepository.verifyAttachments(fileList);
        }
    }

    public void signIn(ResultCallback<Boolean, Void> callback) {
        backupService.signIn(callback);
    }

    /**
     * Uses whatever setSelectedBackup stored, and makes isStarted report true from now on.
     */
    public void startRestore() {
        started = true;
        backupService.importBackup(selectedBackup);
    }

    private boolean isCanceled() {
        if (cancelSignal != null) {
            return cancelSignal.isCancelled();
        }
        return false;
    }

    private void checkCancelled() {
        if (cancelSignal != null) {
            cancelSignal.throwIfCancelled();
        }
    }

    /**
     * Must be called on the main thread because of setValue. A fresh signal replaces the previous
     * run's, so an earlier cancel does not stop a new import. Running is set before the work is
     * queued.
     */
    public void startImport(File rootPath) {
        cancelSignal = taskRunner.createSignal();
        importStatus.setValue(ImportStatus.Running);
        executors.getDiskExecutor().execute(() -> {
            runImport(rootPath);
        });
    }

    /**
     * Judges shape only and never decodes. After stripping '#', spaces and newlines, only padded
     * Base64 of exactly 212 characters passes; a valid 216-character string fails on length.
     */
    public void checkKeyFormat(String keyString) {
        keyString = keyString.trim();

        // remove formatting
        keyString = keyString.replaceAll("[# \\n]", "");

        boolean isBase64 = keyString.matches("^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$");
        boolean isCorrectLength = (keyString.length() == 212);
        keyValid.set(isBase64 && isCorrectLength);
    }

    /**
     * The extraction is rejected in three cases. First, meta.json or data.json is missing. Second,
     * meta.json's hash differs from the computed checksum. Third, the database version is not
     * exactly 19: 20 gives NewerVersion and 18 gives UnsupportedVersion.
     */
    private void validatePackage(String importPath) {
        checkCancelled();
        File metaFile = new File(importPath + "meta.json");
        File dataFile = new File(importPath + "data.json");
        if (!metaFile.exists() || !dataFile.exists()) {
            throw new ImportException(ImportException.ImportErrorHint.InvalidPackage);
        }

        try (FileInputStream json = new FileInputStream(metaFile);
             InputStreamReader reader = new InputStreamReader(json, StandardCharsets.UTF_8)) {
            BackupExportMetadata import_ = new GsonBuilder()
                    .registerTypeAdapter(Date.class, new DateTypeAdapter())
                    .create()
                    .fromJson(reader, BackupExportMetadata.class);

            // validate checksum
            String checksum = computeChecksum(importPath);
            if (!StringUtils.equals(import_.getHash(), checksum)) {
                throw new ImportException(ImportException.ImportErrorHint.InvalidChecksum);
            }

            int exportVersion = import_.getDatabaseVersion();

            if (exportVersion > 19) {
                throw new ImportException(ImportException.ImportErrorHint.NewerVersion);
            } else if (exportVersion < 19) {
                throw new ImportException(ImportException.ImportErrorHint.UnsupportedVersion);
            }
        } catch (IOException e) {
            throw new ImportException(ImportException.ImportErrorHint.Other, "Error reading package.", e);
        }
    }

    public LiveData<Integer> getProgress() {
        return progress;
    }

    public LiveData<Void> getFinished() {
        return finished;
    }

    public MediatorLiveData<ImportStatus> getImportStatus() {
        return importStatus;
    }

    /**
     * Set by checkKeyFormat and checkKeyMatch, and observable from data binding.
     */
    public androidx.databinding.ObservableBoolean getKeyValid() {
        return keyValid;
    }
}
