/*
 * Exercises, under Robolectric, the encrypted attachment store and the database backup and restore
 * paths of the repository, with keys and repositories created by the Application as the app does.
 * Each test starts on a freshly set-up device, waits until the seeded contacts are loaded, and
 * resets the app afterwards. The first test follows one attachment from the cache into encrypted
 * storage, then into a password ZIP, then through deletion. The second restores the database
 * twice: once from the raw encrypted dump, once from an export holder loaded into a separate
 * import database and swapped in. The third checks that a changed dump, a cancelled validation and
 * a missing import database are refused.
 */
package at.gv.bmf.bmf2go.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.attachment.AttachmentPair;
import at.gv.bmf.bmf2go.attachment.AttachmentParcel;
import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.cipher.RecoveryKeyService;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.data.local.model.DatabaseExportHolder;
import at.gv.bmf.bmf2go.f.exception.KeyFileException;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;
import at.gv.bmf.bmf2go.ui.recovery.ImportException;

/**
 * A2: the encrypted attachment store (ExportFileRepository as the Application creates it) and the
 * database dump, swap and import through the repository.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * The Robolectric Application; the key manager and both repositories are obtained from it in
     * setUp.
     */
    private FinanzOnlinePlusApplication app;
    private BookkeepingDao repository;
    private AttachmentService files;
    private RecoveryKeyService keys;

    /**
     * Runs once for the class, before any setUp.
     */
    @BeforeClass
    public static void startHost() {
        Phone.startHost();
    }

    @Before
    public void setUp() throws Exception {
        Phone.setUpDevice();
        app = (FinanzOnlinePlusApplication) RuntimeEnvironment.getApplication();
        keys = app.createKeyManager();
        keys.deleteAll(); // makes sure the key pair exists, as the welcome screens do
        repository = app.createRemoteRepository();
        files = app.createSyncRepository();
        // Blocks until the contacts observable reports exactly 44 rows, so every test begins after
        // the seeded data is in place; any other size keeps it waiting.
        Live.await(repository.observeAllContacts(), l -> l != null && l.size() == 44);
    }

    @After
    public void tearDown() throws Exception {
        Live.resetApp();
    }

    /**
     * Runs the work on the app's disk executor and blocks the test thread in Live.until until it
     * has finished. The result, or any Exception the work threw, is returned as a plain value, so
     * callers tell them apart with instanceof. One-element arrays are used because the lambda may
     * only capture effectively final locals.
     */
    private Object onDiskExecutor(java.util.concurrent.Callable<Object> work) {
        final Object[] result = new Object[1];
        final boolean[] done = new boolean[1];
        app.getAppExecutors().getDiskExecutor().execute(() -> {
            try {
                result[0] = work.call();
            } catch (Exception e) {
                // The exception is handed back rather than rethrown, so a test can inspect its
                // type and message.
                result[0] = e;
            }
            done[0] = true;
        });
        Live.until(() -> done[0]);
        return result[0];
    }

    /**
     * ISO-8859-1 maps each byte to exactly one char, so a String search finds the needle as a byte
     * sequence: bytes 41 42 43 and 42 43 become "ABC" and "BC", and the result is true.
     */
    private static boolean contains(byte[] haystack, byte[] needle) {
        return new String(haystack, StandardCharsets.ISO_8859_1).contains(new String(needle, StandardCharsets.ISO_8859_1));
    }

    @Test
    public void attachmentIsStoredEncryptedReadBackZippedAndDeleted() throws Exception {
        // UTF-8 makes the umlaut two bytes; the same array is later compared with each decrypted
        // copy.
        byte[] picture = "JPEG picture of a receipt, Büro AG, 120,00 EUR".getBytes(StandardCharsets.UTF_8);
        byte[] thumbnail = "thumbnail".getBytes(StandardCharsets.UTF_8);

        // the camera's way: pending in the cache, then moved into storage when saved
        AttachmentPair pending = Live.await(files.createPairAsync(picture, thumbnail));
        // The new pair's first parcel must report itself empty until filterPairs moves it into
        // storage.
        assertTrue(pending.getFirst().isEmpty());
        List<AttachmentPair> stored = Live.await(files.filterPairs(new ArrayList<>(Collections.singletonList(pending))));
        assertEquals(1, stored.size());
        AttachmentParcel file = stored.get(0).getFirst();
        // The parcel path is relative to the files directory and must lie under
        // storage/attachments.
        File onDisk = new File(app.getFilesDir(), file.getPath());
        assertTrue(onDisk.getPath(), onDisk.getPath().contains("storage/attachments"));
        byte[] cipher = Files.readAllBytes(onDisk.toPath());
        // The plain picture bytes must not appear in the stored file, and the cached copy must be
        // gone after the move.
        assertFalse(contains(cipher, picture));
        assertFalse(new File(app.getCacheDir(), pending.getFirst().getPath()).exists());

        // The entity points at the stored picture and thumbnail paths that filterPairs returned.
        AttachmentEntity entity = new AttachmentEntity.Builder(file.getPath(), stored.get(0).getSecond().getPath(),
                AttachmentEntity.FileType.JPEG).build();
        PrivateExpenseEntity expense = new PrivateExpenseEntity();
        FiscalYearEntity year = Live.await(repository.observeAssetAt(2024));
        expense.setFiscalYearId(year.getId());
        expense.setAmount(12000);
        expense.setCategoryId(1L);
        // saveExpense yields the new expense id, which is used to look up its attachment rows.
        long expenseId = Live.await(repository.saveExpense(expense, new ArrayList<>(Collections.singletonList(entity)), null, null));
        // Waits until at least one attachment row exists for that expense and takes the first.
        AttachmentEntity row = Live.await(repository.observeAttachmentsOfEntry(expenseId), l -> l != null && !l.isEmpty()).get(0);
        // The boolean of AttachmentParcel selects the copy: false reads back the picture, true the
        // thumbnail.
        assertArrayEquals(picture, Live.await(files.readAttachment(new AttachmentParcel(row, false))));
        assertArrayEquals(thumbnail, Live.await(files.readAttachment(new AttachmentParcel(row, true))));

        // the receipts as a password ZIP, decrypted inside
        JournalEntity journal = new JournalEntity();
        journal.setJournalId(7);
        // Passing the same row twice produces two ZIP entries; each name is built from the journal
        // id and the entry position, so id 7 and position 0 give Beleg-7-0.jpg.
        File zip = Live.await(files.exportTaxAttachments(new ArrayList<>(Arrays.asList(row, row)), journal, "geheim"));
        ZipFile zipFile = new ZipFile(zip, "geheim".toCharArray());
        assertTrue(zipFile.isEncrypted());
        List<FileHeader> headers = zipFile.getFileHeaders();
        assertEquals(2, headers.size());
        assertEquals("Beleg-7-0.jpg", headers.get(0).getFileName());
        // getInputStream decrypts the entry with the password given to the ZipFile, so its bytes
        // must equal the plain picture.
        try (InputStream in = zipFile.getInputStream(headers.get(0))) {
            assertArrayEquals(picture, in.readAllBytes());
        }

        // deleted: the row and both files are gone
        assertTrue(Live.await(repository.deleteAttachment(row)));
        // Both existence checks, for the picture and the thumbnail, are awaited before the file on
        // disk is checked.
        Live.await(files.checkAttachmentExists(new AttachmentParcel(row, false)));
        Live.await(files.checkAttachmentExists(new AttachmentParcel(row, true)));
        assertFalse(onDisk.exists());
        // The List::isEmpty predicate blocks until the expense has no attachment rows left.
        assertTrue(Live.await(repository.observeAttachmentsOfEntry(expenseId), List::isEmpty).isEmpty());
    }

    @Test
    public void dumpSwapsBackAndExportImportsIntoTheMainDatabase() throws Exception {
        FiscalYearEntity year = Live.await(repository.observeAssetAt(2024));
        PrivateExpenseEntity expense = new PrivateExpenseEntity();
        expense.setFiscalYearId(year.getId());
        expense.setAmount(3000);
        expense.setCategoryId(2L);
        // The supplier name is saved so its bytes can be looked for in the dump.
        Live.await(repository.saveExpense(expense, null, null, new SupplierEntity("Apotheke")));

        // the Drive backup's dump: encrypted and signed; put back, it replaces later changes
        byte[] dump = repository.readRawContent();
        // The name is absent from the dump bytes, so the dump is not plain text.
        assertFalse(contains(dump, "Apotheke".getBytes(StandardCharsets.UTF_8)));
        PrivateExpenseEntity later = new PrivateExpenseEntity();
        later.setFiscalYearId(year.getId());
        later.setAmount(500);
        later.setCategoryId(2L);
        Live.await(repository.saveExpense(later, null, null, null));
        // Waiting for two expenses makes sure the later one is stored before the restore.
        Live.await(repository.observeAllPrivateExpenses(), l -> l != null && l.size() == 2);
        // The dump is decrypted first; after storeRawContent only the 3000 expense remains, so the
        // 500 one saved after the dump is dropped.
        repository.storeRawContent(keys.decrypt(dump));
        List<PrivateExpenseEntity> restored = Live.await(repository.observeAllPrivateExpenses(), l -> l != null && !l.isEmpty());
        assertEquals(1, restored.size());
        assertEquals(3000, restored.get(0).getAmount());

        // the ZIP backup's way: the rows as export holder, loaded into the import database, put in place
        DatabaseExportHolder export = Live.await(repository.observeCurrentSelection());
        PrivateExpenseEntity notInExport = new PrivateExpenseEntity();
        notInExport.setFiscalYearId(year.getId());
        notInExport.setAmount(700);
        notInExport.setCategoryId(3L);
        Live.await(repository.saveExpense(notInExport, null, null, null));
        // The supplier returning false lets validation succeed.
        assertTrue(Live.await(repository.observeValidated(export, () -> false)));
        // ImportViewModel calls this on the disk executor once the import is validated
        assertEquals(Boolean.TRUE, onDiskExecutor(() -> repository.hasPendingSync()));
        // After the swap only the exported expense is left: the 700 one is gone, 3000 remains.
        restored = Live.await(repository.observeAllPrivateExpenses(), l -> l != null && !l.isEmpty());
        assertEquals(1, restored.size());
        assertEquals(3000, restored.get(0).getAmount());
        assertEquals("Apotheke", Live.await(repository.observeAllSuppliers(), l -> l != null && !l.isEmpty()).get(0).getName());
        assertEquals(44, Live.await(repository.observeAllContacts(), l -> l != null && !l.isEmpty()).size());
        // The import database file must be removed once it has been put in place.
        assertFalse(app.getDatabasePath("import_database").exists());
    }

    @Test
    public void tamperedDumpCancelledImportAndMissingImportFileAreRefused() throws Exception {
        byte[] dump = repository.readRawContent();
        // Flips the lowest bit of the byte 20 positions from the end; for a 1000-byte dump that is
        // index 980.
        dump[dump.length - 20] ^= 1;
        try {
            keys.decrypt(dump);
            fail("a changed dump must not decrypt");
        } catch (KeyFileException | at.gv.bmf.bmf2go.f.exception.KeyAccessException expected) {
            // signature or cipher check
        }

        DatabaseExportHolder export = Live.await(repository.observeCurrentSelection());
        // The supplier returning true makes validation yield false.
        assertFalse(Live.await(repository.observeValidated(export, () -> true)));

        // restoreFromImport is run with no import database prepared; the ImportException is
        // returned instead of thrown so its message can be checked.
        Object failure = onDiskExecutor(() -> {
            try {
                app.getLocalDatabase().getDatabase().restoreFromImport();
                return null;
            } catch (ImportException expected) {
                return expected;
            }
        });
        assertTrue("no import database to put in place", failure instanceof ImportException);
        assertEquals("Error initializing database.", ((ImportException) failure).getMessage());
        // After the refused restore the main database still holds all 44 contacts.
        assertNotNull(Live.await(repository.observeAllContacts(), l -> l != null && l.size() == 44));
    }
}
