/*
 * Encrypts and decrypts byte arrays as signed, versioned ASN.1 records with a hybrid scheme: a
 * random AES-128 content key encrypts the data in CBC mode, and that key is itself encrypted with
 * AES-GCM under an ECDH secret between the stored private key and a fresh secp256r1 public key.
 * Encryption signs the record's unsigned encoding with SHA256withECDSA using the same stored
 * private key. Decryption checks for version 1, verifies that signature with the stored public
 * key, then unwraps the content key and decrypts. One process-wide instance holds a file-backed
 * key store and a platform key store, and failures are folded into the module's key exceptions,
 * with user-authentication errors becoming KeyCryptoException.
 */
package at.gv.bmf.bmf2go.cipher;

import android.content.Context;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.UserNotAuthenticatedException;

import at.gv.bmf.bmf2go.f.exception.KeyAccessException;
import at.gv.bmf.bmf2go.f.exception.KeyCryptoException;
import at.gv.bmf.bmf2go.f.exception.KeyFileException;
import at.gv.bmf.bmf2go.f.exception.KeyFormatException;
import at.gv.bmf.bmf2go.f.exception.MissingKeyException;
import at.gv.bmf.bmf2go.f.exception.RestoreException;
import at.gv.bmf.bmf2go.f.keystore.AndroidKeyStoreProvider;
import at.gv.bmf.bmf2go.f.keystore.FileKeyStore;
import at.gv.bmf.bmf2go.cipher.blob.EncryptedBlob;
import at.gv.bmf.bmf2go.cipher.blob.SignedBlob;
import at.gv.bmf.bmf2go.tools.utils.RandomUtils;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyAgreement;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Serves both the plain encrypt/decrypt contract and the recovery-key operations; instances are
 * created only through getInstance.
 */
public final class MasterKeyCryptoService implements RecoveryKeyService {

    /**
     * Created lazily by getInstance and then shared for the life of the process.
     */
    private static MasterKeyCryptoService instance;
    /**
     * File-backed store for the EC key pair used for ECDH wrapping, signing and verification.
     */
    private final FileKeyStore keyStoreWrapper;
    /**
     * Used only by reset, which deletes its key, and deleteAll, which ensures its key exists.
     */
    private final AndroidKeyStoreProvider biometricKeyManager;

    /**
     * Removes any provider registered as "BC" and appends the full Bouncy Castle provider; because
     * the getInstance lookups below name no provider, names such as "ECDH" for KeyPairGenerator
     * and KeyFactory resolve to whichever registered provider offers them. The change is
     * process-wide.
     */
    private MasterKeyCryptoService(Context context) {
        Security.removeProvider("BC");
        Security.addProvider(new BouncyCastleProvider());
        keyStoreWrapper = new FileKeyStore(context);
        biometricKeyManager = new AndroidKeyStoreProvider();
    }

