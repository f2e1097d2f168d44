/*
 * Forwards clicks from SearchResultAdapter rows to the adapter's listener fragment, remapping the
 * action type to a different code. Action type 0 sends code 2, type 1 sends code 0, and any other
 * type sends code 1. In SearchResultAdapter, the row inflated from layout_item_search_more uses
 * type 0, a result row uses type 1 and its icon image uses type 2. So a tap on a result row
 * reaches the fragment as code 0, and a tap on its icon as code 1. A missing listener makes the
 * click a no-op.
 */
package app.playing;

import android.view.View;

import app.viewmodel.AlbumColorItem;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final SearchResultAdapter adapter;
    public final AlbumColorItem item;
    public final int position;
    public final int actionType;

    public ItemClickListener(SearchResultAdapter adapter, int position, AlbumColorItem item, int actionType) {
        this.actionType = actionType;
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The mapping is not the identity: callers pass the type, not the code they want
        // delivered.
        switch (this.actionType) {
            case 0: {
                SearchResultAdapter adapter = this.adapter;
                int position = this.position;
                AlbumColorItem item = this.item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$itemData");
                BaseFragment<AlbumColorItem> baseFragment = adapter.listener;
                if (baseFragment == null) break;
                baseFragment.onItemClick(position, view, item, 2);
                break;
            }
            case 1: {
                SearchResultAdapter adapter = this.adapter;
                int position = this.position;
                AlbumColorItem item = this.item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$itemData");
                BaseFragment<AlbumColorItem> baseFragment = adapter.listener;
                if (baseFragment == null) break;
                baseFragment.onItemClick(position, view, item, 0);
                break;
            }
            default: {
                SearchResultAdapter adapter = this.adapter;
                int position = this.position;
                AlbumColorItem item = this.item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$itemData");
                BaseFragment<AlbumColorItem> baseFragment = adapter.listener;
                if (baseFragment == null) break;
                baseFragment.onItemClick(position, view, item, 1);
            }
        }
    }
}
