package at.gv.bmf.bmf2go.ui.report;

/**
 * Implemented by ReportActivity. The report fragments reach their host through
 * ReportNavigationListener, whose calls are handed on here: focusing the export result shows the
 * export overview, a title resource becomes the toolbar title, and the drawer state picks the
 * navigation icon.
 */
public interface ReportView extends ReportNavigationListener {

    /**
     * Shows the export overview in place of the report.
     */
    void showReportFragment();

    void setToolbarTitle(int titleResource);

    /**
     * true shows the close icon, false the toolbar's default navigation icon.
     */
    void setNavigationCloseIcon(boolean close);

    @Override
    default void clearReportFocus() {
        showReportFragment();
    }

    @Override
    default void setTitleResource(int resource) {
        setToolbarTitle(resource);
    }

    @Override
    default void setDrawerEnabled(boolean enabled) {
        setNavigationCloseIcon(enabled);
    }
}
