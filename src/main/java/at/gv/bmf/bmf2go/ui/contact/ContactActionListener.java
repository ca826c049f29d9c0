package at.gv.bmf.bmf2go.ui.contact;

/**
 * Action listener for contacts
 */

public interface ContactActionListener<T> {

    /**
     * Callback for actions triggered by clicks on ui elements
     *
     * @param sectionPosition Position of the section in the adapter
     * @param itemPosition    Position of the items in the section (in case of sub-sectioning)
     * @param actionType      Type of action to be executed
     * @param object          Object the action was triggered on (e.g. ContactHolder)
     */
    void onAction(int sectionPosition, int itemPosition, int actionType, T object);
}
