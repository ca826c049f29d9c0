/*
 * Drives the sale wizard of AddSaleActivity under Robolectric, then reads the saved rows back
 * through the repository the application creates. Each test builds a fresh activity and steps
 * through it with the Screens helpers (type, tapRow, menu). It saves or deletes, waits with
 * Live.until for the activity to finish, and then waits with Live.await on repository observables
 * for the stored journal entry, sale invoice or asset. The host is started once per class, setUp
 * prepares the device before each test, and tearDown calls Live.resetApp after each one. The
 * journal checks read element 0 of the list, so they rely on each test starting without earlier
 * entries.
 */
package at.gv.bmf.bmf2go.bookkeeping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.data.local.model.AssetHolder;
import at.gv.bmf.bmf2go.data.local.model.SaleInvoiceHolder;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.storage.Live;
import at.gv.bmf.bmf2go.storage.db.entity.AssetEntity;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SaleInvoiceEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;
import at.gv.bmf.bmf2go.ui.invoice.sale.AddSaleActivity;
import at.gv.bmf.bmf2go.ui.invoice.sale.SaleOverviewFragment;

/** A3: record a sale (income) on the AddSaleActivity screens. */
@RunWith(RobolectricTestRunner.class)
public class SaleTest {

    private FinanzOnlinePlusApplication app;
    /**
     * Created anew in each setUp from the running application; the tests' direct inserts and all
     * their read-back queries go through it.
     */
    private BookkeepingDao repository;

    @BeforeClass
    public static void startHost() {
        Phone.startHost();
    }

    @Before
    public void setUp() {
        Phone.setUpDevice();
        app = (FinanzOnlinePlusApplication) RuntimeEnvironment.getApplication();
        repository = app.createRemoteRepository();
        // Holds setUp until the contact list is non-null and has exactly 44 entries; a null or
        // shorter list keeps it waiting, so no screen opens before the list is loaded.
        Live.await(repository.observeAllContacts(), l -> l != null && l.size() == 44);
    }

    @After
    public void tearDown() throws Exception {
        Live.resetApp();
    }

    /**
     * Every wizard step advances through the continue menu action; Screens.menu idles the looper a
     * second first, so consecutive taps are not taken as one repeated tap.
     */
    private static void next(AddSaleActivity activity) {
        Screens.menu(activity, R.id.action_continue);
    }

    @Test
    public void saleEnteredOnTheScreensIsSavedWithCustomerCategoryAndJournal() {
        AddSaleActivity activity = Robolectric.buildActivity(AddSaleActivity.class,
                new Intent(app, AddSaleActivity.class)).setup().get();
        // a new user's first sale: the card on the yearly sales limit shows its title and text
        assertTrue(Screens.textsOnceShown(activity, app.getString(R.string.sale_income_hint_title))
                .contains(app.getString(R.string.sale_income_hint_text)));
        // a mistake: the amount is left empty and entered later from the overview
        next(activity);
        // The amount step is skipped with continue, so the category is chosen while the amount is
        // still empty.
        Screens.tapRow(activity, "Erlöse");
        next(activity);
        Screens.type(activity, "Beratung März");
        next(activity);
        Screens.type(activity, "Kunde GmbH");
        next(activity);
        // Two continues with nothing entered reach the overview, where the empty amount shows as
        // 0,00.
        next(activity);
        assertTrue(Screens.current(activity) instanceof SaleOverviewFragment);
        assertTrue(Screens.texts(activity).toString(), Screens.texts(activity).contains("0,00"));
        // Tapping the gross-amount row on the overview reopens its input, and continue after
        // typing returns to the overview.
        Screens.tapRow(activity, "Bruttobetrag");
        Screens.type(activity, "1.500,00");
        next(activity);
        assertTrue(Screens.current(activity) instanceof SaleOverviewFragment);
        // The overview fills in after the database answers, so textsOnceShown polls for the
        // customer name for up to 8 seconds.
        List<String> overview = Screens.textsOnceShown(activity, "Kunde GmbH");
        assertTrue(overview.toString(), overview.containsAll(java.util.Arrays.asList("1.500,00", "Erlöse", "Kunde GmbH")));

        Screens.menu(activity, R.id.action_save);
        // Waiting for isFinishing makes sure the save has run before the toast and the repository
        // are checked.
        Live.until(activity::isFinishing);
        assertEquals("Einnahme gespeichert", ShadowToast.getTextOfLatestToast());

        JournalEntity entry = Live.await(repository.observeJournals(false, true), l -> l != null && !l.isEmpty()).get(0);
        // Amounts are kept in cents: 1.500,00, with a grouping dot and a decimal comma, is
        // 1500.00, stored as 150000.
        assertEquals(150000, entry.getAmount());
        assertEquals(1, entry.getLineType());
        assertEquals("Erlöse", entry.getCategory());
        assertEquals("Kunde GmbH", entry.getCounterParty());
        // The journal entry carries the id of its sale invoice; the invoice's description and
        // customer come from the steps typed earlier.
        SaleInvoiceHolder sale = Live.await(repository.observeSaleInvoice(entry.getSaleInvoiceId()));
        assertTrue(sale.getSaleInvoice().isComplete());
        assertEquals("Beratung März", sale.getSaleInvoice().getDescription());
        assertEquals("Kunde GmbH", sale.getCustomer().getName());
    }

