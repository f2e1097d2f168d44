/*
 * Deletes playlists by id and lists all playlists, casting its dao to PlaylistDaoImpl to reach the
 * database. The delete runs inside a transaction and reports an Integer result; the listing runs
 * without one and is sorted by weight_order ascending.
 */
package app.data.repo;

import a4.Intrinsics;
import com.music.player.db.DeletePlaylistsByIdsTask;
import com.music.player.db.QueryMusicListSummaries;
import k2.CoroutinesRoom;
import k2.RoomSQLiteQuery;
import zc.Continuation;

import java.util.List;

public final class PlaylistRepository {
    public final PlayRecordDao dao;

    public PlaylistRepository(PlayRecordDao playlistDao) {
        Intrinsics.e(playlistDao, "playlistDao");
        this.dao = playlistDao;
    }
    public final Object deleteByIds(List<Long> ids, Continuation<? super Integer> continuation) {
        PlaylistDaoImpl daoImpl = (PlaylistDaoImpl) this.dao;
        // Only a PlaylistDaoImpl works here; another implementation throws ClassCastException at
        // the cast above.
        return CoroutinesRoom.execute(daoImpl.database, true, new DeletePlaylistsByIdsTask(daoImpl, ids), continuation);
    }

    public final Object getAll(Continuation<? super List<Playlist>> continuation) {
        PlaylistDaoImpl daoImpl = (PlaylistDaoImpl) this.dao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM playlist ORDER BY weight_order asc", 0);
        return CoroutinesRoom.execute(daoImpl.database, false, new QueryMusicListSummaries(daoImpl, query), continuation);
    }
}
