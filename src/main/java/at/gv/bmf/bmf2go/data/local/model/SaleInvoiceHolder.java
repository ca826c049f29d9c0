/*
 * Groups a sale invoice with its customer, category, asset and attachment group id. Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString.
 */
package at.gv.bmf.bmf2go.data.local.model;

import at.gv.bmf.bmf2go.storage.db.entity.AssetEntity;
import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.CustomerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SaleInvoiceEntity;

import lombok.Data;

@Data
public class SaleInvoiceHolder {
  private SaleInvoiceEntity saleInvoice;
  private CustomerEntity customer;
  private CategoryEntity category;
  private AssetEntity asset;
  private long attachmentGroupId;
}
