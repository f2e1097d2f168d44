/*
 * Abstract database type with seven DAO getters and one shared instance. Companion.getDatabase
 * builds that instance on first call from the app context, this class and the name "poplayer",
 * then returns the cached object afterward.
 */
package com.music.player.db;

import app.data.repo.FavoriteDao;
import app.data.repo.MusicDao;
import app.data.repo.MyFavoriteDao;
import app.data.repo.PlayQueueDao;
import app.data.repo.PlayRecordDao;
import app.data.repo.PlaylistMusicDao;
import app.data.repo.SearchRecordDao;
import app.media.AppContextHolder;

public abstract class AppDatabase extends k2.j_2 {
    public static final Companion Companion = new Companion(null);

    /**
     * volatile lets the unlocked first read in getDatabase see an object fully built by another
     * thread.
     */
    public static volatile AppDatabase instance = null;

    abstract public FavoriteDao getFavoriteDao();

    abstract public MyFavoriteDao getPlaylistDao();

    abstract public PlaylistMusicDao getPlaylistMusicDao();

    abstract public SearchRecordDao getSearchRecordDao();

    abstract public PlayRecordDao getPlayRecordDao();

    abstract public PlayQueueDao getPlayQueueDao();

    abstract public MusicDao getMusicDao();

    public static final class Companion {

        public Companion(hd.f_2 marker) {
        }

        public final AppDatabase getDatabase() {
            AppDatabase database = AppDatabase.instance;
            if (database == null) {
                synchronized (this) {
                    // Re-read under the lock: another thread may have built the database after the
                    // first check, and skipping this could create two instances.
                    database = AppDatabase.instance;
                    if (database == null) {
                        database = k2.i_2.a(AppContextHolder.getAppContext(), AppDatabase.class, "poplayer")
                                .b();
                        AppDatabase.instance = database;
                    }
                }
            }
            return database;
        }
    }
}
