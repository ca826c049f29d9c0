/*
 * Callback contract with a retry action and a dismiss action.
 */
package at.gv.bmf.bmf2go.ui.home;

public interface HomeListener {

    void onRetry();

    void onDismiss();

}
