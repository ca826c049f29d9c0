/*
 * Reads and writes the occupation_group rows of the Room database passed to the constructor.
 * Inserts go through one EntityInsertionAdapter inside a transaction. Reads send SQL to DaoSupport
 * and turn each cursor row into an entity with map. The observe methods hand those same reads to
 * DaoSupport.live together with the occupation_group table they query. The entity carries six
 * columns, which are bound by position on insert and read back by name.
 */
package at.gv.bmf.bmf2go.storage.db.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import at.gv.bmf.bmf2go.storage.db.entity.OccupationGroupEntity;

import java.util.List;

import static at.gv.bmf.bmf2go.storage.db.local.dao.DaoSupport.getDouble;
import static at.gv.bmf.bmf2go.storage.db.local.dao.DaoSupport.getInt;
import static at.gv.bmf.bmf2go.storage.db.local.dao.DaoSupport.getLong;
import static at.gv.bmf.bmf2go.storage.db.local.dao.DaoSupport.getString;

/**
 * Data access for the occupation_group table, written by hand in the style of the Room generated
 * DAOs.
 */
public final class OccupationGroupDaoImpl extends OccupationGroupDao {
    private static final String[] TABLES = {"occupation_group"};

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<OccupationGroupEntity> __insertionAdapterOfOccupationGroupEntity;

    public OccupationGroupDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfOccupationGroupEntity = new EntityInsertionAdapter<OccupationGroupEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an entity whose id was never set is not
                // written under id 0; OR REPLACE overwrites any row that already has the bound id.
                return "INSERT OR REPLACE INTO `occupation_group` (`id`,`name`,`description`,`percentage`,`max_amount`,`min_amount`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OccupationGroupEntity value) {
                stmt.bindLong(1, value.getId());
                // A null name or description is stored as an empty string, and a null percentage
                // or amount as 0, so a group written with nulls is stored with empty text and
                // zeros instead.
                stmt.bindString(2, value.getName() == null ? "" : value.getName());
                stmt.bindString(3, value.getDescription() == null ? "" : value.getDescription());
                stmt.bindDouble(4, value.getPercentage() == null ? 0.0 : value.getPercentage());
                stmt.bindLong(5, value.getMaxAmount() == null ? 0 : value.getMaxAmount());
                stmt.bindLong(6, value.getMinAmount() == null ? 0 : value.getMinAmount());
            }
        };
    }

    /**
     * Columns are looked up by name rather than position, so the column order of SELECT * does not
     * matter; the order of the constructor arguments does.
     */
    private static OccupationGroupEntity map(Cursor c) {
        return new OccupationGroupEntity(getLong(c, "id"), getString(c, "name"),
                getString(c, "description"), getDouble(c, "percentage"), getInt(c, "max_amount"),
                getInt(c, "min_amount"));
    }

    @Override
    public List<Long> insertOccupationGroups(List<OccupationGroupEntity> groups) {
        __db.assertNotSuspendingTransaction();
        // The whole list shares one transaction: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of the call. The ids come back in the
        // order of the list.
        __db.beginTransaction();
        try {
            final List<Long> _result = __insertionAdapterOfOccupationGroupEntity.insertAndReturnIdsList(groups);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<OccupationGroupEntity> getAll() {
        return DaoSupport.list(__db, "SELECT * FROM occupation_group ORDER BY id ASC", OccupationGroupDaoImpl::map);
    }

    @Override
    public LiveData<List<OccupationGroupEntity>> observeAll() {
        // getAll is handed over as the query to run again, and TABLES names occupation_group as
        // the table it reads.
        return DaoSupport.live(__db, TABLES, this::getAll);
    }

    @Override
    public OccupationGroupEntity findById(long id) {
        return DaoSupport.one(__db, "SELECT * FROM occupation_group WHERE id = ?", OccupationGroupDaoImpl::map, id);
    }

    @Override
    public LiveData<OccupationGroupEntity> observeById(long id) {
        // The id is captured by the lambda, so each rerun looks up the same row through findById.
        return DaoSupport.live(__db, TABLES, () -> findById(id));
    }
}
