/*
 * Defines the app's Room database: a chain of schema migrations, a process-wide holder for the
 * live database, and file-level export, replacement and import. getInstance builds the main
 * database once and stores it in a static DatabaseHolder; every instance method below reads the
 * context and executors from that holder, so getInstance must have run first. A backup is restored
 * in two steps. importData first writes a DatabaseExportHolder into a separate import database
 * inside one transaction. restoreFromImport then copies that file over the main database and
 * rebuilds the Room instance. exportDatabase and replaceDatabase move the main database file to
 * and from a byte array.
 */
package at.gv.bmf.bmf2go.storage.db.local;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import at.gv.bmf.bmf2go.AppExecutors;
import at.gv.bmf.bmf2go.data.local.model.DatabaseExportHolder;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;
import at.gv.bmf.bmf2go.storage.db.local.dao.AttachmentDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.ChildDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.ChildDao2;
import at.gv.bmf.bmf2go.storage.db.local.dao.CustomerDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.DocumentDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.FiscalYearSettingsDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.IncomeDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.ItemDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.MessageDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.OccupationGroupDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.PeriodDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.PrivateCategoryDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.RecordDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.RecordDao2;
import at.gv.bmf.bmf2go.storage.db.local.dao.ReferenceDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.SaleInvoiceDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.SettingDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.SupplierDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.TaskDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.TaxReturnDao;
import at.gv.bmf.bmf2go.tools.function.Producer;
import at.gv.bmf.bmf2go.tools.utils.FileUtils;
import at.gv.bmf.bmf2go.ui.recovery.ImportException;

import com.google.common.io.Files;

import lombok.SneakyThrows;

import timber.log.Timber;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Room builds the concrete subclass and implements the abstract DAO getters; the static members
 * handle building, migrating and swapping the database file behind the shared holder.
 */
public abstract class AppDatabase extends RoomDatabase {

