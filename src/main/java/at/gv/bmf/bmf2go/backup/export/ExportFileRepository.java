/*
 * Stores, reads and exports the app's on-device files: encrypted attachments and thumbnails,
 * backup import and export folders, closed-year CSV snapshots and zipped export packages, all
 * behind the AttachmentService interface. Attachment bytes go through the RecoveryKeyService: they
 * are encrypted before they are written under filesDir/storage or the cache, and decrypted when
 * read back or exported. Most public methods create a MutableLiveData, queue the real work on the
 * disk executor of AppExecutors and post a result or null from that thread. Export builders first
 * wipe cache/attachments, write CSV, JSON or decrypted files there and zip them with ZipUtils
 * using the master key. An import moves through storage/import, is swapped in as
 * storage/attachments by deleteTempFiles, and leftover folders are then removed by initStorage or
 * flushChanges.
 */
package at.gv.bmf.bmf2go.backup.export;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import at.gv.bmf.bmf2go.AppExecutors;
import at.gv.bmf.bmf2go.cipher.RecoveryKeyService;
import at.gv.bmf.bmf2go.f.exception.KeyAccessException;
import at.gv.bmf.bmf2go.f.exception.KeyCryptoException;
import at.gv.bmf.bmf2go.f.exception.KeyFileException;
import at.gv.bmf.bmf2go.f.exception.KeyFormatException;
import at.gv.bmf.bmf2go.f.exception.RestoreException;
import at.gv.bmf.bmf2go.attachment.AttachmentPair;
import at.gv.bmf.bmf2go.attachment.AttachmentParcel;
import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.data.local.model.AssetBusinessHolder;
import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.data.local.model.TaxReportData;
import at.gv.bmf.bmf2go.storage.db.entity.AssetEntity;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.tools.utils.ChecksumUtils;
import at.gv.bmf.bmf2go.tools.utils.ContextHolder;
import at.gv.bmf.bmf2go.tools.utils.AppVersion;
import at.gv.bmf.bmf2go.tools.utils.CsvWriter;
import at.gv.bmf.bmf2go.tools.utils.FileUtils;
import at.gv.bmf.bmf2go.tools.utils.FileUtils2;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.TaxExportWriter;
import at.gv.bmf.bmf2go.tools.utils.ZipUtils;
import at.gv.bmf.bmf2go.ui.backup.BackupExportHolder;
import at.gv.bmf.bmf2go.ui.backup.BackupExportMetadata;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import timber.log.Timber;

/**
 * One shared instance serves every caller. All disk paths derive from the app's files and cache
 * directories that were captured when that instance was built.
 */
public final class ExportFileRepository implements AttachmentService {

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static ExportFileRepository myInstance;

    /**
     * Kept for the external files dir, the content resolver, the version name and TaxExportWriter.
     */
    private final Context context;
    /**
     * Root for storage/attachments, storage/import, the closed-year folders and signature.bytes.
     */
    private final File filesDir;
    /**
     * Root for temporary attachments, export output in cache/attachments and the recovery key
     * image.
     */
    private final File cacheDir;
    private final ContextHolder utils;
    private final AppExecutors appExecutors;
    /**
     * Encrypts every attachment, thumbnail and signature seed before it is written, and decrypts
     * attachment data when it is read or exported.
     */
    private final RecoveryKeyService cipherService;

    /**
     * Private so that getInstance is the only way in. Both directories are resolved once here and
     * reused for every later path.
     */
    private ExportFileRepository(@NonNull Context context, @NonNull AppExecutors executors, @NonNull RecoveryKeyService service) {
        this.context = context;
        this.filesDir = context.getFilesDir();
        this.cacheDir = context.getCacheDir();
        this.utils = new ContextHolder(context);
        this.appExecutors = executors;
        this.cipherService = service;
    }

    /**
     * The first call's arguments build the instance. Later calls return that same object and
     * ignore their arguments. The synchronized modifier makes concurrent first calls create only
     * one instance.
     */
    public static synchronized ExportFileRepository getInstance(@NonNull Context context,
                                                                @NonNull AppExecutors executors,
                                                                @NonNull RecoveryKeyService service
    ) {
        if (myInstance == null) {
            myInstance = new ExportFileRepository(context, executors, service);
        }
        return myInstance;
    }

    @Override
    public void deleteFile(String relativePath) {
        // The path is resolved under storage/import, not storage/attachments. importFile creates
        // missing parent folders as a side effect, even for a delete.
        File file = importFile(importPath(relativePath));
        if (!file.delete()) {
            Timber.d("Could not delete file: %s", file.getPath());
        }
    }

    @Override
    @lombok.SneakyThrows
    public byte[] readBytes(String relativePath) {
        // Returns the file's raw bytes with no decryption. With @SneakyThrows, an IOException from
        // Guava's Files.toByteArray reaches the caller unchecked.
        File file = importFile(importPath(relativePath));
        return com.google.common.io.Files.toByteArray(file);
    }

    @Override
    public LiveData<File> writeBytesToFile(byte[] data) {
        MutableLiveData<File> success = new MutableLiveData<>();
        // saveRecoveryKeyImage runs on the disk thread. The LiveData gets the written File, or
        // null on an IOException.
        appExecutors.getDiskExecutor().execute(() -> saveRecoveryKeyImage(data, success));
        return success;
    }

    @Override
    public void clearCache() {
        Timber.d("delete recovery key image");
        // The same relative path that saveRecoveryKeyImage writes, so this removes exactly that
        // image and leaves its folder in place.
        String relativeRecoveryPath = new File("recovery_key", "recovery_key.png").getPath();
        File recoveryFile = new File(cacheDir, relativeRecoveryPath);
        if (!recoveryFile.delete()) {
            Timber.d("found no recovery file to delete");
        }
    }

    @Override
    public void flushChanges() throws IOException {
        // Removes whatever exists at storage/import, whether a folder tree or a single stray file,
        // so the next import starts with no earlier files.
        File importDir = new File(filesDir, "storage/import");
        if (importDir.exists()) {
            if (importDir.isDirectory()) {
                FileUtils.deleteRecursively(importDir);
            } else {
                Timber.d("Import folder deleted: %s", importDir.delete());
            }
        }
        Timber.d("import folder deleted");
    }

    @Override
    public void deleteTempFiles() throws IOException {
        // Swaps an import in: the live attachments folder becomes storage/spare and storage/import
        // becomes storage/attachments.
        File attachmentDir = new File(filesDir, "storage/attachments");
        File importDir = new File(filesDir, "storage/import");
        File spareDir = new File(filesDir, "storage/spare");

        // Checked before anything is renamed. If the import folder is missing, the current
        // attachments stay untouched.
        if (!importDir.exists() || !importDir.isDirectory()) {
            throw new IOException("Import folder does not exist or is not a directory");
        }

        // A spare left from an earlier run is removed first, so the rename below has a free target
        // name.
        if (spareDir.exists()) {
            Timber.w("warning, spare folder was not deleted, deleting now but increasing time in critical section");
            FileUtils.deleteRecursively(spareDir);
        }

        if (attachmentDir.exists() && attachmentDir.isDirectory()) {
            // The old attachments are renamed rather than deleted, so they still exist as
            // storage/spare until initStorage removes them. They also remain there if the next
            // rename fails.
            if (!attachmentDir.renameTo(spareDir)) {
                throw new IOException("Could not rename " + attachmentDir + " to " + spareDir);
            }
        }

        // After this succeeds, the imported files are live as storage/attachments and
        // storage/import no longer exists.
        if (!importDir.renameTo(attachmentDir)) {
            throw new IOException("Could not rename import folder " + importDir.getPath() + " to storage folder " + attachmentDir.getPath());
        }
    }

    @Override
    public LiveData<Boolean> observeReady() {
        MutableLiveData<Boolean> success = new MutableLiveData<>();
        // Writes a fresh signature file on the disk thread and posts whether writing worked.
        appExecutors.getDiskExecutor().execute(() -> sendSignatureFile(success));
        return success;
    }

    @Override
    public boolean isReady() {
        // Same work as observeReady, but it runs on the caller's thread and returns the result
        // directly.
        return createSignatureFile();
    }

    @Override
    public void initStorage() throws IOException {
        // Removes the spare folder that deleteTempFiles leaves behind, which holds the attachments
        // that were live before the import.
        File spareDir = new File(filesDir, "storage/spare");

        if (spareDir.exists()) {
            if (spareDir.isDirectory()) {
                FileUtils.deleteRecursively(spareDir);
            } else {
                Timber.d("Spare folder deleted: %s", spareDir.delete());
            }
        }
        Timber.d("spare folder deleted");
    }

    @Override
    public boolean canAccessStorage(Context ctx) {
        // Creates the backup-export folder under the app's external files dir. The method returns
        // true only when mkdirs created it during this call, so an existing folder gives false. A
        // newly created folder is passed to MediaScannerConnection.
        File appDir = new File(ctx.getExternalFilesDir(null), "finanzonlineplus/backup-export");
        if (appDir.mkdirs()) {
            MediaScannerConnection.scanFile(ctx, new String[]{appDir.getAbsolutePath()}, null, null);
            return true;
        }
        return false;
    }

    @Override
    public boolean isEnabled(Context ctx) {
        // Same as canAccessStorage, but for the backup-import folder.
        File appDir = new File(ctx.getExternalFilesDir(null), "finanzonlineplus/backup-import");
        if (appDir.mkdirs()) {
            MediaScannerConnection.scanFile(ctx, new String[]{appDir.getAbsolutePath()}, null, null);
            return true;
        }
        return false;
    }

    @Override
    public List<File> listFiles2() {
        File appDir = new File(context.getExternalFilesDir(null), "finanzonlineplus/backup-import");
        // listFiles gives null when the folder is missing or cannot be read, and that case yields
        // an empty list.
        File[] files = appDir.listFiles();
        if (files != null) {
            List<File> allowedFilesList = new ArrayList<>();
            for (File file : files) {
                // Only zip files whose names carry the app-version prefix are kept; see
                // isAppVersionZip.
                if (isAppVersionZip(file)) {
                    allowedFilesList.add(file);
                }
            }
            return allowedFilesList;
        }
        return new ArrayList<>();
    }

    @Override
    public boolean isBusy() {
        File bckDir = new File(context.getExternalFilesDir(null), "finanzonlineplus/backup-import");
        // Checks only that the backup-import folder exists as a directory. Its contents are not
        // looked at.
        return bckDir.exists() && bckDir.isDirectory();
    }

    @Override
    public boolean hasFiles() {
        File appDir = new File(context.getExternalFilesDir(null), "finanzonlineplus/backup-export");
        // Checks only that the backup-export folder exists as a directory.
        return appDir.exists() && appDir.isDirectory();
    }

    @Override
    public File getCacheDir() {
        return context.getCacheDir();
    }

    @Override
    public LiveData<byte[]> loadBytesAsync(String relativePath) {
        MutableLiveData<byte[]> success = new MutableLiveData<>();
        // The path is relative to filesDir. The posted bytes are decrypted, or null if reading or
        // decrypting fails.
        appExecutors.getDiskExecutor().execute(() -> readStorageFileBytes(relativePath, success));
        return success;
    }

