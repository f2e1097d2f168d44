/*
 * Loads the album list and sorts it according to the album sort setting held in
 * PlayConfig.descendingSortAlt2. loadAlbum starts LoadAlbumCoroutine, which fetches albums from
 * albumSource and passes them to orderAlbums. orderAlbums then starts a name or count sort
 * coroutine, which hands the sorted list to albums.
 */
package app.viewmodel;

import java.util.List;

import app.ads.AdLogger;
import app.data.repo.AlbumItem;
import app.data.repo.DaoProvider;
import app.data.repo.MusicListRepository;
import app.datastore.PlayConfig;
import app.media.AppContextHolder;
import com.music.player.data.SortOrder;

public final class AlbumViewModel extends BaseViewModel {
    public final MusicListRepository albumSource;
    public final androidx.lifecycle.c0_2<List<AlbumItem>> albums;

    public AlbumViewModel(){
        albumSource = DaoProvider.getAlbumDao();
        albums = new androidx.lifecycle.c0_2<>();
    }

    public final void loadAlbum() {
        qd.g0_2 scope = yb.d_2.c(this);
        qd.f_2.f(scope, AppContextHolder.exceptionHandler, null, new LoadAlbumCoroutine(this, null), 2, null);
    }

    /**
     * A null list means the albums already held in albums are sorted again. The name setting wins
     * over the count setting: if name is not NOT_SET, count is ignored. If both are NOT_SET, no
     * coroutine is started and albums keeps its contents.
     */
    public final void orderAlbums(List<AlbumItem> list) {
        if (list == null) {
            list = this.albums.d();
            a4.p_2.c(list);
        }
        if (PlayConfig.descendingSortAlt2.name != SortOrder.NOT_SET) {
            AdLogger.logEvent("专辑排序选择专辑名", "专辑排序选择专辑名");
            SortOrder isAsc = PlayConfig.descendingSortAlt2.name;
            a4.p_2.e(list, "list");
            a4.p_2.e(isAsc, "isAsc");
            qd.g0_2 scope = yb.d_2.c(this);
            qd.f_2.f(scope, AppContextHolder.exceptionHandler, null, new OrderByNameCoroutine(this, list, isAsc, null), 2, null);
        } else if (PlayConfig.descendingSortAlt2.count != SortOrder.NOT_SET) {
            AdLogger.logEvent("专辑排序选择歌曲数量", "专辑排序选择歌曲数量");
            SortOrder isAsc2 = PlayConfig.descendingSortAlt2.count;
            a4.p_2.e(list, "list");
            a4.p_2.e(isAsc2, "isAsc");
            qd.g0_2 scope2 = yb.d_2.c(this);
            qd.f_2.f(scope2, AppContextHolder.exceptionHandler, null, new OrderByCountCoroutine(this, isAsc2, list, null), 2, null);
        }
    }
}
