/*
 * Tests how DeepLinkActivity routes the login's callback link, based on the url stored in
 * AppConfig. route() stores the url, checks that the manifest sends the browsable link to
 * DeepLinkActivity, launches it, requires it to finish, and returns the intent it started. The
 * static HomeActivity.isActive decides between the routed screen and the main screen. The second
 * test sends an error instead of a code and expects a dialog that keeps the activity open until it
 * is confirmed.
 */
package at.gv.bmf.bmf2go.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import at.gv.bmf.bmf2go.auth.AppConfig;
import at.gv.bmf.bmf2go.host.LiveWait;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.ui.coredata.user.UserActivity;
import at.gv.bmf.bmf2go.ui.home.DeepLinkActivity;
import at.gv.bmf.bmf2go.ui.home.HomeActivity;
import at.gv.bmf.bmf2go.ui.tax.TaxReturnActivity;
import loopback.TaxPortalServer;

/** Where the login's callback link leads, by the screen the login was started from (AppConfig url). */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRoutesTest {

    @BeforeClass
    public static void startHost() {
        Phone.startHost();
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

    /** The screen the callback link opens for the url the app had set; null when it opens none. */
    private static Intent route(String url) {
        // The route is read from this url when the link arrives, so it has to be set before
        // launch; its first segment is the fiscal year id.
        AppConfig.getInstance().setUrl(url);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(TaxPortalServer.APP_CALLBACK + "?code=c1&state=s1"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // the browser's link goes to the screen the manifest declares for it
        assertEquals(DeepLinkActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        DeepLinkActivity link = LiveWait.launch(DeepLinkActivity.class, view).get();
        // For a code, the link screen always finishes, whether or not it starts another screen.
        assertTrue(link.isFinishing());
        // Returns null when no screen was started.
        return shadowOf(link).getNextStartedActivity();
    }

    @Test
    public void theCallbackLinkLeadsBackToTheScreenTheLoginCameFrom() {
        // A static flag, so each test sets it itself rather than relying on an earlier test.
        HomeActivity.isActive = true;

        // "7/user/docket" gives UserActivity with edit key 101 and fiscal year 7 taken from the
        // path; "otherIncome" maps to 100 and a bare "user" to 102.
        Intent docket = route("7/user/docket");
        assertEquals(UserActivity.class.getName(), docket.getComponent().getClassName());
        assertEquals(101, docket.getIntExtra("EXTRA_EDIT_USER_KEY", -1));
        assertEquals(7L, docket.getLongExtra("EXTRA_FISCAL_YEAR", -1));
        assertEquals(100, route("7/user/otherIncome").getIntExtra("EXTRA_EDIT_USER_KEY", -1));
        assertEquals(102, route("7/user").getIntExtra("EXTRA_EDIT_USER_KEY", -1));

        Intent precalc = route("7/tax/preCalculate");
        assertEquals(TaxReturnActivity.class.getName(), precalc.getComponent().getClassName());
        assertTrue(precalc.hasExtra("EXTRA_PRECALCULATE"));
        // The finalConveyance query chooses the extra: true sets the commit mode, and false sets
        // the normal mode.
        assertTrue(route("7/tax?finalConveyance=true").getBooleanExtra("EXTRA_TRANSFER_MODE_COMMIT", false));
        assertTrue(route("7/tax?finalConveyance=false").getBooleanExtra("EXTRA_TRANSFER_MODE_NORMAL", false));
        // a tax path without the transfer mode, and a path of no screen, open nothing
        assertEquals(null, route("7/tax"));
        assertEquals(null, route("7/other"));

        // the app not running: the link starts the main screen instead
        HomeActivity.isActive = false;
        // With the app not running, the link opens HomeActivity, and no user key is handed on.
        Intent home = route("7/user");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(home.hasExtra("EXTRA_EDIT_USER_KEY"));
    }

    @Test
    public void aLoginThatFailedForTheNetworkShowsItsDialogUntilItIsClosed() {
        HomeActivity.isActive = true;
        AppConfig.getInstance().setUrl("7/user");
        // An error parameter takes the place of code and state.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(TaxPortalServer.APP_CALLBACK + "?error=NetworkException"));
        DeepLinkActivity link = LiveWait.launch(DeepLinkActivity.class, view).get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(link.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so that the dismissal started by the click can finish the
        // activity.
        ShadowLooper.idleMainLooper();
        assertTrue(link.isFinishing());
    }
}
