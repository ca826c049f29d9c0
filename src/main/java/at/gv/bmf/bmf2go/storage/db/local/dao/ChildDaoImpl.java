/*
 * Maps ChildEntity objects to rows of the SQLite table child and back, using one RoomDatabase. The
 * constructor builds the write statements once: an insert that replaces a clashing row, a delete
 * and a full-row update keyed by id, and a statement that empties the table. Each public write
 * method wraps its adapter call in its own transaction on the calling thread. Reads bind their
 * arguments into a pooled RoomSQLiteQuery and look up every column index by name. They then copy
 * each cursor row into a new ChildEntity, turning 0/1 integers into booleans and passing dates and
 * diet types through Converters. observeByOwner and observeAll return LiveData that reruns the
 * same bound query whenever the child table is invalidated.
 */
package at.gv.bmf.bmf2go.storage.db.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.local.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete ChildDao. Every method works against the single RoomDatabase given to the constructor,
 * and the four statement holders below are created once and reused for the life of this object, so
 * each holder's SQL and binding order must stay in step with the child table's columns.
 */
@SuppressWarnings("unchecked")
public final class ChildDaoImpl extends ChildDao {
  /**
   * Database that owns the connection and the transactions. Each adapter and query in this class
   * is tied to it, and the two LiveData reads take their invalidation tracker from it.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE statement. insert and insertAll both go through it, so
   * a change to its column list or bind order affects both methods at once.
   */
  private final EntityInsertionAdapter<ChildEntity> __insertionAdapterOfChildEntity;

  /**
   * Binds only the entity's id into the DELETE, so every other field of the entity passed to
   * delete is ignored when choosing the row.
   */
  private final EntityDeletionOrUpdateAdapter<ChildEntity> __deletionAdapterOfChildEntity;

  /**
   * Binds all 21 columns plus the id of the WHERE clause; update uses it to overwrite an existing
   * row in place.
   */
  private final EntityDeletionOrUpdateAdapter<ChildEntity> __updateAdapterOfChildEntity;

