/*
 * Tests session and login errors against the loopback tax portal. The first test logs in, lets the
 * portal expire the session, and expects the next request to go through the eID login again and
 * store the changed email. The second stores a 10 % disability degree, then fails the login with
 * an unknown identity, expecting ErrorsActivity with the route and an APP- code. It then logs in
 * properly and expects the portal's rejection of the pre-calculation, ERR-0411 with status 400, to
 * reach the error screen, which shows its message. Helpers find the error-screen intent and read
 * its errorInfos.
 */
package at.gv.bmf.bmf2go.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.DisabilityFragmentBinding;
import at.gv.bmf.bmf2go.databinding.FragmentUserOverviewBinding;
import at.gv.bmf.bmf2go.databinding.TaxReturnBinding;
import at.gv.bmf.bmf2go.host.EidLogin;
import at.gv.bmf.bmf2go.host.LiveWait;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.ui.coredata.user.DisabilityFragment;
import at.gv.bmf.bmf2go.ui.coredata.user.UserActivity;
import at.gv.bmf.bmf2go.ui.coredata.user.UserOverviewFragment;
import at.gv.bmf.bmf2go.ui.errors.ErrorInfo;
import at.gv.bmf.bmf2go.ui.errors.ErrorsActivity;
import at.gv.bmf.bmf2go.ui.tax.TaxReturnActivity;
import at.gv.bmf.bmf2go.ui.tax.TaxReturnFragment;
import loopback.LoopbackServers;
import loopback.TaxPortalServer;

/** The session running out, a refused eID login and a declaration the portal rejects. */
@RunWith(RobolectricTestRunner.class)
public class SessionErrorsTest {

