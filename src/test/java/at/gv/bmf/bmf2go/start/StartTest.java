/*
 * Checks what HomeActivity does when the app is started from the launcher. On a device that fails
 * a check, it refuses to start with a dialog and then finishes. On a later start after onboarding,
 * every drawer entry, the inbox icon and the tab bar open their screens. A private-only onboarding
 * hides the business parts. Each test begins from Run.freshApp(); the refusal cases restart the
 * process, so each launch sees the device state just set.
 */
package at.gv.bmf.bmf2go.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.util.Calendar;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.DrawerActivityBinding;
import at.gv.bmf.bmf2go.fixture.a1.Run;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.ui.asset.AssetActivity;
import at.gv.bmf.bmf2go.ui.contact.ContactActivity;
import at.gv.bmf.bmf2go.ui.coredata.children.ChildrenActivity;
import at.gv.bmf.bmf2go.ui.coredata.partner.PartnerActivity;
import at.gv.bmf.bmf2go.ui.coredata.user.UserActivity;
import at.gv.bmf.bmf2go.ui.export.ExportActivity;
import at.gv.bmf.bmf2go.ui.forecast.ForecastActivity;
import at.gv.bmf.bmf2go.ui.home.HomeActivity;
import at.gv.bmf.bmf2go.ui.impressum.ImpressumActivity;
import at.gv.bmf.bmf2go.ui.inbox.InboxActivity;
import at.gv.bmf.bmf2go.ui.journal.JournalActivity;
import at.gv.bmf.bmf2go.ui.journal.expense.PrivateJournalActivity;
import at.gv.bmf.bmf2go.ui.report.ReportActivity;
import at.gv.bmf.bmf2go.ui.search.SearchActivity;
import at.gv.bmf.bmf2go.ui.settings.SettingsActivity;
import at.gv.bmf.bmf2go.ui.tax.TaxReturnActivity;

