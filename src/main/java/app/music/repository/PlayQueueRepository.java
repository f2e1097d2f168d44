/*
 * Passes play-queue reads and writes straight to the PlayQueueDao supplied at construction, adding
 * no caching or checks of its own.
 */
package app.music.repository;

import app.db.dao.PlayQueueDao;
import com.music.player.mvvm.model.db.entity.PlayQueue;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Wraps PlayQueueDao. The methods that change data return Unit.INSTANCE.
 */
public final class PlayQueueRepository {
    public final PlayQueueDao playQueueDao;

    public PlayQueueRepository(PlayQueueDao playQueueDao) {
        Intrinsics.checkNotNullParameter(playQueueDao, "playQueueDao");
        this.playQueueDao = playQueueDao;
    }

    /**
     * The raw list goes to insertAll unchanged; element type and conflict handling are up to the
     * DAO.
     */
    public final Object insertQueue(List list) {
        this.playQueueDao.insertAll(list);
        return Unit.INSTANCE;
    }

    public final List<PlayQueue> getQueue() {
        return this.playQueueDao.getAll();
    }

    /**
     * Removes every row through deleteAll, not just the entries of one queue.
     */
    public final Object clearQueue() {
        this.playQueueDao.deleteAll();
        return Unit.INSTANCE;
    }
}
