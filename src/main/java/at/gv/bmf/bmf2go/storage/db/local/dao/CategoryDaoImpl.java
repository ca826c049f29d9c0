/*
 * Reads and writes rows of the category table as CategoryEntity objects. Writes go through two
 * Room adapters built in the constructor, both filled by bindCategory, and each write method shown
 * wraps its work in a transaction, so a failure undoes the whole call. Reads pass plain SQL and
 * arguments to DaoSupport, which binds them and turns each row into an entity through map. The
 * LiveData variants wrap those same reads so that they run again when the category table changes.
 */
package at.gv.bmf.bmf2go.storage.db.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.storage.db.local.Converters;

import java.util.List;

import static at.gv.bmf.bmf2go.storage.db.local.dao.DaoSupport.getBoolean;
import static at.gv.bmf.bmf2go.storage.db.local.dao.DaoSupport.getDate;
import static at.gv.bmf.bmf2go.storage.db.local.dao.DaoSupport.getInt;
import static at.gv.bmf.bmf2go.storage.db.local.dao.DaoSupport.getLong;
import static at.gv.bmf.bmf2go.storage.db.local.dao.DaoSupport.getString;

/**
 * Data access for the category table (business categories), written by hand in the style of the
 * Room generated DAOs. Reads skip rows flagged deleted, except findById.
 */
public final class CategoryDaoImpl extends TaskDao {
    /**
     * The tables the LiveData queries watch: any write to category reruns every observed query of
     * this DAO.
     */
    private static final String[] TABLES = {"category"};

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<CategoryEntity> __insertionAdapterOfCategoryEntity;

    private final EntityDeletionOrUpdateAdapter<CategoryEntity> __updateAdapterOfCategoryEntity;

