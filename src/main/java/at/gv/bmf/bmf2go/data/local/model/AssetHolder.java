/*
 * Groups five entities into one mutable holder whose accessors, equals, hashCode and toString come
 * from Lombok's @Data; the copy constructor gives callers a second holder to change.
 */
package at.gv.bmf.bmf2go.data.local.model;

import at.gv.bmf.bmf2go.storage.db.entity.AssetEntity;
import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.InvoiceLineEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PurchaseInvoiceEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;

import lombok.Data;

/**
 * An asset together with its purchase invoice, supplier, invoice line and
 * category.
 */
@Data
public class AssetHolder {

    private AssetEntity assetEntity;
    private PurchaseInvoiceEntity purchaseInvoice;
    private SupplierEntity supplier;
    private InvoiceLineEntity invoiceLine;
    private CategoryEntity category;

    public AssetHolder() {
    }

    /**
     * Builds new asset, invoice and invoice-line objects through their copy constructors. The
     * supplier is copied only when set and otherwise stays null. The category is shared by
     * reference with the source.
     */
    public AssetHolder(AssetHolder holder) {
        this.assetEntity = new AssetEntity(holder.getAssetEntity());
        this.purchaseInvoice = new PurchaseInvoiceEntity(holder.getPurchaseInvoice());

        if (holder.getSupplier() != null) {
            this.supplier = new SupplierEntity(holder.getSupplier());
        }

        this.invoiceLine = new InvoiceLineEntity(holder.getInvoiceLine());
        this.category = holder.getCategory();
    }
}
