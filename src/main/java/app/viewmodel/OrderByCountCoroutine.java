/*
 * Sorts a given album list by song count, publishes the result to the view model's albums, and
 * stores the chosen order as the count setting in PlayConfig.descendingSortAlt2. orderAlbums
 * starts this coroutine only when the name setting is NOT_SET.
 */
package app.viewmodel;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.data.repo.AlbumItem;
import app.datastore.PlayConfig;
import app.util.LogUtils;
import com.music.player.data.SortOrder;

@bd.e_2(c = "com.music.player.ui.viewmodel.AlbumViewModel$orderByCount$1", f = "AlbumViewModel.kt", l = {}, m = "invokeSuspend")
public final class OrderByCountCoroutine extends bd.h_2 implements gd.p_2 {
    public final AlbumViewModel viewModel;
    public final List albumList;
    public final SortOrder order;

    public OrderByCountCoroutine(AlbumViewModel albumViewModel, SortOrder sortOrder, List list, zc.d_2 continuation) {
        super(2, continuation);
        this.viewModel = albumViewModel;
        this.order = sortOrder;
        this.albumList = list;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        zc.d_2 completion = (zc.d_2) p2;
        a4.p_2.e(completion, "completion");
        OrderByCountCoroutine coroutine = new OrderByCountCoroutine(viewModel, order, albumList, completion);
        wc.k_2 unit = wc.k_2.a;
        return coroutine.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u4.j_2.x(obj);
        if (order == SortOrder.ASC) {
            List<AlbumItem> list = albumList;
            a4.p_2.c(list);
            Collections.sort(list, new CountAscComparator());
        } else if (order == SortOrder.DESC) {
            List<AlbumItem> list2 = albumList;
            a4.p_2.c(list2);
            Collections.sort(list2, new CountDescComparator());
        }
        LogUtils.logInfo("order_ 111", albumList);
        // The sorted list is passed through xc.j_2.Y before it goes to albums.
        viewModel.albums.l(xc.j_2.Y(albumList));
        Objects.requireNonNull(PlayConfig.descendingSortAlt2);
        PlayConfig.descendingSortAlt2.setCount(order);
        return wc.k_2.a;
    }

    @Override
    public final zc.d_2<wc.k_2> create(Object obj, zc.d_2<?> completion) {
        a4.p_2.e(completion, "completion");
        return (zc.d_2<wc.k_2>) (zc.d_2) new OrderByCountCoroutine(viewModel, order, albumList, completion);
    }
}
