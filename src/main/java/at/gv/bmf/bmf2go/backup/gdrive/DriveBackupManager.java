/*
 * Lists, downloads and imports backups kept on Google Drive, reporting every stage through an
 * ImportCallback. Listing and downloading chain Play Services Tasks obtained from the
 * DriveFileManager repository. Importing runs on the disk executor: it verifies storage.db from
 * attachment storage with the recovery key, decrypts it and stores it through BookkeepingDao. The
 * callback and the repository are used without null checks, so setCallback and setRepository must
 * be called before listBackups, downloadBackup or importBackup.
 */
package at.gv.bmf.bmf2go.backup.gdrive;

import android.net.Uri;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import at.gv.bmf.bmf2go.AppExecutors;
import at.gv.bmf.bmf2go.backup.BackupService;
import at.gv.bmf.bmf2go.cipher.RecoveryKeyService;
import at.gv.bmf.bmf2go.f.exception.KeyAccessException;
import at.gv.bmf.bmf2go.f.exception.KeyCryptoException;
import at.gv.bmf.bmf2go.f.exception.KeyFileException;
import at.gv.bmf.bmf2go.f.exception.KeyFormatException;
import at.gv.bmf.bmf2go.f.exception.RestoreException;
import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.DecoderException;

public class DriveBackupManager {

  /**
   * commitImport calls these methods from the disk executor, while the task listeners and the
   * LiveData observer call them on the main thread.
   */
  public interface ImportCallback {

    void onStatusChanged(BackupService.ImportStatus status);

    void onBackupsListed(List<BackupMetadata> result);

    void onImportFinished(boolean success);

    void onDownloadFinished(boolean success);

  }

  private DriveFileManager repository;
  private AttachmentService attachmentService;

  private final RecoveryKeyService recoveryKeyService;

  private ImportCallback callback;
  private BookkeepingDao bookkeepingDao;
  private AppExecutors appExecutors;


  public DriveBackupManager(AppExecutors appExecutors, RecoveryKeyService recoveryKeyService, BookkeepingDao bookkeepingDao,
                            AttachmentService attachmentService) {
    this.attachmentService = attachmentService;
    this.bookkeepingDao = bookkeepingDao;
    this.recoveryKeyService = recoveryKeyService;
    this.appExecutors = appExecutors;
  }

  public void setCallback(ImportCallback callback) {
    this.callback = callback;
  }

  public void setRepository(DriveFileManager repository) {
    this.repository = repository;
  }

  /**
   * Starts a task on the disk executor.
   * @return A task with a null return value.
   */
  private Task<Void> startDriveTask() {
    // downloadBackup only chains on this task. continueWithTask runs fetchBackupFiles whether this
    // task succeeds or fails, and the result is ignored.
    return Tasks.call(appExecutors.getDiskExecutor(), new SignOutCallable(this));
  }

  /**
   * All checks that throw IllegalArgumentException run before deleteKey and storeRawContent, so
   * such a failure is reported as IMPORT_ERROR. I/O or key failures can strike after data has
   * changed and are reported as IMPORT_ERROR_CRITICAL.
   */
  private void commitImport(String recoveryKey) {
    try {
      byte[] content = attachmentService.readBytes("storage.db");
      // Malformed Base64 raises DecoderException, which is handled as an ordinary import error.
      byte[] key = Base64.decode(recoveryKey);

      if (content == null || content.length == 0) {
        throw new IllegalArgumentException("Empty database file");
      }

      // Verification precedes every change, so a wrong key leaves the stored data and the key
      // untouched.
      if (!recoveryKeyService.verifyRecoveryKey(key, content)) {
        throw new IllegalArgumentException("Could not verify database");
      }
      this.recoveryKeyService.deleteKey(recoveryKey);

      attachmentService.isReady();
      byte[] data = recoveryKeyService.decrypt(content);
      bookkeepingDao.storeRawContent(data);

      attachmentService.deleteFile("storage.db");
      attachmentService.clearAll();
      attachmentService.deleteTempFiles();

      // A failure to recreate storage is only logged; the import is still reported as successful.
      try {
        attachmentService.initStorage();
      } catch (IOException e) {
        Timber.w("Spare folder was not deleted");
      }
      callback.onStatusChanged(BackupService.ImportStatus.IMPORT_SUCCESSFUL);
      callback.onImportFinished(true);
    } catch (IllegalArgumentException | DecoderException e) {
      Timber.e(e, "Exception at import commit, cancel import.");
      callback.onStatusChanged(BackupService.ImportStatus.IMPORT_ERROR);
      callback.onImportFinished(false);
    } catch (IOException | KeyCryptoException | KeyAccessException | RestoreException | KeyFileException | KeyFormatException e) {
      Timber.e(e, "Exception at import commit, app in an invalid state");
      callback.onStatusChanged(BackupService.ImportStatus.IMPORT_ERROR_CRITICAL);
      callback.onImportFinished(false);
    }
  }

  /**
   * Pending attachment changes are flushed before storage is reinitialised. The Void return lets
   * cleanUp hand the result on unchanged.
   */
  private Void deleteSpareFolder() throws IOException {
    attachmentService.flushChanges();
    attachmentService.initStorage();

    return null;
  }

