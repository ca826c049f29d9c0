/*
 * Lets the contact fragment set its host's toolbar title and navigation icon.
 */
package at.gv.bmf.bmf2go.ui.contact;

public interface ContactNavigationListener {

    void setToolbarTitle(int titleRes);

    void setNavigationIconVisible(boolean isVisible);
}
