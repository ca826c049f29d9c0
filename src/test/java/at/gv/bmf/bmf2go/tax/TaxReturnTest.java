/*
 * Drives the tax return screens under Robolectric against loopback servers that replace the tax
 * portal; the servers are started once per class and kept in a static field. Each test starts from
 * a fresh process and closes every screen afterwards. The main test registers a citizen with two
 * pay slips and asks for a pre-calculation, which first needs an eID login in the browser. It then
 * follows the returned intent into a new screen, confirms the income and pay slip checks, and
 * submits the return in full. Finally it checks what the portal received and that the year is
 * closed. The other tests follow the CSV export link and the check and category journal links to
 * the screens they open.
 */
package at.gv.bmf.bmf2go.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.FragmentTaxReturnTransferBinding;
import at.gv.bmf.bmf2go.databinding.FragmentUserOtherIncomeBinding;
import at.gv.bmf.bmf2go.databinding.TaxReturnBinding;
import at.gv.bmf.bmf2go.databinding.UserDocketBinding;
import at.gv.bmf.bmf2go.host.EidLogin;
import at.gv.bmf.bmf2go.host.LiveWait;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.TaxReturnEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.ui.coredata.user.DocketListFragment;
import at.gv.bmf.bmf2go.ui.coredata.user.OtherIncomeFragment;
import at.gv.bmf.bmf2go.ui.coredata.user.UserActivity;
import at.gv.bmf.bmf2go.ui.tax.TaxReturnActivity;
import at.gv.bmf.bmf2go.ui.tax.TaxReturnFragment;
import at.gv.bmf.bmf2go.ui.tax.TaxTransferFragment;
import loopback.LoopbackServers;
import loopback.TaxPortalServer;

/** The tax return: pre-calculated by the tax portal after the eID login, then submitted. */
@RunWith(RobolectricTestRunner.class)
public class TaxReturnTest {

    /**
     * Static because startHost returns the servers once for the class; tests register citizens and
     * read call counts and submissions through it.
     */
    private static LoopbackServers servers;

    @BeforeClass
    public static void startHost() {
        servers = Phone.startHost();
    }

    @Before
    public void setUp() {
        Phone.setUpDevice();
        LiveWait.freshProcess();
    }

    @After
    public void closeScreens() {
        LiveWait.closeScreens();
    }

