/*
 * Runs as one step with the view model, list and order captured at construction. create copies
 * them into a new instance, and invoke runs its invokeSuspend, which fills missing pinyin names,
 * sorts, sets folders and stores the order.
 */
package app.viewmodel;

import java.util.Collections;
import java.util.List;

import app.data.repo.FolderItem;
import app.datastore.PlayConfig;
import app.util.PinyinUtils;
import com.music.player.data.SortOrder;

/**
 * Sorts folders by namePinyin, updates viewModel.folders, and records the name order in
 * PlayConfig.ascendingSort.
 */
@bd.e_2(c = "com.music.player.ui.viewmodel.FolderViewModel$orderByName$1", f = "FolderViewModel.kt", l = {}, m = "invokeSuspend")
public final class OrderByNameCoroutine3 extends bd.h_2 implements gd.p_2 {
    public final FolderViewModel viewModel;
    // Changed in place: both the pinyin fill and the sort alter the caller's list and its items.
    public final List folders;
    public final SortOrder order;
    public OrderByNameCoroutine3(FolderViewModel folderViewModel, List list, SortOrder sortOrder, zc.d_2 continuation) {
        super(2, continuation);
        this.viewModel = folderViewModel;
        this.folders = list;
        this.order = sortOrder;
    }

    @Override
    public final zc.d_2<wc.k_2> create(Object obj, zc.d_2<?> continuation) {
        a4.p_2.e(continuation, "completion");
        return (zc.d_2<wc.k_2>) (zc.d_2) new OrderByNameCoroutine3(this.viewModel, this.folders, this.order, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OrderByNameCoroutine3) create(obj, (zc.d_2) obj2)).invokeSuspend(wc.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u4.j_2.x(obj);
        // Fill in pinyin names for items that lack one
        for (FolderItem folderItem : (List<FolderItem>) this.folders) {
            String namePinyin = folderItem.namePinyin;
            // Items with a non-empty namePinyin keep it; null or empty ones get
            // PinyinUtils.toPinyin of name, so the comparators below work on the filled value.
            if (namePinyin != null && namePinyin.length() != 0) {
                continue;
            }
            folderItem.namePinyin = PinyinUtils.toPinyin(folderItem.name);
        }
        // Any other order, such as NOT_SET, leaves the list unsorted, while folders and the config
        // are still written.
        if (this.order == SortOrder.ASC) {
            Collections.sort(this.folders, new NameAscComparator());
        } else if (this.order == SortOrder.DESC) {
            Collections.sort(this.folders, new NameDescComparator());
        }
        this.viewModel.folders.l(xc.j_2.Y(this.folders));
        PlayConfig.ascendingSort.setName(this.order);
        // Clearing the count order keeps the next sortFolders on name order, which it already
        // checks first.
        PlayConfig.ascendingSort.setCount(SortOrder.NOT_SET);
        return wc.k_2.a;
    }
}