    public LiveData<byte[]> loadCacheFileBytes(String relativePath) {
        MutableLiveData<byte[]> success = new MutableLiveData<>();
        // Like loadBytesAsync, but the path is relative to the cache dir.
        appExecutors.getDiskExecutor().execute(() -> readCacheFileBytes(relativePath, success));
        return success;
    }

    @Override
    public LiveData<List<AttachmentPair>> filterPairs(List<AttachmentPair> attachments) {
        MutableLiveData<List<AttachmentPair>> success = new MutableLiveData<>();
        // Moves pairs whose parcels both live in the cache into storage. Other pairs are left out
        // of the posted list.
        appExecutors.getDiskExecutor().execute(() -> copyAttachmentPairs(attachments, success));
        return success;
    }

    @Override
    public LiveData<AttachmentPair> createPairAsync(@NonNull byte[] signatureData, @NonNull byte[] thumbnailData) {
        MutableLiveData<AttachmentPair> success = new MutableLiveData<>();
        // Encrypts both arrays into the cache on the disk thread and posts the new pair, or null.
        appExecutors.getDiskExecutor().execute(() -> cacheAttachmentPair(signatureData, thumbnailData, success));
        return success;
    }

    @Override
    public LiveData<byte[]> readAttachment(final @NonNull AttachmentParcel attachment) {
        final String relPath = attachment.getPath();
        final boolean isTempFile = attachment.isEmpty();
        // isEmpty() picks the cache copy over the storage copy, by the same rule as
        // getAttachmentFile.
        if (isTempFile) {
            return loadCacheFileBytes(relPath);
        } else {
            return loadBytesAsync(relPath);
        }
    }

    @Override
    public LiveData<List<byte[]>> readAttachmentBytes(final @NonNull List<AttachmentParcel> clippingAttachments) {
        MutableLiveData<List<byte[]>> success = new MutableLiveData<>();
        // Posts the decrypted bytes in input order. A single failure makes the whole result null.
        appExecutors.getDiskExecutor().execute(() -> readFilesBytes(clippingAttachments, success));
        return success;
    }

    @Override
    public LiveData<Boolean> checkAttachmentExists(AttachmentParcel attachment) {
        MutableLiveData<Boolean> success = new MutableLiveData<>();
        // Deletes the parcel's file from the cache or from storage on the disk thread, then posts
        // true.
        appExecutors.getDiskExecutor().execute(() -> deleteAttachment(attachment, success));
        return success;
    }

    @Override
    public LiveData<Boolean> verifyAttachments(List<AttachmentParcel> attachments) {
        MutableLiveData<Boolean> success = new MutableLiveData<>();
        // Deletes every parcel's file from the cache or from storage, then posts true once.
        appExecutors.getDiskExecutor().execute(() -> deleteAttachments(attachments, success));
        return success;
    }

    @Override
    public LiveData<File> copyFromUri(@NonNull Context context, String zipName, @NonNull Uri contentUri) {
        MutableLiveData<File> success = new MutableLiveData<>();
        // The zip name is checked by importFolderFile, so the copy can only land inside
        // storage/import.
        appExecutors.getDiskExecutor().execute(() -> copyImportZip(zipName, context, contentUri, success));
        return success;
    }

    @Override
    public void restoreAll() {
        // closedyears is moved aside to closedyears_tmp and closedyears_import takes its place.
        rotateClosedYearFolders();
    }

    @Override
    public LiveData<File> exportAttachmentsForTaxes(List<AttachmentEntity> attachmentEntities, List<JournalEntity> journals, @NonNull String masterKey) {
        MutableLiveData<File> success = new MutableLiveData<>();
        // Produces one zip of decrypted journal attachments. Files are named by year, journal id
        // and their position within each attachment group.
        appExecutors.getDiskExecutor().execute(() -> buildInvoiceExport(journals, attachmentEntities, success, masterKey));
        return success;
    }

    @Override
    public LiveData<File> exportCustomerInvoices(List<AssetBusinessHolder> assetBusinessHolders, @NonNull String masterKey, FiscalYearEntity selectedYear) {
        MutableLiveData<File> success = new MutableLiveData<>();
        appExecutors.getDiskExecutor().execute(() -> buildAssetExport(selectedYear, assetBusinessHolders, success, masterKey));
        return success;
    }

    @Override
    public LiveData<File> exportAssetAttachments(List<AttachmentEntity> attachmentEntities, PrivateExpenseHolder privateExpense, @NonNull String masterKey) {
        MutableLiveData<File> success = new MutableLiveData<>();
        appExecutors.getDiskExecutor().execute(() -> buildPrivateReceipts(attachmentEntities, privateExpense, success, masterKey));
        return success;
    }

    @Override
    public LiveData<File> exportFullArchive(List<PrivateExpenseHolder> exportHolders, TaxReportData taxReportData, List<AssetBusinessHolder> assetBusinessHolders, FiscalYearEntity selectedYear, @NonNull String masterKey) {
        MutableLiveData<File> success = new MutableLiveData<>();
        // Produces a zip holding the expense, private asset and tax figure CSVs for one fiscal
        // year.
        appExecutors.getDiskExecutor().execute(() -> buildYearExport(selectedYear, exportHolders, assetBusinessHolders, taxReportData, success, masterKey));
        return success;
    }

    @Override
    public LiveData<File> exportByDate(final List<Pair<String, String>> mapList, final Date date) {
        MutableLiveData<File> success = new MutableLiveData<>();
        // Writes the error list as a plain text file in the cache. The file is posted without
        // zipping.
        appExecutors.getDiskExecutor().execute(() -> exportErrorReport(mapList, date, success));
        return success;
    }

    @Override
    public LiveData<File> exportArchive(List<PrivateExpenseHolder> exportHolders, @NonNull String masterKey, FiscalYearEntity selectedYear) {
        MutableLiveData<File> success = new MutableLiveData<>();
        appExecutors.getDiskExecutor().execute(() -> buildExpenseExport(selectedYear, exportHolders, success, masterKey));
        return success;
    }

    @Override
    public LiveData<File> writeBytes(byte[] data, @NonNull String masterKey) {
        MutableLiveData<File> success = new MutableLiveData<>();
        // The PDF bytes are written unencrypted into the cache and then zipped.
        appExecutors.getDiskExecutor().execute(() -> exportReportPdf(data, success, masterKey));
        return success;
    }

    @Override
    public LiveData<File> exportTaxHolders(TaxReportData taxReportData, @NonNull String masterKey) {
        MutableLiveData<File> success = new MutableLiveData<>();
        appExecutors.getDiskExecutor().execute(() -> buildTaxReportExport(taxReportData, success, masterKey));
        return success;
    }

    @Override
    public LiveData<File> exportTaxAttachments(List<AttachmentEntity> attachmentEntities, JournalEntity singleJournal, @NonNull String masterKey) {
        MutableLiveData<File> success = new MutableLiveData<>();
        // Decrypted attachments of one journal, numbered from 0, zipped together.
        appExecutors.getDiskExecutor().execute(() -> buildInvoiceReceipts(attachmentEntities, singleJournal, success, masterKey));
        return success;
    }

    @Override
    public LiveData<File> exportSelectedAttachments(List<AssetEntity> assetEntityList, @NonNull String masterKey, FiscalYearEntity fiscalYear) {
        MutableLiveData<File> success = new MutableLiveData<>();
        // Asset register CSV with running sums, zipped.
        appExecutors.getDiskExecutor().execute(() -> buildAvzExport(fiscalYear, assetEntityList, success, masterKey));
        return success;
    }

    @Override
    public LiveData<File> exportTaxes(List<JournalEntity> journalForTax, @NonNull String masterKey) {
        MutableLiveData<File> success = new MutableLiveData<>();
        // Journal CSV in which entries with a private share become two rows, zipped.
        appExecutors.getDiskExecutor().execute(() -> buildBaoExport(journalForTax, success, masterKey));
        return success;
    }

    @Override
    public LiveData<File> exportSummary(FiscalYearEntity fiscalYear, @NonNull String masterKey) {
        MutableLiveData<File> success = new MutableLiveData<>();
        // Copies the already stored closed-year CSVs of one year into a zip, without rebuilding
        // them.
        appExecutors.getDiskExecutor().execute(() -> buildClosedYearCsvs(fiscalYear, success, masterKey));
        return success;
    }

    @Override
    public LiveData<File> exportAttachments(List<AttachmentEntity> attachmentEntities, List<PrivateExpenseHolder> privateExpenseHolders, @NonNull String masterKey) {
        MutableLiveData<File> success = new MutableLiveData<>();
        // Decrypted private expense attachments, grouped and named per expense, zipped.
        appExecutors.getDiskExecutor().execute(() -> buildReceiptsExport(privateExpenseHolders, attachmentEntities, success, masterKey));
        return success;
    }

    @Override
    public LiveData<File> exportAttachmentForTax(AttachmentEntity attachmentEntity, JournalEntity singleJournal) {
        MutableLiveData<File> success = new MutableLiveData<>();
        // A single decrypted attachment, posted as a plain file with no zip.
        appExecutors.getDiskExecutor().execute(() -> buildSingleReceipt(attachmentEntity, singleJournal, success));
        return success;
    }

    @Override
    public LiveData<Boolean> exportCombinedReport(final List<PrivateExpenseHolder> privateExpenseHolderList, final TaxReportData taxReportData, final List<AssetBusinessHolder> assetBusinessHolderList, final FiscalYearEntity fiscalYear) {
        MutableLiveData<Boolean> success = new MutableLiveData<>();
        // Unlike the other builders, this writes the three CSVs into storage/closedyears/<year>
        // and posts a Boolean, not a File.
        appExecutors.getDiskExecutor().execute(() -> buildClosedYearCsv(fiscalYear, privateExpenseHolderList, assetBusinessHolderList, taxReportData, success));
        return success;
    }

    @Override
    public LiveData<File> exportBackup(BackupExportHolder backupExportHolder, String masterKey) {
        MutableLiveData<File> success = new MutableLiveData<>();
        // Builds the full backup zip of decrypted attachments, closed-year CSVs, data.json and
        // meta.json.
        appExecutors.getDiskExecutor().execute(() -> buildIosExport(backupExportHolder, masterKey, success));
        return success;
    }

    @Override
    public LiveData<Boolean> importStreams(List<Pair<String, InputStream>> fileStreams) {
        MutableLiveData<Boolean> success = new MutableLiveData<>();
        // Copies each named stream into storage/import and posts true when all streams have been
        // handled.
        appExecutors.getDiskExecutor().execute(() -> storeImportStreams(fileStreams, success));
        return success;
    }

    @Override
    public LiveData<List<AttachmentPair>> matchSignatures(List<byte[]> pictures, List<byte[]> thumbnails) {
        MutableLiveData<List<AttachmentPair>> success = new MutableLiveData<>();
        // Pairs are matched by index, so both lists must have the same size.
        if (pictures.size() == thumbnails.size()) {
            appExecutors.getDiskExecutor().execute(() -> createPictureAttachments(pictures, thumbnails, success));
        } else {
            // setValue runs on the calling thread, and LiveData allows it only on the main thread.
            // In this branch, the caller must therefore be on the main thread.
            success.setValue(new ArrayList<>());
        }
        return success;
    }