    /**
     * Rebuilds user with a new nullable occupation_description column. SQLite's ALTER TABLE cannot
     * change constraints, so the table is recreated, copied, dropped and renamed.
     */
    public static final Migration MIGRATION_7_8 =
            new Migration(7, 8) {

                @Override
                public void migrate(@NonNull SupportSQLiteDatabase database) {
                    // Column order and constraints here must match what Room expects for the user
                    // entity at version 8, or Room's schema check fails when the database opens
                    // after migrating.
                    database.execSQL("CREATE TABLE IF NOT EXISTS `user_temp` (`forecast` " +
                            "INTEGER, " +
                            "`sole_earner` " +
                            "INTEGER NOT " +
                            "NULL, " +
                            "`single_parent` " +
                            "INTEGER NOT " +
                            "NULL, " +
                            "`salary` " +
                            "INTEGER, " +
                            "`reimbursement` " +
                            "INTEGER NOT " +
                            "NULL, " +
                            "`occupation` " +
                            "INTEGER NOT " +
                            "NULL, `occupation_description` TEXT, " +
                            "`occupation_group_id` INTEGER, " +
                            "`id` INTEGER " +
                            "PRIMARY KEY " +
                            "AUTOINCREMENT " +
                            "NOT NULL, " +
                            "`first_name` " +
                            "TEXT NOT " +
                            "NULL, `last_name` " +
                            "TEXT, `birthday` " +
                            "INTEGER, " +
                            "`social_security` " +
                            "TEXT, `disabled` " +
                            "INTEGER NOT NULL, " +
                            "`disabled_percentage` " +
                            "INTEGER NOT NULL, " +
                            "`fiscal_year_id` " +
                            "INTEGER NOT " +
                            "NULL, " +
                            "`origin_id` " +
                            "INTEGER, FOREIGN " +
                            "KEY(`fiscal_year_id`) " +
                            "REFERENCES " +
                            "`fiscal_year`(`id`) " +
                            "ON UPDATE NO " +
                            "ACTION ON DELETE " +
                            "NO ACTION, " +
                            "FOREIGN KEY" +
                            "(`occupation_group_id`) REFERENCES " +
                            "`occupation_group`(`id`) ON UPDATE " +
                            "NO ACTION ON DELETE NO ACTION )");

                    // Copies every existing row and keeps its id. The literal null fills the new
                    // occupation_description column, so a row with occupation 3 arrives with
                    // occupation 3 and occupation_description NULL.
                    database.execSQL("INSERT INTO user_temp (id, first_name, last_name, birthday,"
                            + " " +
                            "social_security, disabled, disabled_percentage, " +
                            "forecast, sole_earner, single_parent, salary, reimbursement, " +
                            "occupation, " +
                            "occupation_description, occupation_group_id, " +
                            "fiscal_year_id, " +
                            "origin_id) " +
                            "SELECT id, first_name, last_name, birthday, social_security, " +
                            "disabled, disabled_percentage, forecast, sole_earner, single_parent, " +
                            "salary, reimbursement, occupation, null, occupation_group_id, " +
                            "fiscal_year_id, " +
                            "origin_id " +
                            "FROM user");
                    // Dropping user also drops its indexes, which frees the index_user_* names so
                    // they can be created on user_temp without IF NOT EXISTS.
                    database.execSQL("DROP TABLE user");

                    database.execSQL("CREATE INDEX `index_user_fiscal_year_id` ON user_temp " +
                            "(`fiscal_year_id`)");
                    database.execSQL("CREATE INDEX `index_user_origin_id` ON user_temp " +
                            "(`origin_id`)");
                    database.execSQL("CREATE INDEX `index_user_occupation_group_id` ON user_temp " +
                            "(`occupation_group_id`)");

                    // The indexes created on user_temp move with the table when it is renamed, so
                    // they end up on user under the names Room expects.
                    database.execSQL("ALTER TABLE user_temp RENAME TO user");
                }
            };
    /**
     * Adds nullable diet-type columns, plus two NOT NULL columns whose DEFAULT supplies values for
     * rows that already exist.
     */
    public static final Migration MIGRATION_8_9 =
            new Migration(8, 9) {

                @Override
                public void migrate(@NonNull SupportSQLiteDatabase database) {
                    database.execSQL("ALTER TABLE `user` ADD `disabled_diet_type` TEXT");
                    database.execSQL("ALTER TABLE `partner` ADD `salary_above` INTEGER NOT NULL " +
                            "DEFAULT (0)");
                    database.execSQL("ALTER TABLE `partner` ADD `disabled_diet_type` TEXT");
                    // Each existing child row gets residence_at = 1, and each existing partner row
                    // gets salary_above = 0 from the line above.
                    database.execSQL("ALTER TABLE `child` ADD `residence_at` INTEGER NOT NULL " +
                            "DEFAULT (1)");
                    database.execSQL("ALTER TABLE `child` ADD `disabled_diet_type` TEXT");
                }
            };
    /**
     * Rebuilds partner so that salary_above is a plain nullable INTEGER; the NOT NULL DEFAULT (0)
     * added in 8 to 9 cannot be removed with ALTER TABLE.
     */
    public static final Migration MIGRATION_9_10 =
            new Migration(9, 10) {

                @Override
                public void migrate(@NonNull SupportSQLiteDatabase database) {

                    database.execSQL("CREATE TABLE IF NOT EXISTS partner_temp " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`first_name` TEXT NOT NULL, `last_name` TEXT, `birthday` INTEGER, " +
                            "`social_security` TEXT, `disabled` INTEGER NOT NULL, " +
                            "`disabled_percentage` INTEGER NOT NULL, " +
                            "`disabled_diet_type` TEXT, `fiscal_year_id` INTEGER NOT NULL, " +
                            "`origin_id` INTEGER, `married` INTEGER, " +
                            "`salary_above` INTEGER, " +
                            "FOREIGN KEY(`fiscal_year_id`) " +
                            "REFERENCES `fiscal_year`(`id`) ON UPDATE NO ACTION ON DELETE NO " +
                            "ACTION ," +
                            " FOREIGN KEY(`origin_id`) REFERENCES `partner`(`id`) ON UPDATE NO " +
                            "ACTION ON DELETE NO ACTION )");
                    // Values are copied unchanged, so a partner whose salary_above was 0 keeps 0.
                    // Only rows inserted later may store NULL.
                    database.execSQL("INSERT INTO partner_temp " +
                            "(id, first_name, last_name, birthday, social_security, disabled, " +
                            "disabled_percentage, disabled_diet_type, fiscal_year_id, origin_id, " +
                            "married, salary_above) " +
                            "SELECT id, first_name, last_name, birthday, social_security, " +
                            "disabled, disabled_percentage, disabled_diet_type, fiscal_year_id, " +
                            "origin_id, married, salary_above " +
                            "FROM partner");
                    // The old partner indexes disappear with the table, so the next two statements
                    // recreate them under the same names.
                    database.execSQL("DROP TABLE partner");

                    database.execSQL("CREATE INDEX IF NOT EXISTS index_partner_fiscal_year_id ON " +
                            "partner_temp " +
                            "(`fiscal_year_id`)");
                    database.execSQL("CREATE INDEX IF NOT EXISTS index_partner_origin_id ON " +
                            "partner_temp " +
                            "(`origin_id`)");

                    database.execSQL("ALTER TABLE partner_temp RENAME TO partner");
                }
            };
    /**
     * Adds contact, bank and occupation-period columns to user, then rebuilds private_expense so
     * that duration becomes nullable.
     */
    public static final Migration MIGRATION_10_11 =
            new Migration(10, 11) {

                @Override
                public void migrate(@NonNull SupportSQLiteDatabase database) {
                    database.execSQL("ALTER TABLE `user` ADD `email` TEXT");
                    database.execSQL("ALTER TABLE `user` ADD `phone` TEXT");
                    database.execSQL("ALTER TABLE `user` ADD `bank_iban` TEXT");

                    database.execSQL("ALTER TABLE `user` ADD `occupation_group_from` INTEGER");
                    database.execSQL("ALTER TABLE `user` ADD `occupation_group_to`   INTEGER");

                    // Unlike the other rebuilds this CREATE has no IF NOT EXISTS, so a leftover
                    // private_expense_temp table would make the statement, and with it the
                    // migration, throw.
                    database.execSQL("CREATE TABLE `private_expense_temp` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`journal_id` INTEGER, " +
                            "`created` INTEGER NOT NULL, " +
                            "`delete_date` INTEGER, `deleted` INTEGER NOT NULL, " +
                            "`attachment_count` INTEGER NOT NULL, " +
                            "`complete` INTEGER NOT NULL, " +
                            "`amount` INTEGER NOT NULL, " +
                            "`details` TEXT NOT NULL, " +
                            "`description` TEXT NOT NULL, " +
                            "`duration` INTEGER, " +
                            "`start_date` INTEGER, `business_percentage` INTEGER, " +
                            "`reimbursement` INTEGER NOT NULL, " +
                            "`category_id` INTEGER, `child_id` INTEGER, " +
                            "`supplier_id` INTEGER, " +
                            "`fiscal_year_id` INTEGER NOT NULL, `asset_id` INTEGER, " +
                            "FOREIGN KEY(`category_id`) REFERENCES `private_category`(`id`) ON " +
                            "UPDATE NO ACTION ON DELETE NO ACTION ," +
                            " FOREIGN KEY(`supplier_id`) REFERENCES `supplier`(`id`) ON UPDATE NO " +
                            "ACTION ON DELETE NO ACTION , " +
                            "FOREIGN KEY(`fiscal_year_id`) REFERENCES `fiscal_year`(`id`) ON " +
                            "UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`child_id`) " +
                            "REFERENCES `child`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , " +
                            "FOREIGN KEY(`asset_id`) REFERENCES `asset`(`id`) ON UPDATE NO ACTION " +
                            "ON DELETE NO ACTION)");
                    // The CASE maps the old zero duration to NULL. For example, duration 0 is
                    // stored as NULL and duration 12 stays 12; all other columns are copied as
                    // they are.
                    database.execSQL("INSERT INTO private_expense_temp" +
                            "(id, journal_id, created, delete_date, deleted, attachment_count, " +
                            "complete, amount, details, description, duration, start_date, " +
                            "business_percentage, reimbursement, category_id, child_id, " +
                            "supplier_id, " +
                            "fiscal_year_id, " +
                            "asset_id) " +
                            "SELECT id, journal_id, created, delete_date, deleted, " +
                            "attachment_count, " +
                            "complete, amount, details, description, " +
                            "(CASE duration WHEN 0 THEN NULL ELSE duration END), " +
                            "start_date, business_percentage, reimbursement, category_id, " +
                            "child_id, supplier_id, fiscal_year_id, asset_id " +
                            "FROM private_expense");
                    database.execSQL("DROP TABLE private_expense");
                    // The runs of spaces inside these strings are ignored by SQLite and do not
                    // affect the index names.
                    database.execSQL("CREATE INDEX IF NOT EXISTS `index_private_expense_asset_id`       " +
                            "ON `private_expense_temp` (`asset_id`)");
                    database.execSQL("CREATE INDEX IF NOT EXISTS " +
                            "`index_private_expense_category_id`    ON `private_expense_temp` " +
                            "(`category_id`)");
                    database.execSQL("CREATE INDEX IF NOT EXISTS `index_private_expense_child_id`" +
                            "       ON `private_expense_temp` (`child_id`)");
                    database.execSQL("CREATE INDEX IF NOT EXISTS " +
                            "`index_private_expense_fiscal_year_id` ON `private_expense_temp` " +
                            "(`fiscal_year_id`)");
                    database.execSQL("CREATE INDEX IF NOT EXISTS `index_private_expense_supplier_id`" +
                            "    ON `private_expense_temp` (`supplier_id`)");
                    // The rename happens only after all five indexes exist on the temp table, so
                    // the indexes travel with it to private_expense.
                    database.execSQL("ALTER TABLE private_expense_temp RENAME TO private_expense");
                }
            };
    /**
     * Adds nullable status and timestamp columns to user, so existing rows read NULL for each. It
     * also creates the employer table, which links each row to a user.
     */
    public static final Migration MIGRATION_11_12 =
            new Migration(11, 12) {

                @Override
                public void migrate(@NonNull SupportSQLiteDatabase database) {
                    database.execSQL("ALTER TABLE `user` ADD `other_income_status` INTEGER");
                    database.execSQL("ALTER TABLE `user` ADD `l1_fon_status` INTEGER");
                    database.execSQL("ALTER TABLE `user` ADD `l1_fon_last_update_timestamp` " +
                            "INTEGER");
                    database.execSQL("ALTER TABLE `user` ADD `dockets_status` INTEGER");
                    database.execSQL("ALTER TABLE `user` ADD `dockets_last_update_timestamp` " +
                            "INTEGER");
                    database.execSQL("ALTER TABLE `user` ADD `tax_number` TEXT");
                    database.execSQL("ALTER TABLE `user` ADD `person_data_fon_status_last_update_timestamp` INTEGER");

                    database.execSQL("CREATE TABLE `employer` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`user_id` INTEGER, " +
                            "`name` TEXT NOT NULL, " +
                            "`address` TEXT NOT NULL, " +
                            "`from` INTEGER NOT NULL, " +
                            "`to` INTEGER NOT NULL, " +
                            "FOREIGN KEY(`user_id`) REFERENCES `user`(`id`) ON UPDATE NO ACTION ON " +
                            "DELETE NO ACTION)");
                    database.execSQL("CREATE INDEX IF NOT EXISTS `index_employer_user_id` ON " +
                            "`employer` (`user_id`)");
                }
            };
    /**
     * Creates three tables for tax returns and per-year hint flags. None of them exists before
     * version 13, so no data is copied.
     */
    public static final Migration MIGRATION_12_13 =
            new Migration(12, 13) {

                @Override
                public void migrate(@NonNull SupportSQLiteDatabase database) {
                    // user_id is UNIQUE, so each user row can have at most one tax_return row. A
                    // second insert for the same user fails on the constraint.
                    database.execSQL("CREATE TABLE `tax_return` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`user_id` INTEGER NOT NULL UNIQUE, " +
                            "`fon_tax_return_precalculate_timestamp` INTEGER, " +
                            "`fon_tax_return_precalculate_amount` INTEGER, " +
                            "`fon_tax_return_delivery_timestamp` INTEGER, " +
                            "`fon_tax_return_delivery_type` TEXT, " +
                            "FOREIGN KEY(`user_id`) REFERENCES `user`(`id`) ON UPDATE NO ACTION ON " +
                            "DELETE NO ACTION" +
                            ")");
                    // Room's entity declares a unique index on user_id; creating it under this
                    // exact name keeps Room's schema validation happy even though the column is
                    // already UNIQUE.
                    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tax_return_user_id`"
                            + " ON `tax_return` (`user_id`)");
                    // The fiscal_year_id UNIQUE constraint allows one settings row per fiscal
                    // year. The hide_* flags are NOT NULL without defaults, so every insert must
                    // supply them.
                    database.execSQL("CREATE TABLE `fiscal_year_settings` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`fiscal_year_id` INTEGER NOT NULL UNIQUE, " +
                            "`hide_user_disabled_diet_hint` INTEGER NOT NULL, " +
                            "`hide_user_occupation_description_hint` INTEGER NOT NULL, " +
                            "`hide_user_occupation_group_hint` INTEGER NOT NULL, " +
                            "`hide_user_occupation_group_whole_year_hint` INTEGER NOT NULL, " +
                            "`hide_user_occupation_group_from_hint` INTEGER NOT NULL, " +
                            "`hide_user_occupation_group_to_hint` INTEGER NOT NULL, " +
                            "`hide_user_single_parent_hint` INTEGER NOT NULL, " +
                            "`hide_user_sole_earner_hint` INTEGER NOT NULL, " +
                            "`hide_sale_invoice_income20k_hint` INTEGER NOT NULL, " +
                            "`hide_sale_invoice_income25k_hint` INTEGER NOT NULL, " +
                            "`hide_sale_invoice_income29k_hint` INTEGER NOT NULL, " +
                            "`hide_tax_forecast_hint` INTEGER NOT NULL, " +
                            "FOREIGN KEY(`fiscal_year_id`) REFERENCES `fiscal_year`(`id`) ON UPDATE " +
                            "NO ACTION ON DELETE NO ACTION)");
                    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " +
                            "`index_fiscal_year_settings_fiscal_year_id` ON `fiscal_year_settings` " +
                            "(`fiscal_year_id`)");
                    // fiscal_year_child_settings has no uniqueness on fiscal_year_id and child_id,
                    // so one year can hold several rows, one per child.
                    database.execSQL("CREATE TABLE `fiscal_year_child_settings` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`fiscal_year_id` INTEGER NOT NULL, " +
                            "`child_id` INTEGER NOT NULL, " +
                            "`hide_child_disabled_diet_hint` INTEGER NOT NULL, " +
                            "FOREIGN KEY(`fiscal_year_id`) REFERENCES `fiscal_year`(`id`) ON " +
                            "UPDATE NO ACTION ON DELETE NO ACTION," +
                            " FOREIGN KEY(`child_id`) REFERENCES `child`(`id`) ON UPDATE NO ACTION " +
                            "ON DELETE NO ACTION)");
                    database.execSQL("CREATE INDEX IF NOT EXISTS " +
                            "`index_fiscal_year_child_settings_fiscal_year_id` ON " +
                            "`fiscal_year_child_settings` " +
                            "(`fiscal_year_id`)");
                    database.execSQL("CREATE INDEX IF NOT EXISTS " +
                            "`index_fiscal_year_child_settings_child_id` ON " +
                            "`fiscal_year_child_settings` " +
                            "(`child_id`)");
                }
            };
    /**
     * Adds two nullable tax-free-amount columns to user; existing rows read NULL.
     */
    public static final Migration MIGRATION_13_14 =
            new Migration(13, 14) {

                @Override
                public void migrate(@NonNull SupportSQLiteDatabase database) {
                    database.execSQL("ALTER TABLE `user` ADD `tax_free_amount_requested` INTEGER");
                    database.execSQL("ALTER TABLE `user` ADD `tax_free_amount` INTEGER");
                }
            };
    /**
     * Rebuilds fiscal_year to add the modified and closed columns, then adds a nullable column to
     * tax_return.
     */
    public static final Migration MIGRATION_14_15 =
            new Migration(14, 15) {

                @Override
                public void migrate(@NonNull SupportSQLiteDatabase database) {
                    database.execSQL("CREATE TABLE `fiscal_year_temp` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`created` INTEGER NOT NULL, `year` INTEGER NOT NULL, " +
                            "`complete` INTEGER NOT NULL, `modified` INTEGER, `closed` INTEGER NOT NULL)");
                    // modified is left out of the column list, so it becomes NULL. closed is
                    // filled with 0, so every year that existed before version 15 starts out not
                    // closed.
                    database.execSQL("INSERT INTO fiscal_year_temp " +
                            "(id, created, year, complete, closed) " +
                            "SELECT id, created, year, complete, 0 " +
                            "FROM fiscal_year");
                    database.execSQL("DROP TABLE fiscal_year");
                    database.execSQL("CREATE INDEX IF NOT EXISTS `index_fiscal_year_year` " +
                            "ON `fiscal_year_temp` (`year`)");
                    // index_fiscal_year_year was created on the temp table and is renamed along
                    // with it.
                    database.execSQL("ALTER TABLE fiscal_year_temp RENAME TO fiscal_year");
                    // This runs after the rebuild but is independent of it; it relies on
                    // tax_return existing since 12 to 13.
                    database.execSQL("ALTER TABLE tax_return ADD tax_return_precalculate_modified INTEGER");
                }
            };
    /**
     * Rebuilds child with two new nullable alimony columns. It also adds a user status column and
     * two NOT NULL hint flags to fiscal_year_child_settings.
     */
    public static final Migration MIGRATION_15_16 =
            new Migration(15, 16) {

                @Override
                public void migrate(@NonNull SupportSQLiteDatabase database) {
                    database.execSQL("CREATE TABLE `child_temp` " +
                            "(`allowance` INTEGER NOT NULL, " +
                            "`alimony` INTEGER NOT NULL, " +
                            "`residence_at` INTEGER NOT NULL, " +
                            "`sole_earner` INTEGER NOT NULL, " +
                            "`single_parent` INTEGER NOT NULL, " +
                            "`from` INTEGER, " +
                            "`to` INTEGER, " +
                            "`family_bonus` INTEGER, " +
                            "`alimony_per_year` INTEGER, " +
                            "`alimony_per_month` INTEGER, " +
                            "`user_id` INTEGER, " +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`first_name` TEXT NOT NULL, " +
                            "`last_name` TEXT, " +
                            "`birthday` INTEGER, " +
                            "`social_security` TEXT, " +
                            "`disabled` INTEGER NOT NULL, " +
                            "`disabled_percentage` INTEGER NOT NULL, " +
                            "`disabled_diet_type` TEXT, " +
                            "`fiscal_year_id` INTEGER NOT NULL, " +
                            "`origin_id` INTEGER, " +
                            "FOREIGN KEY(`fiscal_year_id`) REFERENCES " +
                            "`fiscal_year`(`id`) ON UPDATE NO ACTION " +
                            "ON DELETE NO ACTION , " +
                            "FOREIGN KEY(`user_id`) REFERENCES " +
                            "`user`(`id`) ON UPDATE NO ACTION " +
                            "ON DELETE NO ACTION , " +
                            "FOREIGN KEY(`origin_id`) REFERENCES " +
                            "`child`(`id`) ON UPDATE NO ACTION " +
                            "ON DELETE NO ACTION )");

                    // The `from` and `to` columns are backquoted because both are SQL keywords.
                    // The two literal nulls fill alimony_per_year and alimony_per_month for every
                    // existing child.
                    database.execSQL("INSERT INTO child_temp " +
                            "(allowance, alimony, residence_at, sole_earner, single_parent, " +
                            "`from`, `to`, family_bonus, alimony_per_year, alimony_per_month, " +
                            "user_id, id, first_name, last_name, birthday, social_security, " +
                            "disabled, disabled_percentage, disabled_diet_type, " +
                            "fiscal_year_id, origin_id) " +
                            "SELECT allowance, alimony, residence_at, sole_earner, single_parent, " +
                            "`from`, `to`, family_bonus, null, null, " +
                            "user_id, id, first_name, last_name, birthday, social_security, " +
                            "disabled, disabled_percentage, disabled_diet_type, " +
                            "fiscal_year_id, origin_id " +
                            "FROM child");
                    database.execSQL("DROP TABLE child");

                    database.execSQL("CREATE INDEX IF NOT EXISTS " +
                            "index_child_user_id ON child_temp " +
                            "(`user_id`)");
                    database.execSQL("CREATE INDEX IF NOT EXISTS " +
                            "index_child_fiscal_year_id ON child_temp " +
                            "(`fiscal_year_id`)");
                    database.execSQL("CREATE INDEX IF NOT EXISTS " +
                            "index_child_origin_id ON child_temp " +
                            "(`origin_id`)");

                    // The origin_id foreign key names child, so after this rename it points back
                    // at the table itself.
                    database.execSQL("ALTER TABLE child_temp RENAME TO child");

                    database.execSQL("ALTER TABLE `user` ADD COLUMN `other_income_330_status` " +
                            "INTEGER");

                    // DEFAULT (0) lets NOT NULL columns be added to a table that already holds
                    // rows; each existing row gets 0, meaning the hint is not hidden.
                    database.execSQL("ALTER TABLE `fiscal_year_child_settings` ADD " +
                            "`hide_child_alimony_per_year_hint`  INTEGER NOT NULL DEFAULT (0)");
                    database.execSQL("ALTER TABLE `fiscal_year_child_settings` ADD " +
                            "`hide_child_alimony_per_month_hint` INTEGER NOT NULL DEFAULT (0)");
                }
            };
    /**
     * Rebuilds attachment with foreign keys to the sale invoice, purchase invoice and private
     * expense tables, and adds a nullable dockets_count column to user.
     */
    public static final Migration MIGRATION_16_17 =
            new Migration(16, 17) {
                @Override
                public void migrate(@NonNull SupportSQLiteDatabase database) {
                    database.execSQL("CREATE TABLE `attachment_temp` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`group_id` INTEGER NOT NULL, " +
                            "`created` INTEGER NOT NULL, " +
                            "`file_path` TEXT NOT NULL, " +
                            "`file_hash` TEXT NOT NULL, " +
                            "`thumbnail_path` TEXT NOT NULL, " +
                            "`thumbnail_hash` TEXT NOT NULL, " +
                            "`imported` INTEGER NOT NULL, " +
                            "`file_type` INTEGER NOT NULL, " +
                            "`sale_invoice_id` INTEGER, " +
                            "`purchase_invoice_id` INTEGER, " +
                            "`private_expense_id` INTEGER, " +
                            "`inbox` INTEGER NOT NULL, " +
                            "FOREIGN KEY(`sale_invoice_id`) REFERENCES `sale_invoice`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , " +
                            "FOREIGN KEY(`purchase_invoice_id`) REFERENCES `purchase_invoice`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , " +
                            "FOREIGN KEY(`private_expense_id`) REFERENCES `private_expense`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                    // Every column is copied one to one, so ids, file paths and hashes survive and
                    // attachment rows keep their links.
                    database.execSQL("INSERT INTO attachment_temp " +
                            "(id, group_id, created, file_path, file_hash, thumbnail_path, thumbnail_hash, imported, file_type, sale_invoice_id, purchase_invoice_id, private_expense_id, inbox) " +
                            "SELECT id, group_id, created, file_path, file_hash, thumbnail_path, thumbnail_hash, imported, file_type, sale_invoice_id, purchase_invoice_id, private_expense_id, inbox " +
                            "FROM attachment");

                    database.execSQL("DROP TABLE attachment");

                    // This ALTER sits between the DROP and the rename but touches only user, so
                    // its position does not affect the attachment rebuild.
                    database.execSQL("ALTER TABLE `user` ADD `dockets_count` INTEGER");

                    database.execSQL("CREATE INDEX IF NOT EXISTS " +
                            "index_attachment_sale_invoice_id ON attachment_temp " +
                            "(`sale_invoice_id`)");
                    database.execSQL("CREATE INDEX IF NOT EXISTS " +
                            "index_attachment_purchase_invoice_id ON attachment_temp " +
                            "(`purchase_invoice_id`)");
                    database.execSQL("CREATE INDEX IF NOT EXISTS " +
                            "index_attachment_private_expense_id ON attachment_temp " +
                            "(`private_expense_id`)");
                    database.execSQL("ALTER TABLE attachment_temp RENAME TO attachment");
                }
            };
    /**
     * Adds one nullable flag column to user.
     */
    public static final Migration MIGRATION_17_18 =
            new Migration(17, 18) {
                @Override
                public void migrate(@NonNull SupportSQLiteDatabase database) {
                    database.execSQL("ALTER TABLE `user` ADD `homeoffice_minimum_reached` INTEGER");
                }
            };
    /**
     * Adds the workspace categories to private_category. Databases created fresh at a later
     * version do not run this; for them, seeding depends on what CategorySeeder.populateDatabase
     * inserts.
     */
    public static final Migration MIGRATION_18_19 = new Migration(18, 19) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            for (PrivateCategoryEntity item : CategorySeeder.workspaceCategories()) {
                // Locale.ROOT keeps %d output in ASCII digits whatever the device locale is. The
                // modified date is written as epoch milliseconds, and deleted becomes 1 or 0. For
                // example, a category that is not deleted, with usage count 0, ends in "..., 0,
                // 0)".
                database.execSQL(String.format(Locale.ROOT, "INSERT INTO private_category" +
                                " (id, code, name, description, tags, type, modified, deleted, " +
                                "usage_count) VALUES (%d, '%s', '%s', '%s', '%s', %d, %d, %d, %d)",
                        item.getId(),
                        item.getCode(),
                        item.getName(),
                        item.getDescription(),
                        item.getTags(),
                        item.getType().getValue(),
                        item.getModified().getTime(),
                        item.isDeleted() ? 1 : 0,
                        item.getUsageCount()));
            }
        }
    };
    /**
     * The file name for the staging database that importData fills and restoreFromImport copies
     * from.
     */
    private static final String IMPORT_DATABASE_NAME = "import_database";
    /**
     * The file name of the live database. Export, replace, restore and hasDatabaseFile all resolve
     * this name through getDatabasePath.
     */
    private static final String DATABASE_NAME = "fonplus-db";
    /**
     * The process-wide holder, null until the first getInstance call. Instance methods dereference
     * it directly, so calling them before getInstance throws NullPointerException.
     */
    private static DatabaseHolder instance;

    /**
     * Removes the database file and its -journal file. In TRUNCATE journal mode those are the only
     * files SQLite keeps for a database. Missing files are skipped, and a failed delete is only
     * logged.
     */
    private static void deleteDatabaseFiles(Context context, String databaseName) {
        File databaseFile = context.getDatabasePath(databaseName);
        File databaseJournalFile = context.getDatabasePath(databaseName + "-journal");

        if (databaseFile.exists()) {
            Timber.d("DB file delete result: %s", databaseFile.delete());
        }
        if (databaseJournalFile.exists()) {
            Timber.d("DB journal delete result: %s", databaseJournalFile.delete());
        }
    }

    /**
     * Synchronized so that concurrent first calls build just one AppDatabase. Later calls return
     * the same holder, even after restore or replace has swapped the database inside it.
     */
    public static synchronized DatabaseHolder getInstance(Context context,
            AppExecutors appExecutors) {
        if (AppDatabase.instance == null) {
            // The database is built with the application context. Room opens the file lazily, so
            // no disk access happens here.
            AppDatabase appDatabase = createDatabase(context.getApplicationContext(), appExecutors,
                    DATABASE_NAME);
            AppDatabase.instance = new DatabaseHolder(appDatabase, context, appExecutors);
        }

        return instance;
    }

    /**
     * Builds a database that seeds categories when its file is first created. Both the main
     * database and every rebuilt replacement come through here.
     */
    private static AppDatabase createDatabase(Context context, AppExecutors appExecutors,
            String databaseName) {
        return createDatabaseInstance(context, appExecutors, databaseName, true);
    }

    /**
     * Shared builder for the main and import databases. seedDatabase decides whether the onCreate
     * callback seeds categories. TRUNCATE journal mode keeps committed data in the main file with
     * no write-ahead log, so copying or deleting that file and its -journal file covers the whole
     * database.
     */
    private static AppDatabase createDatabaseInstance(Context context, AppExecutors appExecutors,
            String databaseName, boolean seedDatabase) {
        RoomDatabase.Builder<AppDatabase> databaseBuilder =
                Room.databaseBuilder(context, AppDatabase.class, databaseName).addCallback(
                        new Callback() {

                            @Override
                            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                                // onCreate runs only when Room creates a brand-new file, not when
                                // it migrates an existing one.
                                super.onCreate(db);

                                // Seeding is posted to the disk executor rather than run inline in
                                // the open callback. It reaches the database through the
                                // synchronized getInstance, so it seeds the holder's current
                                // database.
                                appExecutors.getDiskExecutor().execute(() -> {
                                    if (seedDatabase) {
                                        CategorySeeder.populateDatabase(
                                                getInstance(context, appExecutors).getDatabase());
                                    }
                                });
                            }
                        }).addCallback(
                        new Callback() {

                            @Override
                            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                                super.onOpen(db);

                                appExecutors.getDiskExecutor().execute(() -> {
                                    if (seedDatabase) {
                                        getInstance(context, appExecutors).getDatabase();
                                    }
                                });
                            }
                        }).setJournalMode(JournalMode.TRUNCATE).addMigrations(MIGRATION_7_8,
                        MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11, MIGRATION_11_12,
                        MIGRATION_12_13, MIGRATION_13_14, MIGRATION_14_15, MIGRATION_15_16,
                        MIGRATION_16_17, MIGRATION_17_18, MIGRATION_18_19);

        return databaseBuilder.build();
    }

    /**
     * A null producer counts as not cancelled, so callers may pass null to run the import to
     * completion.
     */
    private boolean isCancelled(Producer<Boolean> cancelled) {
        if (cancelled != null) {
            return cancelled.get();
        } else {
            return false;
        }
    }

    /**
     * Deletes the import_database file and its -journal file through the static holder's context.
     */
    public void deleteImportDatabase() {
        deleteDatabaseFiles(instance.getContext(), IMPORT_DATABASE_NAME);
    }

    /**
     * Reads the whole live database file into memory as bytes, using Guava's Files.copy into a
     * byte stream. On read failure it logs and rethrows the IOException without partial data.
     */
    public byte[] exportDatabase() throws IOException {
        final byte[] databaseBytes;
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            File databaseFile = instance.getContext().getDatabasePath(DATABASE_NAME);
            Timber.d("export database");
            Timber.d("database path TEST2: %s", databaseFile.getPath());
            // Copies the file as it is on disk. A transaction that is still open at this moment is
            // not included.
            Files.copy(databaseFile, bos);
            databaseBytes = bos.toByteArray();
            Timber.d("database bytes copied: %d", databaseBytes.length);
        } catch (IOException ex) {
            Timber.e("Could not read database");
            throw ex;
        }

        return databaseBytes;
    }

    /**
     * Room implements each getter. importData calls several of them by these names, so renaming
     * one here means updating the matching lambda there.
     */
    public abstract DocumentDao getAttachmentDao();

    public abstract AttachmentDao getPrivateExpenseDao();

    public abstract TaskDao getEmployerDao();

    public abstract ChildDao getFiscalYearDao();

    public abstract CustomerDao getSupplierDao();

    /**
     * Reads the version and path from the open SQLite connection and stamps the result with the
     * current time. The version is SQLite's user_version, which Room sets to its schema version.
     */
    public DatabaseInfo getDatabaseInfo() {
        Timber.d("database info");
        Timber.d("database path TEST: %s", this.mDatabase.getPath());
        Timber.d("database version: %d", this.mDatabase.getVersion());
        return new DatabaseInfo(this.mDatabase.getVersion(), this.mDatabase.getPath(), new Date());
    }

    public abstract RecordDao getAssetDao();

    public abstract ReferenceDao getOccupationGroupDao();

    public abstract ChildDao2 getUserDao();

    public abstract FiscalYearSettingsDao getPrivateCategoryDao();

    public abstract IncomeDao getFiscalYearChildSettingsDao();

    public abstract ItemDao getExpenseDao();

    public abstract OccupationGroupDao getInvoiceDao();

    public abstract RecordDao2 getRecordDao2();

    public abstract PrivateCategoryDao getStatisticsDao();

    public abstract MessageDao getChildDao();

    public abstract SettingDao getPartnerDao();

    public abstract SaleInvoiceDao getTaxReturnDao();

    public abstract SupplierDao getSaleInvoiceDao();

    public abstract TaxReturnDao getPurchaseInvoiceDao();

    public abstract PeriodDao getFiscalYearSettingsDao();

    /**
     * Checks the live database's file through the static holder's context, not through this
     * object.
     */
    public boolean hasDatabaseFile() {
        File databaseFile = instance.getContext().getDatabasePath(DATABASE_NAME);
        return databaseFile.exists();
    }

    /**
     * Overwrites the live database file with the given bytes and installs a new Room instance in
     * the shared holder.
     */
    public void replaceDatabase(byte[] data) throws IOException {
        try (ByteArrayInputStream bis = new ByteArrayInputStream(data)) {
            File databaseFile = instance.getContext().getDatabasePath(DATABASE_NAME);
            Timber.d("database path from context: %s",
                    instance.getContext().getDatabasePath(DATABASE_NAME));

            // getDatabasePath does not create the databases directory, and it may not exist yet on
            // a fresh install. mkdirs makes sure the copy has a target.
            if (!databaseFile.getParentFile().exists()) {
                databaseFile.getParentFile().mkdirs();
            }
            // The connection is closed before its file is deleted, so no open handle keeps writing
            // to the old file. The result of delete is only logged.
            if (this.mDatabase != null) {
                Timber.d("closing and deleting old database file");
                this.mDatabase.close();
                if (databaseFile.delete()) {
                    Timber.d("deleting old database file");
                }
            }

            Timber.d("writing new database file");
            FileUtils.copyStreamToFile(bis, databaseFile);
            Timber.d("building new app database");
            Context context = instance.getContext();
            AppExecutors appExecutors = instance.getDao();
            // Code that reads the database through the holder gets the new instance. Room opens it
            // lazily, so migrations for an older backup run on first use.
            instance.setDatabase(createDatabase(context, appExecutors, DATABASE_NAME));

        } catch (IOException ex) {
            Timber.e("Could not write database");
            throw ex;
        }
    }

    /**
     * Lombok's SneakyThrows rethrows checked exceptions without a throws clause on the method.
     */
    @SneakyThrows
    public void restoreFromImport() {
        Context context = instance.getContext();
        AppExecutors appExecutors = instance.getDao();

        // Opening the import file throws FileNotFoundException if importData never produced it;
        // the catch below wraps that as an ImportException.
        try (FileInputStream importDatabase = new FileInputStream(
                context.getDatabasePath(IMPORT_DATABASE_NAME))) {
            File targetDatabaseFile = instance.getContext().getDatabasePath(DATABASE_NAME);

            // The live file and its journal are removed before the copy, so a stale -journal
            // cannot be replayed against the new contents.
            deleteDatabaseFiles(context, DATABASE_NAME);
            FileUtils.copyStreamToFile(importDatabase, targetDatabaseFile);

            // Here the main file already holds the imported data. If it was created fresh, the
            // seeding callback does not fire, because Room sees an existing file.
            instance.setDatabase(createDatabase(context, appExecutors, DATABASE_NAME));

            //In order to initialize the room database
            instance.getDatabase().beginTransaction();
            // beginTransaction makes Room open the file now. That runs migration and schema
            // validation, so a bad import fails inside this try and is reported with the
            // InitDatabase hint.
            try {
                instance.getDatabase().setTransactionSuccessful();
            } finally {
                instance.getDatabase().endTransaction();
            }
        } catch (Exception ex) {
            throw new ImportException(ImportException.ImportErrorHint.InitDatabase,
                    "Error initializing database.", ex);
        }
    }

    /**
     * Fills a fresh import database from the export holder inside a single transaction. The
     * database is always closed, and unless every step finishes uncancelled, nothing is committed.
     */
    public void importData(DatabaseExportHolder holder, Producer<Boolean> cancelled) {
        Context context = instance.getContext();
        AppExecutors appExecutors = instance.getDao();

        // Returning this early leaves no import database open or created.
        if (isCancelled(cancelled)) {
            return;
        }

        // The holder starts with no database and gets one built with seedDatabase false, so its
        // onCreate callback seeds nothing. The seeding happens below, inside the import
        // transaction.
        DatabaseHolder importHolder = new DatabaseHolder(null, context, appExecutors);
        importHolder.setDatabase(
                createDatabaseInstance(context.getApplicationContext(), appExecutors,
                        IMPORT_DATABASE_NAME, false));

        try {
            // Each producer is a deferred insert, so nothing is written while the list is built.
            // The inserts run in list order inside the loop below.
            List<Producer<List>> importData = new ArrayList<>();
            importData.add(() -> importHolder.getDatabase().getUserDao()
                    .insertAll(holder.getFiscalYears()));
            importData.add(() -> importHolder.getDatabase().getSaleInvoiceDao()
                    .insertAll(holder.getSuppliers()));
            importData.add(() -> importHolder.getDatabase().getSupplierDao()
                    .insertAll(holder.getCustomers()));
            importData.add(() -> importHolder.getDatabase().getFiscalYearSettingsDao()
                    .insertAll(holder.getUsers()));
            importData.add(() -> importHolder.getDatabase().getFiscalYearDao()
                    .insertAll(holder.getChildren()));
            importData.add(() -> importHolder.getDatabase().getRecordDao2()
                    .insertRecords(holder.getPartner()));
            importData.add(() -> importHolder.getDatabase().getPrivateExpenseDao()
                    .insertAll(holder.getAttachments()));
            importData.add(() -> importHolder.getDatabase().getAttachmentDao()
                    .insertAll(holder.getAssets()));
            importData.add(() -> importHolder.getDatabase().getChildDao()
                    .insertAll(holder.getPrivateExpenses()));
            importData.add(() -> importHolder.getDatabase().getPartnerDao()
                    .insertAll(holder.getPurchaseInvoices()));
            importData.add(() -> importHolder.getDatabase().getFiscalYearChildSettingsDao()
                    .insertAll(holder.getInvoiceLines()));
            importData.add(() -> importHolder.getDatabase().getExpenseDao()
                    .insertItems(holder.getJournalEntities()));
            importData.add(() -> importHolder.getDatabase().getTaxReturnDao()
                    .insertAll(holder.getSaleInvoices()));
            importData.add(() -> importHolder.getDatabase().getAssetDao()
                    .insertRecords(holder.getEmployers()));
            importData.add(() -> importHolder.getDatabase().getPurchaseInvoiceDao()
                    .insertTaxReturns(holder.getTaxReturns()));
            importData.add(() -> importHolder.getDatabase().getPrivateCategoryDao()
                    .insertAll(holder.getFiscalYearSettings()));

            // A return from here on still reaches the finally, and endTransaction without
            // setTransactionSuccessful rolls back. For example, a cancel after the third producer
            // leaves none of the three inserts in the file.
            importHolder.getDatabase().beginTransaction();
            importHolder.getDatabase().query("PRAGMA defer_foreign_keys = true;", null).close();
            if (isCancelled(cancelled)) {
                return;
            }

            // Categories are seeded inside the same transaction, so a rollback also removes them.
            CategorySeeder.populateDatabase(importHolder.getDatabase());

            // Cancellation is checked before each producer, so a cancel takes effect only between
            // inserts, never in the middle of one.
            for (Producer<List> producer : importData) {
                if (isCancelled(cancelled)) {
                    return;
                }

                producer.get();
            }

            if (isCancelled(cancelled)) {
                return;
            }

            // Reached only when all producers ran and no cancel was seen. The deferred foreign key
            // checks happen when endTransaction commits.
            importHolder.getDatabase().setTransactionSuccessful();
        } finally {
            // endTransaction either commits or rolls back, and close then releases the file so
            // restoreFromImport can read it.
            importHolder.getDatabase().endTransaction();
            importHolder.getDatabase().close();
        }
    }
}
