package at.gv.bmf.bmf2go.ui.tax;

import at.gv.bmf.bmf2go.session.error.ErrorDataList;

/**
 * Callbacks that the host of the tax return fragments must provide. The fragments cast their
 * context to this type in onAttach.
 */
public interface TaxActionListener {

    void onNewFiscalYear();

    void onExportRequested();

    void onBackRequested();

    void onShowDetails();

    void onSaveRequested();

    void onDeleteRequested();

    void onRefreshRequested();

    void onCategoryChanged();

    void onConfirmRequested();

    /**
     * Sets the toolbar title from a string resource.
     */
    void onItemSelected(int stringId);

    void onToggleChanged(boolean visible);

    void onCancelRequested();

    void onFilterChanged(boolean hasChildren);

    void onJournalSelected(long id);

    void onPositionChanged(int year);

    void onPreviousRequested();

    void onNextRequested();

    void onResetRequested();

    void onTextChanged(String text);

    void onEntrySaved(Integer httpStatus, ErrorDataList errorDataList);

    void onYearChanged(int newYear);
}
