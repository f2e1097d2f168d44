package app.viewmodel;

import com.music.player.mvvm.model.db.entity.Music;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the music list for the given ids from repository.musicsById, keeping the order of $ids,
 * and hands it to musicList.
 */
@bd.e_2(c = "com.music.player.ui.viewmodel.PlaylistMusicEditViewModel$loadMusicByIds$1", f = "PlaylistMusicEditViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadMusicByIdsCoroutine extends bd.h_2 implements gd.p_2 {
    public final MusicListViewModel viewModel;
    public final List $ids;

    public LoadMusicByIdsCoroutine(MusicListViewModel musicListViewModel, List list, zc.d_2 continuation) {
        super(2, continuation);
        this.viewModel = musicListViewModel;
        this.$ids = list;
    }

    @Override
    public final zc.d_2<wc.k_2> create(Object value, zc.d_2<?> continuation) {
        MusicListViewModel musicListViewModel = this.viewModel;
        List list = this.$ids;
        a4.p_2.e(continuation, "completion");
        return (zc.d_2<wc.k_2>) (zc.d_2) new LoadMusicByIdsCoroutine(musicListViewModel, list, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        zc.d_2 continuation = (zc.d_2) completion;
        a4.p_2.e(continuation, "completion");
        LoadMusicByIdsCoroutine coroutine = new LoadMusicByIdsCoroutine(this.viewModel, this.$ids, continuation);
        wc.k_2 unit = wc.k_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        u4.j_2.x(result);
        Map<Long, Music> map = this.viewModel.repository.musicsById;
        // An empty id list gives an empty music list.
        ArrayList arrayList = new ArrayList();
        for (Number number : (List<Number>) this.$ids) {
            long longValue = number.longValue();
            // Ids that are missing or map to null are skipped, so the result can be shorter than
            // $ids. A repeated id adds the same Music again. For example, ids [5, 9, 5] with only
            // 5 present give two entries.
            if (map.containsKey(new Long(longValue)) && map.get(new Long(longValue)) != null) {
                Music music = map.get(new Long(longValue));
                a4.p_2.c(music);
                arrayList.add(music);
            }
        }
        this.viewModel.musicList.l(arrayList);
        return wc.k_2.a;
    }
}
