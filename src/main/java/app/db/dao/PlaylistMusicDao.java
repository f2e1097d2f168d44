/*
 * Declares the queries on playlist_music, which links playlists to music ids with a weight_order
 * inside each playlist; inserts and updates come from BaseDao.
 */
package app.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.music.player.mvvm.model.db.entity.PlaylistMusic;

import java.util.List;

@Dao
public interface PlaylistMusicDao extends BaseDao<PlaylistMusic> {

    @Query("SELECT * FROM playlist_music where playlist_id=:playlistId ORDER BY weight_order")
    List<PlaylistMusic> getMusicsOfPlaylist(long playlistId);

    @Query("SELECT music_id FROM playlist_music where playlist_id = :playlistId")
    List<Long> getMusicIdsOfPlaylist(long playlistId);

    @Query("SELECT count(*) FROM playlist_music where playlist_id=:playlistId")
    int countByPlaylist(long playlistId);

    /**
     * DISTINCT collapses a music id found in several of the given playlists into one entry.
     */
    @Query("SELECT DISTINCT music_id FROM playlist_music where playlist_id in (:playlistIds)")
    List<Long> getMusicIds(List<Long> playlistIds);

    /**
     * Both conditions apply, so only the given tracks of that one playlist are removed;
     * removeTracks does the reverse and takes one track out of several playlists.
     */
    @Query("DELETE FROM playlist_music where playlist_id = :playlistId and music_id in (:musicIds)")
    void delById(long playlistId, List<Long> musicIds);

    @Query("DELETE FROM playlist_music where music_id = :musicId and playlist_id in (:playlistIds)")
    void removeTracks(long musicId, List<Long> playlistIds);

    @Query("DELETE FROM playlist_music where playlist_id in (:playlistIds)")
    void deletePlaylistTracksByPlaylistIds(List<Long> playlistIds);

    @Query("DELETE FROM playlist_music where music_id in (:musicIds)")
    void deleteByMusicIds(List<Long> musicIds);
}
