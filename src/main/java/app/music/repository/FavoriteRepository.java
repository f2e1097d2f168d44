/*
 * Reads favourite entries through the MyFavoriteDao passed to the constructor, which rejects a
 * null DAO.
 */
package app.music.repository;

import app.db.dao.MyFavoriteDao;
import com.music.player.mvvm.model.db.entity.MyFavorite;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class FavoriteRepository {
    public final MyFavoriteDao favoriteDao;

    public FavoriteRepository(MyFavoriteDao myFavoriteDao) {
        Intrinsics.checkNotNullParameter(myFavoriteDao, "myFavoriteDao");
        this.favoriteDao = myFavoriteDao;
    }
    /**
     * Passes a fixed limit of 100; the selection and order of those rows are decided by the DAO
     * query.
     */
    public final List<MyFavorite> loadTopFavorites() {
        return this.favoriteDao.getTopFavorites(100);
    }
}