    @Test
    public void taxReturnIsPreCalculatedThenSubmittedAndTheYearClosed() throws Exception {
        FiscalYearEntity year = LiveWait.currentYear();
        // The year number builds the pay slip periods, e.g. y-01-01 to y-12-31.
        int y = year.getYear();
        // two employers at the same time: a mandatory assessment, so the return can be sent in full
        servers.taxPortal().register(new TaxPortalServer.Citizen("85005", "Doris", "Wagner", "1990-02-20", "1238200290"))
                .paySlip("Spital GmbH", "Linz", y + "-01-01", y + "-12-31", "38000.00")
                .paySlip("Apotheke KG", "Wels", y + "-03-01", y + "-06-30", "6000.00");
        // The eID identity is the registered subject id, so the login resolves to this citizen and
        // the submission's subjectId later matches it.
        servers.taxPortal().setEidIdentity("85005");

        // drawer "tax filing": TaxReturnActivity.startWithTransferMode(home, id, null, false)
        TaxReturnActivity tax = LiveWait.openTaxReturn(year);
        // The count is read before the click so the later assertion can demand exactly one more
        // call, e.g. 0 before and 1 after.
        int before = servers.taxPortal().preCalculations();
        LiveWait.<TaxReturnBinding>binding(tax, TaxReturnFragment.TAG).twelveButton.performClick();

        // no session: eID login in the browser, which stops the screen; back to the pre-calculation of
        // the year, and the link's CLEAR_TOP ends the earlier screen before the routed one is created
        Instrumentation phone = InstrumentationRegistry.getInstrumentation();
        // peekNextStartedActivity looks at the browser intent without consuming it.
        LiveWait.until("the browser opens", () -> shadowOf(tax).peekNextStartedActivity() != null);
        // Pausing and stopping the screen mimics the browser covering it.
        phone.callActivityOnPause(tax);
        phone.callActivityOnStop(tax);
        Intent back = EidLogin.complete(tax);
        EidLogin.assertReturnsTo(TaxReturnActivity.class, back);
        // A default of -1 makes a missing extra fail unless the year id itself were -1.
        assertEquals(year.getId(), back.getLongExtra("EXTRA_FISCAL_YEAR", -1));
        assertTrue(back.hasExtra("EXTRA_PRECALCULATE"));
        // The old screen is destroyed and all screens closed before the routed intent is launched,
        // so only the routed screen is alive.
        phone.callActivityOnDestroy(tax);
        LiveWait.closeScreens();
        TaxReturnActivity routed = LiveWait.launch(TaxReturnActivity.class, back).get();
        // observeCategoryById with the year id yields the UserEntity; the predicate u -> true
        // accepts the first value.
        UserEntity user = LiveWait.value(LiveWait.repository().observeCategoryById(year.getId()), u -> true);
        // Waits until the stored return has a pre-calculation timestamp; this entity is reused for
        // the screen checks below.
        TaxReturnEntity precalculated = LiveWait.value(LiveWait.repository().observeTaxReturnById(user.getId()),
                r -> r.getPrecalculateTimestamp() != null);
        assertNotNull(precalculated.getPrecalculateAmount());
        assertEquals("the pre-calculation is sent once", before + 1, servers.taxPortal().preCalculations());
        // Drains every intent the routed screen started, until getNextStartedActivity returns
        // null; none may be an ACTION_VIEW.
        for (Intent next = shadowOf(routed).getNextStartedActivity(); next != null; next = shadowOf(routed).getNextStartedActivity()) {
            assertNotEquals("the login is not opened again", Intent.ACTION_VIEW, next.getAction());
        }
        LiveWait.closeScreens();

        // the checks of the return: other income status and the pay slips of the year
        UserActivity income = LiveWait.openUser(year, 100);
        FragmentUserOtherIncomeBinding incomeScreen = LiveWait.binding(income, OtherIncomeFragment.TAG);
        // The save button fetches an indication, shown by the description text becoming visible;
        // only then does the menu save store the status.
        incomeScreen.saveButton.performClick();
        LiveWait.until("the indication arrives", () -> incomeScreen.descriptionText.getVisibility() == android.view.View.VISIBLE);
        LiveWait.clickMenu(income, R.id.action_save);
        LiveWait.value(LiveWait.repository().observeCategoryById(year.getId()), u -> Boolean.TRUE.equals(u.getOtherIncomeFONStatus()));
        LiveWait.closeScreens();
        UserActivity dockets = LiveWait.openUser(year, 101);
        // The docket list's second action confirms the pay slips; the loop waits until the user's
        // docket status is true.
        LiveWait.<UserDocketBinding>binding(dockets, DocketListFragment.TAG).secondActionButton.performClick();
        LiveWait.value(LiveWait.repository().observeCategoryById(year.getId()), u -> Boolean.TRUE.equals(u.getDocketsStatus()));
        LiveWait.closeScreens();

        // the return is complete: check out, send it in full, confirm
        TaxReturnActivity again = LiveWait.openTaxReturn(year);
        TaxReturnBinding screen = LiveWait.binding(again, TaxReturnFragment.TAG);
        String checkout = again.getString(R.string.label_tax_checkout_link_l1);
        // The checkout label only appears once both checks are done.
        LiveWait.until("the return can be checked out", () -> checkout.equals(screen.twentyFourValue.getText().toString()));
        // The timestamp is formatted dd.MM.yyyy with the default locale, after the fixed prefix.
        assertEquals("Berechnet am " + new java.text.SimpleDateFormat("dd.MM.yyyy").format(precalculated.getPrecalculateTimestamp()),
                screen.seventeenValue.getText().toString());
        // The formatted amount is compared as plain text; toString drops the spans.
        assertEquals(FormatUtils.formatCurrencySpanned(precalculated.getPrecalculateAmount(), 0.5f, 1.0f)
                .toString(), screen.eighteenValue.getText().toString());
        screen.twentyFourValue.performClick();
        FragmentTaxReturnTransferBinding transfer = LiveWait.binding(again, TaxTransferFragment.TAG);
        // The transfer screen must show its right column before the amount is chosen.
        assertEquals(android.view.View.VISIBLE, transfer.rightColumn.getVisibility());
        transfer.amountValue.performClick();
        LiveWait.<TaxReturnBinding>binding(again, TaxReturnFragment.TAG).submitButton.performClick();

        // Waits until the portal holds a submission; the first must carry this subject, this year
        // and the final-conveyance flag.
        LiveWait.until("the portal received the final declaration", () -> !servers.taxPortal().submissions().isEmpty());
        TaxPortalServer.Submission sent = servers.taxPortal().submissions().get(0);
        assertEquals("85005", sent.subjectId);
        assertEquals(y, sent.year);
        assertTrue(sent.finalConveyance);
        // Waits until the fiscal year is closed, then requires it to be complete as well.
        FiscalYearEntity closed = LiveWait.value(LiveWait.repository().observeFiscalYearById(year.getId()), FiscalYearEntity::isClosed);
        assertTrue(closed.isComplete());
        // Waits until the return has a delivery timestamp; the delivery type must be FULL.
        TaxReturnEntity delivered = LiveWait.value(LiveWait.repository().observeTaxReturnById(user.getId()),
                r -> r.getDeliveryTimestamp() != null);
        assertEquals(TaxReturnEntity.TaxReturnDeliveryType.FULL, delivered.getDeliveryType());
        String sentOn = "Übermittelt am " + new java.text.SimpleDateFormat("dd.MM.yyyy").format(delivered.getDeliveryTimestamp());
        TaxReturnBinding sentScreen = LiveWait.binding(again, TaxReturnFragment.TAG);
        // The section title changes to the delivery date only after the stored row is updated, so
        // it is awaited.
        LiveWait.until(sentOn, () -> sentOn.equals(sentScreen.sectionFourTitle.getText().toString()));
        // the links of the two export cards (sent and changed data) open the data package
        String dataPackage = again.getString(R.string.title_private_package);
        // The fifth and third section values are compared in that order, both with the private
        // package title.
        assertEquals(java.util.List.of(dataPackage, dataPackage), java.util.List.of(
                sentScreen.sectionFiveValue.getText().toString(), sentScreen.sectionThreeValue.getText().toString()));
    }