    @Override
    public AttachmentPair createPair(@NonNull byte[] signatureData, @NonNull byte[] thumbnailData) {
        try {
            // Copies are taken so that later changes to the caller's arrays cannot alter the bytes
            // that get encrypted.
            final byte[] signature = signatureData.clone();
            final byte[] thumb = thumbnailData.clone();

            // Each file gets its own random UUID with no extension, so the picture and the
            // thumbnail never share a name.
            String pictureName = UUID.randomUUID().toString();
            String thumbnailName = UUID.randomUUID().toString();
            // Paths are relative to filesDir. storageFile then creates storage/attachments if it
            // is missing.
            String picturePath = attachmentStoragePath(pictureName);
            String thumbnailPath = attachmentStoragePath(thumbnailName);
            Timber.d("thumbnail: %s", thumbnailPath);
            File pictureFile = storageFile(picturePath);
            File thumbnailFile = storageFile(thumbnailPath);

            byte[] cipherThumbData = cipherService.encrypt(thumb);
            byte[] cipherAttachmentData = cipherService.encrypt(signature);

            FileUtils.writeBytes(cipherAttachmentData, pictureFile);
            FileUtils.writeBytes(cipherThumbData, thumbnailFile);

            // The fourth argument is false, as for every storage parcel built here. The length
            // recorded is the encrypted length, not the input length.
            AttachmentParcel pictureParcel = new AttachmentParcel("", pictureName, picturePath, false, cipherAttachmentData.length);
            AttachmentParcel thumbParcel = new AttachmentParcel("", thumbnailFile.getName(), thumbnailPath, false, cipherThumbData.length);
            return new AttachmentPair(pictureParcel, thumbParcel);
        } catch (IOException | KeyAccessException | KeyCryptoException e) {
            Timber.e(e, "File cannot be opened or error writing to cache: %s", e.getMessage());
            return null;
        }
    }

    /**
     * Writes into cache/attachments. clearCacheFolder deletes that folder at the start of every
     * export, so cached pairs must be moved with filterPairs before any export runs.
     */
    private void cacheAttachmentPair(@NonNull final byte[] signatureData, @NonNull final byte[] thumbnailData, @NonNull MutableLiveData<AttachmentPair> success) {
        Timber.d("cache file and thumbnail");
        String pictureName = UUID.randomUUID().toString();
        String thumbnailName = UUID.randomUUID().toString();
        // attachmentPath gives attachments/<uuid>, which cacheFile resolves under the cache dir.
        String relThumbnailPath = attachmentPath(thumbnailName);
        String relPicturePath = attachmentPath(pictureName);
        try {
            Timber.d("relative cache data: %s", relPicturePath);
            Timber.d("relative cache thumbnail: %s", relThumbnailPath);
            File pictureFile = cacheFile(relPicturePath);
            File thumbnailFile = cacheFile(relThumbnailPath);
            Timber.d("absolute cache data: %s", pictureFile.getPath());
            Timber.d("absolute cache thumbnail: %s", thumbnailFile.getPath());

            Timber.d("attempting to write data: %s", signatureData.length);
            Timber.d("attempting to write thumbnail: %s", thumbnailData.length);
            byte[] cipherThumbData = cipherService.encrypt(thumbnailData);
            byte[] cipherAttachmentData = cipherService.encrypt(signatureData);

            // The thumbnail is written before the picture, the reverse of createPair. Either order
            // produces the same two files.
            FileUtils.writeBytes(cipherThumbData, thumbnailFile);
            FileUtils.writeBytes(cipherAttachmentData, pictureFile);

            // Cache parcels get true as the fourth argument. Unlike createPair, the recorded
            // lengths are the plaintext sizes.
            AttachmentParcel pictureParcel = new AttachmentParcel("", pictureFile.getName(), relPicturePath, true, signatureData.length);
            AttachmentParcel thumbParcel = new AttachmentParcel("", thumbnailFile.getName(), relThumbnailPath, true, thumbnailData.length);

            AttachmentPair pair = new AttachmentPair(pictureParcel, thumbParcel);
            success.postValue(pair);
        } catch (Exception e) {
            Timber.e(e, "exception writing to cache");
            success.postValue(null);
        }
    }

    private boolean createSignatureFile() {
        try {
            Timber.d("create signature file for import master key validation");
            // A fresh 16-byte random seed is made on each call, so each call overwrites
            // signature.bytes with new ciphertext.
            final byte[] signature_seed = new byte[16];
            ThreadLocalRandom.current().nextBytes(signature_seed);
            byte[] cipherSignatureData = cipherService.encrypt(signature_seed);
            // The encrypted bytes are what getSignature later reads back, unchanged.
            FileUtils.writeBytes(cipherSignatureData, new File(filesDir, "signature.bytes"));
        } catch (KeyCryptoException | KeyAccessException | IOException e) {
            Timber.e(e, "signature could not be written");
            return false;
        }
        return true;
    }

    private void exportErrorReport(List<Pair<String, String>> errorAsList, Date startDate, MutableLiveData<File> success) {
        try {
            // If the cache cannot be cleared, the method returns before posting, so observers of
            // this LiveData receive no value.
            clearCacheFolder();
        } catch (IOException e) {
            Timber.e(e, "Cache deletion not successful. Export aborted!");
            return;
        }
        try {

            // The report is written into cache/attachments and handed out directly, with no zip
            // and no encryption.
            File outputFile = cacheFile(attachmentPath("FONplus_Fehler.txt"));
            writeErrorCsv(outputFile, errorAsList, startDate);
            success.postValue(outputFile);

        } catch (IOException e) {
            Timber.e(e, "Could not create BAO export: %s", e.getMessage());
            success.postValue(null);
        }
    }

    private void buildYearExport(FiscalYearEntity fiscalYear, List<PrivateExpenseHolder> privateExpenses,
                                 List<AssetBusinessHolder> assetBusinessHolders, TaxReportData taxReportData,
                                 MutableLiveData<File> success, @NonNull String masterKey) {
        try {
            clearCacheFolder();
        } catch (IOException e) {
            Timber.e(e, "Cache deletion not successful. Export aborted!");
            return;
        }
        try {
            List<File> outFiles = new ArrayList<>();
            // The same year number goes into all three file names, so the three files of one year
            // stay together in the zip.
            int currentYear = fiscalYear.getYear();
            outFiles.add(cacheFile(attachmentPath("Ausgabenuebersicht_" + currentYear + ".csv")));
            outFiles.add(cacheFile(attachmentPath("Anlagenverzeichnis_privat_" + currentYear + ".csv")));
            outFiles.add(cacheFile(attachmentPath("Steuererklaerung_" + currentYear + "_Kennzahlen.csv")));
            // Each writer uses its own index, so the order of the three add calls above must match
            // these three lines: 0 expenses, 1 assets, 2 tax figures.
            writeExpenseCsv(outFiles.get(0), privateExpenses);
            writeAssetCsv(outFiles.get(1), assetBusinessHolders, fiscalYear);
            writeTaxDeclarationCsv(outFiles.get(2), taxReportData);
            // The zip is named export.zip and is created in cache/attachments, next to the CSV
            // files it contains.
            success.postValue(createZip(outFiles, masterKey, "export.zip"));
        } catch (IOException e) {
            Timber.e(e, "Could not create closed year export package");
            success.postValue(null);
        }
    }

    private void buildExpenseExport(FiscalYearEntity fiscalYear, List<PrivateExpenseHolder> privateExpenses,
                                    MutableLiveData<File> success, @NonNull String masterKey) {
        try {
            clearCacheFolder();
        } catch (IOException e) {
            Timber.e(e, "Cache deletion not successful. Export aborted!");
            return;
        }
        try {
            String defaultExportFileName;
            // A null fiscal year gives a file name with no year suffix. The zip gets the same base
            // name.
            if (fiscalYear != null) {
                defaultExportFileName = "Ausgabenuebersicht_" + fiscalYear.getYear();
            } else {
                defaultExportFileName = "Ausgabenuebersicht";
            }
            File outputFile = cacheFile(attachmentPath(defaultExportFileName + ".csv"));
            writeExpenseCsv(outputFile, privateExpenses);
            File zippedFile = createZip(Collections.singletonList(outputFile), masterKey, defaultExportFileName + ".zip");
            success.postValue(zippedFile);

        } catch (IOException e) {
            Timber.e(e, "Could not create BAO export: %s", e.getMessage());
            success.postValue(null);
        }
    }

    private void exportReportPdf(byte[] data, MutableLiveData<File> success, @NonNull String masterKey) {
        try {
            clearCacheFolder();
        } catch (IOException e) {
            Timber.e(e, "Cache deletion not successful. Export aborted!");
            return;
        }
        File reportFile = cacheFile(attachmentPath("Report.pdf"));
        // The bytes are written as given. A failure to write is only logged, and the zip step
        // below still runs.
        try (FileOutputStream outputStream = new FileOutputStream(reportFile)) {
            outputStream.write(data);
        } catch (FileNotFoundException e) {
            Timber.d("Report file not found: %s", e.getMessage());
        } catch (IOException e) {
            Timber.d(e);
        }
        List<File> outFiles = new ArrayList<>();
        outFiles.add(reportFile);
        success.postValue(createZip(outFiles, masterKey, "export_report.zip"));
    }

    private void buildAssetExport(FiscalYearEntity currentYearEntity, List<AssetBusinessHolder> assetEntityList, MutableLiveData<File> success, @NonNull String masterKey) {
        try {
            clearCacheFolder();
        } catch (IOException e) {
            Timber.e(e, "Cache deletion not successful. Export aborted!");
            return;
        }
        try {
            // The year comes from the entity, so a null currentYearEntity throws here, before
            // anything is written.
            String defaultExportFileName = "Anlagenverzeichnis_privat_" + currentYearEntity.getYear();
            File outputFile = cacheFile(attachmentPath(defaultExportFileName + ".csv"));
            writeAssetCsv(outputFile, assetEntityList, currentYearEntity);
            File zippedFile = createZip(Collections.singletonList(outputFile), masterKey, defaultExportFileName + ".zip");
            success.postValue(zippedFile);

        } catch (IOException e) {
            Timber.e(e, "Could not create BAO export: %s", e.getMessage());
            success.postValue(null);
        }
    }

    private void buildTaxReportExport(TaxReportData taxReport, MutableLiveData<File> success, @NonNull String masterKey) {
        try {
            clearCacheFolder();
        } catch (IOException e) {
            Timber.e(e, "Cache deletion not successful. Export aborted!");
            return;
        }
        try {
            // The file name takes the year from the report data, not from a fiscal year entity.
            String defaultExportFileName = "Steuererklaerung_" + taxReport.getYear() + "_Kennzahlen";
            File outputFile = cacheFile(attachmentPath(defaultExportFileName + ".csv"));
            writeTaxDeclarationCsv(outputFile, taxReport);
            File zippedFile = createZip(Collections.singletonList(outputFile), masterKey, defaultExportFileName + ".zip");
            success.postValue(zippedFile);

        } catch (IOException e) {
            Timber.e(e, "Could not create BAO export: %s", e.getMessage());
            success.postValue(null);
        }
    }

