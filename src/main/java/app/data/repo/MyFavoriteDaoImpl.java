/*
 * Data access for the my_favorite table. It prepares an insert, an update and a delete-by-music
 * statement on the given database. Both adapters bind a MyFavorite's four columns in table order.
 * insert runs FavoriteDeleteTask, given this DAO and the favorite, through CoroutinesRoom.execute
 * with true as the transaction flag.
 */
package app.data.repo;

import com.music.player.db.FavoriteDeleteTask;

import coroutines.Continuation;

import java.util.concurrent.atomic.AtomicBoolean;

import room.CoroutinesRoom;
import room.EntityDeletionOrUpdateAdapter;
import room.EntityInsertionAdapter;
import room.RoomDatabase;
import room.SharedSQLiteStatement;

import sqlite.StatementWrapper;

public final class MyFavoriteDaoImpl implements MyFavoriteDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<MyFavorite> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<MyFavorite> updateAdapter;

    public final SharedSQLiteStatement deleteQuery;

    public MyFavoriteDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<MyFavorite>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends NULL instead of an id of 0, and OR REPLACE replaces a row
                // that clashes on a unique key instead of failing the insert.
                return "INSERT OR REPLACE INTO `my_favorite` (`music_id`,`weight_order`,`add_time`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(StatementWrapper statement, MyFavorite value) {
                statement.delegate.bindLong(1, value.musicId);
                statement.delegate.bindLong(2, value.weightOrder);
                statement.delegate.bindLong(3, value.addTime);
                statement.delegate.bindLong(4, value.id);
            }
        };
        new AtomicBoolean(false);
        updateAdapter = new EntityDeletionOrUpdateAdapter<MyFavorite>(database) {
            @Override
            public String createQuery() {
                // Positions 4 and 5 both take value.id: the SET rewrites id with the same value
                // and the WHERE selects the row by it, so a favorite whose id matches no row
                // updates nothing.
                return "UPDATE OR REPLACE `my_favorite` SET `music_id` = ?,`weight_order` = ?,`add_time` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(StatementWrapper statement, MyFavorite value) {
                statement.delegate.bindLong(1, value.musicId);
                statement.delegate.bindLong(2, value.weightOrder);
                statement.delegate.bindLong(3, value.addTime);
                statement.delegate.bindLong(4, value.id);
                statement.delegate.bindLong(5, value.id);
            }
        };
        // Removes every favorite row for one music id; its single placeholder takes that music_id.
        deleteQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM my_favorite WHERE music_id = ?";
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Casts input to MyFavorite, so any other type throws ClassCastException before anything runs.
     */
    public Object insert(Object input, Continuation completion) {
        MyFavorite favorite = (MyFavorite) input;
        return CoroutinesRoom.execute(database, true, new FavoriteDeleteTask(this, favorite), completion);
    }
}
