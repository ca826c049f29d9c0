/*
 * Contract InboxFragment requires from its host, for toolbar title and navigation visibility.
 */
package at.gv.bmf.bmf2go.ui.inbox;

public interface InboxNavigationListener {
    void setToolbarTitle(int title);

    void setNavigationVisible(boolean visible);
}
