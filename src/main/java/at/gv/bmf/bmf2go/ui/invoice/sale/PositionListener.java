/*
 * Callback that receives the index of a selected list entry.
 */
package at.gv.bmf.bmf2go.ui.invoice.sale;

public interface PositionListener {
    void onPositionSelected(final int position);
}
