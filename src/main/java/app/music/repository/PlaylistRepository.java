/*
 * Lists playlists through its own PlaylistDao, but answers getPlaylist by asking the
 * PlaylistTrackRepository obtained from RepositoryProvider, so playlist contents come from another
 * DAO.
 */
package app.music.repository;

import app.db.dao.PlaylistDao;
import com.music.player.mvvm.model.db.entity.Playlist;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PlaylistRepository {
    public final PlaylistDao playlistDao;

    public PlaylistRepository(PlaylistDao playlistDao) {
        Intrinsics.checkNotNullParameter(playlistDao, "playlistDao");
        this.playlistDao = playlistDao;
    }

    public final List<Playlist> getAllPlaylists() {
        return this.playlistDao.getAll();
    }

    /** The music ids of a playlist, as PlaylistTrackRepository.getPlaylist gives them. */
    public final List<Long> getPlaylist(long playlistId) {
        // The track repository is looked up from RepositoryProvider on each call rather than held
        // in a field.
        return RepositoryProvider.getPlaylistTrackRepository().getPlaylist(playlistId);
    }
}
