/*
 * Checks how AuthIntents.parseAuthIntent reads a VIEW intent for the login callback link. A code
 * and state turn into a session URL, with the year and path taken from the URL stored in
 * AppConfig. Error parameters are carried over without a URL. A link to another host, or one
 * without parameters, gives null.
 */
package at.gv.bmf.bmf2go.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login callback link that the tax portal's login page sends back to the app. */
@RunWith(RobolectricTestRunner.class)
public class AuthIntentsTest {

    /**
     * Wraps a link as the system would hand it to the app: an ACTION_VIEW intent with the parsed
     * Uri as its data.
     */
    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Test
    public void callbackWithCodeAndStateLeadsToTheSessionUrlAndTheScreenItCameFrom() {
        // The stored URL "2023/user" must come back as the path, with its first segment "2023" as
        // the year.
        AppConfig.getInstance().setUrl("2023/user");

        AuthenticationAnswer answer = AuthIntents.parseAuthIntent(
                view("https://service.tax-portal.example/login?code=a%2Bb&state=s1"));

        // The code keeps its percent-encoding (%2B) in the session URL. The URL is passed as the
        // assertion message, so a failure shows it.
        assertTrue(answer.getSpUrl(), answer.getSpUrl().endsWith("/asg/oidc/code/eid?code=a%2Bb&state=s1"));
        assertEquals("2023", answer.getYear());
        assertEquals("2023/user", answer.getPath());
        assertNull(answer.getError());
    }

    @Test
    public void errorsAreHandedOnAndForeignLinksRefused() {
        AuthenticationAnswer answer = AuthIntents.parseAuthIntent(
                view("https://service.tax-portal.example/login?error=denied&error-message=no&cause=c"));
        assertEquals("denied", answer.getError());
        assertEquals("no", answer.getErrorMessage());
        assertNull(answer.getSpUrl());

        assertNull(AuthIntents.parseAuthIntent(view("https://other.example/login?code=a&state=s")));
        assertNull(AuthIntents.parseAuthIntent(view("https://service.tax-portal.example/login")));
    }
}
