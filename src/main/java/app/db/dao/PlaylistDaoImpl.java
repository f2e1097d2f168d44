/*
 * Implements PlaylistDao over DaoSupport. ROW rebuilds a Playlist from name, icon, order, add time
 * and id, bindEntity fills the insert and update SQL, and the queries bind their arguments
 * positionally.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.music.player.mvvm.model.db.entity.Playlist;

import java.util.List;

/** Data access for the playlist table. */
public final class PlaylistDaoImpl extends DaoSupport<Playlist> implements PlaylistDao {

    static final Row<Playlist> ROW = new Row<Playlist>() {
        @Override
        public Playlist read(Cursor c) {
            return new Playlist(text(c, "name"), text(c, "icon_uri"), (int) number(c, "weight_order"), number(c, "add_time"), number(c, "id"));
        }
    };

    public PlaylistDaoImpl(RoomDatabase __db) {
        // An id of 0 is stored as NULL through nullif so SQLite assigns a new id; the update binds
        // the id at 5 and again at 6 for the WHERE.
        super(__db,
                "INSERT OR REPLACE INTO `playlist` (`name`,`icon_uri`,`weight_order`,`add_time`,`id`) VALUES (?,?,?,?,nullif(?, 0))",
                "UPDATE OR REPLACE `playlist` SET `name` = ?,`icon_uri` = ?,`weight_order` = ?,`add_time` = ?,`id` = ? WHERE `id` = ?");
    }

    @Override
    void bindEntity(SupportSQLiteStatement s, Playlist p, boolean withKey) {
        s.bindString(1, p.getName());
        s.bindString(2, p.getIconUri());
        s.bindLong(3, p.getWeightOrder());
        s.bindLong(4, p.getAddTime());
        s.bindLong(5, p.getId());
        if (withKey) {
            s.bindLong(6, p.getId());
        }
    }

    @Override
    public List<Playlist> getAll() {
        return queryList(ROW, "SELECT * FROM playlist ORDER BY weight_order asc");
    }

    @Override
    public Playlist getPlaylist(long id) {
        return queryOne(ROW, "SELECT * FROM playlist where id = ?", id);
    }

    @Override
    public void deleteByIds(List<Long> ids) {
        // The id list expands to one placeholder each, so [3, 8] becomes "in (?,?)".
        execute("DELETE FROM playlist where id in (:list)", ids);
    }
}
