/*
 * Manages an EC key pair on the prime256v1 curve in the app-private file "masterkey.bin". The file
 * holds a MasterKeyStorageContainer (PKCS#8 private key plus X.509 public key) encrypted through
 * BlobCipher. The keyPair field caches the pair: the getters and getEncodedPrivateKey read the
 * file only when the cache is null. ensureKeyPair generates and saves a pair when the file is
 * absent. getEncodedPrivateKey exports only the private key, with version 1, in an unencrypted
 * MasterKeyExportContainer. decodeKeyPair and importBase64KeyPair read that form back and rebuild
 * the public key from the private scalar.
 */
package at.gv.bmf.bmf2go.f.keystore;

import android.content.Context;

import at.gv.bmf.bmf2go.cipher.BlobCipher;
import at.gv.bmf.bmf2go.cipher.KeyProvider;
import at.gv.bmf.bmf2go.cipher.blob.MasterKeyExportContainer;
import at.gv.bmf.bmf2go.cipher.blob.MasterKeyStorageContainer;
import at.gv.bmf.bmf2go.f.exception.KeyAccessException;
import at.gv.bmf.bmf2go.f.exception.KeyCryptoException;
import at.gv.bmf.bmf2go.f.exception.KeyFileException;
import at.gv.bmf.bmf2go.f.exception.KeyFormatException;
import at.gv.bmf.bmf2go.f.exception.MissingKeyException;
import at.gv.bmf.bmf2go.f.exception.RestoreException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.spec.ECParameterSpec;
import org.bouncycastle.jce.spec.ECPublicKeySpec;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.encoders.Base64;

import timber.log.Timber;

public class FileKeyStore implements KeyProvider {
    /**
     * Gives access to the app's files directory, used by openFileInput, openFileOutput and
     * getFilesDir.
     */
    private final Context context;
    /**
     * Cache shared by every accessor. It is null until the pair is loaded, generated or imported.
     */
    private KeyPair keyPair = null;

    /**
     * Constructor
     *
     * @param context android application context
     */
    public FileKeyStore(Context context) {
        this.context = context;
    }

    private KeyPair generateKeyPair() throws
            KeyAccessException, KeyCryptoException, IOException, InvalidAlgorithmParameterException,
            NoSuchAlgorithmException {
        ECGenParameterSpec spec = new ECGenParameterSpec("prime256v1");
        KeyPairGenerator generator = KeyPairGenerator.getInstance("ECDSA");
        // A fresh SecureRandom seeds generation on the named curve.
        generator.initialize(spec, new SecureRandom());
        KeyPair pair = generator.generateKeyPair();
        // Saving before returning keeps the file and the pair in step. The caller, ensureKeyPair,
        // stores the pair in the cache.
        saveKeyPair(pair);
        return pair;
    }

    private void importKeyPair(byte[] data) throws
            KeyAccessException, MissingKeyException, KeyCryptoException, RestoreException,
            IOException, NoSuchAlgorithmException, InvalidKeySpecException {
        MasterKeyExportContainer parsedContainer = MasterKeyExportContainer.parse(
                ASN1Primitive.fromByteArray(data));
        // Only version 1 is accepted; for example, a container with version 2 raises
        // RestoreException(1, 2).
        if (parsedContainer.getVersion() != 1) {
            throw new RestoreException(1, parsedContainer.getVersion());
        }
        if (parsedContainer.getPrivateKey() == null) {
            throw new MissingKeyException();
        }
        KeyFactory keyFactory = KeyFactory.getInstance("ECDSA");
        ECParameterSpec spec = ECNamedCurveTable.getParameterSpec("prime256v1");
        PrivateKey priv = keyFactory.generatePrivate(
                new PKCS8EncodedKeySpec(parsedContainer.getPrivateKey()));
        // The export holds only the private key, so the public point is computed as Q = d·G on
        // prime256v1. The cast to the Bouncy Castle ECPrivateKey is what exposes d.
        ECPoint q = spec.getG().multiply(((ECPrivateKey) priv).getD());
        PublicKey pub = keyFactory.generatePublic(new ECPublicKeySpec(q, spec));
        KeyPair pair = new KeyPair(pub, priv);
        // The pair is saved first, so if saving throws, the cache stays at its previous value.
        saveKeyPair(pair);
        keyPair = pair;
    }

    private KeyPair loadKeyPair() throws
            KeyAccessException, KeyFormatException, MissingKeyException, KeyCryptoException,
            KeyFileException, RestoreException, IOException, NoSuchAlgorithmException,
            InvalidKeySpecException {
        try (
                FileInputStream keyFile = context.openFileInput("masterkey.bin")) {
            // The buffer is sized to the file length. For an empty file the buffer has zero
            // length, read returns 0, and MissingKeyException is thrown.
            final byte[] encContainerBytes = new byte[(int) keyFile.getChannel().size()];
            if (keyFile.read(encContainerBytes) <= 0) {
                throw new MissingKeyException();
            }
            // A new BlobCipher decrypts the bytes written by saveKeyPair.
            final byte[] containerBytes = new BlobCipher().decrypt(encContainerBytes);
            MasterKeyStorageContainer parsedContainer = MasterKeyStorageContainer.parse(
                    ASN1Primitive.fromByteArray(containerBytes));
            KeyFactory keyFactory = KeyFactory.getInstance("ECDSA");
            PrivateKey priv = keyFactory.generatePrivate(
                    new PKCS8EncodedKeySpec(parsedContainer.getPrivateKey()));
            // The stored container carries the public key's own X.509 encoding, so no point
            // multiplication is needed here, unlike on import.
            PublicKey pub = keyFactory.generatePublic(
                    new X509EncodedKeySpec(parsedContainer.getPublicKey()));
            return new KeyPair(pub, priv);
        }
    }

