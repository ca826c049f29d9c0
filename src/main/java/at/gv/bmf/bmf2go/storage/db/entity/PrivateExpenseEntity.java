/*
 * Holds one private expense record as a Lombok @Data bean, so its getters, setters, equals,
 * hashCode and toString are generated from the fields. A few hand-written accessors expose the
 * same fields under other names. The copy constructor duplicates a record field by field.
 */
package at.gv.bmf.bmf2go.storage.db.entity;

import at.gv.bmf.bmf2go.tools.utils.DateUtils;
import java.util.Date;
import lombok.Data;

@Data
public class PrivateExpenseEntity {
    private long id;

    private Long journalId;

    /**
     * Set when the object is built, to the current time with milliseconds dropped; the copy
     * constructor then replaces it with the original's value.
     */
    private Date created = DateUtils.nowWithoutMillis();

    private Date deleteDate;
    private boolean deleted = false;

    private int attachmentCount = 0;

    private boolean complete = false;


    private int amount;
    private String details = "";
    private String description = "";
    /**
     * Nullable, unlike amount; read it through getDurationOrZero where a plain int is needed.
     */
    private Integer duration;
    private Date startDate;
    private Integer businessPercentage;
    private int reimbursement = 0;
    private Long categoryId;
    private Long childId;
    private Long supplierId;
    private long fiscalYearId;

    private Long assetId;

    /**
     * Returns the duration, or 0 when none is set.
     */
    public int getDurationOrZero() {
        // Checks for null before unboxing, because unboxing a null Integer to int would throw
        // NullPointerException.
        return duration == null ? 0 : duration;
    }

    // The names the exports and the expense screens use for journalId, id, the date and amount

    public Long getReferenceId() {
        return journalId;
    }

    public Long getExpenseId() {
        return id;
    }

    // The payment date the expense screens keep in startDate; created until one is entered
    public Date getDate() {
        // Falls back to the creation time, so a record with startDate null that was created at
        // noon reports noon.
        return startDate != null ? startDate : created;
    }

    public int getTotalAmount() {
        return amount;
    }

    /**
     * Writes the same field as the generated setAmount, so getAmount and getTotalAmount always
     * return the same value.
     */
    public void setTotalAmount(int amount) {
        this.amount = amount;
    }

    public PrivateExpenseEntity() {
    }

    /**
     * Copies all nineteen fields, overwriting the defaults the field initializers just set; the
     * Date objects are shared with the original, not cloned.
     */
    public PrivateExpenseEntity(PrivateExpenseEntity orig) {
        id = orig.getId();
        journalId = orig.getJournalId();
        created = orig.getCreated();
        deleteDate = orig.getDeleteDate();
        deleted = orig.isDeleted();
        attachmentCount = orig.getAttachmentCount();
        complete = orig.isComplete();

        amount = orig.getAmount();
        details = orig.getDetails();
        description = orig.getDescription();
        duration = orig.getDuration();
        startDate = orig.getStartDate();
        businessPercentage = orig.getBusinessPercentage();
        reimbursement = orig.getReimbursement();
        categoryId = orig.getCategoryId();
        childId = orig.getChildId();
        supplierId = orig.getSupplierId();
        fiscalYearId = orig.getFiscalYearId();

        assetId = orig.getAssetId();
    }
}
