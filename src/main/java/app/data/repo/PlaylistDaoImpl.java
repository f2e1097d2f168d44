/*
 * Builds the insert and update SQL for `playlist` and runs single-playlist writes as suspending
 * database calls. Each adapter's d() binds name and iconUri as text, or as NULL when they are
 * null, then the numeric fields; b() supplies the statement. Only the five persisted fields reach
 * the database, while description, musicCount, isPinned, sortOrder and tag are never bound. insert
 * and update each cast the argument and pass a task built from this DAO and the playlist to
 * CoroutinesRoom.execute with the transaction flag on.
 */
package app.data.repo;

import com.music.player.db.PlaylistDeleteTask;
import com.music.player.db.PlaylistInsertTask;
import k2.CoroutinesRoom;
import k2.EntityDeletionOrUpdateAdapter;
import k2.EntityInsertionAdapter;
import k2.RoomDatabase;
import zc.Continuation;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PlaylistDaoImpl implements PlayRecordDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Playlist> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<Playlist> updateAdapter;

    public PlaylistDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String b() {
                // Replacement on a key conflict overwrites an existing playlist with the same id;
                // nullif turns id 0 into NULL so a new playlist does not store 0 as its key.
                return "INSERT OR REPLACE INTO `playlist` (`name`,`icon_uri`,`weight_order`,`add_time`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void d(o2.f_2 statement, Object o) {
                Playlist entity = (Playlist) o;
                // Android's bindString rejects null, so a null name is bound as SQL NULL instead;
                // the mask constructor supplies "" rather than null, but the public fields can
                // still be assigned null directly.
                if (entity.name == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, entity.name);
                }
                if (entity.iconUri == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, entity.iconUri);
                }
                statement.a.bindLong(3, (long) entity.weightOrder);
                statement.a.bindLong(4, entity.addTime);
                statement.a.bindLong(5, entity.id);
            }
        };
        // flag created alongside the adapters, never read
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {

            @Override
            public void d(o2.f_2 statement, Object o) {
                Playlist entity = (Playlist) o;
                if (entity.name == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, entity.name);
                }
                if (entity.iconUri == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, entity.iconUri);
                }
                statement.a.bindLong(3, (long) entity.weightOrder);
                statement.a.bindLong(4, entity.addTime);
                statement.a.bindLong(5, entity.id);
                // The sixth placeholder is the WHERE id; both take entity.id, so the key is kept
                // and a playlist with no matching row is not updated.
                statement.a.bindLong(6, entity.id);
            }

            @Override
            public String b() {
                return "UPDATE OR REPLACE `playlist` SET `name` = ?,`icon_uri` = ?,`weight_order` = ?,`add_time` = ?,`id` = ? WHERE `id` = ?";
            }
        };
    }

    public Object insert(Object o, Continuation continuation) {
        Playlist playlist = (Playlist) o;
        return CoroutinesRoom.execute(database, true, new PlaylistInsertTask(this, playlist), continuation);
    }

    public Object update(Object o, Continuation continuation) {
        Playlist playlist = (Playlist) o;
        return CoroutinesRoom.execute(database, true, new PlaylistInsertTask(this, playlist), continuation);
    }
}
