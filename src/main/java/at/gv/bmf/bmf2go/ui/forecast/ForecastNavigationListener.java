package at.gv.bmf.bmf2go.ui.forecast;

/**
 * Implemented by ForecastActivity. There, every open method except openTaxReturn adds the selected
 * fiscal year id when one is set.
 */
public interface ForecastNavigationListener {

    // set the title of the toolbar
    void setToolbarTitle(int toolbarTitle);

    /**
     * In ForecastActivity, true shows a close icon and false restores the default navigation icon.
     */
    void setNavigationIconEnabled(boolean enabled);

    // clear the back stack
    void clearBackStack();

    // open the card of the given child
    void openChildCard(long childOrdinal);

    // open the children list
    void openChildrenList();

    // open the children view
    void openChildren();

    // open the tax return of the given fiscal year
    void openTaxReturn(int fiscalYear);

    // show the salary fragment
    void showSalaryFragment();

    // show user details edit view
    void openUserDetails();

    // show user overview
    void openUserOverview();

    // open the user edit view
    void openUserEdit(int sheetIndex);

    // show private journal
    void openPrivateJournal();

    void navigateUp();

    /**
     * ForecastActivity opens the user screen with edit key 7.
     */
    void openUserSummary();
}
