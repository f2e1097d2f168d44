/*
 * Implements RadioSearchRecordDao over DaoSupport. The recent-search query is wrapped in a Room
 * flow that reruns it whenever radio_search_record changes, while writes use the shared
 * transaction methods.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.music.player.mvvm.model.db.entity.RadioSearchRecord;

import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/** Data access for the radio_search_record table. */
public final class RadioSearchRecordDaoImpl extends DaoSupport<RadioSearchRecord> implements RadioSearchRecordDao {

    static final Row<RadioSearchRecord> ROW = new Row<RadioSearchRecord>() {
        @Override
        public RadioSearchRecord read(Cursor c) {
            return new RadioSearchRecord(text(c, "name"), number(c, "create_time"), number(c, "id"));
        }
    };

    public RadioSearchRecordDaoImpl(RoomDatabase __db) {
        super(__db,
                "INSERT OR REPLACE INTO `radio_search_record` (`name`,`create_time`,`id`) VALUES (?,?,nullif(?, 0))",
                "UPDATE OR REPLACE `radio_search_record` SET `name` = ?,`create_time` = ?,`id` = ? WHERE `id` = ?");
    }

    @Override
    void bindEntity(SupportSQLiteStatement s, RadioSearchRecord r, boolean withKey) {
        s.bindString(1, r.getName());
        s.bindLong(2, r.getCreateTime());
        s.bindLong(3, r.getId());
        if (withKey) {
            s.bindLong(4, r.getId());
        }
    }

    /** Emits the newest records again each time the table changes. */
    @Override
    public Flow<List<RadioSearchRecord>> getRecentSearches(final int count) {
        // false runs each query outside a transaction; the table name array is what Room watches
        // to trigger a rerun.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"radio_search_record"}, new Callable<List<RadioSearchRecord>>() {
            @Override
            public List<RadioSearchRecord> call() {
                // The query is acquired inside call because readAll releases it after each run, so
                // every emission needs a fresh pooled statement.
                return readAll(__db, acquire("SELECT * FROM radio_search_record ORDER BY create_time desc limit ?", count), ROW);
            }
        });
    }

    @Override
    public void deleteAll() {
        // Removing all rows changes the watched table, so a collected getRecentSearches flow emits
        // an empty list next.
        execute("delete from radio_search_record");
    }
}
