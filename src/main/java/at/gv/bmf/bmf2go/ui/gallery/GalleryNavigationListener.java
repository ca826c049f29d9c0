package at.gv.bmf.bmf2go.ui.gallery;

/**
 * Activities must implement this listener for the picture gallery to communicate user
 * interactions.
 */
public interface GalleryNavigationListener {

    /**
     * Sets the navigation lock to the given value.
     *
     * @param locked The new lock.
     */
    void setNavigationLocked(boolean locked);
}
