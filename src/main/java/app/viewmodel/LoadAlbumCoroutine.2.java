/*
 * Coroutine body behind ArtistViewModel.loadAlbum: it fetches the artists from the view model's
 * repository and passes them to orderArtists, which sorts them by the saved order and fills
 * artistList.
 */
package app.viewmodel;

@bd.e_2(c = "com.music.player.ui.viewmodel.ArtistViewModel$loadAlbum$1", f = "ArtistViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadAlbumCoroutine extends bd.h_2 implements gd.p_2 {
    public final ArtistViewModel viewModel;

    public LoadAlbumCoroutine(ArtistViewModel artistViewModel, zc.d_2 continuation) {
        super(2, continuation);
        this.viewModel = artistViewModel;
    }

    @Override
    public final zc.d_2<wc.k_2> create(Object value, zc.d_2<?> continuation) {
        // Builds a fresh instance bound to the same view model and the given continuation, so each
        // run starts from a new object.
        ArtistViewModel artistViewModel = this.viewModel;
        a4.p_2.e(continuation, "completion");
        return (zc.d_2<wc.k_2>) (zc.d_2) new LoadAlbumCoroutine(artistViewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        zc.d_2 continuation = (zc.d_2) completion;
        a4.p_2.e(continuation, "completion");
        ArtistViewModel artistViewModel = this.viewModel;
        new LoadAlbumCoroutine(artistViewModel, continuation);
        wc.k_2 unit = wc.k_2.a;
        u4.j_2.x(unit);
        // Does the same work as invokeSuspend, directly on this call.
        artistViewModel.orderArtists(artistViewModel.repository.getArtists());
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        u4.j_2.x(result);
        this.viewModel.orderArtists(this.viewModel.repository.getArtists());
        return wc.k_2.a;
    }
}
