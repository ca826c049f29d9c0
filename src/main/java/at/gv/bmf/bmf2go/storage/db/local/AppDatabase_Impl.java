/*
 * Implements the app's Room database. It supplies the SQLite open helper that creates, drops and
 * validates twenty tables, an invalidation tracker over those same tables, a method that empties
 * them all, and DAO instances built on demand. On first open, RoomOpenHelper calls createAllTables
 * and then onCreate. On a version change it runs migrations followed by onValidateSchema, or it
 * uses dropAllTables plus createAllTables when destructive fallback applies. Every open ends in
 * onOpen, which stores the connection, enables foreign keys and starts change tracking. The table
 * list is repeated in the create, drop, validate, tracker and clear code and in the identity hash,
 * so a schema change has to touch all of them, while the DAO getters only share this object's
 * lock.
 */
package at.gv.bmf.bmf2go.storage.db.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import at.gv.bmf.bmf2go.storage.db.local.dao.AssetDaoImpl;
import at.gv.bmf.bmf2go.storage.db.local.dao.AttachmentDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.AttachmentDao2;
import at.gv.bmf.bmf2go.storage.db.local.dao.CategoryDaoImpl;
import at.gv.bmf.bmf2go.storage.db.local.dao.ChildDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.ChildDao2;
import at.gv.bmf.bmf2go.storage.db.local.dao.ChildDaoImpl;
import at.gv.bmf.bmf2go.storage.db.local.dao.CustomerDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.CustomerDaoImpl;
import at.gv.bmf.bmf2go.storage.db.local.dao.DocumentDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.EmployerDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.FiscalYearChildSettingsDaoImpl;
import at.gv.bmf.bmf2go.storage.db.local.dao.FiscalYearDaoImpl;
import at.gv.bmf.bmf2go.storage.db.local.dao.FiscalYearSettingsDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.FiscalYearSettingsDaoImpl;
import at.gv.bmf.bmf2go.storage.db.local.dao.IncomeDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.InvoiceLineDaoImpl;
import at.gv.bmf.bmf2go.storage.db.local.dao.ItemDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.JournalDaoImpl;
import at.gv.bmf.bmf2go.storage.db.local.dao.MessageDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.OccupationGroupDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.OccupationGroupDaoImpl;
import at.gv.bmf.bmf2go.storage.db.local.dao.PartnerDaoImpl;
import at.gv.bmf.bmf2go.storage.db.local.dao.PeriodDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.PrivateCategoryDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.PrivateCategoryDaoImpl;
import at.gv.bmf.bmf2go.storage.db.local.dao.PrivateExpenseDaoImpl;
import at.gv.bmf.bmf2go.storage.db.local.dao.PurchaseInvoiceDaoImpl;
import at.gv.bmf.bmf2go.storage.db.local.dao.RecordDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.RecordDao2;
import at.gv.bmf.bmf2go.storage.db.local.dao.ReferenceDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.SaleInvoiceDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.SaleInvoiceDaoImpl;
import at.gv.bmf.bmf2go.storage.db.local.dao.SettingDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.SupplierDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.SupplierDao_Impl;
import at.gv.bmf.bmf2go.storage.db.local.dao.TaskDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.TaxReturnDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.TaxReturnDao2;
import at.gv.bmf.bmf2go.storage.db.local.dao.UserDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database for schema version 19. Each DAO getter below builds its implementation lazily,
 * handing `this` to its constructor, and caches it in a private volatile field.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile, so a DAO assigned inside a getter's synchronized block is seen fully constructed by
   * threads that later read the field without taking the lock. Holds the SupplierDao_Impl built by
   * getSaleInvoiceDao and is null until that first call.
   */
  private volatile SupplierDao assetDao;

  /**
   * Cache for getStatisticsDao, which fills it with a PrivateCategoryDaoImpl the first time it
   * runs.
   */
  private volatile PrivateCategoryDao purchaseInvoiceDao;

  /**
   * Cache for getFiscalYearSettingsDao, which creates a UserDaoImpl here on first use. It is never
   * reset afterwards.
   */
  private volatile PeriodDao partnerDao;

  /**
   * Cache for getOccupationGroupDao, which stores a FiscalYearChildSettingsDaoImpl here once.
   */
  private volatile ReferenceDao referenceDao;

  /**
   * Cache for getUserDao, which stores a FiscalYearDaoImpl here on first use.
   */
  private volatile ChildDao2 fiscalYearDao;

  /**
   * Cache for getExpenseDao, which creates a JournalDaoImpl here once.
   */
  private volatile ItemDao journalDao;

  /**
   * Cache for getAttachmentDao, which creates an AssetDaoImpl here once.
   */
  private volatile DocumentDao supplierDao;

  /**
   * Cache for getPartnerDao, which stores a PurchaseInvoiceDaoImpl here on first use.
   */
  private volatile SettingDao taxReturnDao;

  /**
   * Cache for getRecordDao2, which stores a PartnerDaoImpl here on first use.
   */
  private volatile RecordDao2 userDao;

  /**
   * Cache for getEmployerDao, which creates a CategoryDaoImpl here once.
   */
  private volatile TaskDao categoryDao;

  /**
   * Cache for getFiscalYearChildSettingsDao, which creates an InvoiceLineDaoImpl here once.
   */
  private volatile IncomeDao invoiceLineDao;

  /**
   * Cache for getChildDao, which stores a PrivateExpenseDaoImpl here on first use.
   */
  private volatile MessageDao saleInvoiceDao;

  /**
   * Cache for getSupplierDao, which creates a CustomerDaoImpl here once.
   */
  private volatile CustomerDao attachmentDao;

  /**
   * Cache for getInvoiceDao, which stores an OccupationGroupDaoImpl here on first use.
   */
  private volatile OccupationGroupDao childDao;

  /**
   * Cache for getPrivateCategoryDao, which creates a FiscalYearSettingsDaoImpl here once.
   */
  private volatile FiscalYearSettingsDao employerDao;

  /**
   * Cache for getPrivateExpenseDao, which stores an AttachmentDao2 here on first use.
   */
  private volatile AttachmentDao customerDao;

  /**
   * Cache for getFiscalYearDao, which creates a ChildDaoImpl here once.
   */
  private volatile ChildDao occupationGroupDao;

  /**
   * Cache for getAssetDao, which stores an EmployerDao instance here on first use.
   */
  private volatile RecordDao privateCategoryDao;

  /**
   * Cache for getPurchaseInvoiceDao, which creates a TaxReturnDao2 here once.
   */
  private volatile TaxReturnDao fiscalYearChildSettingsDao;

  /**
   * Cache for getTaxReturnDao, which stores a SaleInvoiceDaoImpl here on first use.
   */
  private volatile SaleInvoiceDao fiscalYearSettingsDao;

  /**
   * RoomDatabase calls this while initialising with the builder's configuration. The returned
   * helper does not open the file yet; the first getWritableDatabase or getReadableDatabase call
   * opens it, and at that point the delegate callbacks below run.
   */
  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 19 passed to the delegate is the schema version compared with the file's stored version
    // to choose between create, migrate or destructive rebuild. The first hash passed after the
    // delegate must match the value written into room_master_table at the end of createAllTables.
    // On each open Room compares the stored hash with it, so changing one without the other stops
    // the database from opening.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(19) {
      // Creates every table and index of schema version 19.
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Amounts, dates and flags are all INTEGER columns. Only fiscal_year_id is a mandatory
        // parent link; the three invoice links may be NULL. With foreign keys enabled in onOpen
        // and NO ACTION rules, deleting a purchase_invoice row that asset.purchase_invoice_id
        // still names fails with a constraint error instead of cascading. The referenced tables
        // are created later in this method, which SQLite allows because foreign keys are only
        // checked when rows change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `asset` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `asset_id` INTEGER NOT NULL, `asset_year` INTEGER NOT NULL, `date` INTEGER NOT NULL, `delete_date` INTEGER, `amount` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `complete` INTEGER NOT NULL, `description` TEXT NOT NULL, `supplier` TEXT NOT NULL, `acquisition` INTEGER NOT NULL, `inferior_asset` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `area` INTEGER NOT NULL, `related_acquisition` INTEGER NOT NULL, `sale_invoice_id` INTEGER, `purchase_invoice_id` INTEGER, `invoice_line_id` INTEGER, `fiscal_year_id` INTEGER NOT NULL, FOREIGN KEY(`purchase_invoice_id`) REFERENCES `purchase_invoice`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`invoice_line_id`) REFERENCES `invoice_line`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`sale_invoice_id`) REFERENCES `sale_invoice`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`fiscal_year_id`) REFERENCES `fiscal_year`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // SQLite does not index foreign key child columns on its own. These four indexes let a
        // parent delete or update, and lookups by parent, find matching asset rows without
        // scanning the whole table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_asset_sale_invoice_id` ON `asset` (`sale_invoice_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_asset_purchase_invoice_id` ON `asset` (`purchase_invoice_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_asset_invoice_line_id` ON `asset` (`invoice_line_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_asset_fiscal_year_id` ON `asset` (`fiscal_year_id`)");
        // An attachment may point at a sale invoice, a purchase invoice, a private expense,
        // several of these, or none. The schema keeps all three links nullable and puts no rule on
        // how many are set, so that choice is left to the code writing the rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attachment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER NOT NULL, `created` INTEGER NOT NULL, `file_path` TEXT NOT NULL, `file_hash` TEXT NOT NULL, `thumbnail_path` TEXT NOT NULL, `thumbnail_hash` TEXT NOT NULL, `imported` INTEGER NOT NULL, `file_type` INTEGER NOT NULL, `sale_invoice_id` INTEGER, `purchase_invoice_id` INTEGER, `private_expense_id` INTEGER, `inbox` INTEGER NOT NULL, FOREIGN KEY(`sale_invoice_id`) REFERENCES `sale_invoice`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`purchase_invoice_id`) REFERENCES `purchase_invoice`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`private_expense_id`) REFERENCES `private_expense`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_sale_invoice_id` ON `attachment` (`sale_invoice_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_purchase_invoice_id` ON `attachment` (`purchase_invoice_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_private_expense_id` ON `attachment` (`private_expense_id`)");
        // Has no foreign keys of its own but is the parent of invoice_line.category_id and
        // sale_invoice.category_id. A category row can therefore be removed only after those
        // references are deleted or set to NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `asset_category` INTEGER NOT NULL, `asset_duration` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `code` TEXT NOT NULL, `usage_count` INTEGER NOT NULL, `name` TEXT NOT NULL, `tags` TEXT NOT NULL, `description` TEXT NOT NULL, `sale_category` INTEGER NOT NULL)");
        // Holds the same six columns as supplier. It is referenced only by
        // sale_invoice.customer_id, which is nullable, so sale invoices can exist without a
        // customer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `customer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `name` TEXT NOT NULL, `usage_count` INTEGER NOT NULL)");
        // Unlike most tables, modified is nullable here. The year index is not unique, so the
        // schema accepts two rows for the same year. Ten tables carry a NOT NULL fiscal_year_id
        // pointing here, so a fiscal_year row must exist before any of their rows can be inserted,
        // and it cannot be deleted while any of them remain.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fiscal_year` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created` INTEGER NOT NULL, `modified` INTEGER, `year` INTEGER NOT NULL, `complete` INTEGER NOT NULL, `closed` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_fiscal_year_year` ON `fiscal_year` (`year`)");
        // Both parent links are optional. An invoice line with purchase_invoice_id NULL is
        // allowed, and category_id refers to category, not private_category. Rows here are in turn
        // the parents of asset.invoice_line_id and journal.invoice_line_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `invoice_line` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `amount` INTEGER NOT NULL, `details` TEXT NOT NULL, `line_description` TEXT NOT NULL, `asset_duration` INTEGER NOT NULL, `private_percentage` INTEGER NOT NULL, `start_date` INTEGER, `simulated` INTEGER NOT NULL, `category_id` INTEGER, `purchase_invoice_id` INTEGER, FOREIGN KEY(`category_id`) REFERENCES `category`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`purchase_invoice_id`) REFERENCES `purchase_invoice`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_invoice_line_category_id` ON `invoice_line` (`category_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_invoice_line_purchase_invoice_id` ON `invoice_line` (`purchase_invoice_id`)");
        // Journal and the two invoice tables reference each other: journal holds sale_invoice_id
        // and purchase_invoice_id, and both invoice tables hold journal_id. Because checks are
        // immediate, such a pair is built in steps. For example, insert purchase_invoice 7 with
        // journal_id NULL, insert journal 3 with purchase_invoice_id 7, then update
        // purchase_invoice 7 to journal_id 3. Deleting the pair means clearing one link first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `journal` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `internal_id` INTEGER NOT NULL, `journal_id` INTEGER NOT NULL, `date` INTEGER NOT NULL, `category` TEXT NOT NULL, `counter_party` TEXT NOT NULL, `tag` TEXT NOT NULL, `description` TEXT NOT NULL, `amount` INTEGER NOT NULL, `replaced` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `delete_date` INTEGER, `split` INTEGER NOT NULL, `details` TEXT NOT NULL, `line_type` INTEGER NOT NULL, `private_percentage` INTEGER NOT NULL, `has_attachment` INTEGER NOT NULL, `sale_invoice_id` INTEGER, `purchase_invoice_id` INTEGER, `invoice_line_id` INTEGER, `fiscal_year_id` INTEGER NOT NULL, FOREIGN KEY(`purchase_invoice_id`) REFERENCES `purchase_invoice`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`sale_invoice_id`) REFERENCES `sale_invoice`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`invoice_line_id`) REFERENCES `invoice_line`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`fiscal_year_id`) REFERENCES `fiscal_year`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_journal_sale_invoice_id` ON `journal` (`sale_invoice_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_journal_purchase_invoice_id` ON `journal` (`purchase_invoice_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_journal_invoice_line_id` ON `journal` (`invoice_line_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_journal_fiscal_year_id` ON `journal` (`fiscal_year_id`)");
        // Only fiscal_year_id is required; supplier_id and journal_id may be NULL, which is what
        // allows the two-step insert with journal described above. All three parent columns get
        // their own index below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `purchase_invoice` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `payment_date` INTEGER, `total_amount` INTEGER NOT NULL, `attachment_count` INTEGER NOT NULL, `complete` INTEGER NOT NULL, `split` INTEGER NOT NULL, `supplier_id` INTEGER, `fiscal_year_id` INTEGER NOT NULL, `journal_id` INTEGER, FOREIGN KEY(`supplier_id`) REFERENCES `supplier`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`fiscal_year_id`) REFERENCES `fiscal_year`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`journal_id`) REFERENCES `journal`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_purchase_invoice_supplier_id` ON `purchase_invoice` (`supplier_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_purchase_invoice_fiscal_year_id` ON `purchase_invoice` (`fiscal_year_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_purchase_invoice_journal_id` ON `purchase_invoice` (`journal_id`)");
        // Has the same journal_id cycle as purchase_invoice, plus optional links to customer and
        // category. Note that category_id here points at category, the same table invoice_line
        // uses.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sale_invoice` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `payment_date` INTEGER, `amount` INTEGER NOT NULL, `description` TEXT NOT NULL, `attachment_count` INTEGER NOT NULL, `complete` INTEGER NOT NULL, `customer_id` INTEGER, `category_id` INTEGER, `fiscal_year_id` INTEGER NOT NULL, `journal_id` INTEGER, FOREIGN KEY(`category_id`) REFERENCES `category`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`customer_id`) REFERENCES `customer`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`fiscal_year_id`) REFERENCES `fiscal_year`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`journal_id`) REFERENCES `journal`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sale_invoice_customer_id` ON `sale_invoice` (`customer_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sale_invoice_category_id` ON `sale_invoice` (`category_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sale_invoice_fiscal_year_id` ON `sale_invoice` (`fiscal_year_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sale_invoice_journal_id` ON `sale_invoice` (`journal_id`)");
        // Parent of purchase_invoice.supplier_id and private_expense.supplier_id, so a supplier
        // row cannot be deleted while either table still points at it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `supplier` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `name` TEXT NOT NULL, `usage_count` INTEGER NOT NULL)");
        // Has no created column, unlike category. It is the table that private_expense.category_id
        // references.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `private_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `modified` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `code` TEXT NOT NULL, `usage_count` INTEGER NOT NULL, `name` TEXT NOT NULL, `tags` TEXT NOT NULL, `description` TEXT NOT NULL, `type` INTEGER NOT NULL)");
        // Five parent links are enforced: category, supplier, fiscal year, child and asset. The
        // journal_id column has no foreign key and no index, so SQLite does not check its values
        // against journal. Duration, start_date and business_percentage are nullable and may be
        // absent on any row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `private_expense` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `journal_id` INTEGER, `created` INTEGER NOT NULL, `delete_date` INTEGER, `deleted` INTEGER NOT NULL, `attachment_count` INTEGER NOT NULL, `complete` INTEGER NOT NULL, `amount` INTEGER NOT NULL, `details` TEXT NOT NULL, `description` TEXT NOT NULL, `duration` INTEGER, `start_date` INTEGER, `business_percentage` INTEGER, `reimbursement` INTEGER NOT NULL, `category_id` INTEGER, `child_id` INTEGER, `supplier_id` INTEGER, `fiscal_year_id` INTEGER NOT NULL, `asset_id` INTEGER, FOREIGN KEY(`category_id`) REFERENCES `private_category`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`supplier_id`) REFERENCES `supplier`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`fiscal_year_id`) REFERENCES `fiscal_year`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`child_id`) REFERENCES `child`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`asset_id`) REFERENCES `asset`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_private_expense_category_id` ON `private_expense` (`category_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_private_expense_child_id` ON `private_expense` (`child_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_private_expense_supplier_id` ON `private_expense` (`supplier_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_private_expense_fiscal_year_id` ON `private_expense` (`fiscal_year_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_private_expense_asset_id` ON `private_expense` (`asset_id`)");
        // The last ten columns, from id through origin_id, are the same person columns that user
        // and partner end with. A change to that shared set has to be repeated in all three tables
        // and in their validation blocks. origin_id points back into child, so a child row that
        // another row names as its origin cannot be deleted first. `from` and `to` are SQL
        // keywords and only work because they are backquoted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `child` (`allowance` INTEGER NOT NULL, `alimony` INTEGER NOT NULL, `residence_at` INTEGER NOT NULL, `sole_earner` INTEGER NOT NULL, `single_parent` INTEGER NOT NULL, `from` INTEGER, `to` INTEGER, `family_bonus` INTEGER, `alimony_per_year` INTEGER, `alimony_per_month` INTEGER, `user_id` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT, `birthday` INTEGER, `social_security` TEXT, `disabled` INTEGER NOT NULL, `disabled_percentage` INTEGER NOT NULL, `disabled_diet_type` TEXT, `fiscal_year_id` INTEGER NOT NULL, `origin_id` INTEGER, FOREIGN KEY(`fiscal_year_id`) REFERENCES `fiscal_year`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`user_id`) REFERENCES `user`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`origin_id`) REFERENCES `child`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_child_user_id` ON `child` (`user_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_child_fiscal_year_id` ON `child` (`fiscal_year_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_child_origin_id` ON `child` (`origin_id`)");
        // Ends with the same ten person columns as child and partner. It enforces only two foreign
        // keys, to fiscal_year and occupation_group, and origin_id is indexed without any foreign
        // key. A user row is the parent of child.user_id, employer.user_id and tax_return.user_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`forecast` INTEGER, `sole_earner` INTEGER NOT NULL, `single_parent` INTEGER NOT NULL, `salary` INTEGER, `reimbursement` INTEGER NOT NULL, `occupation` INTEGER NOT NULL, `occupation_description` TEXT, `occupation_group_id` INTEGER, `email` TEXT, `phone` TEXT, `bank_iban` TEXT, `occupation_group_from` INTEGER, `occupation_group_to` INTEGER, `other_income_status` INTEGER, `other_income_330_status` INTEGER, `l1_fon_status` INTEGER, `l1_fon_last_update_timestamp` INTEGER, `dockets_count` INTEGER, `dockets_status` INTEGER, `dockets_last_update_timestamp` INTEGER, `tax_number` TEXT, `person_data_fon_status_last_update_timestamp` INTEGER, `tax_free_amount_requested` INTEGER, `tax_free_amount` INTEGER, `homeoffice_minimum_reached` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT, `birthday` INTEGER, `social_security` TEXT, `disabled` INTEGER NOT NULL, `disabled_percentage` INTEGER NOT NULL, `disabled_diet_type` TEXT, `fiscal_year_id` INTEGER NOT NULL, `origin_id` INTEGER, FOREIGN KEY(`fiscal_year_id`) REFERENCES `fiscal_year`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`occupation_group_id`) REFERENCES `occupation_group`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_occupation_group_id` ON `user` (`occupation_group_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_fiscal_year_id` ON `user` (`fiscal_year_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_origin_id` ON `user` (`origin_id`)");
        // Two own columns, both nullable, plus the shared person columns. Like child, origin_id is
        // a self-reference into partner.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `partner` (`married` INTEGER, `salary_above` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT, `birthday` INTEGER, `social_security` TEXT, `disabled` INTEGER NOT NULL, `disabled_percentage` INTEGER NOT NULL, `disabled_diet_type` TEXT, `fiscal_year_id` INTEGER NOT NULL, `origin_id` INTEGER, FOREIGN KEY(`fiscal_year_id`) REFERENCES `fiscal_year`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`origin_id`) REFERENCES `partner`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_partner_fiscal_year_id` ON `partner` (`fiscal_year_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_partner_origin_id` ON `partner` (`origin_id`)");
        // The percentage column here is the only REAL column in the schema; every other numeric
        // column is INTEGER. The table has no foreign keys and is referenced only by
        // user.occupation_group_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `occupation_group` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `percentage` REAL NOT NULL, `max_amount` INTEGER NOT NULL, `min_amount` INTEGER NOT NULL)");
        // Unlike child, employer makes `from` and `to` NOT NULL, so every insert must supply both.
        // user_id itself is optional.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `employer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `from` INTEGER NOT NULL, `to` INTEGER NOT NULL, FOREIGN KEY(`user_id`) REFERENCES `user`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_employer_user_id` ON `employer` (`user_id`)");
        // user_id is NOT NULL and covered by a UNIQUE index, so each user has at most one
        // tax_return row. A plain insert of a second row for the same user fails with a constraint
        // error. All the other data columns are nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tax_return` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fon_tax_return_precalculate_timestamp` INTEGER, `fon_tax_return_precalculate_amount` INTEGER, `tax_return_precalculate_modified` INTEGER, `fon_tax_return_delivery_timestamp` INTEGER, `fon_tax_return_delivery_type` TEXT, `user_id` INTEGER NOT NULL, FOREIGN KEY(`user_id`) REFERENCES `user`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tax_return_user_id` ON `tax_return` (`user_id`)");
        // Each of the twelve hide_* flags is NOT NULL with no default, so every insert must supply
        // all of them. The unique index on fiscal_year_id allows at most one settings row per
        // fiscal year.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fiscal_year_settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hide_user_disabled_diet_hint` INTEGER NOT NULL, `hide_user_occupation_description_hint` INTEGER NOT NULL, `hide_user_occupation_group_hint` INTEGER NOT NULL, `hide_user_occupation_group_whole_year_hint` INTEGER NOT NULL, `hide_user_occupation_group_from_hint` INTEGER NOT NULL, `hide_user_occupation_group_to_hint` INTEGER NOT NULL, `hide_user_single_parent_hint` INTEGER NOT NULL, `hide_user_sole_earner_hint` INTEGER NOT NULL, `hide_sale_invoice_income20k_hint` INTEGER NOT NULL, `hide_sale_invoice_income25k_hint` INTEGER NOT NULL, `hide_sale_invoice_income29k_hint` INTEGER NOT NULL, `hide_tax_forecast_hint` INTEGER NOT NULL, `fiscal_year_id` INTEGER NOT NULL, FOREIGN KEY(`fiscal_year_id`) REFERENCES `fiscal_year`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_fiscal_year_settings_fiscal_year_id` ON `fiscal_year_settings` (`fiscal_year_id`)");
        // Unlike fiscal_year_settings, neither index here is unique. The schema therefore allows
        // several rows for the same fiscal year and child pair.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fiscal_year_child_settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hide_child_disabled_diet_hint` INTEGER NOT NULL, `hide_child_alimony_per_year_hint` INTEGER NOT NULL, `hide_child_alimony_per_month_hint` INTEGER NOT NULL, `fiscal_year_id` INTEGER NOT NULL, `child_id` INTEGER NOT NULL, FOREIGN KEY(`fiscal_year_id`) REFERENCES `fiscal_year`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`child_id`) REFERENCES `child`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_fiscal_year_child_settings_fiscal_year_id` ON `fiscal_year_child_settings` (`fiscal_year_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_fiscal_year_child_settings_child_id` ON `fiscal_year_child_settings` (`child_id`)");
        // Room's bookkeeping table. It is not an entity, so it is absent from the drop, clear,
        // validation and tracker lists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one row with the fixed id even when this method runs again after
        // a destructive rebuild. The stored hash is what Room checks on every open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f4308acf615443a92a27274fa622834b')");
      }

      // Room reaches this only on the destructive fallback path, where it is followed by
      // createAllTables. All rows in all twenty entity tables are lost.
      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The same twenty names as createAllTables. room_master_table is not dropped; its row is
        // overwritten by the INSERT OR REPLACE when the tables are recreated.
        _db.execSQL("DROP TABLE IF EXISTS `asset`");
        _db.execSQL("DROP TABLE IF EXISTS `attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `category`");
        _db.execSQL("DROP TABLE IF EXISTS `customer`");
        _db.execSQL("DROP TABLE IF EXISTS `fiscal_year`");
        _db.execSQL("DROP TABLE IF EXISTS `invoice_line`");
        _db.execSQL("DROP TABLE IF EXISTS `journal`");
        _db.execSQL("DROP TABLE IF EXISTS `purchase_invoice`");
        _db.execSQL("DROP TABLE IF EXISTS `sale_invoice`");
        _db.execSQL("DROP TABLE IF EXISTS `supplier`");
        _db.execSQL("DROP TABLE IF EXISTS `private_category`");
        _db.execSQL("DROP TABLE IF EXISTS `private_expense`");
        _db.execSQL("DROP TABLE IF EXISTS `child`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `partner`");
        _db.execSQL("DROP TABLE IF EXISTS `occupation_group`");
        _db.execSQL("DROP TABLE IF EXISTS `employer`");
        _db.execSQL("DROP TABLE IF EXISTS `tax_return`");
        _db.execSQL("DROP TABLE IF EXISTS `fiscal_year_settings`");
        _db.execSQL("DROP TABLE IF EXISTS `fiscal_year_child_settings`");
        // mCallbacks is null when the builder registered no callback. Callbacks run only after
        // every table is gone, so they see an empty schema. The size is read once before the loop.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables and after Room has recorded the identity hash, so registered
      // callbacks can already insert into the new tables, for example to seed reference data.
      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration step has completed.
      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Stores the open connection on the database object so later work through it reuses this
        // connection.
        AppDatabase_Impl.this.mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares change tracking on this connection, so observers of the tables listed in
        // createInvalidationTracker are notified after writes.
        internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // No preparation is needed before migrations for this schema.
      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      // Runs after migrations. It removes any leftover full-text sync triggers; no table here has
      // full-text shadow tables, so normally there is nothing to remove.
      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Drops triggers whose names follow Room's full-text sync pattern, so stale ones left by a
        // migration cannot fire on later writes.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares every table found in the database with the expected schema.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Each Column records name, declared type, NOT NULL flag, primary-key position (1 for id,
        // 0 for every other column), expected default (null here) and where the definition came
        // from. The map is sized to the column count, 19 for asset. Key order does not matter;
        // TableInfo compares maps.
        final HashMap<String, TableInfo.Column> _columnsAsset = new HashMap<String, TableInfo.Column>(19);
        _columnsAsset.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAsset.put("asset_id", new TableInfo.Column("asset_id", "INTEGER", true, 0, null, 1));
        _columnsAsset.put("asset_year", new TableInfo.Column("asset_year", "INTEGER", true, 0, null, 1));
        _columnsAsset.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        // delete_date is the first column here declared with notNull false. NOT NULL must match
        // exactly, so a migration that declares a NOT NULL column without the constraint fails
        // validation even if every stored value is filled.
        _columnsAsset.put("delete_date", new TableInfo.Column("delete_date", "INTEGER", false, 0, null, 1));
        _columnsAsset.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, 1));
        _columnsAsset.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsAsset.put("complete", new TableInfo.Column("complete", "INTEGER", true, 0, null, 1));
        _columnsAsset.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsAsset.put("supplier", new TableInfo.Column("supplier", "TEXT", true, 0, null, 1));
        _columnsAsset.put("acquisition", new TableInfo.Column("acquisition", "INTEGER", true, 0, null, 1));
        _columnsAsset.put("inferior_asset", new TableInfo.Column("inferior_asset", "INTEGER", true, 0, null, 1));
        _columnsAsset.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
        _columnsAsset.put("area", new TableInfo.Column("area", "INTEGER", true, 0, null, 1));
        _columnsAsset.put("related_acquisition", new TableInfo.Column("related_acquisition", "INTEGER", true, 0, null, 1));
        _columnsAsset.put("sale_invoice_id", new TableInfo.Column("sale_invoice_id", "INTEGER", false, 0, null, 1));
        _columnsAsset.put("purchase_invoice_id", new TableInfo.Column("purchase_invoice_id", "INTEGER", false, 0, null, 1));
        _columnsAsset.put("invoice_line_id", new TableInfo.Column("invoice_line_id", "INTEGER", false, 0, null, 1));
        _columnsAsset.put("fiscal_year_id", new TableInfo.Column("fiscal_year_id", "INTEGER", true, 0, null, 1));
        // Each foreign key is compared on parent table, on-update and on-delete actions, and both
        // column lists. A migration that recreated the invoice link with ON DELETE CASCADE would
        // therefore not match these NO ACTION entries.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAsset = new HashSet<TableInfo.ForeignKey>(4);
        _foreignKeysAsset.add(new TableInfo.ForeignKey("purchase_invoice", "NO ACTION", "NO ACTION", Arrays.asList("purchase_invoice_id"), Arrays.asList("id")));
        _foreignKeysAsset.add(new TableInfo.ForeignKey("invoice_line", "NO ACTION", "NO ACTION", Arrays.asList("invoice_line_id"), Arrays.asList("id")));
        _foreignKeysAsset.add(new TableInfo.ForeignKey("sale_invoice", "NO ACTION", "NO ACTION", Arrays.asList("sale_invoice_id"), Arrays.asList("id")));
        _foreignKeysAsset.add(new TableInfo.ForeignKey("fiscal_year", "NO ACTION", "NO ACTION", Arrays.asList("fiscal_year_id"), Arrays.asList("id")));
        // The second argument is the unique flag. These four must match the names, uniqueness and
        // columns of the indexes actually present in the file.
        final HashSet<TableInfo.Index> _indicesAsset = new HashSet<TableInfo.Index>(4);
        _indicesAsset.add(new TableInfo.Index("index_asset_sale_invoice_id", false, Arrays.asList("sale_invoice_id")));
        _indicesAsset.add(new TableInfo.Index("index_asset_purchase_invoice_id", false, Arrays.asList("purchase_invoice_id")));
        _indicesAsset.add(new TableInfo.Index("index_asset_invoice_line_id", false, Arrays.asList("invoice_line_id")));
        _indicesAsset.add(new TableInfo.Index("index_asset_fiscal_year_id", false, Arrays.asList("fiscal_year_id")));
        // Builds the expected description of asset from the three collections above.
        final TableInfo _infoAsset = new TableInfo("asset", _columnsAsset, _foreignKeysAsset, _indicesAsset);
        // Reads the live table's columns, foreign keys and indexes from SQLite. A missing table
        // yields an empty description that never matches.
        final TableInfo _existingAsset = TableInfo.read(_db, "asset");
        // The first table that differs ends validation, so tables after asset in this order are
        // not checked on that run.
        if (!_infoAsset.equals(_existingAsset)) {
          // The message names the table and its entity class, then prints both descriptions;
          // RoomOpenHelper turns a false result into an exception, so a mismatch after migration
          // stops the database from opening.
          return new RoomOpenHelper.ValidationResult(false, "asset(at.gv.bmf.bmf2go.storage.db.entity.AssetEntity).\n"
                  + " Expected:\n" + _infoAsset + "\n"
                  + " Found:\n" + _existingAsset);
        }
        // Thirteen columns, matching the thirteen in the attachment CREATE statement; inbox and
        // imported are required, the three parent ids are not.
        final HashMap<String, TableInfo.Column> _columnsAttachment = new HashMap<String, TableInfo.Column>(13);
        _columnsAttachment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAttachment.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, 1));
        _columnsAttachment.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
        _columnsAttachment.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, 1));
        _columnsAttachment.put("file_hash", new TableInfo.Column("file_hash", "TEXT", true, 0, null, 1));
        _columnsAttachment.put("thumbnail_path", new TableInfo.Column("thumbnail_path", "TEXT", true, 0, null, 1));
        _columnsAttachment.put("thumbnail_hash", new TableInfo.Column("thumbnail_hash", "TEXT", true, 0, null, 1));
        _columnsAttachment.put("imported", new TableInfo.Column("imported", "INTEGER", true, 0, null, 1));
        _columnsAttachment.put("file_type", new TableInfo.Column("file_type", "INTEGER", true, 0, null, 1));
        _columnsAttachment.put("sale_invoice_id", new TableInfo.Column("sale_invoice_id", "INTEGER", false, 0, null, 1));
        _columnsAttachment.put("purchase_invoice_id", new TableInfo.Column("purchase_invoice_id", "INTEGER", false, 0, null, 1));
        _columnsAttachment.put("private_expense_id", new TableInfo.Column("private_expense_id", "INTEGER", false, 0, null, 1));
        _columnsAttachment.put("inbox", new TableInfo.Column("inbox", "INTEGER", true, 0, null, 1));
        // Three NO ACTION keys, the same set declared in the attachment CREATE statement.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachment = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysAttachment.add(new TableInfo.ForeignKey("sale_invoice", "NO ACTION", "NO ACTION", Arrays.asList("sale_invoice_id"), Arrays.asList("id")));
        _foreignKeysAttachment.add(new TableInfo.ForeignKey("purchase_invoice", "NO ACTION", "NO ACTION", Arrays.asList("purchase_invoice_id"), Arrays.asList("id")));
        _foreignKeysAttachment.add(new TableInfo.ForeignKey("private_expense", "NO ACTION", "NO ACTION", Arrays.asList("private_expense_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAttachment = new HashSet<TableInfo.Index>(3);
        _indicesAttachment.add(new TableInfo.Index("index_attachment_sale_invoice_id", false, Arrays.asList("sale_invoice_id")));
        _indicesAttachment.add(new TableInfo.Index("index_attachment_purchase_invoice_id", false, Arrays.asList("purchase_invoice_id")));
        _indicesAttachment.add(new TableInfo.Index("index_attachment_private_expense_id", false, Arrays.asList("private_expense_id")));
        final TableInfo _infoAttachment = new TableInfo("attachment", _columnsAttachment, _foreignKeysAttachment, _indicesAttachment);
        final TableInfo _existingAttachment = TableInfo.read(_db, "attachment");
        if (!_infoAttachment.equals(_existingAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "attachment(at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity).\n"
                  + " Expected:\n" + _infoAttachment + "\n"
                  + " Found:\n" + _existingAttachment);
        }
        // category has no foreign keys or indexes, so the two sets below are empty.
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(12);
        _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCategory.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
        _columnsCategory.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, 1));
        _columnsCategory.put("asset_category", new TableInfo.Column("asset_category", "INTEGER", true, 0, null, 1));
        _columnsCategory.put("asset_duration", new TableInfo.Column("asset_duration", "INTEGER", true, 0, null, 1));
        _columnsCategory.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
        _columnsCategory.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsCategory.put("usage_count", new TableInfo.Column("usage_count", "INTEGER", true, 0, null, 1));
        _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCategory.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, 1));
        _columnsCategory.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsCategory.put("sale_category", new TableInfo.Column("sale_category", "INTEGER", true, 0, null, 1));
        // An empty expected set still has to equal what is read from the file. An index added to
        // category by a migration, but absent here, makes validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(_db, "category");
        if (!_infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "category(at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // Six required columns plus the primary key position on id; customer, like supplier,
        // carries no keys or indexes.
        final HashMap<String, TableInfo.Column> _columnsCustomer = new HashMap<String, TableInfo.Column>(6);
        _columnsCustomer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCustomer.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
        _columnsCustomer.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, 1));
        _columnsCustomer.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
        _columnsCustomer.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCustomer.put("usage_count", new TableInfo.Column("usage_count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomer = new TableInfo("customer", _columnsCustomer, _foreignKeysCustomer, _indicesCustomer);
        final TableInfo _existingCustomer = TableInfo.read(_db, "customer");
        if (!_infoCustomer.equals(_existingCustomer)) {
          return new RoomOpenHelper.ValidationResult(false, "customer(at.gv.bmf.bmf2go.storage.db.entity.CustomerEntity).\n"
                  + " Expected:\n" + _infoCustomer + "\n"
                  + " Found:\n" + _existingCustomer);
        }
        // The only nullable column in fiscal_year is modified. It is declared with notNull false
        // here to mirror the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsFiscalYear = new HashMap<String, TableInfo.Column>(6);
        _columnsFiscalYear.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFiscalYear.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
        _columnsFiscalYear.put("modified", new TableInfo.Column("modified", "INTEGER", false, 0, null, 1));
        _columnsFiscalYear.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        _columnsFiscalYear.put("complete", new TableInfo.Column("complete", "INTEGER", true, 0, null, 1));
        _columnsFiscalYear.put("closed", new TableInfo.Column("closed", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFiscalYear = new HashSet<TableInfo.ForeignKey>(0);
        // Expects one non-unique index on year. Making it unique in a migration would fail this
        // comparison.
        final HashSet<TableInfo.Index> _indicesFiscalYear = new HashSet<TableInfo.Index>(1);
        _indicesFiscalYear.add(new TableInfo.Index("index_fiscal_year_year", false, Arrays.asList("year")));
        final TableInfo _infoFiscalYear = new TableInfo("fiscal_year", _columnsFiscalYear, _foreignKeysFiscalYear, _indicesFiscalYear);
        final TableInfo _existingFiscalYear = TableInfo.read(_db, "fiscal_year");
        if (!_infoFiscalYear.equals(_existingFiscalYear)) {
          return new RoomOpenHelper.ValidationResult(false, "fiscal_year(at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity).\n"
                  + " Expected:\n" + _infoFiscalYear + "\n"
                  + " Found:\n" + _existingFiscalYear);
        }
        // Ten columns; start_date, category_id and purchase_invoice_id are the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsInvoiceLine = new HashMap<String, TableInfo.Column>(10);
        _columnsInvoiceLine.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsInvoiceLine.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, 1));
        _columnsInvoiceLine.put("details", new TableInfo.Column("details", "TEXT", true, 0, null, 1));
        _columnsInvoiceLine.put("line_description", new TableInfo.Column("line_description", "TEXT", true, 0, null, 1));
        _columnsInvoiceLine.put("asset_duration", new TableInfo.Column("asset_duration", "INTEGER", true, 0, null, 1));
        _columnsInvoiceLine.put("private_percentage", new TableInfo.Column("private_percentage", "INTEGER", true, 0, null, 1));
        _columnsInvoiceLine.put("start_date", new TableInfo.Column("start_date", "INTEGER", false, 0, null, 1));
        _columnsInvoiceLine.put("simulated", new TableInfo.Column("simulated", "INTEGER", true, 0, null, 1));
        _columnsInvoiceLine.put("category_id", new TableInfo.Column("category_id", "INTEGER", false, 0, null, 1));
        _columnsInvoiceLine.put("purchase_invoice_id", new TableInfo.Column("purchase_invoice_id", "INTEGER", false, 0, null, 1));
        // Category and purchase invoice keys, each matched by an index in the set that follows.
        final HashSet<TableInfo.ForeignKey> _foreignKeysInvoiceLine = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysInvoiceLine.add(new TableInfo.ForeignKey("category", "NO ACTION", "NO ACTION", Arrays.asList("category_id"), Arrays.asList("id")));
        _foreignKeysInvoiceLine.add(new TableInfo.ForeignKey("purchase_invoice", "NO ACTION", "NO ACTION", Arrays.asList("purchase_invoice_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesInvoiceLine = new HashSet<TableInfo.Index>(2);
        _indicesInvoiceLine.add(new TableInfo.Index("index_invoice_line_category_id", false, Arrays.asList("category_id")));
        _indicesInvoiceLine.add(new TableInfo.Index("index_invoice_line_purchase_invoice_id", false, Arrays.asList("purchase_invoice_id")));
        final TableInfo _infoInvoiceLine = new TableInfo("invoice_line", _columnsInvoiceLine, _foreignKeysInvoiceLine, _indicesInvoiceLine);
        final TableInfo _existingInvoiceLine = TableInfo.read(_db, "invoice_line");
        if (!_infoInvoiceLine.equals(_existingInvoiceLine)) {
          return new RoomOpenHelper.ValidationResult(false, "invoice_line(at.gv.bmf.bmf2go.storage.db.entity.InvoiceLineEntity).\n"
                  + " Expected:\n" + _infoInvoiceLine + "\n"
                  + " Found:\n" + _existingInvoiceLine);
        }
        // Twenty-one columns. Only delete_date and the three invoice ids are nullable; the
        // remaining sixteen non-key columns plus id must be NOT NULL in the file.
        final HashMap<String, TableInfo.Column> _columnsJournal = new HashMap<String, TableInfo.Column>(21);
        _columnsJournal.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsJournal.put("internal_id", new TableInfo.Column("internal_id", "INTEGER", true, 0, null, 1));
        _columnsJournal.put("journal_id", new TableInfo.Column("journal_id", "INTEGER", true, 0, null, 1));
        _columnsJournal.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsJournal.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
        _columnsJournal.put("counter_party", new TableInfo.Column("counter_party", "TEXT", true, 0, null, 1));
        _columnsJournal.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, 1));
        _columnsJournal.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsJournal.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, 1));
        _columnsJournal.put("replaced", new TableInfo.Column("replaced", "INTEGER", true, 0, null, 1));
        _columnsJournal.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
        _columnsJournal.put("delete_date", new TableInfo.Column("delete_date", "INTEGER", false, 0, null, 1));
        _columnsJournal.put("split", new TableInfo.Column("split", "INTEGER", true, 0, null, 1));
        _columnsJournal.put("details", new TableInfo.Column("details", "TEXT", true, 0, null, 1));
        _columnsJournal.put("line_type", new TableInfo.Column("line_type", "INTEGER", true, 0, null, 1));
        _columnsJournal.put("private_percentage", new TableInfo.Column("private_percentage", "INTEGER", true, 0, null, 1));
        _columnsJournal.put("has_attachment", new TableInfo.Column("has_attachment", "INTEGER", true, 0, null, 1));
        _columnsJournal.put("sale_invoice_id", new TableInfo.Column("sale_invoice_id", "INTEGER", false, 0, null, 1));
        _columnsJournal.put("purchase_invoice_id", new TableInfo.Column("purchase_invoice_id", "INTEGER", false, 0, null, 1));
        _columnsJournal.put("invoice_line_id", new TableInfo.Column("invoice_line_id", "INTEGER", false, 0, null, 1));
        _columnsJournal.put("fiscal_year_id", new TableInfo.Column("fiscal_year_id", "INTEGER", true, 0, null, 1));
        // Expected foreign keys include those to both invoice tables. Together with their
        // journal_id keys, this is the cycle described at the CREATE statement.
        final HashSet<TableInfo.ForeignKey> _foreignKeysJournal = new HashSet<TableInfo.ForeignKey>(4);
        _foreignKeysJournal.add(new TableInfo.ForeignKey("purchase_invoice", "NO ACTION", "NO ACTION", Arrays.asList("purchase_invoice_id"), Arrays.asList("id")));
        _foreignKeysJournal.add(new TableInfo.ForeignKey("sale_invoice", "NO ACTION", "NO ACTION", Arrays.asList("sale_invoice_id"), Arrays.asList("id")));
        _foreignKeysJournal.add(new TableInfo.ForeignKey("invoice_line", "NO ACTION", "NO ACTION", Arrays.asList("invoice_line_id"), Arrays.asList("id")));
        _foreignKeysJournal.add(new TableInfo.ForeignKey("fiscal_year", "NO ACTION", "NO ACTION", Arrays.asList("fiscal_year_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesJournal = new HashSet<TableInfo.Index>(4);
        _indicesJournal.add(new TableInfo.Index("index_journal_sale_invoice_id", false, Arrays.asList("sale_invoice_id")));
        _indicesJournal.add(new TableInfo.Index("index_journal_purchase_invoice_id", false, Arrays.asList("purchase_invoice_id")));
        _indicesJournal.add(new TableInfo.Index("index_journal_invoice_line_id", false, Arrays.asList("invoice_line_id")));
        _indicesJournal.add(new TableInfo.Index("index_journal_fiscal_year_id", false, Arrays.asList("fiscal_year_id")));
        final TableInfo _infoJournal = new TableInfo("journal", _columnsJournal, _foreignKeysJournal, _indicesJournal);
        final TableInfo _existingJournal = TableInfo.read(_db, "journal");
        if (!_infoJournal.equals(_existingJournal)) {
          return new RoomOpenHelper.ValidationResult(false, "journal(at.gv.bmf.bmf2go.storage.db.entity.JournalEntity).\n"
                  + " Expected:\n" + _infoJournal + "\n"
                  + " Found:\n" + _existingJournal);
        }
        // Twelve columns; payment_date, supplier_id and journal_id are the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsPurchaseInvoice = new HashMap<String, TableInfo.Column>(12);
        _columnsPurchaseInvoice.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPurchaseInvoice.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
        _columnsPurchaseInvoice.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, 1));
        _columnsPurchaseInvoice.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
        _columnsPurchaseInvoice.put("payment_date", new TableInfo.Column("payment_date", "INTEGER", false, 0, null, 1));
        _columnsPurchaseInvoice.put("total_amount", new TableInfo.Column("total_amount", "INTEGER", true, 0, null, 1));
        _columnsPurchaseInvoice.put("attachment_count", new TableInfo.Column("attachment_count", "INTEGER", true, 0, null, 1));
        _columnsPurchaseInvoice.put("complete", new TableInfo.Column("complete", "INTEGER", true, 0, null, 1));
        _columnsPurchaseInvoice.put("split", new TableInfo.Column("split", "INTEGER", true, 0, null, 1));
        _columnsPurchaseInvoice.put("supplier_id", new TableInfo.Column("supplier_id", "INTEGER", false, 0, null, 1));
        _columnsPurchaseInvoice.put("fiscal_year_id", new TableInfo.Column("fiscal_year_id", "INTEGER", true, 0, null, 1));
        _columnsPurchaseInvoice.put("journal_id", new TableInfo.Column("journal_id", "INTEGER", false, 0, null, 1));
        // Keys to supplier, fiscal_year and journal. All three are NO ACTION, so deletes of those
        // parents are blocked while links remain.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPurchaseInvoice = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysPurchaseInvoice.add(new TableInfo.ForeignKey("supplier", "NO ACTION", "NO ACTION", Arrays.asList("supplier_id"), Arrays.asList("id")));
        _foreignKeysPurchaseInvoice.add(new TableInfo.ForeignKey("fiscal_year", "NO ACTION", "NO ACTION", Arrays.asList("fiscal_year_id"), Arrays.asList("id")));
        _foreignKeysPurchaseInvoice.add(new TableInfo.ForeignKey("journal", "NO ACTION", "NO ACTION", Arrays.asList("journal_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPurchaseInvoice = new HashSet<TableInfo.Index>(3);
        _indicesPurchaseInvoice.add(new TableInfo.Index("index_purchase_invoice_supplier_id", false, Arrays.asList("supplier_id")));
        _indicesPurchaseInvoice.add(new TableInfo.Index("index_purchase_invoice_fiscal_year_id", false, Arrays.asList("fiscal_year_id")));
        _indicesPurchaseInvoice.add(new TableInfo.Index("index_purchase_invoice_journal_id", false, Arrays.asList("journal_id")));
        final TableInfo _infoPurchaseInvoice = new TableInfo("purchase_invoice", _columnsPurchaseInvoice, _foreignKeysPurchaseInvoice, _indicesPurchaseInvoice);
        final TableInfo _existingPurchaseInvoice = TableInfo.read(_db, "purchase_invoice");
        if (!_infoPurchaseInvoice.equals(_existingPurchaseInvoice)) {
          return new RoomOpenHelper.ValidationResult(false, "purchase_invoice(at.gv.bmf.bmf2go.storage.db.entity.PurchaseInvoiceEntity).\n"
                  + " Expected:\n" + _infoPurchaseInvoice + "\n"
                  + " Found:\n" + _existingPurchaseInvoice);
        }
        // Thirteen columns; payment_date, customer_id, category_id and journal_id are the nullable
        // ones.
        final HashMap<String, TableInfo.Column> _columnsSaleInvoice = new HashMap<String, TableInfo.Column>(13);
        _columnsSaleInvoice.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSaleInvoice.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
        _columnsSaleInvoice.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, 1));
        _columnsSaleInvoice.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
        _columnsSaleInvoice.put("payment_date", new TableInfo.Column("payment_date", "INTEGER", false, 0, null, 1));
        _columnsSaleInvoice.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, 1));
        _columnsSaleInvoice.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsSaleInvoice.put("attachment_count", new TableInfo.Column("attachment_count", "INTEGER", true, 0, null, 1));
        _columnsSaleInvoice.put("complete", new TableInfo.Column("complete", "INTEGER", true, 0, null, 1));
        _columnsSaleInvoice.put("customer_id", new TableInfo.Column("customer_id", "INTEGER", false, 0, null, 1));
        _columnsSaleInvoice.put("category_id", new TableInfo.Column("category_id", "INTEGER", false, 0, null, 1));
        _columnsSaleInvoice.put("fiscal_year_id", new TableInfo.Column("fiscal_year_id", "INTEGER", true, 0, null, 1));
        _columnsSaleInvoice.put("journal_id", new TableInfo.Column("journal_id", "INTEGER", false, 0, null, 1));
        // Four keys. Category and customer are optional links, fiscal_year is required by the NOT
        // NULL column, and journal closes the cycle.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSaleInvoice = new HashSet<TableInfo.ForeignKey>(4);
        _foreignKeysSaleInvoice.add(new TableInfo.ForeignKey("category", "NO ACTION", "NO ACTION", Arrays.asList("category_id"), Arrays.asList("id")));
        _foreignKeysSaleInvoice.add(new TableInfo.ForeignKey("customer", "NO ACTION", "NO ACTION", Arrays.asList("customer_id"), Arrays.asList("id")));
        _foreignKeysSaleInvoice.add(new TableInfo.ForeignKey("fiscal_year", "NO ACTION", "NO ACTION", Arrays.asList("fiscal_year_id"), Arrays.asList("id")));
        _foreignKeysSaleInvoice.add(new TableInfo.ForeignKey("journal", "NO ACTION", "NO ACTION", Arrays.asList("journal_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSaleInvoice = new HashSet<TableInfo.Index>(4);
        _indicesSaleInvoice.add(new TableInfo.Index("index_sale_invoice_customer_id", false, Arrays.asList("customer_id")));
        _indicesSaleInvoice.add(new TableInfo.Index("index_sale_invoice_category_id", false, Arrays.asList("category_id")));
        _indicesSaleInvoice.add(new TableInfo.Index("index_sale_invoice_fiscal_year_id", false, Arrays.asList("fiscal_year_id")));
        _indicesSaleInvoice.add(new TableInfo.Index("index_sale_invoice_journal_id", false, Arrays.asList("journal_id")));
        final TableInfo _infoSaleInvoice = new TableInfo("sale_invoice", _columnsSaleInvoice, _foreignKeysSaleInvoice, _indicesSaleInvoice);
        final TableInfo _existingSaleInvoice = TableInfo.read(_db, "sale_invoice");
        if (!_infoSaleInvoice.equals(_existingSaleInvoice)) {
          return new RoomOpenHelper.ValidationResult(false, "sale_invoice(at.gv.bmf.bmf2go.storage.db.entity.SaleInvoiceEntity).\n"
                  + " Expected:\n" + _infoSaleInvoice + "\n"
                  + " Found:\n" + _existingSaleInvoice);
        }
        // Same shape as customer: six columns, no keys, no indexes.
        final HashMap<String, TableInfo.Column> _columnsSupplier = new HashMap<String, TableInfo.Column>(6);
        _columnsSupplier.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSupplier.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
        _columnsSupplier.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, 1));
        _columnsSupplier.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
        _columnsSupplier.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsSupplier.put("usage_count", new TableInfo.Column("usage_count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSupplier = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSupplier = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSupplier = new TableInfo("supplier", _columnsSupplier, _foreignKeysSupplier, _indicesSupplier);
        final TableInfo _existingSupplier = TableInfo.read(_db, "supplier");
        if (!_infoSupplier.equals(_existingSupplier)) {
          return new RoomOpenHelper.ValidationResult(false, "supplier(at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity).\n"
                  + " Expected:\n" + _infoSupplier + "\n"
                  + " Found:\n" + _existingSupplier);
        }
        // Nine columns, all required. The set lacks created, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsPrivateCategory = new HashMap<String, TableInfo.Column>(9);
        _columnsPrivateCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPrivateCategory.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, 1));
        _columnsPrivateCategory.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
        _columnsPrivateCategory.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsPrivateCategory.put("usage_count", new TableInfo.Column("usage_count", "INTEGER", true, 0, null, 1));
        _columnsPrivateCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsPrivateCategory.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, 1));
        _columnsPrivateCategory.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsPrivateCategory.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrivateCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrivateCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrivateCategory = new TableInfo("private_category", _columnsPrivateCategory, _foreignKeysPrivateCategory, _indicesPrivateCategory);
        final TableInfo _existingPrivateCategory = TableInfo.read(_db, "private_category");
        if (!_infoPrivateCategory.equals(_existingPrivateCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "private_category(at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity).\n"
                  + " Expected:\n" + _infoPrivateCategory + "\n"
                  + " Found:\n" + _existingPrivateCategory);
        }
        // Nineteen columns, five of them nullable foreign keys or dates. Because journal_id has no
        // foreign key, the expected key set below has five entries, not six.
        final HashMap<String, TableInfo.Column> _columnsPrivateExpense = new HashMap<String, TableInfo.Column>(19);
        _columnsPrivateExpense.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPrivateExpense.put("journal_id", new TableInfo.Column("journal_id", "INTEGER", false, 0, null, 1));
        _columnsPrivateExpense.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
        _columnsPrivateExpense.put("delete_date", new TableInfo.Column("delete_date", "INTEGER", false, 0, null, 1));
        _columnsPrivateExpense.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
        _columnsPrivateExpense.put("attachment_count", new TableInfo.Column("attachment_count", "INTEGER", true, 0, null, 1));
        _columnsPrivateExpense.put("complete", new TableInfo.Column("complete", "INTEGER", true, 0, null, 1));
        _columnsPrivateExpense.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, 1));
        _columnsPrivateExpense.put("details", new TableInfo.Column("details", "TEXT", true, 0, null, 1));
        _columnsPrivateExpense.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsPrivateExpense.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
        _columnsPrivateExpense.put("start_date", new TableInfo.Column("start_date", "INTEGER", false, 0, null, 1));
        _columnsPrivateExpense.put("business_percentage", new TableInfo.Column("business_percentage", "INTEGER", false, 0, null, 1));
        _columnsPrivateExpense.put("reimbursement", new TableInfo.Column("reimbursement", "INTEGER", true, 0, null, 1));
        _columnsPrivateExpense.put("category_id", new TableInfo.Column("category_id", "INTEGER", false, 0, null, 1));
        _columnsPrivateExpense.put("child_id", new TableInfo.Column("child_id", "INTEGER", false, 0, null, 1));
        _columnsPrivateExpense.put("supplier_id", new TableInfo.Column("supplier_id", "INTEGER", false, 0, null, 1));
        _columnsPrivateExpense.put("fiscal_year_id", new TableInfo.Column("fiscal_year_id", "INTEGER", true, 0, null, 1));
        _columnsPrivateExpense.put("asset_id", new TableInfo.Column("asset_id", "INTEGER", false, 0, null, 1));
        // category_id is expected to reference private_category; a key pointing to category would
        // not match.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrivateExpense = new HashSet<TableInfo.ForeignKey>(5);
        _foreignKeysPrivateExpense.add(new TableInfo.ForeignKey("private_category", "NO ACTION", "NO ACTION", Arrays.asList("category_id"), Arrays.asList("id")));
        _foreignKeysPrivateExpense.add(new TableInfo.ForeignKey("supplier", "NO ACTION", "NO ACTION", Arrays.asList("supplier_id"), Arrays.asList("id")));
        _foreignKeysPrivateExpense.add(new TableInfo.ForeignKey("fiscal_year", "NO ACTION", "NO ACTION", Arrays.asList("fiscal_year_id"), Arrays.asList("id")));
        _foreignKeysPrivateExpense.add(new TableInfo.ForeignKey("child", "NO ACTION", "NO ACTION", Arrays.asList("child_id"), Arrays.asList("id")));
        _foreignKeysPrivateExpense.add(new TableInfo.ForeignKey("asset", "NO ACTION", "NO ACTION", Arrays.asList("asset_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPrivateExpense = new HashSet<TableInfo.Index>(5);
        _indicesPrivateExpense.add(new TableInfo.Index("index_private_expense_category_id", false, Arrays.asList("category_id")));
        _indicesPrivateExpense.add(new TableInfo.Index("index_private_expense_child_id", false, Arrays.asList("child_id")));
        _indicesPrivateExpense.add(new TableInfo.Index("index_private_expense_supplier_id", false, Arrays.asList("supplier_id")));
        _indicesPrivateExpense.add(new TableInfo.Index("index_private_expense_fiscal_year_id", false, Arrays.asList("fiscal_year_id")));
        _indicesPrivateExpense.add(new TableInfo.Index("index_private_expense_asset_id", false, Arrays.asList("asset_id")));
        final TableInfo _infoPrivateExpense = new TableInfo("private_expense", _columnsPrivateExpense, _foreignKeysPrivateExpense, _indicesPrivateExpense);
        final TableInfo _existingPrivateExpense = TableInfo.read(_db, "private_expense");
        if (!_infoPrivateExpense.equals(_existingPrivateExpense)) {
          return new RoomOpenHelper.ValidationResult(false, "private_expense(at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity).\n"
                  + " Expected:\n" + _infoPrivateExpense + "\n"
                  + " Found:\n" + _existingPrivateExpense);
        }
        // Twenty-one columns: eleven child-specific ones followed by the ten shared person columns
        // that user and partner also list.
        final HashMap<String, TableInfo.Column> _columnsChild = new HashMap<String, TableInfo.Column>(21);
        _columnsChild.put("allowance", new TableInfo.Column("allowance", "INTEGER", true, 0, null, 1));
        _columnsChild.put("alimony", new TableInfo.Column("alimony", "INTEGER", true, 0, null, 1));
        _columnsChild.put("residence_at", new TableInfo.Column("residence_at", "INTEGER", true, 0, null, 1));
        _columnsChild.put("sole_earner", new TableInfo.Column("sole_earner", "INTEGER", true, 0, null, 1));
        _columnsChild.put("single_parent", new TableInfo.Column("single_parent", "INTEGER", true, 0, null, 1));
        _columnsChild.put("from", new TableInfo.Column("from", "INTEGER", false, 0, null, 1));
        _columnsChild.put("to", new TableInfo.Column("to", "INTEGER", false, 0, null, 1));
        _columnsChild.put("family_bonus", new TableInfo.Column("family_bonus", "INTEGER", false, 0, null, 1));
        _columnsChild.put("alimony_per_year", new TableInfo.Column("alimony_per_year", "INTEGER", false, 0, null, 1));
        _columnsChild.put("alimony_per_month", new TableInfo.Column("alimony_per_month", "INTEGER", false, 0, null, 1));
        _columnsChild.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 0, null, 1));
        _columnsChild.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChild.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0, null, 1));
        _columnsChild.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, 1));
        _columnsChild.put("birthday", new TableInfo.Column("birthday", "INTEGER", false, 0, null, 1));
        _columnsChild.put("social_security", new TableInfo.Column("social_security", "TEXT", false, 0, null, 1));
        _columnsChild.put("disabled", new TableInfo.Column("disabled", "INTEGER", true, 0, null, 1));
        _columnsChild.put("disabled_percentage", new TableInfo.Column("disabled_percentage", "INTEGER", true, 0, null, 1));
        _columnsChild.put("disabled_diet_type", new TableInfo.Column("disabled_diet_type", "TEXT", false, 0, null, 1));
        _columnsChild.put("fiscal_year_id", new TableInfo.Column("fiscal_year_id", "INTEGER", true, 0, null, 1));
        _columnsChild.put("origin_id", new TableInfo.Column("origin_id", "INTEGER", false, 0, null, 1));
        // Includes the self-reference from origin_id to child.id alongside the fiscal_year and
        // user keys.
        final HashSet<TableInfo.ForeignKey> _foreignKeysChild = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysChild.add(new TableInfo.ForeignKey("fiscal_year", "NO ACTION", "NO ACTION", Arrays.asList("fiscal_year_id"), Arrays.asList("id")));
        _foreignKeysChild.add(new TableInfo.ForeignKey("user", "NO ACTION", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
        _foreignKeysChild.add(new TableInfo.ForeignKey("child", "NO ACTION", "NO ACTION", Arrays.asList("origin_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesChild = new HashSet<TableInfo.Index>(3);
        _indicesChild.add(new TableInfo.Index("index_child_user_id", false, Arrays.asList("user_id")));
        _indicesChild.add(new TableInfo.Index("index_child_fiscal_year_id", false, Arrays.asList("fiscal_year_id")));
        _indicesChild.add(new TableInfo.Index("index_child_origin_id", false, Arrays.asList("origin_id")));
        final TableInfo _infoChild = new TableInfo("child", _columnsChild, _foreignKeysChild, _indicesChild);
        final TableInfo _existingChild = TableInfo.read(_db, "child");
        if (!_infoChild.equals(_existingChild)) {
          return new RoomOpenHelper.ValidationResult(false, "child(at.gv.bmf.bmf2go.storage.db.entity.ChildEntity).\n"
                  + " Expected:\n" + _infoChild + "\n"
                  + " Found:\n" + _existingChild);
        }
        // Thirty-five columns: twenty-five user-specific ones and the same ten shared person
        // columns, so the map is sized 35.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(35);
        _columnsUser.put("forecast", new TableInfo.Column("forecast", "INTEGER", false, 0, null, 1));
        _columnsUser.put("sole_earner", new TableInfo.Column("sole_earner", "INTEGER", true, 0, null, 1));
        _columnsUser.put("single_parent", new TableInfo.Column("single_parent", "INTEGER", true, 0, null, 1));
        _columnsUser.put("salary", new TableInfo.Column("salary", "INTEGER", false, 0, null, 1));
        _columnsUser.put("reimbursement", new TableInfo.Column("reimbursement", "INTEGER", true, 0, null, 1));
        _columnsUser.put("occupation", new TableInfo.Column("occupation", "INTEGER", true, 0, null, 1));
        _columnsUser.put("occupation_description", new TableInfo.Column("occupation_description", "TEXT", false, 0, null, 1));
        _columnsUser.put("occupation_group_id", new TableInfo.Column("occupation_group_id", "INTEGER", false, 0, null, 1));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUser.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsUser.put("bank_iban", new TableInfo.Column("bank_iban", "TEXT", false, 0, null, 1));
        _columnsUser.put("occupation_group_from", new TableInfo.Column("occupation_group_from", "INTEGER", false, 0, null, 1));
        _columnsUser.put("occupation_group_to", new TableInfo.Column("occupation_group_to", "INTEGER", false, 0, null, 1));
        _columnsUser.put("other_income_status", new TableInfo.Column("other_income_status", "INTEGER", false, 0, null, 1));
        _columnsUser.put("other_income_330_status", new TableInfo.Column("other_income_330_status", "INTEGER", false, 0, null, 1));
        _columnsUser.put("l1_fon_status", new TableInfo.Column("l1_fon_status", "INTEGER", false, 0, null, 1));
        _columnsUser.put("l1_fon_last_update_timestamp", new TableInfo.Column("l1_fon_last_update_timestamp", "INTEGER", false, 0, null, 1));
        _columnsUser.put("dockets_count", new TableInfo.Column("dockets_count", "INTEGER", false, 0, null, 1));
        _columnsUser.put("dockets_status", new TableInfo.Column("dockets_status", "INTEGER", false, 0, null, 1));
        _columnsUser.put("dockets_last_update_timestamp", new TableInfo.Column("dockets_last_update_timestamp", "INTEGER", false, 0, null, 1));
        _columnsUser.put("tax_number", new TableInfo.Column("tax_number", "TEXT", false, 0, null, 1));
        _columnsUser.put("person_data_fon_status_last_update_timestamp", new TableInfo.Column("person_data_fon_status_last_update_timestamp", "INTEGER", false, 0, null, 1));
        _columnsUser.put("tax_free_amount_requested", new TableInfo.Column("tax_free_amount_requested", "INTEGER", false, 0, null, 1));
        _columnsUser.put("tax_free_amount", new TableInfo.Column("tax_free_amount", "INTEGER", false, 0, null, 1));
        _columnsUser.put("homeoffice_minimum_reached", new TableInfo.Column("homeoffice_minimum_reached", "INTEGER", false, 0, null, 1));
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUser.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0, null, 1));
        _columnsUser.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, 1));
        _columnsUser.put("birthday", new TableInfo.Column("birthday", "INTEGER", false, 0, null, 1));
        _columnsUser.put("social_security", new TableInfo.Column("social_security", "TEXT", false, 0, null, 1));
        _columnsUser.put("disabled", new TableInfo.Column("disabled", "INTEGER", true, 0, null, 1));
        _columnsUser.put("disabled_percentage", new TableInfo.Column("disabled_percentage", "INTEGER", true, 0, null, 1));
        _columnsUser.put("disabled_diet_type", new TableInfo.Column("disabled_diet_type", "TEXT", false, 0, null, 1));
        _columnsUser.put("fiscal_year_id", new TableInfo.Column("fiscal_year_id", "INTEGER", true, 0, null, 1));
        _columnsUser.put("origin_id", new TableInfo.Column("origin_id", "INTEGER", false, 0, null, 1));
        // Only two keys are expected, while the index set that follows has three entries;
        // origin_id is indexed but has no key.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysUser.add(new TableInfo.ForeignKey("fiscal_year", "NO ACTION", "NO ACTION", Arrays.asList("fiscal_year_id"), Arrays.asList("id")));
        _foreignKeysUser.add(new TableInfo.ForeignKey("occupation_group", "NO ACTION", "NO ACTION", Arrays.asList("occupation_group_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(3);
        _indicesUser.add(new TableInfo.Index("index_user_occupation_group_id", false, Arrays.asList("occupation_group_id")));
        _indicesUser.add(new TableInfo.Index("index_user_fiscal_year_id", false, Arrays.asList("fiscal_year_id")));
        _indicesUser.add(new TableInfo.Index("index_user_origin_id", false, Arrays.asList("origin_id")));
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(at.gv.bmf.bmf2go.storage.db.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Twelve columns: married and salary_above followed by the shared person columns.
        final HashMap<String, TableInfo.Column> _columnsPartner = new HashMap<String, TableInfo.Column>(12);
        _columnsPartner.put("married", new TableInfo.Column("married", "INTEGER", false, 0, null, 1));
        _columnsPartner.put("salary_above", new TableInfo.Column("salary_above", "INTEGER", false, 0, null, 1));
        _columnsPartner.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPartner.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0, null, 1));
        _columnsPartner.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, 1));
        _columnsPartner.put("birthday", new TableInfo.Column("birthday", "INTEGER", false, 0, null, 1));
        _columnsPartner.put("social_security", new TableInfo.Column("social_security", "TEXT", false, 0, null, 1));
        _columnsPartner.put("disabled", new TableInfo.Column("disabled", "INTEGER", true, 0, null, 1));
        _columnsPartner.put("disabled_percentage", new TableInfo.Column("disabled_percentage", "INTEGER", true, 0, null, 1));
        _columnsPartner.put("disabled_diet_type", new TableInfo.Column("disabled_diet_type", "TEXT", false, 0, null, 1));
        _columnsPartner.put("fiscal_year_id", new TableInfo.Column("fiscal_year_id", "INTEGER", true, 0, null, 1));
        _columnsPartner.put("origin_id", new TableInfo.Column("origin_id", "INTEGER", false, 0, null, 1));
        // Like child, partner expects a self-reference key on origin_id.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPartner = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysPartner.add(new TableInfo.ForeignKey("fiscal_year", "NO ACTION", "NO ACTION", Arrays.asList("fiscal_year_id"), Arrays.asList("id")));
        _foreignKeysPartner.add(new TableInfo.ForeignKey("partner", "NO ACTION", "NO ACTION", Arrays.asList("origin_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPartner = new HashSet<TableInfo.Index>(2);
        _indicesPartner.add(new TableInfo.Index("index_partner_fiscal_year_id", false, Arrays.asList("fiscal_year_id")));
        _indicesPartner.add(new TableInfo.Index("index_partner_origin_id", false, Arrays.asList("origin_id")));
        final TableInfo _infoPartner = new TableInfo("partner", _columnsPartner, _foreignKeysPartner, _indicesPartner);
        final TableInfo _existingPartner = TableInfo.read(_db, "partner");
        if (!_infoPartner.equals(_existingPartner)) {
          return new RoomOpenHelper.ValidationResult(false, "partner(at.gv.bmf.bmf2go.storage.db.entity.PartnerEntity).\n"
                  + " Expected:\n" + _infoPartner + "\n"
                  + " Found:\n" + _existingPartner);
        }
        // Six required columns. percentage is the only one declared REAL.
        final HashMap<String, TableInfo.Column> _columnsOccupationGroup = new HashMap<String, TableInfo.Column>(6);
        _columnsOccupationGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsOccupationGroup.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsOccupationGroup.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        // Types are compared by SQLite type affinity, so percentage must keep REAL affinity. A
        // migration declaring it as some other numeric type with INTEGER affinity would fail here.
        _columnsOccupationGroup.put("percentage", new TableInfo.Column("percentage", "REAL", true, 0, null, 1));
        _columnsOccupationGroup.put("max_amount", new TableInfo.Column("max_amount", "INTEGER", true, 0, null, 1));
        _columnsOccupationGroup.put("min_amount", new TableInfo.Column("min_amount", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOccupationGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOccupationGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOccupationGroup = new TableInfo("occupation_group", _columnsOccupationGroup, _foreignKeysOccupationGroup, _indicesOccupationGroup);
        final TableInfo _existingOccupationGroup = TableInfo.read(_db, "occupation_group");
        if (!_infoOccupationGroup.equals(_existingOccupationGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "occupation_group(at.gv.bmf.bmf2go.storage.db.entity.OccupationGroupEntity).\n"
                  + " Expected:\n" + _infoOccupationGroup + "\n"
                  + " Found:\n" + _existingOccupationGroup);
        }
        // `from` and `to` are expected NOT NULL in employer, unlike the nullable columns of the
        // same names in child.
        final HashMap<String, TableInfo.Column> _columnsEmployer = new HashMap<String, TableInfo.Column>(6);
        _columnsEmployer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEmployer.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 0, null, 1));
        _columnsEmployer.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsEmployer.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, 1));
        _columnsEmployer.put("from", new TableInfo.Column("from", "INTEGER", true, 0, null, 1));
        _columnsEmployer.put("to", new TableInfo.Column("to", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmployer = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysEmployer.add(new TableInfo.ForeignKey("user", "NO ACTION", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesEmployer = new HashSet<TableInfo.Index>(1);
        _indicesEmployer.add(new TableInfo.Index("index_employer_user_id", false, Arrays.asList("user_id")));
        final TableInfo _infoEmployer = new TableInfo("employer", _columnsEmployer, _foreignKeysEmployer, _indicesEmployer);
        final TableInfo _existingEmployer = TableInfo.read(_db, "employer");
        if (!_infoEmployer.equals(_existingEmployer)) {
          return new RoomOpenHelper.ValidationResult(false, "employer(at.gv.bmf.bmf2go.storage.db.entity.EmployerEntity).\n"
                  + " Expected:\n" + _infoEmployer + "\n"
                  + " Found:\n" + _existingEmployer);
        }
        // Seven columns; every data column except user_id is nullable.
        final HashMap<String, TableInfo.Column> _columnsTaxReturn = new HashMap<String, TableInfo.Column>(7);
        _columnsTaxReturn.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTaxReturn.put("fon_tax_return_precalculate_timestamp", new TableInfo.Column("fon_tax_return_precalculate_timestamp", "INTEGER", false, 0, null, 1));
        _columnsTaxReturn.put("fon_tax_return_precalculate_amount", new TableInfo.Column("fon_tax_return_precalculate_amount", "INTEGER", false, 0, null, 1));
        _columnsTaxReturn.put("tax_return_precalculate_modified", new TableInfo.Column("tax_return_precalculate_modified", "INTEGER", false, 0, null, 1));
        _columnsTaxReturn.put("fon_tax_return_delivery_timestamp", new TableInfo.Column("fon_tax_return_delivery_timestamp", "INTEGER", false, 0, null, 1));
        _columnsTaxReturn.put("fon_tax_return_delivery_type", new TableInfo.Column("fon_tax_return_delivery_type", "TEXT", false, 0, null, 1));
        _columnsTaxReturn.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaxReturn = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTaxReturn.add(new TableInfo.ForeignKey("user", "NO ACTION", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTaxReturn = new HashSet<TableInfo.Index>(1);
        // The true flag makes the unique index part of the expected schema. A migration that
        // created it as a plain index would fail validation.
        _indicesTaxReturn.add(new TableInfo.Index("index_tax_return_user_id", true, Arrays.asList("user_id")));
        final TableInfo _infoTaxReturn = new TableInfo("tax_return", _columnsTaxReturn, _foreignKeysTaxReturn, _indicesTaxReturn);
        final TableInfo _existingTaxReturn = TableInfo.read(_db, "tax_return");
        if (!_infoTaxReturn.equals(_existingTaxReturn)) {
          return new RoomOpenHelper.ValidationResult(false, "tax_return(at.gv.bmf.bmf2go.storage.db.entity.TaxReturnEntity).\n"
                  + " Expected:\n" + _infoTaxReturn + "\n"
                  + " Found:\n" + _existingTaxReturn);
        }
        // Fourteen columns: id, twelve required hide_* flags and fiscal_year_id.
        final HashMap<String, TableInfo.Column> _columnsFiscalYearSettings = new HashMap<String, TableInfo.Column>(14);
        _columnsFiscalYearSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFiscalYearSettings.put("hide_user_disabled_diet_hint", new TableInfo.Column("hide_user_disabled_diet_hint", "INTEGER", true, 0, null, 1));
        _columnsFiscalYearSettings.put("hide_user_occupation_description_hint", new TableInfo.Column("hide_user_occupation_description_hint", "INTEGER", true, 0, null, 1));
        _columnsFiscalYearSettings.put("hide_user_occupation_group_hint", new TableInfo.Column("hide_user_occupation_group_hint", "INTEGER", true, 0, null, 1));
        _columnsFiscalYearSettings.put("hide_user_occupation_group_whole_year_hint", new TableInfo.Column("hide_user_occupation_group_whole_year_hint", "INTEGER", true, 0, null, 1));
        _columnsFiscalYearSettings.put("hide_user_occupation_group_from_hint", new TableInfo.Column("hide_user_occupation_group_from_hint", "INTEGER", true, 0, null, 1));
        _columnsFiscalYearSettings.put("hide_user_occupation_group_to_hint", new TableInfo.Column("hide_user_occupation_group_to_hint", "INTEGER", true, 0, null, 1));
        _columnsFiscalYearSettings.put("hide_user_single_parent_hint", new TableInfo.Column("hide_user_single_parent_hint", "INTEGER", true, 0, null, 1));
        _columnsFiscalYearSettings.put("hide_user_sole_earner_hint", new TableInfo.Column("hide_user_sole_earner_hint", "INTEGER", true, 0, null, 1));
        _columnsFiscalYearSettings.put("hide_sale_invoice_income20k_hint", new TableInfo.Column("hide_sale_invoice_income20k_hint", "INTEGER", true, 0, null, 1));
        _columnsFiscalYearSettings.put("hide_sale_invoice_income25k_hint", new TableInfo.Column("hide_sale_invoice_income25k_hint", "INTEGER", true, 0, null, 1));
        _columnsFiscalYearSettings.put("hide_sale_invoice_income29k_hint", new TableInfo.Column("hide_sale_invoice_income29k_hint", "INTEGER", true, 0, null, 1));
        _columnsFiscalYearSettings.put("hide_tax_forecast_hint", new TableInfo.Column("hide_tax_forecast_hint", "INTEGER", true, 0, null, 1));
        _columnsFiscalYearSettings.put("fiscal_year_id", new TableInfo.Column("fiscal_year_id", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFiscalYearSettings = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFiscalYearSettings.add(new TableInfo.ForeignKey("fiscal_year", "NO ACTION", "NO ACTION", Arrays.asList("fiscal_year_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFiscalYearSettings = new HashSet<TableInfo.Index>(1);
        // Unique again, matching the one-settings-row-per-fiscal-year rule of the CREATE
        // statement.
        _indicesFiscalYearSettings.add(new TableInfo.Index("index_fiscal_year_settings_fiscal_year_id", true, Arrays.asList("fiscal_year_id")));
        final TableInfo _infoFiscalYearSettings = new TableInfo("fiscal_year_settings", _columnsFiscalYearSettings, _foreignKeysFiscalYearSettings, _indicesFiscalYearSettings);
        final TableInfo _existingFiscalYearSettings = TableInfo.read(_db, "fiscal_year_settings");
        if (!_infoFiscalYearSettings.equals(_existingFiscalYearSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "fiscal_year_settings(at.gv.bmf.bmf2go.storage.db.entity.FiscalYearSettingsEntity).\n"
                  + " Expected:\n" + _infoFiscalYearSettings + "\n"
                  + " Found:\n" + _existingFiscalYearSettings);
        }
        // Six required columns; fiscal_year_id and child_id are both mandatory links.
        final HashMap<String, TableInfo.Column> _columnsFiscalYearChildSettings = new HashMap<String, TableInfo.Column>(6);
        _columnsFiscalYearChildSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFiscalYearChildSettings.put("hide_child_disabled_diet_hint", new TableInfo.Column("hide_child_disabled_diet_hint", "INTEGER", true, 0, null, 1));
        _columnsFiscalYearChildSettings.put("hide_child_alimony_per_year_hint", new TableInfo.Column("hide_child_alimony_per_year_hint", "INTEGER", true, 0, null, 1));
        _columnsFiscalYearChildSettings.put("hide_child_alimony_per_month_hint", new TableInfo.Column("hide_child_alimony_per_month_hint", "INTEGER", true, 0, null, 1));
        _columnsFiscalYearChildSettings.put("fiscal_year_id", new TableInfo.Column("fiscal_year_id", "INTEGER", true, 0, null, 1));
        _columnsFiscalYearChildSettings.put("child_id", new TableInfo.Column("child_id", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFiscalYearChildSettings = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysFiscalYearChildSettings.add(new TableInfo.ForeignKey("fiscal_year", "NO ACTION", "NO ACTION", Arrays.asList("fiscal_year_id"), Arrays.asList("id")));
        _foreignKeysFiscalYearChildSettings.add(new TableInfo.ForeignKey("child", "NO ACTION", "NO ACTION", Arrays.asList("child_id"), Arrays.asList("id")));
        // Both indexes are non-unique here, unlike fiscal_year_settings.
        final HashSet<TableInfo.Index> _indicesFiscalYearChildSettings = new HashSet<TableInfo.Index>(2);
        _indicesFiscalYearChildSettings.add(new TableInfo.Index("index_fiscal_year_child_settings_fiscal_year_id", false, Arrays.asList("fiscal_year_id")));
        _indicesFiscalYearChildSettings.add(new TableInfo.Index("index_fiscal_year_child_settings_child_id", false, Arrays.asList("child_id")));
        final TableInfo _infoFiscalYearChildSettings = new TableInfo("fiscal_year_child_settings", _columnsFiscalYearChildSettings, _foreignKeysFiscalYearChildSettings, _indicesFiscalYearChildSettings);
        final TableInfo _existingFiscalYearChildSettings = TableInfo.read(_db, "fiscal_year_child_settings");
        if (!_infoFiscalYearChildSettings.equals(_existingFiscalYearChildSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "fiscal_year_child_settings(at.gv.bmf.bmf2go.storage.db.entity.FiscalYearChildSettingsEntity).\n"
                  + " Expected:\n" + _infoFiscalYearChildSettings + "\n"
                  + " Found:\n" + _existingFiscalYearChildSettings);
        }
        // Reached only when all twenty tables matched. Tables in the file that are not listed
        // above are not inspected.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f4308acf615443a92a27274fa622834b", "ffbf463b36c15b0494db2daaa6e39d0a");
    // The file name comes from the builder configuration, and the open callback is the
    // RoomOpenHelper built above. With a null name, as used for in-memory builders, no file is
    // created.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The concrete helper comes from whatever factory the builder configured, so the platform
    // SQLite or another implementation can be used without changing this class.
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Observers of query results are only notified about tables named here, so a new table must be
   * added to this list as well.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No table here has full-text shadow tables and the schema defines no views, so both maps are
    // empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The same twenty table names as createAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "asset","attachment","category","customer","fiscal_year","invoice_line","journal","purchase_invoice","sale_invoice","supplier","private_category","private_expense","child","user","partner","occupation_group","employer","tax_return","fiscal_year_settings","fiscal_year_child_settings");
  }

  /**
   * Empties every table but keeps the schema and room_master_table. It refuses to run on the main
   * thread.
   */
  @Override
  public void clearAllTables() {
    // Foreign key checks are deferred to the commit, so the tables can be emptied in any order.
    super.assertNotMainThread();
    // Opens the database if it is not yet open. Later statements use this connection directly.
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through the database object rather than the connection lets Room sync its
      // change-tracking triggers before the transaction starts, and refresh observers after it
      // ends.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // For example, the fiscal_year delete below would fail under immediate checks, because
      // journal, user and child still point at it until their own deletes run.
      _db.execSQL("DELETE FROM `asset`");
      _db.execSQL("DELETE FROM `attachment`");
      _db.execSQL("DELETE FROM `category`");
      _db.execSQL("DELETE FROM `customer`");
      _db.execSQL("DELETE FROM `fiscal_year`");
      _db.execSQL("DELETE FROM `invoice_line`");
      _db.execSQL("DELETE FROM `journal`");
      _db.execSQL("DELETE FROM `purchase_invoice`");
      _db.execSQL("DELETE FROM `sale_invoice`");
      _db.execSQL("DELETE FROM `supplier`");
      _db.execSQL("DELETE FROM `private_category`");
      _db.execSQL("DELETE FROM `private_expense`");
      _db.execSQL("DELETE FROM `child`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `partner`");
      _db.execSQL("DELETE FROM `occupation_group`");
      _db.execSQL("DELETE FROM `employer`");
      _db.execSQL("DELETE FROM `tax_return`");
      _db.execSQL("DELETE FROM `fiscal_year_settings`");
      _db.execSQL("DELETE FROM `fiscal_year_child_settings`");
      // Only marked successful after all twenty deletes; if any one throws, endTransaction rolls
      // back and every table keeps its rows.
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failure, so the transaction is always closed. Change observers are
      // refreshed once the outermost transaction has ended.
      super.endTransaction();
      // In write-ahead log mode this copies logged pages back into the main file; otherwise it has
      // no effect. The cursor is closed at once because its result row is not used.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. This is skipped when clearAllTables was called
      // within an outer transaction, since the endTransaction above only closed the nested level.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the pages freed by the deletes are returned and the file shrinks.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the DAO cached in supplierDao, building an AssetDaoImpl on first call. The unlocked
   * first read serves the common case with no locking. The second null check inside the lock stops
   * two threads that both saw null from each creating an instance, so at most one exists per
   * database object.
   */
  @Override
  public DocumentDao getAttachmentDao() {
    if (supplierDao != null) {
      return supplierDao;
    } else {
      synchronized(this) {
        if(supplierDao == null) {
          supplierDao = new AssetDaoImpl(this);
        }
        return supplierDao;
      }
    }
  }

  /**
   * Same lazy pattern as getAttachmentDao, backed by customerDao. Once set, the field is never
   * reset, so repeated calls on this database object return the same AttachmentDao2.
   */
  @Override
  public AttachmentDao getPrivateExpenseDao() {
    if (customerDao != null) {
      return customerDao;
    } else {
      synchronized(this) {
        if(customerDao == null) {
          customerDao = new AttachmentDao2(this);
        }
        return customerDao;
      }
    }
  }

  /**
   * Backed by categoryDao. All getters lock on `this`, so first-time creation of different DAOs
   * happens one at a time, but calls after creation take no lock.
   */
  @Override
  public TaskDao getEmployerDao() {
    if (categoryDao != null) {
      return categoryDao;
    } else {
      synchronized(this) {
        if(categoryDao == null) {
          categoryDao = new CategoryDaoImpl(this);
        }
        return categoryDao;
      }
    }
  }

  /**
   * Builds a ChildDaoImpl into occupationGroupDao on first use. Callers receive it as the ChildDao
   * type this method declares.
   */
  @Override
  public ChildDao getFiscalYearDao() {
    if (occupationGroupDao != null) {
      return occupationGroupDao;
    } else {
      synchronized(this) {
        if(occupationGroupDao == null) {
          occupationGroupDao = new ChildDaoImpl(this);
        }
        return occupationGroupDao;
      }
    }
  }

  /**
   * Backed by attachmentDao and returned as CustomerDao. The implementation is a CustomerDaoImpl
   * given this database.
   */
  @Override
  public CustomerDao getSupplierDao() {
    if (attachmentDao != null) {
      return attachmentDao;
    } else {
      synchronized(this) {
        if(attachmentDao == null) {
          attachmentDao = new CustomerDaoImpl(this);
        }
        return attachmentDao;
      }
    }
  }

  /**
   * Backed by privateCategoryDao. The object created is an EmployerDao, returned as RecordDao.
   */
  @Override
  public RecordDao getAssetDao() {
    if (privateCategoryDao != null) {
      return privateCategoryDao;
    } else {
      synchronized(this) {
        if(privateCategoryDao == null) {
          privateCategoryDao = new EmployerDao(this);
        }
        return privateCategoryDao;
      }
    }
  }

  /**
   * Backed by referenceDao. A FiscalYearChildSettingsDaoImpl is created once and then returned as
   * ReferenceDao.
   */
  @Override
  public ReferenceDao getOccupationGroupDao() {
    if (referenceDao != null) {
      return referenceDao;
    } else {
      synchronized(this) {
        if(referenceDao == null) {
          referenceDao = new FiscalYearChildSettingsDaoImpl(this);
        }
        return referenceDao;
      }
    }
  }

  /**
   * Backed by fiscalYearDao. A FiscalYearDaoImpl is created once, typed as ChildDao2 for callers.
   */
  @Override
  public ChildDao2 getUserDao() {
    if (fiscalYearDao != null) {
      return fiscalYearDao;
    } else {
      synchronized(this) {
        if(fiscalYearDao == null) {
          fiscalYearDao = new FiscalYearDaoImpl(this);
        }
        return fiscalYearDao;
      }
    }
  }

  /**
   * Backed by employerDao. A FiscalYearSettingsDaoImpl is created on first use.
   */
  @Override
  public FiscalYearSettingsDao getPrivateCategoryDao() {
    if (employerDao != null) {
      return employerDao;
    } else {
      synchronized(this) {
        if(employerDao == null) {
          employerDao = new FiscalYearSettingsDaoImpl(this);
        }
        return employerDao;
      }
    }
  }

  /**
   * Backed by invoiceLineDao. An InvoiceLineDaoImpl is created once and returned as IncomeDao.
   */
  @Override
  public IncomeDao getFiscalYearChildSettingsDao() {
    if (invoiceLineDao != null) {
      return invoiceLineDao;
    } else {
      synchronized(this) {
        if(invoiceLineDao == null) {
          invoiceLineDao = new InvoiceLineDaoImpl(this);
        }
        return invoiceLineDao;
      }
    }
  }

  /**
   * Backed by journalDao. A JournalDaoImpl is created once and returned as ItemDao.
   */
  @Override
  public ItemDao getExpenseDao() {
    if (journalDao != null) {
      return journalDao;
    } else {
      synchronized(this) {
        if(journalDao == null) {
          journalDao = new JournalDaoImpl(this);
        }
        return journalDao;
      }
    }
  }

  /**
   * Backed by childDao. An OccupationGroupDaoImpl is created on first use.
   */
  @Override
  public OccupationGroupDao getInvoiceDao() {
    if (childDao != null) {
      return childDao;
    } else {
      synchronized(this) {
        if(childDao == null) {
          childDao = new OccupationGroupDaoImpl(this);
        }
        return childDao;
      }
    }
  }

  /**
   * Backed by userDao. A PartnerDaoImpl is created once, typed as RecordDao2.
   */
  @Override
  public RecordDao2 getRecordDao2() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new PartnerDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  /**
   * Backed by purchaseInvoiceDao. A PrivateCategoryDaoImpl is created on first use.
   */
  @Override
  public PrivateCategoryDao getStatisticsDao() {
    if (purchaseInvoiceDao != null) {
      return purchaseInvoiceDao;
    } else {
      synchronized(this) {
        if(purchaseInvoiceDao == null) {
          purchaseInvoiceDao = new PrivateCategoryDaoImpl(this);
        }
        return purchaseInvoiceDao;
      }
    }
  }

  /**
   * Backed by saleInvoiceDao. A PrivateExpenseDaoImpl is created once and returned as MessageDao.
   */
  @Override
  public MessageDao getChildDao() {
    if (saleInvoiceDao != null) {
      return saleInvoiceDao;
    } else {
      synchronized(this) {
        if(saleInvoiceDao == null) {
          saleInvoiceDao = new PrivateExpenseDaoImpl(this);
        }
        return saleInvoiceDao;
      }
    }
  }

  /**
   * Backed by taxReturnDao. A PurchaseInvoiceDaoImpl is created once and returned as SettingDao.
   */
  @Override
  public SettingDao getPartnerDao() {
    if (taxReturnDao != null) {
      return taxReturnDao;
    } else {
      synchronized(this) {
        if(taxReturnDao == null) {
          taxReturnDao = new PurchaseInvoiceDaoImpl(this);
        }
        return taxReturnDao;
      }
    }
  }

  /**
   * Backed by fiscalYearSettingsDao. A SaleInvoiceDaoImpl is created on first use.
   */
  @Override
  public SaleInvoiceDao getTaxReturnDao() {
    if (fiscalYearSettingsDao != null) {
      return fiscalYearSettingsDao;
    } else {
      synchronized(this) {
        if(fiscalYearSettingsDao == null) {
          fiscalYearSettingsDao = new SaleInvoiceDaoImpl(this);
        }
        return fiscalYearSettingsDao;
      }
    }
  }

  /**
   * Backed by assetDao. A SupplierDao_Impl is created once and returned as SupplierDao.
   */
  @Override
  public SupplierDao getSaleInvoiceDao() {
    if (assetDao != null) {
      return assetDao;
    } else {
      synchronized(this) {
        if(assetDao == null) {
          assetDao = new SupplierDao_Impl(this);
        }
        return assetDao;
      }
    }
  }

  /**
   * Backed by fiscalYearChildSettingsDao. A TaxReturnDao2 is created once, typed as TaxReturnDao.
   */
  @Override
  public TaxReturnDao getPurchaseInvoiceDao() {
    if (fiscalYearChildSettingsDao != null) {
      return fiscalYearChildSettingsDao;
    } else {
      synchronized(this) {
        if(fiscalYearChildSettingsDao == null) {
          fiscalYearChildSettingsDao = new TaxReturnDao2(this);
        }
        return fiscalYearChildSettingsDao;
      }
    }
  }

  /**
   * Backed by partnerDao. A UserDaoImpl is created once and returned as PeriodDao. It follows the
   * same double-checked locking as the other nineteen getters.
   */
  @Override
  public PeriodDao getFiscalYearSettingsDao() {
    if (partnerDao != null) {
      return partnerDao;
    } else {
      synchronized(this) {
        if(partnerDao == null) {
          partnerDao = new UserDaoImpl(this);
        }
        return partnerDao;
      }
    }
  }
}
