package at.gv.bmf.bmf2go.storage.db.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import at.gv.bmf.bmf2go.storage.db.local.Converters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared query helpers for the hand-written DAO implementations (the ones Room did not generate)
 * and the repository. Values are always bound as parameters; booleans go in as 1 or 0 and dates
 * through Converters, as the generated DAOs store them.
 */
public final class DaoSupport {

    /**
     * Maps the current row of a cursor to one object.
     */
    public interface RowMapper<T> {
        T map(Cursor cursor);
    }

    private DaoSupport() {
    }

    private static Object[] bindable(Object[] args) {
        final Object[] out = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            final Object a = args[i];
            if (a instanceof Boolean) {
                out[i] = ((Boolean) a) ? 1 : 0;
            } else if (a instanceof Date) {
                out[i] = Converters.dateToLong((Date) a);
            } else {
                out[i] = a;
            }
        }
        return out;
    }

    public static <T> List<T> list(RoomDatabase db, String sql, RowMapper<T> mapper, Object... args) {
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, new SimpleSQLiteQuery(sql, bindable(args)), false, null);
        try {
            final List<T> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(mapper.map(cursor));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    // Returns null when no row matches
    public static <T> T one(RoomDatabase db, String sql, RowMapper<T> mapper, Object... args) {
        final List<T> rows = list(db, sql, mapper, args);
        return rows.isEmpty() ? null : rows.get(0);
    }

    // First column of the first row, or null when there is no row or the value is NULL
    public static Long longOrNull(RoomDatabase db, String sql, Object... args) {
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, new SimpleSQLiteQuery(sql, bindable(args)), false, null);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public static int count(RoomDatabase db, String sql, Object... args) {
        final Long value = longOrNull(db, sql, args);
        return value == null ? 0 : value.intValue();
    }

    // Runs the computation on Room's query executor again whenever one of the tables changes
    public static <T> LiveData<T> live(RoomDatabase db, String[] tables, Callable<T> compute) {
        return db.getInvalidationTracker().createLiveData(tables, false, compute);
    }

    // A "?,?,?" list for an IN clause with n values
    public static String placeholders(int n) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    // Cursor readers by column name

    public static long getLong(Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }

    public static int getInt(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    public static boolean getBoolean(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column)) != 0;
    }

    public static String getString(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    public static double getDouble(Cursor c, String column) {
        return c.getDouble(c.getColumnIndexOrThrow(column));
    }

    public static Long getNullableLong(Cursor c, String column) {
        final int index = c.getColumnIndexOrThrow(column);
        return c.isNull(index) ? null : c.getLong(index);
    }

    public static Integer getNullableInt(Cursor c, String column) {
        final int index = c.getColumnIndexOrThrow(column);
        return c.isNull(index) ? null : c.getInt(index);
    }

    public static Date getDate(Cursor c, String column) {
        return Converters.longToDate(getNullableLong(c, column));
    }
}
