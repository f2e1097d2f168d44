/*
 * Reads and writes playlist-to-track links in `playlist_music`: one playlist's links in weight
 * order, their count, the distinct track ids across several playlists, one playlist's track ids,
 * and a bulk insert. Each method casts its dao to PlaylistMusicDaoImpl and runs a RoomSQLiteQuery
 * or task on that database through CoroutinesRoom.execute; reads pass false for the transaction
 * flag, and the bulk insert passes true.
 */
package app.data.repo;

import a4.Intrinsics;
import ad.CoroutineSingletons;
import com.music.player.db.IdListQuery;
import com.music.player.db.LongColumnListQuery;
import com.music.player.db.PlaylistFirstColumnIntQuery;
import com.music.player.db.PlaylistListInsertTask;
import com.music.player.db.PlaylistMusicQuery;
import k2.CoroutinesRoom;
import k2.RoomSQLiteQuery;
import m2.StringUtil;
import wc.Unit;
import zc.Continuation;

import java.util.List;

public final class PlaylistMusicRepository {
    public final PlayQueueDao dao;

    public PlaylistMusicRepository(PlayQueueDao playlistDao) {
        Intrinsics.e(playlistDao, "playlistDao");
        this.dao = playlistDao;
    }

    public final Object getByPlaylist(long playlistId, Continuation<? super List<PlaylistMusic>> continuation) {
        // Only a PlaylistMusicDaoImpl works here; another dao implementation throws
        // ClassCastException at this cast.
        PlaylistMusicDaoImpl daoImpl = (PlaylistMusicDaoImpl) this.dao;
        // With no direction given, weight_order sorts the links ascending.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM playlist_music where playlist_id=? ORDER BY weight_order", 1);
        query.bindLong(1, playlistId);
        return CoroutinesRoom.execute(daoImpl.database, false, new PlaylistMusicQuery(daoImpl, query), continuation);
    }

    public final Object countByPlaylist(long playlistId, Continuation<? super Integer> continuation) {
        PlaylistMusicDaoImpl daoImpl = (PlaylistMusicDaoImpl) this.dao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count(*) FROM playlist_music where playlist_id=?", 1);
        query.bindLong(1, playlistId);
        return CoroutinesRoom.execute(daoImpl.database, false, new PlaylistFirstColumnIntQuery(daoImpl, query), continuation);
    }

    public final Object getDistinctMusicIds(List<Long> list, Continuation<? super List<Long>> continuation) {
        PlaylistMusicDaoImpl daoImpl = (PlaylistMusicDaoImpl) this.dao;
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT DISTINCT music_id FROM playlist_music where playlist_id in (");
        int size = list.size();
        // For playlist ids [4, 9] the SQL reads "in (?,?) ORDER BY weight_order" and the query is
        // acquired with 2 arguments, bound at positions 1 and 2.
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(") ORDER BY weight_order").toString(), size);
        int index = 1;
        for (Long playlistId : list) {
            // A null id is bound as SQL NULL and still takes its position, so later ids keep their
            // places; under IN, a NULL never compares equal, so it matches no row.
            if (playlistId == null) {
                query.bindNull(index);
            } else {
                query.bindLong(index, playlistId);
            }
            index++;
        }
        return CoroutinesRoom.execute(daoImpl.database, false, new IdListQuery(daoImpl, query), continuation);
    }

    public final Object getMusicIds(long playlistId, Continuation<? super List<Long>> continuation) {
        PlaylistMusicDaoImpl daoImpl = (PlaylistMusicDaoImpl) this.dao;
        // There is no ORDER BY here, so the query does not fix the order of the returned ids.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT music_id FROM playlist_music where playlist_id = ?", 1);
        query.bindLong(1, playlistId);
        return CoroutinesRoom.execute(daoImpl.database, false, new LongColumnListQuery(daoImpl, query), continuation);
    }

    public final Object insertAll(List<PlaylistMusic> list, Continuation<? super Unit> continuation) {
        PlaylistMusicDaoImpl daoImpl = (PlaylistMusicDaoImpl) this.dao;
        Object insertAll = CoroutinesRoom.execute(daoImpl.database, true, new PlaylistListInsertTask(daoImpl, list), continuation);
        // A suspension marker from execute is returned as is so the caller suspends; any finished
        // result is replaced by Unit.
        return insertAll == CoroutineSingletons.COROUTINE_SUSPENDED ? insertAll : Unit.INSTANCE;
    }
}
