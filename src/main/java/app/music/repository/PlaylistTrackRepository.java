package app.music.repository;

import app.db.dao.PlaylistMusicDao;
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
     * j is the playlist id. This returns its tracks, while getPlaylist returns only their music
     * ids.
     */
    public final Object getPlaylistTracks(long j) {
        return this.playlistDao.getMusicsOfPlaylist(j);
    }

    public final Object insertTracks(List list) {
        this.playlistDao.insertAll(list);
        return Unit.INSTANCE;
    }

    public final Object getPlaylist(long j) {
        return this.playlistDao.getMusicIdsOfPlaylist(j);
    }

    /**
     * The count is boxed to Integer to fit the Object return type.
     */
    public final Object getTrackCount(long j) {
        return Integer.valueOf(this.playlistDao.countByPlaylist(j));
    }
}
