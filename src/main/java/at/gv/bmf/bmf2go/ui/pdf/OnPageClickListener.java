/*
 * Callback that receives the adapter position of a tapped thumbnail.
 */
package at.gv.bmf.bmf2go.ui.pdf;

public interface OnPageClickListener {
    void onPageClick(int position);
}
