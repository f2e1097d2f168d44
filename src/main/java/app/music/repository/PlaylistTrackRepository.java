/*
 * Reads and writes the tracks of playlists through the PlaylistMusicDao given at construction;
 * each query method takes a playlist id and hands it to the DAO.
 */
package app.music.repository;

import app.db.dao.PlaylistMusicDao;
import com.music.player.mvvm.model.db.entity.PlaylistMusic;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PlaylistTrackRepository {
    public final PlaylistMusicDao playlistDao;

    public PlaylistTrackRepository(PlaylistMusicDao playlistMusicDao) {
        Intrinsics.checkNotNullParameter(playlistMusicDao, "playlistDao");
        this.playlistDao = playlistMusicDao;
    }

    /**
     * Returns the full PlaylistMusic rows for playlist j, whereas getPlaylist returns only their
     * music ids.
     */
    public final List<PlaylistMusic> getPlaylistTracks(long j) {
        return this.playlistDao.getMusicsOfPlaylist(j);
    }

    /**
     * Inserts the list unchanged and returns Unit.INSTANCE.
     */
    public final Object insertTracks(List list) {
        this.playlistDao.insertAll(list);
        return Unit.INSTANCE;
    }

    public final List<Long> getPlaylist(long j) {
        return this.playlistDao.getMusicIdsOfPlaylist(j);
    }

    /**
     * Asks the DAO for a count instead of loading the rows and measuring the list.
     */
    public final int getTrackCount(long j) {
        return this.playlistDao.countByPlaylist(j);
    }
}
