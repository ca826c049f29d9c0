/*
 * Callback for a tapped journal entry, with its positions and id.
 */
package at.gv.bmf.bmf2go.ui.journal;

public interface OnJournalEntryClickListener {
    void onJournalEntryClick(int total, int count, int position, long ident);
}
