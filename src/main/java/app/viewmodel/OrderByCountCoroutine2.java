/*
 * Coroutine body for ArtistViewModel's count ordering: it sorts the given artist list by itemCount
 * in the requested direction, writes the result to artistList and stores the direction as
 * PlayConfig.orderInfo's count order.
 */
package app.viewmodel;

import app.data.repo.ArtistItem;
import app.datastore.PlayConfig;
import com.music.player.data.SortOrder;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

@bd.e_2(c = "com.music.player.ui.viewmodel.ArtistViewModel$orderByCount$1", f = "ArtistViewModel.kt", l = {}, m = "invokeSuspend")
public final class OrderByCountCoroutine2 extends bd.h_2 implements gd.p_2 {
    public final ArtistViewModel viewModel;
    public final SortOrder $order;
    public final List<ArtistItem> $items;

    public OrderByCountCoroutine2(ArtistViewModel artistViewModel, SortOrder sortOrder, List<ArtistItem> list, zc.d_2 continuation) {
        super(2, continuation);
        this.viewModel = artistViewModel;
        this.$order = sortOrder;
        this.$items = list;
    }

    @Override
    public final zc.d_2<wc.k_2> create(Object value, zc.d_2<?> continuation) {
        ArtistViewModel artistViewModel = this.viewModel;
        SortOrder sortOrder = this.$order;
        List<ArtistItem> list = this.$items;
        a4.p_2.e(continuation, "completion");
        return (zc.d_2<wc.k_2>) (zc.d_2) new OrderByCountCoroutine2(artistViewModel, sortOrder, list, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        zc.d_2 continuation = (zc.d_2) completion;
        a4.p_2.e(continuation, "completion");
        // Runs the work at once on a fresh instance and returns Unit.
        OrderByCountCoroutine2 coroutine = new OrderByCountCoroutine2(this.viewModel, this.$order, this.$items, continuation);
        wc.k_2 unit = wc.k_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        u4.j_2.x(result);
        // Collections.sort reorders $items in place; when orderArtists got null, this is the list
        // taken from artistList.d(). NOT_SET matches neither branch, so the list keeps its order.
        if (this.$order == SortOrder.ASC) {
            List<ArtistItem> items = this.$items;
            a4.p_2.c(items);
            // The sort is stable, so artists with equal counts keep their previous relative order.
            Collections.sort(items, new CountAscComparator());
        } else if (this.$order == SortOrder.DESC) {
            List<ArtistItem> items = this.$items;
            a4.p_2.c(items);
            Collections.sort(items, new CountDescComparator());
        }
        this.viewModel.artistList.l(xc.j_2.Y(this.$items));
        PlayConfig playConfig = PlayConfig.INSTANCE;
        Objects.requireNonNull(PlayConfig.orderInfo);
        // Because the order is recorded here, the next orderArtists call picks count order again
        // unless an artist order is set.
        PlayConfig.orderInfo.setCount(this.$order);
        return wc.k_2.a;
    }
}
