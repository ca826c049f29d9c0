/*
 * Holds one asset record as a Lombok data object: @Data generates getters, setters and toString,
 * and equals and hashCode compare every field, including id and date. Fields start at the defaults
 * shown, and date is set to the current time without milliseconds. The copy constructor fills in
 * the fields from another instance one by one.
 */
package at.gv.bmf.bmf2go.storage.db.entity;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.tools.utils.DateUtils;
import java.util.Date;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode
@NoArgsConstructor
public class AssetEntity {

    private long id;

    private long assetId = 0;

    private long assetYear = 0;

    private Date date = DateUtils.nowWithoutMillis();

    private Date deleteDate;

    private int amount;

    private int duration = 0;

    private boolean complete = true;

    private String description = "";

    private String supplier = "";

    private boolean acquisition = true;

    private boolean inferiorAsset = false;

    private boolean deleted = false;

    private int area = AppConstants.ZERO;

    private long relatedAcquisition;

    /**
     * Boxed so these can be null when no invoice or line is linked, unlike the primitive ids,
     * which default to 0.
     */
    private Long saleInvoiceId;

    private Long purchaseInvoiceId;

    private Long invoiceLineId;

    private long fiscalYearId;


    /**
     * Field initializers run first, so a fresh timestamp is taken and then overwritten by other's
     * date. Both Date fields end up pointing to the same mutable objects as other.
     */
    public AssetEntity(final AssetEntity other) {
        this.id = other.getId();
        this.assetId = other.getAssetId();
        this.assetYear = other.getAssetYear();
        this.date = other.getDate();
        this.deleteDate = other.getDeleteDate();
        this.amount = other.getAmount();
        this.duration = other.getDuration();
        this.complete = other.isComplete();
        this.description = other.getDescription();
        this.supplier = other.getSupplier();
        this.acquisition = other.isAcquisition();
        this.inferiorAsset = other.isInferiorAsset();
        this.relatedAcquisition = other.getRelatedAcquisition();
        this.deleted = other.isDeleted();
        this.area = other.getArea();
        this.saleInvoiceId = other.getSaleInvoiceId();
        this.purchaseInvoiceId = other.getPurchaseInvoiceId();
        this.invoiceLineId = other.getInvoiceLineId();
        this.fiscalYearId = other.getFiscalYearId();
    }

}
