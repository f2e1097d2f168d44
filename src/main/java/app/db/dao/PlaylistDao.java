/*
 * Declares the reads and the bulk delete on the playlist table, with inserts and updates from
 * BaseDao; getAll orders by weight_order ascending.
 */
package app.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.music.player.mvvm.model.db.entity.Playlist;

import java.util.List;

@Dao
public interface PlaylistDao extends BaseDao<Playlist> {

    @Query("SELECT * FROM playlist ORDER BY weight_order asc")
    List<Playlist> getAll();

    @Query("SELECT * FROM playlist where id = :id")
    Playlist getPlaylist(long id);

    @Query("DELETE FROM playlist where id in (:ids)")
    void deleteByIds(List<Long> ids);
}
