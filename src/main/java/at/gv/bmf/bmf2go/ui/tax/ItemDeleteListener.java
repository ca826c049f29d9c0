package at.gv.bmf.bmf2go.ui.tax;

/**
 * Reports a removal by id alone, without the removed item.
 */
public interface ItemDeleteListener {

    /**
     * When Item is deleted
     */
    void onItemDeleted(long id);
}
