/*
 * Declares the reads and the delete on radio_favorite, newest create_time first, with inserts and
 * updates from BaseDao.
 */
package app.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.music.player.mvvm.model.db.entity.RadioItem;

import java.util.List;

@Dao
public interface RadioFavoriteDao extends BaseDao<RadioItem> {

    @Query("SELECT * FROM radio_favorite ORDER BY create_time desc")
    List<RadioItem> getAll();

    @Query("DELETE FROM radio_favorite where uuid = :uuid")
    void deleteByUuid(String uuid);
}
