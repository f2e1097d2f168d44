/*
 * Describes a local SQLite database of ten tables through the Room library: music, favorites,
 * playlists and their members, play queues, play records and search records, with separate radio
 * variants of the favorites, queue and search-record tables. createOpenHelper supplies a
 * RoomOpenHelper delegate that creates, drops, opens and validates the schema at version 2, and
 * wraps it in the SupportSQLiteOpenHelper made by the configured factory.
 * createInvalidationTracker lists the tables that change observers can watch, and clearAllTables
 * empties every table in a single transaction. Each DAO getter builds its implementation lazily,
 * once per database instance, with every instance bound to this database.
 */
package com.music.player.mvvm.model.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.dao.MusicDao;
import app.db.dao.MusicDaoImpl;
import app.db.dao.MyFavoriteDao;
import app.db.dao.MyFavoriteDao2;
import app.db.dao.PlayQueueDao;
import app.db.dao.PlayQueueDaoImpl;
import app.db.dao.PlayRecordDao;
import app.db.dao.PlayRecordDaoImpl;
import app.db.dao.PlaylistDao;
import app.db.dao.PlaylistDaoImpl;
import app.db.dao.PlaylistMusicDao;
import app.db.dao.PlaylistMusicDaoImpl;
import app.db.dao.RadioFavoriteDao;
import app.db.dao.RadioFavoriteDaoImpl;
import app.db.dao.RadioPlayQueueDao;
import app.db.dao.RadioPlayQueueDaoImpl;
import app.db.dao.RadioSearchRecordDao;
import app.db.dao.RadioSearchRecordDaoImpl;
import app.db.dao.SearchRecordDao;
import app.db.dao.SearchRecordDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the Room wiring for the abstract AppDatabase; each DAO field below starts null and is
 * filled by its getter on first use.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Every DAO field is volatile so that the lock-free first check in its getter sees a fully
   * constructed object once another thread has published it.
   */
  private volatile MyFavoriteDao myFavoriteDao;

  private volatile PlaylistDao playlistDao;

  private volatile PlaylistMusicDao playlistMusicDao;

  private volatile PlayRecordDao playRecordDao;

  private volatile SearchRecordDao searchRecordDao;

  private volatile PlayQueueDao playQueueDao;

  private volatile MusicDao musicDao;

  private volatile RadioFavoriteDao radioFavoriteDao;

  private volatile RadioPlayQueueDao radioPlayQueueDao;

  private volatile RadioSearchRecordDao radioSearchRecordDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 2 is passed to the delegate, and the two trailing strings are the identity
    // hash and a legacy hash. RoomOpenHelper compares them with the row stored in
    // room_master_table to decide whether an existing file matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Runs when the file is first created and again after dropAllTables during a destructive
      // migration, so every statement uses IF NOT EXISTS.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL, and the id column is AUTOINCREMENT, so SQLite never reuses an
        // id that was deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `my_favorite` (`music_id` INTEGER NOT NULL, `weight_order` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The unique index allows at most one favorite row per music_id, so a second insert of the
        // same track fails or is resolved by the DAO's conflict strategy.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_my_favorite_music_id` ON `my_favorite` (`music_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playlist` (`name` TEXT NOT NULL, `icon_uri` TEXT NOT NULL, `weight_order` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playlist_music` (`playlist_id` INTEGER NOT NULL, `music_id` INTEGER NOT NULL, `weight_order` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The unique index covers the pair, so one track can belong to many playlists but only
        // once in each: rows (playlist 1, music 7) and (playlist 2, music 7) can coexist, but a
        // second (1, 7) is rejected.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_playlist_music_playlist_id_music_id` ON `playlist_music` (`playlist_id`, `music_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_record` (`name` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `play_record` (`music_id` INTEGER NOT NULL, `play_time` INTEGER NOT NULL, `play_count` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playqueue` (`music_id` INTEGER NOT NULL, `last_position` INTEGER NOT NULL, `is_current` INTEGER NOT NULL, `play_order` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // This index is not unique, so the same music_id may appear in the queue more than once;
        // the index only speeds up lookups by track.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_playqueue_music_id` ON `playqueue` (`music_id`)");
        // All fifteen columns are NOT NULL, including text fields such as lyric_path and
        // download_path, so writers must store a value such as an empty string rather than null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `music` (`uri` TEXT NOT NULL, `path` TEXT NOT NULL, `folder_name` TEXT NOT NULL, `name` TEXT NOT NULL, `album` TEXT NOT NULL, `album_uri` TEXT NOT NULL, `artist` TEXT NOT NULL, `mime_type` TEXT NOT NULL, `duration` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `video_id` TEXT NOT NULL, `source_type` INTEGER NOT NULL, `download_path` TEXT NOT NULL, `lyric_path` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The camelCase column names adType and isLike must match the entity exactly, because
        // validation compares column names literally.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `radio_favorite` (`name` TEXT NOT NULL, `descr` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, `music_url` TEXT NOT NULL, `mime_type` TEXT NOT NULL, `uuid` TEXT NOT NULL, `source` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `adType` INTEGER NOT NULL, `isLike` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `radio_playqueue` (`name` TEXT NOT NULL, `descr` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, `music_url` TEXT NOT NULL, `mime_type` TEXT NOT NULL, `uuid` TEXT NOT NULL, `last_position` INTEGER NOT NULL, `is_current` INTEGER NOT NULL, `play_order` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // As with playqueue, this index on uuid is not unique, so the same radio item can be
        // queued twice.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_radio_playqueue_uuid` ON `radio_playqueue` (`uuid`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `radio_search_record` (`name` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Stores the schema identity in a single fixed-id row, and INSERT OR REPLACE overwrites
        // any earlier value instead of adding a second row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1dd8593fb3a8fe70224d19aee3329300')");
      }

      // Used for destructive migration: every table is dropped, then registered callbacks are told
      // through onDestructiveMigration, after which Room recreates the schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `my_favorite`");
        _db.execSQL("DROP TABLE IF EXISTS `playlist`");
        _db.execSQL("DROP TABLE IF EXISTS `playlist_music`");
        _db.execSQL("DROP TABLE IF EXISTS `search_record`");
        _db.execSQL("DROP TABLE IF EXISTS `play_record`");
        _db.execSQL("DROP TABLE IF EXISTS `playqueue`");
        _db.execSQL("DROP TABLE IF EXISTS `music`");
        _db.execSQL("DROP TABLE IF EXISTS `radio_favorite`");
        _db.execSQL("DROP TABLE IF EXISTS `radio_playqueue`");
        _db.execSQL("DROP TABLE IF EXISTS `radio_search_record`");
        // mCallbacks is null when no callbacks were added to the database builder, so each
        // callback loop below is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database must be stored and the invalidation tracker set up before user
        // callbacks run, so any query or write a callback makes goes through a ready database and
        // notifies observers.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The arguments of each Column are name, declared type, not-null flag, position in the
        // primary key (0 when not part of it, 1 for id), default value, and a marker saying the
        // column comes from the entity.
        final HashMap<String, TableInfo.Column> _columnsMyFavorite = new HashMap<String, TableInfo.Column>(4);
        _columnsMyFavorite.put("music_id", new TableInfo.Column("music_id", "INTEGER", true, 0, null, 1));
        _columnsMyFavorite.put("weight_order", new TableInfo.Column("weight_order", "INTEGER", true, 0, null, 1));
        _columnsMyFavorite.put("add_time", new TableInfo.Column("add_time", "INTEGER", true, 0, null, 1));
        _columnsMyFavorite.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // Foreign keys and indices are part of the comparison, so an index that exists in the file
        // but not here also fails validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyFavorite = new HashSet<TableInfo.Index>(1);
        _indicesMyFavorite.add(new TableInfo.Index("index_my_favorite_music_id", true, Arrays.asList("music_id"), Arrays.asList("ASC")));
        final TableInfo _infoMyFavorite = new TableInfo("my_favorite", _columnsMyFavorite, _foreignKeysMyFavorite, _indicesMyFavorite);
        final TableInfo _existingMyFavorite = TableInfo.read(_db, "my_favorite");
        // Returns on the first mismatch, so tables later in this method are not checked and the
        // message names only that one table with its expected and found shapes.
        if (!_infoMyFavorite.equals(_existingMyFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "my_favorite(com.music.player.mvvm.model.db.entity.MyFavorite).\n"
                  + " Expected:\n" + _infoMyFavorite + "\n"
                  + " Found:\n" + _existingMyFavorite);
        }
        final HashMap<String, TableInfo.Column> _columnsPlaylist = new HashMap<String, TableInfo.Column>(5);
        _columnsPlaylist.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsPlaylist.put("icon_uri", new TableInfo.Column("icon_uri", "TEXT", true, 0, null, 1));
        _columnsPlaylist.put("weight_order", new TableInfo.Column("weight_order", "INTEGER", true, 0, null, 1));
        _columnsPlaylist.put("add_time", new TableInfo.Column("add_time", "INTEGER", true, 0, null, 1));
        _columnsPlaylist.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylist = new HashSet<TableInfo.ForeignKey>(0);
        // An empty index set means the playlist table must carry no indices at all for the
        // comparison to pass.
        final HashSet<TableInfo.Index> _indicesPlaylist = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaylist = new TableInfo("playlist", _columnsPlaylist, _foreignKeysPlaylist, _indicesPlaylist);
        final TableInfo _existingPlaylist = TableInfo.read(_db, "playlist");
        if (!_infoPlaylist.equals(_existingPlaylist)) {
          return new RoomOpenHelper.ValidationResult(false, "playlist(com.music.player.mvvm.model.db.entity.Playlist).\n"
                  + " Expected:\n" + _infoPlaylist + "\n"
                  + " Found:\n" + _existingPlaylist);
        }
        final HashMap<String, TableInfo.Column> _columnsPlaylistMusic = new HashMap<String, TableInfo.Column>(4);
        _columnsPlaylistMusic.put("playlist_id", new TableInfo.Column("playlist_id", "INTEGER", true, 0, null, 1));
        _columnsPlaylistMusic.put("music_id", new TableInfo.Column("music_id", "INTEGER", true, 0, null, 1));
        _columnsPlaylistMusic.put("weight_order", new TableInfo.Column("weight_order", "INTEGER", true, 0, null, 1));
        _columnsPlaylistMusic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylistMusic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaylistMusic = new HashSet<TableInfo.Index>(1);
        // Column order matters for a composite index: an index on (music_id, playlist_id) would
        // not match this one.
        _indicesPlaylistMusic.add(new TableInfo.Index("index_playlist_music_playlist_id_music_id", true, Arrays.asList("playlist_id","music_id"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoPlaylistMusic = new TableInfo("playlist_music", _columnsPlaylistMusic, _foreignKeysPlaylistMusic, _indicesPlaylistMusic);
        final TableInfo _existingPlaylistMusic = TableInfo.read(_db, "playlist_music");
        if (!_infoPlaylistMusic.equals(_existingPlaylistMusic)) {
          return new RoomOpenHelper.ValidationResult(false, "playlist_music(com.music.player.mvvm.model.db.entity.PlaylistMusic).\n"
                  + " Expected:\n" + _infoPlaylistMusic + "\n"
                  + " Found:\n" + _existingPlaylistMusic);
        }
        // Has the same three-column shape as radio_search_record, but the two are validated and
        // stored as separate tables.
        final HashMap<String, TableInfo.Column> _columnsSearchRecord = new HashMap<String, TableInfo.Column>(3);
        _columnsSearchRecord.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsSearchRecord.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        _columnsSearchRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchRecord = new TableInfo("search_record", _columnsSearchRecord, _foreignKeysSearchRecord, _indicesSearchRecord);
        final TableInfo _existingSearchRecord = TableInfo.read(_db, "search_record");
        if (!_infoSearchRecord.equals(_existingSearchRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "search_record(com.music.player.mvvm.model.db.entity.SearchRecord).\n"
                  + " Expected:\n" + _infoSearchRecord + "\n"
                  + " Found:\n" + _existingSearchRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsPlayRecord = new HashMap<String, TableInfo.Column>(4);
        _columnsPlayRecord.put("music_id", new TableInfo.Column("music_id", "INTEGER", true, 0, null, 1));
        _columnsPlayRecord.put("play_time", new TableInfo.Column("play_time", "INTEGER", true, 0, null, 1));
        _columnsPlayRecord.put("play_count", new TableInfo.Column("play_count", "INTEGER", true, 0, null, 1));
        _columnsPlayRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayRecord = new TableInfo("play_record", _columnsPlayRecord, _foreignKeysPlayRecord, _indicesPlayRecord);
        final TableInfo _existingPlayRecord = TableInfo.read(_db, "play_record");
        if (!_infoPlayRecord.equals(_existingPlayRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "play_record(com.music.player.mvvm.model.db.entity.PlayRecord).\n"
                  + " Expected:\n" + _infoPlayRecord + "\n"
                  + " Found:\n" + _existingPlayRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsPlayqueue = new HashMap<String, TableInfo.Column>(5);
        _columnsPlayqueue.put("music_id", new TableInfo.Column("music_id", "INTEGER", true, 0, null, 1));
        _columnsPlayqueue.put("last_position", new TableInfo.Column("last_position", "INTEGER", true, 0, null, 1));
        _columnsPlayqueue.put("is_current", new TableInfo.Column("is_current", "INTEGER", true, 0, null, 1));
        _columnsPlayqueue.put("play_order", new TableInfo.Column("play_order", "INTEGER", true, 0, null, 1));
        _columnsPlayqueue.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayqueue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayqueue = new HashSet<TableInfo.Index>(1);
        // The false flag must match the non-unique CREATE INDEX above; declaring it unique in
        // either place alone would fail validation.
        _indicesPlayqueue.add(new TableInfo.Index("index_playqueue_music_id", false, Arrays.asList("music_id"), Arrays.asList("ASC")));
        final TableInfo _infoPlayqueue = new TableInfo("playqueue", _columnsPlayqueue, _foreignKeysPlayqueue, _indicesPlayqueue);
        final TableInfo _existingPlayqueue = TableInfo.read(_db, "playqueue");
        if (!_infoPlayqueue.equals(_existingPlayqueue)) {
          return new RoomOpenHelper.ValidationResult(false, "playqueue(com.music.player.mvvm.model.db.entity.PlayQueue).\n"
                  + " Expected:\n" + _infoPlayqueue + "\n"
                  + " Found:\n" + _existingPlayqueue);
        }
        // The initial capacity of 15 equals the number of columns put below, so the map never
        // resizes while it is filled.
        final HashMap<String, TableInfo.Column> _columnsMusic = new HashMap<String, TableInfo.Column>(15);
        _columnsMusic.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, 1));
        _columnsMusic.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
        _columnsMusic.put("folder_name", new TableInfo.Column("folder_name", "TEXT", true, 0, null, 1));
        _columnsMusic.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsMusic.put("album", new TableInfo.Column("album", "TEXT", true, 0, null, 1));
        _columnsMusic.put("album_uri", new TableInfo.Column("album_uri", "TEXT", true, 0, null, 1));
        _columnsMusic.put("artist", new TableInfo.Column("artist", "TEXT", true, 0, null, 1));
        _columnsMusic.put("mime_type", new TableInfo.Column("mime_type", "TEXT", true, 0, null, 1));
        _columnsMusic.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsMusic.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        _columnsMusic.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 0, null, 1));
        _columnsMusic.put("source_type", new TableInfo.Column("source_type", "INTEGER", true, 0, null, 1));
        _columnsMusic.put("download_path", new TableInfo.Column("download_path", "TEXT", true, 0, null, 1));
        _columnsMusic.put("lyric_path", new TableInfo.Column("lyric_path", "TEXT", true, 0, null, 1));
        _columnsMusic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMusic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMusic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMusic = new TableInfo("music", _columnsMusic, _foreignKeysMusic, _indicesMusic);
        final TableInfo _existingMusic = TableInfo.read(_db, "music");
        if (!_infoMusic.equals(_existingMusic)) {
          return new RoomOpenHelper.ValidationResult(false, "music(com.music.player.mvvm.model.db.entity.Music).\n"
                  + " Expected:\n" + _infoMusic + "\n"
                  + " Found:\n" + _existingMusic);
        }
        // The eleven columns must agree in name, type and nullability with the radio_favorite
        // CREATE TABLE statement, including the id primary key placed before adType and isLike.
        final HashMap<String, TableInfo.Column> _columnsRadioFavorite = new HashMap<String, TableInfo.Column>(11);
        _columnsRadioFavorite.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsRadioFavorite.put("descr", new TableInfo.Column("descr", "TEXT", true, 0, null, 1));
        _columnsRadioFavorite.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", true, 0, null, 1));
        _columnsRadioFavorite.put("music_url", new TableInfo.Column("music_url", "TEXT", true, 0, null, 1));
        _columnsRadioFavorite.put("mime_type", new TableInfo.Column("mime_type", "TEXT", true, 0, null, 1));
        _columnsRadioFavorite.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
        _columnsRadioFavorite.put("source", new TableInfo.Column("source", "INTEGER", true, 0, null, 1));
        _columnsRadioFavorite.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        _columnsRadioFavorite.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRadioFavorite.put("adType", new TableInfo.Column("adType", "INTEGER", true, 0, null, 1));
        _columnsRadioFavorite.put("isLike", new TableInfo.Column("isLike", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRadioFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRadioFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRadioFavorite = new TableInfo("radio_favorite", _columnsRadioFavorite, _foreignKeysRadioFavorite, _indicesRadioFavorite);
        final TableInfo _existingRadioFavorite = TableInfo.read(_db, "radio_favorite");
        if (!_infoRadioFavorite.equals(_existingRadioFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "radio_favorite(com.music.player.mvvm.model.db.entity.RadioItem).\n"
                  + " Expected:\n" + _infoRadioFavorite + "\n"
                  + " Found:\n" + _existingRadioFavorite);
        }
        // Shares the first six columns with radio_favorite but replaces source, create_time and
        // the two flags with the queue fields last_position, is_current and play_order.
        final HashMap<String, TableInfo.Column> _columnsRadioPlayqueue = new HashMap<String, TableInfo.Column>(10);
        _columnsRadioPlayqueue.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsRadioPlayqueue.put("descr", new TableInfo.Column("descr", "TEXT", true, 0, null, 1));
        _columnsRadioPlayqueue.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", true, 0, null, 1));
        _columnsRadioPlayqueue.put("music_url", new TableInfo.Column("music_url", "TEXT", true, 0, null, 1));
        _columnsRadioPlayqueue.put("mime_type", new TableInfo.Column("mime_type", "TEXT", true, 0, null, 1));
        _columnsRadioPlayqueue.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
        _columnsRadioPlayqueue.put("last_position", new TableInfo.Column("last_position", "INTEGER", true, 0, null, 1));
        _columnsRadioPlayqueue.put("is_current", new TableInfo.Column("is_current", "INTEGER", true, 0, null, 1));
        _columnsRadioPlayqueue.put("play_order", new TableInfo.Column("play_order", "INTEGER", true, 0, null, 1));
        _columnsRadioPlayqueue.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRadioPlayqueue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRadioPlayqueue = new HashSet<TableInfo.Index>(1);
        _indicesRadioPlayqueue.add(new TableInfo.Index("index_radio_playqueue_uuid", false, Arrays.asList("uuid"), Arrays.asList("ASC")));
        final TableInfo _infoRadioPlayqueue = new TableInfo("radio_playqueue", _columnsRadioPlayqueue, _foreignKeysRadioPlayqueue, _indicesRadioPlayqueue);
        final TableInfo _existingRadioPlayqueue = TableInfo.read(_db, "radio_playqueue");
        if (!_infoRadioPlayqueue.equals(_existingRadioPlayqueue)) {
          return new RoomOpenHelper.ValidationResult(false, "radio_playqueue(com.music.player.mvvm.model.db.entity.RadioPlayQueue).\n"
                  + " Expected:\n" + _infoRadioPlayqueue + "\n"
                  + " Found:\n" + _existingRadioPlayqueue);
        }
        // The last table checked; reaching its end means all ten tables matched.
        final HashMap<String, TableInfo.Column> _columnsRadioSearchRecord = new HashMap<String, TableInfo.Column>(3);
        _columnsRadioSearchRecord.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsRadioSearchRecord.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        _columnsRadioSearchRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRadioSearchRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRadioSearchRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRadioSearchRecord = new TableInfo("radio_search_record", _columnsRadioSearchRecord, _foreignKeysRadioSearchRecord, _indicesRadioSearchRecord);
        final TableInfo _existingRadioSearchRecord = TableInfo.read(_db, "radio_search_record");
        if (!_infoRadioSearchRecord.equals(_existingRadioSearchRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "radio_search_record(com.music.player.mvvm.model.db.entity.RadioSearchRecord).\n"
                  + " Expected:\n" + _infoRadioSearchRecord + "\n"
                  + " Found:\n" + _existingRadioSearchRecord);
        }
        // A true result with no message lets the open or migration continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1dd8593fb3a8fe70224d19aee3329300", "edb00a1efdeaa1c780ce15d1a3fd1e69");
    // The open helper receives the Android context, the database file name from the configuration
    // and the callback built above; Room uses a null name for an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the database builder, so the actual SQLite implementation is chosen
    // there rather than here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema declares no full-text shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers can watch only the tables named here; adding a table to the schema without listing
    // it leaves changes to that table unreported.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "my_favorite","playlist","playlist_music","search_record","play_record","playqueue","music","radio_favorite","radio_playqueue","radio_search_record");
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread unless the builder allowed main-thread queries, because
    // the deletes and VACUUM below can be slow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Putting every DELETE in one transaction means the tables are either all emptied or, if any
      // statement throws, all rolled back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `my_favorite`");
      _db.execSQL("DELETE FROM `playlist`");
      _db.execSQL("DELETE FROM `playlist_music`");
      _db.execSQL("DELETE FROM `search_record`");
      _db.execSQL("DELETE FROM `play_record`");
      _db.execSQL("DELETE FROM `playqueue`");
      // DELETE removes rows but does not reset AUTOINCREMENT counters, so new rows keep receiving
      // ids above the highest id ever used.
      _db.execSQL("DELETE FROM `music`");
      _db.execSQL("DELETE FROM `radio_favorite`");
      _db.execSQL("DELETE FROM `radio_playqueue`");
      _db.execSQL("DELETE FROM `radio_search_record`");
      // Without this call, endTransaction rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE threw, so the transaction is always closed and the connection is
      // not left locked.
      super.endTransaction();
      // A full WAL checkpoint copies logged pages into the main file first, so the VACUUM that
      // follows can shrink the file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller has an outer
      // transaction still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared, so any move from an older version relies on migrations
    // supplied to the builder or on destructive migration.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The empty set means the builder needs no AutoMigrationSpec instances for this database.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters it needs; every list is empty, so no
    // converter has to be supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MyFavoriteDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PlaylistDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PlaylistMusicDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PlayRecordDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SearchRecordDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PlayQueueDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MusicDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RadioFavoriteDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RadioPlayQueueDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RadioSearchRecordDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public MusicDao getMusicDao() {
    // Fast path: once the DAO exists it is returned without taking the lock.
    if (musicDao != null) {
      return musicDao;
    } else {
      // The lock is this database object, shared by every getter, so two threads building
      // different DAOs at the same moment wait on each other briefly.
      synchronized(this) {
        // The second check inside the lock stops two threads that both saw null from each building
        // their own instance.
        if(musicDao == null) {
          musicDao = new MusicDaoImpl(this);
        }
        // Returns inside the lock so that the instance written by whichever thread won is the one
        // returned.
        return musicDao;
      }
    }
  }

  /**
   * Same single-instance pattern as getMusicDao.
   */
  @Override
  public MyFavoriteDao getMyFavoriteDao() {
    if (myFavoriteDao != null) {
      return myFavoriteDao;
    } else {
      synchronized(this) {
        if(myFavoriteDao == null) {
          myFavoriteDao = new MyFavoriteDao2(this);
        }
        return myFavoriteDao;
      }
    }
  }

  /**
   * Returns the single queue DAO for this database, using the same lazy, locked construction as
   * getMusicDao.
   */
  @Override
  public PlayQueueDao getPlayQueueDao() {
    if (playQueueDao != null) {
      return playQueueDao;
    } else {
      synchronized(this) {
        if(playQueueDao == null) {
          playQueueDao = new PlayQueueDaoImpl(this);
        }
        return playQueueDao;
      }
    }
  }

  /**
   * Returns one shared play-record DAO per database instance, built on the first call.
   */
  @Override
  public PlayRecordDao getPlayRecordDao() {
    if (playRecordDao != null) {
      return playRecordDao;
    } else {
      synchronized(this) {
        if(playRecordDao == null) {
          playRecordDao = new PlayRecordDaoImpl(this);
        }
        return playRecordDao;
      }
    }
  }

  /**
   * Callers across the app share one playlist DAO instance, which lives as long as this database
   * object.
   */
  @Override
  public PlaylistDao getPlaylistDao() {
    if (playlistDao != null) {
      return playlistDao;
    } else {
      synchronized(this) {
        if(playlistDao == null) {
          playlistDao = new PlaylistDaoImpl(this);
        }
        return playlistDao;
      }
    }
  }

  /**
   * Returns one shared playlist-membership DAO per database instance, built on the first call.
   */
  @Override
  public PlaylistMusicDao getPlaylistMusicDao() {
    if (playlistMusicDao != null) {
      return playlistMusicDao;
    } else {
      synchronized(this) {
        if(playlistMusicDao == null) {
          playlistMusicDao = new PlaylistMusicDaoImpl(this);
        }
        return playlistMusicDao;
      }
    }
  }

  /**
   * Returns one shared radio favorites DAO per database instance, built on the first call.
   */
  @Override
  public RadioFavoriteDao getRadioFavoriteDao() {
    if (radioFavoriteDao != null) {
      return radioFavoriteDao;
    } else {
      synchronized(this) {
        if(radioFavoriteDao == null) {
          radioFavoriteDao = new RadioFavoriteDaoImpl(this);
        }
        return radioFavoriteDao;
      }
    }
  }

  /**
   * Returns one shared radio play-queue DAO per database instance, built on the first call.
   */
  @Override
  public RadioPlayQueueDao getRadioPlayQueueDao() {
    if (radioPlayQueueDao != null) {
      return radioPlayQueueDao;
    } else {
      synchronized(this) {
        if(radioPlayQueueDao == null) {
          radioPlayQueueDao = new RadioPlayQueueDaoImpl(this);
        }
        return radioPlayQueueDao;
      }
    }
  }

  /**
   * Returns one shared radio search-record DAO per database instance, built on the first call.
   */
  @Override
  public RadioSearchRecordDao getRadioSearchRecordDao() {
    if (radioSearchRecordDao != null) {
      return radioSearchRecordDao;
    } else {
      synchronized(this) {
        if(radioSearchRecordDao == null) {
          radioSearchRecordDao = new RadioSearchRecordDaoImpl(this);
        }
        return radioSearchRecordDao;
      }
    }
  }

  /**
   * The last lazily built DAO; like the others it is bound to this database instance and is never
   * reset once created.
   */
  @Override
  public SearchRecordDao getSearchRecordDao() {
    if (searchRecordDao != null) {
      return searchRecordDao;
    } else {
      synchronized(this) {
        if(searchRecordDao == null) {
          searchRecordDao = new SearchRecordDaoImpl(this);
        }
        return searchRecordDao;
      }
    }
  }
}
