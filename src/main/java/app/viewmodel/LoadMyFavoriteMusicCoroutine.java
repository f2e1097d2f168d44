/*
 * Builds the favorites song list. For each entry in the view model's favoriteItems, it looks up
 * the song by musicId in the album DAO's musicsById map and collects the matches in favorites
 * order. The resulting list goes to favoriteMusic.
 */
package app.viewmodel;

import com.music.player.mvvm.model.db.entity.Music;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.data.repo.DaoProvider;
import com.music.player.mvvm.model.db.entity.MyFavorite;

@bd.e_2(c = "com.music.player.ui.viewmodel.MyFavoriteViewModel$loadMusic$1", f = "MyFavoriteViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadMyFavoriteMusicCoroutine extends bd.h_2 implements gd.p_2 {
    public final MyFavoriteViewModel viewModel;

    public LoadMyFavoriteMusicCoroutine(MyFavoriteViewModel myFavoriteViewModel, zc.d_2 continuation) {
        super(2, continuation);
        this.viewModel = myFavoriteViewModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        zc.d_2 completion = (zc.d_2) p2;
        a4.p_2.e(completion, "completion");
        MyFavoriteViewModel myFavoriteViewModel = viewModel;
        LoadMyFavoriteMusicCoroutine loadMyFavoriteMusicCoroutine = new LoadMyFavoriteMusicCoroutine(myFavoriteViewModel, completion);
        wc.k_2 unit = wc.k_2.a;
        return loadMyFavoriteMusicCoroutine.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u4.j_2.x(obj);
        List<MyFavorite> list = viewModel.favoriteItems.d();
        a4.p_2.c(list);
        ArrayList<Music> arrayList = new ArrayList<>();
        Map<Long, Music> map = DaoProvider.getAlbumDao().musicsById;
        for (MyFavorite myFavorite : list) {
            Long boxLong = myFavorite.musicId;
            if (Boolean.valueOf(map.containsKey(boxLong)) != null) {
                Music music = map.get(myFavorite.musicId);
                // Favorites whose song is not in the map are skipped. A musicId listed twice adds
                // the same Music object twice, and its favoriteAddTime ends up as the later
                // entry's addTime.
                if (music != null) {
                    // This changes the Music object held in the shared map: its favorite add time
                    // is set, which the favorites' time order reads.
                    music.favoriteAddTime = myFavorite.addTime;
                    arrayList.add(music);
                }
            }
        }
        viewModel.favoriteMusic.l(arrayList);
        return wc.k_2.a;
    }

    @Override
    public final zc.d_2<wc.k_2> create(Object obj, zc.d_2<?> completion) {
        a4.p_2.e(completion, "completion");
        return (zc.d_2<wc.k_2>) (zc.d_2) new LoadMyFavoriteMusicCoroutine(viewModel, completion);
    }
}