    /**
     * Names each decrypted attachment after its private expense and its position within its group,
     * then zips all of them.
     */
    private void buildReceiptsExport(List<PrivateExpenseHolder> privateExpenseHolders, List<AttachmentEntity> attachmentEntities,
                                     MutableLiveData<File> success, @NonNull String masterKey
    ) {
        List<File> outFiles = new ArrayList<>();
        try {
            clearCacheFolder();
        } catch (IOException e) {
            Timber.e(e, "Cache deletion not successful. Export aborted!");
            return;
        }
        // A zip is built and posted only when both lists are non-empty.
        if (privateExpenseHolders.size() > 0 && attachmentEntities.size() > 0) {
            Long nextJournalId = privateExpenseHolders.get(0).getPrivateExpense().getReferenceId();
            long nextAttachmentGroupId = attachmentEntities.get(0).getGroupId();
            Date nextDate = privateExpenseHolders.get(0).getPrivateExpense().getDate();
            int attachmentGroupIndex = 0;
            int journalIndex = 0;
            // The attachments are expected to be ordered by group, and the holders in the same
            // order. journalIndex only moves forward, so a holder that has been passed is never
            // matched again.
            for (int i = 0; i < attachmentEntities.size(); i++) {
                AttachmentEntity attachmentEntity = attachmentEntities.get(i);
                String relPath = attachmentEntity.getFilePath();
                File inputFile = storageFile(relPath);
                String fileExtension = AttachmentEntity.FileType.JPEG.equals(attachmentEntity.getFileType()) ? ".jpg" : ".pdf";
                // A new group id advances the holder index until a holder's expense id equals the
                // attachment's private expense id. If none matches, it stops at the last holder.
                if (attachmentEntity.getGroupId() != nextAttachmentGroupId) {
                    Timber.d("New attachment group");
                    nextAttachmentGroupId = attachmentEntity.getGroupId();
                    while (!Objects.equals(attachmentEntity.getPrivateExpenseId(),
                            privateExpenseHolders.get(journalIndex).getPrivateExpense().getExpenseId())) {
                        if (journalIndex < privateExpenseHolders.size() - 1) {
                            ++journalIndex;
                            Timber.d("New journal id: %s", privateExpenseHolders.get(journalIndex).getPrivateExpense().getReferenceId());
                            nextJournalId = privateExpenseHolders.get(journalIndex).getPrivateExpense().getReferenceId();
                            nextDate = privateExpenseHolders.get(journalIndex).getPrivateExpense().getDate();
                        } else {
                            break;
                        }
                    }
                    // The counter restarts at 1 for each new group. The first group starts from 0
                    // and is incremented at once, so its first file also gets 1.
                    attachmentGroupIndex = 1;
                } else {
                    ++attachmentGroupIndex;
                }
                final Calendar calendar = Calendar.getInstance();
                // With no date on the holder, the calendar stays at the current time and the
                // current year is used.
                if (nextDate != null) {
                    calendar.setTime(nextDate);
                }
                // Example: reference id 7, the second JPEG of its group, and a date in year Y give
                // "Y-Ausgabebeleg-7-2.jpg". An attachment with no private expense id gets
                // "Einnahmebeleg" instead.
                String outputFileName = attachmentEntity.getPrivateExpenseId() != null ?
                        calendar.get(Calendar.YEAR) + "-Ausgabebeleg-" + nextJournalId + "-" + attachmentGroupIndex + fileExtension :
                        calendar.get(Calendar.YEAR) + "-Einnahmebeleg-" + nextJournalId + "-" + attachmentGroupIndex + fileExtension;
                Timber.d(outputFileName);
                String relOutputFile = attachmentPath(outputFileName);

                // The stored file is ciphertext. writeDecrypted writes the plaintext into the
                // cache file that goes into the zip.
                File outputFile = writeDecrypted(cacheFile(relOutputFile), inputFile);
                outFiles.add(outputFile);
            }
            File zippedFile = createZip(outFiles, masterKey, "Export_Belege_privat.zip");
            success.postValue(zippedFile);
        }
    }

    private void buildSingleReceipt(AttachmentEntity attachmentEntity, JournalEntity singleJournal, MutableLiveData<File> success) {
        try {
            clearCacheFolder();
        } catch (IOException e) {
            Timber.e(e, "Cache deletion not successful. Export aborted!");
            return;
        }
        // Posted as a single decrypted file, with no zip and no master key.
        File inputFile = storageFile(attachmentEntity.getFilePath());
        String fileExtension = AttachmentEntity.FileType.JPEG.equals(attachmentEntity.getFileType()) ? ".jpg" : ".pdf";
        long journalId = 0L;
        if (singleJournal != null) {
            journalId = singleJournal.getJournalId();
        }
        // A purchase invoice id wins over a sale invoice id, and a generic name is used when
        // neither is set. A null journal gives id 0, for example "Beleg-0.pdf".
        String outputFileName = attachmentEntity.getPurchaseInvoiceId() != null ? "Ausgabebeleg-" + journalId + fileExtension :
                attachmentEntity.getSaleInvoiceId() != null ? "Einnahmebeleg-" + journalId + fileExtension :
                        "Beleg-" + journalId + fileExtension;
        success.postValue(writeDecrypted(cacheFile(attachmentPath(outputFileName)), inputFile));
    }

    private void buildInvoiceReceipts(List<AttachmentEntity> attachmentEntities, JournalEntity singleJournal, MutableLiveData<File> success, @NonNull String masterKey) {
        List<File> outFiles = new ArrayList<>();
        try {
            clearCacheFolder();
        } catch (IOException e) {
            Timber.e(e, "Cache deletion not successful. Export aborted!");
            return;
        }
        // Files are numbered by list position starting at 0. Example: journal 42 whose second
        // attachment is a purchase JPEG gives "Ausgabebeleg-42-1.jpg".
        for (int i = 0; i < attachmentEntities.size(); i++) {
            AttachmentEntity attachmentEntity = attachmentEntities.get(i);
            String relPath = attachmentEntity.getFilePath();

            File inputFile = storageFile(relPath);

            String fileExtension = AttachmentEntity.FileType.JPEG.equals(attachmentEntity.getFileType()) ? ".jpg" : ".pdf";
            // The same journal id is used for every file. It is 0 when no journal is given.
            long journalId = 0L;
            if (singleJournal != null) {
                journalId = singleJournal.getJournalId();
            }
            String outputFileName = attachmentEntity.getPurchaseInvoiceId() != null ? "Ausgabebeleg-" + journalId + "-" + i + fileExtension :
                    attachmentEntity.getSaleInvoiceId() != null ? "Einnahmebeleg-" + journalId + "-" + i + fileExtension :
                            "Beleg-" + journalId + "-" + i + fileExtension;
            String relOutputFile = attachmentPath(outputFileName);
            File outputFile = writeDecrypted(cacheFile(relOutputFile), inputFile);
            outFiles.add(outputFile);
        }

        File zippedFile = createZip(outFiles, masterKey, "export_invoice.zip");

        success.postValue(zippedFile);
    }

    private void buildInvoiceExport(List<JournalEntity> journals, List<AttachmentEntity> attachmentEntityList, MutableLiveData<File> success, @NonNull String masterKey) {
        List<File> outFiles = new ArrayList<>();
        try {
            clearCacheFolder();
        } catch (IOException e) {
            Timber.e(e, "Cache deletion not successful. Export aborted!");
            return;
        }
        // A zip is built and posted only when both lists are non-empty.
        if (journals.size() > 0 && attachmentEntityList.size() > 0) {
            long nextJournalId = journals.get(0).getJournalId();
            long nextAttachmentGroupId = attachmentEntityList.get(0).getGroupId();
            Date nextDate = journals.get(0).getDate();
            int attachmentGroupIndex = 0;
            int journalIndex = 0;
            for (int i = 0; i < attachmentEntityList.size(); i++) {
                AttachmentEntity attachmentEntity = attachmentEntityList.get(i);
                String relPath = attachmentEntity.getFilePath();
                File inputFile = storageFile(relPath);
                String fileExtension = AttachmentEntity.FileType.JPEG.equals(attachmentEntity.getFileType()) ? ".jpg" : ".pdf";
                // Same grouping walk as buildReceiptsExport, but a journal matches only when both
                // its purchase and sale invoice ids equal the attachment's. Objects.equals treats
                // two nulls as equal.
                if (attachmentEntity.getGroupId() != nextAttachmentGroupId) {
                    Timber.d("New attachment group");
                    nextAttachmentGroupId = attachmentEntity.getGroupId();
                    while (!(Objects.equals(attachmentEntity.getPurchaseInvoiceId(), journals.get(journalIndex).getPurchaseInvoiceId())
                            && Objects.equals(attachmentEntity.getSaleInvoiceId(), journals.get(journalIndex).getSaleInvoiceId()))) {
                        if (journalIndex < journals.size() - 1) {
                            ++journalIndex;
                            Timber.d("New journal id: %s", journals.get(journalIndex).getJournalId());
                            nextJournalId = journals.get(journalIndex).getJournalId();
                            nextDate = journals.get(journalIndex).getDate();
                        } else {
                            break;
                        }
                    }
                    // The counter restarts at 1 for each new group. The first group starts from 0
                    // and reaches 1 on its first file.
                    attachmentGroupIndex = 1;
                } else {
                    ++attachmentGroupIndex;
                }
                final Calendar calendar = Calendar.getInstance();
                // Unlike buildReceiptsExport, there is no null check here, so every matched
                // journal must have a date.
                calendar.setTime(nextDate);
                // Any attachment without a purchase invoice id is named "Einnahmebeleg". Example:
                // journal 9, year Y, first PDF gives "Y-Einnahmebeleg-9-1.pdf".
                String outputFileName = attachmentEntity.getPurchaseInvoiceId() != null ?
                        calendar.get(Calendar.YEAR) + "-Ausgabebeleg-" + nextJournalId + "-" + attachmentGroupIndex + fileExtension :
                        calendar.get(Calendar.YEAR) + "-Einnahmebeleg-" + nextJournalId + "-" + attachmentGroupIndex + fileExtension;
                Timber.d(outputFileName);
                String relOutputFile = attachmentPath(outputFileName);
                File outputFile = writeDecrypted(cacheFile(relOutputFile), inputFile);
                outFiles.add(outputFile);
            }
            File zippedFile = createZip(outFiles, masterKey, "export_invoice.zip");
            success.postValue(zippedFile);
        }
    }

