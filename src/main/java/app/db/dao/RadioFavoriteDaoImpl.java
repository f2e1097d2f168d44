/*
 * Implements RadioFavoriteDao over DaoSupport. Here id is not the last column, so the nullif
 * wrapper and the bound id sit at position 9, with adType and isLike after it.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.music.player.mvvm.model.db.entity.RadioItem;

import java.util.List;

/** Data access for the radio_favorite table. */
public final class RadioFavoriteDaoImpl extends DaoSupport<RadioItem> implements RadioFavoriteDao {

    static final Row<RadioItem> ROW = new Row<RadioItem>() {
        @Override
        public RadioItem read(Cursor c) {
            RadioItem item = new RadioItem(text(c, "name"), text(c, "descr"), text(c, "thumbnail_url"), text(c, "music_url"),
                    text(c, "mime_type"), text(c, "uuid"), (int) number(c, "source"), number(c, "create_time"), number(c, "id"));
            // adType and isLike are not constructor arguments, so they are set after the item is
            // built; any nonzero isLike reads back as true.
            item.setAdType((int) number(c, "adType"));
            item.setLike(number(c, "isLike") != 0);
            return item;
        }
    };

    public RadioFavoriteDaoImpl(RoomDatabase __db) {
        super(__db,
                "INSERT OR REPLACE INTO `radio_favorite` (`name`,`descr`,`thumbnail_url`,`music_url`,`mime_type`,`uuid`,`source`,`create_time`,`id`,`adType`,`isLike`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?)",
                "UPDATE OR REPLACE `radio_favorite` SET `name` = ?,`descr` = ?,`thumbnail_url` = ?,`music_url` = ?,`mime_type` = ?,`uuid` = ?,`source` = ?,`create_time` = ?,`id` = ?,`adType` = ?,`isLike` = ? WHERE `id` = ?");
    }

    @Override
    void bindEntity(SupportSQLiteStatement s, RadioItem r, boolean withKey) {
        s.bindString(1, r.getName());
        s.bindString(2, r.getDesc());
        s.bindString(3, r.getThumbnailUrl());
        s.bindString(4, r.getMusicUrl());
        s.bindString(5, r.getMimeType());
        s.bindString(6, r.getUuid());
        s.bindLong(7, r.getSource());
        s.bindLong(8, r.getCreateTime());
        s.bindLong(9, r.getId());
        s.bindLong(10, r.getAdType());
        // The boolean is stored as 1 or 0, the form ROW reads back.
        s.bindLong(11, r.isLike() ? 1 : 0);
        if (withKey) {
            // Position 12 is the WHERE id, matching the SET id at 9.
            s.bindLong(12, r.getId());
        }
    }

    @Override
    public List<RadioItem> getAll() {
        return queryList(ROW, "SELECT * FROM radio_favorite ORDER BY create_time desc");
    }

    @Override
    public void deleteByUuid(String uuid) {
        // Deletes by uuid, so every row sharing that uuid goes, whatever its id.
        execute("DELETE FROM radio_favorite where uuid = ?", uuid);
    }
}
