/*
 * Extends CryptoService with operations that remove, import, create, test and export the keys
 * behind it; only verifyRecoveryKey reports failure through its result instead of an exception.
 */
package at.gv.bmf.bmf2go.cipher;

import at.gv.bmf.bmf2go.f.exception.KeyAccessException;
import at.gv.bmf.bmf2go.f.exception.KeyCryptoException;
import at.gv.bmf.bmf2go.f.exception.KeyFormatException;

public interface RecoveryKeyService extends CryptoService {

    void reset() throws KeyAccessException, KeyCryptoException;

    void deleteKey(String base64keyPair) throws KeyAccessException, KeyCryptoException;

    void deleteAll() throws KeyAccessException, KeyFormatException, KeyCryptoException;

    boolean verifyRecoveryKey(byte[] recoveryKey, byte[] signature);

    byte[] getRecoveryKey() throws KeyAccessException, KeyCryptoException;
}