    private void buildBaoExport(List<JournalEntity> journals, MutableLiveData<File> success, @NonNull String masterKey) {
        try {
            clearCacheFolder();
        } catch (IOException e) {
            Timber.e(e, "Cache deletion not successful. Export aborted!");
            return;
        }
        try {
            File outputFile = cacheFile(attachmentPath("export.csv"));
            // createCsvWriter writes a byte order mark first. Every row below goes through this
            // one writer, which is closed before zipping.
            PrintWriter printWriter = createCsvWriter(outputFile);

            CsvWriter.writePrivateHeader(printWriter);

            for (JournalEntity journal : journals) {
                // a split entry whose private share was changed to 0 is no split entry anymore
                if (journal.getLineType() == 2 && journal.getPrivatePercentage() == 0) {
                    // The flag is cleared on the journal object itself, which the caller passed in
                    // and still holds.
                    journal.setSplit(false);
                }
                // check if we have a split entry
                if ((journal.getLineType() == 2 || journal.getLineType() == 4) && journal.getPrivatePercentage() > 0) {
                    // Only line types 2 and 4 with a positive percentage are split. The copy
                    // becomes the second row, carrying the private share.
                    JournalEntity foreignJournal = new JournalEntity(journal);
                    // Line type 4 gets the fixed category "private Ausgaben". Line type 2 keeps
                    // its category with a "nicht abzugsfähig" suffix.
                    foreignJournal.setCategory(journal.getLineType() == 4 ? "private Ausgaben" : journal.getCategory() + " (nicht abzugsfähig)");
                    foreignJournal.setSplit(true);     // mark as split entry
                    foreignJournal.setPrivatePercentage(0);
                    // Ermittlung des privaten Betrages mit BigDecimal weil wir Nachkommastellen und Prozent haben
                    BigDecimal baseValue = new BigDecimal(journal.getAmount()).movePointLeft(2).setScale(2, RoundingMode.HALF_DOWN);
                    // With 30 percent: 0.30 × 123.45 = 37.0350. HALF_DOWN at two places gives
                    // 37.03, which the next line stores as 3703 cents.
                    BigDecimal privateAmount =
                            new BigDecimal(journal.getPrivatePercentage()).movePointLeft(2).multiply(baseValue).setScale(2, RoundingMode.HALF_DOWN);

                    // Wir brauchen Cent als int damit wir den Betrag auch so ausgeben können
                    foreignJournal.setAmount(privateAmount.movePointRight(2).intValue());
                    // The original row keeps its full amount and is marked as split, like its
                    // copy.
                    journal.setSplit(true);
                    // The original row is written first, and the private share row follows
                    // directly after it.
                    CsvWriter.writePrivateRow(printWriter, journal);
                    CsvWriter.writePrivateRow(printWriter, foreignJournal);
                } else {
                    CsvWriter.writePrivateRow(printWriter, journal);
                }
            }
            closeWriter(printWriter);

            List<File> outFiles = new ArrayList<>();
            outFiles.add(outputFile);
            File zippedFile = createZip(outFiles, masterKey, "export_bao.zip");
            success.postValue(zippedFile);

        } catch (IOException e) {
            Timber.e(e, "Could not create BAO export: %s", e.getMessage());
            success.postValue(null);
        }
    }

    private void buildAvzExport(FiscalYearEntity currentYearEntity, List<AssetEntity> atLeastOneAssetEntity,
                                MutableLiveData<File> success, @NonNull String masterKey
    ) {
        try {
            clearCacheFolder();
        } catch (IOException e) {
            Timber.e(e, "Cache deletion not successful. Export aborted!");
            return;
        }
        try {
            // Same file name as the BAO export. Each export clears the cache first, so the two
            // never meet.
            File outputFile = cacheFile(attachmentPath("export.csv"));
            PrintWriter printWriter = createCsvWriter(outputFile);

            // The header is given the selected year; currentYearEntity must not be null.
            CsvWriter.writeAssetHeader(printWriter, currentYearEntity.getYear());

            // calculate sums
            List<Integer> sumCents = new ArrayList<>();
            sumCents.add(0);
            sumCents.add(0);
            sumCents.add(0);
            sumCents.add(0);
            sumCents.add(0);

            for (AssetEntity aAssetEntity : atLeastOneAssetEntity) {
                CsvWriter.writeExpenseRow(printWriter, aAssetEntity, currentYearEntity, sumCents);
            }

            CsvWriter.writeSumRow(printWriter, sumCents);

            closeWriter(printWriter);

            List<File> outFiles = new ArrayList<>();
            outFiles.add(outputFile);
            File zippedFile = createZip(outFiles, masterKey, "export_avz.zip");
            success.postValue(zippedFile);

        } catch (IOException e) {
            Timber.e(e, "Could not create AVZ export: %s", e.getMessage());
            success.postValue(null);
        }
    }

    /**
     * Only pairs whose two parcels both report isEmpty(), meaning cache files, are moved into
     * storage. Other pairs are dropped from the result.
     */
    private void copyAttachmentPairs(@NonNull List<AttachmentPair> clippingAttachments, @NonNull MutableLiveData<List<AttachmentPair>> success) {
        List<AttachmentPair> attachments = new ArrayList<>();
        if (!clippingAttachments.isEmpty()) {
            for (int i = 0; i < clippingAttachments.size(); i++) {
                AttachmentParcel source = clippingAttachments.get(i).getFirst();
                AttachmentParcel target = clippingAttachments.get(i).getSecond();
                try {
                    if (source.isEmpty() && target.isEmpty()) {
                        AttachmentParcel p1 = copyItemToStorage(source);
                        AttachmentParcel p2 = copyItemToStorage(target);
                        attachments.add(new AttachmentPair(p1, p2));
                    }
                } catch (IOException e) {
                    Timber.e(e, "item could not be copied");
                }
            }
        }
        success.postValue(attachments);
    }

    /**
     * Writes each picture and its thumbnail, taken at the same index, encrypted into
     * storage/attachments.
     */
    private void createPictureAttachments(List<byte[]> pictures, List<byte[]> thumbnails, MutableLiveData<List<AttachmentPair>> success) {
        Timber.d("load file information for picture");
        List<AttachmentPair> attachments = new ArrayList<>();
        for (int i = 0; i < pictures.size(); i++) {
            try {
                final byte[] picture = pictures.get(i);
                final byte[] thumbnail = thumbnails.get(i);

                String thumbnailName = UUID.randomUUID().toString();
                String pictureName = UUID.randomUUID().toString();
                String picturePath = attachmentStoragePath(pictureName);
                String thumbnailPath = attachmentStoragePath(thumbnailName);
                Timber.d("thumbnail: %s", thumbnailPath);
                File pictureFile = storageFile(picturePath);
                File thumbnailFile = storageFile(thumbnailPath);

                Timber.d("attempting to write thumbnail: %s", thumbnail.length);
                byte[] cipherThumbData = cipherService.encrypt(thumbnail);
                byte[] cipherAttachmentData = cipherService.encrypt(picture);

                FileUtils.writeBytes(cipherAttachmentData, pictureFile);
                FileUtils.writeBytes(cipherThumbData, thumbnailFile);

                AttachmentParcel pictureParcel = new AttachmentParcel("", pictureName, picturePath, false, cipherAttachmentData.length);
                AttachmentParcel thumbParcel = new AttachmentParcel("", thumbnailFile.getName(), thumbnailPath, false, cipherThumbData.length);
                AttachmentPair pair = new AttachmentPair(pictureParcel, thumbParcel);
                attachments.add(pair);
            } catch (Exception e) {
                Timber.e(e, "File cannot be opened or error writing to cache: %s", e.getMessage());
            }
        }
        success.postValue(attachments);
    }

    private boolean isAppVersionZip(@NonNull File pFile) {
        // The check ignores case. Example: "fonplus-app-version-backup.ZIP" passes, while a name
        // with the prefix but a ".txt" ending does not.
        String filename = pFile.getName().toLowerCase();
        return filename.startsWith("FONplus-App-Version".toLowerCase()) && filename.endsWith(".zip");
    }

    /**
     * Decrypts a cache-relative file. The LiveData gets null on any exception, and nothing is
     * logged.
     */
    private void readCacheFileBytes(String relPath, MutableLiveData<byte[]> success) {
        File file = cacheFile(relPath);
        try (FileInputStream inputStream = new FileInputStream(file)) {
            byte[] cipherPictureData = FileUtils.readAllBytes(inputStream);
            byte[] decryptedData = cipherService.decrypt(cipherPictureData);
            success.postValue(decryptedData);
        } catch (Exception e) {
            success.postValue(null);
        }
    }

    /**
     * Same as readCacheFileBytes, but the path is resolved under filesDir.
     */
    private void readStorageFileBytes(String relPath, MutableLiveData<byte[]> success) {
        File file = storageFile(relPath);
        try (FileInputStream inputStream = new FileInputStream(file)) {
            byte[] cipherPictureData = FileUtils.readAllBytes(inputStream);
            byte[] decryptedData = cipherService.decrypt(cipherPictureData);
            success.postValue(decryptedData);
        } catch (Exception e) {
            success.postValue(null);
        }
    }

    /**
     * Returns File.delete's result. That is false when the file is missing.
     */
    private boolean deleteFromCache(@NonNull String relPath) {
        File file = cacheFile(relPath);
        return file.delete();
    }

    private boolean deleteFromStorage(@NonNull String relPath) {
        File file = storageFile(relPath);
        return file.delete();
    }

    /**
     * isEmpty() decides between cache and storage. The delete result is only logged, and true is
     * posted in both branches.
     */
    private void deleteAttachment(@NonNull AttachmentParcel attachment, @NonNull MutableLiveData<Boolean> success) {
        final String relPath = attachment.getPath();
        final boolean isTempFile = attachment.isEmpty();
        if (isTempFile) {
            Timber.d("Deleted from Cache: %s", deleteFromCache(relPath));
            success.postValue(true);
        } else {
            Timber.d("Deleted from Storage: %s", deleteFromStorage(relPath));
            success.postValue(true);
        }
    }

    /**
     * Each parcel is deleted from the cache or from storage by the same isEmpty() rule. Individual
     * delete results are not checked.
     */
    private void deleteAttachments(@NonNull List<AttachmentParcel> attachments, @NonNull MutableLiveData<Boolean> success) {
        for (AttachmentParcel attachment : attachments) {
            final String relPath = attachment.getPath();
            final boolean isTempFile = attachment.isEmpty();
            if (isTempFile) {
                deleteFromCache(relPath);
            } else {
                deleteFromStorage(relPath);
            }
        }
        success.postValue(true);
    }

    private void readFilesBytes(@NonNull List<AttachmentParcel> clippingAttachments, MutableLiveData<List<byte[]>> success) {
        try {
            List<byte[]> data = new ArrayList<>();
            for (AttachmentParcel p : clippingAttachments) {
                // getAttachmentFile resolves each parcel to a cache or storage file. Decrypted
                // results are added in input order.
                File file = getAttachmentFile(p);
                byte[] cipherPictureData;
                try (FileInputStream inputStream = new FileInputStream(file)) {
                    cipherPictureData = FileUtils.readAllBytes(inputStream);
                    byte[] decryptedData = cipherService.decrypt(cipherPictureData);
                    data.add(decryptedData);
                }
            }
            success.postValue(data);
        } catch (Exception e) {
            Timber.e(e, "could not read files");
            success.postValue(null);
        }
    }

    private void sendSignatureFile(MutableLiveData<Boolean> success) {
        success.postValue(createSignatureFile());
    }

    private void saveRecoveryKeyImage(byte[] data, MutableLiveData<File> success) {
        try {
            // The same relative path is deleted again by clearCache.
            String relImportPath = new File("recovery_key", "recovery_key.png").getPath();
            File relImportFile = new File(cacheDir, relImportPath);
            File folder = relImportFile.getParentFile();
            if (folder != null && !folder.exists() && folder.mkdirs()) {
                Timber.i("created recovery key path folders");
            }
            // The image bytes are stored as given, without encryption.
            FileUtils.writeBytes(data, relImportFile);
            success.postValue(relImportFile);
        } catch (IOException e) {
            success.postValue(null);
        }
    }

