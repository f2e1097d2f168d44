/*
 * Runs read queries on my_favorite through a MyFavoriteDao: a row count, and up to 100 favorites
 * ordered by weight_order ascending. Both build a RoomSQLiteQuery and execute it on the DAO's
 * database with false as the transaction flag, delivering the result through the continuation.
 */
package app.data.repo;

import base.Intrinsics;

import com.music.player.db.FavoriteCountCallable;
import com.music.player.db.FavoriteListCallable;

import coroutines.Continuation;

import java.util.List;

import room.CoroutinesRoom;
import room.RoomSQLiteQuery;

public final class MyFavoriteRepository {

    public final MyFavoriteDao dao;

    public MyFavoriteRepository(MyFavoriteDao myFavoriteDao) {
        Intrinsics.checkNotNullParameter(myFavoriteDao, "myFavoriteDao");
        dao = myFavoriteDao;
    }

    public final Object count(Continuation<? super Integer> completion) {
        // The DAO is cast to MyFavoriteDaoImpl to reach its database, so another MyFavoriteDao
        // implementation makes both methods throw ClassCastException.
        MyFavoriteDaoImpl daoImpl = (MyFavoriteDaoImpl) this.dao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count(*) FROM my_favorite", 0);
        return CoroutinesRoom.execute(daoImpl.database, false, new FavoriteCountCallable(daoImpl, query), completion);
    }

    public final Object getAll(Continuation<? super List<MyFavorite>> completion) {
        MyFavoriteDaoImpl daoImpl = (MyFavoriteDaoImpl) this.dao;
        // Argument count 1 matches the single limit placeholder, bound to 100 next; with 150 rows
        // only the 100 lowest weight_order values come back.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM my_favorite ORDER BY weight_order asc limit ?", 1);
        query.bindLong(1, 100);
        return CoroutinesRoom.execute(daoImpl.database, false, new FavoriteListCallable(daoImpl, query), completion);
    }
}
