/*
 * Callbacks the host activity implements so each sale step fragment can set the toolbar and ask
 * for navigation; every fragment here casts its context to it in onAttach.
 */
package at.gv.bmf.bmf2go.ui.invoice.sale;

public interface AddSaleNavigationListener {

  void setHomeEnabled(boolean enable);

  void setToolbarTitle(int title);

  void onAttachmentAdded();

  void onPrevious();

  void onNext();

  void onOpenScanner();

  void onOpenPdfPreview();

  void onAddCustomerRequested();

  void onSaveAndContinue();

  void onDiscard();

  void onFinishDeprecation();

  void onCancel();

  void onShowHelp();
}
