/*
 * Exercises SecureActivity's guard through real screens and a small subclass. Without a secure
 * lock screen, an error dialog appears and the screen finishes; this is checked at start, on
 * resume, and for a screen that stops early. A date-change broadcast restarts the app into
 * HomeActivity only when the new date is 1 January. Crypto failures from runCryptoAction lead
 * either to a device authentication and a retry, or to one of the screen's hooks. Each test starts
 * from a fresh app.
 */
package at.gv.bmf.bmf2go.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.security.Permission;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.f.exception.CryptoException;
import at.gv.bmf.bmf2go.f.exception.KeyAccessException;
import at.gv.bmf.bmf2go.f.exception.KeyCryptoException;
import at.gv.bmf.bmf2go.f.exception.KeyFormatException;
import at.gv.bmf.bmf2go.fixture.a1.Run;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.ui.forecast.ForecastActivity;
import at.gv.bmf.bmf2go.ui.home.HomeActivity;
import at.gv.bmf.bmf2go.ui.impressum.ImpressumActivity;

/**
 * The guard every screen runs (SecureActivity). The date library reads the device clock, so it
 * runs on the (Robolectric) device's time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.threeten.bp")
public class SecureActivityTest {

    @BeforeClass
    public static void host() {
        Phone.startHost();
    }

    @Before
    public void phone() {
        Run.freshApp();
    }

    @Test
    public void withoutASecureLockScreenAScreenCloses() {
        KeyguardManager keyguard = Run.app().getSystemService(KeyguardManager.class);
        // The shadow keyguard now reports no secure lock screen, so the guard shows its error as
        // the screen opens.
        shadowOf(keyguard).setIsDeviceSecure(false);
        ImpressumActivity screen = Run.launch(new Intent(Run.app(), ImpressumActivity.class));
        assertTrue(Phone.textsOf(screen).contains(Run.text(R.string.error_crypto_keyguard_unavailable)));
        Run.confirmDialog();
        // Confirming the error dialog finishes the screen.
        assertTrue(screen.isFinishing());

        // The lock screen removed while the app was in the background: caught on return.
        shadowOf(keyguard).setIsDeviceSecure(true);
        Run.restartProcess();
        ActivityController<ImpressumActivity> open = Run.controller(new Intent(Run.app(), ImpressumActivity.class));
        open.setup();
        // With a secure lock screen, setup shows no dialog.
        assertNull(Run.dialog());
        // The lock screen is removed between pause and resume, so the error must come from the
        // check on resume.
        open.pause();
        shadowOf(keyguard).setIsDeviceSecure(false);
        open.resume();
        assertTrue(Phone.textsOf(open.get()).contains(Run.text(R.string.error_crypto_keyguard_unavailable)));
        Run.confirmDialog();
        assertTrue(open.get().isFinishing());

        // A screen that stops before loading its data (the forecast) closes without a crash too.
        ActivityController<ForecastActivity> forecast = Run.controller(new Intent(Run.app(), ForecastActivity.class));
        forecast.setup();
        assertTrue(Phone.textsOf(forecast.get()).contains(Run.text(R.string.error_crypto_keyguard_unavailable)));
        // Taking the forecast screen through pause, stop and destroy after the error must not
        // crash.
        forecast.pause().stop().destroy();
    }

    @Test
    public void onTheFirstOfJanuaryTheAppRestarts() {
        // A date after today, so setDate only ever moves the clock forward. Its assertion checks
        // that the clock accepted the change.
        int year = LocalDate.now().getYear() + 1;
        setDate(LocalDate.of(year, 12, 31));
        ImpressumActivity screen = Run.launch(new Intent(Run.app(), ImpressumActivity.class));

        // 31 December is a date change, but not into a new year, so no activity may start.
        Run.app().sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        Run.idle();
        assertNull("another day changes nothing", shadowOf(Run.app()).getNextStartedActivity());

        setDate(LocalDate.of(year + 1, 1, 1));
        List<Integer> exits = new ArrayList<>();
        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows everything, so only the exit is intercepted. checkExit records
        // the status and throws, which stops Runtime.exit and lets the SecurityException surface
        // from idle. The previous manager is restored in the finally block.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("the process would end here");
            }
        });
        try {
            Run.app().sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
            Run.idle();
            // Reached only if the broadcast on 1 January did not end the process.
            fail("the process ends");
        } catch (SecurityException expected) {
            // Runtime.exit was called
        } finally {
            System.setSecurityManager(previous);
        }
        // Exactly one exit, with status 0.
        assertEquals(List.of(0), exits);
        Intent restart = shadowOf(Run.app()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        // The restart clears the task, so no earlier screen stays under HomeActivity.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The open screen is not finished by the guard itself before the exit.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aCryptoActionThatNeedsTheUserIsRunAgainAfterTheDeviceAuthentication() {
        GuardedScreen screen = Robolectric.buildActivity(GuardedScreen.class).setup().get();

        // The key's authentication window has passed: the user is asked, then the action runs again.
        int[] runs = {0};
        // The action throws only on its first run. The count is 1 before the device authentication
        // and 2 after it, so the action runs once more after the user authenticates.
        screen.run(() -> {
            if (runs[0]++ == 0) {
                throw new KeyCryptoException(new Exception("user not authenticated"));
            }
        });
        assertEquals(1, runs[0]);
        Run.authenticate();
        assertEquals(2, runs[0]);

        // The user cancels the authentication.
        screen.run(() -> {
            throw new KeyCryptoException(new Exception("user not authenticated"));
        });
        // This action always throws. The prompt ends with error code 10 (the platform's
        // user-cancelled code) and the message "cancelled", which must reach onAuthenticationError
        // once.
        Run.waitFor("the authentication prompt", ShadowBiometricPrompt::getCurrentPrompt);
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(10, "cancelled");
        Run.idle();
        assertEquals(1, screen.authenticationErrors);

        // An invalidated key and an unreadable key go to their own hooks, without a prompt.
        ShadowBiometricPrompt.reset();
        // KeyFormatException must reach onKeyInvalidated, and KeyAccessException must reach
        // onCryptoActionException. Neither may open a prompt.
        screen.run(() -> {
            throw new KeyFormatException();
        });
        assertEquals(1, screen.keyInvalidated);
        screen.run(() -> {
            throw new KeyAccessException(new Exception("key file unreadable"));
        });
        assertEquals(1, screen.cryptoErrors.size());
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
    }

    private static void setDate(LocalDate date) {
        // Noon of the given day in the system time zone, turned into epoch milliseconds.
        long millis = date.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertTrue(SystemClock.setCurrentTimeMillis(millis));
    }

    /** A screen of the app: what SecureActivity hands to the screens' hooks is counted. */
    public static class GuardedScreen extends SecureActivity {
        /**
         * Counts of each hook's calls, which the test reads after each crypto action.
         */
        int authenticationErrors;
        int keyInvalidated;
        final List<CryptoException> cryptoErrors = new ArrayList<>();

        void run(CryptoAction action) {
            runCryptoAction(action);
        }

        @Override
        protected void onAuthenticationError(CryptoAction cryptoAction) {
            authenticationErrors++;
        }

        @Override
        protected void onKeyInvalidated() {
            keyInvalidated++;
        }

        @Override
        protected void onCryptoActionException(CryptoAction cryptoAction, CryptoException e) {
            cryptoErrors.add(e);
        }
    }
}
