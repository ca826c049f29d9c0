/*
 * Lets the key-import fragments retitle the host's toolbar and open the scanner.
 */
package at.gv.bmf.bmf2go.ui.keyrecovery;

public interface KeyImportNavigationListener {
    void setToolbarTitle(int resid);
    void openScanner();
}
