/*
 * Runs a Google Drive backup and restore end to end, against a loopback Drive server started once
 * per class. Books holding a sale and a purchase with a receipt image are backed up from the
 * backup screen. The uploaded file names are checked, and every file is checked for plain text.
 * The app is then reinstalled and the backup restored through the launcher, welcome and import
 * screens, with the recovery key both typed and scanned. The import ends the process. The test
 * traps that exit for each test and releases it afterwards. The restarted home screen must show
 * the import report, with the same rows and receipt bytes as before.
 */
package at.gv.bmf.bmf2go.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import org.bouncycastle.util.encoders.Base64;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.data.local.model.DatabaseExportHolder;
import at.gv.bmf.bmf2go.databinding.FragmentBackupBinding;
import at.gv.bmf.bmf2go.databinding.ImportKeyInputBinding;
import at.gv.bmf.bmf2go.fixture.a1.Run;
import at.gv.bmf.bmf2go.fixture.a5.App;
import at.gv.bmf.bmf2go.fixture.a5.Books;
import at.gv.bmf.bmf2go.host.Camera;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.tools.RecoveryKeyImage;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.ui.backup.BackupActivity;
import at.gv.bmf.bmf2go.ui.backup.BackupFragment;
import at.gv.bmf.bmf2go.ui.home.HomeActivity;
import at.gv.bmf.bmf2go.ui.recovery.ImportActivity;
import at.gv.bmf.bmf2go.ui.recovery.RecoveryKeyFragment;
import loopback.DriveServer;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/** The Google Drive backup from the backup screen, and its restore on a freshly installed phone. */
@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {

    /** The phone's Google account (its own, so no other test's backups are listed). */
    private static final String ACCOUNT = "a5.drive.backup@gmail.com";
    /**
     * Built once per class and compared byte for byte with the restored attachment at the end.
     */
    private static final byte[] RECEIPT = Books.photo("Tankstelle Maier");

    /**
     * Static because the class setup starts it once. Each test reads its files per account.
     */
    private static DriveServer drive;
    private FinanzOnlinePlusApplication app;
    private Books books;

    @BeforeClass
    public static void host() {
        drive = Phone.startHost().drive();
    }

    @Before
    public void device() {
        app = App.start();
        shadowOf(AccountManager.get(app)).addAccount(new Account(ACCOUNT, "com.google"));
        // From here on, the process exit after an import surfaces as App.ProcessExit, which the
        // test asserts. The @After method releases the trap even when a test fails.
        App.trapProcessExit();
    }

    @After
    public void release() {
        App.releaseProcessExit();
    }

    @Test
    public void driveBackupRestoresTheSameRowsAndReceiptsOnAFreshInstall() throws Exception {
        books = new Books(app);
        // createKeys returns the key bytes. Their Base64 form is the recovery key that the fresh
        // install must accept, typed or scanned.
        String recoveryKey = Base64.toBase64String(books.createKeys());
        int y = Calendar.getInstance().get(Calendar.YEAR);
        FiscalYearEntity year = books.year(y);
        books.sale(year, Books.date(y, 3, 1), 250000, "Kunde Gruber", "Erlöse");
        books.purchase(year, Books.date(y, 3, 4), 6780, "Tankstelle Maier", "Treibstoff", RECEIPT);
        // The reference that the restored data is compared against after the reinstall.
        DatabaseExportHolder before = books.snapshot();

        // Settings → backup: switch the automatic backup on, sign in, back up now
        ActivityController<BackupActivity> backupScreen = Robolectric.buildActivity(BackupActivity.class,
                new Intent(app, BackupActivity.class).putExtra("isPrivatePage", false)).setup();
        BackupActivity backup = backupScreen.get();
        FragmentBackupBinding screen = DataBindingUtil.getBinding(backup.getSupportFragmentManager()
                .findFragmentByTag(BackupFragment.TAG).getView());
        // The switch goes on before the sign-in. The manual backup starts only once the screen
        // shows the account.
        screen.switchView.performClick();
        App.signIn(backup);
        App.waitFor("the backup screen showing the account", () -> Phone.textsOf(backup).contains(ACCOUNT));
        screen.primaryButton.performClick();
        // driveFile stays null until version.json has non-empty content. The "up to date" status
        // is awaited after that.
        App.waitFor("version.json on Drive", () -> driveFile("version.json"));
        App.waitFor("the status 'up to date'", () -> Phone.textsOf(backup)
                .contains(app.getString(R.string.label_backup_status_up_to_date)));
        assertTrue(names().toString(), names().contains("storage.db"));
        assertTrue(names().toString(), names().containsAll(List.of("FONplus", "version.json")));
        // ISO-8859-1 maps each byte to one character. The supplier name is plain ASCII, so it
        // would be found in any uploaded file that held it unencrypted. Files with null content
        // are skipped.
        for (DriveServer.DriveFile file : drive.files(ACCOUNT)) {
            assertFalse(file.name + " is stored encrypted", file.content != null
                    && new String(file.content, StandardCharsets.ISO_8859_1).contains("Tankstelle Maier"));
        }

        backupScreen.pause().stop().destroy();

        // another phone: launcher → welcome → existing user → restore from Google Drive with the recovery key
        App.reinstall();
        // The launcher activity is created and the activity it starts next is launched: the
        // welcome screen. Continue, then import backup, lead to the import screen.
        Activity welcome = Run.launch(Run.next(Run.<Activity>controller(Run.launcher()).create().get()));
        App.tap(welcome, app.getString(R.string.btn_continue));
        App.tap(welcome, app.getString(R.string.import_backup));
        ImportActivity restore = Run.launch(Run.next(welcome));
        // Builds a key that differs in exactly one character, at index 100. An 'A' there becomes
        // 'B'; any other character becomes 'A', so the result never equals the real key.
        char c = recoveryKey.charAt(100);
        String wrongKey = recoveryKey.substring(0, 100) + (c == 'A' ? 'B' : 'A') + recoveryKey.substring(101);
        App.tap(restore, app.getString(R.string.import_source_google_drive));
        App.signIn(restore);
        androidx.appcompat.app.AlertDialog list = (androidx.appcompat.app.AlertDialog)
                App.waitFor("the backup list", App::dialog);
        // Picks the first backup in the Drive list, then continues to the recovery key step.
        list.getListView().performItemClick(null, 0, 0);
        App.tap(restore, app.getString(R.string.btn_continue));
        ImportKeyInputBinding keyScreen = DataBindingUtil.getBinding(restore.getSupportFragmentManager()
                .findFragmentByTag(RecoveryKeyFragment.TAG).getView());
        assertTrue("the key can be scanned instead", restore.findViewById(R.id.btnScan).isEnabled());
        View proceed = restore.findViewById(R.id.btnContinue);
        // The first 100 characters must leave continue disabled. The key's form is checked while
        // typing, but its value is checked only when continue is pressed.
        keyScreen.keyInput.setText(recoveryKey.substring(0, 100));
        App.idle();
        assertFalse("a cut-off key cannot be sent", proceed.isEnabled());
        keyScreen.keyInput.setText(wrongKey);
        App.idle();
        proceed.performClick();
        assertTrue("a key with one character changed is refused",
                Phone.textsOf(restore).contains(app.getString(R.string.error_import_invalid_key)));
        App.dialog().dismiss();
        keyScreen.keyInput.setText(recoveryKey);
        App.idle();
        assertTrue("a recovery key has the expected form", proceed.isEnabled());
        // or scanned: the camera sees the changed key (refused), then the recovery key
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        restore.findViewById(R.id.btnScan).performClick();
        ZXingScannerView camera = App.waitFor("the camera view", () -> Camera.scanner(restore.getWindow().getDecorView()));
        // The QR image of the altered key must bring up the scan error. After dismissing it, the
        // real key's QR image leads on to the overwrite question.
        Camera.show(camera, RecoveryKeyImage.createQrCode(wrongKey).bitmap());
        assertTrue(Phone.textsOf(restore).contains(app.getString(R.string.error_import_scan_invalid)));
        App.dialog().dismiss();
        Camera.show(camera, RecoveryKeyImage.createQrCode(recoveryKey).bitmap());
        App.waitFor("the overwrite question", () -> Phone.textsOf(restore)
                .contains(app.getString(R.string.btn_import_overwrite_all)));
        App.tap(restore, app.getString(R.string.btn_import_overwrite_all));
        // the app ends its process after the import and has the launcher start it into the report
        assertThrows(App.ProcessExit.class, () -> {
            App.authenticate();
            App.waitFor("the app's restart", () -> false);
        });
        // The activity recorded for the relaunch must be HomeActivity, with extraReportAfterImport
        // set.
        Intent relaunch = shadowOf(restore).getNextStartedActivity();
        assertTrue(relaunch.getBooleanExtra("extraReportAfterImport", false));
        assertEquals(HomeActivity.class.getName(), relaunch.getComponent().getClassName());

        // The recorded intent is launched only after a simulated process restart, the way the app
        // would come back.
        App.restartProcess();
        Activity home = Run.launch(relaunch);
        App.waitFor("the import report", () -> Phone.textsOf(home)
                .contains(app.getString(R.string.dialog_import_successful_message)));
        // A new Books instance reads the restored database of the restarted app.
        books = new Books(app);
        DatabaseExportHolder after = books.snapshot();
        // Compares the journal count, the first sale's amount, the first supplier's name and the
        // receipt bytes with the snapshot taken before the backup.
        assertEquals(before.getJournalEntities().size(), after.getJournalEntities().size());
        assertEquals(before.getSaleInvoices().get(0).getAmount(), after.getSaleInvoices().get(0).getAmount());
        assertEquals(before.getSuppliers().get(0).getName(), after.getSuppliers().get(0).getName());
        assertArrayEquals(RECEIPT, books.receipt(after.getAttachments().get(0)));
        // the next start goes past the welcome screen
        App.restartProcess();
        assertFalse(Run.launch(Run.launcher()).isFinishing());
    }

    /**
     * Returns the named file only once it has content. An empty or missing upload gives null, so a
     * wait on it keeps going.
     */
    private static DriveServer.DriveFile driveFile(String name) {
        for (DriveServer.DriveFile file : drive.files(ACCOUNT)) {
            if (name.equals(file.name) && file.content != null && file.content.length > 0) {
                return file;
            }
        }
        return null;
    }

    /**
     * The names of all of this account's Drive files, also used as the assertion message.
     */
    private static List<String> names() {
        List<String> names = new ArrayList<>();
        drive.files(ACCOUNT).forEach(f -> names.add(f.name));
        return names;
    }
}
