/*
 * Coroutine body that reloads the group's songs from its play records by calling
 * loadPlayRecordMusics with the view model's playRecords.
 */
package app.viewmodel;

@bd.e_2(c = "com.music.player.ui.viewmodel.GroupDetailNormalModel$orderMusicByPlayRecordPlayCount$1", f = "GroupDetailNormalModel.kt", l = {}, m = "invokeSuspend")
public final class OrderByPlayRecordPlayCount extends bd.h_2 implements gd.p_2 {
    public final GroupDetailNormalModel viewModel;

    public OrderByPlayRecordPlayCount(GroupDetailNormalModel groupDetailNormalModel, zc.d_2 continuation) {
        super(2, continuation);
        this.viewModel = groupDetailNormalModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        zc.d_2 completion = (zc.d_2) p2;
        a4.p_2.e(completion, "completion");
        GroupDetailNormalModel groupDetailNormalModel = viewModel;
        OrderByPlayRecordPlayCount coroutine = new OrderByPlayRecordPlayCount(groupDetailNormalModel, completion);
        wc.k_2 unit = wc.k_2.a;
        u4.j_2.x(unit);
        groupDetailNormalModel.loadPlayRecordMusics(coroutine.viewModel.playRecords);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u4.j_2.x(obj);
        viewModel.loadPlayRecordMusics(viewModel.playRecords);
        return wc.k_2.a;
    }

    @Override
    public final zc.d_2<wc.k_2> create(Object obj, zc.d_2<?> completion) {
        a4.p_2.e(completion, "completion");
        return (zc.d_2<wc.k_2>) (zc.d_2) new OrderByPlayRecordPlayCount(viewModel, completion);
    }
}
