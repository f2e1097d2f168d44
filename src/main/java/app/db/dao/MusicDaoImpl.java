/*
 * Implements MusicDao over DaoSupport. The constructor supplies the insert and update SQL,
 * bindEntity fills their fifteen or sixteen positions, ROW rebuilds a Music from each row, and
 * each query passes its parameters as positional arguments.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.music.player.mvvm.model.db.entity.Music;

import java.util.List;

/** Data access for the music table. */
public final class MusicDaoImpl extends DaoSupport<Music> implements MusicDao {

    static final Row<Music> ROW = new Row<Music>() {
        @Override
        public Music read(Cursor c) {
            // The integer columns duration and source_type are read as long and narrowed to int;
            // text columns come back as stored, null included.
            return new Music(text(c, "uri"), text(c, "path"), text(c, "folder_name"), text(c, "name"),
                    text(c, "album"), text(c, "album_uri"), text(c, "artist"), text(c, "mime_type"),
                    (int) number(c, "duration"), number(c, "create_time"), text(c, "video_id"),
                    (int) number(c, "source_type"), text(c, "download_path"), text(c, "lyric_path"),
                    number(c, "id"));
        }
    };

    public MusicDaoImpl(RoomDatabase __db) {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new id, while a nonzero id
        // replaces the existing row with that id.
        super(__db,
                "INSERT OR REPLACE INTO `music` (`uri`,`path`,`folder_name`,`name`,`album`,`album_uri`,`artist`,`mime_type`,`duration`,`create_time`,`video_id`,`source_type`,`download_path`,`lyric_path`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))",
                "UPDATE OR REPLACE `music` SET `uri` = ?,`path` = ?,`folder_name` = ?,`name` = ?,`album` = ?,`album_uri` = ?,`artist` = ?,`mime_type` = ?,`duration` = ?,`create_time` = ?,`video_id` = ?,`source_type` = ?,`download_path` = ?,`lyric_path` = ?,`id` = ? WHERE `id` = ?");
    }

    @Override
    void bindEntity(SupportSQLiteStatement s, Music m, boolean withKey) {
        s.bindString(1, m.getUri());
        s.bindString(2, m.getPath());
        s.bindString(3, m.getFolderName());
        s.bindString(4, m.getName());
        s.bindString(5, m.getAlbum());
        s.bindString(6, m.getAlbumUri());
        s.bindString(7, m.getArtist());
        s.bindString(8, m.getMimeType());
        s.bindLong(9, m.getDuration());
        s.bindLong(10, m.getCreateTime());
        s.bindString(11, m.getVideoId());
        s.bindLong(12, m.getSourceType());
        s.bindString(13, m.getDownloadPath());
        s.bindString(14, m.getLyricPath());
        // Position 15 is the SET id and 16 the WHERE id; both get the same value, so an update
        // never moves a row to another id.
        s.bindLong(15, m.getId());
        if (withKey) {
            s.bindLong(16, m.getId());
        }
    }

    @Override
    public List<Music> getAll() {
        return queryList(ROW, "SELECT * FROM music");
    }

    @Override
    public Music findByVideoId(String videoId) {
        // A video id shared by several rows yields only the first row SQLite returns.
        return queryOne(ROW, "SELECT * FROM music where video_id = ?", videoId);
    }

    @Override
    public Music getMusic(long id) {
        return queryOne(ROW, "SELECT * FROM music where id = ?", id);
    }

    @Override
    public void deleteById(long id) {
        execute("DELETE FROM music WHERE id = ?", id);
    }
}
