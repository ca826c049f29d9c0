/*
 * Checks what the server error screen shows and where it sends the user. Most tests launch
 * ErrorsActivity with intents shaped like those other screens build, and one reaches it through
 * the login's callback link. The errors helper builds each intent from an optional HTTP status, an
 * optional navigation path with a fixed year, and a list of ErrorInfo records. Each test then
 * reads the screen's texts via Phone.textsOf. The tests cover the mail report and its attached
 * file, the return to the tax return, a failed login's clickable link, and how code, status and
 * category choose the message and hints.
 */
package at.gv.bmf.bmf2go.ui.errors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.auth.AppConfig;
import at.gv.bmf.bmf2go.fixture.a1.Run;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.ui.home.DeepLinkActivity;
import at.gv.bmf.bmf2go.ui.home.HomeActivity;
import at.gv.bmf.bmf2go.ui.tax.TaxReturnActivity;
import loopback.TaxPortalServer;

/** The server error screen as the tax return, user and login screens open it. */
@RunWith(RobolectricTestRunner.class)
public class ErrorsTest {

    @BeforeClass
    public static void host() {
        // Runs once for the class, before any @Before method or test.
        Phone.startHost();
    }

    @Before
    public void phone() {
        // Each test starts from a reset app.
        Run.freshApp();
    }

    /** The intent the screens build from the server's answer. */
    private static Intent errors(Integer httpStatus, String navPath, ErrorInfo... infos) {
        Intent intent = new Intent(Run.app(), ErrorsActivity.class);
        // A null status leaves the extra out entirely, as for the app's own errors, instead of
        // storing a placeholder number.
        if (httpStatus != null) {
            intent.putExtra("httpStatus", httpStatus);
        }
        // Path and year are added together, so a null path leaves out both extras.
        if (navPath != null) {
            intent.putExtra("navPath", navPath);
            intent.putExtra("navYear", "2023");
        }
        // Always set, even with no infos. It is copied into an ArrayList because
        // putParcelableArrayListExtra needs one, so ErrorInfo must be Parcelable.
        intent.putParcelableArrayListExtra("errorInfos", new ArrayList<>(Arrays.asList(infos)));
        return intent;
    }

