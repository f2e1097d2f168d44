/*
 * Declares the app's Room database of music, playlist, favourite, queue, record and radio entities
 * at schema version 2, with one abstract getter per DAO that Room implements. getInstance builds
 * it once per process and hands every caller the same object, so all DAOs come from one database.
 */
package com.music.player.mvvm.model.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.db.dao.MusicDao;
import app.db.dao.MyFavoriteDao;
import app.db.dao.PlayQueueDao;
import app.db.dao.PlayRecordDao;
import app.db.dao.PlaylistDao;
import app.db.dao.PlaylistMusicDao;
import app.db.dao.RadioFavoriteDao;
import app.db.dao.RadioPlayQueueDao;
import app.db.dao.RadioSearchRecordDao;
import app.db.dao.SearchRecordDao;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.model.db.entity.MyFavorite;
import com.music.player.mvvm.model.db.entity.PlayQueue;
import com.music.player.mvvm.model.db.entity.PlayRecord;
import com.music.player.mvvm.model.db.entity.Playlist;
import com.music.player.mvvm.model.db.entity.PlaylistMusic;
import com.music.player.mvvm.model.db.entity.RadioItem;
import com.music.player.mvvm.model.db.entity.RadioPlayQueue;
import com.music.player.mvvm.model.db.entity.RadioSearchRecord;
import com.music.player.mvvm.model.db.entity.SearchRecord;

/**
 * The schema-v2 database; Room finds its generated AppDatabase_Impl by name.
 */
@Database(entities = {MyFavorite.class, Playlist.class, PlaylistMusic.class, SearchRecord.class, PlayRecord.class,
        PlayQueue.class, Music.class, RadioItem.class, RadioPlayQueue.class, RadioSearchRecord.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // Volatile, so a database published inside the lock is seen fully built by threads that read
    // it without locking.
    private static volatile AppDatabase instance;

    public abstract MusicDao getMusicDao();

    public abstract MyFavoriteDao getMyFavoriteDao();

    public abstract PlayQueueDao getPlayQueueDao();

    public abstract PlayRecordDao getPlayRecordDao();

    public abstract PlaylistDao getPlaylistDao();

    public abstract PlaylistMusicDao getPlaylistMusicDao();

    public abstract RadioFavoriteDao getRadioFavoriteDao();

    public abstract RadioPlayQueueDao getRadioPlayQueueDao();

    public abstract RadioSearchRecordDao getRadioSearchRecordDao();

    public abstract SearchRecordDao getSearchRecordDao();

    /** The one database of the app, in the file "poplayer"; an older schema is rebuilt. */
    public static AppDatabase getInstance(Context context) {
        // Read into a local once, so the fast path touches the volatile field a single time.
        AppDatabase database = instance;
        if (database == null) {
            synchronized (AppDatabase.class) {
                // Rechecked under the lock, because two threads that both saw null would otherwise
                // build two databases.
                database = instance;
                if (database == null) {
                    // Only the application context is kept, so the singleton holds no activity
                    // alive. With no migrations added, going from version 1 to 2 drops and
                    // recreates every table, and stored rows are lost.
                    database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "poplayer")
                            .fallbackToDestructiveMigration()
                            .build();
                    instance = database;
                }
            }
        }
        return database;
    }
}
