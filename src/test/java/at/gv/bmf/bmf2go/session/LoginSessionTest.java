/*
 * Runs the eID login end to end against loopback servers. A citizen is registered on the tax
 * portal and chosen as the eID identity, the user screen opens for the current year, and its
 * action button starts a request that has no session. EidLogin.complete follows the redirect and
 * the callback link back to UserActivity with the same key and year. The test then waits until the
 * person data stored for the year matches the portal's and the repository reports a session. The
 * servers are started once for the class and reused by every test.
 */
package at.gv.bmf.bmf2go.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.databinding.DataBindingUtil;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.databinding.FragmentUserOverviewBinding;
import at.gv.bmf.bmf2go.host.EidLogin;
import at.gv.bmf.bmf2go.host.LiveWait;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.ui.coredata.user.UserActivity;
import at.gv.bmf.bmf2go.ui.coredata.user.UserOverviewFragment;
import loopback.LoopbackServers;
import loopback.TaxPortalServer;

/** eID login and server session, started from the user screen as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {

    /**
     * Set once by startHost; tests configure the tax portal through it.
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
    public void loginFromTheUserScreenLandsASessionAndFetchesThePersonData() throws Exception {
        // register returns the citizen, so its email and fastnr can be set directly on it before
        // login.
        servers.taxPortal().register(new TaxPortalServer.Citizen("81001", "Anna", "Berger", "1985-04-12", "1237120485"))
                .email = "anna@example.at";
        servers.taxPortal().citizen("81001").fastnr = 4711;
        // Chooses which registered citizen the eID login answers as.
        servers.taxPortal().setEidIdentity("81001");
        Context context = RuntimeEnvironment.getApplication();
        FiscalYearEntity year = LiveWait.currentYear();

        // drawer "user data": UserActivity.startUserForAdd(home, fiscal year id)
        UserActivity user = LiveWait.openUser(year, 102);
        FragmentUserOverviewBinding overview = DataBindingUtil.getBinding(
                user.getSupportFragmentManager().findFragmentByTag(UserOverviewFragment.TAG).getView());
        overview.actionButton.performClick();

        // no session yet: the portal redirects, the app opens the eID login in the browser,
        // whose callback link DeepLinkActivity takes and routes back to the user screen
        Intent back = EidLogin.complete(user);
        EidLogin.assertReturnsTo(UserActivity.class, back);
        // 102 is the key the screen was opened with, and it comes back through the callback link
        // with the year id.
        assertEquals(102, back.getIntExtra("EXTRA_EDIT_USER_KEY", -1));
        assertEquals(year.getId(), back.getLongExtra("EXTRA_FISCAL_YEAR", -1));

        // the session set, the user screen reloads the person data and stores it
        UserEntity stored = LiveWait.value(LiveWait.repository().observeCategoryById(year.getId()),
                u -> "Berger".equals(u.getLastName()));
        assertEquals("Anna", stored.getFirstName());
        assertTrue("the session cookie is kept", ((FinanzOnlinePlusApplication) context).createDataRepository().hasSession());
        assertEquals("anna@example.at", stored.getEmail());
        // fastnr 4711 is stored as the text "4711".
        assertEquals("4711", stored.getTaxNumber());
        assertNotNull(stored.getPersonDataFONStatusLastUpdateTimestamp());
        LiveWait.until("the screen shows the name", () -> Phone.textsOf(user).toString().contains("Anna"));
    }
}
