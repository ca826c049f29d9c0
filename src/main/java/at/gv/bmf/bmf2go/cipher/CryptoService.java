/*
 * Contract for turning plaintext bytes into an encrypted record and back; the checked key
 * exceptions let callers tell access, format, crypto, file and restore failures apart.
 */
package at.gv.bmf.bmf2go.cipher;

import at.gv.bmf.bmf2go.f.exception.KeyAccessException;
import at.gv.bmf.bmf2go.f.exception.KeyCryptoException;
import at.gv.bmf.bmf2go.f.exception.KeyFileException;
import at.gv.bmf.bmf2go.f.exception.KeyFormatException;
import at.gv.bmf.bmf2go.f.exception.RestoreException;

public interface CryptoService {

    byte[] decrypt(byte[] encryptedKey) throws KeyAccessException, KeyFormatException, KeyCryptoException, KeyFileException, RestoreException;

    byte[] encrypt(byte[] dataToEncrypt) throws KeyAccessException, KeyCryptoException;
}