  /**
   * Reusable statement that removes every row of child; unlike the adapters it takes no entity and
   * binds no values.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only stores the database and creates the statement holders; no SQL runs in the constructor
   * itself, and each holder supplies its query text through createQuery.
   */
  public ChildDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter: createQuery gives the SQL text and bind fills its 21 placeholders from
    // one entity, so the two methods must agree on position for every column.
    this.__insertionAdapterOfChildEntity = new EntityInsertionAdapter<ChildEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions follow the column list: 1 is allowance, 6 is from, 11 is user_id,
        // 12 is id, 15 is birthday, 20 is fiscal_year_id and 21 is origin_id. OR REPLACE makes a
        // key clash delete the existing row and write this one instead of failing. nullif(?, 0)
        // turns an id of 0 into NULL, so an entity whose id is 0 is never stored with id 0, while
        // any other id, say 7, is written as 7.
        return "INSERT OR REPLACE INTO `child` (`allowance`,`alimony`,`residence_at`,`sole_earner`,`single_parent`,`from`,`to`,`family_bonus`,`alimony_per_year`,`alimony_per_month`,`user_id`,`id`,`first_name`,`last_name`,`birthday`,`social_security`,`disabled`,`disabled_percentage`,`disabled_diet_type`,`fiscal_year_id`,`origin_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      // Called once per entity with a statement whose earlier bindings may still be present, so
      // every one of the 21 positions is bound on each call, either to a value or to SQL NULL.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final ChildEntity value) {
        // Booleans are stored as integers: true binds 1 and false binds 0. The read methods below
        // treat any non-zero value as true, so these five flags and disabled round-trip unchanged.
        final int _tmp = value.isAllowance() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        final int _tmp_1 = value.isAlimony() ? 1 : 0;
        stmt.bindLong(2, _tmp_1);
        final int _tmp_2 = value.isResidenceAT() ? 1 : 0;
        stmt.bindLong(3, _tmp_2);
        final int _tmp_3 = value.isSoleEarner() ? 1 : 0;
        stmt.bindLong(4, _tmp_3);
        final int _tmp_4 = value.isSingleParent() ? 1 : 0;
        stmt.bindLong(5, _tmp_4);
        // getFrom returns a reference type, and passing null to bindLong would unbox it and throw
        // NullPointerException, so the null case binds SQL NULL instead. The same guard repeats
        // for to, family_bonus, both alimony amounts, user_id and origin_id.
        if (value.getFrom() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getFrom());
        }
        if (value.getTo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTo());
        }
        if (value.getFamilyBonus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getFamilyBonus());
        }
        if (value.getAlimonyPerYear() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getAlimonyPerYear());
        }
        if (value.getAlimonyPerMonth() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getAlimonyPerMonth());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getUserId());
        }
        // The id is bound without a null branch and then passes through nullif in the SQL: getId()
        // of 0 stores NULL, getId() of 42 stores 42.
        stmt.bindLong(12, value.getId());
        // Names use bindString only when non-null; a null first or last name is stored as SQL NULL
        // rather than as a string.
        if (value.getFirstName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLastName());
        }
        // Converters.dateToLong turns the birthday into a nullable Long; whenever it yields null
        // the column gets SQL NULL, otherwise the number is stored as it comes back.
        final Long _tmp_5 = Converters.dateToLong(value.getBirthday());
        if (_tmp_5 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_5);
        }
        // The social security value is text and gets the same null-or-string treatment as the
        // names.
        if (value.getSocialSecurity() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSocialSecurity());
        }
        final int _tmp_6 = value.isDisabled() ? 1 : 0;
        stmt.bindLong(17, _tmp_6);
        // disabled_percentage is bound straight from the getter with no null branch, so a value is
        // always written for this column.
        stmt.bindLong(18, value.getDisabledPercentage());
        // The diet type is stored as the string that Converters.dietTypeToString produces; a null
        // result binds SQL NULL, and reads turn the string back with stringToDietType.
        final String _tmp_7 = Converters.dietTypeToString(value.getDisabledDietType());
        if (_tmp_7 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_7);
        }
        // fiscal_year_id is always bound as a number; the owner-based reads filter on this column.
        stmt.bindLong(20, value.getFiscalYearId());
        // origin_id is optional; getByPair and getByParentId filter on it, and a row stored here
        // with NULL is matched by neither of them.
        if (value.getOriginId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getOriginId());
        }
      }
    };
    // Deletion adapter: a single-placeholder statement whose row is chosen by the entity's id
    // alone.
    this.__deletionAdapterOfChildEntity = new EntityDeletionOrUpdateAdapter<ChildEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only, so handle reports how many rows carried that id; when none did,
        // nothing is removed and the count is 0.
        return "DELETE FROM `child` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ChildEntity value) {
        // The only placeholder; unlike insertion there is no nullif here, so an id of 0 targets a
        // row whose id really is 0.
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter: writes every column of one row and picks that row by id through a final
    // placeholder.
    this.__updateAdapterOfChildEntity = new EntityDeletionOrUpdateAdapter<ChildEntity>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 to 21 follow the same column order as the insert, and position 22 is the
        // WHERE id. OR ABORT makes a constraint violation raise and undo this statement instead of
        // replacing some other row, unlike the insert's OR REPLACE.
        return "UPDATE OR ABORT `child` SET `allowance` = ?,`alimony` = ?,`residence_at` = ?,`sole_earner` = ?,`single_parent` = ?,`from` = ?,`to` = ?,`family_bonus` = ?,`alimony_per_year` = ?,`alimony_per_month` = ?,`user_id` = ?,`id` = ?,`first_name` = ?,`last_name` = ?,`birthday` = ?,`social_security` = ?,`disabled` = ?,`disabled_percentage` = ?,`disabled_diet_type` = ?,`fiscal_year_id` = ?,`origin_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ChildEntity value) {
        // The first 21 bindings repeat the insertion binding exactly, so the same 1/0 booleans,
        // null guards and Converters calls apply to updated rows.
        final int _tmp = value.isAllowance() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        final int _tmp_1 = value.isAlimony() ? 1 : 0;
        stmt.bindLong(2, _tmp_1);
        final int _tmp_2 = value.isResidenceAT() ? 1 : 0;
        stmt.bindLong(3, _tmp_2);
        final int _tmp_3 = value.isSoleEarner() ? 1 : 0;
        stmt.bindLong(4, _tmp_3);
        final int _tmp_4 = value.isSingleParent() ? 1 : 0;
        stmt.bindLong(5, _tmp_4);
        if (value.getFrom() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getFrom());
        }
        if (value.getTo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTo());
        }
        if (value.getFamilyBonus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getFamilyBonus());
        }
        if (value.getAlimonyPerYear() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getAlimonyPerYear());
        }
        if (value.getAlimonyPerMonth() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getAlimonyPerMonth());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getUserId());
        }
        // The id is written into the SET list as-is, with no nullif; because position 22 gets the
        // same getId(), the row keeps the id it was found by.
        stmt.bindLong(12, value.getId());
        if (value.getFirstName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLastName());
        }
        final Long _tmp_5 = Converters.dateToLong(value.getBirthday());
        if (_tmp_5 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_5);
        }
        if (value.getSocialSecurity() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSocialSecurity());
        }
        final int _tmp_6 = value.isDisabled() ? 1 : 0;
        stmt.bindLong(17, _tmp_6);
        // As in the insert, disabled_percentage is written with no null branch, so an update
        // always overwrites the stored percentage.
        stmt.bindLong(18, value.getDisabledPercentage());
        final String _tmp_7 = Converters.dietTypeToString(value.getDisabledDietType());
        if (_tmp_7 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_7);
        }
        stmt.bindLong(20, value.getFiscalYearId());
        if (value.getOriginId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getOriginId());
        }
        // Selects the row to overwrite: for an entity with id 5, SET id = 5 ... WHERE id = 5
        // touches only the row whose id is 5.
        stmt.bindLong(22, value.getId());
      }
    };
    // Statement that empties the child table; as a SharedSQLiteStatement it is held by this object
    // so it can be reused on each run.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause and no placeholders, so running it removes every row of child and
        // nothing needs binding first.
        final String _query = "DELETE FROM child";
        return _query;
      }
    };
  }

  /**
   * Deletes the row whose id equals the entity's id and returns how many rows were removed, which
   * is 0 when none matched. The removal sits inside the try, so the endTransaction() call in finally runs
   * whether it succeeds or throws, and setTransactionSuccessful() is reached only on success.
   */
  @Override
  public int delete(final ChildEntity child) {
    // Throws if the calling thread is inside a suspending Room transaction, where blocking DAO
    // calls like this one are not allowed; the write methods and the one-shot reads repeat this
    // check before touching the database.
    __db.assertNotSuspendingTransaction();
    // The single delete gets its own transaction; if the caller already holds one, this one nests
    // inside it.
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle binds the entity's id into the shared DELETE and adds the number of rows it removed
      // to the total.
      _total +=__deletionAdapterOfChildEntity.handle(child);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Loads the whole child table with no ORDER BY, so list order is whatever SQLite returns; an
   * empty table yields an empty list, never null.
   */
  @Override
  public List<ChildEntity> getAll() {
    final String _sql = "SELECT * FROM child ";
    // Takes a pooled query object sized for zero arguments; the release() in finally hands it back
    // to the pool, so it must not be used after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread; false asks DBUtil for no copied cursor, and null passes no
    // cancellation signal, so the query cannot be cancelled from here.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name once, before the loop. getColumnIndexOrThrow throws if
      // a name is absent, so a table lacking, say, origin_id fails here instead of returning
      // half-filled entities.
      final int _cursorIndexOfAllowance = CursorUtil.getColumnIndexOrThrow(_cursor, "allowance");
      final int _cursorIndexOfAlimony = CursorUtil.getColumnIndexOrThrow(_cursor, "alimony");
      final int _cursorIndexOfResidenceAT = CursorUtil.getColumnIndexOrThrow(_cursor, "residence_at");
      final int _cursorIndexOfSoleEarner = CursorUtil.getColumnIndexOrThrow(_cursor, "sole_earner");
      final int _cursorIndexOfSingleParent = CursorUtil.getColumnIndexOrThrow(_cursor, "single_parent");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfFamilyBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "family_bonus");
      final int _cursorIndexOfAlimonyPerYear = CursorUtil.getColumnIndexOrThrow(_cursor, "alimony_per_year");
      final int _cursorIndexOfAlimonyPerMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "alimony_per_month");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfSocialSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "social_security");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfDisabledPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_percentage");
      final int _cursorIndexOfDisabledDietType = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_diet_type");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
      // The list is sized from the row count up front; with zero rows the loop never runs and this
      // empty list is returned.
      final List<ChildEntity> _result = new ArrayList<ChildEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and returns
      // false after the last one.
      while (_cursor.moveToNext()) {
        final ChildEntity _item;
        _item = new ChildEntity();
        // Each flag column is read as an int and compared with 0: a stored 1 gives true, 0 gives
        // false, and any other non-zero such as 2 also gives true.
        final boolean _tmpAllowance;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAllowance);
        _tmpAllowance = _tmp != 0;
        _item.setAllowance(_tmpAllowance);
        final boolean _tmpAlimony;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAlimony);
        _tmpAlimony = _tmp_1 != 0;
        _item.setAlimony(_tmpAlimony);
        final boolean _tmpResidenceAT;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfResidenceAT);
        _tmpResidenceAT = _tmp_2 != 0;
        _item.setResidenceAT(_tmpResidenceAT);
        final boolean _tmpSoleEarner;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSoleEarner);
        _tmpSoleEarner = _tmp_3 != 0;
        _item.setSoleEarner(_tmpSoleEarner);
        final boolean _tmpSingleParent;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSingleParent);
        _tmpSingleParent = _tmp_4 != 0;
        _item.setSingleParent(_tmpSingleParent);
        final Integer _tmpFrom;
        // isNull is checked first so an SQL NULL becomes a null Integer; calling getInt alone
        // could not tell NULL apart from a stored number.
        if (_cursor.isNull(_cursorIndexOfFrom)) {
          _tmpFrom = null;
        } else {
          _tmpFrom = _cursor.getInt(_cursorIndexOfFrom);
        }
        _item.setFrom(_tmpFrom);
        final Integer _tmpTo;
        if (_cursor.isNull(_cursorIndexOfTo)) {
          _tmpTo = null;
        } else {
          _tmpTo = _cursor.getInt(_cursorIndexOfTo);
        }
        _item.setTo(_tmpTo);
        final Integer _tmpFamilyBonus;
        if (_cursor.isNull(_cursorIndexOfFamilyBonus)) {
          _tmpFamilyBonus = null;
        } else {
          _tmpFamilyBonus = _cursor.getInt(_cursorIndexOfFamilyBonus);
        }
        _item.setFamilyBonus(_tmpFamilyBonus);
        final Integer _tmpAlimonyPerYear;
        if (_cursor.isNull(_cursorIndexOfAlimonyPerYear)) {
          _tmpAlimonyPerYear = null;
        } else {
          _tmpAlimonyPerYear = _cursor.getInt(_cursorIndexOfAlimonyPerYear);
        }
        _item.setAlimonyPerYear(_tmpAlimonyPerYear);
        final Integer _tmpAlimonyPerMonth;
        if (_cursor.isNull(_cursorIndexOfAlimonyPerMonth)) {
          _tmpAlimonyPerMonth = null;
        } else {
          _tmpAlimonyPerMonth = _cursor.getInt(_cursorIndexOfAlimonyPerMonth);
        }
        _item.setAlimonyPerMonth(_tmpAlimonyPerMonth);
        // user_id is read as a Long with the same NULL check, matching the nullable binding on the
        // write side.
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        // id goes into a primitive long with no isNull check, so whatever getLong returns for the
        // column is what the entity receives.
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        // Text columns are read with getString and set without an isNull check, so the setter gets
        // whatever the cursor returns for that column.
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirstName(_tmpFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _item.setLastName(_tmpLastName);
        // birthday comes back as a nullable Long, null for SQL NULL, and Converters.longToDate
        // turns it into the entity's date value, mirroring dateToLong on the write side.
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfBirthday);
        }
        _item.setBirthday(Converters.longToDate(_tmp_5));
        final String _tmpSocialSecurity;
        _tmpSocialSecurity = _cursor.getString(_cursorIndexOfSocialSecurity);
        _item.setSocialSecurity(_tmpSocialSecurity);
        final boolean _tmpDisabled;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDisabled);
        _tmpDisabled = _tmp_6 != 0;
        _item.setDisabled(_tmpDisabled);
        // disabled_percentage is read into a primitive int with no isNull check, matching the
        // write side that always binds a number.
        final int _tmpDisabledPercentage;
        _tmpDisabledPercentage = _cursor.getInt(_cursorIndexOfDisabledPercentage);
        _item.setDisabledPercentage(_tmpDisabledPercentage);
        // The stored diet-type string goes straight to Converters.stringToDietType, which decides
        // what the entity receives for it.
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfDisabledDietType);
        _item.setDisabledDietType(Converters.stringToDietType(_tmp_7));
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _item.setFiscalYearId(_tmpFiscalYearId);
        // origin_id keeps its NULL-ness through the isNull check, so rows stored without an origin
        // come back with a null originId.
        final Long _tmpOriginId;
        if (_cursor.isNull(_cursorIndexOfOriginId)) {
          _tmpOriginId = null;
        } else {
          _tmpOriginId = _cursor.getLong(_cursorIndexOfOriginId);
        }
        _item.setOriginId(_tmpOriginId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether the loop finishes or throws: the cursor is closed first, then the pooled
      // query is released; neither may be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData holding every child with the given fiscal_year_id. Room runs call() while the
   * LiveData is active and again after writes to child, and each run produces a new list built by
   * the same row mapping as getAll.
   */
  @Override
  public LiveData<List<ChildEntity>> observeByOwner(final long fiscalYearId) {
    // Same SQL as getByOwner; only the delivery differs, a live stream here and a single blocking
    // read there.
    final String _sql = "SELECT * FROM child WHERE fiscal_year_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The argument is bound once here and never rebound, so every rerun of call() uses the
    // fiscalYearId of this call; a different owner needs another call to observeByOwner.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fiscalYearId);
    // Only the child table is watched, so writes to other tables never trigger a rerun; false
    // means call() is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"child"}, false, new Callable<List<ChildEntity>>() {
      @Override
      public List<ChildEntity> call() {
        // A fresh cursor is opened on each run, while the bound statement from the outer method is
        // reused each time.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved again on every run, since each run has a new cursor.
          final int _cursorIndexOfAllowance = CursorUtil.getColumnIndexOrThrow(_cursor, "allowance");
          final int _cursorIndexOfAlimony = CursorUtil.getColumnIndexOrThrow(_cursor, "alimony");
          final int _cursorIndexOfResidenceAT = CursorUtil.getColumnIndexOrThrow(_cursor, "residence_at");
          final int _cursorIndexOfSoleEarner = CursorUtil.getColumnIndexOrThrow(_cursor, "sole_earner");
          final int _cursorIndexOfSingleParent = CursorUtil.getColumnIndexOrThrow(_cursor, "single_parent");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
          final int _cursorIndexOfFamilyBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "family_bonus");
          final int _cursorIndexOfAlimonyPerYear = CursorUtil.getColumnIndexOrThrow(_cursor, "alimony_per_year");
          final int _cursorIndexOfAlimonyPerMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "alimony_per_month");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfSocialSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "social_security");
          final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
          final int _cursorIndexOfDisabledPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_percentage");
          final int _cursorIndexOfDisabledDietType = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_diet_type");
          final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
          final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
          // When no row has this fiscal_year_id, observers receive an empty list rather than null.
          final List<ChildEntity> _result = new ArrayList<ChildEntity>(_cursor.getCount());
          // Same mapping as getAll: flags through != 0, nullable numbers through isNull, and
          // birthday and diet type through Converters.
          while (_cursor.moveToNext()) {
            final ChildEntity _item;
            _item = new ChildEntity();
            final boolean _tmpAllowance;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAllowance);
            _tmpAllowance = _tmp != 0;
            _item.setAllowance(_tmpAllowance);
            final boolean _tmpAlimony;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAlimony);
            _tmpAlimony = _tmp_1 != 0;
            _item.setAlimony(_tmpAlimony);
            final boolean _tmpResidenceAT;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfResidenceAT);
            _tmpResidenceAT = _tmp_2 != 0;
            _item.setResidenceAT(_tmpResidenceAT);
            final boolean _tmpSoleEarner;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfSoleEarner);
            _tmpSoleEarner = _tmp_3 != 0;
            _item.setSoleEarner(_tmpSoleEarner);
            final boolean _tmpSingleParent;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSingleParent);
            _tmpSingleParent = _tmp_4 != 0;
            _item.setSingleParent(_tmpSingleParent);
            final Integer _tmpFrom;
            if (_cursor.isNull(_cursorIndexOfFrom)) {
              _tmpFrom = null;
            } else {
              _tmpFrom = _cursor.getInt(_cursorIndexOfFrom);
            }
            _item.setFrom(_tmpFrom);
            final Integer _tmpTo;
            if (_cursor.isNull(_cursorIndexOfTo)) {
              _tmpTo = null;
            } else {
              _tmpTo = _cursor.getInt(_cursorIndexOfTo);
            }
            _item.setTo(_tmpTo);
            final Integer _tmpFamilyBonus;
            if (_cursor.isNull(_cursorIndexOfFamilyBonus)) {
              _tmpFamilyBonus = null;
            } else {
              _tmpFamilyBonus = _cursor.getInt(_cursorIndexOfFamilyBonus);
            }
            _item.setFamilyBonus(_tmpFamilyBonus);
            final Integer _tmpAlimonyPerYear;
            if (_cursor.isNull(_cursorIndexOfAlimonyPerYear)) {
              _tmpAlimonyPerYear = null;
            } else {
              _tmpAlimonyPerYear = _cursor.getInt(_cursorIndexOfAlimonyPerYear);
            }
            _item.setAlimonyPerYear(_tmpAlimonyPerYear);
            final Integer _tmpAlimonyPerMonth;
            if (_cursor.isNull(_cursorIndexOfAlimonyPerMonth)) {
              _tmpAlimonyPerMonth = null;
            } else {
              _tmpAlimonyPerMonth = _cursor.getInt(_cursorIndexOfAlimonyPerMonth);
            }
            _item.setAlimonyPerMonth(_tmpAlimonyPerMonth);
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _item.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _item.setLastName(_tmpLastName);
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfBirthday);
            }
            _item.setBirthday(Converters.longToDate(_tmp_5));
            final String _tmpSocialSecurity;
            _tmpSocialSecurity = _cursor.getString(_cursorIndexOfSocialSecurity);
            _item.setSocialSecurity(_tmpSocialSecurity);
            final boolean _tmpDisabled;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfDisabled);
            _tmpDisabled = _tmp_6 != 0;
            _item.setDisabled(_tmpDisabled);
            final int _tmpDisabledPercentage;
            _tmpDisabledPercentage = _cursor.getInt(_cursorIndexOfDisabledPercentage);
            _item.setDisabledPercentage(_tmpDisabledPercentage);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfDisabledDietType);
            _item.setDisabledDietType(Converters.stringToDietType(_tmp_7));
            final long _tmpFiscalYearId;
            _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
            _item.setFiscalYearId(_tmpFiscalYearId);
            final Long _tmpOriginId;
            if (_cursor.isNull(_cursorIndexOfOriginId)) {
              _tmpOriginId = null;
            } else {
              _tmpOriginId = _cursor.getLong(_cursorIndexOfOriginId);
            }
            _item.setOriginId(_tmpOriginId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement has to outlive each call so the next
          // invalidation can run it again.
          _cursor.close();
        }
      }

      // The query stays open for the LiveData's lifetime and is released once this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking counterpart of observeByOwner: the same query and row mapping run once on the calling
   * thread, and an owner with no children gives an empty list.
   */
  @Override
  public List<ChildEntity> getByOwner(final long fiscalYearId) {
    final String _sql = "SELECT * FROM child WHERE fiscal_year_id = ?";
    // One argument slot for the single placeholder; binding starts at index 1, as SQLite
    // placeholders are numbered from 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fiscalYearId);
    // Checked after binding but before the query runs, so a call made from a suspending
    // transaction throws without touching the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAllowance = CursorUtil.getColumnIndexOrThrow(_cursor, "allowance");
      final int _cursorIndexOfAlimony = CursorUtil.getColumnIndexOrThrow(_cursor, "alimony");
      final int _cursorIndexOfResidenceAT = CursorUtil.getColumnIndexOrThrow(_cursor, "residence_at");
      final int _cursorIndexOfSoleEarner = CursorUtil.getColumnIndexOrThrow(_cursor, "sole_earner");
      final int _cursorIndexOfSingleParent = CursorUtil.getColumnIndexOrThrow(_cursor, "single_parent");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfFamilyBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "family_bonus");
      final int _cursorIndexOfAlimonyPerYear = CursorUtil.getColumnIndexOrThrow(_cursor, "alimony_per_year");
      final int _cursorIndexOfAlimonyPerMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "alimony_per_month");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfSocialSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "social_security");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfDisabledPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_percentage");
      final int _cursorIndexOfDisabledDietType = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_diet_type");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
      // Sized from the cursor's row count; each matching row adds exactly one new ChildEntity.
      final List<ChildEntity> _result = new ArrayList<ChildEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChildEntity _item;
        _item = new ChildEntity();
        final boolean _tmpAllowance;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAllowance);
        _tmpAllowance = _tmp != 0;
        _item.setAllowance(_tmpAllowance);
        final boolean _tmpAlimony;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAlimony);
        _tmpAlimony = _tmp_1 != 0;
        _item.setAlimony(_tmpAlimony);
        final boolean _tmpResidenceAT;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfResidenceAT);
        _tmpResidenceAT = _tmp_2 != 0;
        _item.setResidenceAT(_tmpResidenceAT);
        final boolean _tmpSoleEarner;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSoleEarner);
        _tmpSoleEarner = _tmp_3 != 0;
        _item.setSoleEarner(_tmpSoleEarner);
        final boolean _tmpSingleParent;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSingleParent);
        _tmpSingleParent = _tmp_4 != 0;
        _item.setSingleParent(_tmpSingleParent);
        final Integer _tmpFrom;
        if (_cursor.isNull(_cursorIndexOfFrom)) {
          _tmpFrom = null;
        } else {
          _tmpFrom = _cursor.getInt(_cursorIndexOfFrom);
        }
        _item.setFrom(_tmpFrom);
        final Integer _tmpTo;
        if (_cursor.isNull(_cursorIndexOfTo)) {
          _tmpTo = null;
        } else {
          _tmpTo = _cursor.getInt(_cursorIndexOfTo);
        }
        _item.setTo(_tmpTo);
        final Integer _tmpFamilyBonus;
        if (_cursor.isNull(_cursorIndexOfFamilyBonus)) {
          _tmpFamilyBonus = null;
        } else {
          _tmpFamilyBonus = _cursor.getInt(_cursorIndexOfFamilyBonus);
        }
        _item.setFamilyBonus(_tmpFamilyBonus);
        final Integer _tmpAlimonyPerYear;
        if (_cursor.isNull(_cursorIndexOfAlimonyPerYear)) {
          _tmpAlimonyPerYear = null;
        } else {
          _tmpAlimonyPerYear = _cursor.getInt(_cursorIndexOfAlimonyPerYear);
        }
        _item.setAlimonyPerYear(_tmpAlimonyPerYear);
        final Integer _tmpAlimonyPerMonth;
        if (_cursor.isNull(_cursorIndexOfAlimonyPerMonth)) {
          _tmpAlimonyPerMonth = null;
        } else {
          _tmpAlimonyPerMonth = _cursor.getInt(_cursorIndexOfAlimonyPerMonth);
        }
        _item.setAlimonyPerMonth(_tmpAlimonyPerMonth);
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirstName(_tmpFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _item.setLastName(_tmpLastName);
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfBirthday);
        }
        _item.setBirthday(Converters.longToDate(_tmp_5));
        final String _tmpSocialSecurity;
        _tmpSocialSecurity = _cursor.getString(_cursorIndexOfSocialSecurity);
        _item.setSocialSecurity(_tmpSocialSecurity);
        final boolean _tmpDisabled;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDisabled);
        _tmpDisabled = _tmp_6 != 0;
        _item.setDisabled(_tmpDisabled);
        final int _tmpDisabledPercentage;
        _tmpDisabledPercentage = _cursor.getInt(_cursorIndexOfDisabledPercentage);
        _item.setDisabledPercentage(_tmpDisabledPercentage);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfDisabledDietType);
        _item.setDisabledDietType(Converters.stringToDietType(_tmp_7));
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _item.setFiscalYearId(_tmpFiscalYearId);
        final Long _tmpOriginId;
        if (_cursor.isNull(_cursorIndexOfOriginId)) {
          _tmpOriginId = null;
        } else {
          _tmpOriginId = _cursor.getLong(_cursorIndexOfOriginId);
        }
        _item.setOriginId(_tmpOriginId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are both freed here, unlike the LiveData readers, which keep their
      // query until the callable is collected.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the child matching both the fiscal year and the origin, or null when none does. With
   * no ORDER BY, if several rows share the pair, the query does not fix which one is returned.
   */
  @Override
  public ChildEntity getByPair(final long fiscalYearId, final long originId) {
    final String _sql = "SELECT * FROM child WHERE fiscal_year_id = ? AND origin_id = ?";
    // Two argument slots, one for each placeholder in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binding order follows the placeholders: getByPair(3, 9) binds 3 to fiscal_year_id and 9 to
    // origin_id. originId is a primitive, so rows whose origin_id is NULL can never match.
    _statement.bindLong(_argIndex, fiscalYearId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, originId);
    // Same suspending-transaction check as the other blocking reads.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAllowance = CursorUtil.getColumnIndexOrThrow(_cursor, "allowance");
      final int _cursorIndexOfAlimony = CursorUtil.getColumnIndexOrThrow(_cursor, "alimony");
      final int _cursorIndexOfResidenceAT = CursorUtil.getColumnIndexOrThrow(_cursor, "residence_at");
      final int _cursorIndexOfSoleEarner = CursorUtil.getColumnIndexOrThrow(_cursor, "sole_earner");
      final int _cursorIndexOfSingleParent = CursorUtil.getColumnIndexOrThrow(_cursor, "single_parent");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfFamilyBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "family_bonus");
      final int _cursorIndexOfAlimonyPerYear = CursorUtil.getColumnIndexOrThrow(_cursor, "alimony_per_year");
      final int _cursorIndexOfAlimonyPerMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "alimony_per_month");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfSocialSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "social_security");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfDisabledPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_percentage");
      final int _cursorIndexOfDisabledDietType = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_diet_type");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
      final ChildEntity _result;
      // moveToFirst reads only the first matching row; any further rows are ignored.
      if (_cursor.moveToFirst()) {
        _result = new ChildEntity();
        // The mapping below is the same as in the list readers, but it fills _result directly
        // instead of a per-row item.
        final boolean _tmpAllowance;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAllowance);
        _tmpAllowance = _tmp != 0;
        _result.setAllowance(_tmpAllowance);
        final boolean _tmpAlimony;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAlimony);
        _tmpAlimony = _tmp_1 != 0;
        _result.setAlimony(_tmpAlimony);
        final boolean _tmpResidenceAT;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfResidenceAT);
        _tmpResidenceAT = _tmp_2 != 0;
        _result.setResidenceAT(_tmpResidenceAT);
        final boolean _tmpSoleEarner;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSoleEarner);
        _tmpSoleEarner = _tmp_3 != 0;
        _result.setSoleEarner(_tmpSoleEarner);
        final boolean _tmpSingleParent;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSingleParent);
        _tmpSingleParent = _tmp_4 != 0;
        _result.setSingleParent(_tmpSingleParent);
        final Integer _tmpFrom;
        if (_cursor.isNull(_cursorIndexOfFrom)) {
          _tmpFrom = null;
        } else {
          _tmpFrom = _cursor.getInt(_cursorIndexOfFrom);
        }
        _result.setFrom(_tmpFrom);
        final Integer _tmpTo;
        if (_cursor.isNull(_cursorIndexOfTo)) {
          _tmpTo = null;
        } else {
          _tmpTo = _cursor.getInt(_cursorIndexOfTo);
        }
        _result.setTo(_tmpTo);
        final Integer _tmpFamilyBonus;
        if (_cursor.isNull(_cursorIndexOfFamilyBonus)) {
          _tmpFamilyBonus = null;
        } else {
          _tmpFamilyBonus = _cursor.getInt(_cursorIndexOfFamilyBonus);
        }
        _result.setFamilyBonus(_tmpFamilyBonus);
        final Integer _tmpAlimonyPerYear;
        if (_cursor.isNull(_cursorIndexOfAlimonyPerYear)) {
          _tmpAlimonyPerYear = null;
        } else {
          _tmpAlimonyPerYear = _cursor.getInt(_cursorIndexOfAlimonyPerYear);
        }
        _result.setAlimonyPerYear(_tmpAlimonyPerYear);
        final Integer _tmpAlimonyPerMonth;
        if (_cursor.isNull(_cursorIndexOfAlimonyPerMonth)) {
          _tmpAlimonyPerMonth = null;
        } else {
          _tmpAlimonyPerMonth = _cursor.getInt(_cursorIndexOfAlimonyPerMonth);
        }
        _result.setAlimonyPerMonth(_tmpAlimonyPerMonth);
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _result.setFirstName(_tmpFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _result.setLastName(_tmpLastName);
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfBirthday);
        }
        _result.setBirthday(Converters.longToDate(_tmp_5));
        final String _tmpSocialSecurity;
        _tmpSocialSecurity = _cursor.getString(_cursorIndexOfSocialSecurity);
        _result.setSocialSecurity(_tmpSocialSecurity);
        final boolean _tmpDisabled;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDisabled);
        _tmpDisabled = _tmp_6 != 0;
        _result.setDisabled(_tmpDisabled);
        final int _tmpDisabledPercentage;
        _tmpDisabledPercentage = _cursor.getInt(_cursorIndexOfDisabledPercentage);
        _result.setDisabledPercentage(_tmpDisabledPercentage);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfDisabledDietType);
        _result.setDisabledDietType(Converters.stringToDietType(_tmp_7));
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _result.setFiscalYearId(_tmpFiscalYearId);
        final Long _tmpOriginId;
        if (_cursor.isNull(_cursorIndexOfOriginId)) {
          _tmpOriginId = null;
        } else {
          _tmpOriginId = _cursor.getLong(_cursorIndexOfOriginId);
        }
        _result.setOriginId(_tmpOriginId);
      } else {
        // No row matched the pair, so the caller gets null and must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both the found and the not-found path, and also when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one child by id and returns null when no row has that id; only the first row is read.
   */
  @Override
  public ChildEntity getById(final long childId) {
    final String _sql = "SELECT * FROM child WHERE id = ?";
    // Single argument slot for the id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as given, with no nullif, so getById(0) looks for a row whose id really is
    // 0.
    _statement.bindLong(_argIndex, childId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAllowance = CursorUtil.getColumnIndexOrThrow(_cursor, "allowance");
      final int _cursorIndexOfAlimony = CursorUtil.getColumnIndexOrThrow(_cursor, "alimony");
      final int _cursorIndexOfResidenceAT = CursorUtil.getColumnIndexOrThrow(_cursor, "residence_at");
      final int _cursorIndexOfSoleEarner = CursorUtil.getColumnIndexOrThrow(_cursor, "sole_earner");
      final int _cursorIndexOfSingleParent = CursorUtil.getColumnIndexOrThrow(_cursor, "single_parent");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfFamilyBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "family_bonus");
      final int _cursorIndexOfAlimonyPerYear = CursorUtil.getColumnIndexOrThrow(_cursor, "alimony_per_year");
      final int _cursorIndexOfAlimonyPerMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "alimony_per_month");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfSocialSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "social_security");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfDisabledPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_percentage");
      final int _cursorIndexOfDisabledDietType = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_diet_type");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
      final ChildEntity _result;
      // When the cursor is empty, moveToFirst returns false and the else branch returns null.
      if (_cursor.moveToFirst()) {
        _result = new ChildEntity();
        final boolean _tmpAllowance;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAllowance);
        _tmpAllowance = _tmp != 0;
        _result.setAllowance(_tmpAllowance);
        final boolean _tmpAlimony;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAlimony);
        _tmpAlimony = _tmp_1 != 0;
        _result.setAlimony(_tmpAlimony);
        final boolean _tmpResidenceAT;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfResidenceAT);
        _tmpResidenceAT = _tmp_2 != 0;
        _result.setResidenceAT(_tmpResidenceAT);
        final boolean _tmpSoleEarner;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSoleEarner);
        _tmpSoleEarner = _tmp_3 != 0;
        _result.setSoleEarner(_tmpSoleEarner);
        final boolean _tmpSingleParent;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSingleParent);
        _tmpSingleParent = _tmp_4 != 0;
        _result.setSingleParent(_tmpSingleParent);
        final Integer _tmpFrom;
        if (_cursor.isNull(_cursorIndexOfFrom)) {
          _tmpFrom = null;
        } else {
          _tmpFrom = _cursor.getInt(_cursorIndexOfFrom);
        }
        _result.setFrom(_tmpFrom);
        final Integer _tmpTo;
        if (_cursor.isNull(_cursorIndexOfTo)) {
          _tmpTo = null;
        } else {
          _tmpTo = _cursor.getInt(_cursorIndexOfTo);
        }
        _result.setTo(_tmpTo);
        final Integer _tmpFamilyBonus;
        if (_cursor.isNull(_cursorIndexOfFamilyBonus)) {
          _tmpFamilyBonus = null;
        } else {
          _tmpFamilyBonus = _cursor.getInt(_cursorIndexOfFamilyBonus);
        }
        _result.setFamilyBonus(_tmpFamilyBonus);
        final Integer _tmpAlimonyPerYear;
        if (_cursor.isNull(_cursorIndexOfAlimonyPerYear)) {
          _tmpAlimonyPerYear = null;
        } else {
          _tmpAlimonyPerYear = _cursor.getInt(_cursorIndexOfAlimonyPerYear);
        }
        _result.setAlimonyPerYear(_tmpAlimonyPerYear);
        final Integer _tmpAlimonyPerMonth;
        if (_cursor.isNull(_cursorIndexOfAlimonyPerMonth)) {
          _tmpAlimonyPerMonth = null;
        } else {
          _tmpAlimonyPerMonth = _cursor.getInt(_cursorIndexOfAlimonyPerMonth);
        }
        _result.setAlimonyPerMonth(_tmpAlimonyPerMonth);
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _result.setFirstName(_tmpFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _result.setLastName(_tmpLastName);
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfBirthday);
        }
        _result.setBirthday(Converters.longToDate(_tmp_5));
        final String _tmpSocialSecurity;
        _tmpSocialSecurity = _cursor.getString(_cursorIndexOfSocialSecurity);
        _result.setSocialSecurity(_tmpSocialSecurity);
        final boolean _tmpDisabled;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDisabled);
        _tmpDisabled = _tmp_6 != 0;
        _result.setDisabled(_tmpDisabled);
        final int _tmpDisabledPercentage;
        _tmpDisabledPercentage = _cursor.getInt(_cursorIndexOfDisabledPercentage);
        _result.setDisabledPercentage(_tmpDisabledPercentage);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfDisabledDietType);
        _result.setDisabledDietType(Converters.stringToDietType(_tmp_7));
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _result.setFiscalYearId(_tmpFiscalYearId);
        final Long _tmpOriginId;
        if (_cursor.isNull(_cursorIndexOfOriginId)) {
          _tmpOriginId = null;
        } else {
          _tmpOriginId = _cursor.getLong(_cursorIndexOfOriginId);
        }
        _result.setOriginId(_tmpOriginId);
      } else {
        // Null here means no row has this id; the method does not throw for a missing row.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData of the whole child table, recomputed after each write to child; an empty table
   * delivers an empty list.
   */
  @Override
  public LiveData<List<ChildEntity>> observeAll() {
    final String _sql = "SELECT * FROM child";
    // Zero arguments, so nothing is bound; the same statement serves every rerun until the
    // callable is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // As in observeByOwner, only the child table is watched and call() runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"child"}, false, new Callable<List<ChildEntity>>() {
      @Override
      public List<ChildEntity> call() {
        // Each invalidation opens a new cursor over the full table, so the cost of a rerun grows
        // with the row count.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAllowance = CursorUtil.getColumnIndexOrThrow(_cursor, "allowance");
          final int _cursorIndexOfAlimony = CursorUtil.getColumnIndexOrThrow(_cursor, "alimony");
          final int _cursorIndexOfResidenceAT = CursorUtil.getColumnIndexOrThrow(_cursor, "residence_at");
          final int _cursorIndexOfSoleEarner = CursorUtil.getColumnIndexOrThrow(_cursor, "sole_earner");
          final int _cursorIndexOfSingleParent = CursorUtil.getColumnIndexOrThrow(_cursor, "single_parent");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
          final int _cursorIndexOfFamilyBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "family_bonus");
          final int _cursorIndexOfAlimonyPerYear = CursorUtil.getColumnIndexOrThrow(_cursor, "alimony_per_year");
          final int _cursorIndexOfAlimonyPerMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "alimony_per_month");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfSocialSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "social_security");
          final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
          final int _cursorIndexOfDisabledPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_percentage");
          final int _cursorIndexOfDisabledDietType = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_diet_type");
          final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
          final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
          // Every rerun builds a new list sized to the current row count, so the list an observer
          // received earlier is not changed by later writes.
          final List<ChildEntity> _result = new ArrayList<ChildEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChildEntity _item;
            _item = new ChildEntity();
            final boolean _tmpAllowance;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAllowance);
            _tmpAllowance = _tmp != 0;
            _item.setAllowance(_tmpAllowance);
            final boolean _tmpAlimony;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAlimony);
            _tmpAlimony = _tmp_1 != 0;
            _item.setAlimony(_tmpAlimony);
            final boolean _tmpResidenceAT;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfResidenceAT);
            _tmpResidenceAT = _tmp_2 != 0;
            _item.setResidenceAT(_tmpResidenceAT);
            final boolean _tmpSoleEarner;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfSoleEarner);
            _tmpSoleEarner = _tmp_3 != 0;
            _item.setSoleEarner(_tmpSoleEarner);
            final boolean _tmpSingleParent;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSingleParent);
            _tmpSingleParent = _tmp_4 != 0;
            _item.setSingleParent(_tmpSingleParent);
            final Integer _tmpFrom;
            if (_cursor.isNull(_cursorIndexOfFrom)) {
              _tmpFrom = null;
            } else {
              _tmpFrom = _cursor.getInt(_cursorIndexOfFrom);
            }
            _item.setFrom(_tmpFrom);
            final Integer _tmpTo;
            if (_cursor.isNull(_cursorIndexOfTo)) {
              _tmpTo = null;
            } else {
              _tmpTo = _cursor.getInt(_cursorIndexOfTo);
            }
            _item.setTo(_tmpTo);
            final Integer _tmpFamilyBonus;
            if (_cursor.isNull(_cursorIndexOfFamilyBonus)) {
              _tmpFamilyBonus = null;
            } else {
              _tmpFamilyBonus = _cursor.getInt(_cursorIndexOfFamilyBonus);
            }
            _item.setFamilyBonus(_tmpFamilyBonus);
            final Integer _tmpAlimonyPerYear;
            if (_cursor.isNull(_cursorIndexOfAlimonyPerYear)) {
              _tmpAlimonyPerYear = null;
            } else {
              _tmpAlimonyPerYear = _cursor.getInt(_cursorIndexOfAlimonyPerYear);
            }
            _item.setAlimonyPerYear(_tmpAlimonyPerYear);
            final Integer _tmpAlimonyPerMonth;
            if (_cursor.isNull(_cursorIndexOfAlimonyPerMonth)) {
              _tmpAlimonyPerMonth = null;
            } else {
              _tmpAlimonyPerMonth = _cursor.getInt(_cursorIndexOfAlimonyPerMonth);
            }
            _item.setAlimonyPerMonth(_tmpAlimonyPerMonth);
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _item.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _item.setLastName(_tmpLastName);
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfBirthday);
            }
            _item.setBirthday(Converters.longToDate(_tmp_5));
            final String _tmpSocialSecurity;
            _tmpSocialSecurity = _cursor.getString(_cursorIndexOfSocialSecurity);
            _item.setSocialSecurity(_tmpSocialSecurity);
            final boolean _tmpDisabled;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfDisabled);
            _tmpDisabled = _tmp_6 != 0;
            _item.setDisabled(_tmpDisabled);
            final int _tmpDisabledPercentage;
            _tmpDisabledPercentage = _cursor.getInt(_cursorIndexOfDisabledPercentage);
            _item.setDisabledPercentage(_tmpDisabledPercentage);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfDisabledDietType);
            _item.setDisabledDietType(Converters.stringToDietType(_tmp_7));
            final long _tmpFiscalYearId;
            _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
            _item.setFiscalYearId(_tmpFiscalYearId);
            final Long _tmpOriginId;
            if (_cursor.isNull(_cursorIndexOfOriginId)) {
              _tmpOriginId = null;
            } else {
              _tmpOriginId = _cursor.getLong(_cursorIndexOfOriginId);
            }
            _item.setOriginId(_tmpOriginId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays alive for later reruns.
          _cursor.close();
        }
      }

      // The query stays open for the LiveData's lifetime and is released once this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every child whose origin_id equals the argument, with no ORDER BY; no match yields an
   * empty list.
   */
  @Override
  public List<ChildEntity> getByParentId(final Long originId) {
    final String _sql = "SELECT * FROM child WHERE origin_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and origin_id = NULL is never true in SQL, so
    // getByParentId(null) returns an empty list even when rows have a NULL origin_id.
    if (originId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, originId);
    }
    // Checked after binding and before running the query, as in the other blocking reads.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAllowance = CursorUtil.getColumnIndexOrThrow(_cursor, "allowance");
      final int _cursorIndexOfAlimony = CursorUtil.getColumnIndexOrThrow(_cursor, "alimony");
      final int _cursorIndexOfResidenceAT = CursorUtil.getColumnIndexOrThrow(_cursor, "residence_at");
      final int _cursorIndexOfSoleEarner = CursorUtil.getColumnIndexOrThrow(_cursor, "sole_earner");
      final int _cursorIndexOfSingleParent = CursorUtil.getColumnIndexOrThrow(_cursor, "single_parent");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfFamilyBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "family_bonus");
      final int _cursorIndexOfAlimonyPerYear = CursorUtil.getColumnIndexOrThrow(_cursor, "alimony_per_year");
      final int _cursorIndexOfAlimonyPerMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "alimony_per_month");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfSocialSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "social_security");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfDisabledPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_percentage");
      final int _cursorIndexOfDisabledDietType = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_diet_type");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
      // Presized from the row count; rows are mapped exactly as in getAll.
      final List<ChildEntity> _result = new ArrayList<ChildEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChildEntity _item;
        _item = new ChildEntity();
        final boolean _tmpAllowance;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAllowance);
        _tmpAllowance = _tmp != 0;
        _item.setAllowance(_tmpAllowance);
        final boolean _tmpAlimony;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAlimony);
        _tmpAlimony = _tmp_1 != 0;
        _item.setAlimony(_tmpAlimony);
        final boolean _tmpResidenceAT;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfResidenceAT);
        _tmpResidenceAT = _tmp_2 != 0;
        _item.setResidenceAT(_tmpResidenceAT);
        final boolean _tmpSoleEarner;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSoleEarner);
        _tmpSoleEarner = _tmp_3 != 0;
        _item.setSoleEarner(_tmpSoleEarner);
        final boolean _tmpSingleParent;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSingleParent);
        _tmpSingleParent = _tmp_4 != 0;
        _item.setSingleParent(_tmpSingleParent);
        final Integer _tmpFrom;
        if (_cursor.isNull(_cursorIndexOfFrom)) {
          _tmpFrom = null;
        } else {
          _tmpFrom = _cursor.getInt(_cursorIndexOfFrom);
        }
        _item.setFrom(_tmpFrom);
        final Integer _tmpTo;
        if (_cursor.isNull(_cursorIndexOfTo)) {
          _tmpTo = null;
        } else {
          _tmpTo = _cursor.getInt(_cursorIndexOfTo);
        }
        _item.setTo(_tmpTo);
        final Integer _tmpFamilyBonus;
        if (_cursor.isNull(_cursorIndexOfFamilyBonus)) {
          _tmpFamilyBonus = null;
        } else {
          _tmpFamilyBonus = _cursor.getInt(_cursorIndexOfFamilyBonus);
        }
        _item.setFamilyBonus(_tmpFamilyBonus);
        final Integer _tmpAlimonyPerYear;
        if (_cursor.isNull(_cursorIndexOfAlimonyPerYear)) {
          _tmpAlimonyPerYear = null;
        } else {
          _tmpAlimonyPerYear = _cursor.getInt(_cursorIndexOfAlimonyPerYear);
        }
        _item.setAlimonyPerYear(_tmpAlimonyPerYear);
        final Integer _tmpAlimonyPerMonth;
        if (_cursor.isNull(_cursorIndexOfAlimonyPerMonth)) {
          _tmpAlimonyPerMonth = null;
        } else {
          _tmpAlimonyPerMonth = _cursor.getInt(_cursorIndexOfAlimonyPerMonth);
        }
        _item.setAlimonyPerMonth(_tmpAlimonyPerMonth);
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirstName(_tmpFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _item.setLastName(_tmpLastName);
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfBirthday);
        }
        _item.setBirthday(Converters.longToDate(_tmp_5));
        final String _tmpSocialSecurity;
        _tmpSocialSecurity = _cursor.getString(_cursorIndexOfSocialSecurity);
        _item.setSocialSecurity(_tmpSocialSecurity);
        final boolean _tmpDisabled;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDisabled);
        _tmpDisabled = _tmp_6 != 0;
        _item.setDisabled(_tmpDisabled);
        final int _tmpDisabledPercentage;
        _tmpDisabledPercentage = _cursor.getInt(_cursorIndexOfDisabledPercentage);
        _item.setDisabledPercentage(_tmpDisabledPercentage);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfDisabledDietType);
        _item.setDisabledDietType(Converters.stringToDietType(_tmp_7));
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _item.setFiscalYearId(_tmpFiscalYearId);
        final Long _tmpOriginId;
        if (_cursor.isNull(_cursorIndexOfOriginId)) {
          _tmpOriginId = null;
        } else {
          _tmpOriginId = _cursor.getLong(_cursorIndexOfOriginId);
        }
        _item.setOriginId(_tmpOriginId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Frees the cursor and returns the pooled query, whether the loop completed or threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts one child, or replaces the row whose key it clashes with, and returns the rowid SQLite
   * reports for the written row; nothing in this method writes that value back into child.
   */
  @Override
  public long insert(final ChildEntity child) {
    // Same suspending-transaction check as the other blocking calls, made before the transaction
    // begins.
    __db.assertNotSuspendingTransaction();
    // The single insert gets its own transaction; inside a caller's transaction it nests.
    __db.beginTransaction();
    try {
      // setTransactionSuccessful() below is reached only if this call returns. An exception here goes straight to the endTransaction()
      // in finally.
      final long _result = __insertionAdapterOfChildEntity.insertAndReturnId(child);
      __db.setTransactionSuccessful();
      // Under OR REPLACE a clash replaces the old row instead of failing, so the returned value is
      // the rowid of the row just written.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes all entities through the same adapter inside one try. An exception from any entity
   * skips setTransactionSuccessful() and reaches the endTransaction() in finally. Every entity gets the same replace-on-conflict and
   * id-0 handling as insert.
   */
  @Override
  public List<Long> insertAll(final List<ChildEntity> children) {
    // Same suspending-transaction check, made once for the whole batch.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list, so either every entity is written or, on an
    // exception, none of them is kept.
    __db.beginTransaction();
    try {
      // Returns one rowid per input entity, in the same order as children, so result.get(i)
      // belongs to children.get(i).
      final List<Long> _result = __insertionAdapterOfChildEntity.insertAndReturnIdsList(children);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Answers whether child has at least one row without loading any entity; the query text shows no
   * blocking-only features, but the method still runs on the calling thread.
   */
  @Override
  public boolean hasAny() {
    // exists(...) yields a single row with 1 or 0, and LIMIT 1 lets the inner scan stop at the
    // first row it finds.
    final String _sql = "SELECT exists(SELECT 1 FROM child LIMIT 1)";
    // No arguments; the pooled query is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // The result has one unnamed column, so it is read by position 0 instead of by name.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        // Only reached if the cursor has no row at all; that case is reported as no children.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Rewrites every column of the row whose id equals the entity's id, and returns the number of
   * rows changed. That is 0 when no row has that id, and this method never inserts one. A
   * constraint conflict raises from handle because of OR ABORT, which skips setTransactionSuccessful() and reaches the
   * endTransaction() in finally.
   */
  @Override
  public int update(final ChildEntity child) {
    // Same suspending-transaction check as the other writes, made before the transaction begins.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // All 21 columns are rewritten from the entity's current fields, so a field left unset on it
      // overwrites the stored value: updating id 5 with a new last name also writes the entity's
      // current birthday and flags over row 5.
      _total +=__updateAdapterOfChildEntity.handle(child);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
