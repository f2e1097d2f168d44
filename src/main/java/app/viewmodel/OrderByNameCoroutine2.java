/*
 * Coroutine body for ArtistViewModel's name ordering: it makes sure every artist has a pinyinName,
 * sorts by that name in the requested direction, publishes the list to artistList and resets the
 * saved count order to NOT_SET.
 */
package app.viewmodel;

import app.data.repo.ArtistItem;
import app.datastore.PlayConfig;
import app.util.PinyinUtils;
import com.music.player.data.SortOrder;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

@bd.e_2(c = "com.music.player.ui.viewmodel.ArtistViewModel$orderByName$1", f = "ArtistViewModel.kt", l = {}, m = "invokeSuspend")
public final class OrderByNameCoroutine2 extends bd.h_2 implements gd.p_2 {
    public final ArtistViewModel viewModel;
    public final List<ArtistItem> $items;
    public final SortOrder $order;

    public OrderByNameCoroutine2(ArtistViewModel artistViewModel, List<ArtistItem> list, SortOrder sortOrder, zc.d_2 continuation) {
        super(2, continuation);
        this.viewModel = artistViewModel;
        this.$items = list;
        this.$order = sortOrder;
    }

    @Override
    public final zc.d_2<wc.k_2> create(Object value, zc.d_2<?> continuation) {
        ArtistViewModel artistViewModel = this.viewModel;
        List<ArtistItem> list = this.$items;
        SortOrder sortOrder = this.$order;
        a4.p_2.e(continuation, "completion");
        return (zc.d_2<wc.k_2>) (zc.d_2) new OrderByNameCoroutine2(artistViewModel, list, sortOrder, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        zc.d_2 continuation = (zc.d_2) completion;
        a4.p_2.e(continuation, "completion");
        // Runs the work at once on a fresh instance and returns Unit.
        OrderByNameCoroutine2 coroutine = new OrderByNameCoroutine2(this.viewModel, this.$items, this.$order, continuation);
        wc.k_2 unit = wc.k_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ArtistViewModel artistViewModel;
        u4.j_2.x(result);
        artistViewModel = this.viewModel;
        List<ArtistItem> list = this.$items;
        Objects.requireNonNull(artistViewModel);
        a4.p_2.e(list, "list");
        // fills in pinyin names for every artist that lacks one
        for (ArtistItem item : list) {
            String pinyinName = item.pinyinName;
            // Existing non-empty pinyin names are kept, so the conversion runs only once per item
            // across repeated sorts of the same objects.
            if (pinyinName != null && pinyinName.length() != 0) {
                continue;
            }
            // Example: an item whose pinyinName is null or "" gets PinyinUtils.toPinyin(item.name)
            // written back onto the item itself.
            String pinyin = PinyinUtils.toPinyin(item.name);
            a4.p_2.e(pinyin, "<set-?>");
            item.pinyinName = pinyin;
        }
        // Pinyin must be filled in before this point because both comparators order by pinyinName;
        // NOT_SET skips sorting but still publishes the list.
        if (this.$order == SortOrder.ASC) {
            List<ArtistItem> items = this.$items;
            a4.p_2.c(items);
            Collections.sort(items, new NameAscComparator());
        } else if (this.$order == SortOrder.DESC) {
            List<ArtistItem> items = this.$items;
            a4.p_2.c(items);
            Collections.sort(items, new NameDescComparator());
        }
        this.viewModel.artistList.l(xc.j_2.Y(this.$items));
        PlayConfig playConfig = PlayConfig.INSTANCE;
        Objects.requireNonNull(PlayConfig.orderInfo);
        // Only the count order is cleared; orderInfo.artist is left untouched, so while it stays
        // set the next orderArtists call sorts by name again.
        PlayConfig.orderInfo.setCount(SortOrder.NOT_SET);
        return wc.k_2.a;
    }
}
