/*
 * Holds one list per stored entity type, from assets through fiscal-year child settings, so that
 * the whole table set can travel as a single object. Lombok @Data generates getters, setters,
 * equals, hashCode and toString for every field. The no-argument constructor leaves every list
 * null until its setter is called.
 */
package at.gv.bmf.bmf2go.data.local.model;

import at.gv.bmf.bmf2go.storage.db.entity.AssetEntity;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.CustomerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.EmployerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearChildSettingsEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearSettingsEntity;
import at.gv.bmf.bmf2go.storage.db.entity.InvoiceLineEntity;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PartnerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PurchaseInvoiceEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SaleInvoiceEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;
import at.gv.bmf.bmf2go.storage.db.entity.TaxReturnEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * @noinspection FieldMayBeFinal
 */
@NoArgsConstructor
@Data
@ToString
public class DatabaseExportHolder {

    /**
     * Every list is null after construction, so callers must set it or check for null before
     * iterating.
     */
    private List<AssetEntity> assets;
    private List<AttachmentEntity> attachments;
    private List<ChildEntity> children;
    private List<CustomerEntity> customers;
    private List<FiscalYearEntity> fiscalYears;
    private List<InvoiceLineEntity> invoiceLines;
    /**
     * Its accessors are getJournalEntities and setJournalEntities, even though the list holds
     * JournalEntity rows.
     */
    private List<JournalEntity> journalEntities;
    /**
     * The property name is singular, unlike the other list properties, so its accessors are
     * getPartner and setPartner.
     */
    private List<PartnerEntity> partner;
    private List<PrivateExpenseEntity> privateExpenses;
    private List<PurchaseInvoiceEntity> purchaseInvoices;
    private List<SaleInvoiceEntity> saleInvoices;
    private List<SupplierEntity> suppliers;
    private List<UserEntity> users;
    private List<EmployerEntity> employers;
    private List<TaxReturnEntity> taxReturns;
    private List<FiscalYearSettingsEntity> fiscalYearSettings;
    /**
     * The generated equals and hashCode cover all seventeen lists, so two holders are equal only
     * when every list matches.
     */
    private List<FiscalYearChildSettingsEntity> fiscalYearChildSettings;


}
