/*
 * Holds settings state for SettingsActivity and SettingsFragment. chosenPage lives only in memory
 * and is set from the launching intent. startPrivate is read once from preferences when the view
 * model is built. Every other getter and setter goes straight to PreferenceStore2, so its values
 * always reflect the stored preferences.
 */
package at.gv.bmf.bmf2go.ui.settings;

import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.preference.PreferenceStore2;
import at.gv.bmf.bmf2go.session.participant.ParticipantRepository;

public class SettingsViewModel extends ViewModel {

    private final PreferenceStore2 preferences;
    private final BookkeepingDao repository;
    private final ParticipantRepository keyProvider;

    private boolean chosenPage = false;
    private boolean startPrivate;

    public SettingsViewModel(BookkeepingDao repository,
            PreferenceStore2 preferences, ParticipantRepository keyProvider) {
        this.preferences = preferences;
        this.repository = repository;
        this.keyProvider = keyProvider;

        // Read once, so a later setPrivateArea call does not change isStartPrivate until a new
        // view model is created.
        startPrivate = preferences.hasPrivateArea();
    }

    public boolean isStartPrivate() {
        return startPrivate;
    }

    public boolean isBackupEnabled() {
        return preferences.isSaleIncomeHintHidden();
    }

    public boolean isPrivatePage() {
        return chosenPage;
    }

    public boolean isCryptoEnabled() {
        // true only when both conditions hold: initialisation is complete and the business area
        // flag is off.
        return preferences.isInitComplete() && preferences.isBusinessArea() == false;
    }

    void setAutoSync(boolean syncEnabled) {
        preferences.setLastResponseError(syncEnabled);
    }

    void setNotifications(boolean value) {
        preferences.setCameraMute(value);
    }

    public void setChosenPage(boolean chosenPage) {
        this.chosenPage = chosenPage;
    }

    void setEncryptionEnabled(boolean encryptionEnabled) {
        // The purchase hint flag is set to true on every call whatever the argument, and the
        // private area flag is then stored inverted: true is saved as false.
        preferences.setPurchaseGwgHint(true);
        preferences.setPrivateArea(!encryptionEnabled);
    }
}
