/*
 * Reads and writes the play queue by casting its dao to PlayQueueDaoImpl and running work on that
 * implementation's database through CoroutinesRoom.execute: the read passes false for the
 * transaction flag, while the bulk insert and the clear pass true.
 */
package app.data.repo;

import a4.Intrinsics;
import ad.CoroutineSingletons;
import com.music.player.db.ExecuteStatementTask;
import com.music.player.db.PlaylistMusicListInsertTask;
import com.music.player.db.QueueItemsCallable;
import k2.CoroutinesRoom;
import k2.RoomSQLiteQuery;
import wc.Unit;
import zc.Continuation;

import java.util.List;

public final class PlayQueueRepository {
    public final PlaylistMusicDao dao;

    public PlayQueueRepository(PlaylistMusicDao playQueueDao) {
        Intrinsics.e(playQueueDao, "playQueueDao");
        this.dao = playQueueDao;
    }

    public final Object getAll(Continuation<? super List<PlayQueue>> continuation) {
        // The cast means only a PlayQueueDaoImpl works here; any other dao implementation throws
        // ClassCastException.
        PlayQueueDaoImpl daoImpl = (PlayQueueDaoImpl) this.dao;
        // Rows come back sorted by play_order ascending; the query has no placeholders, hence the
        // argument count 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM playqueue ORDER BY play_order asc", 0);
        return CoroutinesRoom.execute(daoImpl.database, false, new QueueItemsCallable(daoImpl, query), continuation);
    }

    public final Object insertAll(List<PlayQueue> list, Continuation<? super Unit> continuation) {
        PlayQueueDaoImpl daoImpl = (PlayQueueDaoImpl) this.dao;
        Object insertAll = CoroutinesRoom.execute(daoImpl.database, true, new PlaylistMusicListInsertTask(daoImpl, list), continuation);
        // If execute suspends, its marker must be passed up unchanged so the caller suspends too;
        // otherwise the result is dropped and Unit is returned.
        return insertAll == CoroutineSingletons.COROUTINE_SUSPENDED ? insertAll : Unit.INSTANCE;
    }

    public final Object clearAll(Continuation<? super Unit> continuation) {
        PlayQueueDaoImpl daoImpl = (PlayQueueDaoImpl) this.dao;
        Object clearAll = CoroutinesRoom.execute(daoImpl.database, true, new ExecuteStatementTask(daoImpl), continuation);
        return clearAll == CoroutineSingletons.COROUTINE_SUSPENDED ? clearAll : Unit.INSTANCE;
    }
}
