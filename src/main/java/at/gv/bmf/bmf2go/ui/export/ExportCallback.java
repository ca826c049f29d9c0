/*
 * Receives export list events: an item loaded or updated, a section selected, and changes to the
 * visible range or index.
 */
package at.gv.bmf.bmf2go.ui.export;

public interface ExportCallback <T> {
    void onLoaded(T item);
    void onUpdated(T item);
    void onSelected(int section);
    void onRangeChanged(int start, int end, int size, long key);
    void onIndexChanged(int index);
}
