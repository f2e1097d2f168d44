/*
 * Keeps the artist list for a screen and re-sorts it by the order saved in PlayConfig.orderInfo.
 * loadAlbum hands LoadAlbumCoroutine to qd.f_2.f with AppContextHolder.exceptionHandler. That
 * coroutine reads repository.getArtists() and calls orderArtists. orderArtists then hands the list
 * to either OrderByNameCoroutine2 or OrderByCountCoroutine2, and the chosen coroutine sorts it and
 * writes the result into artistList.
 */
package app.viewmodel;

import androidx.lifecycle.c0_2;
import app.ads.AdLogger;
import app.data.repo.ArtistItem;
import app.data.repo.DaoProvider;
import app.data.repo.MusicListRepository;
import com.music.player.mvvm.model.bean.OrderInfo;
import app.datastore.PlayConfig;
import app.media.AppContextHolder;
import com.music.player.data.SortOrder;
import java.util.List;

public final class ArtistViewModel extends BaseViewModel {
    public MusicListRepository repository;
    public final c0_2<List<ArtistItem>> artistList = new c0_2<>();

    public ArtistViewModel() {
        DaoProvider daoProvider = DaoProvider.INSTANCE;
        this.repository = DaoProvider.getAlbumDao();
    }

    public final void loadAlbum() {
        qd.g0_2 scope = yb.d_2.c(this);
        AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
        qd.f_2.f(scope, AppContextHolder.exceptionHandler, null, new LoadAlbumCoroutine(this, null), 2, null);
    }

    /**
     * A null list means re-sorting what artistList.d() already holds. Artist order wins over count
     * order: with artist = ASC and count = DESC, the name sort runs. When both are NOT_SET,
     * nothing is launched and artistList is left as it is.
     */
    public final void orderArtists(List<ArtistItem> list) {
        List<ArtistItem> items;
        if (list == null) {
            items = this.artistList.d();
            a4.p_2.c(items);
        } else {
            items = list;
        }
        PlayConfig playConfig = PlayConfig.INSTANCE;
        OrderInfo orderInfo = PlayConfig.orderInfo;
        SortOrder artistOrder = orderInfo.artist;
        if (artistOrder != SortOrder.NOT_SET) {
            AdLogger.logEvent("艺人排序选择艺人名", "艺人排序选择艺人名");
            SortOrder nameOrder = PlayConfig.orderInfo.artist;
            a4.p_2.e(items, "list");
            a4.p_2.e(nameOrder, "isAsc");
            qd.g0_2 scope = yb.d_2.c(this);
            AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
            qd.f_2.f(scope, AppContextHolder.exceptionHandler, null, new OrderByNameCoroutine2(this, items, nameOrder, null), 2, null);
            return;
        }
        if (orderInfo.count != SortOrder.NOT_SET) {
            AdLogger.logEvent("艺人排序选择歌曲数量", "艺人排序选择歌曲数量");
            SortOrder countOrder = PlayConfig.orderInfo.count;
            a4.p_2.e(items, "list");
            a4.p_2.e(countOrder, "isAsc");
            qd.g0_2 scope2 = yb.d_2.c(this);
            AppContextHolder appContextHolder2 = AppContextHolder.INSTANCE;
            qd.f_2.f(scope2, AppContextHolder.exceptionHandler, null, new OrderByCountCoroutine2(this, countOrder, items, null), 2, null);
        }
    }
}
