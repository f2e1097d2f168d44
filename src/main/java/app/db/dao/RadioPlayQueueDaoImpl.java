/*
 * Implements RadioPlayQueueDao over DaoSupport. ROW rebuilds a queue entry, including its saved
 * position and current flag, and bindEntity fills the insert and update SQL. The deletes and flag
 * updates go through execute.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.music.player.mvvm.model.db.entity.RadioPlayQueue;

import java.util.List;

/** Data access for the radio_playqueue table. */
public final class RadioPlayQueueDaoImpl extends DaoSupport<RadioPlayQueue> implements RadioPlayQueueDao {

    static final Row<RadioPlayQueue> ROW = new Row<RadioPlayQueue>() {
        @Override
        public RadioPlayQueue read(Cursor c) {
            // is_current is stored as an integer and reads as true for any nonzero value;
            // last_position and play_order are narrowed from long to int.
            return new RadioPlayQueue(text(c, "name"), text(c, "descr"), text(c, "thumbnail_url"), text(c, "music_url"),
                    text(c, "mime_type"), text(c, "uuid"), (int) number(c, "last_position"), number(c, "is_current") != 0,
                    (int) number(c, "play_order"), number(c, "id"));
        }
    };

    public RadioPlayQueueDaoImpl(RoomDatabase __db) {
        super(__db,
                "INSERT OR REPLACE INTO `radio_playqueue` (`name`,`descr`,`thumbnail_url`,`music_url`,`mime_type`,`uuid`,`last_position`,`is_current`,`play_order`,`id`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))",
                "UPDATE OR REPLACE `radio_playqueue` SET `name` = ?,`descr` = ?,`thumbnail_url` = ?,`music_url` = ?,`mime_type` = ?,`uuid` = ?,`last_position` = ?,`is_current` = ?,`play_order` = ?,`id` = ? WHERE `id` = ?");
    }

    @Override
    void bindEntity(SupportSQLiteStatement s, RadioPlayQueue r, boolean withKey) {
        s.bindString(1, r.getName());
        s.bindString(2, r.getDesc());
        s.bindString(3, r.getThumbnailUrl());
        s.bindString(4, r.getMusicUrl());
        s.bindString(5, r.getMimeType());
        s.bindString(6, r.getUuid());
        s.bindLong(7, r.getLastPosition());
        // Written as 1 or 0, the same values clearCurrent and setCurrent use.
        s.bindLong(8, r.isCurrent() ? 1 : 0);
        s.bindLong(9, r.getPlayOrder());
        s.bindLong(10, r.getId());
        if (withKey) {
            s.bindLong(11, r.getId());
        }
    }

    @Override
    public List<RadioPlayQueue> getAll() {
        return queryList(ROW, "SELECT * FROM radio_playqueue ORDER BY play_order asc");
    }

    @Override
    public RadioPlayQueue getByUuid(String uuid) {
        return queryOne(ROW, "SELECT * FROM radio_playqueue where uuid = ?", uuid);
    }

    @Override
    public void deleteAll() {
        // With no arguments, expand and flatten leave the SQL as it is and bind nothing.
        execute("DELETE FROM radio_playqueue");
    }

    @Override
    public void deleteAllExcept(long id) {
        // Keeps only the row with the given id; an id that is not in the table empties it.
        execute("DELETE FROM radio_playqueue where id != ?", id);
    }

    @Override
    public void deleteById(long id) {
        execute("DELETE FROM radio_playqueue where id = ?", id);
    }

    @Override
    public void clearCurrent() {
        execute("UPDATE radio_playqueue SET is_current = 0");
    }

    @Override
    public void setCurrent(long id) {
        // Marks one row without touching the others, so two rows can be current unless
        // clearCurrent ran first.
        execute("UPDATE radio_playqueue SET is_current = 1 where id = ?", id);
    }
}
