/*
 * Tests importing a password-protected backup into a fresh install. Setup books one sale, exports
 * the data to a backup file, reinstalls the app and creates the keys again. Each test then copies
 * a backup, possibly rewritten, into the import folder and walks the import screens up to the
 * password step. Rewritten backups change the metadata or the data first, and the tests check the
 * import status, the dialog title shown and the imported data.
 */
package at.gv.bmf.bmf2go.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.data.local.model.DatabaseExportHolder;
import at.gv.bmf.bmf2go.fixture.a5.App;
import at.gv.bmf.bmf2go.fixture.a5.BackupFiles;
import at.gv.bmf.bmf2go.fixture.a5.Books;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.ui.recovery.ImportActivity;
import at.gv.bmf.bmf2go.ui.recovery.ImportStatus;
import at.gv.bmf.bmf2go.ui.recovery.ImportViewModel;

/**
 * The checks a backup file passes on import: its password, its checksum and its version, and the
 * migration of files from older app versions.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportRulesTest {

    /**
     * The export password; the wrong-password test uses a value that differs from it only in the
     * last character.
     */
    private static final String PASSWORD = "Kx7pQ2";

    private FinanzOnlinePlusApplication app;
    private Books books;
    private File backup;
    private int y;

    @BeforeClass
    public static void host() {
        Phone.startHost();
    }

    /** A backup of entered data, taken from this phone to a fresh install. */
    @Before
    public void device() throws Exception {
        app = App.start();
        books = new Books(app);
        books.createKeys();
        y = Calendar.getInstance().get(Calendar.YEAR);
        // One sale in the current year, so a successful import can be recognised by its amount and
        // customer.
        books.sale(books.year(y), Books.date(y, 5, 5), 31400, "Kunde Lang", "Erlöse");
        // The backup is taken before the reinstall; Books and its keys are created again after it,
        // for the fresh install.
        backup = BackupFiles.export(books, PASSWORD);
        App.reinstall();
        books = new Books(app);
        books.createKeys();
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingIsImported() {
        ImportActivity activity = importFile(backup, "Kx7pQ3");

        assertTrue(Phone.textsOf(activity).contains(app.getString(R.string.dialog_wrong_password_title)));
        // No status is expected at all, unlike the failing files below, which end with Failed.
        assertNull(ImportActivity.obtainViewModel(activity).getImportStatus().getValue());
        assertTrue(books.snapshot().getSaleInvoices().isEmpty());
    }

    @Test
    public void aTamperedOrNewerBackupFailsAndImportsNothing() throws Exception {
        // Three rewrites of the same backup: a changed sale amount, a higher database version in
        // the metadata, and a sale pointing at fiscal year id 999; only the first is passed false
        // for the flag.
        File tampered = BackupFiles.rewrite(backup, PASSWORD, false,
                (meta, data) -> sale(data).addProperty("amount", 1));
        File newer = BackupFiles.rewrite(backup, PASSWORD, true,
                (meta, data) -> meta.addProperty("databaseVersion", 20));
        File unstorable = BackupFiles.rewrite(backup, PASSWORD, true,
                (meta, data) -> sale(data).addProperty("fiscalYearId", 999));

        for (File file : new File[]{tampered, newer, unstorable}) {
            ImportActivity activity = importFile(file, PASSWORD);
            ImportViewModel viewModel = ImportActivity.obtainViewModel(activity);
            // Waits for either end state, so a wrong outcome fails the assertion below, named
            // after the file, instead of timing out.
            App.waitFor("the end of the import", () -> viewModel.getImportStatus().getValue() == ImportStatus.Failed
                    || viewModel.getImportStatus().getValue() == ImportStatus.Succeeded);
            assertEquals(file.getName(), ImportStatus.Failed, viewModel.getImportStatus().getValue());
            assertTrue(Phone.textsOf(activity).contains(app.getString(R.string.backup_failed_title)));
            // After each failing file, no sale may have been stored.
            assertTrue(books.snapshot().getSaleInvoices().isEmpty());
        }
    }

    @Test
    public void aBackupOfAnOlderVersionIsMigratedAndImported() throws Exception {
        // version 14 knew no closed years: the 14→15 step opens every year
        File old = BackupFiles.rewrite(backup, PASSWORD, true, (meta, data) -> {
            meta.addProperty("databaseVersion", 14);
            // Marks every year closed in the data, so an open year after the import can only come
            // from the migration.
            data.getAsJsonObject("db").getAsJsonArray("fiscalYears").forEach(
                    year -> year.getAsJsonObject().addProperty("closed", true));
        });

        ImportActivity activity = importFile(old, PASSWORD);
        ImportViewModel viewModel = ImportActivity.obtainViewModel(activity);
        // Here only success ends the wait.
        App.waitFor("the import", () -> viewModel.getImportStatus().getValue() == ImportStatus.Succeeded);

        DatabaseExportHolder data = books.snapshot();
        // The sale and its customer must arrive intact through the migration.
        assertEquals(31400, data.getSaleInvoices().get(0).getAmount());
        assertEquals("Kunde Lang", data.getCustomers().get(0).getName());
        data.getFiscalYears().forEach(year -> assertFalse("year " + year.getYear() + " open", year.isClosed()));
    }

    private static JsonObject sale(JsonObject data) {
        // The first sale invoice in the backup's db object, changed in place by the rewrites
        // above.
        return data.getAsJsonObject("db").getAsJsonArray("saleInvoices").get(0).getAsJsonObject();
    }

    /** Backup screen → restore → from a file → the file in the import folder → its password. */
    private ImportActivity importFile(File zip, String password) {
        try {
            // The import folder is emptied and recreated, so the zip copied next is the only file
            // in it.
            File folder = new File(app.getExternalFilesDir(null), "finanzonlineplus/backup-import");
            App.deleteTree(folder);
            folder.mkdirs();
            Files.copy(zip.toPath(), new File(folder, zip.getName()).toPath());
        } catch (Exception e) {
            // Copy failures are rethrown unchecked, so the helper needs no throws clause.
            throw new IllegalStateException(e);
        }
        // Opened for the business side with isPrivatePage false; the taps that follow choose
        // import from a computer, continue, and enter the password in the field App.field()
        // returns.
        ImportActivity activity = Robolectric.buildActivity(ImportActivity.class,
                new Intent(app, ImportActivity.class).putExtra("isPrivatePage", false)).setup().get();
        App.tap(activity, app.getString(R.string.import_computer_title));
        activity.findViewById(R.id.btnContinue).performClick();
        App.field().setText(password);
        App.tap(activity, app.getString(R.string.btn_continue));
        return activity;
    }
}