    /**
     * Set once by startHost and shared by both tests.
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

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void anExpiredSessionAsksForTheLoginAgain() throws Exception {
        // The returned citizen is kept, so its email can be changed after the first login.
        TaxPortalServer.Citizen emil = servers.taxPortal().register(
                new TaxPortalServer.Citizen("86006", "Emil", "Hofer", "1975-07-01", "1231010775"));
        emil.email = "emil@example.at";
        servers.taxPortal().setEidIdentity("86006");
        FiscalYearEntity year = LiveWait.currentYear();
        UserActivity user = LiveWait.openUser(year, 102);
        FragmentUserOverviewBinding overview = LiveWait.binding(user, UserOverviewFragment.TAG);
        overview.actionButton.performClick();
        EidLogin.complete(user);
        // The first login is finished once the original email is stored.
        LiveWait.value(LiveWait.repository().observeCategoryById(year.getId()), u -> "emil@example.at".equals(u.getEmail()));

        // the portal ends the session: the next request is redirected (302) and the login starts again
        servers.taxPortal().expireSessions();
        // A new email on the portal makes the second fetch distinguishable from the first.
        emil.email = "emil.hofer@example.at";
        overview.actionButton.performClick();
        // complete returns the routed intent, which has to lead back to UserActivity.
        EidLogin.assertReturnsTo(UserActivity.class, EidLogin.complete(user));
        LiveWait.value(LiveWait.repository().observeCategoryById(year.getId()), u -> "emil.hofer@example.at".equals(u.getEmail()));
    }

    @Test
    public void aRefusedLoginAndARejectedDeclarationShowTheErrorScreen() throws Exception {
        FiscalYearEntity year = LiveWait.currentYear();
        int y = year.getYear();
        servers.taxPortal().register(new TaxPortalServer.Citizen("87007", "Fritz", "Lang", "1968-03-15", "1236150368"))
                .paySlip("Bahn AG", "Wien", y + "-01-01", y + "-12-31", "41000.00");

        // a degree of disability of 10 %: the portal accepts 25 to 100 only
        UserActivity user = LiveWait.openUser(year, 102);
        // Opens the disability card from the user overview.
        LiveWait.<FragmentUserOverviewBinding>binding(user, UserOverviewFragment.TAG).disability.rowLayout.performClick();
        DisabilityFragmentBinding disability = LiveWait.binding(user, DisabilityFragment.TAG);
        // The switch is used only after its label shows, meaning the card's views are bound.
        LiveWait.until("the card's switch shows its word", () -> Phone.textsOf(user).contains(user.getString(R.string.label_disability_confirmed)));
        disability.switchControl.setChecked(true);
        disability.inputField.setText("10");
        LiveWait.clickMenu(user, R.id.action_save);
        // The value must be stored before the screens close, because the later declaration is
        // built from it.
        LiveWait.value(LiveWait.repository().observeCategoryById(year.getId()), u -> u.getDisabledPercentage() == 10);
        LiveWait.closeScreens();

        // the eID knows nobody: the login page returns an error to the callback link
        servers.taxPortal().setEidIdentity("nobody");
        // The tax return screen opens for the same year as the stored disability.
        TaxReturnActivity tax = LiveWait.openTaxReturn(year);
        LiveWait.<TaxReturnBinding>binding(tax, TaxReturnFragment.TAG).twelveButton.performClick();
        Intent refused = EidLogin.complete(tax);
        EidLogin.assertReturnsTo(ErrorsActivity.class, refused);
        // The failed route is handed on, so it reads as the year id followed by
        // "/tax/preCalculate".
        assertEquals(year.getId() + "/tax/preCalculate", refused.getStringExtra("navPath"));
        // the app's own error entry for the eID answer (AuthErrors)
        assertTrue(errors(refused).get(0).getErrorCode().startsWith("APP-"));

        // logged in, the pre-calculation is rejected: the portal's error goes to the error screen
        servers.taxPortal().setEidIdentity("87007");
        // Clears what the first attempt recorded, so the intents read next belong to the second
        // attempt.
        EidLogin.forgetStarted(tax);
        LiveWait.<TaxReturnBinding>binding(tax, TaxReturnFragment.TAG).twelveButton.performClick();
        // the routed screen and the error screen come in the order the answers arrive
        Intent first = EidLogin.complete(tax);
        // A holder the lambda can update; it starts with the first intent when that intent is
        // already the error screen.
        java.util.concurrent.atomic.AtomicReference<Intent> opened = new java.util.concurrent.atomic.AtomicReference<>(
                isErrorScreen(first) ? first : null);
        LiveWait.until("the error screen is opened", () -> {
            // Reads started intents until none are left or the error screen has been found,
            // skipping the routed screen, whose intent can come before or after it.
            for (Intent next = shadowOf(tax).getNextStartedActivity(); next != null && opened.get() == null;
                 next = shadowOf(tax).getNextStartedActivity()) {
                if (isErrorScreen(next)) {
                    opened.set(next);
                }
            }
            return opened.get() != null;
        });
        Intent rejected = opened.get();
        // −1 is only the default when no status was passed on.
        assertEquals(400, rejected.getIntExtra("httpStatus", -1));
        ErrorInfo error = errors(rejected).get(0);
        assertEquals("ERR-0411", error.getErrorCode());
        // Launches the error screen with the rejection itself to check that it shows the portal's
        // message.
        ErrorsActivity screen = LiveWait.launch(ErrorsActivity.class, rejected).get();
        String message = error.getMessage();
        assertNotNull(message);
        LiveWait.until("the error screen shows the portal's message", () -> Phone.textsOf(screen).toString().contains(message));
    }

    private static boolean isErrorScreen(Intent intent) {
        // An intent without a component cannot be the error screen, so it is ruled out before the
        // class name is compared.
        return intent.getComponent() != null && ErrorsActivity.class.getName().equals(intent.getComponent().getClassName());
    }

    private static ArrayList<ErrorInfo> errors(Intent intent) {
        // The assertion makes sure get(0) on the result always has an entry.
        ArrayList<ErrorInfo> errors = intent.getParcelableArrayListExtra("errorInfos");
        assertTrue("error infos handed on", errors != null && !errors.isEmpty());
        return errors;
    }
}
