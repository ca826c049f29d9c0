/*
 * Checks the key manager's encryption across a simulated restart and between two simulated phones.
 * Run.freshApp gives each test a new app, and Run.restartProcess recreates the application, so a
 * new key manager must work from what was stored. assertRefused requires a CryptoException for any
 * blob with one flipped bit, for any CryptoService. The second test takes a recovery key and a
 * blob from one phone, replaces the key file and the keystore keys, and checks which keys verify
 * on the second phone and that only the first phone's key, once passed in, makes the blob
 * readable.
 */
package at.gv.bmf.bmf2go.cipher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.bouncycastle.util.encoders.Base64;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;

import at.gv.bmf.bmf2go.cipher.blob.MasterKeyExportContainer;
import at.gv.bmf.bmf2go.f.exception.CryptoException;
import at.gv.bmf.bmf2go.fixture.a1.Run;
import at.gv.bmf.bmf2go.host.Phone;

/**
 * The crypto services the Application creates: the master key (ECDH/AES, signed blobs) kept in the
 * key file under the device keystore's RSA protection key, and the recovery key.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoServiceTest {

    /**
     * A plain text with a readable name in it, so the test can check that the ciphertext does not
     * contain that name.
     */
    private static final byte[] RECEIPT = "Rechnung 2024-03-01, Papier Maier, 120,00 EUR".getBytes(StandardCharsets.UTF_8);

    @BeforeClass
    public static void host() {
        Phone.startHost();
    }

    @Before
    public void phone() {
        Run.freshApp();
    }

    @Test
    public void aBlobDecryptsAfterARestartAndAChangedByteIsRefused() throws Exception {
        RecoveryKeyService keys = Run.app().createKeyManager();
        keys.deleteAll();
        byte[] blob = keys.encrypt(RECEIPT);
        // ISO-8859-1 maps each byte to exactly one char, so unencrypted plaintext would show up in
        // the decoded string.
        assertFalse(new String(blob, StandardCharsets.ISO_8859_1).contains("Papier Maier"));

        Run.restartProcess();
        keys = Run.app().createKeyManager();
        assertArrayEquals(RECEIPT, keys.decrypt(blob));
        // Flips the lowest bit of the middle byte and of the last byte; both changed blobs must be
        // refused.
        for (int at : new int[]{blob.length / 2, blob.length - 1}) {
            byte[] changed = blob.clone();
            changed[at] ^= 0x01;
            assertRefused(keys, changed);
        }

        // The key file itself is a blob under the keystore's protection key.
        BlobCipher protection = new BlobCipher();
        // A BlobCipher used directly, outside the key manager, must refuse a changed blob in the
        // same way.
        byte[] sealed = protection.encrypt(RECEIPT);
        assertArrayEquals(RECEIPT, protection.decrypt(sealed));
        sealed[sealed.length / 2] ^= 0x01;
        assertRefused(protection, sealed);
    }

    @Test
    public void theRecoveryKeyOfThisPhoneVerifiesAndAnotherPhonesKeyIsRefused() throws Exception {
        RecoveryKeyService phoneA = Run.app().createKeyManager();
        phoneA.deleteAll();
        // 16 zero bytes encrypted on phone A; after the switch to phone B, this blob is the data
        // that only A's key may open.
        byte[] signature = phoneA.encrypt(new byte[16]);
        byte[] keyA = phoneA.getRecoveryKey();
        // The exported form: version 1 container with the PKCS#8 key, 212 characters in Base64.
        assertEquals(1, MasterKeyExportContainer.parse(org.bouncycastle.asn1.ASN1Primitive.fromByteArray(keyA)).getVersion());
        assertEquals(212, Base64.toBase64String(keyA).length());

        // Another phone: new keystore key, new key file.
        assertTrue(new File(Run.app().getFilesDir(), "masterkey.bin").delete());
        device.keystore.AndroidKeyStoreStandIn.clearKeys();
        Run.restartProcess();
        RecoveryKeyService phoneB = Run.app().createKeyManager();
        phoneB.deleteAll();
        byte[] keyB = phoneB.getRecoveryKey();

        // Only A's key verifies A's blob; B's own key, arbitrary bytes and the same key in a
        // version 2 container are all rejected.
        assertTrue(phoneB.verifyRecoveryKey(keyA, signature));
        assertFalse(phoneB.verifyRecoveryKey(keyB, signature));
        assertFalse(phoneB.verifyRecoveryKey("no key".getBytes(StandardCharsets.UTF_8), signature));
        byte[] pkcs8 = MasterKeyExportContainer.parse(org.bouncycastle.asn1.ASN1Primitive.fromByteArray(keyA)).getPrivateKey();
        assertFalse("only container version 1",
                phoneB.verifyRecoveryKey(new MasterKeyExportContainer(2, pkcs8).toAsn1().getEncoded(), signature));
        assertRefused(phoneB, signature);

        // Importing A's recovery key makes A's data readable on B.
        phoneB.deleteKey(Base64.toBase64String(keyA));
        assertEquals(16, phoneB.decrypt(signature).length);
        assertArrayEquals(keyA, phoneB.getRecoveryKey());
    }

    /**
     * Passes only if decrypt throws CryptoException; a normal return fails with the message, and
     * any other exception escapes and fails the test.
     */
    private static void assertRefused(CryptoService service, byte[] blob) {
        try {
            service.decrypt(blob);
            fail("a changed blob is refused");
        } catch (CryptoException expected) {
            // refused
        }
    }
}
