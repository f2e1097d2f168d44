/*
 * Declares the playqueue table's queries as Room annotations on a BaseDao of PlayQueue, with
 * default methods that forward to those queries or to insert, update and updateAll. getAll returns
 * the queue sorted by ascending play_order.
 */
package app.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.music.player.mvvm.model.db.entity.PlayQueue;

import java.util.List;

@Dao
public interface PlayQueueDao extends BaseDao<PlayQueue> {

    @Query("DELETE FROM playqueue")
    void deleteAll();

    @Query("DELETE FROM playqueue WHERE music_id = :musicId")
    void deleteByMusicId(long musicId);

    @Query("UPDATE playqueue SET is_current = 0")
    void clearCurrent();

    /**
     * This keeps only the rows for the given music id. An id absent from the table empties the
     * whole queue.
     */
    @Query("DELETE FROM playqueue where music_id != :musicId")
    void deleteOthers(long musicId);

    @Query("SELECT * FROM playqueue ORDER BY play_order asc")
    List<PlayQueue> getAll();

    /** Names the callers use for the writes above. */
    default void deleteQueueItem(long musicId) {
        deleteByMusicId(musicId);
    }

    default void insertQueueItem(PlayQueue item) {
        insert(item);
    }

    default void updateQueueItem(PlayQueue item) {
        update(item);
    }

    default void updateQueueList(List<? extends PlayQueue> list) {
        updateAll(list);
    }

}
