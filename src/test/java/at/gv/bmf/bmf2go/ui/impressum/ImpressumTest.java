/*
 * Opens the imprint screen directly with the chosenPage extra set to 1. It checks the title, the
 * version line formatted from the installed package's versionName and versionCode, and the support
 * link.
 */
package at.gv.bmf.bmf2go.ui.impressum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.fixture.a1.Run;
import at.gv.bmf.bmf2go.host.Phone;

/** The imprint, as the drawer opens it: its text with the app's version name and code. */
@RunWith(RobolectricTestRunner.class)
public class ImpressumTest {

    @BeforeClass
    public static void host() {
        Phone.startHost();
    }

    @Test
    public void theImprintShowsTheVersion() throws Exception {
        Run.freshApp();
        ImpressumActivity screen = Run.launch(new Intent(Run.app(), ImpressumActivity.class).putExtra("chosenPage", 1));
        // The expected version is read from the PackageManager at run time, so the assertion
        // follows whatever version the build carries.
        PackageInfo app = Run.app().getPackageManager().getPackageInfo(Run.app().getPackageName(), 0);
        List<String> texts = Phone.textsOf(screen);
        // Run.text formats the version resource with both values, and the screen must show that
        // exact string as one of its texts.
        assertTrue(texts.toString(), texts.contains(Run.text(R.string.impressum_version, app.versionName, app.versionCode)));
        assertTrue(texts.contains(Run.text(R.string.title_impressum)));
        // The imprint text links the support address the error report writes to.
        Spanned imprint = (Spanned) ((TextView) screen.findViewById(R.id.support_descr)).getText();
        URLSpan[] links = imprint.getSpans(0, imprint.length(), URLSpan.class);
        // Only the first link is checked. Its URL must be "mailto:" followed by the recipient
        // string resource exactly.
        assertEquals("mailto:" + Run.text(R.string.error_email_recipient), links[0].getURL());
    }
}
