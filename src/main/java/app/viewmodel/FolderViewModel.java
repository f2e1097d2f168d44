/*
 * Backs a folder browser: it keeps the listed FolderItems in folders and the shown directory in
 * currentPath. loadLocalFolder and getFolder each pass a coroutine, with
 * AppContextHolder.exceptionHandler, to qd.f_2.f. That coroutine reads items from the shared
 * MusicListRepository, runs them through sortFolders, and only then sets currentPath. sortFolders
 * does not set folders itself; it hands the list to OrderByNameCoroutine3 or
 * OrderByCountCoroutine3, which sort it, set folders and record the chosen order in
 * PlayConfig.ascendingSort.
 */
package app.viewmodel;

import java.util.List;

import androidx.lifecycle.c0_2;
import app.ads.AdLogger;
import app.data.repo.DaoProvider;
import app.data.repo.FolderItem;
import app.data.repo.MusicListRepository;
import app.datastore.PlayConfig;
import com.music.player.mvvm.model.bean.OrderInfo;
import app.media.AppContextHolder;
import com.music.player.data.SortOrder;

public final class FolderViewModel extends BaseViewModel {
    /**
     * Taken from DaoProvider once; its rootPath marks the top of navigation for canGoBack.
     */
    public final MusicListRepository repository;
    public final c0_2<List<FolderItem>> folders;
    /**
     * Starts as the empty string, so before any load canGoBack compares "" with
     * repository.rootPath.
     */
    public c0_2<String> currentPath;

    public FolderViewModel() {
        this.repository = DaoProvider.getMusicListRepository();
        this.folders = new c0_2<>();
        this.currentPath = new c0_2<>("");
    }

    /**
     * A null path counts as "". The result is false only when the path equals repository.rootPath,
     * and GetFolderBackCoroutine checks this before moving up.
     */
    public final boolean canGoBack() {
        String path = (String) this.currentPath.d();
        return !(path == null ? "" : path).equals(this.repository.rootPath);
    }

    public final void getFolder(String path) {
        qd.f_2.f(
                yb.d_2.c(this),
                AppContextHolder.exceptionHandler,
                null,
                new OpenFolderCoroutine(path, null),
                2, null
        );
    }

    public final void loadLocalFolder() {
        qd.f_2.f(
                yb.d_2.c(this),
                AppContextHolder.exceptionHandler,
                null,
                new LoadLocalFoldersCoroutine(null),
                2, null
        );
    }

    /**
     * Passing null re-sorts the list currently held by folders instead of a fresh one.
     */
    public final void sortFolders(List<FolderItem> list) {
        if (list == null) {
            list = this.folders.d();
            a4.p_2.c(list);
        }
        OrderInfo sortInfo = PlayConfig.ascendingSort;
        // Name order wins when both name and count are set, since it is checked first. If both are
        // NOT_SET, no coroutine is started and folders keeps its previous value.
        if (sortInfo.name != SortOrder.NOT_SET) {
            AdLogger.logEvent("文件夹排序选择名称",  "文件夹排序选择名称");
            qd.f_2.f(
                    yb.d_2.c(this),
                    AppContextHolder.exceptionHandler,
                    null,
                    new OrderByNameCoroutine3(this, list, PlayConfig.ascendingSort.name, null),
                    2, null
            );
        } else if (sortInfo.count != SortOrder.NOT_SET) {
            AdLogger.logEvent("文件夹排序选择歌曲数量","文件夹排序选择歌曲数量");
            qd.f_2.f(
                    yb.d_2.c(this),
                    AppContextHolder.exceptionHandler,
                    null,
                    new OrderByCountCoroutine3(this, PlayConfig.ascendingSort.count, list, null),
                    2, null
            );
        }
    }

    @bd.e_2(c = "com.music.player.ui.viewmodel.FolderViewModel$loadLocalFolder$1", f = "FolderViewModel.kt", l = {}, m = "invokeSuspend")
    private class LoadLocalFoldersCoroutine extends bd.h_2 implements gd.p_2 {
        LoadLocalFoldersCoroutine(zc.d_2 continuation) {
            super(2, continuation);
        }

        @Override
        public final zc.d_2<wc.k_2> create(Object obj, zc.d_2<?> continuation) {
            a4.p_2.e(continuation, "completion");
            return (zc.d_2<wc.k_2>) (zc.d_2) new LoadLocalFoldersCoroutine(continuation);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((LoadLocalFoldersCoroutine) create(obj, (zc.d_2) obj2)).invokeSuspend(wc.k_2.a);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            u4.j_2.x(result);
            // Passes null as the path, and afterwards currentPath is set to repository.rootPath
            // rather than to null.
            List<FolderItem> folderItems = repository.getFolderItems(null);
            sortFolders(folderItems);
            currentPath.k(repository.rootPath);
            return wc.k_2.a;
        }
    }

    @bd.e_2(c = "com.music.player.ui.viewmodel.FolderViewModel$getFolder$1", f = "FolderViewModel.kt", l = {}, m = "invokeSuspend")
    private class OpenFolderCoroutine extends bd.h_2 implements gd.p_2 {
        final String path;
        OpenFolderCoroutine(String str, zc.d_2 continuation) {
            super(2, continuation);
            path = str;
        }

        @Override
        public final zc.d_2<wc.k_2> create(Object obj, zc.d_2<?> continuation) {
            a4.p_2.e(continuation, "completion");
            return (zc.d_2<wc.k_2>) (zc.d_2) new OpenFolderCoroutine(path, continuation);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((OpenFolderCoroutine) create(obj, (zc.d_2) obj2)).invokeSuspend(wc.k_2.a);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            u4.j_2.x(result);
            List<FolderItem> folderItems = repository.getFolderItems(path);
            sortFolders(folderItems);
            // currentPath is set after sortFolders returns, using the exact path that was listed.
            currentPath.k(path);
            return wc.k_2.a;
        }
    }
}
