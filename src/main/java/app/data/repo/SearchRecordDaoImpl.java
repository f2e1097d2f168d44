/*
 * Data access for search_record, behind the MusicDao interface. It prepares an insert, an update
 * and a delete-all statement on the given database. insert and update each hand this DAO and the
 * record to a callable and run it through CoroutinesRoom.execute with true as the transaction
 * flag. Both adapters bind name, createTime and id in table order.
 */
package app.data.repo;

import com.music.player.db.InsertInTransactionCallable;
import com.music.player.db.UpdateInTransactionCallable;

import coroutines.Continuation;

import java.util.concurrent.atomic.AtomicBoolean;

import room.CoroutinesRoom;
import room.EntityDeletionOrUpdateAdapter;
import room.EntityInsertionAdapter;
import room.RoomDatabase;
import room.SharedSQLiteStatement;

import sqlite.StatementWrapper;

public final class SearchRecordDaoImpl implements MusicDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<SearchRecord> insertAdapter;

    public final EntityDeletionOrUpdateAdapter<SearchRecord> updateAdapter;

    public final SharedSQLiteStatement deleteQuery;

    public SearchRecordDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new EntityInsertionAdapter<SearchRecord>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, and OR REPLACE replaces any row that
                // clashes on a unique key rather than failing.
                return "INSERT OR REPLACE INTO `search_record` (`name`,`create_time`,`id`) VALUES (?,?,nullif(?, 0))";
            }

            @Override
            public void bind(StatementWrapper statement, SearchRecord value) {
                // A null name is bound with bindNull, otherwise as a string, so the column
                // receives SQL NULL instead of a string bind of null.
                if (value.name == null) {
                    statement.delegate.bindNull(1);
                } else {
                    statement.delegate.bindString(1, value.name);
                }
                statement.delegate.bindLong(2, value.createTime);
                statement.delegate.bindLong(3, value.id);
            }
        };
        new AtomicBoolean(false);
        updateAdapter = new EntityDeletionOrUpdateAdapter<SearchRecord>(database) {
            @Override
            public String createQuery() {
                // Positions 3 and 4 both take value.id: the SET keeps the id and the WHERE picks
                // the row by it, so an unknown id changes nothing.
                return "UPDATE OR REPLACE `search_record` SET `name` = ?,`create_time` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(StatementWrapper statement, SearchRecord value) {
                if (value.name == null) {
                    statement.delegate.bindNull(1);
                } else {
                    statement.delegate.bindString(1, value.name);
                }
                statement.delegate.bindLong(2, value.createTime);
                statement.delegate.bindLong(3, value.id);
                statement.delegate.bindLong(4, value.id);
            }
        };
        deleteQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Deletes every search record at once; the statement has no placeholders to bind.
                return "delete from search_record";
            }
        };
    }

    /**
     * Casts input to SearchRecord, so any other type throws ClassCastException before the database
     * is touched.
     */
    public Object insert(Object input, Continuation completion) {
        SearchRecord record = (SearchRecord) input;
        return CoroutinesRoom.execute(database, true, new InsertInTransactionCallable(this, record), completion);
    }

    /**
     * Same path as insert but through UpdateInTransactionCallable, which matches rows by the
     * record's current id.
     */
    public Object update(Object input, Continuation completion) {
        SearchRecord record = (SearchRecord) input;
        return CoroutinesRoom.execute(database, true, new UpdateInTransactionCallable(this, record), completion);
    }
}