    private void copyImportZip(String zipName, Context context, @NonNull Uri contentUri, @NonNull MutableLiveData<File> success) {
        File restoreZipFile;
        try {
            // A name that would resolve outside storage/import ends the copy here with null.
            restoreZipFile = importFolderFile(zipName);
        } catch (IOException e) {
            Timber.e(e, "Could not resolve import file");
            success.postValue(null);
            return;
        }
        InputStream ins;
        try {
            // The content resolver can return null as well as throw. Both cases reach the else
            // branch below.
            ins = context.getContentResolver().openInputStream(contentUri);
        } catch (FileNotFoundException e) {
            success.postValue(null);
            Timber.e(e, "Could not access zip file via content uri");
            ins = null;
        }
        if (ins != null) {
            try {
                // A failed copy is only logged. The target File is still posted at the end.
                FileUtils.copyStreamToFile(ins, restoreZipFile);
            } catch (IOException e) {
                Timber.e(e, "Could not store import file!");
            } finally {
                try {
                    ins.close();
                } catch (IOException e) {
                    Timber.e(e, "Could not close InputStream");
                }
            }
        } else {
            success.postValue(null);
            return;
        }
        success.postValue(restoreZipFile);
    }

    /**
     * Copies, not moves, a year's three CSVs from a source folder into
     * storage/closedyears_import/<year>/. Files that do not exist are skipped.
     */
    private void moveClosedYearFiles(String path,
                                     FiscalYearEntity fiscalYearEntity) throws IOException {
        int currentYear = fiscalYearEntity.getYear();


        // path is joined to the name by plain concatenation, so it must end with a separator.
        // Example: "in/" and year Y give "in/Ausgabenuebersicht_Y.csv".
        List<File> files = Arrays.asList(
                new File(path + String.format(Locale.getDefault(), "Ausgabenuebersicht_%d.csv", currentYear)),
                new File(path + String.format(Locale.getDefault(), "Anlagenverzeichnis_privat_%d.csv", currentYear)),
                new File(path + String.format(Locale.getDefault(), "Steuererklaerung_%d_Kennzahlen.csv", currentYear))
        );

        for (File file : files) {
            if (file.exists()) {
                // storageFile creates the year folder before FileUtils2 copies the file.
                FileUtils2.copyFile(file, storageFile("storage/closedyears_import/" + currentYear + "/" + file.getName()));
            }
        }
    }

    private void storeImportStreams(List<Pair<String, InputStream>> fileStreams, MutableLiveData<Boolean> success) {
        for (Pair<String, InputStream> file : fileStreams) {
            try {
                // importFolderFile rejects names that resolve outside storage/import. Such a
                // stream is still closed by the finally block.
                File outFile = importFolderFile(file.first);
                FileUtils.copyStreamToFile(file.second, outFile);
            } catch (IOException e) {
                Timber.e(e, "Could not store import files!");
            } finally {
                try {
                    // Each stream is closed after its own copy, whether or not the copy failed.
                    file.second.close();
                } catch (IOException e) {
                    Timber.e(e, "Could not close InputStream");
                }
            }
        }
        // true is posted even if some files could not be stored.
        success.postValue(true);
    }

    /**
     * Builds the full backup. Entity paths are rewritten to neutral names, decrypted files are
     * collected together with closed-year CSVs and data.json, a checksum is computed, then
     * meta.json is added and everything is zipped.
     */
    private void buildIosExport(@NonNull BackupExportHolder backupExportHolder, @NonNull String masterKey, MutableLiveData<File> success) {
        try {
            clearCacheFolder();
        } catch (IOException e) {
            Timber.e(e, "Cache deletion not successful. Export aborted!");
            return;
        }
        try {
            final List<AttachmentEntity> attachments = backupExportHolder.getDatabaseExportHolder().getAttachments();
            final List<File> attachmentFiles = new ArrayList<>();

            final List<AttachmentEntity> includingFileAttachments = new ArrayList<>();
            // Numbering starts at 1 and is shared by each attachment and its thumbnail. Example:
            // the second entity, a PDF, yields attachment-2.pdf and thumb-2.jpg.
            int i = 1;
            for (AttachmentEntity entity : attachments) {

                // copy attachment and thumbnail file into the cache attachments folder with a simple index as filename
                File absAttachmentPath = storageFile(entity.getFilePath());
                // fileExtension gives ".unknown" for types other than JPEG and PDF. Thumbnails
                // always get ".jpg".
                String attFileName = "attachment-" + i + fileExtension(entity);
                File absAttachmentOutPath = cacheFile(attachmentPath(attFileName));
                decryptCopy(absAttachmentPath, absAttachmentOutPath);  // data gets decrypted from the Storage folder

                attachmentFiles.add(absAttachmentOutPath);

                // store the file name for re-insertion later
                entity.setFilePath(attFileName);

                // repeat for thumbnail
                File absThumbnailPath = storageFile(entity.getThumbnailPath());
                String thumbFileName = "thumb-" + i + ".jpg";
                File absThumbOutPath = cacheFile(attachmentPath(thumbFileName));
                decryptCopy(absThumbnailPath, absThumbOutPath);
                attachmentFiles.add(absThumbOutPath);

                // store the file name for re-insertion on import
                entity.setThumbnailPath(thumbFileName);

                includingFileAttachments.add(entity);

                i++;
            }

            // replace entities with the ones holding the exported file names
            backupExportHolder.getDatabaseExportHolder().setAttachments(includingFileAttachments);

            // collect the copied files for the zip file
            List<File> outFiles = new ArrayList<>(attachmentFiles);
            // add closed years export files

            final List<File> exportFiles = collectExportFiles(backupExportHolder.getDatabaseExportHolder().getFiscalYears());
            outFiles.addAll(exportFiles);

            // Written after the path rewrite, so the JSON refers to the exported file names.
            File dataFile = writeDataJson(backupExportHolder);
            outFiles.add(dataFile);

            // The checksum covers attachments, thumbnails, CSVs and data.json, in list order.
            // meta.json is added afterwards and is not part of it.
            final String checksum = ChecksumUtils.computeChecksum(outFiles);
            outFiles.add(writeMetaJson(AppVersion.getVersionName(context), checksum));

            // FileUtils.buildZipFileName is told whether the master key is non-empty.
            File resultZipFile = createZip(outFiles, masterKey, FileUtils.buildZipFileName(context, StringUtils.isNotEmpty(masterKey)));
            success.postValue(resultZipFile);
        } catch (IOException | NoSuchAlgorithmException e) {
            Timber.e(e, "Could not create export for iOS: %s", e.getMessage());
            success.postValue(null);
        }
    }

    /**
     * Packs the stored closed-year CSVs of one year without rebuilding them.
     */
    private void buildClosedYearCsvs(FiscalYearEntity fiscalYearEntity, MutableLiveData<File> success, @NonNull String masterKey) {
        try {
            clearCacheFolder();
        } catch (IOException e) {
            Timber.e(e, "Cache deletion not successful. Export aborted!");
            return;
        }

        int currentYear = fiscalYearEntity.getYear();

        List<File> relOutFiles = new ArrayList<>();
        // storageFile creates storage/closedyears/<year> as a side effect, even if no CSV exists
        // there yet.
        File fileName = storageFile(closedYearPath(String.format(Locale.getDefault(),
                "Ausgabenuebersicht_%d.csv", currentYear), currentYear));
        relOutFiles.add(fileName);
        File privateAssetFileName = storageFile(closedYearPath(String.format(Locale.getDefault(),
                "Anlagenverzeichnis_privat_%d.csv", currentYear), currentYear));
        relOutFiles.add(privateAssetFileName);
        File privateTaxDeclarationFileName = storageFile(closedYearPath(String.format(Locale.getDefault(),
                "Steuererklaerung_%d_Kennzahlen.csv", currentYear), currentYear));
        relOutFiles.add(privateTaxDeclarationFileName);

        List<File> outFiles = new ArrayList<>();
        for (File relFile : relOutFiles) {
            // Closed-year CSVs are stored as plain text, so they are copied without decryption
            // into cache/attachments under their own names.
            File writtenFile = copyContent(cacheFile(attachmentPath(relFile.getName())), relFile, false);
            outFiles.add(writtenFile);
        }

        File zippedFile = createZip(outFiles, masterKey, "export.zip");
        success.postValue(zippedFile);
    }

    /**
     * Writes the three CSVs of one year straight into storage/closedyears/<year>. The cache is not
     * touched, and no zip is made.
     */
    private void buildClosedYearCsv(FiscalYearEntity selectedFiscalYear,
                                    List<PrivateExpenseHolder> privateExpenses,
                                    List<AssetBusinessHolder> assetBusinessHolders,
                                    TaxReportData taxReportData,
                                    MutableLiveData<Boolean> success) {
        try {
            int currentYear = selectedFiscalYear.getYear();

            File expenseFile = storageFile(closedYearPath
                    (String.format(Locale.getDefault(), "Ausgabenuebersicht_%d.csv", currentYear), currentYear));
            if (expenseFile.exists()) {
                // An existing file is deleted and then recreated empty before the writers below
                // fill it.
                Timber.d("expenseFile was deleted:" + expenseFile.delete() + ", file was created:" + expenseFile.createNewFile());
            }
            File privateAssetFile = storageFile(closedYearPath
                    (String.format(Locale.getDefault(), "Anlagenverzeichnis_privat_%d.csv", currentYear), currentYear));
            if (privateAssetFile.exists()) {
                Timber.d("privateAssetFile was deleted:" + privateAssetFile.delete() + ", file was created:" + privateAssetFile.createNewFile());
            }
            File privateTaxDeclarationFile = storageFile(closedYearPath
                    (String.format(Locale.getDefault(), "Steuererklaerung_%d_Kennzahlen.csv", currentYear), currentYear));
            if (privateTaxDeclarationFile.exists()) {
                Timber.d("privateTaxDeclarationFile was deleted:" + privateTaxDeclarationFile.delete() + ", file was created:" + privateTaxDeclarationFile.createNewFile());
            }

            // The same three writers used for the cache exports produce the stored copies, so both
            // share one format.
            writeExpenseCsv(expenseFile, privateExpenses);
            writeAssetCsv(privateAssetFile, assetBusinessHolders, selectedFiscalYear);
            writeTaxDeclarationCsv(privateTaxDeclarationFile, taxReportData);

            success.postValue(true);

        } catch (IOException e) {
            Timber.e(e, "Could not create closed year export package");
            success.postValue(false);
        }
    }

    private void clearClosedYearImports() {
        // Removes the whole closedyears_import tree. storageFile only ensures that its parent
        // folder exists.
        File closedYearsImportFolder = storageFile("storage/closedyears_import");
        FileUtils2.deleteRecursively(closedYearsImportFolder);
    }

