/*
 * Groups a purchase invoice with its supplier, invoice lines, categories and attachment group id
 * in a mutable Lombok @Data bean.
 */
package at.gv.bmf.bmf2go.data.local.model;

import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.InvoiceLineEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PurchaseInvoiceEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class PurchaseInvoiceHolder {
    private PurchaseInvoiceEntity purchaseInvoice;
    private SupplierEntity supplier;
    private List<InvoiceLineEntity> invoiceLines;
    private List<CategoryEntity> categories;
    /**
     * This field is a primitive, so it reads 0 until set.
     */
    private long attachmentGroupId;
}
