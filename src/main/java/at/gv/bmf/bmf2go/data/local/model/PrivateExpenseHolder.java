/*
 * Bundles a private expense with its category, child, supplier, asset and fiscal year, plus a
 * previous business percentage and an attachment group id, as a mutable Lombok @Data bean.
 */
package at.gv.bmf.bmf2go.data.local.model;

import at.gv.bmf.bmf2go.storage.db.entity.AssetEntity;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class PrivateExpenseHolder {
    private PrivateExpenseEntity privateExpense;
    private Integer previousBusinessPercentage;
    private PrivateCategoryEntity category;
    /**
     * This field is a primitive long, so it reads 0 when unset, while every other field reads
     * null.
     */
    private long attachmentGroupId;
    private ChildEntity child;
    private SupplierEntity supplier;
    private AssetEntity assetEntity;
    private FiscalYearEntity fiscalYearEntity;
}
