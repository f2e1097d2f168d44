/*
 * Declares the queries on radio_playqueue, ordered by play_order and including the is_current
 * flag, with inserts and updates from BaseDao.
 */
package app.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.music.player.mvvm.model.db.entity.RadioPlayQueue;

import java.util.List;

@Dao
public interface RadioPlayQueueDao extends BaseDao<RadioPlayQueue> {

    @Query("SELECT * FROM radio_playqueue ORDER BY play_order asc")
    List<RadioPlayQueue> getAll();

    @Query("SELECT * FROM radio_playqueue where uuid = :uuid")
    RadioPlayQueue getByUuid(String uuid);

    @Query("DELETE FROM radio_playqueue")
    void deleteAll();

    @Query("DELETE FROM radio_playqueue where id != :id")
    void deleteAllExcept(long id);

    @Query("DELETE FROM radio_playqueue where id = :id")
    void deleteById(long id);

    /**
     * setCurrent only sets the flag on one row; calling clearCurrent first is what leaves a single
     * row marked current.
     */
    @Query("UPDATE radio_playqueue SET is_current = 0")
    void clearCurrent();

    @Query("UPDATE radio_playqueue SET is_current = 1 where id = :id")
    void setCurrent(long id);
}
