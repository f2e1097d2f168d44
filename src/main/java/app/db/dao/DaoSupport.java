/*
 * Carries out the work behind the hand-written DAO classes in this package. Each subclass passes
 * its insert and update SQL to the constructor and supplies bindEntity, and the shared insert and
 * update methods run those statements inside one transaction per call. Reads go through queryList
 * or queryOne, which bind the varargs via expand and flatten and map each cursor row with a Row;
 * deletes and bulk updates go through execute. Binding is purely positional, so arguments must
 * come in the order their placeholders appear in the SQL.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the hand-written DAO implementations share: each write runs in its own transaction, every
 * value is bound as a parameter, cursors and pooled queries are released in finally blocks.
 * A list argument is written as one placeholder per element where the SQL holds "(:list)".
 */
abstract class DaoSupport<T> {
    final RoomDatabase __db;
    private final EntityInsertionAdapter<T> __insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<T> __updateAdapter;

    /**
     * Maps the row the cursor currently points at to one value; readAll makes the moveToNext
     * calls, so read only reads columns.
     */
    interface Row<R> {
        R read(Cursor cursor);
    }

    /**
     * Both adapters keep their SQL and defer binding to bindEntity, the insert one with withKey
     * false and the update one with withKey true, so a subclass states its column order once.
     */
    DaoSupport(RoomDatabase db, final String insertSql, final String updateSql) {
        this.__db = db;
        this.__insertionAdapter = new EntityInsertionAdapter<T>(db) {
            @Override
            public String createQuery() {
                return insertSql;
            }

            @Override
            public void bind(SupportSQLiteStatement statement, T entity) {
                bindEntity(statement, entity, false);
            }
        };
        this.__updateAdapter = new EntityDeletionOrUpdateAdapter<T>(db) {
            @Override
            public String createQuery() {
                return updateSql;
            }

            @Override
            public void bind(SupportSQLiteStatement statement, T entity) {
                bindEntity(statement, entity, true);
            }
        };
    }

    /** Binds the entity's columns in the order of the insert SQL; withKey also binds id once more for the WHERE. */
    abstract void bindEntity(SupportSQLiteStatement statement, T entity, boolean withKey);

    public void insert(final T object) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapter.insert(object);
            // Marking success lets endTransaction commit; if insert throws, this line is skipped
            // and endTransaction rolls the write back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public void insertAll(final List<? extends T> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list goes in under the one transaction, so a failure on any element leaves
            // none of them written.
            __insertionAdapter.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public void update(final T object) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapter.handle(object);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public void updateAll(final List<? extends T> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapter.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /** Expands "(:list)" into one placeholder per element of the list argument. */
    static String expand(String sql, Object[] args) {
        // Each list argument replaces the first remaining "(:list)", and a replaced marker no
        // longer matches, so several lists fill the markers left to right. The SQL must hold one
        // marker per list argument; without it indexOf returns -1 and substring throws.
        for (Object arg : args) {
            if (arg instanceof List) {
                StringBuilder sb = StringUtil.newStringBuilder();
                StringUtil.appendPlaceholders(sb, ((List<?>) arg).size());
                int at = sql.indexOf("(:list)");
                // 7 is the length of "(:list)"; a list of three ids turns the marker into
                // "(?,?,?)", and an empty list gives "()".
                sql = sql.substring(0, at) + "(" + sb + ")" + sql.substring(at + 7);
            }
        }
        return sql;
    }

    /**
     * Plain arguments stay in place and a list's elements are spliced in where the list was, so
     * (4, [7, 9]) becomes [4, 7, 9], matching "= ? and x in (?,?)".
     */
    static List<Object> flatten(Object[] args) {
        List<Object> out = new ArrayList<Object>();
        for (Object arg : args) {
            if (arg instanceof List) {
                out.addAll((List<?>) arg);
            } else {
                out.add(arg);
            }
        }
        return out;
    }

    /**
     * Accepts null, a String, a Boolean stored as 1 or 0, or any Number stored as its long value;
     * any other type fails the Number cast.
     */
    static void bindValue(SupportSQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof String) {
            statement.bindString(index, (String) value);
        } else if (value instanceof Boolean) {
            statement.bindLong(index, ((Boolean) value) ? 1 : 0);
        } else {
            statement.bindLong(index, ((Number) value).longValue());
        }
    }

    /** Runs an UPDATE or DELETE in a transaction and returns the number of rows changed. */
    int execute(String sql, Object... args) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __db.compileStatement(expand(sql, args));
        List<Object> values = flatten(args);
        for (int i = 0; i < values.size(); i++) {
            bindValue(_stmt, i + 1, values.get(i));
        }
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // The statement is closed after the transaction ends, whether or not the update threw;
            // an IOException from close is dropped so it neither replaces the result nor the
            // exception already in flight.
            try {
                _stmt.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Sizes the pooled Room query to the flattened count, so a list of n ids plus one scalar takes
     * n + 1 slots; values must be null, a String or a Number.
     */
    static RoomSQLiteQuery acquire(String sql, Object... args) {
        List<Object> values = flatten(args);
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(expand(sql, args), values.size());
        for (int i = 0; i < values.size(); i++) {
            Object value = values.get(i);
            if (value == null) {
                _statement.bindNull(i + 1);
            } else if (value instanceof String) {
                _statement.bindString(i + 1, (String) value);
            } else {
                _statement.bindLong(i + 1, ((Number) value).longValue());
            }
        }
        return _statement;
    }

    static <R> List<R> readAll(RoomDatabase db, RoomSQLiteQuery _statement, Row<R> row) {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final List<R> _result = new ArrayList<R>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(row.read(_cursor));
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to Room's pool, and both happen even
            // when a Row throws.
            _cursor.close();
            _statement.release();
        }
    }

    <R> List<R> queryList(Row<R> row, String sql, Object... args) {
        __db.assertNotSuspendingTransaction();
        return readAll(__db, acquire(sql, args), row);
    }

    /** The first row, or null when none matches. */
    <R> R queryOne(Row<R> row, String sql, Object... args) {
        List<R> list = queryList(row, sql, args);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Read column 0 of a single-column result and return null for SQL NULL, such as SUM over no
     * rows.
     */
    static final Row<Long> LONG_ROW = new Row<Long>() {
        @Override
        public Long read(Cursor cursor) {
            return cursor.isNull(0) ? null : cursor.getLong(0);
        }
    };

    static final Row<Integer> INT_ROW = new Row<Integer>() {
        @Override
        public Integer read(Cursor cursor) {
            return cursor.isNull(0) ? null : cursor.getInt(0);
        }
    };

    /**
     * Look columns up by name on each call, so a Row works whatever the column order of SELECT *;
     * a missing column throws IllegalArgumentException.
     */
    static String text(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    static long number(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    static List<String> tables(String table) {
        return Collections.singletonList(table);
    }
}