    @Test
    public void aTechnicalErrorIsReportedByMailWithTheErrorListAttached() throws Exception {
        // Status 503 with a category-1 error and a transfer path: the message, the service center
        // hint and a line ending in the code must all be shown.
        ErrorsActivity screen = Run.launch(errors(503, "2023/tax?finalConveyance=false",
                new ErrorInfo("ERR-0412", "Die Berechnung ist fehlgeschlagen.", "L-412", 1, "uid-7f3a")));
        List<String> texts = Phone.textsOf(screen);
        assertTrue(texts.toString(), texts.contains("Die Berechnung ist fehlgeschlagen."));
        assertTrue(texts.contains(Run.text(R.string.error_hint_service_center)));
        // The code appears after a label and a colon, so only the ending is compared.
        assertTrue(texts.stream().anyMatch(t -> t.endsWith(": ERR-0412")));

        shadowOf(screen).clickMenuItem(R.id.action_export);
        // Export starts a chooser, which Run.next returns; the actual send intent is its
        // EXTRA_INTENT.
        Intent chooser = Run.waitFor("the mail", () -> Run.next(screen));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // ACTION_SEND_MULTIPLE is used even for one attached file, and the recipient and subject
        // both come from string resources.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertArrayEquals(new String[]{Run.text(R.string.error_email_recipient)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(Run.text(R.string.error_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        ArrayList<Uri> attached = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The first attachment's name must end in "_Fehler.txt". Its content is read through the
        // content resolver as UTF-8 and must hold both the error's uid and its code.
        assertTrue(attached.get(0).getPath().endsWith("_Fehler.txt"));
        String report;
        try (InputStream in = Run.app().getContentResolver().openInputStream(attached.get(0))) {
            report = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(report, report.contains("uid-7f3a") && report.contains("ERR-0412"));

        // Back goes again where the user came from: the tax return's transfer.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        // The home button starts TaxReturnActivity again, for the error that came with a navPath.
        Intent retry = Run.next(screen);
        assertEquals(TaxReturnActivity.class.getName(), retry.getComponent().getClassName());
    }

    @Test
    public void aFailedLoginShowsItsTextAndItsLinkOpensTheLoginPageAgain() {
        // The login's callback link with an error, as the identity provider sends it back.
        HomeActivity.isActive = true;
        // The flag is set before try and reset in finally, so later tests see it false even when
        // an assertion fails.
        try {
            // The path is set on the shared AppConfig singleton before the link is opened.
            AppConfig.getInstance().setUrl("2023/tax?finalConveyance=false");
            // The callback URL carries error=LoginException, and DeepLinkActivity must answer it
            // by starting ErrorsActivity.
            DeepLinkActivity link = Run.launch(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(TaxPortalServer.APP_CALLBACK + "?error=LoginException&error-message=failed&cause=unknown"))
                    .setClass(Run.app(), DeepLinkActivity.class));
            Intent intent = Run.next(link);
            assertEquals(ErrorsActivity.class.getName(), intent.getComponent().getClassName());
            ErrorsActivity screen = Run.launch(intent);
            // The login error is found by its resource text, and the service center hint must be
            // absent from the screen.
            TextView message = (TextView) Run.findText(screen.getWindow().getDecorView(), Run.text(R.string.error_auth_0214_text));
            assertTrue(Phone.textsOf(screen).toString(), message != null);
            assertFalse("a login error is not reported", Phone.textsOf(screen).contains(Run.text(R.string.error_hint_service_center)));

            Spanned text = (Spanned) message.getText();
            URLSpan login = text.getSpans(0, text.length(), URLSpan.class)[0];
            Layout layout = message.getLayout();
            // The tap must hit the link's glyphs. The offset is one character into the first
            // URLSpan; x is that character's horizontal position plus the left padding, and y is
            // the middle of its line plus the top padding.
            int offset = text.getSpanStart(login) + 1;
            int line = layout.getLineForOffset(offset);
            float x = message.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
            float y = message.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
            // A down at time 0 and an up at 10 ms on the same spot form the click that the text's
            // link handling turns into a browser intent.
            message.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            message.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
            Intent browser = Run.next(screen);
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            // The link opens the identity provider's login page in a browser.
            assertEquals("https://eid.oesterreich.gv.at/auth/idp/profile/oidc", browser.getDataString());
        } finally {
            HomeActivity.isActive = false;
        }
    }

    @Test
    public void theKindOfErrorDecidesWhatTheScreenShows() {
        // A network code outranks the others; only its message is listed.
        List<String> network = Phone.textsOf(Run.launch(errors(500, null,
                new ErrorInfo("ERR-0200", "Interner Fehler.", null, null, "u1"),
                new ErrorInfo("APP-0100", "Keine Verbindung.", null, null, "u2"))));
        // Status 500 with an APP code beside an ERR code: the APP message is listed and the ERR
        // message is left out.
        assertTrue(network.contains("Keine Verbindung."));
        assertFalse(network.contains("Interner Fehler."));

        // A client error of category 1: check the input, no service center.
        List<String> logical = Phone.textsOf(Run.launch(errors(400, null,
                new ErrorInfo("ERR-0412", "Das Datum fehlt.", null, 1, "u3"))));
        // Status 400 with category 1 shows the error's own message plus the logical-error hint.
        assertTrue(logical.contains("Das Datum fehlt."));
        assertTrue(logical.contains(Run.text(R.string.error_hint_logical_t1)));

        // The app's own transfer errors and the generic request error are not reported.
        List<String> app = Phone.textsOf(Run.launch(errors(null, null,
                new ErrorInfo("APP-0201", "Übertragung abgebrochen.", null, null, "u4"))));
        // With no status at all the message is still shown, and an APP code brings no service
        // center hint.
        assertTrue(app.contains("Übertragung abgebrochen."));
        assertFalse(app.contains(Run.text(R.string.error_hint_service_center)));
        List<String> generic = Phone.textsOf(Run.launch(errors(400, null,
                new ErrorInfo("ERR-0010", "invalid request", null, null, "u5"))));
        // For ERR-0010 the server's message is replaced by the app's own resource text, again
        // without the service center hint.
        assertTrue("known codes show the app's text", generic.contains(Run.text(R.string.error_0010_text)));
        assertFalse(generic.contains(Run.text(R.string.error_hint_service_center)));
    }
}
