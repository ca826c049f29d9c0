/*
 * Encrypts and decrypts byte arrays as signed ASN.1 blobs, using the user's RSA key pair from an
 * Android key store provider to protect a per-blob AES key. encrypt generates a fresh AES key and
 * IV and encrypts with AES-GCM. It then wraps the AES key with the RSA public key, signs the
 * unsigned ASN.1 form with the RSA private key and returns the signed encoding. decrypt parses
 * that encoding, checks that the version is 1, verifies the signature, unwraps the AES key and
 * decrypts. Checked failures are translated into the key exceptions declared by the CryptoService
 * methods.
 */
package at.gv.bmf.bmf2go.cipher;

import android.security.keystore.UserNotAuthenticatedException;

import at.gv.bmf.bmf2go.cipher.blob.EncryptedBlob;
import at.gv.bmf.bmf2go.cipher.blob.SignedBlob;
import at.gv.bmf.bmf2go.f.exception.KeyAccessException;
import at.gv.bmf.bmf2go.f.exception.KeyCryptoException;
import at.gv.bmf.bmf2go.f.exception.KeyFileException;
import at.gv.bmf.bmf2go.f.exception.KeyFormatException;
import at.gv.bmf.bmf2go.f.exception.MissingKeyException;
import at.gv.bmf.bmf2go.f.exception.RestoreException;
import at.gv.bmf.bmf2go.f.keystore.AndroidKeyStoreProvider;
import at.gv.bmf.bmf2go.tools.utils.RandomUtils;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1Primitive;

public class BlobCipher implements CryptoService {

    /**
     * Source of the RSA key pair: the public key serves wrapKey and verifySignature, and the
     * private key serves unwrapKey and signBlob.
     */
    private final KeyProvider keys;

    public BlobCipher() {
        this.keys = new AndroidKeyStoreProvider();
    }

    /**
     * Takes a given blob and decrypts the content with an AES key which is unwrapped by the private
     * key of the user.
     *
     * @param blob parsed blob holding the wrapped key, iv and cipher text
     * @return byte[] decrypted cipher text
     */
    private byte[] decryptContent(SignedBlob blob) throws
        KeyAccessException, KeyFormatException, MissingKeyException,
        KeyCryptoException, KeyFileException, RestoreException,
        IOException, InvalidAlgorithmParameterException, InvalidKeyException,
        KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException,
        CertificateException, InvalidKeySpecException, BadPaddingException,
        IllegalBlockSizeException, NoSuchPaddingException
    {
        // The AES key is stored RSA-encrypted inside the blob, so it must be recovered before any
        // content can be decrypted; a wrong private key or a corrupt wrapped key fails here.
        byte[] aesKeyBytes = unwrapKey(blob.getWrappedKey());

        Cipher decrypt = Cipher.getInstance("AES/GCM/NoPadding");
        decrypt.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(aesKeyBytes, "AES"),
                new IvParameterSpec(blob.getIv()));

