package at.gv.bmf.bmf2go.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import at.gv.bmf.bmf2go.ui.home.DeepLinkActivity;
import at.gv.bmf.bmf2go.ui.home.HomeActivity;
import loopback.TaxPortalServer;

/**
 * The eID login as the phone does it: the browser the app opened follows the loopback portal's
 * login page, which hands the callback link to the app (DeepLinkActivity).
 */
public final class EidLogin {

    private EidLogin() {
    }

    /** Waits for the browser the activity opens and completes the login; returns the screen the link routes to. */
    public static Intent complete(Activity from) throws Exception {
        LiveWait.until("the app opens the eID login in the browser", () -> browserIntent(from) != null);
        // the browser shows the latest login page the app asked for
        long settle = System.currentTimeMillis() + 300;
        LiveWait.until("the login request settles", () -> System.currentTimeMillis() > settle);
        Intent browser = null;
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                browser = next;
            }
        }
        String callback = TaxPortalServer.openInBrowser(browser.getData().toString());
        // the main screen runs below the screen the login was started from
        HomeActivity.isActive = true;
        DeepLinkActivity link = LiveWait.launch(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(callback))).get();
        Intent next = shadowOf(link).getNextStartedActivity();
        while (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
            next = shadowOf(link).getNextStartedActivity();
        }
        assertNotNull("the callback link opens a screen", next);
        return next;
    }

    /** Forgets the screens the activity started so far (a login started before is over). */
    public static void forgetStarted(Activity activity) {
        LiveWait.until("pending work is done", () -> true);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop it
        }
    }

    private static Intent browserIntent(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
    }

    /** The route leads back to the screen class the login was started from. */
    public static void assertReturnsTo(Class<? extends Activity> screen, Intent route) {
        assertEquals(screen.getName(), route.getComponent().getClassName());
    }
}
