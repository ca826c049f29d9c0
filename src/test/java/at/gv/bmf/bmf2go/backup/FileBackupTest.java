/*
 * Tests the password-protected local backup file. Before each test, a fresh app gets keys, a
 * current-year sale, a purchase with a receipt image and a monthly backup interval. Exports go
 * through the backup screen's manual backup sheet. Sharing must produce an encrypted zip, which is
 * unpacked and checked. Downloading must write into a document stream registered with the shadow
 * content resolver: a failing stream must show an error, and a working one must be written and
 * closed. The import test restores the zip on a reinstalled app and checks that the rows, receipt
 * and settings return.
 */
package at.gv.bmf.bmf2go.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.databinding.DataBindingUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.data.local.model.DatabaseExportHolder;
import at.gv.bmf.bmf2go.fixture.a5.App;
import at.gv.bmf.bmf2go.fixture.a5.Books;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.ui.backup.BackupActivity;
import at.gv.bmf.bmf2go.databinding.ImportFinishedBinding;
import at.gv.bmf.bmf2go.ui.recovery.ImportActivity;
import at.gv.bmf.bmf2go.ui.recovery.ImportFinishedFragment;
import at.gv.bmf.bmf2go.ui.recovery.ImportStatus;
import at.gv.bmf.bmf2go.ui.recovery.ImportViewModel;
import net.lingala.zip4j.ZipFile;

/** The local backup file: exported with a password from the backup screen, imported back from a file. */
@RunWith(RobolectricTestRunner.class)
public class FileBackupTest {

    /**
     * Compared byte for byte with the extracted attachment and with the restored one.
     */
    private static final byte[] RECEIPT = Books.photo("Papier Huber");

    private FinanzOnlinePlusApplication app;
    private Books books;
    /**
     * Read from the password field during the export rather than typed by the test. It is reused
     * to open the zip and to answer the import's password prompt.
     */
    private String password;

    @BeforeClass
    public static void host() {
        Phone.startHost();
    }

    @Before
    public void device() throws Exception {
        app = App.start();
        books = new Books(app);
        books.createKeys();
        int y = Calendar.getInstance().get(Calendar.YEAR);
        FiscalYearEntity year = books.year(y);
        books.sale(year, Books.date(y, 1, 20), 99000, "Kunde Berger", "Erlöse");
        books.purchase(year, Books.date(y, 1, 22), 12345, "Papier Huber", "Büromaterial", RECEIPT);
        // A non-default interval, so the import test can tell that the settings were restored.
        app.createSettingsStore().setBackupInterval(BackupService.Interval.MONTHLY);
    }

    @Test
    public void backupZipHoldsDataMetaAndAttachmentsBehindThePassword() throws Exception {
        File zip = exportFromTheBackupScreen();

        // zip4j opens the archive with the password taken from the export.
        ZipFile archive = new ZipFile(zip, password.toCharArray());
        assertTrue(archive.isEncrypted());
        File out = Files.createTempDirectory("backup").toFile();
        archive.extractAll(out.getPath());
        List<String> names = Arrays.asList(out.list());
        // The archive must hold the data, the metadata, the attachment and its thumbnail, numbered
        // from 1.
        assertTrue(names.toString(), names.containsAll(Arrays.asList(
                "data.json", "meta.json", "attachment-1.jpg", "thumb-1.jpg")));
        String data = read(new File(out, "data.json"));
        // The raw amount 12345, as passed to books.purchase, must appear in data.json unformatted.
        assertTrue(data, data.contains("Kunde Berger") && data.contains("Papier Huber") && data.contains("12345"));
        String meta = read(new File(out, "meta.json"));
        // meta.json must carry the app version string and database version 19.
        assertTrue(meta, meta.contains("\"Android 2.0.2\"") && meta.contains("\"databaseVersion\":19"));
        assertArrayEquals(RECEIPT, Files.readAllBytes(new File(out, "attachment-1.jpg").toPath()));
    }

