/*
 * Runs the first-start onboarding from a fresh app, as the launcher reaches it. The first test
 * follows a new user through every step and checks the recovery key as it is shown, stored and
 * shared as a QR image. It then checks the preferences and key file the finish writes, and, after
 * a process restart, the two home pages and the work relation of the current year. The second test
 * takes the import path and checks that it leaves onboarding unfinished. touch and recoveryKey are
 * helpers for the first test.
 */
package at.gv.bmf.bmf2go.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import org.bouncycastle.util.encoders.Base64;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.fixture.a1.Run;
import at.gv.bmf.bmf2go.host.LiveWait;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.ui.crypto.recovery.RecoveryKeyTest;
import at.gv.bmf.bmf2go.ui.home.HomeActivity;
import at.gv.bmf.bmf2go.ui.recovery.ImportActivity;

/** The first start's onboarding (WelcomeActivity and its steps), as the launcher reaches it. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @BeforeClass
    public static void host() {
        Phone.startHost();
    }

    @Before
    public void device() {
        Run.freshApp();
    }

    @Test
    public void firstStartWalksTheStepsAndTheNextStartShowsTheHomePages() throws Exception {
        // finish() in onCreate: as on a device, the home screen is not resumed.
        HomeActivity first = Run.<HomeActivity>controller(Run.launcher()).create().get();
        // Only create runs, and by then the finishing home screen has already started the welcome
        // screen that Run.next reads.
        assertTrue("a first start leaves the home screen", first.isFinishing());
        Intent welcomeIntent = Run.next(first);
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());

        WelcomeActivity welcome = Run.launch(welcomeIntent);
        Run.tap(welcome, Run.text(R.string.btn_continue));            // encryption info
        Run.tap(welcome, Run.text(R.string.btn_start_new));           // new user
        // A touch rather than a tap: the button does not answer while no area is chosen, which the
        // missing checkbox of the next step then shows.
        touch(welcome.findViewById(R.id.welcomeButton));              // no area chosen: the step stays
        assertNull(welcome.findViewById(R.id.checkbox));
        assertTrue(Phone.textsOf(welcome).containsAll(List.of(Run.text(R.string.welcome_area_private),
                Run.text(R.string.welcome_area_both), Run.text(R.string.welcome_area_business))));
        Run.tapId(welcome, R.id.thirdRow);                            // private and business
        // With an area chosen, the same touch now moves on to the quick check step.
        touch(welcome.findViewById(R.id.welcomeButton));
        Run.tapId(welcome, R.id.checkbox);                            // quick check confirmed
        Run.tapId(welcome, R.id.btnContinue);

        // The recovery key step: the key shown as QR image and text is the key stored on the phone.
        Run.waitFor("the recovery key step", () -> welcome.findViewById(R.id.btnShare));
        Run.tapId(welcome, R.id.btnScan);
        ImageView qr = Run.waitFor("the QR image", () -> welcome.findViewById(R.id.cryptoKeyImage));
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        // Whitespace and '#' are stripped from the shown text so it compares with plain Base64.
        String shown = ((TextView) welcome.findViewById(R.id.cryptoKeyText)).getText().toString().replaceAll("[\\s#]", "");
        // recoveryKey turns a failing read into null, which is what waitFor gets while the key
        // cannot be read.
        String stored = Base64.toBase64String(Run.waitFor("the stored key", () -> recoveryKey()));
        assertEquals(stored, shown);
        // Back leaves the QR view before the share button is tapped.
        welcome.onBackPressed();

        // Sharing the key: the QR image is written to a file and handed to the share sheet.
        Run.tapId(welcome, R.id.btnShare);
        Intent chooser = Run.waitFor("the share sheet", () -> Run.next(welcome));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        Uri png = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("at.gv.bmf.bmf2go.fileprovider", png.getAuthority());
        // The PNG behind the content URI is decoded; its QR text must equal the stored key.
        assertEquals(stored, RecoveryKeyTest.qrText(png));

        Run.tapId(welcome, R.id.btnConfirm);
        Run.tapId(welcome, R.id.btnContinue);
        Intent home = Run.next(welcome);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Run.app());
        assertTrue(prefs.getBoolean("prefInitComplete", false));
        assertTrue(prefs.getBoolean("prefPrivateArea", false));
        assertTrue(prefs.getBoolean("prefBusinessArea", false));
        // 2 is the work relation for both areas; the default of -1 makes the check fail if nothing
        // was written.
        assertEquals(2, prefs.getInt("prefWorkRelation", -1));
        assertTrue(new File(Run.app().getFilesDir(), "masterkey.bin").exists());

        // The next start of the app goes past the welcome screen to the business and private pages.
        Run.restartProcess();
        HomeActivity next = Run.launch(Run.launcher());
        assertFalse(next.isFinishing());
        ViewPager pager = next.findViewById(R.id.pager);
        // Two pages, business and private, as the thirdRow choice asked.
        assertEquals(2, pager.getAdapter().getCount());
        // A null next intent shows that home starts no other screen on this start.
        assertEquals(null, Run.next(next));
        // The current fiscal year it creates takes the work relation chosen (both).
        UserEntity user = LiveWait.value(LiveWait.repository().observeCategoryById(LiveWait.currentYear().getId()), u -> true);
        assertEquals(2, user.getOccupation());
    }

    @Test
    public void anExistingUserIsSentToTheImportOfABackup() {
        WelcomeActivity welcome = Run.launch(new Intent(Run.app(), WelcomeActivity.class));
        Run.tap(welcome, Run.text(R.string.btn_continue));
        Run.tap(welcome, Run.text(R.string.import_backup));

        Intent intent = Run.next(welcome);
        assertEquals(ImportActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isWelcome", false));
        // Choosing import leaves the first-start flag unset.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(Run.app()).getBoolean("prefInitComplete", false));
    }

    /** A finger's tap: unlike performClick, a disabled view does not answer it. */
    private static void touch(View view) {
        // Down at time 0 and up at time 10 at point (1,1); a view posts its click on ACTION_UP, so
        // Run.idle follows to let posted work run.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        Run.idle();
    }

    private static byte[] recoveryKey() {
        // Any exception from the key manager gives null instead, so a key not yet readable does
        // not fail the caller.
        try {
            return Run.app().createKeyManager().getRecoveryKey();
        } catch (Exception e) {
            return null;
        }
    }
}
