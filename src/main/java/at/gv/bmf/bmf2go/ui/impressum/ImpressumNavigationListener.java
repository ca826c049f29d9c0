/*
 * Toolbar callbacks that a host activity offers to the imprint fragment.
 */
package at.gv.bmf.bmf2go.ui.impressum;

public interface ImpressumNavigationListener {

    void setToolbarTitle(int stringId);

    void setNavigationCloseIcon(boolean visible);
}
