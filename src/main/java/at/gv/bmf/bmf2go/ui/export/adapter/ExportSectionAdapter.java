package at.gv.bmf.bmf2go.ui.export.adapter;

import android.content.Context;
import android.util.SparseArray;

import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.ui.export.ExportCallback;

import java.util.List;
import java.util.Set;

/**
 * Export list whose items carry their fiscal year, so a whole year can be selected at once.
 *
 * @param <T> item type
 */
public abstract class ExportSectionAdapter<T> extends BaseExportAdapter<T> {

    ExportSectionAdapter(SparseArray<List<T>> sections, ExportCallback<T> callback, Context context) {
        super(sections, callback, context);
    }

    /**
     * The years selected as a whole. The set is live: removing a year here unselects it.
     */
    public Set<FiscalYearEntity> getSelectedFiscalYears() {
        return getSelectedYears();
    }

    /**
     * One label per section ("<month> <year>"). Each must contain the year's digits, which the
     * header selection reads.
     */
    public void setExportLabels(List<String> labels) {
        setHeaders(labels);
    }

    /**
     * Called after one entry of the section was unselected: the section is no longer complete, so
     * its header is unselected.
     */
    protected void updateSectionHeader(int section) {
        deselectSection(section);
    }
}
