package at.gv.bmf.bmf2go.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import device.keystore.AndroidKeyStoreStandIn;
import loopback.LoopbackServers;

/**
 * The host's part of the start and the tests: a device set up like an ordinary phone (a secure lock
 * screen, encrypted storage, release build, the device keystore), with the servers' loopback
 * replacements running and the app's server settings pointing at them. The app's checks stay as
 * they are.
 */
public final class Phone {

    private static LoopbackServers servers;

    private Phone() {
    }

    /** Process-wide parts: the keystore provider and the servers. Call from @BeforeClass. */
    public static synchronized LoopbackServers startHost() {
        AndroidKeyStoreStandIn.install();
        if (servers == null) {
            servers = LoopbackServers.start();
        }
        // Robolectric runs test classes of another configuration in another class loader, whose
        // Phone starts its own servers: point the app's URL settings at this loader's servers again
        for (java.util.Map.Entry<String, String> setting : servers.properties().entrySet()) {
            System.setProperty(setting.getKey(), setting.getValue());
        }
        return servers;
    }

    /** The device's settings, for the current test's sandbox. */
    public static void setUpDevice() {
        startHost();
        Context context = RuntimeEnvironment.getApplication();
        KeyguardManager keyguard = context.getSystemService(KeyguardManager.class);
        shadowOf(keyguard).setIsDeviceSecure(true);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        DevicePolicyManager dpm = context.getSystemService(DevicePolicyManager.class);
        shadowOf(dpm).setStorageEncryptionStatus(DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER);
        ((ShadowBiometricManager) Shadow.extract(context.getSystemService(BiometricManager.class)))
                .setCanAuthenticate(true);
        ShadowBuild.setTags("release-keys");
    }

    /** The texts a screen shows: its views, then the dialog in front of it, if any. */
    public static List<String> textsOf(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen (and a dialog in front of it) into a PNG file. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            canvas.translate((width - dialogRoot.getWidth()) / 2f, (height - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
