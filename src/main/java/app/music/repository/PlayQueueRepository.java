package app.music.repository;

import app.db.dao.PlayQueueDao;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Wraps PlayQueueDao. The methods that change data return Unit.INSTANCE so every method can return
 * Object.
 */
public final class PlayQueueRepository {
    public final PlayQueueDao playQueueDao;

    public PlayQueueRepository(PlayQueueDao playQueueDao) {
        Intrinsics.checkNotNullParameter(playQueueDao, "playQueueDao");
        this.playQueueDao = playQueueDao;
    }

    public final Object insertQueue(List list) {
        this.playQueueDao.insertAll(list);
        return Unit.INSTANCE;
    }

    public final Object getQueue() {
        return this.playQueueDao.getAll();
    }

    /**
     * Removes every queued entry through deleteAll.
     */
    public final Object clearQueue() {
        this.playQueueDao.deleteAll();
        return Unit.INSTANCE;
    }
}