    /**
     * Rebuilds storage/closedyears from closed-year CSV files that lie directly in storage/import.
     * Each file is sorted into a subfolder named after its year.
     */
    @Override
    public void clearAll() {
        File closedYearsImportFolder = new File(filesDir, "storage/import");
        File closedYearsFolder = new File(filesDir, "storage/closedyears");
        // Only an existing directory is emptied. It is deleted and recreated, so it ends up empty
        // before the files are moved in.
        if (closedYearsFolder.exists() && closedYearsFolder.isDirectory()) {
            FileUtils2.deleteRecursively(closedYearsFolder);
            boolean mkdirSuccess = closedYearsFolder.mkdirs();
            Timber.i("SnapshotFolder created:%s", mkdirSuccess);
        }

        if (closedYearsImportFolder.exists() && closedYearsImportFolder.isDirectory()) {
            File[] files = closedYearsImportFolder.listFiles();
            // listFiles can still return null on an I/O error, and then requireNonNull throws
            // NullPointerException.
            for (File f : Objects.requireNonNull(files)) {
                if (isClosedYearFile(f)) {
                    // Example: "Steuererklaerung_Y_Kennzahlen.csv" has its four-digit year Y read,
                    // and the file goes to closedyears/Y/.
                    Integer subDirFolderNum = parseClosedYearNumber(f.getName());
                    if (subDirFolderNum != null) {
                        File targetSubDirSnapshotFolder = new File(closedYearsFolder, String.valueOf(subDirFolderNum));
                        if (!targetSubDirSnapshotFolder.exists()) {
                            boolean mkdirSuccess = targetSubDirSnapshotFolder.mkdirs();
                            Timber.i("SubDirSnapshotFolder created:%s", mkdirSuccess);
                        }
                        File targetFile = new File(targetSubDirSnapshotFolder, f.getName());
                        // renameTo moves the file, so it leaves storage/import. The result is only
                        // logged.
                        boolean rename = f.renameTo(targetFile);
                        Timber.i("Dir %s renamed to %s: %s", targetSubDirSnapshotFolder, f.getName(), rename);
                    }
                }
            }
        }
    }

    private void rotateClosedYearFolders() {
        String closedYears = storageFile("storage/closedyears").getAbsolutePath();
        String importClosedYears = storageFile("storage/closedyears_import").getAbsolutePath();
        String tmpClosedYears = storageFile("storage/closedyears_tmp").getAbsolutePath();

        // The current closedyears must move aside first, because renameFolder below deletes its
        // target before renaming.
        renameFolder(closedYears, tmpClosedYears);
        // If closedyears_import does not exist, nothing happens here, and closedyears may stay
        // missing after the first rename.
        renameFolder(importClosedYears, closedYears);
    }

    private void renameFolder(String oldFolderName, String newFolderName) {
        File oldFolder = new File(oldFolderName);
        File newFolder = new File(newFolderName);
        // With no source folder, the target is left as it is. Otherwise the target is deleted
        // first, so a later folder replaces an earlier one completely.
        if (oldFolder.exists()) {
            FileUtils2.deleteRecursively(newFolder);
            boolean success = oldFolder.renameTo(newFolder);
            Timber.i("Rename successful:%s", success);
        }
    }

    // --- closed year functions
    @Override
    public void writeEntries(String relPath,
                             List<FiscalYearEntity> yearEntityList) throws IOException {
        // The import folder is rebuilt from scratch on each call, so years from an earlier call do
        // not linger.
        clearClosedYearImports();
        for (FiscalYearEntity fiscalYearEntity : yearEntityList) {
            moveClosedYearFiles(relPath, fiscalYearEntity);
        }
    }

    @Override
    public List<File> listTempFiles() {
        List<File> inFiles = new ArrayList<>();
        File closedYearsFolder = storageFile("storage/closedyears");
        // Only subfolders are considered. Any whose name is not an integer is skipped by the
        // NumberFormatException handler.
        File[] closedYears = closedYearsFolder.listFiles(File::isDirectory);
        // storage/closedyears must exist as a readable directory. Otherwise listFiles returns null
        // and requireNonNull throws.
        for (File closedYear : Objects.requireNonNull(closedYears)) {
            try {
                int year = Integer.parseInt(closedYear.getName());
                // The year from the folder name builds all three expected file names. Only the
                // files that exist are returned.
                File fileName = new File(closedYear, String.format(Locale.getDefault(), "Ausgabenuebersicht_%d.csv", year));
                if (fileName.exists()) {
                    inFiles.add(fileName);
                }
                File privateAssetFileName = new File(closedYear, String.format(Locale.getDefault(), "Anlagenverzeichnis_privat_%d.csv", year));
                if (privateAssetFileName.exists()) {
                    inFiles.add(privateAssetFileName);
                }
                File privateSiFileName = new File(closedYear, String.format(Locale.getDefault(), "Steuererklaerung_%d_Kennzahlen.csv", year));
                if (privateSiFileName.exists()) {
                    inFiles.add(privateSiFileName);
                }
            } catch (NumberFormatException e) {
                Timber.d("Ignoring sub-directory: %s", closedYear.getName());
            }
        }
        return inFiles;
    }

    private void writeExpenseCsv(File outPath, List<PrivateExpenseHolder> list) throws IOException {
        // The header and rows go through one writer, which closeWriter flushes and closes.
        PrintWriter printWriter = createCsvWriter(outPath);
        CsvWriter.writeExpenseHeader(printWriter);
        CsvWriter.writeExpenseRows(printWriter, list);
        closeWriter(printWriter);
    }

    private void writeErrorCsv(File outPath, List<Pair<String, String>> list, Date lastBackup) throws IOException {
        // FileWriter uses the platform's default charset and writes no byte order mark, unlike
        // createCsvWriter.
        try (FileWriter printWriter = new FileWriter(outPath)) {
            for (Pair<String, String> errorItem : list) {
                String taxNumber = StringUtils.defaultString(errorItem.first);
                String errorMessage = StringUtils.defaultString(errorItem.second);
                // All lines carry the same date and time from lastBackup. Example: message "E1"
                // and tax number "12" give "<date>, <time>, E1, 12" ending in CR LF. A null part
                // becomes an empty field.
                String line = String.format("%s, %s, %s, %s\r\n", FormatUtils.formatDottedDate(lastBackup), FormatUtils.formatTime(lastBackup), errorMessage, taxNumber);
                printWriter.write(line);
            }
        }
    }

    private void writeTaxDeclarationCsv(File outPath, TaxReportData taxReportData) throws IOException {
        // TaxExportWriter writes the report file itself, without createCsvWriter.
        TaxExportWriter taxExportWriter = new TaxExportWriter(context);
        taxExportWriter.writeReport(taxReportData, outPath);
    }

    private void writeAssetCsv(File outPath, List<AssetBusinessHolder> list, FiscalYearEntity selectedFiscalYear) throws IOException {
        PrintWriter printWriter = createCsvWriter(outPath);

        // calculate sums
        List<Integer> sumCents = new ArrayList<>();
        sumCents.add(0);
        CsvWriter.writeAvzHeader(printWriter, selectedFiscalYear.getYear());
        CsvWriter.writeAssetRows(printWriter, list, selectedFiscalYear, sumCents);
        CsvWriter.writeAssetSumRow(printWriter, sumCents);
        closeWriter(printWriter);
    }

    /**
     * Decrypts each attachment of one private expense and zips them. Files are numbered from 0 in
     * list order.
     */
    private void buildPrivateReceipts(List<AttachmentEntity> attachmentEntities, PrivateExpenseHolder assetBusinessHolder,
                                      MutableLiveData<File> success, @NonNull String masterKey
    ) {

        List<File> outFiles = new ArrayList<>();
        try {
            clearCacheFolder();
        } catch (IOException e) {
            Timber.e(e, "Cache deletion not successful. Export aborted!");
            return;
        }
        for (int i = 0; i < attachmentEntities.size(); i++) {
            AttachmentEntity attachmentEntity = attachmentEntities.get(i);
            String relPath = attachmentEntity.getFilePath();

            File inputFile = storageFile(relPath);

            String fileExtension = AttachmentEntity.FileType.JPEG.equals(attachmentEntity.getFileType()) ? ".jpg" : ".pdf";
            // With no holder the id is 0. Otherwise it is the expense's reference id, which can
            // itself be null.
            Long journalId = 0L;
            if (assetBusinessHolder != null) {
                journalId = assetBusinessHolder.getPrivateExpense().getReferenceId();
            }
            // Example: reference id 5 and the third attachment, a PDF with a private expense id,
            // give "Ausgabebeleg-5-2.pdf".
            String outputFileName = attachmentEntity.getPrivateExpenseId() != null ? "Ausgabebeleg-" + journalId + "-" + i + fileExtension :
                    "Beleg-" + journalId + "-" + i + fileExtension;
            String relOutputFile = attachmentPath(outputFileName);
            File outputFile = writeDecrypted(cacheFile(relOutputFile), inputFile);
            outFiles.add(outputFile);
        }

        File zippedFile = createZip(outFiles, masterKey, "Export_Belege_privat.zip");
        success.postValue(zippedFile);
    }

