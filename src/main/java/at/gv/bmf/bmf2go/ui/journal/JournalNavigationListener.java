package at.gv.bmf.bmf2go.ui.journal;

/**
 * Implementations should handle the listed actions from the journal fragment.
 */
public interface JournalNavigationListener {

    /**
     * Opens the export screen.
     */
    void openExport();

    /**
     * Set the toolbar title.
     *
     * @param id the resource id representing the title string
     */
    void setToolbarTitle(int id);

    /**
     * Set the toolbar navigation icon to the close icon.
     *
     * @param closeIcon <code>true</code> when the icon should be displayed, <code>false</code>
     *                  otherwise
     */
    void setCloseIcon(boolean closeIcon);
}