    @Test
    public void theCsvExportIsTheAlternativeForTheYear() {
        FiscalYearEntity year = LiveWait.currentYear();
        TaxReturnActivity tax = LiveWait.openTaxReturn(year);
        TaxReturnBinding screen = LiveWait.binding(tax, TaxReturnFragment.TAG);
        String label = String.valueOf(year.getYear());
        // Scans the list's current children on each try; a child whose binding title equals the
        // year label ends the wait.
        LiveWait.until("the year list shows the year", () -> java.util.stream.IntStream.range(0, screen.sixList.getChildCount())
                .anyMatch(i -> label.equals(androidx.databinding.DataBindingUtil.<at.gv.bmf.bmf2go.databinding.JournalDetailBinding>getBinding(
                        screen.sixList.getChildAt(i)).titleText.getText().toString())));
        // The click only records the started intent; it is taken from the shadow and launched by
        // hand.
        screen.sectionFiveValue.performClick();
        Intent export = shadowOf(tax).getNextStartedActivity();
        assertEquals(at.gv.bmf.bmf2go.ui.export.ExportActivity.class.getName(), export.getComponent().getClassName());
        // the private package of the year: expense list, asset list and the tax figures as CSV (ExportCentreTest)
        at.gv.bmf.bmf2go.ui.export.ExportActivity centre = LiveWait.launch(at.gv.bmf.bmf2go.ui.export.ExportActivity.class, export).get();
        androidx.fragment.app.Fragment shown = centre.getSupportFragmentManager()
                .findFragmentByTag(at.gv.bmf.bmf2go.ui.export.fragments.PrivatePackageFragment.TAG);
        assertNotNull("the private package screen is shown", shown);
        // The private package fragment must receive the year number as its year argument.
        assertEquals(year.getYear(), shown.getArguments().getInt("year"));
    }

