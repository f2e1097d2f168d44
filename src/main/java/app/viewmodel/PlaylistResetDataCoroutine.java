package app.viewmodel;

import app.data.repo.Playlist;
import java.util.Iterator;
import java.util.List;

/**
 * Coroutine body that clears the pinned flag on every playlist currently held in playlistList,
 * then hands that same list back to playlistList.
 */
@bd.e_2(c = "com.music.player.ui.viewmodel.PlaylistListEditViewModel$resetData$1", f = "PlaylistListEditViewModel.kt", l = {}, m = "invokeSuspend")
public final class PlaylistResetDataCoroutine extends bd.h_2 implements gd.p_2 {
    public final PlaylistListEditViewModel viewModel;

    public PlaylistResetDataCoroutine(PlaylistListEditViewModel playlistListEditViewModel, zc.d_2 continuation) {
        super(2, continuation);
        this.viewModel = playlistListEditViewModel;
    }

    @Override
    public final zc.d_2<wc.k_2> create(Object value, zc.d_2<?> continuation) {
        PlaylistListEditViewModel playlistListEditViewModel = this.viewModel;
        a4.p_2.e(continuation, "completion");
        return (zc.d_2<wc.k_2>) (zc.d_2) new PlaylistResetDataCoroutine(playlistListEditViewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        zc.d_2 continuation = (zc.d_2) completion;
        a4.p_2.e(continuation, "completion");
        PlaylistResetDataCoroutine coroutine = new PlaylistResetDataCoroutine(this.viewModel, continuation);
        wc.k_2 unit = wc.k_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        u4.j_2.x(result);
        // The playlists are changed in place, so the list handed back below is the same instance
        // that was read here.
        List list = this.viewModel.playlistList.d();
        a4.p_2.c(list);
        List playlists = list;
        Iterator it = playlists.iterator();
        while (it.hasNext()) {
            ((Playlist) it.next()).isPinned = false;
        }
        this.viewModel.playlistList.l(playlists);
        return wc.k_2.a;
    }
}
