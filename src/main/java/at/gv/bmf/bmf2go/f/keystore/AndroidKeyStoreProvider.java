/*
 * Keeps one RSA key pair under the alias "protectionKey" inside the Android KeyStore. Callers run
 * ensureKey first, which generates the pair only when the alias is missing. After that,
 * getPublicKey and getPrivateKey fetch it. Each method opens and loads its own KeyStore instance,
 * so no state is held between calls. deleteKey removes the entry, and the next ensureKey then
 * creates a new pair. The key is bound to user authentication, so private key operations work only
 * shortly after the user has authenticated.
 */
package at.gv.bmf.bmf2go.f.keystore;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import at.gv.bmf.bmf2go.cipher.KeyProvider;

public class AndroidKeyStoreProvider implements KeyProvider {

    /**
     * Delegates to generateKey and is reached only from ensureKey, after the alias check has
     * failed.
     */
    private void createKey() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException,
             NoSuchProviderException {
        generateKey();
    }

    /**
     * Generate an RSA key pair in the Android KeyStore that requires user authentication
     */
    private void generateKey() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException,
             NoSuchProviderException {
        // Used as the start of validity for the certificate the KeyStore creates for the pair.
        final Date start = new Date();
        X500Principal principal = new X500Principal("CN=ProtectionKey");
        // The purpose flags are OR-ed into one bit mask that allows encrypt, decrypt, sign and
        // verify. Both encryption and signatures use PKCS#1 v1.5 padding with SHA-256. The 10
        // second validity means the key can be used for 10 seconds after each user authentication,
        // and must be authenticated again after that.
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
                "protectionKey",
                KeyProperties.PURPOSE_ENCRYPT
                        | KeyProperties.PURPOSE_DECRYPT
                        | KeyProperties.PURPOSE_SIGN
                        | KeyProperties.PURPOSE_VERIFY
        )
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                .setKeySize(2048)
                .setCertificateNotBefore(start)
                .setCertificateSubject(principal)
                .setUserAuthenticationRequired(true)
                .setUserAuthenticationValidityDurationSeconds(10);
        // setAttestationChallenge is only available from API level 24 (Android N), so older
        // devices generate the key without an attestation challenge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setAttestationChallenge("changeit".getBytes(com.google.common.base.Charsets.UTF_8));
        }
        // With the AndroidKeyStore provider, the generated pair is stored under the alias. The
        // KeyPair returned by generateKeyPair is not needed and is dropped.
        KeyPairGenerator generator = KeyPairGenerator
                .getInstance("RSA", "AndroidKeyStore");
        generator.initialize(builder.build());
        generator.generateKeyPair();
    }

    @Override
    public PublicKey getPublicKey()
            throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        // AndroidKeyStore is loaded with no stream and no password. Without the alias,
        // getCertificate returns null, so ensureKey has to run before this call.
        ks.load(null, null);
        return ks.getCertificate("protectionKey").getPublicKey();
    }

    @Override
    public PrivateKey getPrivateKey()
            throws IOException, KeyStoreException, NoSuchAlgorithmException,
            UnrecoverableKeyException, CertificateException {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null, null);

        // The password is null because AndroidKeyStore entries are not password protected. The
        // returned key is a KeyStore handle, and using it is subject to the authentication window.
        return (PrivateKey) ks.getKey("protectionKey", null);
    }

    /**
     * Delete Key from the Android KeyStore
     *
     * @throws IOException KeyStore IOException
     * @throws KeyStoreException KeyStore exception
     * @throws NoSuchAlgorithmException KeyStore loading failure
     * @throws CertificateException KeyStore loading failure
     */
    public void deleteKey() throws
            IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null, null);
        ks.deleteEntry("protectionKey");
    }

    /**
     * Generate key if necessary
     *
     * @throws IOException Keystore read/write failure
     * @throws InvalidAlgorithmParameterException Exception on key generation
     * @throws KeyStoreException KeyStore exception
     * @throws NoSuchAlgorithmException Exception on key generation
     * @throws CertificateException KeyStore loading failure
     */
    public void ensureKey() throws
            IOException, InvalidAlgorithmParameterException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null, null);
        // Checking the alias first keeps an existing key, so repeated calls are harmless.
        if (!ks.containsAlias("protectionKey")) {
            createKey();
        }
    }
}