        // doFinal also checks the GCM authentication tag, so an altered cipher text, IV or key
        // raises an exception instead of returning bytes.
        return decrypt.doFinal(blob.getCipherText());
    }

    /**
     * Takes a given byte array and encrypts it with a random generated AES key. After
     * the AES key is generated it is wrapped with the public key of the user and
     * stored together with the following information
     * 1 - iv - initialization vector for the AES encryption
     * 2 - wrappedSecretKey - Asymmetrically encrypted secret key
     * 3 - encrypted content - AES GCM encrypted content
     *
     * @param plainContent to be encrypted with AES
     * @return blob with cipher text, iv and wrapped secret key
     */
    private EncryptedBlob encryptBlob(byte[] plainContent) throws
        KeyAccessException, KeyFormatException, MissingKeyException,
        KeyCryptoException, KeyFileException, RestoreException,
        IOException, InvalidAlgorithmParameterException, InvalidKeyException,
        KeyStoreException, NoSuchAlgorithmException, CertificateException,
        InvalidKeySpecException, BadPaddingException,
        IllegalBlockSizeException, NoSuchPaddingException
    {
        // generate AES key and wrap
        byte[] secretKey = RandomUtils.randomBytes(16);
        // The key is 16 bytes, so content is encrypted with AES-128; only the RSA-wrapped form of
        // this key is placed in the blob.
        byte[] wrappedSecretKey = wrapKey(secretKey);

        // Each call draws its own random IV alongside its own key.
        byte[] iv = RandomUtils.randomBytes(16);

        Cipher encrypt = Cipher.getInstance("AES/GCM/NoPadding");
        encrypt.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(secretKey, "AES"),
                new IvParameterSpec(iv));

        // The JCE output holds the cipher text followed by the GCM tag, which is the single buffer
        // decryptContent later passes to doFinal.
        byte[] ciphertext = encrypt.doFinal(plainContent);

        // Version 1 uses no ephemeral key, but an empty array still fills that slot so the ASN.1
        // layout keeps all five fields.
        byte[] ephemeralKey = new byte[0];
        return new EncryptedBlob(1, ephemeralKey, ciphertext, wrappedSecretKey, iv);
    }

    /**
     * Signs the encoding of version, ephemeral key, wrapped key, IV and cipher text, so the
     * signature covers everything decrypt later reads; verifySignature must hash exactly the same
     * encoding.
     */
    private byte[] signBlob(SignedBlob blob) throws KeyAccessException, KeyFormatException,
        MissingKeyException, KeyCryptoException, KeyFileException,
        RestoreException, IOException, InvalidKeyException, KeyStoreException,
        NoSuchAlgorithmException, SignatureException, UnrecoverableKeyException,
        CertificateException, InvalidKeySpecException
    {
        Signature sig = Signature.getInstance("SHA256withRSA");

        sig.initSign(keys.getPrivateKey());
        sig.update(blob.toAsn1().getEncoded());
        return sig.sign();
    }

    /**
     * Reverses wrapKey with the private key using the same RSA/ECB/PKCS1Padding transformation;
     * for blobs made by encryptBlob the result is the 16-byte AES key.
     */
    private byte[] unwrapKey(byte[] wrappedSecretKey) throws
        KeyAccessException, KeyFormatException, MissingKeyException,
        KeyCryptoException, KeyFileException, RestoreException, IOException,
        InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
        UnrecoverableKeyException, CertificateException,
        InvalidKeySpecException, BadPaddingException,
        IllegalBlockSizeException, NoSuchPaddingException
    {
        Cipher unwrapLocalKey = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        unwrapLocalKey.init(Cipher.DECRYPT_MODE, keys.getPrivateKey());

        return unwrapLocalKey.doFinal(wrappedSecretKey);
    }

    /**
     * Recomputes the signed bytes from the parsed blob, so ChunkedBlob.toAsn1 must rebuild the
     * same encoding that EncryptedBlob.toAsn1 produced at encryption, or genuine blobs are
     * rejected here.
     */
    private boolean verifySignature(SignedBlob blob) throws KeyAccessException, KeyFormatException,
        MissingKeyException, KeyCryptoException, KeyFileException,
        RestoreException, IOException, InvalidKeyException, KeyStoreException,
        NoSuchAlgorithmException, SignatureException, CertificateException,
        InvalidKeySpecException
    {
        Signature sig = Signature.getInstance("SHA256withRSA");

        sig.initVerify(keys.getPublicKey());
        sig.update(blob.toAsn1().getEncoded());
        return sig.verify(blob.getSignature());
    }

    /**
     * Wraps a given AES key with local public key of the user
     *
     * @param secretKey to be encapsulated with public key of user
     * @return byte[] WrappedSecrectKey
     */
    private byte[] wrapKey(byte[] secretKey) throws KeyAccessException,
        KeyFormatException, MissingKeyException, KeyCryptoException,
        KeyFileException, RestoreException, IOException, InvalidKeyException,
        KeyStoreException, NoSuchAlgorithmException, CertificateException,
        InvalidKeySpecException, BadPaddingException,
        IllegalBlockSizeException, NoSuchPaddingException
    {
        // PKCS#1 v1.5 padding limits the payload to the modulus size minus 11 bytes; with a
        // 2048-bit key that is 245 bytes, ample for a 16-byte AES key.
        Cipher wrapLocalKey = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        wrapLocalKey.init(Cipher.ENCRYPT_MODE, keys.getPublicKey());

        return wrapLocalKey.doFinal(secretKey);
    }

    /**
     * Steps run in a fixed order (parse, version check, signature check, then unwrap and decrypt),
     * so the private key is only used on blobs whose signature verified.
     */
    @Override
    public byte[] decrypt(byte[] idDenEinAsn1 ) throws KeyAccessException, KeyFormatException, KeyCryptoException,
        KeyFileException, RestoreException
    {
        try {
            SignedBlob encryptedBlob = SignedBlob.parse(ASN1Primitive.fromByteArray(idDenEinAsn1));
            // Only version 1 is accepted; the RestoreException is given 1 and the version found in
            // the blob.
            if (encryptedBlob.getVersion() != 1)
                throw new RestoreException(1, encryptedBlob.getVersion());

            // A signature that does not match the public key is reported as KeyFileException.
            if (!verifySignature(encryptedBlob))
                throw new KeyFileException();

            return decryptContent(encryptedBlob);
        }
        catch (KeyFileException | RestoreException e) {
            // These two are rethrown unchanged so that the generic handler below does not rewrap
            // them.
            throw e;
        }
        catch (Exception e) {
            // Any other failure is classified by the exception itself or its direct cause only. An
            // unauthenticated key store user becomes KeyCryptoException, an invalid key becomes
            // KeyFormatException, and everything else becomes KeyAccessException, including key
            // exceptions raised inside the try.
            if (e instanceof UserNotAuthenticatedException
                || e.getCause() instanceof UserNotAuthenticatedException
            ) {
                throw new KeyCryptoException(e);
            }
            else if (e instanceof InvalidKeyException
                || e.getCause() instanceof InvalidKeyException
            ) {
                throw new KeyFormatException();
            }
            else {
                throw new KeyAccessException(e);
            }
        }
    }

    /**
     * Encrypts, signs, then encodes; the signature must be set before toSignedAsn1, which rejects
     * a null or empty signature.
     */
    @Override
    public byte[] encrypt(byte[] idDenEinBase64 ) throws KeyAccessException, KeyCryptoException
    {
        try {
            EncryptedBlob encryptedBlob = encryptBlob(idDenEinBase64);
            encryptedBlob.setSignature(signBlob(encryptedBlob));
            return encryptedBlob.toSignedAsn1().getEncoded();
        }
        catch (Exception e) {
            // Uses the same classification as decrypt but has no InvalidKeyException branch, so
            // invalid keys surface here as KeyAccessException.
            if (e instanceof UserNotAuthenticatedException
                || e.getCause() instanceof UserNotAuthenticatedException
            ) {
                throw new KeyCryptoException(e);
            }
            else {
                throw new KeyAccessException(e);
            }
        }
    }

}
