/*
 * Holds key-import state shared by the activity and both entry fragments. validateInput checks the
 * shape of the text on each edit, verifyKey checks a key against the stored signature and
 * remembers it, and importKey acts on that remembered key and signals success through
 * importSucceeded. verifyKey must succeed before importKey, which does nothing while no key is
 * pending.
 */
package at.gv.bmf.bmf2go.ui.keyrecovery;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.cipher.RecoveryKeyService;
import at.gv.bmf.bmf2go.f.exception.KeyAccessException;
import at.gv.bmf.bmf2go.f.exception.KeyCryptoException;
import at.gv.bmf.bmf2go.f.exception.KeyFormatException;
import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.preference.PreferenceStore2;

import java.io.IOException;

import timber.log.Timber;

import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.DecoderException;

public class KeyRecoveryViewModel extends ViewModel {

    private static final String TAG = "i";

    private MutableLiveData<Boolean> importSucceeded = new MutableLiveData<>();
    public final ObservableBoolean keyValid = new ObservableBoolean();
    /**
     * Set only by a successful verifyKey, in sanitized form, and read by importKey.
     */
    private String pendingKey;
    private RecoveryKeyService keyBackupManager;
    private AttachmentService keyStore;
    private PreferenceStore2 keyUtils;

    public KeyRecoveryViewModel(AttachmentService keyStore, RecoveryKeyService keyBackupManager, PreferenceStore2 keyUtils){
        this.keyStore = keyStore;
        this.keyBackupManager = keyBackupManager;
        this.keyUtils = keyUtils;
    }

    void importKey()
            throws
            KeyAccessException,
            KeyFormatException,
            KeyCryptoException
    {
        // With a null or blank pending key, no service call is made and importSucceeded gets no
        // value.
        if (pendingKey != null && !pendingKey.trim().isEmpty()) {
            // Calls reset, deleteAll and then deleteKey with the pending key, and finally posts
            // true, which the activity turns into navigation to home.
            keyBackupManager.reset();
            keyBackupManager.deleteAll();
            keyBackupManager.deleteKey(pendingKey);
            importSucceeded.setValue(true);
        }
    }

    public MutableLiveData<Boolean> getImportSucceeded() {
        return importSucceeded;
    }

    public ObservableBoolean getKeyValid() {
        return keyValid;
    }

    boolean verifyKey(String key)
    {
        // Strips '#', spaces and newlines after trimming, so "AB CD#EF" becomes "ABCDEF". A null
        // key throws here.
        key = key.trim().replaceAll("[# \\n]", "");

        try {
            byte[] decoded = Base64.decode(key);
            byte[] storedSignature = keyStore.getSignature();

            // A missing or empty stored signature makes every key fail, and no false path changes
            // keyValid.
            if (storedSignature != null && storedSignature.length > 0) {
                boolean isValid = keyBackupManager.verifyRecoveryKey(decoded, storedSignature);

                if (isValid) {
                    Timber.tag(TAG).d("verified master key with backup signature");
                    pendingKey = key;
                    keyValid.set(true);
                } else {
                    return false;
                }

                return true;
            }
            return false;
        } catch (IOException | DecoderException e) {
            return false;
        }
    }

    void validateInput(String input) {
        String sanitized = input.trim().replaceAll("[# \\n]", "");
        // a recovery key is Base64 text of fixed length
        boolean inputValid = sanitized.matches("^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$")
                && sanitized.length() == 212;

        // For example, 212 characters form 53 groups of four. Empty input matches the pattern but
        // fails the length check, and an inner tab fails the pattern.
        keyValid.set(inputValid);
    }
}
