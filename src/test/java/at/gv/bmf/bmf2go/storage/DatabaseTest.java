/*
 * Checks the app database through the Application's repository. A new database is seeded with its
 * categories and fiscal year, and a reopen seeds nothing twice. A file changed back to version 17
 * is migrated to 19, even under an Arabic default locale. Live.await waits on LiveData until a
 * value passes its check. Live.resetApp closes the database and clears the static singletons, so
 * the next open behaves like a new process.
 */
package at.gv.bmf.bmf2go.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.OccupationGroupEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;
import at.gv.bmf.bmf2go.storage.db.local.AppDatabase;

/**
 * A2: the database as the Application opens it (created with its seed categories, opened again,
 * migrated from an older version).
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private FinanzOnlinePlusApplication app;

    @BeforeClass
    public static void startHost() {
        Phone.startHost();
    }

    @Before
    public void setUp() {
        // Each test sets up the phone first, then uses the Application Robolectric made for it.
        Phone.setUpDevice();
        app = (FinanzOnlinePlusApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // Without the reset, the next test would reuse the closed database and singletons left in
        // static fields.
        Live.resetApp();
    }

    @Test
    public void newDatabaseIsSeededAndSurvivesAReopen() throws Exception {
        BookkeepingDao repository = app.createRemoteRepository();

        // Skips null and empty values, so the counts below are read only once the seeded lists
        // have arrived.
        List<CategoryEntity> categories = Live.await(repository.observeAllContacts(), l -> l != null && !l.isEmpty());
        List<PrivateCategoryEntity> privateCategories = Live.await(repository.observePrivateCategories(), l -> l != null && !l.isEmpty());
        List<OccupationGroupEntity> groups = Live.await(repository.observeAllTaxRecords(), l -> l != null && !l.isEmpty());
        // The test expects 44 business categories, with "Erlöse" at id 1.
        assertEquals(44, categories.size());
        assertTrue(categories.stream().anyMatch(c -> c.getName().equals("Erlöse") && c.getId() == 1));
        assertEquals(23, privateCategories.size());
        assertFalse(groups.isEmpty());
        // The list for true expects exactly 4 of the categories.
        assertEquals(4, Live.await(repository.observeContacts(true), l -> l != null && !l.isEmpty()).size());

        // Awaits the first non-null fiscal year for 2024.
        FiscalYearEntity year = Live.await(repository.observeAssetAt(2024));
        assertEquals(2024, year.getYear());
        assertTrue(app.getLocalDatabase().isDatabaseOpen());

        // a new process: the same file is opened again, nothing seeded twice, the year is kept
        Live.resetApp();
        repository = app.createRemoteRepository();
        assertEquals(44, Live.await(repository.observeAllContacts(), l -> l != null && !l.isEmpty()).size());
        assertEquals(23, Live.await(repository.observePrivateCategories(), l -> l != null && !l.isEmpty()).size());
        List<FiscalYearEntity> years = Live.await(repository.observeAllAssets(), l -> l != null && !l.isEmpty());
        // Only one fiscal year exists after the reopen, so the 2024 year was not added a second
        // time.
        assertEquals(1, years.size());
        assertEquals(2024, years.get(0).getYear());
        // A reopened database stays at version 19.
        assertEquals(19, repository.getDatabaseInfo().getVersion());
    }

    @Test
    public void versionSeventeenFileIsMigratedOnOpen() throws Exception {
        // a version 17 file: without the columns and categories that 18 and 19 add
        BookkeepingDao repository = app.createRemoteRepository();
        // Waits for all 23 private categories, so seeding has finished before the file is changed.
        Live.await(repository.observePrivateCategories(), l -> l != null && l.size() == 23);
        Live.await(repository.observeAssetAt(2023));
        SupportSQLiteDatabase db = app.getLocalDatabase().getDatabase().getOpenHelper().getWritableDatabase();
        // Deleting ids 21 to 23, dropping the column and lowering the version leave the file as
        // version 17 stood.
        db.execSQL("DELETE FROM private_category WHERE id IN (21, 22, 23)");
        db.execSQL("ALTER TABLE user DROP COLUMN homeoffice_minimum_reached");
        db.setVersion(17);
        // the update is opened on a phone set to Arabic, whose digits are not the ones SQL reads
        Locale.setDefault(new Locale("ar"));
        // Closing the database here makes the next open read version 17 and run the migrations.
        Live.resetApp();

        repository = app.createRemoteRepository();
        List<PrivateCategoryEntity> privateCategories = Live.await(repository.observePrivateCategories(), l -> l != null && !l.isEmpty());
        // The migration puts the three deleted categories back, giving 23 again.
        assertEquals(23, privateCategories.size());
        List<String> names = new ArrayList<>();
        for (PrivateCategoryEntity category : privateCategories) {
            names.add(category.getName());
        }
        assertTrue(names.containsAll(Arrays.asList("Arbeitszimmer", "Digitale Arbeitsmittel")));
        SupportSQLiteDatabase migrated = app.getLocalDatabase().getDatabase().getOpenHelper().getWritableDatabase();
        assertEquals(19, migrated.getVersion());
        // The query throws if the migration did not add the column back; one row means the
        // existing user row was kept.
        try (Cursor c = migrated.query("SELECT homeoffice_minimum_reached FROM user")) {
            assertEquals(1, c.getCount());
        }
        AppDatabase database = app.getLocalDatabase().getDatabase();
        assertNotNull(database.getDatabaseInfo().getPath());
    }
}
