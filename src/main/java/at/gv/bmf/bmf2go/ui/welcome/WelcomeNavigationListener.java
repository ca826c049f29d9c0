package at.gv.bmf.bmf2go.ui.welcome;

/**
 * Navigation between the welcome steps. The host activity must implement this; every welcome
 * fragment requires it in onAttach.
 */
public interface WelcomeNavigationListener {

    /**
     * The encryption info was read; the user chooses between a new start and an existing backup.
     */
    void onEncryptionInfoRead();

    /**
     * The user already has data: the import of a backup opens.
     */
    void onExistingChosen();

    /**
     * The user starts new: the private or business step follows.
     */
    void onRegisterChosen();

    /**
     * The areas are chosen; the quick check follows.
     */
    void onAreaChosen();

    /**
     * The quick check is confirmed for a new user: the key container is created and the recovery
     * key is shown.
     */
    void onNewChosen();

    /**
     * Opens the recovery key as a QR image, on top of the recovery key step.
     */
    void onBusinessChosen();
}
