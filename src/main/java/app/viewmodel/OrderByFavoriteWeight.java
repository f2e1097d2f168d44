/*
 * Sorts a song list by favoriteWeight for GroupDetailNormalModel, publishes it to musicLiveData,
 * and saves the order as the selected sort in PlayConfig. ASC uses FavoriteWeightAscComparator and
 * DESC uses FavoriteWeightDescComparator; no other state is read.
 */
package app.viewmodel;

import java.util.Collections;
import java.util.List;

import com.music.player.mvvm.model.bean.OrderInfo;
import app.datastore.PlayConfig;
import com.music.player.data.SortOrder;

@bd.e_2(c = "com.music.player.ui.viewmodel.GroupDetailNormalModel$orderMusicByFavoriteWeightOrder$1", f = "GroupDetailNormalModel.kt", l = {}, m = "invokeSuspend")
public final class OrderByFavoriteWeight extends bd.h_2 implements gd.p_2 {
    public final SortOrder order;
    public final List musicList;
    public final GroupDetailNormalModel viewModel;

    public OrderByFavoriteWeight(GroupDetailNormalModel groupDetailNormalModel, SortOrder sortOrder, List list, zc.d_2 continuation) {
        super(2, continuation);
        this.viewModel = groupDetailNormalModel;
        this.order = sortOrder;
        this.musicList = list;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        zc.d_2 completion = (zc.d_2) p2;
        a4.p_2.e(completion, "completion");
        GroupDetailNormalModel groupDetailNormalModel = viewModel;
        SortOrder sortOrder = order;
        List list = musicList;
        OrderByFavoriteWeight coroutine = new OrderByFavoriteWeight(groupDetailNormalModel, sortOrder, list, completion);
        wc.k_2 unit = wc.k_2.a;
        return coroutine.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u4.j_2.x(obj);
        SortOrder sortOrder = order;
        SortOrder sortOrder2 = SortOrder.ASC;
        if (sortOrder == sortOrder2) {
            Collections.sort(musicList, new FavoriteWeightAscComparator());
        } else if (sortOrder == SortOrder.DESC) {
            Collections.sort(musicList, new FavoriteWeightDescComparator());
        }
        viewModel.musicLiveData.l(xc.j_2.Y(musicList));
        // Only the order itself is filled in the OrderInfo; the other slots are null, and the last
        // argument is passed as it is.
        PlayConfig.INSTANCE.setSelectedSort(new OrderInfo(null, null, null, null, null, sortOrder, null, 95));
        return wc.k_2.a;
    }

    @Override
    public final zc.d_2<wc.k_2> create(Object obj, zc.d_2<?> completion) {
        a4.p_2.e(completion, "completion");
        return (zc.d_2<wc.k_2>) (zc.d_2) new OrderByFavoriteWeight(viewModel, order, musicList, completion);
    }
}
