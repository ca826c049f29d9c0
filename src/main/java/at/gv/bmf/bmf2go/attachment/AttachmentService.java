/*
 * Declares the attachment store the app works through: setting up and clearing storage, importing
 * streams, reading and writing attachment bytes, checking attachments, and building export files
 * from expenses, tax data, invoices, assets and backups. Most operations hand back their outcome
 * through LiveData, so callers observe the result instead of getting it on return. A few, such as
 * createPair, readBytes and isReady, answer synchronously. The two default methods only add other
 * names that delegate to readAttachment and exportSelectedAttachments.
 */
package at.gv.bmf.bmf2go.attachment;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.data.local.model.AssetBusinessHolder;
import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.data.local.model.TaxReportData;
import at.gv.bmf.bmf2go.storage.db.entity.AssetEntity;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.ui.backup.BackupExportHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

/**
 * Service interface for managing attachments.
 */
public interface AttachmentService {

  /**
   * Declared to throw IOException, so callers must handle a failed storage setup.
   */
  void initStorage() throws IOException;

  List<File> listFiles2();

  void clearCache();

  void deleteFile(String path);

  /**
   * Each entry pairs a String with an InputStream, and the whole import reports one Boolean
   * through LiveData rather than one result per stream.
   */
  LiveData<Boolean> importStreams(
      List<Pair<String, InputStream>> inputStreams);

  /**
   * Takes the same two byte arrays as createPair, but delivers the resulting pair through LiveData
   * instead of returning it.
   */
  LiveData<AttachmentPair> createPairAsync(byte[] first,
      byte[] second);

  AttachmentPair createPair(byte[] first, byte[] second);

  LiveData<byte[]> loadBytesAsync(String path);

  /**
   * Checks a whole list of parcels and reports a single Boolean for all of them.
   */
  LiveData<Boolean> verifyAttachments(
      List<AttachmentParcel> attachments);

  byte[] readBytes(String path);

  void deleteTempFiles() throws IOException;

  LiveData<File> writeBytes(byte[] bytes, String filename);

  LiveData<File> exportByDate(
      List<Pair<String, String>> entries, Date reportDate);

  LiveData<File> exportArchive(List<PrivateExpenseHolder> holders,
      String filename, FiscalYearEntity fiscalYear);

  LiveData<File> exportAttachments(
      List<AttachmentEntity> attachments,
      List<PrivateExpenseHolder> holders, String path);

  LiveData<Boolean> exportCombinedReport(
      List<PrivateExpenseHolder> holders, TaxReportData taxData,
      List<AssetBusinessHolder> customerInvoices,
      FiscalYearEntity fiscalYear);

  LiveData<File> exportCustomerInvoices(
      List<AssetBusinessHolder> customerInvoices, String path,
      FiscalYearEntity fiscalYear);

  LiveData<File> exportTaxAttachments(
      List<AttachmentEntity> attachments, JournalEntity journal, String path);

  LiveData<File> exportAssetAttachments(
      List<AttachmentEntity> attachments, PrivateExpenseHolder holder, String path);

  LiveData<File> exportTaxHolders(TaxReportData reportData, String path);

  LiveData<File> exportSelectedAttachments(
      List<AssetEntity> attachments, String path, FiscalYearEntity fiscalYear);

  LiveData<File> exportAttachmentForTax(
      AttachmentEntity attachment, JournalEntity journal);

  LiveData<File> exportSummary(FiscalYearEntity fiscalYear, String path);

  LiveData<File> exportFullArchive(
      List<PrivateExpenseHolder> holders, TaxReportData taxData,
      List<AssetBusinessHolder> customerInvoices,
      FiscalYearEntity fiscalYear, String path);

  LiveData<File> exportBackup(BackupExportHolder holder, String path);

  LiveData<File> exportTaxes(List<JournalEntity> journals, String path);

  LiveData<File> exportAttachmentsForTaxes(
      List<AttachmentEntity> attachments,
      List<JournalEntity> journals, String path);

  LiveData<File> copyFromUri(Context context, String path, Uri uri);

  LiveData<Boolean> checkAttachmentExists(AttachmentParcel parcel);

  LiveData<File> writeBytesToFile(byte[] bytes);

  LiveData<List<byte[]>> readAttachmentBytes(
      List<AttachmentParcel> parcels);

  LiveData<byte[]> readAttachment(AttachmentParcel parcel);

  /**
   * Takes two lists of raw bytes and delivers the matched results as a list of AttachmentPair
   * objects.
   */
  LiveData<List<AttachmentPair>> matchSignatures(
      List<byte[]> signatureBytes, List<byte[]> otherBytes);

  /**
   * Declared to throw IOException, so callers must handle a failed read of the signature.
   */
  byte[] getSignature() throws IOException;

  LiveData<List<AttachmentPair>> filterPairs(
      List<AttachmentPair> pairs);

  /**
   * isReady answers at once, while observeReady delivers the ready state through LiveData for
   * callers that need to wait for it to change.
   */
  boolean isReady();

  LiveData<Boolean> observeReady();

  boolean isBusy();

  void restoreAll() throws IOException;

  boolean isEnabled(Context context);

  boolean canAccessStorage(Context context);

  File getAttachmentFile(AttachmentParcel parcel);

  /**
   * Declared to throw IOException, so a failure while writing for the given fiscal years reaches
   * the caller.
   */
  void writeEntries(String path, List<FiscalYearEntity> fiscalYears)
      throws IOException;

  void flushChanges() throws IOException;

  boolean hasFiles();

  List<File> listTempFiles();

  void clearAll();

  File getCacheDir();

  /**
   * The decrypted bytes of one attachment, as readAttachment delivers them.
   */
  default LiveData<byte[]> loadImage(AttachmentParcel parcel) {
    return readAttachment(parcel);
  }

  /**
   * The asset register (AVZ) export of the given assets, as exportSelectedAttachments builds it.
   */
  default LiveData<File> createAssetZip(List<AssetEntity> assets, String path,
      FiscalYearEntity fiscalYear) {
    return exportSelectedAttachments(assets, path, fiscalYear);
  }
}
