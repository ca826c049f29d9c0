package at.gv.bmf.bmf2go.ui.keyrecovery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.widget.EditText;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.cipher.blob.MasterKeyExportContainer;
import at.gv.bmf.bmf2go.fixture.a1.Run;
import at.gv.bmf.bmf2go.host.Camera;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.tools.RecoveryKeyImage;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.ui.home.HomeActivity;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Re-import of the recovery key after the device keystore lost the app's key (a changed lock screen
 * invalidates it): KeyImportActivity as HomeActivity.onKeyInvalidated opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyImportTest {

    private String recoveryKey;
    private byte[] signature;

    @BeforeClass
    public static void host() {
        Phone.startHost();
    }

    /** A phone set up through the onboarding whose keystore then lost the app's key. */
    @Before
    public void phoneWithInvalidatedKey() throws Exception {
        Run.freshApp();
        Run.onboard(Run.next(Run.launch(Run.launcher())));
        recoveryKey = Base64.toBase64String(Run.app().createKeyManager().getRecoveryKey());
        File signatureFile = new File(Run.app().getFilesDir(), "signature.bytes");
        Run.waitFor("the signature file", signatureFile::exists);
        signature = Files.readAllBytes(signatureFile.toPath());

        // The lock screen was changed: the keystore's protection key can no longer be used for
        // the app's key file (its use throws an InvalidKeyException, as a permanently invalidated
        // key does).
        device.keystore.AndroidKeyStoreStandIn.clearKeys();
        KeyPairGenerator keystore = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
        keystore.initialize(new KeyGenParameterSpec.Builder("protectionKey", KeyProperties.PURPOSE_SIGN).build());
        keystore.generateKeyPair();
        Run.restartProcess();
    }

    /** The next start finds the key invalidated and sends the user to the key import. */
    private static KeyImportActivity startAfterInvalidation() {
        HomeActivity home = Run.launch(Run.launcher());
        assertTrue(home.isFinishing());
        Intent intent = Run.next(home);
        assertEquals(KeyImportActivity.class.getName(), intent.getComponent().getClassName());
        return Run.launch(intent);
    }

    @Test
    public void aTypedRecoveryKeyIsImportedAndAnotherPhonesKeyRefused() throws Exception {
        KeyImportActivity screen = startAfterInvalidation();
        EditText input = screen.findViewById(R.id.editRecoveryKey);

        // A recovery key has 212 Base64 characters: anything else cannot be continued with.
        input.setText(recoveryKey.substring(1));
        assertFalse(screen.findViewById(R.id.btnContinue).isEnabled());
        input.setText(recoveryKey.replace('A', '!'));
        assertFalse(screen.findViewById(R.id.btnContinue).isEnabled());

        input.setText(FormatUtils.formatWrapped(otherPhonesKey()));
        Run.tapId(screen, R.id.btnContinue);
        assertTrue(Phone.textsOf(screen).contains(Run.text(R.string.error_import_invalid_key)));
        assertNull("no authentication asked", ShadowBiometricPrompt.getCurrentPrompt());
        Run.confirmDialog();

        // The key as the welcome screen showed it: blocks of six, '#' padded, wrapped.
        input.setText(FormatUtils.formatWrapped(recoveryKey));
        Run.tapId(screen, R.id.btnContinue);
        Run.authenticate();
        assertHome(Run.next(screen));
        assertKeyImported();
    }

    @Test
    public void aScannedRecoveryKeyIsImported() throws Exception {
        shadowOf(Run.app()).grantPermissions(Manifest.permission.CAMERA);
        KeyImportActivity screen = startAfterInvalidation();
        Run.tapId(screen, R.id.btnScan);
        ZXingScannerView camera = Run.waitFor("the camera view", () -> Camera.scanner(screen.getWindow().getDecorView()));

        // The camera sees the printed QR code of the recovery key.
        Camera.show(camera, RecoveryKeyImage.createQrCode(recoveryKey).bitmap());
        Run.authenticate();
        assertHome(Run.next(screen));
        assertKeyImported();
    }

    private static void assertHome(Intent intent) {
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** The recovery key is the app's key again: what it encrypted before can be read. */
    private void assertKeyImported() throws Exception {
        Run.restartProcess();
        assertEquals(recoveryKey, Base64.toBase64String(Run.app().createKeyManager().getRecoveryKey()));
        assertEquals(16, Run.app().createKeyManager().decrypt(signature).length);
        HomeActivity home = Run.launch(Run.launcher());
        assertFalse(home.isFinishing());
        assertNull(Run.dialog());
    }

    private static String otherPhonesKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", new BouncyCastleProvider());
        generator.initialize(new ECGenParameterSpec("prime256v1"));
        byte[] pkcs8 = generator.generateKeyPair().getPrivate().getEncoded();
        return Base64.toBase64String(new MasterKeyExportContainer(1, pkcs8).toAsn1().getEncoded());
    }
}
