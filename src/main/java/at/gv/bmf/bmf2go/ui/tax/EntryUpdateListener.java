package at.gv.bmf.bmf2go.ui.tax;

/**
 * The new value arrives as a String; child_ref is boxed and may be null.
 */
public interface EntryUpdateListener {

    /**
     * When value changed on an entry
     */
    void onEntryUpdated(long id, String value, String entryType, Long child_ref);
}
