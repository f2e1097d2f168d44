/*
 * Appends a playlist to a PlaylistSelectViewModel's data list, hands the save to the shared
 * PlaylistHelper, then passes a MusicPlaylistChangedEvent to org.greenrobot.eventbus.a_2. create
 * copies the view model and playlist into a fresh instance, and invoke runs that instance's
 * invokeSuspend. invokeSuspend does the work in a fixed order: update the list, pass
 * AddPlaylistCoroutine to qd.f_2.f, then send the event.
 */
package app.viewmodel;

import java.util.List;

import com.music.player.mvvm.model.db.entity.Playlist;
import app.prefs.MusicPlaylistChangedEvent;
import app.media.AppContextHolder;

@bd.e_2(c = "com.music.player.ui.viewmodel.PlaylistSelectViewModel$addItem$1", f = "PlaylistSelectViewModel.kt", l = {}, m = "invokeSuspend")
public final class AddPlaylistItemCoroutine extends bd.h_2 implements gd.p_2 {
    public final PlaylistSelectViewModel viewModel;
    public final Playlist item;

    public AddPlaylistItemCoroutine(PlaylistSelectViewModel playlistSelectViewModel, Playlist playlist, zc.d_2 continuation) {
        super(2, continuation);
        this.viewModel = playlistSelectViewModel;
        this.item = playlist;
    }

    @Override
    public final zc.d_2<wc.k_2> create(Object obj, zc.d_2<?> continuation) {
        a4.p_2.e(continuation, "completion");
        return (zc.d_2<wc.k_2>) (zc.d_2) new AddPlaylistItemCoroutine(this.viewModel, this.item, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AddPlaylistItemCoroutine) create(obj, (zc.d_2) obj2)).invokeSuspend(wc.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u4.j_2.x(obj);
        List<Playlist> playlists = this.viewModel.data.d();
        if (playlists != null) {
            // The new playlist's weight_order is the count before it is added, so it sorts last:
            // with 3 playlists held it gets 3 and sits at index 3 of the 4-item list. When no list
            // is held, weight_order keeps whatever value it already had.
            this.item.weight_order = playlists.size();
        }
        // A copy of the held list (empty when none is loaded) gets the item and is set on data.
        List<Playlist> updated = playlists == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(playlists);
        updated.add(this.item);
        this.viewModel.data.l(updated);
        // playlistHelper is shared through ViewModelHolder and created here on first use, so later
        // adds reuse the same helper.
        if (ViewModelHolder.playlistHelper == null) {
            ViewModelHolder.playlistHelper = new PlaylistHelper();
        }
        PlaylistHelper playlistHelper = ViewModelHolder.playlistHelper;
        a4.p_2.c(playlistHelper);
        Playlist playlist = this.item;
        qd.f_2.f(
            yb.d_2.c(playlistHelper),
            AppContextHolder.exceptionHandler,
            null,
            new AddPlaylistCoroutine(playlistHelper, playlist, null),
            2,
            null
        );
        MusicPlaylistChangedEvent playlistChangedEvent = new MusicPlaylistChangedEvent();
        org.greenrobot.eventbus.a_2.b().f(playlistChangedEvent);
        return wc.k_2.a;
    }
}
