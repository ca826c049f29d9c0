/*
 * Declares a single-method callback, onDone, for signalling that a step finished.
 */
package at.gv.bmf.bmf2go.ui.invoice.purchase;

public interface PurchaseStepCallback {
    void onDone();
}
