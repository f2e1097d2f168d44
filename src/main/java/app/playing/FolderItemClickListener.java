/*
 * Routes clicks from a folder or song row of MusicListAdapter to that adapter's listener fragment,
 * with the row position, its FolderItem and an action code. Action types 0 and 1 are sent
 * unchanged, and any other type is sent as code 2. MusicListAdapter binds the row itself as 0, the
 * animation icon as 1 and the icon image as 2. The listener field is read at click time, so a
 * listener set after binding still gets clicks, and a null listener drops them.
 */
package app.playing;

import android.view.View;

import app.music.repository.FolderItem;

import kotlin.jvm.internal.Intrinsics;

public final class FolderItemClickListener implements View.OnClickListener {
    public final MusicListAdapter adapter;
    public final FolderItem item;
    public final int position;
    public final int actionType;

    public FolderItemClickListener(MusicListAdapter adapter, int position, FolderItem folderItem, int actionType) {
        this.actionType = actionType;
        this.adapter = adapter;
        this.position = position;
        this.item = folderItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0: {
                MusicListAdapter musicListAdapter = this.adapter;
                int position = this.position;
                FolderItem folderItem = this.item;
                // These checks throw if the adapter or the item was null at construction, before
                // any listener is reached.
                Intrinsics.checkNotNullParameter(musicListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(folderItem, "$itemData");
                BaseFragment<FolderItem> baseFragment = musicListAdapter.listener;
                if (baseFragment == null) break;
                baseFragment.onItemClick(position, view, folderItem, 0);
                break;
            }
            case 1: {
                MusicListAdapter musicListAdapter = this.adapter;
                int position = this.position;
                FolderItem folderItem = this.item;
                Intrinsics.checkNotNullParameter(musicListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(folderItem, "$itemData");
                BaseFragment<FolderItem> baseFragment = musicListAdapter.listener;
                if (baseFragment == null) break;
                baseFragment.onItemClick(position, view, folderItem, 1);
                break;
            }
            default: {
                MusicListAdapter musicListAdapter = this.adapter;
                int position = this.position;
                FolderItem folderItem = this.item;
                Intrinsics.checkNotNullParameter(musicListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(folderItem, "$itemData");
                BaseFragment<FolderItem> baseFragment = musicListAdapter.listener;
                if (baseFragment == null) break;
                baseFragment.onItemClick(position, view, folderItem, 2);
            }
        }
    }
}