  public void importBackup(String passPhrase) {
    callback.onStatusChanged(BackupService.ImportStatus.IMPORTING);
    // IMPORTING is reported at once on the caller's thread; the outcome arrives later through
    // onImportFinished.
    appExecutors.getDiskExecutor().execute(() -> commitImport(passPhrase));
  }

  /**
   * Always returns true straight away. Success or failure arrives only through onDownloadFinished.
   */
  public boolean downloadBackup(BackupMetadata meta) {

    callback.onStatusChanged(BackupService.ImportStatus.DOWNLOADING);
    startDriveTask()
        .continueWithTask(task -> fetchBackupFiles(meta, task));

    return true;
  }

  public Void cleanUp() throws IOException {
    deleteSpareFolder();
    return null;
  }

  /**
   * Each folder gets one readLatestBackupInfo task. whenAllComplete finishes even when some of
   * those tasks fail, so onBackupListLoaded can sort out failures one by one. An exception thrown
   * here fails the chained task and leads to onListError.
   */
  private com.google.android.gms.tasks.Task<List<com.google.android.gms.tasks.Task<?>>> mapFolderList(com.google.android.gms.tasks.Task<List<File>> task) {
    List<com.google.android.gms.tasks.Task<BackupMetadata>> readBackupInfo = new ArrayList<>();
    // If task.getResult() returns null, requireNonNull throws NullPointerException here.
    for (File backup : Objects.requireNonNull(task.getResult())) {
      readBackupInfo.add(repository.readLatestBackupInfo(backup));
    }
    return Tasks.whenAllComplete(readBackupInfo);
  }

  private com.google.android.gms.tasks.Task<List<Pair<String, InputStream>>> fetchBackupFiles(BackupMetadata meta, com.google.android.gms.tasks.Task<Void> t) {
    // A failed listing, a failed download or a failed mapping step all end in onDownloadError.
    return repository.listChildFiles(meta.getDriveId())
        .continueWithTask(task -> mapFileList(task))
        .addOnSuccessListener(mapList -> observeDownload(mapList))
        .addOnFailureListener(error -> onDownloadError(error));
  }

  private com.google.android.gms.tasks.Task<List<Pair<String, InputStream>>> mapFileList(com.google.android.gms.tasks.Task<FileList> task) {
    List<com.google.android.gms.tasks.Task<Pair<String, InputStream>>> mapList = new ArrayList<>();
    // Every child file of the backup folder is downloaded. whenAllSuccess fails as a whole if any
    // single download fails.
    for(File f : Objects.requireNonNull(task.getResult()).getFiles()) {
      mapList.add(repository.downloadFileAsync(f));
    }
    return Tasks.whenAllSuccess(mapList);
  }

  private void observeDownload(List<Pair<String, InputStream>> streams) {
    LiveData<Boolean> liveData = attachmentService.importStreams(streams);
    // observeForever has no lifecycle owner to end it, so the observer removes itself after the
    // first value. The result is therefore reported once per download.
    liveData.observeForever(new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean aBoolean) {
        // A null value counts as failure.
        boolean success = Boolean.TRUE.equals(aBoolean);
        callback.onStatusChanged(success ? BackupService.ImportStatus.DOWNLOAD_SUCCESSFUL
            : BackupService.ImportStatus.DOWNLOAD_ERROR);
        callback.onDownloadFinished(success);
        liveData.removeObserver(this);
      }
    });
  }

  private void onDownloadError(Exception e) {
    Timber.e(e, "Fail to import backup.");
    callback.onStatusChanged(BackupService.ImportStatus.DOWNLOAD_ERROR);
    callback.onDownloadFinished(false);
  }

  /**
   * Always returns true straight away. The list arrives through onBackupsListed.
   */
  public boolean listBackups() {
    callback.onStatusChanged(BackupService.ImportStatus.WORKING);

    repository.listRootBackupFolders()
        .continueWithTask(task -> mapFolderList(task))
        .addOnSuccessListener(listTasks -> onBackupListLoaded(listTasks))
        .addOnFailureListener(error -> onListError(error));

    return true;
  }

  /**
   * Tasks whose isSuccessful() is false are logged and dropped, so the reported list can be shorter than the
   * folder list, or empty. The cast relies on mapFolderList having built every task from
   * readLatestBackupInfo.
   */
  private void onBackupListLoaded(List<com.google.android.gms.tasks.Task<?>> listTasks) {
    List<BackupMetadata> results = new ArrayList<>();
    for(com.google.android.gms.tasks.Task<?> task : listTasks) {
      if(task.isSuccessful()) {
        results.add((BackupMetadata) task.getResult());
      } else {
        Timber.e("Failed to read backup dirs");
      }
    }

    // IDLE is reported before the list is handed over.
    callback.onStatusChanged(BackupService.ImportStatus.IDLE);
    callback.onBackupsListed(results);
  }

  /**
   * On failure onBackupsListed is never called, so the callback receives only the IDLE status.
   */
  private void onListError(Exception e) {
    callback.onStatusChanged(BackupService.ImportStatus.IDLE);
    Timber.e(e, "Failed to list available backups");
  }

}
