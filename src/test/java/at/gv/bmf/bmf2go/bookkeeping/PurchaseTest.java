/*
 * Walks a purchase invoice through AddPurchaseActivity step by step, checking each step by its
 * action bar title, then saves it and checks the journal entry and the stored invoice. The same
 * invoice is then reopened by its id, three of its fields are changed through the overview rows,
 * and the save is checked to update the one entry rather than add another. The next helper pairs
 * each continue tap with the title the following step must show. setUp waits for the contacts, and
 * tearDown resets the app.
 */
package at.gv.bmf.bmf2go.bookkeeping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.data.local.model.PurchaseInvoiceHolder;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.storage.Live;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.ui.invoice.purchase.AddPurchaseActivity;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseCategoryFragment;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseOverviewFragment;

/** A3: record a purchase invoice on the AddPurchaseActivity screens, and open it again for an edit. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private FinanzOnlinePlusApplication app;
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
        Live.await(repository.observeAllContacts(), l -> l != null && l.size() == 44);
    }

    @After
    public void tearDown() throws Exception {
        Live.resetApp();
    }

    /**
     * Builds the activity with the given intent and runs it through setup, so its first step is
     * shown on return.
     */
    private AddPurchaseActivity open(Intent intent) {
        return Robolectric.buildActivity(AddPurchaseActivity.class, intent).setup().get();
    }

    /**
     * Taps continue and compares the action bar title with the expected one, so a step out of
     * order fails at once.
     */
    private void next(AddPurchaseActivity activity, String expectedTitle) {
        Screens.menu(activity, R.id.action_continue);
        Screens.current(activity);
        assertEquals(expectedTitle, String.valueOf(activity.getSupportActionBar().getTitle()));
    }

    @Test
    public void purchaseEnteredOnTheScreensIsSavedWithSupplierCategoryAndJournal() {
        AddPurchaseActivity activity = open(new Intent(app, AddPurchaseActivity.class));
        assertEquals("Beleg", String.valueOf(activity.getSupportActionBar().getTitle()));
        // The gross amount in the German format; it is saved in cents as 12050.
        Screens.type(activity, "120,50");
        // a third decimal typed on is refused: the field keeps showing the amount that is booked
        Screens.type(activity, "120,505");
        assertTrue(Screens.texts(activity).toString(), Screens.texts(activity).contains("120,50"));
        // Steps with no input are passed with continue alone, and the titles fix the order of the
        // steps.
        next(activity, "Bezeichnung");
        next(activity, "Nutzungsdauer");
        next(activity, "Privatanteil");
        next(activity, "Beschreibung");
        Screens.type(activity, "Druckerpapier");
        next(activity, "Lieferant");
        Screens.type(activity, "Büro AG");
        next(activity, "Zahlungsdatum");
        // The payment date step must show both its label and its hint text.
        assertTrue(Screens.texts(activity).contains(app.getString(R.string.label_operation_date_equals_payment)));
        assertTrue(Screens.texts(activity).contains(app.getString(R.string.payment_date_hint_text)));
        next(activity, "Ausgabe");
        assertTrue(Screens.current(activity) instanceof PurchaseOverviewFragment);
        List<String> overview = Screens.textsOnceShown(activity, "Büro AG");
        assertTrue(overview.toString(), overview.contains("120,50"));
        assertTrue(overview.toString(), overview.contains("Büro AG"));

        // the category from the overview: a typed name that is no category first, then the right one
        Screens.tapRow(activity, "Kategorie");
        assertTrue(Screens.current(activity) instanceof PurchaseCategoryFragment);
        Screens.type(activity, "Warenkauf");
        Screens.menu(activity, R.id.action_continue);
        // After the unknown name, the overview does not show Wareneinkauf, so no category was
        // taken from the typed text.
        assertFalse(Screens.texts(activity).contains("Wareneinkauf"));
        Screens.tapRow(activity, "Kategorie");
        Screens.type(activity, "Wareneinkauf");
        // The exact name is accepted, and continue returns to the overview titled Ausgabe.
        next(activity, "Ausgabe");
        assertTrue(Screens.texts(activity).toString(), Screens.texts(activity).contains("Wareneinkauf"));

        Screens.menu(activity, R.id.action_save);
        Live.until(activity::isFinishing);
        assertEquals("Ausgabe gespeichert", ShadowToast.getTextOfLatestToast());

        // The first journal entry once the save has reached it; its fields mirror what was typed
        // on the steps above.
        JournalEntity entry = Live.await(repository.observeJournals(false, true), l -> l != null && !l.isEmpty()).get(0);
        assertEquals(12050, entry.getAmount());
        assertEquals("Wareneinkauf", entry.getCategory());
        assertEquals("Büro AG", entry.getCounterParty());
        assertEquals("Druckerpapier", entry.getDescription());
        PurchaseInvoiceHolder saved = Live.await(repository.observePurchaseInvoice(entry.getPurchaseInvoiceId()));
        assertTrue(saved.getPurchaseInvoice().isComplete());
        assertEquals(12050, saved.getPurchaseInvoice().getTotalAmount());
        assertEquals("Büro AG", saved.getSupplier().getName());
        assertEquals(1, saved.getInvoiceLines().size());
        // Wareneinkauf is stored as category id 5 on the invoice's only line.
        assertEquals(Long.valueOf(5), saved.getInvoiceLines().get(0).getCategoryId());

        // opened again from the journal: the overview shows what was saved
        Intent edit = new Intent(app, AddPurchaseActivity.class)
                .putExtra("extraJournalCall", true)
                .putExtra("extraInvoiceId", entry.getPurchaseInvoiceId().longValue());
        // The intent carries the journal flag and the invoice id, unboxed to a long, and the
        // activity opens on that invoice.
        AddPurchaseActivity again = open(edit);
        // The invoice shows only after setup, so the test waits for the supplier name before it
        // reads the overview.
        Live.until(() -> Screens.texts(again).contains("Büro AG"));
        List<String> shown = Screens.texts(again);
        assertTrue(shown.toString(), shown.contains("120,50"));
        assertTrue(shown.toString(), shown.contains("Wareneinkauf"));

        // each overview row opens its own step; the changes are saved onto the same invoice
        Screens.tapRow(again, "Zahlungsdatum");
        assertEquals("Zahlungsdatum", String.valueOf(again.getSupportActionBar().getTitle()));
        next(again, "Ausgabe");
        Screens.tapRow(again, "Bruttobetrag");
        // The Bruttobetrag row leads back to the first step, titled Beleg, where the amount is
        // typed anew.
        assertEquals("Beleg", String.valueOf(again.getSupportActionBar().getTitle()));
        Screens.type(again, "99,90");
        next(again, "Ausgabe");
        Screens.tapRow(again, "Lieferant");
        Screens.type(again, "Papier Huber");
        next(again, "Ausgabe");
        List<String> changed = Screens.textsOnceShown(again, "Papier Huber");
        assertTrue(changed.toString(), changed.containsAll(java.util.Arrays.asList("99,90", "Papier Huber")));
        Screens.menu(again, R.id.action_save);
        Live.until(again::isFinishing);
        assertEquals("Ausgabe gespeichert", ShadowToast.getTextOfLatestToast());
        // Waits until the only journal entry carries the new 9990 cents; the size of one shows the
        // edit replaced the entry rather than adding one.
        List<JournalEntity> journal = Live.await(repository.observeJournals(false, true),
                l -> l != null && l.size() == 1 && l.get(0).getAmount() == 9990);
        assertEquals("Papier Huber", journal.get(0).getCounterParty());
        // The same invoice id shows the changes went onto the saved invoice.
        assertEquals(entry.getPurchaseInvoiceId(), journal.get(0).getPurchaseInvoiceId());
        PurchaseInvoiceHolder edited = Live.await(repository.observePurchaseInvoice(entry.getPurchaseInvoiceId()),
                h -> h != null && h.getPurchaseInvoice().getTotalAmount() == 9990);
        assertEquals("Papier Huber", edited.getSupplier().getName());
        // The edit keeps the invoice at a single line.
        assertEquals(1, edited.getInvoiceLines().size());
    }
}
