package at.gv.bmf.bmf2go.ui.crypto.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import org.bouncycastle.util.encoders.Base64;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.io.InputStream;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.DrawerActivityBinding;
import at.gv.bmf.bmf2go.fixture.a1.Run;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.ui.home.HomeActivity;
import at.gv.bmf.bmf2go.ui.settings.SettingsActivity;

/** Settings → recovery key: shown behind the device authentication, and shared as a QR image. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryKeyTest {

    private Intent recoveryKeyScreen;

    @BeforeClass
    public static void host() {
        Phone.startHost();
    }

    @Before
    public void openFromSettings() {
        Run.freshApp();
        Run.onboard(Run.next(Run.launch(Run.launcher())));
        Run.restartProcess();
        HomeActivity home = Run.launch(Run.launcher());
        DrawerActivityBinding drawer = DataBindingUtil.getBinding(home.findViewById(R.id.drawer_layout));
        drawer.drawerLayout.openDrawer(GravityCompat.START, false);
        Run.tapView(drawer.settingsHeader.getRoot());
        SettingsActivity settings = Run.launch(Run.next(home));
        Run.tap(settings, Run.text(R.string.settings_recovery_key));
        recoveryKeyScreen = Run.next(settings);
    }

    @Test
    public void theKeyIsShownAfterTheUserAuthenticatedAndSharedAsQrImage() throws Exception {
        // The user cancels the device authentication: the screen closes without the key.
        RecoveryKeyActivity refused = Run.launch(recoveryKeyScreen);
        Run.waitFor("the authentication prompt", ShadowBiometricPrompt::getCurrentPrompt);
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(10, "cancelled");
        Run.idle();
        assertTrue(refused.isFinishing());
        assertFalse(String.valueOf(Phone.textsOf(refused)).contains("MIG"));

        RecoveryKeyActivity screen = Run.launch(recoveryKeyScreen);
        Run.authenticate();
        String stored = Base64.toBase64String(Run.app().createKeyManager().getRecoveryKey());
        TextView text = screen.findViewById(R.id.cryptoKeyText);
        assertEquals(stored, text.getText().toString().replaceAll("[\\s#]", ""));
        assertTrue(((ImageView) screen.findViewById(R.id.cryptoKeyImage)).getDrawable() instanceof BitmapDrawable);

        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent chooser = Run.waitFor("the share sheet", () -> Run.next(screen));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertEquals(stored, qrText(share.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    /**
     * The text of the QR code on the shared image (the page drawn on the asset template).
     * QRCodeReader's detector bets on one trio of finder-pattern candidates; on this pixel-perfect
     * code the data modules of some keys form a false candidate that gets picked and the read
     * fails (Format/Checksum/NotFoundException for ~3% of random keys, so the test failed at
     * random). QRCodeMultiReader tries every candidate trio; the page must hold exactly one code.
     */
    public static String qrText(Uri png) throws Exception {
        Bitmap page;
        try (InputStream in = Run.app().getContentResolver().openInputStream(png)) {
            page = BitmapFactory.decodeStream(in);
        }
        assertTrue("the shared file holds an image", page != null);
        int[] pixels = new int[page.getWidth() * page.getHeight()];
        page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
        LuminanceSource source = new RGBLuminanceSource(page.getWidth(), page.getHeight(), pixels);
        Result[] codes = new QRCodeMultiReader().decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)));
        assertEquals("QR codes on the page", 1, codes.length);
        return codes[0].getText();
    }
}
