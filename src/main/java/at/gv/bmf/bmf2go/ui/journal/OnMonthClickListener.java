/*
 * Callback for a tapped month row, with its position and id.
 */
package at.gv.bmf.bmf2go.ui.journal;

public interface OnMonthClickListener {
    void onMonthClick(int position, long ident);
}
