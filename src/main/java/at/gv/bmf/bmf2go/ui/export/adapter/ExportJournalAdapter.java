package at.gv.bmf.bmf2go.ui.export.adapter;

import android.content.Context;
import android.util.SparseArray;

import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.ui.export.ExportCallback;

import java.util.List;
import java.util.Set;

/**
 * Journal lines of the invoice export, one section per month and headed by the export labels
 * ("&lt;month&gt; &lt;year&gt;").
 */
public class ExportJournalAdapter extends ExportAdapter {

    ExportJournalAdapter(SparseArray<List<JournalEntity>> sections, ExportCallback<JournalEntity> callback, Context context) {
        super(sections, callback, context);
    }

    /**
     * The years selected as a whole. The set is live: removing a year here unselects it.
     */
    public Set<FiscalYearEntity> getSelectedFiscalYears() {
        return getSelectedYears();
    }

    /**
     * One label per section. Each must contain the year's digits, which the header selection reads.
     */
    public void setExportLabels(List<String> labels) {
        setHeaders(labels);
    }

    /**
     * Replaces the entries of one section.
     */
    public void setData(List<JournalEntity> entries, int section) {
        setSectionItems(entries, section);
    }

    /**
     * Adapter position of the section's header, or -1 for a section out of range.
     */
    public int getHeaderPosition(int section) {
        return getPositionForSection(section);
    }
}
