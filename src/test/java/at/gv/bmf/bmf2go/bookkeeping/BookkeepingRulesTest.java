/*
 * Checks the rules below the bookkeeping screens: the gross amount the VAT step shows for each
 * rate, a purchase split over two categories as stored lines and journal entries, the yearly
 * depreciation from DepreciationCalculator, and the ceiling of the low-value-asset category. The
 * VAT and split cases go through AddPurchaseActivity and its view model, while the depreciation
 * case calls the calculator directly on entities built in the test. Each test waits for the
 * contacts in setUp and resets the app in tearDown.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.data.local.model.PurchaseInvoiceHolder;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.storage.Live;
import at.gv.bmf.bmf2go.storage.db.entity.AssetEntity;
import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.InvoiceLineEntity;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;
import at.gv.bmf.bmf2go.tools.DepreciationCalculator;
import at.gv.bmf.bmf2go.ui.invoice.purchase.AddPurchaseActivity;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseTaxFragment;

/**
 * A3: the rules the bookkeeping entry rests on: VAT from net to gross, split purchases, the
 * depreciation years and the low-value-asset limit.
 */
@RunWith(RobolectricTestRunner.class)
public class BookkeepingRulesTest {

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
        // Blocks until the contact list holds 44 entries, before any screen opens.
        Live.await(repository.observeAllContacts(), l -> l != null && l.size() == 44);
    }

    @After
    public void tearDown() throws Exception {
        Live.resetApp();
    }

    private AddPurchaseActivity openPurchase() {
        // setup drives the activity through its lifecycle up to resumed, so its fragments and view
        // model exist when it is returned.
        return Robolectric.buildActivity(AddPurchaseActivity.class, new Intent(app, AddPurchaseActivity.class)).setup().get();
    }

    /**
     * Looks up a category by id among those the view model serves, waiting until that list has
     * loaded; an unknown id fails the test with an AssertionError.
     */
    private static CategoryEntity category(PurchaseInvoiceViewModel viewModel, long id) {
        for (CategoryEntity c : Live.await(viewModel.getCategoriesLive(), l -> l != null && !l.isEmpty())) {
            if (c.getId() == id) {
                return c;
            }
        }
        throw new AssertionError("no category " + id);
    }

    @Test
    public void vatStepShowsTheGrossOfEachRateAndTakesTheChosenOne() {
        AddPurchaseActivity activity = openPurchase();
        activity.showItemsFragment();
        assertTrue(Screens.current(activity) instanceof PurchaseTaxFragment);
        // The gross is the net times one plus the rate: 100,00 gives 120,00, 110,00 and 113,00 for
        // 20, 10 and 13 percent.
        Screens.type(activity, "100,00");
        List<String> shown = Screens.texts(activity);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("120,00", "110,00", "113,00")));
        // Small amounts show the rounding to the cent: 0,99 gives 1,188, 1,089 and 1,1187, shown
        // as 1,19, 1,09 and 1,12.
        Screens.type(activity, "0,99");
        shown = Screens.texts(activity);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("1,19", "1,09", "1,12")));

        Screens.tapRow(activity, "13 %");
        // Picking the 13 % row sets the current amount to that gross in cents, 112, taken from the
        // 0,99 typed last.
        assertEquals(112, AddPurchaseActivity.obtainViewModel(activity).getCurrentAmount());
    }

    @Test
    public void splitPurchaseKeepsALineAndAJournalEntryPerCategory() {
        AddPurchaseActivity activity = openPurchase();
        PurchaseInvoiceViewModel viewModel = AddPurchaseActivity.obtainViewModel(activity);
        viewModel.setTotalAmount(9000);
        viewModel.selectCategory(category(viewModel, 5));
        // Set after addInvoiceLine, the amount and category that follow belong to a second line,
        // so the invoice ends with two lines.
        viewModel.addInvoiceLine();
        viewModel.setTotalAmount(6000);
        viewModel.selectCategory(category(viewModel, 6));
        viewModel.selectSupplier(new SupplierEntity("Büro AG"));
        // GregorianCalendar months count from 0; the year of this payment date is the fiscal year
        // checked at the end.
        viewModel.setPaymentDate(new GregorianCalendar(2024, 4, 2).getTime());
        activity.showOverview();
        List<String> overview = Screens.texts(activity);
        // Both line amounts appear in the overview, 9000 and 6000 cents as 90,00 and 60,00, and
        // the second line is labelled Position 2.
        assertTrue(overview.toString(), overview.containsAll(Arrays.asList("Position 2", "90,00", "60,00", "Fremdleistungen")));

        Screens.menu(activity, R.id.action_save);
        Live.until(activity::isFinishing);
        // One journal entry per line, both flagged as split and sharing one journal id.
        List<JournalEntity> journal = Live.await(repository.observeJournals(false, true), l -> l != null && l.size() == 2);
        assertTrue(journal.get(0).isSplit() && journal.get(1).isSplit());
        assertEquals(journal.get(0).getJournalId(), journal.get(1).getJournalId());
        // Sorted so the check does not depend on the order in which the entries come back.
        List<String> categories = new ArrayList<>(Arrays.asList(journal.get(0).getCategory(), journal.get(1).getCategory()));
        Collections.sort(categories);
        assertEquals(Arrays.asList("Fremdleistungen", "Wareneinkauf"), categories);
        // The two amounts add up to the invoice total: 9000 + 6000 = 15000 cents.
        assertEquals(15000, journal.get(0).getAmount() + journal.get(1).getAmount());
        PurchaseInvoiceHolder saved = Live.await(repository.observePurchaseInvoice(journal.get(0).getPurchaseInvoiceId()));
        assertEquals(15000, saved.getPurchaseInvoice().getTotalAmount());
        assertTrue(saved.getPurchaseInvoice().isSplit());
        assertEquals(2, saved.getInvoiceLines().size());
        // observeCurrentAsset takes the invoice's fiscal year id and yields that fiscal year,
        // whose year must match the payment date.
        FiscalYearEntity year2024 = Live.await(repository.observeCurrentAsset(saved.getPurchaseInvoice().getFiscalYearId()));
        assertEquals(2024, year2024.getYear());
    }

    @Test
    public void depreciationRunsOverTheUsefulLifeWithTheHalfYearRuleAndTheLowValueLimit() {
        // Amounts are in cents: 100000 is 1.000,00 over 3 years, so a full year is 100000 / 3 =
        // 33333.
        DepreciationCalculator calculator = new DepreciationCalculator();
        AssetEntity early = new AssetEntity();
        early.setAmount(100000);
        early.setDuration(3);
        early.setDate(new GregorianCalendar(2020, 2, 15).getTime());
        // late starts from early's values, and the expected figures assume it keeps the same
        // amount and duration; only its date moves into the second half of the year.
        AssetEntity late = new AssetEntity(early);
        late.setDate(new GregorianCalendar(2020, 8, 15).getTime());
        // Five fiscal years, one past the longest run, so the trailing 0 shows nothing is written
        // off once the asset is done.
        int[] earlyYears = new int[5];
        int[] lateYears = new int[5];
        for (int i = 0; i < 5; i++) {
            FiscalYearEntity year = new FiscalYearEntity(2020 + i, false);
            earlyYears[i] = calculator.getAssetDeprecation(early, year);
            lateYears[i] = calculator.getAssetDeprecation(late, year);
        }
        // up to 30 June a full first year; later half of it, the other half in a fourth year; one cent stays
        assertEquals(Arrays.toString(new int[]{33333, 33333, 33333, 0, 0}), Arrays.toString(earlyYears));
        // Worked: half of 33333 rounds up to 16667, then two full years of 33333, then 16666, for
        // 99999 in total, the same as the early run.
        assertEquals(Arrays.toString(new int[]{16667, 33333, 33333, 16666, 0}), Arrays.toString(lateYears));

        AssetEntity lowValue = new AssetEntity(early);
        lowValue.setAmount(39000);
        lowValue.setInferiorAsset(true);
        // Flagged as a low-value asset, 39000 is written off in its first year as 38999, and later
        // years give 0.
        assertEquals(38999, calculator.getAssetDeprecation(lowValue, new FiscalYearEntity(2020, false)));
        assertEquals(0, calculator.getAssetDeprecation(lowValue, new FiscalYearEntity(2021, false)));

        // the low-value-asset category (9) takes at most 400 euro a line
        PurchaseInvoiceViewModel viewModel = AddPurchaseActivity.obtainViewModel(openPurchase());
        InvoiceLineEntity line = new InvoiceLineEntity();
        line.setCategoryId(9L);
        line.setAmount(40000);
        // The limit is inclusive: 40000 cents, 400 euro, passes, and one cent more fails.
        assertTrue(viewModel.isGwgFeasible(Collections.singletonList(line)));
        line.setAmount(40001);
        assertFalse(viewModel.isGwgFeasible(Collections.singletonList(line)));
        // Another category is not bound by the limit, so the same 40001 passes.
        line.setCategoryId(10L);
        assertTrue(viewModel.isGwgFeasible(Collections.singletonList(line)));
    }
}
