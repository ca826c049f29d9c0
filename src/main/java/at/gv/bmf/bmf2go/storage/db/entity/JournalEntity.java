package at.gv.bmf.bmf2go.storage.db.entity;

import at.gv.bmf.bmf2go.tools.utils.DateUtils;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 *
 * Model object representing a journal entry.
 *
 */
@Data
@NoArgsConstructor
public class JournalEntity {

    /**
     * Database ID
     */
    private long id;
    /**
     * Internal ID
     */
    private long internalId = 0;
    /**
     * Journal ID
     */
    private long journalId = 0;
    /**
     * Date of the entry
     */
    private Date date = DateUtils.nowWithoutMillis();
    /**
     * Category of the entry
     */
    private String category = "";
    /**
     * Partner or customer of the entry
     */
    private String counterParty = "";
    /**
     * Tag of the entry
     */
    private String tag = "";
    /**
     * Description.
     */
    private String description = "";
    /**
     * Amount
     */
    private int amount = 0;
    /**
     * Line is replaced by another entry
     */
    private boolean replaced = false;
    /**
     * Line is marked as deleted
     */
    private boolean deleted = false;
    /**
     * Date when the line was deleted
     */
    private Date deleteDate;
    /**
     * Line is split
     */
    private boolean split = false;
    /**
     * Details about the entry
     */
    private String details = "";
    /**
     * Type of the line
     */
    private int lineType = 0;
    /**
     * Percentage that is privately spent
     */
    private int privatePercentage = 0;
    /**
     * Entry has an attachment
     */
    private boolean hasAttachment = false;
    /**
     * ID of the sale invoice this entry belongs to
     */
    private Long saleInvoiceId;
    /**
     * ID of the purchase invoice this entry belongs to
     */
    private Long purchaseInvoiceId;
    /**
     * ID of the related invoice line
     */
    private Long invoiceLineId;
    /**
     * ID of the fiscal year this entry belongs to
     */
    private long fiscalYearId;

    /**
     * Copy constructor.
     */
    public JournalEntity(JournalEntity p) {
        // The id is copied too, so under the Lombok equals the copy equals p until some field is
        // changed.
        this.id = p.getId();
        this.internalId = p.getInternalId();
        this.journalId = p.getJournalId();
        // Replaces the nowWithoutMillis default with p's own Date instance, which is shared rather
        // than cloned.
        this.date = p.getDate();
        this.category = p.getCategory();
        this.counterParty = p.getCounterParty();
        this.tag = p.getTag();
        this.description = p.getDescription();
        this.amount = p.getAmount();
        this.replaced = p.isReplaced();
        this.deleted = p.isDeleted();
        // Has no default and may be null; like date, the instance is shared with p.
        this.deleteDate = p.getDeleteDate();
        this.split = p.isSplit();
        this.details = p.getDetails();
        this.lineType = p.getLineType();
        this.privatePercentage = p.getPrivatePercentage();
        this.hasAttachment = p.isHasAttachment();
        // The invoice and line IDs are boxed and stay null when p's are null; fiscalYearId is a
        // primitive and always holds a value.
        this.saleInvoiceId = p.getSaleInvoiceId();
        this.purchaseInvoiceId = p.getPurchaseInvoiceId();
        this.invoiceLineId = p.getInvoiceLineId();
        this.fiscalYearId = p.getFiscalYearId();
    }

}