    @Test
    public void backupFileImportsBackTheSameRowsAndReceiptsOnAFreshInstall() throws Exception {
        File exported = exportFromTheBackupScreen();
        // The export is copied into its own temporary folder. After the reinstall it is placed
        // from there into the import folder.
        File zip = new File(Files.createTempDirectory("usb").toFile(), exported.getName());
        Files.copy(exported.toPath(), zip.toPath());
        DatabaseExportHolder before = books.snapshot();

        App.reinstall();
        books = new Books(app);
        // The fresh install needs its own keys before the import runs.
        books.createKeys();
        // The zip is placed under finanzonlineplus/backup-import in the app's external files dir.
        // That is where the "from computer" import in this test finds it.
        File folder = new File(app.getExternalFilesDir(null), "finanzonlineplus/backup-import");
        folder.mkdirs();
        Files.copy(zip.toPath(), new File(folder, zip.getName()).toPath());

        ImportActivity activity = Robolectric.buildActivity(ImportActivity.class,
                new Intent(app, ImportActivity.class).putExtra("isPrivatePage", false)).setup().get();
        // Choose "from computer", continue, enter the export's password, then continue to start
        // the import.
        App.tap(activity, app.getString(R.string.import_computer_title));
        activity.findViewById(R.id.btnContinue).performClick();
        App.field().setText(password);
        App.tap(activity, app.getString(R.string.btn_continue));
        ImportViewModel viewModel = ImportActivity.obtainViewModel(activity);
        // Waits until the view model's import status is Succeeded.
        App.waitFor("the import", () -> viewModel.getImportStatus().getValue() == ImportStatus.Succeeded);

        DatabaseExportHolder after = books.snapshot();
        // The lists are compared with List.equals, so records must come back with the same values
        // and in the same order.
        assertEquals(names(before), names(after));
        assertEquals(1, after.getAttachments().size());
        assertArrayEquals(RECEIPT, books.receipt(after.getAttachments().get(0)));
        assertEquals("the settings come back too", BackupService.Interval.MONTHLY,
                app.createSettingsStore().getBackupInterval());
        assertTrue(Phone.textsOf(activity).toString(),
                Phone.textsOf(activity).contains(app.getString(R.string.backup_successful_title)));
        // done: the app ends its process and has the launcher start it into the import report
        ImportFinishedBinding done = DataBindingUtil.getBinding(activity.getSupportFragmentManager()
                .findFragmentByTag(ImportFinishedFragment.TAG).getView());
        App.trapProcessExit();
        try {
            // The done button ends the process, trapped here as ProcessExit. The finally block
            // releases the trap even when the assertion fails.
            assertThrows(App.ProcessExit.class, done.doneButton::performClick);
        } finally {
            App.releaseProcessExit();
        }
        // The next started activity carries extraReportAfterImport, so the restarted app opens
        // into the import report.
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("extraReportAfterImport", false));
    }

    @Test
    public void aBackupFileThatCannotBeWrittenIsReportedToTheUser() {
        // the chosen place runs out of space while the backup is written
        BackupActivity activity = downloadInto(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("No space left on device");
            }
        });
        assertTrue(Phone.textsOf(activity).toString(),
                Phone.textsOf(activity).contains(app.getString(R.string.backup_notify_failed_text)));
    }

    @Test
    public void aDownloadedBackupIsWrittenAndTheDocumentClosed() {
        // A one-element array, because the anonymous subclass can only capture effectively final
        // locals but must still record the call.
        boolean[] closed = {false};
        // ByteArrayOutputStream's own close does nothing. The override only records that it was
        // called and keeps the written bytes.
        ByteArrayOutputStream document = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        downloadInto(document);
        assertTrue("the provider keeps the file only once it is closed", closed[0]);
        // A non-empty buffer shows the backup was written before the stream was closed.
        assertTrue(document.size() > 0);
    }

    /** Backup screen → manual backup → download → without password → device authentication → save dialog. */
    private BackupActivity downloadInto(OutputStream stream) {
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class,
                new Intent(app, BackupActivity.class).putExtra("isPrivatePage", false)).setup().get();
        App.tap(activity, app.getString(R.string.backup_manual_title));
        App.dialog().findViewById(R.id.fragment_backup_bottom_sheet_download).performClick();
        App.tap(activity, app.getString(R.string.btn_without));
        App.authenticate();
        // The export must open the system save dialog, an ACTION_CREATE_DOCUMENT intent.
        Intent save = App.waitFor("the save dialog", () -> App.nextStarted(activity));
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.getAction());
        // This URI is returned as the user's choice. The shadow content resolver hands out the
        // given stream when the URI is opened for writing.
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Fbackup.zip");
        shadowOf(app.getContentResolver()).registerOutputStream(document, stream);
        // Delivers RESULT_OK with the URI, as the save dialog would. Idling lets the write run
        // before the activity is returned.
        shadowOf(activity).receiveResult(save, Activity.RESULT_OK, new Intent().setData(document));
        App.idle();
        return activity;
    }

    /** Backup screen → manual backup → share → encrypt → password → device authentication. */
    private File exportFromTheBackupScreen() {
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class,
                new Intent(app, BackupActivity.class).putExtra("isPrivatePage", false)).setup().get();
        App.tap(activity, app.getString(R.string.backup_manual_title));
        // Share, then "zip" for the encrypted archive, which shows the password field.
        App.dialog().findViewById(R.id.fragment_backup_bottom_sheet_share).performClick();
        App.tap(activity, app.getString(R.string.btn_zip));
        // The password must be read before continue, while the field is still on screen.
        password = App.field().getText().toString();
        App.tap(activity, app.getString(R.string.btn_continue));
        App.authenticate();
        Intent share = App.waitFor("the share sheet", () -> App.nextStarted(activity));
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // The first stream URI of the share intent is the zip. App.file maps it to a local file.
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        File zip = App.file(uris.get(0));
        // The name must start with the app prefix and end in "-enc.zip".
        assertTrue(zip.getName(), zip.getName().startsWith("FONplus-App-Version") && zip.getName().endsWith("-enc.zip"));
        return zip;
    }

    /** What identifies the entered data: the parties and amounts of the records and journal. */
    private static List<String> names(DatabaseExportHolder data) {
        // One string per record, built from its party or category, amount and date, so two
        // snapshots compare as plain lists.
        List<String> names = new ArrayList<>();
        data.getSaleInvoices().forEach(s -> names.add("sale " + s.getAmount() + " " + s.getPaymentDate()));
        data.getPurchaseInvoices().forEach(p -> names.add("purchase " + p.getTotalAmount() + " " + p.getPaymentDate()));
        data.getCustomers().forEach(c -> names.add("customer " + c.getName()));
        data.getSuppliers().forEach(s -> names.add("supplier " + s.getName()));
        data.getJournalEntities().forEach(j -> names.add("journal " + j.getCategory() + " " + j.getAmount()));
        return names;
    }

    /**
     * Reads the whole file and decodes it as UTF-8, the charset needed for the non-ASCII category
     * names.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
