package at.gv.bmf.bmf2go.storage.db.entity;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 *
 * Model object representing a line item on an invoice.
 *
 */
@Data
@NoArgsConstructor
public class InvoiceLineEntity {

    /**
     * Database ID.
     */
    private long id;
    /**
     * Amount
     */
    private int amount;
    /**
     * Invoice line entry details
     */
    private String details = "";
    /**
     * Line description.
     */
    private String lineDescription = "";
    /**
     * Asset duration
     */
    private int assetDuration = 0;
    /**
     * If the purchase is partially private the percentage
     */
    private int privatePercentage = 0;
    /**
     * Date on which the line began.
     */
    private Date startDate;
    /**
     * If this line is part of a simulation run
     */
    private boolean simulated = false;
    /**
     * ID of the selected category
     */
    private Long categoryId;
    /**
     * ID of the purchase invoice this line belongs to
     */
    private Long purchaseInvoiceId;

    /**
     * Copy constructor. Every field comes from p, including id, so under the Lombok equals the
     * copy equals p until a field changes.
     */
    public InvoiceLineEntity(InvoiceLineEntity p) {
        this.id = p.getId();
        this.amount = p.getAmount();
        this.details = p.getDetails();
        this.lineDescription = p.getLineDescription();
        this.assetDuration = p.getAssetDuration();
        this.privatePercentage = p.getPrivatePercentage();
        // The Date instance is shared, not cloned, so mutating it through either entity changes
        // both.
        this.startDate = p.getStartDate();
        this.simulated = p.isSimulated();
        this.categoryId = p.getCategoryId();
        this.purchaseInvoiceId = p.getPurchaseInvoiceId();
    }
}