    @Test
    public void theChecksAndTheJournalOfACategoryOpenWhatToMend() throws Exception {
        FiscalYearEntity year = LiveWait.currentYear();
        TaxReturnActivity tax = LiveWait.openTaxReturn(year);
        TaxReturnBinding screen = LiveWait.binding(tax, TaxReturnFragment.TAG);

        // the checks: the pay slips are not confirmed yet; the card opens the pay slips of the year
        String check = tax.getString(R.string.label_tax_check);
        // The check label shows while any check is still open; here the pay slips are unconfirmed.
        LiveWait.until("the return has open checks", () -> check.equals(screen.twentyFourValue.getText().toString()));
        screen.twentyFourValue.performClick();
        at.gv.bmf.bmf2go.databinding.TaxCheckFragmentBinding checks = LiveWait.binding(tax, at.gv.bmf.bmf2go.ui.tax.TaxCheckFragment.TAG);
        String dockets = tax.getString(R.string.tax_check_dockets_button);
        // The finder returns the secondary button of the card whose text is the docket label, or
        // null; getBinding is null-checked for children without a binding. click returns false
        // until such a card is laid out, so until retries.
        LiveWait.until("the pay slip check is listed", () -> click(checks.checkList, v -> {
            at.gv.bmf.bmf2go.databinding.ButtonsBarBinding card = androidx.databinding.DataBindingUtil.getBinding(v);
            return card != null && dockets.equals(card.secondaryButton.getText().toString()) ? card.secondaryButton : null;
        }));
        Intent mend = shadowOf(tax).getNextStartedActivity();
        assertNotNull("the card's button opens a screen", mend);
        assertEquals(UserActivity.class.getName(), mend.getComponent().getClassName());
        // The user screen must be asked for key 11 and the same fiscal year.
        assertEquals(11, mend.getIntExtra("EXTRA_EDIT_USER_KEY", -1));
        assertEquals(year.getId(), mend.getLongExtra("EXTRA_FISCAL_YEAR", -1));

        // the journal of the expense's category lists it and opens it
        at.gv.bmf.bmf2go.data.local.BookkeepingDao dao = LiveWait.repository();
        // A complete expense of 4590 in the first private category; saveExpense is awaited until
        // it yields a positive id.
        at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity book = new at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity();
        book.setAmount(4590);
        book.setDescription("Kommentar zum EStG");
        book.setStartDate(new java.util.Date());
        book.setFiscalYearId(year.getId());
        book.setCategoryId(LiveWait.value(dao.observePrivateCategories(), c -> !c.isEmpty()).get(0).getId());
        book.setComplete(true);
        long expense = LiveWait.value(dao.saveExpense(book, null, null, null), id -> id > 0);
        // Leaves the check fragment so the tax return fragment and its binding are shown again.
        tax.getSupportFragmentManager().popBackStackImmediate();
        TaxReturnBinding again = LiveWait.binding(tax, TaxReturnFragment.TAG);
        // Waits until the view model's rows include a holder of 4590, so the new expense has been
        // counted.
        java.util.List<at.gv.bmf.bmf2go.data.local.model.TaxHolder> rows = LiveWait.value(TaxReturnActivity.obtainViewModel(tax)
                .getAttachments(), l -> l.stream().anyMatch(h -> h.getAmount() == 4590));
        int index = 0;
        // Finds the first row with the expense's category; equals compares the boxed ids by value.
        while (!book.getCategoryId().equals(rows.get(index).getCategoryId())) {
            index++;
        }
        // Copied into an effectively final local for use in the lambda.
        int position = index;
        // A view holder exists only once the RecyclerView has laid out that position.
        LiveWait.until("the category row is shown", () -> again.firstList.findViewHolderForAdapterPosition(position) != null);
        at.gv.bmf.bmf2go.databinding.TaxFormItemBinding row = androidx.databinding.DataBindingUtil.getBinding(
                again.firstList.findViewHolderForAdapterPosition(position).itemView);
        row.actionRow.performClick();
        at.gv.bmf.bmf2go.databinding.FragmentTaxJournalBinding journal = LiveWait.binding(tax, at.gv.bmf.bmf2go.ui.tax.TaxJournalFragment.TAG);
        // The finder v -> v clicks the first child of the entry list, which must open the saved
        // expense.
        LiveWait.until("the expense is listed", () -> click(journal.entryList, v -> v));
        Intent open = shadowOf(tax).getNextStartedActivity();
        assertEquals(at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(expense, open.getLongExtra("extraInvoiceId", -1));
    }

    /** Clicks the first view of the list the finder picks; false while there is none. */
    private static boolean click(android.view.ViewGroup list, java.util.function.Function<android.view.View, android.view.View> finder) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View target = finder.apply(list.getChildAt(i));
            if (target != null) {
                target.performClick();
                // Runs the work the click posted to the main looper before returning, so the
                // caller can read the started intent at once.
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                return true;
            }
        }
        return false;
    }
}