    /**
     * Reverses encryptRecord: recovers the content key through ECDH and GCM, then decrypts the CBC
     * cipher text with it, using the blob's single IV for both steps.
     */
    private byte[] decryptRecord(PrivateKey privateKey, SignedBlob signedBlob) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] wrappedKey = signedBlob.getWrappedKey();
        byte[] ephemeralKey = signedBlob.getEphemeralKey();
        byte[] iv = signedBlob.getIv();
        byte[] cipherText = signedBlob.getCipherText();
        Cipher cipher = createDecryptCipher(privateKey, wrappedKey, ephemeralKey, iv);
        return cipher.doFinal(cipherText);
    }

    /**
     * Builds an unsigned version-1 blob from a fresh encryption context; with PKCS7 padding the
     * cipher text is the data rounded up to the next 16-byte block, so 20 bytes give 32 and
     * exactly 16 bytes also give 32.
     */
    private EncryptedBlob encryptRecord(byte[] data) throws KeyAccessException, KeyFormatException, MissingKeyException, KeyCryptoException, KeyFileException, RestoreException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        EncryptionContext context = this.createEncryptContext();
        byte[] cipherText = context.cipher.doFinal(data);
        // context.wrappedKey holds the encoded ephemeral public key and context.ephemeralPublicKey
        // holds the wrapped content key, so the blob receives the ephemeral key, the cipher text,
        // the wrapped key, then the IV.
        return new EncryptedBlob(1, context.wrappedKey, cipherText, context.ephemeralPublicKey, context.iv);
    }

    /**
     * Produces the per-encryption pair on the P-256 curve; encryptWithEphemeralKey keeps only its
     * public half.
     */
    private KeyPair generateEcKeyPair() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException {
        ECGenParameterSpec spec = new ECGenParameterSpec("secp256r1");
        KeyPairGenerator generator = KeyPairGenerator.getInstance("ECDH");
        generator.initialize(spec, new SecureRandom());
        return generator.generateKeyPair();
    }

    /**
     * Synchronized lazy singleton: the first caller's Context builds the stores, and any Context
     * passed on a later call is ignored.
     */
    public static synchronized MasterKeyCryptoService getInstance(Context context) {
        if (instance == null) {
            timber.log.Timber.d("created new MasterKeyCryptoService instance");
            instance = new MasterKeyCryptoService(context);
        }

        return instance;
    }

    /**
     * Rebuilds the ephemeral public key from the X.509 SubjectPublicKeyInfo bytes that getEncoded
     * produced in encryptWithEphemeralKey.
     */
    private PublicKey decodePublicKey(byte[] encodedKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encodedKey);
        KeyFactory keyFactory = KeyFactory.getInstance("ECDH");
        return keyFactory.generatePublic(keySpec);
    }

    /**
     * Plain ECDH agreement; on P-256 the secret is 32 bytes, which both wrapping methods use
     * directly as an AES-256 key with no derivation step.
     */
    private byte[] deriveSharedSecret(PrivateKey privateKey, PublicKey publicKey) throws InvalidKeyException, NoSuchAlgorithmException {
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(privateKey);
        agreement.doPhase(publicKey, true);
        return agreement.generateSecret();
    }

    private Cipher createDecryptCipher(PrivateKey privateKey, byte[] wrappedKey, byte[] ephemeralKey, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] key = this.unwrapKey(privateKey, wrappedKey, ephemeralKey, iv);
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // Mode 2 is Cipher.DECRYPT_MODE; the key is the 16 bytes unwrapKey recovers, so this is
        // AES-128.
        cipher.init(2, keySpec, ivSpec);
        return cipher;
    }

    /**
     * Draws a 16-byte content key and a 16-byte IV, wraps the key, and returns a cipher already in
     * ENCRYPT_MODE (1), so the caller needs only doFinal.
     */
    private EncryptionContext createEncryptContext() throws KeyAccessException, KeyFormatException, MissingKeyException, KeyCryptoException, KeyFileException, RestoreException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] key = RandomUtils.randomBytes(16);
        byte[] iv = RandomUtils.randomBytes(16);
        // Reads the stored private key, which is where the key-store exceptions declared here come
        // from; the same IV serves as the GCM nonce for wrapping.
        androidx.core.util.Pair<byte[], byte[]> wrapped = this.encryptWithEphemeralKey(key, iv);
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(1, keySpec, ivSpec);
        // The pair's first element, the wrapped key, fills the ephemeralPublicKey parameter and
        // the second, the encoded ephemeral public key, fills wrappedKey.
        return new EncryptionContext(cipher, wrapped.first, wrapped.second, iv);
    }

    /**
     * Uses the same stored private key that enters the ECDH wrapping, so each encrypt reads it
     * from the file store twice.
     */
    private Signature createSigner() throws KeyAccessException, KeyFormatException, MissingKeyException, KeyCryptoException, KeyFileException, RestoreException, IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(keyStoreWrapper.getPrivateKey());
        return signer;
    }

    /**
     * decrypt passes the stored public key here, checkRecoveryKey the public half of the pair
     * under test.
     */
    private Signature createVerifier(PublicKey publicKey) throws InvalidKeyException, NoSuchAlgorithmException {
        Signature verifier = Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(publicKey);
        return verifier;
    }

    /**
     * Signs the blob's toAsn1 encoding, which verifySignature recomputes from the parsed blob;
     * both sides must yield identical bytes for one record or verification fails.
     */
    private byte[] sign(SignedBlob signedBlob) throws KeyAccessException, KeyFormatException, MissingKeyException, KeyCryptoException, KeyFileException, RestoreException, IOException, InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {
        byte[] encoded = signedBlob.toAsn1().getEncoded();
        Signature signer = this.createSigner();
        signer.update(encoded);
        return signer.sign();
    }

    // Decrypts the wrapped content key with an AES key derived via ECDH from the given private key and the ephemeral public key.
    private byte[] unwrapKey(PrivateKey privateKey, byte[] wrappedKey, byte[] ephemeralKey, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        PublicKey publicKey = this.decodePublicKey(ephemeralKey);
        byte[] secret = this.deriveSharedSecret(privateKey, publicKey);
        SecretKeySpec keySpec = new SecretKeySpec(secret, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // GCM checks its tag over wrappedKey, so a secret from another private key or an altered
        // wrapped key throws instead of returning a wrong content key.
        cipher.init(2, keySpec, ivSpec);
        return cipher.doFinal(wrappedKey);
    }

    /**
     * Tests a candidate key pair against a record: the bytes must parse as a version-1 SignedBlob,
     * carry a signature valid under the pair's public key, and decrypt with its private key.
     */
    private void checkRecoveryKey(KeyPair keyPair, byte[] recoveryKey) throws KeyAccessException, KeyCryptoException, KeyFileException, RestoreException {
        try {
            ASN1Primitive primitive = ASN1Primitive.fromByteArray(recoveryKey);
            SignedBlob blob = SignedBlob.parse(primitive);
            if (blob.getVersion() != 1) {
                // Reports the expected and the found version, so a version-2 record gives
                // RestoreException(1, 2).
                throw new RestoreException(1, blob.getVersion());
            }

            if (!this.verifySignature(keyPair.getPublic(), blob)) {
                throw new KeyFileException();
            }

            // The plaintext is discarded; returning without an exception is the proof that the
            // private key opens the record.
            this.decryptRecord(keyPair.getPrivate(), blob);
        }  catch (KeyFileException ex) {
            throw ex;
        }catch (RestoreException ex) {
            throw ex;
        }catch (Exception ex) {
            // Only the exception and its direct cause are inspected; an authentication failure
            // becomes KeyCryptoException, anything else KeyAccessException.
            if (!(ex instanceof UserNotAuthenticatedException) && !(ex.getCause() instanceof UserNotAuthenticatedException)) {
                throw new KeyAccessException(ex);
            }

            throw new KeyCryptoException(ex);
        }
    }

    /**
     * Returns false, rather than throwing, when the signature does not match; both callers turn
     * false into KeyFileException.
     */
    private boolean verifySignature(PublicKey publicKey, SignedBlob signedBlob) throws IOException, InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        byte[] encoded = signedBlob.toAsn1().getEncoded();
        Signature verifier = this.createVerifier(publicKey);
        verifier.update(encoded);
        return verifier.verify(signedBlob.getSignature());
    }

    // Encrypts the content key with an AES key derived via ECDH from the stored private key and a fresh EC public key.
    private androidx.core.util.Pair<byte[], byte[]> encryptWithEphemeralKey(byte[] key, byte[] iv) throws KeyAccessException, KeyFormatException, MissingKeyException, KeyCryptoException, KeyFileException, RestoreException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A new pair per call gives each record its own ECDH secret even though the stored private
        // key stays the same.
        KeyPair ephemeralPair = this.generateEcKeyPair();
        byte[] secret = this.deriveSharedSecret(this.keyStoreWrapper.getPrivateKey(), ephemeralPair.getPublic());
        SecretKeySpec keySpec = new SecretKeySpec(secret, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(1, keySpec, ivSpec);
        // The result is the 16-byte content key followed by the GCM tag.
        byte[] wrappedKey = cipher.doFinal(key);
        return new androidx.core.util.Pair<>(wrappedKey, ephemeralPair.getPublic().getEncoded());
    }

    @Override
    public void reset() throws KeyAccessException, KeyCryptoException {
        try {
            Security.removeProvider("BC");
            Security.addProvider(new BouncyCastleProvider());
            biometricKeyManager.deleteKey();
            keyStoreWrapper.deleteKeyPair();
        } catch (Exception ex) {
            if (!(ex instanceof UserNotAuthenticatedException) && !(ex.getCause() instanceof UserNotAuthenticatedException) && !(ex instanceof KeyCryptoException) && !(ex.getCause() instanceof KeyCryptoException)) {
                throw new KeyAccessException(ex);
            }

            throw new KeyCryptoException(ex);
        }
    }

    @Override
    public void deleteKey(String base64keyPair) throws KeyAccessException, KeyCryptoException {
        try {
            keyStoreWrapper.importBase64KeyPair(base64keyPair);
        } catch (Exception ex) {
            if (!(ex instanceof UserNotAuthenticatedException) && !(ex.getCause() instanceof UserNotAuthenticatedException) && !(ex instanceof KeyCryptoException) && !(ex.getCause() instanceof KeyCryptoException)) {
                throw new KeyAccessException(ex);
            }

            throw new KeyCryptoException(ex);
        }
    }

    @Override
    public byte[] decrypt(byte[] encryptedKey) throws KeyAccessException, KeyCryptoException, KeyFileException, RestoreException {
        try {
            ASN1Primitive primitive = ASN1Primitive.fromByteArray(encryptedKey);
            SignedBlob signedBlob = SignedBlob.parse(primitive);
            if (signedBlob.getVersion() != 1) {
                throw new RestoreException(1, signedBlob.getVersion());
            }

            if (!this.verifySignature(keyStoreWrapper.getPublicKey(), signedBlob)) {
                throw new KeyFileException();
            }

            return decryptRecord(keyStoreWrapper.getPrivateKey(), signedBlob);
        } catch (KeyFileException ex) {
            throw ex;
        } catch (RestoreException ex) {
            throw ex;
        } catch (Exception ex) {
            if (!(ex instanceof UserNotAuthenticatedException) && !(ex.getCause() instanceof UserNotAuthenticatedException)) {
                throw new KeyAccessException(ex);
            }

            throw new KeyCryptoException(ex);
        }
    }

    @Override
    public void deleteAll() throws KeyAccessException, KeyFormatException, KeyCryptoException {
        try {
            biometricKeyManager.ensureKey();
            keyStoreWrapper.ensureKeyPair();
        }catch (Exception ex) {
            timber.log.Timber.e(ex, "exception message: %s", ex.getMessage());

            if (ex instanceof UserNotAuthenticatedException || ex.getCause() instanceof UserNotAuthenticatedException || ex instanceof KeyCryptoException || ex.getCause() instanceof KeyCryptoException) {
                throw new KeyCryptoException(ex);
            }else if (ex instanceof KeyPermanentlyInvalidatedException || ex.getCause() instanceof KeyPermanentlyInvalidatedException || ex instanceof UnrecoverableKeyException || ex.getCause() instanceof UnrecoverableKeyException) {
                throw new KeyFormatException();
            }else if (ex instanceof KeyFormatException || ex.getCause() instanceof KeyFormatException){
                // Rethrows that same KeyFormatException object, not a wrapper around it.
                throw ex instanceof KeyFormatException ? (KeyFormatException)ex : (KeyFormatException)ex.getCause();
            }

            throw new KeyAccessException(ex);
        }
    }

    @Override
    public boolean verifyRecoveryKey(byte[] recoveryKey, byte[] signature) {
        try {
            KeyPair keyPair = keyStoreWrapper.decodeKeyPair(recoveryKey);
            this.checkRecoveryKey(keyPair, signature);
            return true;
        }catch (Exception ex) {
            timber.log.Timber.e(ex, "Could not verify recoveryKey");
            return false;
        }
    }

    @Override
    public byte[] encrypt(byte[] dataToEncrypt) throws KeyAccessException, KeyCryptoException {
        try {
            EncryptedBlob blob = this.encryptRecord(dataToEncrypt);
            byte[] signature = this.sign(blob);
            blob.setSignature(signature);
            ASN1Primitive primitive = blob.toSignedAsn1();
            return primitive.getEncoded();
        }catch (Exception ex) {
            if (!(ex instanceof UserNotAuthenticatedException) && !(ex.getCause() instanceof UserNotAuthenticatedException) && !(ex instanceof KeyCryptoException) && !(ex.getCause() instanceof KeyCryptoException)) {
                // A KeyAccessException raised below is passed on as is, not wrapped a second time.
                if (ex instanceof KeyAccessException) {
                    throw (KeyAccessException)ex;
                } else {
                    throw new KeyAccessException(ex);
                }
            } else {
                throw new KeyCryptoException(ex);
            }
        }
    }

    @Override
    public byte[] getRecoveryKey() throws KeyAccessException, KeyCryptoException {
        try {
            return keyStoreWrapper.getEncodedPrivateKey();
        }catch (Exception ex) {
            if (!(ex instanceof UserNotAuthenticatedException) && !(ex.getCause() instanceof UserNotAuthenticatedException) && !(ex instanceof KeyCryptoException) && !(ex.getCause() instanceof KeyCryptoException)) {
                throw new KeyAccessException(ex);
            } else {
                throw new KeyCryptoException(ex);
            }
        }
    }

    // Holds the content cipher together with the values needed to build the encrypted blob.
    private static class EncryptionContext {
        /**
         * Already initialized in ENCRYPT_MODE with the content key and IV.
         */
        private final Cipher cipher;
        /**
         * Receives the wrapped content key from createEncryptContext.
         */
        private final byte[] ephemeralPublicKey;
        /**
         * Receives the encoded ephemeral public key from createEncryptContext.
         */
        private final byte[] wrappedKey;
        /**
         * The one IV used for both the GCM wrapping and the CBC content cipher.
         */
        private final byte[] iv;

        EncryptionContext(Cipher cipher, byte[] ephemeralPublicKey, byte[] wrappedKey, byte[] iv) {
            this.cipher = cipher;
            this.ephemeralPublicKey = ephemeralPublicKey;
            this.wrappedKey = wrappedKey;
            this.iv = iv;
        }
    }
}
