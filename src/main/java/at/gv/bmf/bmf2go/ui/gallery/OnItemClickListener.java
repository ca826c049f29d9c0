/*
 * Callback bound into each gallery item to report the tapped position.
 */
package at.gv.bmf.bmf2go.ui.gallery;

public interface OnItemClickListener {

    void onItemClick(int position);

}
