/*
 * Declares the reads and the delete on the music table; inserts and updates come from BaseDao, and
 * getMusicByVideoId only forwards to findByVideoId.
 */
package app.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.music.player.mvvm.model.db.entity.Music;

import java.util.List;

@Dao
public interface MusicDao extends BaseDao<Music> {

    @Query("SELECT * FROM music")
    List<Music> getAll();

    @Query("SELECT * FROM music where video_id = :videoId")
    Music findByVideoId(String videoId);

    @Query("SELECT * FROM music where id = :id")
    Music getMusic(long id);

    @Query("DELETE FROM music WHERE id = :id")
    void deleteById(long id);

    /** Name some callers use for findByVideoId. */
    default Music getMusicByVideoId(String videoId) {
        return findByVideoId(videoId);
    }
}
