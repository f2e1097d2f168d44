/*
 * Coroutine body that clears the selected state on every playlist in
 * PlaylistListEditViewModel.playlists and posts the list back to observers. invoke builds a new
 * instance through create and runs invokeSuspend with ga.n_2.a. The list is changed in place
 * rather than copied, so any code holding the same list sees every playlist deselected, even
 * before the post arrives.
 */
package app.viewmodel;

import com.music.player.mvvm.model.db.entity.Playlist;

import java.util.Iterator;
import java.util.List;

@ma.e_2(
        c = "com.music.player.mvvm.viewmodel.PlaylistListEditViewModel$resetData$1",
        f = "PlaylistListEditViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ResetPlaylistSelectionAction extends ma.i_2 implements ra.p_2 {
    public final PlaylistListEditViewModel viewModel;

    public Object invoke(Object scope, Object completion) {
        return ((ResetPlaylistSelectionAction)this.create(scope, (ka.d_2)completion)).invokeSuspend(ga.n_2.a);
    }

    public final ka.d_2<ga.n_2> create(Object value, ka.d_2<?> completion) {
        return (ka.d_2<ga.n_2>)(ka.d_2)(new ResetPlaylistSelectionAction(this.viewModel, (ka.d_2)completion));
    }

    public final Object invokeSuspend(Object result) {
        x9.a_2.F(result);
        List playlists = (List)this.viewModel.playlists.getValue();

        bb.i0_2.c(playlists);
        // Each Playlist object is changed directly. An empty list is allowed and is simply posted
        // back unchanged.
        Iterator iterator = playlists.iterator();

        while(iterator.hasNext()) {
            Playlist playlist = (Playlist)iterator.next();
            playlist.setSelected(false);
        }

        // postValue allows this to run off the main thread. Posting the same list object still
        // notifies observers.
        this.viewModel.playlists.postValue(playlists);
        return ga.n_2.a;
    }

    public ResetPlaylistSelectionAction(PlaylistListEditViewModel viewModel, ka.d_2<? super ResetPlaylistSelectionAction> completion) {
        super(2, (ka.d_2) completion);
        this.viewModel = viewModel;
    }
}
