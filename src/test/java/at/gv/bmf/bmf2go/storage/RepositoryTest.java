/*
 * Drives the BookkeepingDao handed out by the Application as the view models use it. Purchases,
 * sales and private expenses are written, along with their journal entries, and then read back as
 * holders. Each write is a LiveData awaited with Live.await. setUp waits for the 44 seeded
 * categories and the 2024 fiscal year before any test writes. tearDown resets the app so each test
 * starts with a new database.
 */
package at.gv.bmf.bmf2go.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.data.local.model.PurchaseInvoiceHolder;
import at.gv.bmf.bmf2go.data.local.model.SaleInvoiceHolder;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.CustomerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.InvoiceLineEntity;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PurchaseInvoiceEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SaleInvoiceEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;

/**
 * A2: the repository facade (TaxDataRepository behind BookkeepingDao, as the Application hands it
 * to the view models). Writes are passed as the view models pass them; reads come back through
 * the repository.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    private BookkeepingDao repository;
    /**
     * The 2024 fiscal year; the tests compare the fiscal year id of stored rows against it.
     */
    private FiscalYearEntity year;

    @BeforeClass
    public static void startHost() {
        Phone.startHost();
    }

    @Before
    public void setUp() {
        Phone.setUpDevice();
        FinanzOnlinePlusApplication app = (FinanzOnlinePlusApplication) RuntimeEnvironment.getApplication();
        repository = app.createRemoteRepository();
        // Waits until all 44 categories are present, so seeding has finished before the tests
        // insert rows that refer to them.
        Live.await(repository.observeAllContacts(), l -> l != null && l.size() == 44);
        year = Live.await(repository.observeAssetAt(2024));
    }

    @After
    public void tearDown() throws Exception {
        Live.resetApp();
    }

    /**
     * Looks a category up by id, or fails the test with an AssertionError when none has that id.
     */
    private static CategoryEntity category(List<CategoryEntity> list, long id) {
        for (CategoryEntity c : list) {
            if (c.getId() == id) {
                return c;
            }
        }
        throw new AssertionError("no category " + id);
    }

    @Test
    public void purchaseSaleAndExpenseComeBackWithTheirJournal() {
        // a split purchase: two lines, a new supplier, an attachment (no fiscal year: the screen sets none)
        PurchaseInvoiceEntity purchase = new PurchaseInvoiceEntity();
        // GregorianCalendar months count from 0, so (2024, 2, 5) is 5 March 2024.
        purchase.setPaymentDate(new GregorianCalendar(2024, 2, 5).getTime());
        // The total, 15000, equals the two lines, 9000 plus 6000.
        purchase.setTotalAmount(15000);
        purchase.setSplit(true);
        purchase.setComplete(true);
        InvoiceLineEntity paper = new InvoiceLineEntity();
        paper.setAmount(9000);
        paper.setCategoryId(5L);
        paper.setLineDescription("Papier");
        InvoiceLineEntity fee = new InvoiceLineEntity();
        fee.setAmount(6000);
        fee.setCategoryId(6L);
        fee.setLineDescription("Honorar");
        AttachmentEntity receipt = new AttachmentEntity.Builder("storage/attachments/a", "storage/attachments/b",
                AttachmentEntity.FileType.JPEG).build();
        // The insert's LiveData carries the new purchase id.
        long purchaseId = Live.await(repository.insertPurchase(purchase, new ArrayList<>(Arrays.asList(paper, fee)),
                new SupplierEntity("Büro AG"), new ArrayList<>(Collections.singletonList(receipt))));
        JournalEntity first = new JournalEntity();
        first.setAmount(9000);
        first.setCategory("Wareneinkauf");
        first.setCounterParty("Büro AG");
        first.setDate(purchase.getPaymentDate());
        // Each journal entry is tied to its invoice line by the id that line holds after the
        // insert.
        first.setInvoiceLineId(paper.getId());
        // Starts as a copy of the first entry, then changes only the amount, category and line.
        JournalEntity second = new JournalEntity(first);
        second.setAmount(6000);
        second.setCategory("Fremdleistungen");
        second.setInvoiceLineId(fee.getId());
        // false marks the entries as belonging to a purchase; the sale below passes true.
        List<JournalEntity> purchaseJournal = Live.await(repository.replaceJournalEntries(
                new ArrayList<>(Arrays.asList(first, second)), purchaseId, false));
        assertEquals(2, purchaseJournal.size());

        PurchaseInvoiceHolder purchaseHolder = Live.await(repository.observePurchaseInvoice(purchaseId));
        assertEquals("Büro AG", purchaseHolder.getSupplier().getName());
        assertEquals(2, purchaseHolder.getInvoiceLines().size());
        assertEquals("Fremdleistungen", purchaseHolder.getCategories().get(1).getName());
        // The stored purchase carries the 2024 year id, although the test set none.
        assertEquals(year.getId(), purchaseHolder.getPurchaseInvoice().getFiscalYearId());
        assertEquals(1, purchaseHolder.getPurchaseInvoice().getAttachmentCount());
        assertEquals(1, Live.await(repository.observeAttachmentsOf(purchaseJournal)).size());

        // a sale with a new customer and a sale category
        List<CategoryEntity> saleCategories = Live.await(repository.observeContacts(true), l -> l != null && !l.isEmpty());
        SaleInvoiceEntity sale = new SaleInvoiceEntity();
        sale.setAmount(50000);
        sale.setPaymentDate(new GregorianCalendar(2024, 3, 1).getTime());
        sale.setDescription("Beratung");
        sale.setComplete(true);
        long saleId = Live.await(repository.insertSaleInvoice(sale, new CustomerEntity("Kunde GmbH"),
                category(saleCategories, 1), null));
        JournalEntity income = new JournalEntity();
        // Line type 1 is the value this test gives the sale's income entry; the purchase entries
        // leave it unset.
        income.setLineType(1);
        income.setAmount(50000);
        income.setCategory("Erlöse");
        income.setCounterParty("Kunde GmbH");
        income.setDate(sale.getPaymentDate());
        Live.await(repository.replaceJournalEntries(new ArrayList<>(Collections.singletonList(income)), saleId, true));

        SaleInvoiceHolder saleHolder = Live.await(repository.observeSaleInvoice(saleId));
        assertEquals("Kunde GmbH", saleHolder.getCustomer().getName());
        assertEquals("Erlöse", saleHolder.getCategory().getName());
        assertEquals(year.getId(), saleHolder.getSaleInvoice().getFiscalYearId());
        JournalEntity saleEntry = Live.await(repository.observeEntryById(saleId));
        assertEquals(50000, saleEntry.getAmount());
        // Waits until the sale's journal id is set, then expects it to equal the id of the sale's
        // journal entry.
        assertEquals(Long.valueOf(saleEntry.getId()), Live.await(repository.observeSaleInvoice(saleId),
                h -> h != null && h.getSaleInvoice().getJournalId() != null).getSaleInvoice().getJournalId());

        // the journal: three entries of 2024, numbered per invoice
        List<JournalEntity> journal = Live.await(repository.observeEntriesOf(year.getId(), true), l -> l != null && l.size() == 3);
        // The two purchase lines share one journal number and the sale gets another; the sale is
        // listed third.
        assertEquals(journal.get(0).getJournalId(), journal.get(1).getJournalId());
        assertFalse(journal.get(1).getJournalId() == journal.get(2).getJournalId());
        assertEquals(50000, journal.get(2).getAmount());

        // a private expense of 2024 with a supplier
        PrivateExpenseEntity expense = new PrivateExpenseEntity();
        expense.setAmount(4990);
        expense.setCategoryId(1L);
        expense.setDescription("Fachliteratur");
        expense.setFiscalYearId(year.getId());
        expense.setCreated(new GregorianCalendar(2024, 4, 10).getTime());
        // The expense is saved with a new supplier; the returned LiveData carries its id.
        long expenseId = Live.await(repository.saveExpense(expense, null, null, new SupplierEntity("Buchhandlung")));
        PrivateExpenseHolder expenseHolder = Live.await(repository.observePrivateExpense(expenseId, false));
        assertEquals(4990, expenseHolder.getPrivateExpense().getAmount());
        assertEquals("Buchhandlung", expenseHolder.getSupplier().getName());
        // Being the only private expense in the new database, it gets journal number 1.
        assertEquals(Long.valueOf(1), expenseHolder.getPrivateExpense().getJournalId());
        assertNotNull(expenseHolder.getCategory());
        // Exactly one private expense is listed for 2024.
        assertEquals(1, Live.await(repository.observePrivateExpensesOf(year), l -> l != null && !l.isEmpty()).size());
    }

    @Test
    public void editingReplacesJournalAndDeletingHidesTheInvoice() {
        PurchaseInvoiceEntity purchase = new PurchaseInvoiceEntity();
        purchase.setPaymentDate(new GregorianCalendar(2024, 5, 1).getTime());
        purchase.setTotalAmount(1200);
        InvoiceLineEntity line = new InvoiceLineEntity();
        line.setAmount(1200);
        line.setCategoryId(5L);
        // A purchase with one line and no supplier or attachments.
        long id = Live.await(repository.insertPurchase(purchase, new ArrayList<>(Collections.singletonList(line)),
                null, null));
        JournalEntity entry = new JournalEntity();
        entry.setAmount(1200);
        entry.setCategory("Wareneinkauf");
        // Keeps the journal number of the first entry so it can be compared after the edit.
        long number = Live.await(repository.replaceJournalEntries(new ArrayList<>(Collections.singletonList(entry)), id, false))
                .get(0).getJournalId();

        // edited: new amount; the old entry stays as deleted and replaced, the number is kept
        JournalEntity edited = new JournalEntity();
        edited.setAmount(1500);
        edited.setCategory("Wareneinkauf");
        // Replacing the entries for the same invoice id is how an edit is saved.
        JournalEntity replacement = Live.await(repository.replaceJournalEntries(
                new ArrayList<>(Collections.singletonList(edited)), id, false)).get(0);
        assertEquals(number, replacement.getJournalId());
        List<JournalEntity> all = Live.await(repository.observeCurrentSelection(),
                d -> d != null && d.getJournalEntities().size() == 2).getJournalEntities();
        // The old 1200 entry stays, flagged both replaced and deleted.
        assertTrue(all.stream().anyMatch(j -> j.isReplaced() && j.isDeleted() && j.getAmount() == 1200));
        assertEquals(1500, Live.await(repository.observeInvoiceById(id)).getAmount());

        // deleted: the invoice and its journal entry are marked deleted
        PurchaseInvoiceEntity stored = Live.await(repository.observePurchaseInvoice(id)).getPurchaseInvoice();
        // The delete is not awaited; the next line waits until the 2024 list is empty instead.
        repository.deletePurchaseInvoice(stored);
        Live.await(repository.observeEntriesOf(year.getId(), true), List::isEmpty);
        // Waits for a null value, so the deleted invoice no longer shows up by its id.
        assertNull(Live.await(repository.observeInvoiceById(id), j -> j == null));
    }
}
