package at.gv.bmf.bmf2go.ui.export;

/**
 * Implemented by the activity hosting the export fragments to handle
 * their navigation and title changes.
 */
public interface ExportNavigationListener {
    /**
     * BAO and AVZ screens call this from their section or title.
     */
    void openExport(ExportActivity.ExportType exportType);
    void openReport();
    void openAvzExport();
    void openBaoExport();
    void openOriginalExport();
    void openOriginalPrivateExport();
    /**
     * The menu always passes 0.
     */
    void openPrivatePackage(int packageId);
    void openModifiedPackage(int packageId);
    void openTaxReturn();

    void showToast(String messageText);
    void showNotice(String messageText);

    void setTitle(int resourceId);
    void setBackButtonVisible(boolean visible);

    /**
     * Called right after a share chooser is started.
     */
    void onShareDone();
}
