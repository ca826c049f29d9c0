package at.gv.bmf.bmf2go.ui.tax;

/**
 * Takes a long id, unlike TaxActionListener.onItemSelected, which takes a string resource.
 */
public interface ItemSelectListener {
    /**
     * When Item is selected
     */
    void onItemSelected(long id);
}
