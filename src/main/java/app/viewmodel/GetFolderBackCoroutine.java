/*
 * Moves the folder view up one level. When FolderViewModel.canGoBack allows it, the new path is
 * computed from currentPath and File.separator, its items are read from the repository and sorted
 * through sortFolders, and currentPath is set to that path. At the root it returns without
 * changing anything.
 */
package app.viewmodel;

import app.data.repo.FolderItem;

import java.io.File;
import java.util.List;

@bd.e_2(c = "com.music.player.ui.viewmodel.FolderViewModel$getFolderBack$1", f = "FolderViewModel.kt", l = {}, m = "invokeSuspend")
public final class GetFolderBackCoroutine extends bd.h_2 implements gd.p_2 {
    public final FolderViewModel viewModel;

    public GetFolderBackCoroutine(FolderViewModel folderViewModel, zc.d_2 continuation) {
        super(2, continuation);
        this.viewModel = folderViewModel;
    }

    @Override
    public final zc.d_2<wc.k_2> create(Object obj, zc.d_2<?> continuation) {
        a4.p_2.e(continuation, "completion");
        return (zc.d_2<wc.k_2>) (zc.d_2) new GetFolderBackCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GetFolderBackCoroutine) create(obj, (zc.d_2) obj2)).invokeSuspend(wc.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u4.j_2.x(obj);
        if (!this.viewModel.canGoBack()) {
            return wc.k_2.a;
        }
        // The value computed here is used both to list folders and as the next currentPath, so the
        // listing and the path stay on the same directory.
        String forward = pd.l_2.s0((String) this.viewModel.currentPath.d(), File.separator, (String) null, 2) ;
        List<FolderItem> list = this.viewModel.repository.getFolderItems(forward);
        this.viewModel.sortFolders(list);
        this.viewModel.currentPath.l(forward);
        return wc.k_2.a;
    }
}
