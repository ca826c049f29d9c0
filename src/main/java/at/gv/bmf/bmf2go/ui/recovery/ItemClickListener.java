/*
 * Callback receiving the position of a clicked list item.
 */
package at.gv.bmf.bmf2go.ui.recovery;

public interface ItemClickListener {
    void onItemClick(int position);
}
