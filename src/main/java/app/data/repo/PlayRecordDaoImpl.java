/*
 * Builds the insert and update SQL for `play_record` and runs single-record writes as suspending
 * database calls. Both adapters share the database; b() gives the statement text and d() binds a
 * PlayRecord's four fields in column order. insert and update cast the argument, wrap it with this
 * DAO in a task and pass it to CoroutinesRoom.execute with the transaction flag on.
 */
package app.data.repo;

import com.music.player.db.InsertPlayRecord;
import com.music.player.db.UpdatePlayRecord;
import k2.CoroutinesRoom;
import k2.EntityDeletionOrUpdateAdapter;
import k2.EntityInsertionAdapter;
import k2.RoomDatabase;
import zc.Continuation;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PlayRecordDaoImpl implements SearchRecordDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<PlayRecord> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<PlayRecord> updateAdapter;

    public PlayRecordDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String b() {
                // Replacement on a key conflict overwrites an existing record with the same id;
                // nullif maps id 0 to NULL so a new record does not store 0 as its key.
                return "INSERT OR REPLACE INTO `play_record` (`music_id`,`play_time`,`play_count`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            public void d(o2.f_2 statement, Object o) {
                PlayRecord entity = (PlayRecord) o;
                statement.a.bindLong(1, entity.musicId);
                // playTime is bound as a full long, while playCount is an int widened to long.
                statement.a.bindLong(2, entity.playTime);
                statement.a.bindLong(3, (long) entity.playCount);
                statement.a.bindLong(4, entity.id);
            }
        };
        // flag created alongside the adapters, never read
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String b() {
                // The same id fills both the SET and the WHERE placeholders, so the key stays
                // unchanged and an id with no row updates nothing.
                return "UPDATE OR REPLACE `play_record` SET `music_id` = ?,`play_time` = ?,`play_count` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void d(o2.f_2 statement, Object o) {
                PlayRecord entity = (PlayRecord) o;
                statement.a.bindLong(1, entity.musicId);
                statement.a.bindLong(2, entity.playTime);
                statement.a.bindLong(3, (long) entity.playCount);
                statement.a.bindLong(4, entity.id);
                statement.a.bindLong(5, entity.id);
            }
        };
    }

    public Object insert(Object o, Continuation continuation) {
        // A non-PlayRecord argument throws ClassCastException before any task is created.
        PlayRecord playrecord = (PlayRecord) o;
        return CoroutinesRoom.execute(database, true, new InsertPlayRecord(this, playrecord), continuation);
    }

    public Object update(Object o, Continuation continuation) {
        PlayRecord playrecord = (PlayRecord) o;
        return CoroutinesRoom.execute(database, true, new UpdatePlayRecord(this, playrecord), continuation);
    }
}
