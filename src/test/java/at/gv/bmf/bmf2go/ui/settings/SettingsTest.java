/*
 * Drives the settings screen the way a user reaches it: through the drawer of a home screen
 * started after onboarding and a process restart. The first test flips two switches and checks
 * each against a read of the settings store. It then restarts the process to show that the value
 * written by the wifi-only switch is read again through isSaleIncomeHintHidden and shown again by
 * the switch. The second test checks that two settings entries start the backup and recovery key
 * screens. openSettings is the shared path into the screen for both tests.
 */
package at.gv.bmf.bmf2go.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.DrawerActivityBinding;
import at.gv.bmf.bmf2go.fixture.a1.Run;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.preference.PreferenceStore;
import at.gv.bmf.bmf2go.ui.backup.BackupActivity;
import at.gv.bmf.bmf2go.ui.crypto.recovery.RecoveryKeyActivity;
import at.gv.bmf.bmf2go.ui.home.HomeActivity;

/** Settings, opened from the drawer: the switches write the settings the other parts read. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Set afresh before each test; openSettings taps this drawer and reads the intent this home
     * screen started.
     */
    private HomeActivity home;
    private DrawerActivityBinding drawer;

    @BeforeClass
    public static void host() {
        Phone.startHost();
    }

    @Before
    public void setUpPhone() {
        Run.freshApp();
        // Launches the app, takes the welcome screen it forwards to and completes onboarding
        // there, so the later launch opens home instead.
        Run.onboard(Run.next(Run.launch(Run.launcher())));
        Run.restartProcess();
        home = Run.launch(Run.launcher());
        // The drawer binding is looked up from its root view; opening it without animation makes
        // the settings header reachable at once.
        drawer = DataBindingUtil.getBinding(home.findViewById(R.id.drawer_layout));
        drawer.drawerLayout.openDrawer(GravityCompat.START, false);
    }

    @Test
    public void wifiOnlyTransferSetInSettingsIsWhatTheNetworkClientsRead() {
        PreferenceStore settingsStore = Run.app().createSettingsStore();
        assertFalse(settingsStore.isSaleIncomeHintHidden());

        SettingsActivity settings = openSettings();
        CompoundButton wifiOnly = settings.findViewById(R.id.dataTransferWifiOnlySwitch);
        CompoundButton camera = settings.findViewById(R.id.cameraSwitch);
        assertTrue(wifiOnly.isShown());
        assertEquals(Run.text(R.string.settings_wifi_only), wifiOnly.getText().toString());
        assertEquals(Run.text(R.string.settings_camera_sound), camera.getText().toString());
        assertFalse(wifiOnly.isChecked());
        Run.tapView(wifiOnly);
        assertTrue(wifiOnly.isChecked());
        // The camera's switch is another setting.
        boolean cameraSetting = settingsStore.hasPrivateArea();
        Run.tapView(camera);
        assertEquals(!cameraSetting, settingsStore.hasPrivateArea());

        // Read by the forecast and home screens and the network clients (transfer on wifi only).
        Run.restartProcess();
        assertTrue(Run.app().createSettingsStore().isSaleIncomeHintHidden());
        assertTrue("settings show it again", ((CompoundButton) openSettings().findViewById(R.id.dataTransferWifiOnlySwitch)).isChecked());
    }

    @Test
    public void settingsOpenTheBackupAndTheRecoveryKey() {
        SettingsActivity settings = openSettings();
        Run.tap(settings, Run.text(R.string.settings_backup));
        Intent backup = Run.next(settings);
        assertEquals(BackupActivity.class.getName(), backup.getComponent().getClassName());
        Run.tap(settings, Run.text(R.string.settings_recovery_key));
        Intent key = Run.next(settings);
        assertEquals(RecoveryKeyActivity.class.getName(), key.getComponent().getClassName());
        // Only the extra's presence is checked, not its value.
        assertTrue(key.hasExtra("isPrivatePage"));
    }

    private SettingsActivity openSettings() {
        Run.tapView(drawer.settingsHeader.getRoot());
        // Tapping the header only records the intent; it is checked for SettingsActivity and then
        // launched to get the activity.
        Intent intent = Run.next(home);
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Run.launch(intent);
    }
}
