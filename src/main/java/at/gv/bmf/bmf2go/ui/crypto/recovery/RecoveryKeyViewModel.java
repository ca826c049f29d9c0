/*
 * Holds the recovery key for one screen. generateBase64Key reads the raw key and publishes it
 * Base64-encoded, and shareKey hands that string to the image generator. Generated image bytes are
 * written to a file and emitted through qrCodeFile, while isEnabled mirrors the generator's
 * loading state.
 */
package at.gv.bmf.bmf2go.ui.crypto.recovery;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.cipher.RecoveryKeyService;
import at.gv.bmf.bmf2go.f.exception.KeyAccessException;
import at.gv.bmf.bmf2go.f.exception.KeyCryptoException;
import at.gv.bmf.bmf2go.tools.RecoveryKeyImage;
import at.gv.bmf.bmf2go.tools.livedata.SingleLiveEvent2;

import java.io.File;

import org.bouncycastle.util.encoders.Base64;

/**
 * View-Model for generating and sharing the user's recovery key.
 * Used by {@link RecoveryKeyFragment}.
 */
public class RecoveryKeyViewModel extends ViewModel {

    private final RecoveryKeyService repository;
    private final RecoveryKeyImage shareManager;
    private final AttachmentService qrGenerator;

    private final MutableLiveData<String> base64Key = new MutableLiveData<>();
    private final SingleLiveEvent2<File> qrCodeFile = new SingleLiveEvent2<>();

    private final LiveData<Boolean> isEnabled;

    public RecoveryKeyViewModel(
            AttachmentService qrGenerator,
            RecoveryKeyService repository,
            RecoveryKeyImage shareManager) {
        this.repository = repository;
        this.shareManager = shareManager;
        this.qrGenerator = qrGenerator;
        // Each new image-data value is switched to the LiveData from writeBytesToFile, and every
        // file it emits is copied into qrCodeFile. The chain is active only while qrCodeFile has
        // an active observer.
        qrCodeFile.addSource(Transformations.switchMap(shareManager.getImageData(), qrGenerator::writeBytesToFile), qrCodeFile::setValue);
        isEnabled = shareManager.getLoading();
    }

    LiveData<String> getBase64Key() {
        return base64Key;
    }

    LiveData<Boolean> getIsEnabled() { return isEnabled; }
    LiveData<File> getQrCodeFile() { return qrCodeFile; }

    /**
     * Read the user's recovery key and publish it as a base64 string.
     */
    void generateBase64Key() throws KeyAccessException, KeyCryptoException {
        byte[] keyData = repository.getRecoveryKey();
        // The raw key bytes become standard Base64. setValue requires the main thread, so this
        // method must be called there.
        String base64 = Base64.toBase64String(keyData);
        base64Key.setValue(base64);
    }

    /**
     * Start generating the shareable image for the current key.
     */
    void shareKey() {
        String base64Key = this.base64Key.getValue();
        // Nothing happens until a key has been published.
        if (base64Key != null) {
            shareManager.startGeneration(base64Key);
        }
    }
}
