/*
 * Callbacks the host of the expense fragments provides: moving between steps (date, VAT, supplier,
 * attachments), opening camera, gallery, file or PDF, enabling continue and done, saving or
 * discarding the invoice, and setting titles and the loading indicator.
 */
package at.gv.bmf.bmf2go.ui.invoice.expense;

public interface ExpenseNavigationListener {

    void navigateBack();

    void showError();

    /*
        DATE
     */

    void openDatePicker();

    /*
        VAT
     */

    void openVatSelection();

    /*
        SUPPLIER
     */

    void openSupplier();

    void openSupplierSearch();

    void openSupplierSelection();

    /*
        ATTACHMENTS
     */

    void showCameraOptions();

    void openCamera();

    void openGallery();

    void openFile();

    void openPdf();

    /*
        GENERAL
     */

    void continueToNext();

    void setContinueEnabled(boolean enabled);

    void saveInvoice();

    void setDoneEnabled(boolean enabled);

    void discardChanges();

    void setTitle(int titleResId);

    void setScreenTitle(int title);

    void setLoading(boolean show);

}
