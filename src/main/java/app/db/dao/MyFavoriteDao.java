/*
 * Declares the writes and queries on the my_favorite table, keyed by music id, plus default
 * methods that only forward to them under the names callers use.
 */
package app.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.music.player.mvvm.model.db.entity.MyFavorite;

import java.util.List;

@Dao
public interface MyFavoriteDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MyFavorite myFavorite);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<? extends MyFavorite> myFavorite);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateAll(List<? extends MyFavorite> myFavorite);

    @Query("DELETE FROM my_favorite WHERE music_id = :musicId")
    int deleteByMusicId(long musicId);

    /**
     * The lowest weight_order comes first, so the limit keeps the first entries in that order.
     */
    @Query("SELECT * FROM my_favorite ORDER BY weight_order asc limit :limit")
    List<MyFavorite> getTopFavorites(int limit);

    @Query("SELECT * FROM my_favorite where music_id= :id")
    MyFavorite findByMusicId(long id);

    /**
     * Room expands (:time) into one placeholder per element of the list.
     */
    @Query("DELETE FROM my_favorite where music_id in (:time)")
    int deleteByMusicIds(List<Long> time);

    /**
     * count(*) over the whole table, the value favoriteCount returns.
     */
    @Query("SELECT count(*) FROM my_favorite")
    int count2();

    /** Names the callers use for the queries above. */
    default int favoriteCount() {
        return count2();
    }

    default MyFavorite findFavorite(long musicId) {
        return findByMusicId(musicId);
    }

    default int removeFavorite(long musicId) {
        return deleteByMusicId(musicId);
    }

    default void updateFavorites(List<? extends MyFavorite> favorites) {
        updateAll(favorites);
    }
}
