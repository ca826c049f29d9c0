/*
 * Exposes the public and private key of a key pair through separate getters; the declared checked
 * exceptions cover key store, certificate, file, decoding and module key failures, and only the
 * private getter adds UnrecoverableKeyException.
 */
package at.gv.bmf.bmf2go.cipher;

import at.gv.bmf.bmf2go.f.exception.KeyAccessException;
import at.gv.bmf.bmf2go.f.exception.KeyCryptoException;
import at.gv.bmf.bmf2go.f.exception.KeyFileException;
import at.gv.bmf.bmf2go.f.exception.KeyFormatException;
import at.gv.bmf.bmf2go.f.exception.MissingKeyException;
import at.gv.bmf.bmf2go.f.exception.RestoreException;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

public interface KeyProvider {
    /**
     * Callers must catch or declare every listed checked exception, or a supertype, even though an
     * implementation may declare fewer.
     */
    PublicKey getPublicKey() throws KeyAccessException, KeyFormatException, MissingKeyException, KeyCryptoException, KeyFileException, RestoreException, IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException, InvalidKeySpecException;

    PrivateKey getPrivateKey() throws KeyAccessException, KeyFormatException, MissingKeyException, KeyCryptoException, KeyFileException, RestoreException, IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException, InvalidKeySpecException;
}
