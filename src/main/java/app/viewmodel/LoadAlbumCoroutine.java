/*
 * Coroutine body behind loadAlbum: it reads the album list from the view model's albumSource and
 * passes it to orderAlbums, which decides how the list is sorted, or whether it is sorted at all.
 */
package app.viewmodel;

import java.util.List;

import app.data.repo.AlbumItem;

@bd.e_2(c = "com.music.player.ui.viewmodel.AlbumViewModel$loadAlbum$1", f = "AlbumViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadAlbumCoroutine extends bd.h_2 implements gd.p_2 {
    public final AlbumViewModel albumViewModel;

    public LoadAlbumCoroutine(AlbumViewModel albumViewModel, zc.d_2 continuation) {
        super(2, continuation);
        this.albumViewModel = albumViewModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        zc.d_2 completion = (zc.d_2) p2;
        a4.p_2.e(completion, "completion");
        AlbumViewModel viewModel;
        new LoadAlbumCoroutine(viewModel = albumViewModel, completion);
        wc.k_2 unit = wc.k_2.a;
        u4.j_2.x(unit);
        viewModel.orderAlbums(viewModel.albumSource.getAlbums());
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u4.j_2.x(obj);
        List<AlbumItem> list = albumViewModel.albumSource.getAlbums();
        albumViewModel.orderAlbums(list);
        return wc.k_2.a;
    }

    @Override
    public final zc.d_2<wc.k_2> create(Object obj, zc.d_2<?> completion) {
        a4.p_2.e(completion, "completion");
        return (zc.d_2<wc.k_2>) (zc.d_2) new LoadAlbumCoroutine(albumViewModel, completion);
    }
}
