/*
 * Keeps a non-null RadioPlayQueueDao, checked in the constructor, and hands it out through a
 * getter.
 */
package app.music.repository;

import app.db.dao.RadioPlayQueueDao;
import kotlin.jvm.internal.Intrinsics;

public final class PlayQueueDaoHolder {
    public final RadioPlayQueueDao playQueueDao;

    public PlayQueueDaoHolder(RadioPlayQueueDao radioPlayQueueDao) {
        Intrinsics.checkNotNullParameter(radioPlayQueueDao, "playQueueDao");
        this.playQueueDao = radioPlayQueueDao;
    }

    /**
     * Returns the same instance given to the constructor on every call.
     */
    public final RadioPlayQueueDao getPlayQueueDao() {
        return this.playQueueDao;
    }
}
