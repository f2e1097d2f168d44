/*
 * Concrete database: declares seven tables, builds the open helper for them and hands out lazily
 * created DAO objects. e() lists the table names for k2.h_2, while f() wraps an anonymous callback
 * in k2.l_2 and asks the configuration's factory for the final helper. In that callback, a creates
 * every table and index, b drops them, d stores the opened database and runs follow-up calls, and
 * g compares each expected table description with the one obtained from the database. Every DAO
 * getter fills its volatile field at most once under this object's lock.
 */
package com.music.player.db;

import android.content.Context;

import app.data.repo.FavoriteDao;
import app.data.repo.MusicDao;
import app.data.repo.MyFavoriteDao;
import app.data.repo.MyFavoriteDaoImpl;
import app.data.repo.PlayQueueDao;
import app.data.repo.PlayQueueDaoImpl;
import app.data.repo.PlayRecordDao;
import app.data.repo.PlayRecordDaoImpl;
import app.data.repo.PlaylistDaoImpl;
import app.data.repo.PlaylistMusicDao;
import app.data.repo.PlaylistMusicDaoImpl;
import app.data.repo.SearchRecordDao;
import app.data.repo.SearchRecordDaoImpl;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Each DAO field starts null and is assigned once inside its getter's synchronized block;
    // volatile lets the getter's unlocked fast path see the finished object.
    public volatile MusicDao musicDao;

    public volatile PlaylistMusicDao playlistMusicDao;

    public volatile SearchRecordDao searchRecordDao;

    public volatile MyFavoriteDao playlistDao;

    public volatile PlayQueueDao playQueueDao;

    public volatile PlayRecordDao playRecordDao;

    public volatile FavoriteDao favoriteDao;

    @Override
    public k2.h_2 e() {
        // Both maps are empty, so no table is mapped to a shadow table and no view is declared.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        // The seven names match, one for one, the tables created in the callback's a and dropped
        // in its b.
        return new k2.h_2(this, shadowTablesMap, viewTables, "my_favorite","playlist","playlist_music","search_record","play_record","playqueue","music");
    }

    @Override
    public n2.b_2 f(k2.d_2 configuration) {
        // The callback's methods run SQL through the wrapped database; the two strings after it
        // are passed to k2.l_2 along with the configuration.
        final k2.l_2 _openHelper = new k2.l_2(configuration, new k2.l_2.a_2(1) {
            // All statements use IF NOT EXISTS, so running this against a database that already
            // holds the tables leaves them and their data in place.
            @Override
            public void a(n2.a_2 _db) {
                // Statements run directly on the wrapped SQLite database
                o2.a_2 _frameworkDb = (o2.a_2) _db;
                _frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `my_favorite` (`music_id` INTEGER NOT NULL, `weight_order` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Unique index: a song can appear at most once in my_favorite, and an insert
                // repeating a music_id violates it.
                _frameworkDb.a.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_my_favorite_music_id` ON `my_favorite` (`music_id`)");
                _frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `playlist` (`name` TEXT NOT NULL, `icon_uri` TEXT NOT NULL, `weight_order` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // weight_order and add_time are plain NOT NULL integers here; nothing in the
                // schema keeps them unique or ordered.
                _frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `playlist_music` (`playlist_id` INTEGER NOT NULL, `music_id` INTEGER NOT NULL, `weight_order` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // The pair is unique, not each column: rows (3, 7) and (4, 7) can coexist, but a
                // second (3, 7) is rejected.
                _frameworkDb.a.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_playlist_music_playlist_id_music_id` ON `playlist_music` (`playlist_id`, `music_id`)");
                _frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `search_record` (`name` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `play_record` (`music_id` INTEGER NOT NULL, `play_time` INTEGER NOT NULL, `play_count` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `playqueue` (`music_id` INTEGER NOT NULL, `last_position` INTEGER NOT NULL, `is_current` INTEGER NOT NULL, `play_order` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Plain, non-unique index, so the same music_id can sit in playqueue more than
                // once.
                _frameworkDb.a.execSQL("CREATE INDEX IF NOT EXISTS `index_playqueue_music_id` ON `playqueue` (`music_id`)");
                // Every column is NOT NULL, so an insert must supply all fourteen non-id columns;
                // id is filled by AUTOINCREMENT.
                _frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `music` (`uri` TEXT NOT NULL, `path` TEXT NOT NULL, `folder_name` TEXT NOT NULL, `name` TEXT NOT NULL, `album` TEXT NOT NULL, `album_uri` TEXT NOT NULL, `artist` TEXT NOT NULL, `mime_type` TEXT NOT NULL, `duration` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `video_id` TEXT NOT NULL, `source_type` INTEGER NOT NULL, `download_path` TEXT NOT NULL, `lyric_path` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // This bookkeeping table is created alongside the app tables but is not in the
                // drop list below.
                _frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps one row however often this runs; the
                // string written equals the first string passed to k2.l_2 below.
                _frameworkDb.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c6a263ea1e1c1038372f240344dd767d')");
            }

            // Drops exactly the seven app tables, leaving room_master_table in place.
            @Override
            public void b(n2.a_2 _db) {
                o2.a_2 _frameworkDb = (o2.a_2) _db;
                _frameworkDb.a.execSQL("DROP TABLE IF EXISTS `my_favorite`");
                _frameworkDb.a.execSQL("DROP TABLE IF EXISTS `playlist`");
                _frameworkDb.a.execSQL("DROP TABLE IF EXISTS `playlist_music`");
                _frameworkDb.a.execSQL("DROP TABLE IF EXISTS `search_record`");
                _frameworkDb.a.execSQL("DROP TABLE IF EXISTS `play_record`");
                _frameworkDb.a.execSQL("DROP TABLE IF EXISTS `playqueue`");
                _frameworkDb.a.execSQL("DROP TABLE IF EXISTS `music`");
                // h may be null; when it is not, each element is only null-checked, and a null
                // entry throws NullPointerException.
                if (AppDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.h.get(_i));
                    }
                }
            }

            // Does no SQL; only the same null checks on the elements of h.
            @Override
            public void c(n2.a_2 _db) {
                if (AppDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.h.get(_i));
                    }
                }
            }

            // The field is set before i(_db) and the element calls, so anything they read from
            // field a already sees this database.
            @Override
            public void d(n2.a_2 _db) {
                AppDatabase_Impl.this.a = _db;
                AppDatabase_Impl.this.i(_db);
                if (AppDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        // Elements are called in list order with the same database object.
                        AppDatabase_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            // Empty: nothing is done at this step.
            @Override
            public void e(n2.a_2 _db) {
            }

            // Delegates entirely to m2.b_2.a with the same database.
            @Override
            public void f(n2.a_2 _db) {
                m2.b_2.a(_db);
            }

            // Checks the tables in creation order and returns at the first mismatch, so a failure
            // names only that table and later ones go unchecked.
            @Override
            public k2.l_2.b_2 g(n2.a_2 _db) {
                // Capacity equals the column count, four here, fifteen for music.
                final HashMap<String, m2.e_2.a_2> _columns = new HashMap<String, m2.e_2.a_2>(4);
                // Each column gets true as its third argument and is NOT NULL in the CREATE
                // statement; only id gets 1 as the fourth, the column declared PRIMARY KEY.
                _columns.put("music_id", new m2.e_2.a_2("music_id", "INTEGER", true, 0, null, 1));
                _columns.put("weight_order", new m2.e_2.a_2("weight_order", "INTEGER", true, 0, null, 1));
                _columns.put("add_time", new m2.e_2.a_2("add_time", "INTEGER", true, 0, null, 1));
                _columns.put("id", new m2.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                // No foreign keys are declared on any table, so every foreign key set stays empty.
                final HashSet<m2.e_2.b_2> _foreignKeys = new HashSet<m2.e_2.b_2>(0);
                final HashSet<m2.e_2.d_2> _indices = new HashSet<m2.e_2.d_2>(1);
                // The true flag mirrors CREATE UNIQUE INDEX; the name and column list must equal
                // the created index for equals to pass.
                _indices.add(new m2.e_2.d_2("index_my_favorite_music_id", true, Arrays.asList("music_id")));
                final m2.e_2 _infoMyFavorite = new m2.e_2("my_favorite", _columns, _foreignKeys, _indices);
                // The description m2.e_2.a returns for this database and table name is compared
                // with the expected one through equals.
                final m2.e_2 _existingMyFavorite = m2.e_2.a(_db, "my_favorite");
                if (! _infoMyFavorite.equals(_existingMyFavorite)) {
                    // Failure result: false plus text like
                    // "my_favorite(com.music.player.db.MyFavorite)." followed by Expected and
                    // Found dumps on separate lines.
                    return new k2.l_2.b_2(false, "my_favorite(com.music.player.db.MyFavorite).\n"
                            + " Expected:\n" + _infoMyFavorite + "\n"
                            + " Found:\n" + _existingMyFavorite);
                }
                final HashMap<String, m2.e_2.a_2> _columns1 = new HashMap<String, m2.e_2.a_2>(5);
                _columns1.put("name", new m2.e_2.a_2("name", "TEXT", true, 0, null, 1));
                _columns1.put("icon_uri", new m2.e_2.a_2("icon_uri", "TEXT", true, 0, null, 1));
                _columns1.put("weight_order", new m2.e_2.a_2("weight_order", "INTEGER", true, 0, null, 1));
                _columns1.put("add_time", new m2.e_2.a_2("add_time", "INTEGER", true, 0, null, 1));
                _columns1.put("id", new m2.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                final HashSet<m2.e_2.b_2> _foreignKeys1 = new HashSet<m2.e_2.b_2>(0);
                // playlist gets no index when created, so its expected index set is empty.
                final HashSet<m2.e_2.d_2> _indices1 = new HashSet<m2.e_2.d_2>(0);
                final m2.e_2 _infoPlaylist = new m2.e_2("playlist", _columns1, _foreignKeys1, _indices1);
                final m2.e_2 _existingPlaylist = m2.e_2.a(_db, "playlist");
                if (! _infoPlaylist.equals(_existingPlaylist)) {
                    return new k2.l_2.b_2(false, "playlist(com.music.player.db.Playlist).\n"
                            + " Expected:\n" + _infoPlaylist + "\n"
                            + " Found:\n" + _existingPlaylist);
                }
                final HashMap<String, m2.e_2.a_2> _columns2 = new HashMap<String, m2.e_2.a_2>(4);
                _columns2.put("playlist_id", new m2.e_2.a_2("playlist_id", "INTEGER", true, 0, null, 1));
                _columns2.put("music_id", new m2.e_2.a_2("music_id", "INTEGER", true, 0, null, 1));
                _columns2.put("weight_order", new m2.e_2.a_2("weight_order", "INTEGER", true, 0, null, 1));
                _columns2.put("id", new m2.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                final HashSet<m2.e_2.b_2> _foreignKeys2 = new HashSet<m2.e_2.b_2>(0);
                final HashSet<m2.e_2.d_2> _indices2 = new HashSet<m2.e_2.d_2>(1);
                // Column order playlist_id then music_id follows the CREATE INDEX statement
                // exactly.
                _indices2.add(new m2.e_2.d_2("index_playlist_music_playlist_id_music_id", true, Arrays.asList("playlist_id", "music_id")));
                final m2.e_2 _infoPlaylistMusic = new m2.e_2("playlist_music", _columns2, _foreignKeys2, _indices2);
                final m2.e_2 _existingPlaylistMusic = m2.e_2.a(_db, "playlist_music");
                if (! _infoPlaylistMusic.equals(_existingPlaylistMusic)) {
                    return new k2.l_2.b_2(false, "playlist_music(com.music.player.db.PlaylistMusic).\n"
                            + " Expected:\n" + _infoPlaylistMusic + "\n"
                            + " Found:\n" + _existingPlaylistMusic);
                }
                final HashMap<String, m2.e_2.a_2> _columns3 = new HashMap<String, m2.e_2.a_2>(3);
                _columns3.put("name", new m2.e_2.a_2("name", "TEXT", true, 0, null, 1));
                _columns3.put("create_time", new m2.e_2.a_2("create_time", "INTEGER", true, 0, null, 1));
                _columns3.put("id", new m2.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                final HashSet<m2.e_2.b_2> _foreignKeys3 = new HashSet<m2.e_2.b_2>(0);
                // search_record, like play_record and music, has no index, so the set stays empty.
                final HashSet<m2.e_2.d_2> _indices3 = new HashSet<m2.e_2.d_2>(0);
                final m2.e_2 _infoSearchRecord = new m2.e_2("search_record", _columns3, _foreignKeys3, _indices3);
                final m2.e_2 _existingSearchRecord = m2.e_2.a(_db, "search_record");
                if (! _infoSearchRecord.equals(_existingSearchRecord)) {
                    return new k2.l_2.b_2(false, "search_record(com.music.player.db.SearchRecord).\n"
                            + " Expected:\n" + _infoSearchRecord + "\n"
                            + " Found:\n" + _existingSearchRecord);
                }
                final HashMap<String, m2.e_2.a_2> _columns4 = new HashMap<String, m2.e_2.a_2>(4);
                _columns4.put("music_id", new m2.e_2.a_2("music_id", "INTEGER", true, 0, null, 1));
                _columns4.put("play_time", new m2.e_2.a_2("play_time", "INTEGER", true, 0, null, 1));
                _columns4.put("play_count", new m2.e_2.a_2("play_count", "INTEGER", true, 0, null, 1));
                _columns4.put("id", new m2.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                final HashSet<m2.e_2.b_2> _foreignKeys4 = new HashSet<m2.e_2.b_2>(0);
                final HashSet<m2.e_2.d_2> _indices4 = new HashSet<m2.e_2.d_2>(0);
                final m2.e_2 _infoPlayRecord = new m2.e_2("play_record", _columns4, _foreignKeys4, _indices4);
                final m2.e_2 _existingPlayRecord = m2.e_2.a(_db, "play_record");
                if (! _infoPlayRecord.equals(_existingPlayRecord)) {
                    return new k2.l_2.b_2(false, "play_record(com.music.player.db.PlayRecord).\n"
                            + " Expected:\n" + _infoPlayRecord + "\n"
                            + " Found:\n" + _existingPlayRecord);
                }
                final HashMap<String, m2.e_2.a_2> _columns5 = new HashMap<String, m2.e_2.a_2>(5);
                _columns5.put("music_id", new m2.e_2.a_2("music_id", "INTEGER", true, 0, null, 1));
                _columns5.put("last_position", new m2.e_2.a_2("last_position", "INTEGER", true, 0, null, 1));
                _columns5.put("is_current", new m2.e_2.a_2("is_current", "INTEGER", true, 0, null, 1));
                _columns5.put("play_order", new m2.e_2.a_2("play_order", "INTEGER", true, 0, null, 1));
                _columns5.put("id", new m2.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                final HashSet<m2.e_2.b_2> _foreignKeys5 = new HashSet<m2.e_2.b_2>(0);
                final HashSet<m2.e_2.d_2> _indices5 = new HashSet<m2.e_2.d_2>(1);
                // false here matches the plain CREATE INDEX on playqueue, unlike the two unique
                // indexes above.
                _indices5.add(new m2.e_2.d_2("index_playqueue_music_id", false, Arrays.asList("music_id")));
                final m2.e_2 _infoPlayQueue = new m2.e_2("playqueue", _columns5, _foreignKeys5, _indices5);
                final m2.e_2 _existingPlayQueue = m2.e_2.a(_db, "playqueue");
                if (! _infoPlayQueue.equals(_existingPlayQueue)) {
                    return new k2.l_2.b_2(false, "playqueue(com.music.player.db.PlayQueue).\n"
                            + " Expected:\n" + _infoPlayQueue + "\n"
                            + " Found:\n" + _existingPlayQueue);
                }
                // Fifteen entries, one per music column including id, in the same column set as
                // the CREATE statement.
                final HashMap<String, m2.e_2.a_2> _columns6 = new HashMap<String, m2.e_2.a_2>(15);
                _columns6.put("uri", new m2.e_2.a_2("uri", "TEXT", true, 0, null, 1));
                _columns6.put("path", new m2.e_2.a_2("path", "TEXT", true, 0, null, 1));
                _columns6.put("folder_name", new m2.e_2.a_2("folder_name", "TEXT", true, 0, null, 1));
                _columns6.put("name", new m2.e_2.a_2("name", "TEXT", true, 0, null, 1));
                _columns6.put("album", new m2.e_2.a_2("album", "TEXT", true, 0, null, 1));
                _columns6.put("album_uri", new m2.e_2.a_2("album_uri", "TEXT", true, 0, null, 1));
                _columns6.put("artist", new m2.e_2.a_2("artist", "TEXT", true, 0, null, 1));
                _columns6.put("mime_type", new m2.e_2.a_2("mime_type", "TEXT", true, 0, null, 1));
                _columns6.put("duration", new m2.e_2.a_2("duration", "INTEGER", true, 0, null, 1));
                _columns6.put("create_time", new m2.e_2.a_2("create_time", "INTEGER", true, 0, null, 1));
                _columns6.put("video_id", new m2.e_2.a_2("video_id", "TEXT", true, 0, null, 1));
                _columns6.put("source_type", new m2.e_2.a_2("source_type", "INTEGER", true, 0, null, 1));
                _columns6.put("download_path", new m2.e_2.a_2("download_path", "TEXT", true, 0, null, 1));
                _columns6.put("lyric_path", new m2.e_2.a_2("lyric_path", "TEXT", true, 0, null, 1));
                _columns6.put("id", new m2.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                final HashSet<m2.e_2.b_2> _foreignKeys6 = new HashSet<m2.e_2.b_2>(0);
                final HashSet<m2.e_2.d_2> _indices6 = new HashSet<m2.e_2.d_2>(0);
                final m2.e_2 _infoMusic = new m2.e_2("music", _columns6, _foreignKeys6, _indices6);
                final m2.e_2 _existingMusic = m2.e_2.a(_db, "music");
                if (! _infoMusic.equals(_existingMusic)) {
                    return new k2.l_2.b_2(false, "music(com.music.player.db.Music).\n"
                            + " Expected:\n" + _infoMusic + "\n"
                            + " Found:\n" + _existingMusic);
                }
                // Reached only when all seven tables matched; the message is null on success.
                return new k2.l_2.b_2(true, null);
            }
        }, "c6a263ea1e1c1038372f240344dd767d","da53f57b6de2226f8791321d57763317");
        // Context and name are read from fields b and c of the configuration.
        Context _context = configuration.b;
        String _name = configuration.c;
        // A null context throws after the open helper object is built but before the factory is
        // called, so nothing further is created.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The config bundles context, name and the open helper, with false as the fourth argument.
        final n2.b_2.b_3 _sqliteConfig = new n2.b_2.b_3(_context, _name, _openHelper, false);
        // configuration.a.a turns the bundle into the helper returned to the caller.
        final n2.b_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public FavoriteDao getFavoriteDao() {
        // Fast path without locking once the field is set; volatile makes this read safe to use.
        if (favoriteDao != null) {
            return favoriteDao;
        } else {
            // All seven getters lock this same object, so first-time creation in one briefly
            // blocks first-time creation in the others.
            synchronized(this) {
                // Re-check under the lock: two threads can both see null above, and only the first
                // to enter should create the DAO.
                if(favoriteDao == null) {
                    favoriteDao = new MusicDaoImpl(this);
                }
                // Returns inside the lock, so callers always get the single object stored in the
                // field.
                return favoriteDao;
            }
        }
    }

    @Override
    public MyFavoriteDao getPlaylistDao() {
        // Same double-checked pattern: after the first call every call returns the object stored
        // in playlistDao.
        if (playlistDao != null) {
            return playlistDao;
        } else {
            synchronized(this) {
                // Created with this database as its only argument, as in every other getter.
                if(playlistDao == null) {
                    playlistDao = new MyFavoriteDaoImpl(this);
                }
                return playlistDao;
            }
        }
    }

    @Override
    public PlaylistMusicDao getPlaylistMusicDao() {
        // Same pattern for playlistMusicDao: a null field leads into the locked creation branch.
        if (playlistMusicDao != null) {
            return playlistMusicDao;
        } else {
            synchronized(this) {
                if(playlistMusicDao == null) {
                    playlistMusicDao = new PlayQueueDaoImpl(this);
                }
                return playlistMusicDao;
            }
        }
    }

    @Override
    public SearchRecordDao getSearchRecordDao() {
        // Same pattern for searchRecordDao; the object is never replaced once set.
        if (searchRecordDao != null) {
            return searchRecordDao;
        } else {
            synchronized(this) {
                if(searchRecordDao == null) {
                    searchRecordDao = new PlayRecordDaoImpl(this);
                }
                return searchRecordDao;
            }
        }
    }

    @Override
    public PlayRecordDao getPlayRecordDao() {
        // Same pattern for playRecordDao, locking the same monitor as the other getters.
        if (playRecordDao != null) {
            return playRecordDao;
        } else {
            synchronized(this) {
                if(playRecordDao == null) {
                    playRecordDao = new PlaylistDaoImpl(this);
                }
                return playRecordDao;
            }
        }
    }

    @Override
    public PlayQueueDao getPlayQueueDao() {
        // Same pattern for playQueueDao; concurrent first calls still produce one object.
        if (playQueueDao != null) {
            return playQueueDao;
        } else {
            synchronized(this) {
                if(playQueueDao == null) {
                    playQueueDao = new PlaylistMusicDaoImpl(this);
                }
                return playQueueDao;
            }
        }
    }

    @Override
    public MusicDao getMusicDao() {
        // Same pattern for musicDao: an unlocked read first, creation only under the lock.
        if (musicDao != null) {
            return musicDao;
        } else {
            synchronized(this) {
                if(musicDao == null) {
                    musicDao = new SearchRecordDaoImpl(this);
                }
                return musicDao;
            }
        }
    }
}
