/*
 * Room-style implementation of SearchRecordDao over the search_record table. The constructor hands
 * DaoSupport the insert and update statements, and bindEntity fills their placeholders from a
 * SearchRecord. ROW turns each cursor row back into a SearchRecord for the query.
 * getRecentSearches wraps that query in a flow that watches the table, and deleteAll runs a plain
 * statement.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.music.player.mvvm.model.db.entity.SearchRecord;

import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/** Data access for the search_record table. */
public final class SearchRecordDaoImpl extends DaoSupport<SearchRecord> implements SearchRecordDao {

    static final Row<SearchRecord> ROW = new Row<SearchRecord>() {
        @Override
        public SearchRecord read(Cursor c) {
            // Columns are looked up by name, so the column order of SELECT * does not matter.
            return new SearchRecord(text(c, "name"), number(c, "create_time"), number(c, "id"));
        }
    };

    public SearchRecordDaoImpl(RoomDatabase __db) {
        // nullif turns an id of 0 into NULL, so a new record lets the table assign its key; any
        // other id replaces the row holding that key.
        super(__db,
                "INSERT OR REPLACE INTO `search_record` (`name`,`create_time`,`id`) VALUES (?,?,nullif(?, 0))",
                "UPDATE OR REPLACE `search_record` SET `name` = ?,`create_time` = ?,`id` = ? WHERE `id` = ?");
    }

    @Override
    void bindEntity(SupportSQLiteStatement s, SearchRecord r, boolean withKey) {
        s.bindString(1, r.getName());
        s.bindLong(2, r.getCreateTime());
        s.bindLong(3, r.getId());
        // Places 1 to 3 are shared by both statements; only the update has a fourth place, its
        // WHERE id, which gets the same id.
        if (withKey) {
            s.bindLong(4, r.getId());
        }
    }

    /** Emits the newest records again each time the table changes. */
    @Override
    public Flow<List<SearchRecord>> getRecentSearches(final int count) {
        // Room runs the Callable again whenever search_record is invalidated and emits the new
        // list; false means the query is not run inside a transaction.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"search_record"}, new Callable<List<SearchRecord>>() {
            @Override
            public List<SearchRecord> call() {
                // count fills the single ? of the LIMIT.
                return readAll(__db, acquire("SELECT * FROM search_record ORDER BY create_time desc limit ?", count), ROW);
            }
        });
    }

    @Override
    public void deleteAll() {
        execute("delete from search_record");
    }
}