/** The launcher start: HomeActivity's device checks, and on a later start its drawer. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void host() {
        // Started once for the class; every test below then runs against it.
        Phone.startHost();
    }

    @Before
    public void device() {
        Run.freshApp();
    }

    @Test
    public void aDeviceNotSetUpLikeAPhoneIsRefusedWithADialog() {
        // No secure lock screen.
        KeyguardManager keyguard = Run.app().getSystemService(KeyguardManager.class);
        // Both flags are cleared so that neither the device nor the keyguard reports a secure
        // lock.
        shadowOf(keyguard).setIsDeviceSecure(false);
        shadowOf(keyguard).setIsKeyguardSecure(false);
        assertRefused(Run.text(R.string.error_crypto_keyguard_unavailable));

        // Storage not encrypted.
        Phone.setUpDevice();
        // Reporting inactive encryption is the only change from the phone setup just made.
        shadowOf(Run.app().getSystemService(DevicePolicyManager.class))
                .setStorageEncryptionStatus(DevicePolicyManager.ENCRYPTION_STATUS_INACTIVE);
        assertRefused(Run.text(R.string.encryption_alert_text));

        // A build signed with test keys counts as rooted.
        Phone.setUpDevice();
        // The build tags are the only change from the phone setup just made.
        ShadowBuild.setTags("test-keys");
        assertRefused(Run.text(R.string.security_alert_text));

        // A second launcher start in a task where the home screen is not the root closes itself.
        Phone.setUpDevice();
        ActivityController<HomeActivity> second = Run.controller(Run.launcher());
        // Set before setup(), so the lifecycle that setup() drives already sees a task whose root
        // is not this activity.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.setup();
        // This case shows no dialog and starts nothing; the activity only finishes.
        assertTrue(second.get().isFinishing());
        assertNull(Run.dialog());
        assertNull(Run.next(second.get()));
    }

    private static void assertRefused(String message) {
        // Restarts before launching, so HomeActivity runs its start checks against the device
        // state the caller just set.
        Run.restartProcess();
        HomeActivity home = Run.launch(Run.launcher());
        assertNotNull("a dialog says: " + message, Run.dialog());
        // On failure, the message lists every text the screen shows, so a changed wording is easy
        // to spot.
        assertTrue(Phone.textsOf(home).toString(), Phone.textsOf(home).contains(message));
        assertNull("nothing is opened", Run.next(home));
        // The activity finishes only after the dialog is confirmed, not while it is showing.
        Run.confirmDialog();
        assertTrue(home.isFinishing());
    }

    @Test
    public void afterSetupTheDrawerOpensEveryScreen() {
        HomeActivity first = Run.launch(Run.launcher());
        // The first start leads to onboarding; finishing it must lead back to HomeActivity.
        Intent homeIntent = Run.onboard(Run.next(first));
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());

        // A second process start takes the path of a user who has already onboarded.
        Run.restartProcess();
        HomeActivity home = Run.launch(Run.launcher());
        assertFalse(home.isFinishing());
        // The year comes from the test machine's clock, so the expected label changes with the
        // calendar year.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        TextView current = home.findViewById(R.id.current_fiscal_year);
        // Waits because the fiscal-year label is filled in after the screen opens, not during
        // setup.
        Run.waitFor("the current fiscal year", () -> year.contentEquals(current.getText()));

        DrawerActivityBinding drawer = DataBindingUtil.getBinding(home.findViewById(R.id.drawer_layout));
        // Opens the drawer without animation (false), so its items are shown at once and isShown()
        // holds.
        drawer.drawerLayout.openDrawer(GravityCompat.START, false);
        // Each call names the section header to unfold, the item to tap and the activity the item
        // must start.
        open(home, drawer.businessHeader.getRoot(), drawer.overviewItem.getRoot(), ReportActivity.class);
        open(home, drawer.businessHeader.getRoot(), drawer.assetsItem.getRoot(), AssetActivity.class);
        open(home, drawer.businessHeader.getRoot(), drawer.searchItem.getRoot(), SearchActivity.class);
        open(home, drawer.businessHeader.getRoot(), drawer.journalItem.getRoot(), JournalActivity.class);
        Intent export = open(home, drawer.businessHeader.getRoot(), drawer.exportItem.getRoot(), ExportActivity.class);
        // The business export is told apart from the private one only by this extra; a missing
        // extra also reads as false here.
        assertFalse(export.getBooleanExtra("isFromPrivate", false));
        open(home, drawer.businessHeader.getRoot(), drawer.contactsItem.getRoot(), ContactActivity.class);
        open(home, drawer.privateHeader.getRoot(), drawer.forecastItem.getRoot(), ForecastActivity.class);
        open(home, drawer.privateHeader.getRoot(), drawer.privateJournalItem.getRoot(), PrivateJournalActivity.class);
        Intent privateExport = open(home, drawer.privateHeader.getRoot(), drawer.privateExportItem.getRoot(), ExportActivity.class);
        assertTrue(privateExport.getBooleanExtra("isFromPrivate", false));
        open(home, drawer.coreDataHeader.getRoot(), drawer.personalInfoItem.getRoot(), UserActivity.class);
        open(home, drawer.coreDataHeader.getRoot(), drawer.childrenItem.getRoot(), ChildrenActivity.class);
        open(home, drawer.coreDataHeader.getRoot(), drawer.partnerItem.getRoot(), PartnerActivity.class);
        // A null header means the entry is a header that opens a screen itself, with no section to
        // unfold.
        open(home, null, drawer.taxFilingHeader.getRoot(), TaxReturnActivity.class);
        open(home, null, drawer.settingsHeader.getRoot(), SettingsActivity.class);
        open(home, null, drawer.impressumHeader.getRoot(), ImpressumActivity.class);

        // The toolbar's inbox icon.
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_inbox));
        Intent inbox = Run.next(home);
        assertEquals(InboxActivity.class.getName(), inbox.getComponent().getClassName());
        assertScreenOpens(inbox);

        // The tab bar names both pages; its business tab shows the business page.
        View business = Run.findText(home.findViewById(R.id.tabbar), Run.text(R.string.menu_business));
        assertNotNull(Run.findText(home.findViewById(R.id.tabbar), Run.text(R.string.menu_private)));
        ((View) business.getParent()).performClick();
        // Page 0 of the pager is the business page.
        assertEquals(0, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void aPrivateOnlyUserGetsThePrivatePageAndNoBusinessMenu() {
        // Passing R.id.privateRow makes onboarding choose the private-only setup.
        Run.onboard(Run.next(Run.launch(Run.launcher())), R.id.privateRow);
        Run.restartProcess();
        HomeActivity home = Run.launch(Run.launcher());
        // The pager holds a single page, the private one.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
        DrawerActivityBinding drawer = DataBindingUtil.getBinding(home.findViewById(R.id.drawer_layout));
        // The business header and its items are GONE, not just folded, while the private items
        // stay visible.
        assertEquals(View.GONE, drawer.businessHeader.container.getVisibility());
        assertEquals(View.GONE, drawer.businessItems.getVisibility());
        assertEquals(View.VISIBLE, drawer.privateItems.getVisibility());
    }

    /** Expands the item's section if it is folded, taps the item and opens the screen it starts. */
    private static Intent open(HomeActivity home, View header, View item, Class<? extends Activity> screen) {
        // Taps the header only when the item's parent is not visible; tapping an open section
        // again could fold it.
        if (header != null && ((View) item.getParent()).getVisibility() != View.VISIBLE) {
            Run.tapView(header);
        }
        // isShown() also checks every ancestor, so an item in a folded section fails here.
        assertTrue(screen.getSimpleName() + " item shown", item.isShown());
        Run.tapView(item);
        Intent intent = Run.next(home);
        assertNotNull(screen.getSimpleName() + " started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Besides starting the right activity, the started screen must open and show something.
        assertScreenOpens(intent);
        return intent;
    }

    private static void assertScreenOpens(Intent intent) {
        // Starts the intent as its own activity, as the system would.
        Activity screen = Run.launch(intent);
        assertFalse(screen.getClass().getSimpleName() + " stays open", screen.isFinishing());
        assertFalse(screen.getClass().getSimpleName() + " shows texts", Phone.textsOf(screen).isEmpty());
        // Any intent still queued after the screen opened would mean it sent the user on somewhere
        // else at once.
        assertNull(screen.getClass().getSimpleName() + " starts nothing else", Run.next(screen));
    }
}
