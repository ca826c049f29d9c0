/*
 * Callbacks that ReportFragment requires its host activity to implement.
 */
package at.gv.bmf.bmf2go.ui.report;

public interface ReportNavigationListener {

    void clearReportFocus();

    void setTitleResource(int resource);

    void setDrawerEnabled(boolean enabled);
}