    @Test
    public void soldAssetIsLinkedToTheSaleWithItsDisposalDate() {
        // an asset of the register, acquired early this year
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Live.await(repository.observeAssetAt(year));
        AssetEntity laptop = new AssetEntity();
        // 120000 cents is 1.200,00; the date of 10 January of the current year puts the asset in
        // this year's register.
        laptop.setAmount(120000);
        laptop.setDuration(3);
        laptop.setDescription("Laptop");
        laptop.setDate(new GregorianCalendar(year, Calendar.JANUARY, 10).getTime());
        AssetHolder holder = new AssetHolder();
        holder.setAssetEntity(laptop);
        holder.setSupplier(new SupplierEntity("Elektro Markt"));
        // The category is the first contact the name lookup for EDV returns, waited for until that
        // list is non-empty.
        holder.setCategory(Live.await(repository.observeContactsByName("EDV"), l -> l != null && !l.isEmpty()).get(0));
        long assetId = Live.await(repository.insertHolder(holder));

        AddSaleActivity activity = Robolectric.buildActivity(AddSaleActivity.class,
                new Intent(app, AddSaleActivity.class)).setup().get();
        // On this path the amount is typed on the first step: 800,00 becomes 80000 cents.
        Screens.type(activity, "800,00");
        next(activity);
        Screens.tapRow(activity, "Anlagenverkauf");
        next(activity);
        // The asset row is labelled AN, the current year and 001, the label the test expects for
        // the asset it just inserted.
        Screens.tapRow(activity, "AN " + year + "-001");
        next(activity);
        // The number of remaining steps is not fixed, so continue is tapped until the overview is
        // current, at most six times; if it never appears, save is still tapped.
        for (int step = 0; step < 6 && !(Screens.current(activity) instanceof SaleOverviewFragment); step++) {
            next(activity);
        }
        Screens.menu(activity, R.id.action_save);
        Live.until(activity::isFinishing);

        JournalEntity entry = Live.await(repository.observeJournals(false, true), l -> l != null && !l.isEmpty()).get(0);
        assertEquals(80000, entry.getAmount());
        assertEquals("Anlagenverkauf", entry.getCategory());
        // The wait needs the first holder to carry a sale invoice id, not just a non-empty list,
        // because the journal entry can be visible before the asset link is.
        AssetEntity sold = Live.await(repository.observeAssetHolders(true),
                l -> l != null && !l.isEmpty() && l.get(0).getAssetEntity().getSaleInvoiceId() != null).get(0).getAssetEntity();
        assertEquals(assetId, sold.getId());
        assertEquals(entry.getSaleInvoiceId(), sold.getSaleInvoiceId());
        // Only the presence of a delete date on the sold asset is checked, not its value.
        assertNotNull(sold.getDeleteDate());
    }

    @Test
    public void storedSaleDeletedFromItsOverviewIsMarkedDeleted() {
        Live.await(repository.observeAssetAt(Calendar.getInstance().get(Calendar.YEAR)));
        SaleInvoiceEntity stored = new SaleInvoiceEntity();
        stored.setAmount(42000);
        stored.setPaymentDate(new java.util.Date());
        // Stored directly with just 42000 cents and a payment date; the three nulls leave out
        // every related row the insert accepts.
        long id = Live.await(repository.insertSaleInvoice(stored, null, null, null));

        // opened from the journal, then deleted from its overview
        AddSaleActivity activity = Robolectric.buildActivity(AddSaleActivity.class, new Intent(app, AddSaleActivity.class)
                .putExtra("extraJournalCall", true).putExtra("extraInvoiceId", id)).setup().get();
        // Opened with the journal-call flag and the invoice id, the screen shows the stored sale
        // and offers delete; the positive dialog button confirms it.
        Screens.menu(activity, R.id.action_delete);
        Screens.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        Live.until(activity::isFinishing);
        // The row is still returned by observeSaleInvoice after deleting, so the test waits for
        // its deleted flag rather than for its absence.
        Live.await(repository.observeSaleInvoice(id), h -> h != null && h.getSaleInvoice().isDeleted());
    }

    @Test
    public void screenOnADeviceWithoutScreenLockClosesAfterItsMessage() {
        // The shadow keyguard reports no secure lock, so setup shows a message dialog; confirming
        // it must finish the activity.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(false);
        ActivityController<AddSaleActivity> controller = Robolectric.buildActivity(AddSaleActivity.class,
                new Intent(app, AddSaleActivity.class)).setup();
        Screens.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(controller.get().isFinishing());
        // Takes the activity through the rest of its lifecycle once the finishing check has
        // passed.
        controller.pause().stop().destroy();
    }
}
