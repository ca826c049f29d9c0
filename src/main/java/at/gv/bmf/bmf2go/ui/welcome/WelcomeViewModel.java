/*
 * Holds the welcome flow's state shared by its fragments: mode flags, data-binding booleans, the
 * recovery key and one-shot events. exportContainer publishes the recovery key as Base64 in
 * recoveryKey. saveKey passes that string to RecoveryKeyImage.startGeneration, and the resulting
 * image data is written to a file by AttachmentService.writeBytesToFile and forwarded through
 * exportedFile. updateStatus and applyKeyMode store flags locally and also push derived settings
 * into PreferenceStore2.
 */
package at.gv.bmf.bmf2go.ui.welcome;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.backup.BackupService;
import at.gv.bmf.bmf2go.cipher.RecoveryKeyService;
import at.gv.bmf.bmf2go.f.exception.KeyAccessException;
import at.gv.bmf.bmf2go.f.exception.KeyCryptoException;
import at.gv.bmf.bmf2go.f.exception.KeyFormatException;
import at.gv.bmf.bmf2go.preference.PreferenceStore2;
import at.gv.bmf.bmf2go.tools.RecoveryKeyImage;
import at.gv.bmf.bmf2go.tools.livedata.SingleLiveEvent;
import at.gv.bmf.bmf2go.tools.livedata.SingleLiveEvent2;

import java.io.File;

import log.util.Logger;

import org.bouncycastle.util.encoders.Base64;

public class WelcomeViewModel extends ViewModel {

    /**
     * Base64 text of the key. It is null until exportContainer succeeds, and saveKey does nothing
     * while it is null.
     */
    private final MutableLiveData<String> recoveryKey = new MutableLiveData<>();
    /**
     * Fed only from the switchMap set up in the constructor; fragments observe it through
     * getExportFile.
     */
    private final SingleLiveEvent2<File> exportedFile = new SingleLiveEvent2<>();

    private final AttachmentService keyManager;
    private final PreferenceStore2 keyManagerHost;
    private final RecoveryKeyService keyStore;
    private final RecoveryKeyImage preferences;
    /**
     * Taken from RecoveryKeyImage.getLoading in the constructor and handed out unchanged.
     */
    private final LiveData<Boolean> keyReady;
    private final LiveData<Boolean> backupRunning;
    private final LiveData<BackupService.ImportStatus> importStatus;
    private final BackupService backupService;

    /**
     * Both events are fired with call() and carry no payload.
     */
    private SingleLiveEvent<Void> continueEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> keyExportedEvent = new SingleLiveEvent<>();

    private boolean quickCheck = false;
    private boolean privateMode = false;
    private boolean restrictedMode = false;
    /**
     * Starts true, unlike the other flags; applyKeyMode and setAccepted overwrite it.
     */
    private boolean accepted = true;
    private boolean keyRecovery = false;

    final ObservableBoolean introVisible = new ObservableBoolean();
    final ObservableBoolean confirmChecked = new ObservableBoolean();
    final ObservableBoolean quickCheckChecked = new ObservableBoolean();

    final ObservableBoolean shareVisible = new ObservableBoolean();


    public WelcomeViewModel(AttachmentService keyManager, PreferenceStore2 keyManagerHost,
                            RecoveryKeyService keyStore, RecoveryKeyImage preferences,
                            BackupService backupService) {
        this.keyManagerHost = keyManagerHost;
        this.keyStore = keyStore;
        this.preferences = preferences;
        this.keyManager = keyManager;
        this.backupService = backupService;
        // Generated image data is written to a file and forwarded as export event
        LiveData<File> result = Transformations.switchMap(preferences.getImageData(), this.keyManager::writeBytesToFile);
        exportedFile.addSource(result, exportedFile::setValue);

        // Exposed through getKeyReady; RecoveryKeyFragment observes it without using the values.
        keyReady = preferences.getLoading();

        backupRunning = this.backupService.getWorking();
        importStatus = this.backupService.getImportStatus();
        introVisible.set(true);
    }

