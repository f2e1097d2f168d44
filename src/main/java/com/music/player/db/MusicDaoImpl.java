/*
 * Provides data access for the music table on top of a k2.j_2 database. The constructor builds
 * three SQL holders once, and each entry point hands a Callable plus a continuation to k2.c_2.a;
 * the writes pass true as the second argument and findByVideoId passes false. Write Callables run
 * their work between database.c() and database.l() and call database.g() in finally. The task
 * classes in this package read the public fields here directly, including insertAdapter and
 * deleteStatement.
 */
package com.music.player.db;

import android.database.Cursor;

import app.data.repo.FavoriteDao;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MusicDaoImpl implements FavoriteDao {
    /**
     * The shared database handle; every Callable built here and in the package's task classes
     * reaches it through this field.
     */
    public final k2.j_2 database;
    public final k2.f_2<Music> insertAdapter;
    public final k2.e_2<Music> updateAdapter;
    public final k2.n_2 deleteStatement;

    public MusicDaoImpl(k2.j_2 database) {
        this.database = database;
        // The insert column list, the VALUES placeholders and the d binder must stay in step:
        // fifteen columns and fifteen parameters, bound by position 1 to 15.
        this.insertAdapter = new k2.f_2<Music>(database) {
            @Override
            public String b() {
                // INSERT OR REPLACE replaces a row that collides on a uniqueness constraint
                // instead of failing. nullif(?, 0) turns an id of 0 into NULL, so a Music built
                // with the default id is never stored with id 0.
                return "INSERT OR REPLACE INTO `music` (`uri`,`path`,`folder_name`,`name`,`album`,`album_uri`,`artist`,`mime_type`,`duration`,`create_time`,`video_id`,`source_type`,`download_path`,`lyric_path`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void d(o2.f_2 statement, Music music) {
                // Each string goes through bindNull or bindString at its fixed index. The null
                // branch is needed because Parcel.readString and Cursor.getString can both yield
                // null for these fields.
                String uri = music.uri;
                if (uri == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, uri);
                }
                String path = music.path;
                if (path == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, path);
                }
                String folderName = music.folderName;
                if (folderName == null) {
                    statement.a.bindNull(3);
                } else {
                    statement.a.bindString(3, folderName);
                }
                String name = music.name;
                if (name == null) {
                    statement.a.bindNull(4);
                } else {
                    statement.a.bindString(4, name);
                }
                String album = music.album;
                if (album == null) {
                    statement.a.bindNull(5);
                } else {
                    statement.a.bindString(5, album);
                }
                String albumUri = music.albumUri;
                if (albumUri == null) {
                    statement.a.bindNull(6);
                } else {
                    statement.a.bindString(6, albumUri);
                }
                String artist = music.artist;
                if (artist == null) {
                    statement.a.bindNull(7);
                } else {
                    statement.a.bindString(7, artist);
                }
                String mimeType = music.mimeType;
                if (mimeType == null) {
                    statement.a.bindNull(8);
                } else {
                    statement.a.bindString(8, mimeType);
                }
                // duration and sourceType are ints widened to long for bindLong; createTime is
                // already a long.
                long duration = music.duration;
                statement.a.bindLong(9, duration);
                long createTime = music.createTime;
                statement.a.bindLong(10, createTime);
                String videoId = music.videoId;
                if (videoId == null) {
                    statement.a.bindNull(11);
                } else {
                    statement.a.bindString(11, videoId);
                }
                long sourceType = music.sourceType;
                statement.a.bindLong(12, sourceType);
                String downloadPath = music.downloadPath;
                if (downloadPath == null) {
                    statement.a.bindNull(13);
                } else {
                    statement.a.bindString(13, downloadPath);
                }
                String lyricPath = music.lyricPath;
                if (lyricPath == null) {
                    statement.a.bindNull(14);
                } else {
                    statement.a.bindString(14, lyricPath);
                }
                // The id is bound as it is; the SQL, not this code, maps 0 to NULL.
                long id = music.id;
                statement.a.bindLong(15, id);
            }
        };
        // Uses the same fifteen bindings as the insert binder, plus a sixteenth for the WHERE
        // clause.
        this.updateAdapter = new k2.e_2<Music>(database) {
            @Override
            public String b() {
                // Targets the row whose id equals the Music's id. SET id = ? writes back the same
                // value, because parameters 15 and 16 both come from music.id, and a Music whose
                // id matches no row changes nothing.
                return "UPDATE OR REPLACE `music` SET `uri` = ?,`path` = ?,`folder_name` = ?,`name` = ?,`album` = ?,`album_uri` = ?,`artist` = ?,`mime_type` = ?,`duration` = ?,`create_time` = ?,`video_id` = ?,`source_type` = ?,`download_path` = ?,`lyric_path` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void d(o2.f_2 statement, Music music) {
                String uri = music.uri;
                if (uri == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, uri);
                }
                String path = music.path;
                if (path == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, path);
                }
                String folderName = music.folderName;
                if (folderName == null) {
                    statement.a.bindNull(3);
                } else {
                    statement.a.bindString(3, folderName);
                }
                String name = music.name;
                if (name == null) {
                    statement.a.bindNull(4);
                } else {
                    statement.a.bindString(4, name);
                }
                String album = music.album;
                if (album == null) {
                    statement.a.bindNull(5);
                } else {
                    statement.a.bindString(5, album);
                }
                String albumUri = music.albumUri;
                if (albumUri == null) {
                    statement.a.bindNull(6);
                } else {
                    statement.a.bindString(6, albumUri);
                }
                String artist = music.artist;
                if (artist == null) {
                    statement.a.bindNull(7);
                } else {
                    statement.a.bindString(7, artist);
                }
                String mimeType = music.mimeType;
                if (mimeType == null) {
                    statement.a.bindNull(8);
                } else {
                    statement.a.bindString(8, mimeType);
                }
                long duration = music.duration;
                statement.a.bindLong(9, duration);
                long createTime = music.createTime;
                statement.a.bindLong(10, createTime);
                String videoId = music.videoId;
                if (videoId == null) {
                    statement.a.bindNull(11);
                } else {
                    statement.a.bindString(11, videoId);
                }
                long sourceType = music.sourceType;
                statement.a.bindLong(12, sourceType);
                String downloadPath = music.downloadPath;
                if (downloadPath == null) {
                    statement.a.bindNull(13);
                } else {
                    statement.a.bindString(13, downloadPath);
                }
                String lyricPath = music.lyricPath;
                if (lyricPath == null) {
                    statement.a.bindNull(14);
                } else {
                    statement.a.bindString(14, lyricPath);
                }
                long id = music.id;
                statement.a.bindLong(15, id);
                // Parameter 16 is the WHERE id. It is read from the same field as parameter 15, so
                // an update cannot move a row to a different id.
                long whereId = music.id;
                statement.a.bindLong(16, whereId);
            }
        };
        new AtomicBoolean(false);
        // A single-parameter delete used by DeleteMusicById, which binds the id at index 1 and
        // hands the statement back through this holder afterwards.
        this.deleteStatement = new k2.n_2(database) {
            @Override
            public String b() {
                return "DELETE FROM music WHERE id = ?";
            }
        };
    }

    /**
     * Takes Object and casts it; passing anything but a Music throws ClassCastException before any
     * database work is scheduled.
     */
    public Object insert(Object o, zc.d_2 continuation) {
        Music music = (Music) o;
        return k2.c_2.a(this.database, true, new InsertMusic(this, music), continuation);
    }

    public Object findByVideoId(String videoId, zc.d_2<? super Music> continuation) {
        // Built with one argument slot for the single placeholder. The Callable below releases the
        // query after its one run, so it must not be reused.
        final k2.m_2 query = k2.m_2.e("SELECT * FROM music where video_id = ?", 1);
        if (videoId == null) {
            query.k(1);
        } else {
            query.m(1, videoId);
        }
        return k2.c_2.a(this.database, false, new Callable<Music>() {
            @Override
            public Music call() throws Exception {
                Music music;
                // Column indexes are looked up by name on each call, so the column order of SELECT
                // * does not matter.
                Cursor cursor = m2.b_2.b(MusicDaoImpl.this.database, query, false, null);
                try {
                    int uriColumn = d.d_2.a(cursor, "uri");
                    int pathColumn = d.d_2.a(cursor, "path");
                    int folderNameColumn = d.d_2.a(cursor, "folder_name");
                    int nameColumn = d.d_2.a(cursor, "name");
                    int albumColumn = d.d_2.a(cursor, "album");
                    int albumUriColumn = d.d_2.a(cursor, "album_uri");
                    int artistColumn = d.d_2.a(cursor, "artist");
                    int mimeTypeColumn = d.d_2.a(cursor, "mime_type");
                    int durationColumn = d.d_2.a(cursor, "duration");
                    int createTimeColumn = d.d_2.a(cursor, "create_time");
                    int videoIdColumn = d.d_2.a(cursor, "video_id");
                    int sourceTypeColumn = d.d_2.a(cursor, "source_type");
                    int downloadPathColumn = d.d_2.a(cursor, "download_path");
                    int lyricPathColumn = d.d_2.a(cursor, "lyric_path");
                    int idColumn = d.d_2.a(cursor, "id");
                    music = null;
                    // Only the first row is read. If several rows share the video_id the rest are
                    // ignored, and with no match the method yields null.
                    if (cursor.moveToFirst()) {
                        music = new Music(
                                cursor.getString(uriColumn),
                                cursor.getString(pathColumn),
                                cursor.getString(folderNameColumn),
                                cursor.getString(nameColumn),
                                cursor.getString(albumColumn),
                                cursor.getString(albumUriColumn),
                                cursor.getString(artistColumn),
                                cursor.getString(mimeTypeColumn),
                                cursor.getInt(durationColumn),
                                cursor.getLong(createTimeColumn),
                                cursor.getString(videoIdColumn),
                                cursor.getInt(sourceTypeColumn),
                                cursor.getString(downloadPathColumn),
                                cursor.getString(lyricPathColumn),
                                cursor.getLong(idColumn)
                        );
                    }
                    return music;
                } finally {
                    // The cursor is closed and the query released even when a column read throws.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Like insert, casts the argument and schedules a write with flag true, here through a
     * MusicInsertTask.
     */
    public Object update(Object o, zc.d_2 continuation) {
        Music music = (Music) o;
        return k2.c_2.a(this.database, true, new MusicInsertTask(this, music), continuation);
    }

    /**
     * Passes the whole list to updateAdapter.f within a single c/l/g sequence; an empty list still
     * runs c, l and g.
     */
    public Object updateAll(final List<? extends Music> list, zc.d_2<? super wc.k_2> continuation) {
        return k2.c_2.a(this.database, true, new Callable<wc.k_2>() {
            @Override
            public wc.k_2 call() throws Exception {
                MusicDaoImpl.this.database.c();
                try {
                    MusicDaoImpl.this.updateAdapter.f(list);
                    MusicDaoImpl.this.database.l();
                    return wc.k_2.a;
                } finally {
                    // g runs whether or not f or l threw, so every c call is paired with it.
                    MusicDaoImpl.this.database.g();
                }
            }
        }, continuation);
    }
}
