/*
 * Sorts a given album list by pinyin name, publishes it to the view model's albums, and sets the
 * count setting in PlayConfig.descendingSortAlt2 back to NOT_SET. Albums without a pinyin name get
 * one from PinyinUtils first, because both name comparators read namePinyin. orderAlbums starts
 * this coroutine when the name setting is not NOT_SET.
 */
package app.viewmodel;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.data.repo.AlbumItem;
import app.datastore.PlayConfig;
import app.util.PinyinUtils;
import com.music.player.data.SortOrder;

@bd.e_2(c = "com.music.player.ui.viewmodel.AlbumViewModel$orderByName$1", f = "AlbumViewModel.kt", l = {}, m = "invokeSuspend")
public final class OrderByNameCoroutine extends bd.h_2 implements gd.p_2 {
    public final SortOrder order;
    public final List albumList;
    public final AlbumViewModel viewModel;

    public OrderByNameCoroutine(AlbumViewModel albumViewModel, List list, SortOrder sortOrder, zc.d_2 continuation) {
        super(2, continuation);
        this.viewModel = albumViewModel;
        this.albumList = list;
        this.order = sortOrder;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        zc.d_2 completion = (zc.d_2) p2;
        a4.p_2.e(completion, "completion");
        AlbumViewModel albumViewModel = viewModel;
        OrderByNameCoroutine coroutine = new OrderByNameCoroutine(albumViewModel, albumList, order, completion);
        wc.k_2 unit = wc.k_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u4.j_2.x(obj);
        AlbumViewModel albumViewModel = viewModel;
        List list = albumList;
        Objects.requireNonNull(albumViewModel);
        a4.p_2.e(list, "list");
        // Fill in missing pinyin names; albums that already have one are skipped
        for (AlbumItem albumItem : (List<AlbumItem>) list) {
            String namePinyin = albumItem.namePinyin;
            // Null and empty both count as missing. The computed pinyin is written onto the album
            // object itself, so it stays for later sorts.
            if (namePinyin != null && namePinyin.length() != 0) {
                continue;
            }
            String pinyin = PinyinUtils.toPinyin(albumItem.name);
            a4.p_2.e(pinyin, "<set-?>");
            albumItem.namePinyin = pinyin;
        }
        SortOrder order2 = order;
        // Sorting happens in place on the given list. An order other than ASC or DESC leaves the
        // list unsorted, but it is still published.
        if (order2 == SortOrder.ASC) {
            Collections.sort(albumList, new NameAscComparator());
        } else if (order2 == SortOrder.DESC) {
            List<AlbumItem> sortList = albumList;
            a4.p_2.c(sortList);
            Collections.sort(sortList, new NameDescComparator());
        }
        viewModel.albums.l(xc.j_2.Y(albumList));
        Objects.requireNonNull(PlayConfig.descendingSortAlt2);
        // Only the count setting is reset; the name setting is left as it was.
        PlayConfig.descendingSortAlt2.setCount(SortOrder.NOT_SET);
        return wc.k_2.a;
    }

    @Override
    public final zc.d_2<wc.k_2> create(Object obj, zc.d_2<?> completion) {
        a4.p_2.e(completion, "completion");
        return (zc.d_2<wc.k_2>) (zc.d_2) new OrderByNameCoroutine(viewModel, albumList, order, completion);
    }
}
