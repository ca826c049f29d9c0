package at.gv.bmf.bmf2go.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
        int y = year.getYear();
        // two employers at the same time: a mandatory assessment, so the return can be sent in full
        servers.taxPortal().register(new TaxPortalServer.Citizen("85005", "Doris", "Wagner", "1990-02-20", "1238200290"))
                .paySlip("Spital GmbH", "Linz", y + "-01-01", y + "-12-31", "38000.00")
                .paySlip("Apotheke KG", "Wels", y + "-03-01", y + "-06-30", "6000.00");
        servers.taxPortal().setEidIdentity("85005");

        // drawer "tax filing": TaxReturnActivity.startWithTransferMode(home, id, null, false)
        TaxReturnActivity tax = LiveWait.openTaxReturn(year);
        LiveWait.<TaxReturnBinding>binding(tax, TaxReturnFragment.TAG).twelveButton.performClick();

        // no session: eID login, back to the pre-calculation of the year
        Intent back = EidLogin.complete(tax);
        EidLogin.assertReturnsTo(TaxReturnActivity.class, back);
        assertEquals(year.getId(), back.getLongExtra("EXTRA_FISCAL_YEAR", -1));
        assertTrue(back.hasExtra("EXTRA_PRECALCULATE"));
        UserEntity user = LiveWait.value(LiveWait.repository().observeCategoryById(year.getId()), u -> true);
        TaxReturnEntity precalculated = LiveWait.value(LiveWait.repository().observeTaxReturnById(user.getId()),
                r -> r.getPrecalculateTimestamp() != null);
        assertNotNull(precalculated.getPrecalculateAmount());
        LiveWait.closeScreens();

        // the checks of the return: other income status and the pay slips of the year
        UserActivity income = LiveWait.openUser(year, 100);
        FragmentUserOtherIncomeBinding incomeScreen = LiveWait.binding(income, OtherIncomeFragment.TAG);
        incomeScreen.saveButton.performClick();
        LiveWait.until("the indication arrives", () -> incomeScreen.descriptionText.getVisibility() == android.view.View.VISIBLE);
        LiveWait.clickMenu(income, R.id.action_save);
        LiveWait.value(LiveWait.repository().observeCategoryById(year.getId()), u -> Boolean.TRUE.equals(u.getOtherIncomeFONStatus()));
        LiveWait.closeScreens();
        UserActivity dockets = LiveWait.openUser(year, 101);
        LiveWait.<UserDocketBinding>binding(dockets, DocketListFragment.TAG).secondActionButton.performClick();
        LiveWait.value(LiveWait.repository().observeCategoryById(year.getId()), u -> Boolean.TRUE.equals(u.getDocketsStatus()));
        LiveWait.closeScreens();

        // the return is complete: check out, send it in full, confirm
        TaxReturnActivity again = LiveWait.openTaxReturn(year);
        TaxReturnBinding screen = LiveWait.binding(again, TaxReturnFragment.TAG);
        String checkout = again.getString(R.string.label_tax_checkout_link_l1);
        LiveWait.until("the return can be checked out", () -> checkout.equals(screen.twentyFourValue.getText().toString()));
        screen.twentyFourValue.performClick();
        FragmentTaxReturnTransferBinding transfer = LiveWait.binding(again, TaxTransferFragment.TAG);
        assertEquals(android.view.View.VISIBLE, transfer.rightColumn.getVisibility());
        transfer.amountValue.performClick();
        LiveWait.<TaxReturnBinding>binding(again, TaxReturnFragment.TAG).submitButton.performClick();

        LiveWait.until("the portal received the final declaration", () -> !servers.taxPortal().submissions().isEmpty());
        TaxPortalServer.Submission sent = servers.taxPortal().submissions().get(0);
        assertEquals("85005", sent.subjectId);
        assertEquals(y, sent.year);
        assertTrue(sent.finalConveyance);
        FiscalYearEntity closed = LiveWait.value(LiveWait.repository().observeFiscalYearById(year.getId()), FiscalYearEntity::isClosed);
        assertTrue(closed.isComplete());
        TaxReturnEntity delivered = LiveWait.value(LiveWait.repository().observeTaxReturnById(user.getId()),
                r -> r.getDeliveryTimestamp() != null);
        assertEquals(TaxReturnEntity.TaxReturnDeliveryType.FULL, delivered.getDeliveryType());
    }
}
