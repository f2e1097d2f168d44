/*
 * Builds the insert and update SQL for `playlist_music` links and exposes it, together with the
 * database, as public fields; the class declares no methods beyond its constructor. In each
 * adapter b() supplies the statement and d() binds a PlaylistMusic's fields in column order.
 */
package app.data.repo;

import k2.EntityDeletionOrUpdateAdapter;
import k2.EntityInsertionAdapter;
import k2.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PlaylistMusicDaoImpl implements PlayQueueDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<PlaylistMusic> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<PlaylistMusic> updateAdapter;

    public PlaylistMusicDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String b() {
                // Replacement on a key conflict overwrites a link with the same id; nullif maps id
                // 0 to NULL so a new link does not store 0 as its key.
                return "INSERT OR REPLACE INTO `playlist_music` (`playlist_id`,`music_id`,`weight_order`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            public void d(o2.f_2 statement, Object o) {
                PlaylistMusic entity = (PlaylistMusic) o;
                statement.a.bindLong(1, entity.playlistId);
                statement.a.bindLong(2, entity.musicId);
                statement.a.bindLong(3, (long) entity.weightOrder);
                statement.a.bindLong(4, entity.id);
            }
        };
        // flag created alongside the adapters, never read
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String b() {
                // entity.id fills both the SET id and the WHERE id, so an update can change the
                // playlist, track or weight but never the key.
                return "UPDATE OR REPLACE `playlist_music` SET `playlist_id` = ?,`music_id` = ?,`weight_order` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void d(o2.f_2 statement, Object o) {
                PlaylistMusic entity = (PlaylistMusic) o;
                statement.a.bindLong(1, entity.playlistId);
                statement.a.bindLong(2, entity.musicId);
                statement.a.bindLong(3, (long) entity.weightOrder);
                statement.a.bindLong(4, entity.id);
                statement.a.bindLong(5, entity.id);
            }
        };
    }

}