    private void saveKeyPair(KeyPair pair) throws
            KeyAccessException, KeyCryptoException, IOException {
        MasterKeyStorageContainer parsedContainer = new MasterKeyStorageContainer(
                pair.getPrivate().getEncoded(), pair.getPublic().getEncoded());
        // The ASN.1 encoding of the container is encrypted before any byte reaches the disk.
        final byte[] encContainerBytes = new BlobCipher()
                .encrypt(parsedContainer.toAsn1().getEncoded());
        // MODE_PRIVATE replaces any existing file, so each save overwrites the previous pair.
        try (FileOutputStream keyFile = context.openFileOutput("masterkey.bin",
                Context.MODE_PRIVATE)) {
            keyFile.write(encContainerBytes);
        }
    }

    @Override
    public PublicKey getPublicKey() throws
            KeyAccessException, KeyFormatException, MissingKeyException, KeyCryptoException,
            KeyFileException, RestoreException, IOException, NoSuchAlgorithmException,
            InvalidKeySpecException {
        // Lazy load. If the file does not exist, openFileInput fails with an IOException.
        if (keyPair == null) {
            keyPair = loadKeyPair();
        }
        return keyPair.getPublic();
    }

    @Override
    public PrivateKey getPrivateKey() throws
            KeyAccessException, KeyFormatException, MissingKeyException, KeyCryptoException,
            KeyFileException, RestoreException, IOException, NoSuchAlgorithmException,
            InvalidKeySpecException {
        // Same lazy load as getPublicKey, sharing one cached pair.
        if (keyPair == null) {
            keyPair = loadKeyPair();
        }
        return keyPair.getPrivate();
    }

    /**
     * Delete the stored key pair file
     */
    public void deleteKeyPair() {
        // This points at the same file that openFileInput and openFileOutput use, since both
        // resolve names inside getFilesDir.
        File file = new File(context.getFilesDir(), "masterkey.bin");
        if (file.exists()) {
            // A failed delete is not thrown. Its boolean result is passed to Timber.a.
            Timber.d("Deleted Masterkey: %s", file.delete());
        }
    }

    /**
     * Return private key bytes in DER-encoded PKCS8 format, wrapped together with the
     * container version in a PLAINTEXT ASN1 encoding
     *
     * @return ASN1-encoded bytes
     */
    public byte[] getEncodedPrivateKey() throws
            KeyAccessException, KeyFormatException, MissingKeyException, KeyCryptoException,
            KeyFileException, RestoreException, IOException, NoSuchAlgorithmException,
            InvalidKeySpecException {
        // The pair is loaded from the file when not yet cached.
        if (keyPair == null) {
            keyPair = loadKeyPair();
        }
        byte[] pkcs8 = keyPair.getPrivate().getEncoded();
        // The version number 1 written here is the only version that decodeKeyPair and
        // importKeyPair accept.
        return new MasterKeyExportContainer(1, pkcs8).toAsn1().getEncoded();
    }

    /**
     * Try to decode an ASN1-encoded byte array into a KeyPair
     *
     * @param data byte array containing the ASN1 export container with version and
     *             private key
     * @return KeyPair
     */
    public KeyPair decodeKeyPair(byte[] data) throws
            MissingKeyException, RestoreException, IOException, NoSuchAlgorithmException,
            InvalidKeySpecException {
        // Runs the same parsing and checks as importKeyPair but neither writes the file nor
        // touches the cache. This lets a backup be validated before it is imported.
        MasterKeyExportContainer parsedContainer = MasterKeyExportContainer.parse(
                ASN1Primitive.fromByteArray(data));
        if (parsedContainer.getVersion() != 1) {
            throw new RestoreException(1, parsedContainer.getVersion());
        }
        if (parsedContainer.getPrivateKey() == null) {
            throw new MissingKeyException();
        }
        KeyFactory keyFactory = KeyFactory.getInstance("ECDSA");
        ECParameterSpec spec = ECNamedCurveTable.getParameterSpec("prime256v1");
        PrivateKey priv = keyFactory.generatePrivate(
                new PKCS8EncodedKeySpec(parsedContainer.getPrivateKey()));
        ECPoint q = spec.getG().multiply(((ECPrivateKey) priv).getD());
        PublicKey pub = keyFactory.generatePublic(new ECPublicKeySpec(q, spec));
        return new KeyPair(pub, priv);
    }

    public void importBase64KeyPair(String b64KeyPair) throws
            KeyAccessException, MissingKeyException, KeyCryptoException, RestoreException,
            IOException, NoSuchAlgorithmException, InvalidKeySpecException {
        // After decoding, importKeyPair overwrites "masterkey.bin" and replaces the cached pair.
        importKeyPair(Base64.decode(b64KeyPair));
    }

    public void ensureKeyPair() throws
            KeyAccessException, KeyFormatException, MissingKeyException, KeyCryptoException,
            KeyFileException, RestoreException, IOException, InvalidAlgorithmParameterException,
            NoSuchAlgorithmException, InvalidKeySpecException {
        KeyPair pair;
        // Three cases. With no file, a new pair is generated and saved, even if a pair is cached.
        // With a file and a cached pair, nothing happens. With a file but no cached pair, the pair
        // is loaded from the file.
        if (!new File(context.getFilesDir(), "masterkey.bin").exists()) {
            pair = generateKeyPair();
        } else if (keyPair != null) {
            return;
        } else {
            pair = loadKeyPair();
        }
        keyPair = pair;
    }
}
