/*
 * Runs as one step with the view model, order and list captured at construction. create copies all
 * three into a new instance, and invoke runs that instance's invokeSuspend.
 */
package app.viewmodel;

import java.util.Collections;
import java.util.List;

import app.datastore.PlayConfig;
import com.music.player.data.SortOrder;

/**
 * Sorts folders by itemCount, updates viewModel.folders, and records the order in
 * PlayConfig.ascendingSort.
 */
@bd.e_2(c = "com.music.player.ui.viewmodel.FolderViewModel$orderByCount$1", f = "FolderViewModel.kt", l = {}, m = "invokeSuspend")
public final class OrderByCountCoroutine3 extends bd.h_2 implements gd.p_2 {
    public final FolderViewModel viewModel;
    public final SortOrder order;
    // Sorted in place, so the caller's list object is reordered too. For
    // FolderViewModel.sortFolders(null), that is the list already held by folders.
    public final List folders;
    public OrderByCountCoroutine3(FolderViewModel folderViewModel, SortOrder sortOrder, List list, zc.d_2 continuation) {
        super(2, continuation);
        this.viewModel = folderViewModel;
        this.order = sortOrder;
        this.folders = list;
    }

    @Override
    public final zc.d_2<wc.k_2> create(Object obj, zc.d_2<?> continuation) {
        a4.p_2.e(continuation, "completion");
        return (zc.d_2<wc.k_2>) (zc.d_2) new OrderByCountCoroutine3(this.viewModel, this.order, this.folders, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OrderByCountCoroutine3) create(obj, (zc.d_2) obj2)).invokeSuspend(wc.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u4.j_2.x(obj);
        // Any order other than ASC or DESC, such as NOT_SET, leaves the list in its incoming
        // order, but folders and the config below are still written.
        if (this.order == SortOrder.ASC) {
            Collections.sort(this.folders, new CountAscComparator());
        } else if (this.order == SortOrder.DESC) {
            Collections.sort(this.folders, new CountDescComparator());
        }
        this.viewModel.folders.l(xc.j_2.Y(this.folders));
        // Clearing the name order matters because sortFolders checks name first; leaving it set
        // would make the next sort use names instead of counts.
        PlayConfig.ascendingSort.setName(SortOrder.NOT_SET);
        PlayConfig.ascendingSort.setCount(this.order);
        return wc.k_2.a;
    }
}
