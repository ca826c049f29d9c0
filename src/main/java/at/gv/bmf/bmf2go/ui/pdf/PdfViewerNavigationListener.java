/*
 * Lets the fragment close its host activity, flagging success.
 */
package at.gv.bmf.bmf2go.ui.pdf;

public interface PdfViewerNavigationListener {
    void finishWithResult(boolean success);
}
