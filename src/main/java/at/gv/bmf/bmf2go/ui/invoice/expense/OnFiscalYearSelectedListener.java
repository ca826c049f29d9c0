/*
 * Receives the fiscal year a user picks, together with its list position.
 */
package at.gv.bmf.bmf2go.ui.invoice.expense;

import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;

public interface OnFiscalYearSelectedListener {
    void onItemSelected(int position, FiscalYearEntity fiscalYearEntity);
}
