/*
 * Implements PlaylistMusicDao over DaoSupport. ROW rebuilds a PlaylistMusic link and bindEntity
 * fills the insert and update SQL. Every list argument goes through the (:list) marker so
 * DaoSupport can expand it.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.music.player.mvvm.model.db.entity.PlaylistMusic;

import java.util.List;

/** Data access for the playlist_music table. */
public final class PlaylistMusicDaoImpl extends DaoSupport<PlaylistMusic> implements PlaylistMusicDao {

    static final Row<PlaylistMusic> ROW = new Row<PlaylistMusic>() {
        @Override
        public PlaylistMusic read(Cursor c) {
            return new PlaylistMusic(number(c, "playlist_id"), number(c, "music_id"), (int) number(c, "weight_order"), number(c, "id"));
        }
    };

    public PlaylistMusicDaoImpl(RoomDatabase __db) {
        super(__db,
                "INSERT OR REPLACE INTO `playlist_music` (`playlist_id`,`music_id`,`weight_order`,`id`) VALUES (?,?,?,nullif(?, 0))",
                "UPDATE OR REPLACE `playlist_music` SET `playlist_id` = ?,`music_id` = ?,`weight_order` = ?,`id` = ? WHERE `id` = ?");
    }

    @Override
    void bindEntity(SupportSQLiteStatement s, PlaylistMusic p, boolean withKey) {
        s.bindLong(1, p.getPlaylistId());
        s.bindLong(2, p.getMusicId());
        s.bindLong(3, p.getWeightOrder());
        s.bindLong(4, p.getId());
        if (withKey) {
            s.bindLong(5, p.getId());
        }
    }

    @Override
    public List<PlaylistMusic> getMusicsOfPlaylist(long playlistId) {
        return queryList(ROW, "SELECT * FROM playlist_music where playlist_id=? ORDER BY weight_order", playlistId);
    }

    @Override
    public List<Long> getMusicIdsOfPlaylist(long playlistId) {
        // LONG_ROW reads the single music_id column; the order is whatever SQLite returns, unlike
        // getMusicsOfPlaylist, which sorts by weight_order.
        return queryList(LONG_ROW, "SELECT music_id FROM playlist_music where playlist_id = ?", playlistId);
    }

    @Override
    public int countByPlaylist(long playlistId) {
        // count(*) always returns one row, so the Integer from queryOne unboxes to int; an unknown
        // playlist gives 0.
        return queryOne(INT_ROW, "SELECT count(*) FROM playlist_music where playlist_id=?", playlistId);
    }

    @Override
    public List<Long> getMusicIds(List<Long> playlistIds) {
        return queryList(LONG_ROW, "SELECT DISTINCT music_id FROM playlist_music where playlist_id in (:list)", playlistIds);
    }

    @Override
    public void delById(long playlistId, List<Long> musicIds) {
        // The argument order matches the SQL: for playlist 2 and tracks [5, 9], flatten gives [2,
        // 5, 9] and the SQL becomes "playlist_id = ? and music_id in (?,?)".
        execute("DELETE FROM playlist_music where playlist_id = ? and music_id in (:list)", playlistId, musicIds);
    }

    @Override
    public void removeTracks(long musicId, List<Long> playlistIds) {
        // Here the scalar is the music id and the list holds playlist ids, again in SQL order.
        execute("DELETE FROM playlist_music where music_id = ? and playlist_id in (:list)", musicId, playlistIds);
    }

    @Override
    public void deletePlaylistTracksByPlaylistIds(List<Long> playlistIds) {
        // Removes every link of the given playlists in one statement and one transaction.
        execute("DELETE FROM playlist_music where playlist_id in (:list)", playlistIds);
    }

    @Override
    public void deleteByMusicIds(List<Long> musicIds) {
        execute("DELETE FROM playlist_music where music_id in (:list)", musicIds);
    }
}