    private void decryptCopy(@NonNull File absInputPath, @NonNull File absOutputPath) {
        try (FileInputStream inputStream = new FileInputStream(absInputPath)) {
            // The output stream opens only after the input has opened, so a missing source creates
            // no output file.
            try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(absOutputPath))) {
                byte[] data = FileUtils.readAllBytes(inputStream);
                // The whole file is read into memory and decrypted in one step.
                byte[] plainData = cipherService.decrypt(data);
                outputStream.write(plainData);
                outputStream.flush();
            }
        } catch (IOException | KeyAccessException | KeyCryptoException | RestoreException | KeyFileException | KeyFormatException e) {
            Timber.e(e, "Reading file error: %s", e.getMessage());
        }
    }

    private String closedYearPath(String fileName, int currentYear) {
        // Example: "Ausgabenuebersicht_Y.csv" for year Y gives
        // storage/closedyears/Y/Ausgabenuebersicht_Y.csv, relative to filesDir.
        return new File("storage/closedyears/" + currentYear, fileName).getPath();
    }

    private Integer parseClosedYearNumber(String name) {
        // Names must match exactly, ignoring case, and carry a four-digit year. Anything else,
        // such as a longer year or an extra suffix, returns null.
        List<Pattern> patterns = Arrays.asList(
                Pattern.compile("^Ausgabenuebersicht_(?<year>\\d{4})\\.csv$", Pattern.CASE_INSENSITIVE),
                Pattern.compile("^Anlagenverzeichnis_privat_(?<year>\\d{4})\\.csv$", Pattern.CASE_INSENSITIVE),
                Pattern.compile("^Steuererklaerung_(?<year>\\d{4})_Kennzahlen\\.csv$", Pattern.CASE_INSENSITIVE)
        );
        for (Pattern pattern : patterns) {
            final Matcher matcher = pattern.matcher(name);
            if (matcher.matches()) {
                // Group 1 is the named group year, the only group in each pattern.
                String subDir = matcher.group(1);
                if (subDir != null) {
                    return Integer.valueOf(subDir);
                }
            }
        }
        return null;
    }

    private boolean isClosedYearFile(@NonNull File pFile) {
        // Same three patterns as parseClosedYearNumber, so any file accepted here also yields a
        // year there.
        List<Pattern> patterns = Arrays.asList(
                Pattern.compile("^Ausgabenuebersicht_(?<year>\\d{4})\\.csv$", Pattern.CASE_INSENSITIVE),
                Pattern.compile("^Anlagenverzeichnis_privat_(?<year>\\d{4})\\.csv$", Pattern.CASE_INSENSITIVE),
                Pattern.compile("^Steuererklaerung_(?<year>\\d{4})_Kennzahlen\\.csv$", Pattern.CASE_INSENSITIVE));
        String name = pFile.getName();
        for (Pattern pattern : patterns) {
            final Matcher matcher = pattern.matcher(name);
            if (matcher.matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gathers, for each given year, those of its three closed-year CSVs that exist in storage.
     * Missing files are left out.
     */
    private List<File> collectExportFiles(List<FiscalYearEntity> fiscalYears) {
        List<File> outFiles = new ArrayList<>();
        for (FiscalYearEntity year : fiscalYears) {
            int currentYear = year.getYear();
            List<String> relPaths = Arrays.asList(
                    closedYearPath(String.format(Locale.getDefault(), "Ausgabenuebersicht_%d.csv", currentYear), currentYear),
                    closedYearPath(String.format(Locale.getDefault(), "Anlagenverzeichnis_privat_%d.csv", currentYear), currentYear),
                    closedYearPath(String.format(Locale.getDefault(), "Steuererklaerung_%d_Kennzahlen.csv", currentYear), currentYear)
            );
            for (String relPath : relPaths) {
                // storageFile creates the year folder as a side effect, even when none of its
                // files exist.
                File absFilePath = storageFile(relPath);
                if (absFilePath.exists()) {
                    outFiles.add(absFilePath);
                }
            }
        }
        return outFiles;
    }

    private File writeDataJson(BackupExportHolder backupExportHolder) throws FileNotFoundException {
        String relDataFilePath = attachmentPath("data.json");
        File dataFile = cacheFile(relDataFilePath);
        // The file is written as UTF-8 without a byte order mark. A FileNotFoundException is
        // passed to the caller.
        FileOutputStream fosData = new FileOutputStream(dataFile);
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(fosData, StandardCharsets.UTF_8));
        // Gson serializes the whole holder, including the attachment paths rewritten by
        // buildIosExport.
        new com.google.gson.GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").create().toJson(backupExportHolder, writer);
        writer.flush();
        writer.close();
        return dataFile;
    }

    /**
     * Writes the backup metadata: fixed device id and version values, the given app version, the
     * current time and the checksum computed over the other files.
     */
    private File writeMetaJson(String appVersion, String checksum) throws FileNotFoundException {
        String relMetaFilePath = attachmentPath("meta.json");
        File metaFile = cacheFile(relMetaFilePath);
        FileOutputStream fosMeta = new FileOutputStream(metaFile);
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(fosMeta, StandardCharsets.UTF_8));
        BackupExportMetadata metadata = new BackupExportMetadata();
        metadata.setDeviceId("Android 2.0.2");
        metadata.setBackupVersion(1);
        metadata.setDatabaseVersion(19);
        metadata.setAppVersion(appVersion);
        metadata.setTimestamp(new Date());
        metadata.setHash(checksum);
        new com.google.gson.GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").create().toJson(metadata, writer);
        writer.flush();
        writer.close();
        return metaFile;
    }

    private PrintWriter createCsvWriter(File outPath) throws IOException {
        // FileOutputStream truncates an existing file, so each call starts the CSV from empty.
        OutputStream fileOutputStream = new FileOutputStream(outPath);
        final byte BOM1 = (byte) 0xEF;
        final byte BOM2 = (byte) 0xBB;
        final byte BOM3 = (byte) 0xBF;
        // write UTF-8 BOM to the file
        fileOutputStream.write(BOM1);
        fileOutputStream.write(BOM2);
        fileOutputStream.write(BOM3);
        // The writer is returned open. Callers must finish with closeWriter, which also closes
        // this stream.
        return new PrintWriter(new OutputStreamWriter(fileOutputStream, StandardCharsets.UTF_8));
    }

    private void closeWriter(PrintWriter printWriter) {
        // Flushes before closing, so the text buffered in the OutputStreamWriter reaches the file.
        printWriter.flush();
        printWriter.close();
    }

    /**
     * The zip is created in cache/attachments, next to its inputs. ZipUtils.zipFiles receives the
     * master key together with the list of files.
     */
    private File createZip(List<File> outFiles, @NonNull String masterKey, String zipFileName) {
        String relZipFile = attachmentPath(zipFileName);
        File zipFile = cacheFile(relZipFile);
        try {
            ZipUtils.zipFiles(zipFile.getPath(), outFiles, masterKey);
        } catch (net.lingala.zip4j.exception.ZipException e) {
            // zip exception
            Timber.e(e, "ZIP file could not be created: %s", e.getMessage());
        }
        return zipFile;
    }

    private File writeDecrypted(@NonNull File outputFile, File inputFile) {
        // Uses copyContent with decryption on, turning a stored ciphertext file into plaintext.
        return copyContent(outputFile, inputFile, true);
    }

    private File copyContent(@NonNull File outputFile, File inputFile, boolean decrypt) {
        // Resources open in order, so the output file is created before the input is opened. If
        // the input is missing, an empty output file remains and is still returned.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outputFile));
             FileInputStream inputStream = new FileInputStream(inputFile)) {
            byte[] data = FileUtils.readAllBytes(inputStream);
            if (decrypt) {
                bos.write(cipherService.decrypt(data));
            } else {
                bos.write(data);
            }
            bos.flush();
        } catch (Exception e) {
            Timber.e(e, "Reading file error: %s", e.getMessage());
        }
        return outputFile;
    }

    private String fileExtension(AttachmentEntity entity) {
        // A switch on a null enum throws NullPointerException, so every entity needs a file type.
        switch (entity.getFileType()) {
            case JPEG:
                return ".jpg";
            case PDF:
                return ".pdf";
            default:
                return ".unknown";
        }
    }

    /**
     * Deletes only cache/attachments, where all exports and cached attachment pairs live. Other
     * cache content, such as the recovery key image, stays.
     */
    public void clearCacheFolder() throws IOException { // remove attachments folder from cache folder
        File tmpDir = new File(cacheDir, "attachments");
        if (tmpDir.exists()) {
            if (tmpDir.isDirectory()) {
                FileUtils.deleteRecursively(tmpDir);
            } else {
                Timber.d("Cache folder deleted: %s", tmpDir.delete());
            }
        }
        Timber.d("cache folder deleted");
    }

    @Override
    public byte[] getSignature() throws IOException {
        // Returns the encrypted seed written by createSignatureFile. A missing file throws
        // FileNotFoundException.
        File keyFile = new File(filesDir, "signature.bytes");
        try (FileInputStream inputStream = new FileInputStream(keyFile)) {
            return FileUtils.readAllBytes(inputStream);
        }
    }

    @Override
    public File getAttachmentFile(@NonNull AttachmentParcel attachment) {
        // The path is relative. Whether it resolves against the cache or filesDir depends only on
        // isEmpty().
        final String relPath = attachment.getPath();
        final boolean isTempFile = attachment.isEmpty();
        if (isTempFile) {
            // this is the new import file (saved temporary in cache folder)
            return cacheFile(relPath);
        } else {
            // this is the already stored item inside storage
            return storageFile(relPath);
        }
    }

    /**
     * Moves a cached file into storage/attachments under the same name. It returns a parcel for
     * the stored copy with the same id and type and false as the fourth argument.
     */
    private AttachmentParcel copyItemToStorage(@NonNull AttachmentParcel source) throws IOException {
        File sourceFile = getAttachmentFile(source);
        String orgFileName = sourceFile.getName();
        // A blank name would resolve to the storage/attachments folder itself, so it is rejected
        // before copying.
        if (orgFileName.trim().isEmpty()) {
            throw new IOException("Filename is not set, cannot write to file");
        }

        final String relStoragePath = attachmentStoragePath(orgFileName);
        Timber.d("relativeStoragePath: %s", relStoragePath);
        File destinationFile = storageFile(relStoragePath);
        Timber.d("copy from " + sourceFile.getPath() + " to " + destinationFile.getPath());
        Timber.d("src exists: " + sourceFile.exists() +
                " isFile " + sourceFile.isFile() +
                " isDirectory " + sourceFile.isDirectory());

        Timber.d("dst exists: " + destinationFile.exists() +
                " isFile " + destinationFile.isFile() +
                " isDirectory " + destinationFile.isDirectory());
        if (destinationFile.getParentFile() != null) {
            Timber.d("dst parent exists: " + destinationFile.getParentFile().exists() +
                    " isFile " + destinationFile.getParentFile().isFile() +
                    " isDirectory " + destinationFile.getParentFile().isDirectory());
        }
        FileUtils.copyFile(sourceFile, destinationFile);
        // The cached source is removed only after the copy. A failed delete is logged and leaves
        // the file in the cache.
        boolean not_deleted = !sourceFile.delete(); // delete the temp cache file
        if (not_deleted) {
            Timber.d("Could not delete source file");
        }
        Timber.d("path: " + destinationFile.getParent() + "; " + destinationFile.getName() + "; " + filesDir.getPath() + "; " + filesDir.getName());
        return new AttachmentParcel(source.getId(), orgFileName, relStoragePath, false, source.getType()); // update to storage file
    }

    private File storageFile(String fullPath) {
        // Relative to filesDir. Missing parent folders are created, and a failed mkdirs is not
        // reported here.
        File outFile = new File(filesDir, fullPath);
        File folder = outFile.getParentFile();
        if (folder != null && !folder.exists() && folder.mkdirs()) {
            Timber.i("created full storage path folders");
        }
        return outFile;
    }

    private File importFile(String fullPath) {
        // Identical to storageFile apart from the log message. Callers pass paths built by
        // importPath.
        File outFile = new File(filesDir, fullPath);
        File folder = outFile.getParentFile();
        if (folder != null && !folder.exists() && folder.mkdirs()) {
            Timber.i("created full import path folders");
        }
        return outFile;
    }

    private File cacheFile(String fullPath) {
        // Relative to the cache dir. Missing parent folders are created on demand.
        File outFile = new File(cacheDir, fullPath);
        File folder = outFile.getParentFile();
        if (folder != null && !folder.exists() && folder.mkdirs()) {
            Timber.i("created full cache path folders");
        }
        return outFile;
    }

    private String attachmentPath(String filename) {
        // Gives attachments/<name>. Callers resolve it under the cache dir, the folder that
        // clearCacheFolder wipes.
        return new File("attachments", filename).toString();
    }

    private String attachmentStoragePath(String filename) {
        // Gives storage/attachments/<name>, resolved under filesDir for encrypted attachments that
        // are kept.
        return new File("storage/attachments", filename).getPath();
    }

    private String importPath(String filename) {
        return new File("storage/import", filename).toString();
    }

    private File importFolderFile(String name) throws IOException {
        // Canonical paths resolve "..", and the trailing separator stops a sibling such as
        // storage/import2 from passing the prefix test.
        String basePath = new File(filesDir, "storage/import").getCanonicalPath() + File.separator;
        File target = new File(filesDir, importPath(name));
        // Example: "../signature.bytes" resolves to filesDir/storage/signature.bytes, which is
        // outside the base, so an IOException is thrown.
        if (!target.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Import file name outside of import folder: " + name);
        }
        // The name is resolved again through importFile, which also creates the parent folders.
        return importFile(importPath(name));
    }
}
