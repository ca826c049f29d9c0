/*
 * Holds one purchase invoice as a Lombok @Data bean, with creation and modification times, payment
 * data, counters and linked ids. It also has a copy constructor.
 */
package at.gv.bmf.bmf2go.storage.db.entity;

import at.gv.bmf.bmf2go.tools.utils.DateUtils;
import java.util.Date;
import lombok.Data;

@Data
public class PurchaseInvoiceEntity {

    private long id;

    private Date created = DateUtils.nowWithoutMillis();

    private Date modified = DateUtils.nowWithoutMillis();

    private boolean deleted = false;

    private Date paymentDate;
    private int totalAmount;
    private int attachmentCount = 0;
    private boolean complete = false;
    private boolean split = false;

    /**
     * Nullable Long, while fiscalYearId is a primitive long that defaults to 0 when never set.
     */
    private Long supplierId;
    private long fiscalYearId;

    private Long journalId;

    public PurchaseInvoiceEntity() {
    }

    /**
     * Copies every field, including id and both timestamps, so the copy matches the original; the
     * Date objects are shared, not cloned.
     */
    public PurchaseInvoiceEntity(PurchaseInvoiceEntity orig) {
        id = orig.getId();

        created = orig.getCreated();
        modified = orig.getModified();
        deleted = orig.isDeleted();
        paymentDate = orig.getPaymentDate();
        attachmentCount = orig.getAttachmentCount();
        totalAmount = orig.getTotalAmount();
        split = orig.isSplit();
        supplierId = orig.getSupplierId();
        fiscalYearId = orig.getFiscalYearId();
        complete = orig.isComplete();

        journalId = orig.getJournalId();
    }
}
