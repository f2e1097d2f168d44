/*
 * Prepares the SQL that writes `playqueue` rows and runs single-entity writes as suspending
 * database calls. The constructor builds one insertion adapter, one update adapter and three
 * reusable delete statements, all on the same database; in each adapter b() supplies the statement
 * text and d() binds a PlayQueue's fields to its placeholders in column order. insert and update
 * cast the argument, wrap it with this DAO in a task and hand that to CoroutinesRoom.execute with
 * the transaction flag set, so each write runs inside a transaction.
 */
package app.data.repo;

import com.music.player.db.PlaylistMusicDeleteTask;
import com.music.player.db.PlaylistMusicInsertTask;
import k2.CoroutinesRoom;
import k2.EntityDeletionOrUpdateAdapter;
import k2.EntityInsertionAdapter;
import k2.RoomDatabase;
import k2.SharedSQLiteStatement;
import zc.Continuation;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PlayQueueDaoImpl implements PlaylistMusicDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<PlayQueue> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<PlayQueue> updateAdapter;
    public final SharedSQLiteStatement deleteByMusicId;
    public final SharedSQLiteStatement deleteAll;
    public final SharedSQLiteStatement deleteAllExceptMusicId;

    public PlayQueueDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String b() {
                // INSERT OR REPLACE removes any row that clashes on a unique key before inserting,
                // so saving an entry whose id already exists overwrites that row; nullif turns an
                // id of 0 into NULL so an unsaved entry never stores 0 as its key.
                return "INSERT OR REPLACE INTO `playqueue` (`music_id`,`last_position`,`is_current`,`play_order`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void d(o2.f_2 statement, Object o) {
                PlayQueue entity = (PlayQueue) o;
                // Placeholders are 1-based and follow the column list in b(); isCurrent is stored
                // as 1 or 0, and the int fields are widened to long.
                statement.a.bindLong(1, entity.musicId);
                statement.a.bindLong(2, (long) entity.lastPosition);
                statement.a.bindLong(3, entity.isCurrent ? 1 : 0);
                statement.a.bindLong(4, (long) entity.playOrder);
                statement.a.bindLong(5, entity.id);
            }
        };
        // flags created alongside the statements, never read
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String b() {
                // The id appears twice, once as the new value and once in WHERE; both take
                // entity.id, so the row keeps its key and only the other columns change.
                return "UPDATE OR REPLACE `playqueue` SET `music_id` = ?,`last_position` = ?,`is_current` = ?,`play_order` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void d(o2.f_2 statement, Object o) {
                PlayQueue entity = (PlayQueue) o;
                statement.a.bindLong(1, entity.musicId);
                statement.a.bindLong(2, (long) entity.lastPosition);
                statement.a.bindLong(3, entity.isCurrent ? 1 : 0);
                statement.a.bindLong(4, (long) entity.playOrder);
                statement.a.bindLong(5, entity.id);
                // This sixth placeholder feeds the WHERE clause; if no row has this id, nothing is
                // updated.
                statement.a.bindLong(6, entity.id);
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.deleteByMusicId = new SharedSQLiteStatement(database) {
            @Override
            public String b() {
                return "DELETE FROM playqueue WHERE music_id = ?";
            }
        };
        this.deleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String b() {
                return "DELETE FROM playqueue";
            }
        };
        this.deleteAllExceptMusicId = new SharedSQLiteStatement(database) {
            @Override
            public String b() {
                // Removes every row whose music_id differs from the bound one, leaving only that
                // track's entries.
                return "DELETE FROM playqueue where music_id != ?";
            }
        };
    }

    /**
     * The cast means any argument that is not a PlayQueue throws ClassCastException before the
     * database is touched; the return value is whatever execute gives back, which may be the
     * coroutine suspension marker.
     */
    public Object insert(Object o, Continuation continuation) {
        PlayQueue playqueue = (PlayQueue) o;
        return CoroutinesRoom.execute(database, true, new PlaylistMusicDeleteTask(this, playqueue), continuation);
    }

    public Object update(Object o, Continuation continuation) {
        PlayQueue playqueue = (PlayQueue) o;
        return CoroutinesRoom.execute(database, true, new PlaylistMusicInsertTask(this, playqueue), continuation);
    }
}
