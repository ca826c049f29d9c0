package at.gv.bmf.bmf2go.ui.invoice.purchase;

/**
 * Implemented by AddPurchaseActivity. Each purchase step casts its context to this in onAttach
 * and moves through the flow with it.
 */
public interface AddPurchaseNavigationListener {

    void setToolbarTitle(int resId);

    void setNavigationCloseIcon(boolean isClose);

    /*
        STEPS
     */

    void showPurchaseForm();

    void showDetails();

    void showSplitFragment();

    void showAmountFragment();

    void showNoteFragment();

    void showDateFragment();

    void showPaymentFragment();

    void showDocumentFragment();

    void showSupplierFragment();

    void showTaxFragment();

    void showItemsFragment();

    void showPreviewFragment();

    void showOverview();

    /*
        ATTACHMENTS
     */

    void checkCameraPermission();

    void openGallery();

    void openPdfViewer();
}
