/*
 * Forwards a click on an artist row to the fragment set as the adapter's listener, passing the
 * bound position, the item and an action code. Action type 0 sends code 0, and any other value
 * sends code 1. When no listener is set, nothing happens.
 */
package app.playing;

import android.view.View;

import app.music.repository.ArtistItem;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumItemClickListener implements View.OnClickListener {
    public final MediaListAdapter adapter;
    public final ArtistItem item;
    public final int position;
    /**
     * Chooses the code passed to onItemClick. It is fixed when the listener is created, so each
     * clickable view needs its own instance.
     */
    public final int actionType;

    public AlbumItemClickListener(MediaListAdapter adapter, int position, ArtistItem item, int actionType) {
        this.actionType = actionType;
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The position and item are the ones captured at construction, so a row that is bound to
        // other data needs a new listener.
        switch (actionType) {
            case 0: {
                BaseListAdapter adapter = this.adapter;
                int position = this.position;
                ArtistItem item = this.item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$itemData");
                BaseFragment<ArtistItem> baseFragment = adapter.listener;
                if (baseFragment != null) {
                    baseFragment.onItemClick(position, view, item, 0);
                }
                break;
            }
            default: {
                BaseListAdapter adapter = this.adapter;
                int position = this.position;
                ArtistItem item = this.item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$itemData");
                BaseFragment<ArtistItem> baseFragment = adapter.listener;
                if (baseFragment != null) {
                    baseFragment.onItemClick(position, view, item, 1);
                }
            }
        }
    }
}