    void clearKeys() {
        keyManager.clearCache();
    }

    public LiveData<Boolean> getBackupRunning() {
        return backupRunning;
    }

    public LiveData<BackupService.ImportStatus> getImportStatus() {
        return importStatus;
    }

    public SingleLiveEvent<Void> getContinueEvent() {
        return continueEvent;
    }

    public SingleLiveEvent<Void> getKeyExported() {
        return keyExportedEvent;
    }

    public MutableLiveData<String> getRecoveryKey() {
        return recoveryKey;
    }

    public LiveData<Boolean> getKeyReady() {
        return keyReady;
    }

    public SingleLiveEvent2<File> getExportFile() {
        return exportedFile;
    }

    /**
     * Exports the container and publishes the recovery key as Base64 string.
     */
    void exportContainer() throws KeyAccessException, KeyFormatException, KeyCryptoException {
        Logger.log("initKeyManager");

        // The steps run in this order: stored keys are deleted, observeReady is called, and only
        // then is the recovery key read. If any call throws, the exception propagates before
        // recoveryKey or the export event changes.
        keyStore.deleteAll();

        keyManager.observeReady();

        Logger.log("export container");
        byte[] recoveryKey = keyStore.getRecoveryKey();

        // setValue must run on the main thread. Base64 turns every 3 bytes into 4 characters, so a
        // 32-byte key becomes 44 characters including padding.
        this.recoveryKey.setValue(Base64.toBase64String(recoveryKey));
        // Fired only after the key is set, so a listener reading getRecoveryKey at that point sees
        // the new value.
        keyExportedEvent.call();
    }

    public boolean isPrivateMode() {
        return privateMode;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public boolean isQuickCheck() {
        return quickCheck;
    }

    public boolean isKeyRecovery() {
        return keyRecovery;
    }

    public boolean isRestricted() {
        return restrictedMode;
    }

    void updateStatus(boolean quickCheckBuissiness, boolean quickCheckStore, boolean quickCheckMedical, boolean isPrivate) {
        // True when any of the three quick-check kinds is chosen; for example, false, true, false
        // gives true, and all false gives false.
        quickCheck = quickCheckBuissiness || quickCheckStore || quickCheckMedical;
        privateMode = isPrivate;
        // Both settings are also persisted through PreferenceStore2.
        keyManagerHost.setPurchaseGwgHint(quickCheck);
        keyManagerHost.setPrivateArea(isPrivate);
    }

    void applyKeyMode(boolean gwgKeyOnly, boolean keyTransfer, boolean keyRecovery) {
        this.restrictedMode = gwgKeyOnly;
        this.accepted = keyTransfer;
        this.keyRecovery = keyRecovery;
        // gwgKeyOnly takes priority over keyRecovery: true and any gives ONE_ALIAS, false and true
        // gives TWO, and false and false gives ZERO_ALIAS. The keyTransfer argument plays no part
        // in this choice.
        keyManagerHost.setCameraFlashMode(gwgKeyOnly ? AppConstants.ONE_ALIAS : (keyRecovery ? AppConstants.TWO : AppConstants.ZERO_ALIAS));
    }

    void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    void finishSetup() {
        // Preferences are cleared before the continue event fires, so code reacting to the event
        // already sees the cleared store.
        keyManagerHost.clearPreferences();
        continueEvent.call();
    }

    void setKeyRecovery(boolean withKeyRecovery) {
        this.keyRecovery = withKeyRecovery;
    }

    void setRestricted(boolean restricted) {
        this.restrictedMode = restricted;
    }

    void saveKey() {
        // Reads the current value without observing it, so a call made before exportContainer has
        // run starts no generation.
        String key = recoveryKey.getValue();
        if (key != null) {
            preferences.startGeneration(key);
        }
    }
}
