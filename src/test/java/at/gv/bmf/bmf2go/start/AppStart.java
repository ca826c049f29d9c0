/*
 * Starts the app under Robolectric the way a phone's launcher does and follows it through up to
 * three screens. For each screen it prints the texts and saves a screenshot. Each screen is the
 * activity named by the intent the previous one started. The host is started once for the class
 * and the device is set up inside the test.
 */
package at.gv.bmf.bmf2go.start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import at.gv.bmf.bmf2go.host.Phone;

/**
 * Starts the app as a phone does: the manifest's launcher intent, then each screen the app opens
 * from there. Prints the texts each screen shows and writes a screenshot of each to target/start/.
 * The README's start command runs this class alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class AppStart {

    @BeforeClass
    public static void startHost() {
        Phone.startHost();
    }

    @Test
    public void startFromTheLauncher() throws Exception {
        Phone.setUpDevice();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher activity", intent);

        // Stops after three screens, or as soon as a screen starts nothing; if screen 1 starts an
        // activity that starts none, two screens are printed.
        for (int screen = 1; intent != null && screen <= 3; screen++) {
            Activity activity = launch(intent);
            // Runs the work posted to the main looper, so the texts and screenshot show the
            // settled screen.
            ShadowLooper.idleMainLooper();
            System.out.println("== Screen " + screen + ": " + activity.getClass().getSimpleName());
            for (String text : Phone.textsOf(activity)) {
                System.out.println("   " + text);
            }
            File png = Phone.screenshot(activity, new File("target/start/screen-" + screen + ".png"));
            System.out.println("   screenshot: " + png.getAbsolutePath());
            // Takes the next intent off Robolectric's record of started activities; null when the
            // screen started none, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // setup() drives create, start, resume and visible, so the screen is laid out before it is
        // read.
        return controller.setup().get();
    }
}
