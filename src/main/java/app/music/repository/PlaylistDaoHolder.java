package app.music.repository;

import app.db.dao.PlayRecordDao;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a PlayRecordDao under the name playlistDao, and null is rejected at construction.
 */
public final class PlaylistDaoHolder {
    public final PlayRecordDao playlistDao;
    /** The same DAO, under the name the play-record job reads it by. */
    public final PlayRecordDao playCountDao;

    public PlaylistDaoHolder(PlayRecordDao playRecordDao) {
        Intrinsics.checkNotNullParameter(playRecordDao, "playlistDao");
        this.playlistDao = playRecordDao;
        this.playCountDao = playRecordDao;
    }
}
