/*
 * Callbacks that inbox adapters fire on item taps; InboxFragment implements them by starting
 * gallery, PDF or editing screens.
 */
package at.gv.bmf.bmf2go.ui.inbox;

import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;

public interface InboxItemListener {
    void openGallery(Long attachmentGroupId);

    void openExpense(AttachmentEntity attachment);

    void openPdf(Long attachmentGroupId);

    void addSale(long invoiceId);

    void addExpense(long invoiceId);

    void addPurchase(long invoiceId);
}
