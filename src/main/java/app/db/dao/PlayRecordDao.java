/*
 * Declares play_record queries for Room on a BaseDao of PlayRecord, then adds default methods that
 * forward to them under other names. Recent records are filtered by play_time and returned newest
 * first, while most-played records are ordered by play_count descending. Both lists stop at count
 * rows.
 */
package app.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.music.player.mvvm.model.db.entity.PlayRecord;

import java.util.List;

@Dao
public interface PlayRecordDao extends BaseDao<PlayRecord> {


    @Query("SELECT * FROM play_record where play_time >= :time order by play_time desc limit :count")
    List<PlayRecord> getRecentSince(long time, int count);

    /**
     * When no row has this music id, Room returns null.
     */
    @Query("select * FROM play_record where music_id = :id")
    PlayRecord getByMusicId(long id);

    /**
     * SUM over no matching rows yields NULL, which is why the return type is Integer. An empty or
     * unmatched id list gives null rather than 0.
     */
    @Query("SELECT SUM(play_count) FROM play_record where music_id in (:musicIds)")
    Integer sumPlayCount(List<Long> musicIds);


    @Query("DELETE FROM play_record where music_id in (:time)")
    int deleteByMusicIds(List<Long> time);


    @Query("SELECT * FROM play_record order by play_count desc limit :count")
    List<PlayRecord> getMostPlayed(int count);

    @Query("SELECT count(*) FROM play_record where play_time >= :time")
    int countSince(long time);

    /**
     * This counts records played at least once; rows with play_count 0 or lower are left out.
     */
    @Query("SELECT count(*) FROM play_record where play_count > 0")
    int countPlayed();

    /** Names the callers use for the queries above. */
    default int mostPlayedCount() {
        return countPlayed();
    }

    default int recentlyPlayedCount(long time) {
        return countSince(time);
    }

    default List<PlayRecord> selectTopPlayRecords(int count) {
        return getMostPlayed(count);
    }

    default List<PlayRecord> selectPlayRecordsSince(long time, int count) {
        return getRecentSince(time, count);
    }

    default Integer getPlayCount(List<Long> musicIds) {
        return sumPlayCount(musicIds);
    }

    default Integer sumPlayCountByMusicIds(List<Long> musicIds) {
        return sumPlayCount(musicIds);
    }

    /** The names InsertOrUpdatePlayRecordCoroutine calls the record's read, insert and update by. */
    default PlayRecord getPlayRecord(long musicId) {
        return getByMusicId(musicId);
    }

    default void insertPlayRecord(PlayRecord record) {
        insert(record);
    }

    default void updatePlayRecord(PlayRecord record) {
        update(record);
    }


}