    public CategoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCategoryEntity = new EntityInsertionAdapter<CategoryEntity>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE overwrites a row that already has the same id. nullif passes
                // NULL instead of an id of 0, so an entity with id 0 is inserted without a fixed
                // id.
                return "INSERT OR REPLACE INTO `category` (`id`,`created`,`modified`,`asset_category`,`asset_duration`,`deleted`,`code`,`usage_count`,`name`,`tags`,`description`,`sale_category`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CategoryEntity value) {
                bindCategory(stmt, value);
            }
        };
        this.__updateAdapterOfCategoryEntity = new EntityDeletionOrUpdateAdapter<CategoryEntity>(__db) {
            @Override
            public String createQuery() {
                // The id appears twice: once as the new value at index 1 and once in the WHERE
                // clause at index 13.
                return "UPDATE OR ABORT `category` SET `id` = ?,`created` = ?,`modified` = ?,`asset_category` = ?,`asset_duration` = ?,`deleted` = ?,`code` = ?,`usage_count` = ?,`name` = ?,`tags` = ?,`description` = ?,`sale_category` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CategoryEntity value) {
                bindCategory(stmt, value);
                // bindCategory fills indexes 1 to 12, so the row is still found by its own id in
                // the WHERE clause.
                stmt.bindLong(13, value.getId());
            }
        };
    }

    // Binds the twelve columns in the order of the column lists above
    private static void bindCategory(SupportSQLiteStatement stmt, CategoryEntity value) {
        stmt.bindLong(1, value.getId());
        bindDate(stmt, 2, value.getCreated());
        bindDate(stmt, 3, value.getModified());
        stmt.bindLong(4, value.isAssetCategory() ? 1 : 0);
        stmt.bindLong(5, value.getAssetDuration());
        stmt.bindLong(6, value.isDeleted() ? 1 : 0);
        // Null strings are stored as "", so an entity saved with a null code reads back with an
        // empty code, not null.
        stmt.bindString(7, value.getCode() == null ? "" : value.getCode());
        stmt.bindLong(8, value.getUsageCount());
        stmt.bindString(9, value.getName() == null ? "" : value.getName());
        stmt.bindString(10, value.getTags() == null ? "" : value.getTags());
        stmt.bindString(11, value.getDescription() == null ? "" : value.getDescription());
        stmt.bindLong(12, value.isSaleCategory() ? 1 : 0);
    }

    // created and modified are NOT NULL columns, so a missing date is stored as now
    private static void bindDate(SupportSQLiteStatement stmt, int index, java.util.Date date) {
        final Long value = Converters.dateToLong(date != null ? date : new java.util.Date());
        // A null result from the converter is stored as 0.
        stmt.bindLong(index, value == null ? 0 : value);
    }

    /**
     * Columns are looked up by name, so this works with SELECT * whatever the column order; a
     * missing column throws.
     */
    private static CategoryEntity map(Cursor c) {
        final CategoryEntity item = new CategoryEntity();
        item.setId(getLong(c, "id"));
        item.setCreated(getDate(c, "created"));
        item.setModified(getDate(c, "modified"));
        item.setAssetCategory(getBoolean(c, "asset_category"));
        item.setAssetDuration(getInt(c, "asset_duration"));
        item.setDeleted(getBoolean(c, "deleted"));
        item.setCode(getString(c, "code"));
        item.setUsageCount(getInt(c, "usage_count"));
        item.setName(getString(c, "name"));
        item.setTags(getString(c, "tags"));
        item.setDescription(getString(c, "description"));
        item.setSaleCategory(getBoolean(c, "sale_category"));
        return item;
    }

    @Override
    public List<Long> insertAll(List<CategoryEntity> categories) {
        __db.assertNotSuspendingTransaction();
        // One transaction for the whole batch: if any row fails, endTransaction runs without the
        // success mark and no row of the list is kept. The returned ids follow the order of the
        // input list.
        __db.beginTransaction();
        try {
            final List<Long> _result = __insertionAdapterOfCategoryEntity.insertAndReturnIdsList(categories);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateEntity(CategoryEntity category) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed, which is 0 when no row has the entity's
            // id.
            final int _total = __updateAdapterOfCategoryEntity.handle(category);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    // The read and the update of the base method run in one transaction
    @Override
    public int incrementCounter(long id) {
        __db.beginTransaction();
        try {
            final int _result = super.incrementCounter(id);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int addToCounter(long id, int add) {
        // If the base method throws, setTransactionSuccessful is skipped and its changes are
        // rolled back.
        __db.beginTransaction();
        try {
            final int _result = super.addToCounter(id, add);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public CategoryEntity findById(long id) {
        // DaoSupport.one returns the first row, or null when the id matches nothing.
        return DaoSupport.one(__db, "SELECT * FROM category WHERE id = ?", CategoryDaoImpl::map, id);
    }

    // The caller passes the whole LIKE pattern; it is matched against name, code, tags and
    // description
    @Override
    public List<CategoryEntity> findByName(String name) {
        // The same pattern is bound once for each of the four LIKE placeholders. For example,
        // "%tax%" matches a category whose tags contain tax even when its name does not.
        return DaoSupport.list(__db, "SELECT * FROM category WHERE deleted = 0 AND (LOWER(name) LIKE ? OR LOWER(code) LIKE ? OR LOWER(tags) LIKE ? OR LOWER(description) LIKE ?) ORDER BY name COLLATE NOCASE ASC",
                CategoryDaoImpl::map, name, name, name, name);
    }

    @Override
    public LiveData<List<CategoryEntity>> getAllLive() {
        // The query runs again on Room's executor after each change to category.
        return DaoSupport.live(__db, TABLES, () -> DaoSupport.list(__db,
                "SELECT * FROM category WHERE deleted = 0 ORDER BY name COLLATE NOCASE ASC", CategoryDaoImpl::map));
    }

    // The most used categories, at most signature rows
    @Override
    public LiveData<List<CategoryEntity>> observeByType(int signature) {
        // Rows with usage_count 0 never appear. With signature 5, the five highest counts come
        // back, and rows with equal counts are ordered by name.
        return DaoSupport.live(__db, TABLES, () -> DaoSupport.list(__db,
                "SELECT * FROM category WHERE usage_count > 0 AND deleted = 0 ORDER BY usage_count DESC, name COLLATE NOCASE ASC LIMIT ?",
                CategoryDaoImpl::map, signature));
    }

    @Override
    public LiveData<CategoryEntity> observeById(long id) {
        // Reuses findById, so the observed value can be a row flagged deleted, or null when the id
        // is missing.
        return DaoSupport.live(__db, TABLES, () -> findById(id));
    }

    // deleted here is the sale_category flag: true gives the sale categories, false the purchase
    // categories
    @Override
    public List<CategoryEntity> getAllFlagged(boolean deleted) {
        // DaoSupport binds the boolean as 1 or 0 to match how bindCategory stores sale_category.
        return DaoSupport.list(__db,
                "SELECT * FROM category WHERE sale_category = ? AND deleted = 0 ORDER BY name COLLATE NOCASE ASC",
                CategoryDaoImpl::map, deleted);
    }

    @Override
    public LiveData<List<CategoryEntity>> observeFlagged(boolean deleted) {
        // Emits the same list as getAllFlagged, rebuilt after every change to the category table.
        return DaoSupport.live(__db, TABLES, () -> getAllFlagged(deleted));
    }
}
