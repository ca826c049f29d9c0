/*
 * Contract that a host activity must implement for the asset fragments: it takes navigation
 * requests between the asset screens and lets the fragments set the title, the toolbar home button
 * and messages.
 */
package at.gv.bmf.bmf2go.ui.asset;

public interface AssetNavigationListener {

    void onBackRequested();

    void openInvoiceInput();

    void openNextStep();

    void openPurchaseInput();

    void openPurchase();

    void openPrivateUse();

    void openUsage();

    void openDetails();

    void openDeprecate();

    void openHistory();

    void openStatus();

    void onAssetSaved();

    void showMessage(String message);

    void setTitle(int title);

    void setToolbarTitle(int title);

    void setHomeButtonVisible(boolean visible);
}
