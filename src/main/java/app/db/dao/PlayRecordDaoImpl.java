/*
 * Implements the play_record queries over DaoSupport. ROW rebuilds a PlayRecord, bindEntity fills
 * the four or five positions of the insert and update SQL, and the reads filter by play time, play
 * count or music id.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.music.player.mvvm.model.db.entity.PlayRecord;

import java.util.List;

/** Data access for the play_record table. */
public final class PlayRecordDaoImpl extends DaoSupport<PlayRecord> implements PlayRecordDao {

    static final Row<PlayRecord> ROW = new Row<PlayRecord>() {
        @Override
        public PlayRecord read(Cursor c) {
            return new PlayRecord(number(c, "music_id"), number(c, "play_time"), (int) number(c, "play_count"), number(c, "id"));
        }
    };

    public PlayRecordDaoImpl(RoomDatabase __db) {
        super(__db,
                "INSERT OR REPLACE INTO `play_record` (`music_id`,`play_time`,`play_count`,`id`) VALUES (?,?,?,nullif(?, 0))",
                "UPDATE OR REPLACE `play_record` SET `music_id` = ?,`play_time` = ?,`play_count` = ?,`id` = ? WHERE `id` = ?");
    }

    @Override
    void bindEntity(SupportSQLiteStatement s, PlayRecord r, boolean withKey) {
        s.bindLong(1, r.getMusicId());
        s.bindLong(2, r.getPlayTime());
        s.bindLong(3, r.getPlayCount());
        s.bindLong(4, r.getId());
        if (withKey) {
            s.bindLong(5, r.getId());
        }
    }

    @Override
    public List<PlayRecord> getRecentSince(long time, int count) {
        // Both values bind positionally: with time 1000 and count 20, rows played at or after 1000
        // come newest first, at most 20 of them.
        return queryList(ROW, "SELECT * FROM play_record where play_time >= ? order by play_time desc limit ?", time, count);
    }

    @Override
    public PlayRecord getByMusicId(long id) {
        return queryOne(ROW, "select * FROM play_record where music_id = ?", id);
    }

    @Override
    public Integer sumPlayCount(List<Long> musicIds) {
        // The list expands to one placeholder per id; SUM over no matching rows is NULL, which
        // INT_ROW returns as null rather than 0.
        return queryOne(INT_ROW, "SELECT SUM(play_count) FROM play_record where music_id in (:list)", musicIds);
    }

    @Override
    public int deleteByMusicIds(List<Long> time) {
        // Returns the number of rows deleted, as execute reports it.
        return execute("DELETE FROM play_record where music_id in (:list)", time);
    }

    @Override
    public List<PlayRecord> getMostPlayed(int count) {
        return queryList(ROW, "SELECT * FROM play_record order by play_count desc limit ?", count);
    }

    @Override
    public int countSince(long time) {
        // count(*) always yields one non-null row, so queryOne's Integer unboxes to int here and
        // in countPlayed.
        return queryOne(INT_ROW, "SELECT count(*) FROM play_record where play_time >= ?", time);
    }

    @Override
    public int countPlayed() {
        return queryOne(INT_ROW, "SELECT count(*) FROM play_record where play_count > 0");
    }
}
