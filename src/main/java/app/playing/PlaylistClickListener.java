/*
 * Forwards a click on a Playlist row of a MediaListAdapter to the adapter's onItemClickListener.
 * The flag picked by kind tells the receiver which part of the row was clicked. The adapter,
 * position and playlist are all fixed when the listener is built. If the adapter has no listener
 * at click time, the click is dropped.
 */
package app.playing;

import android.view.View;

import bb.Intrinsics;

import com.music.player.mvvm.model.db.entity.Playlist;

public final class PlaylistClickListener implements View.OnClickListener {
    /**
     * Any value outside 0 to 2 is accepted and falls to the default branch.
     */
    public final int kind;
    public final MediaListAdapter adapter;
    public final Playlist item;
    /**
     * This is reported exactly as given at construction. It is not looked up again at click time.
     */
    public final int position;

    public PlaylistClickListener(MediaListAdapter adapter, int i, Playlist playlist, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = i;
        this.item = playlist;
    }

    // Each kind reports the click with its own flag: 0 -> 3, 1 -> 0, 2 -> 1, others -> 2.
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                BaseListAdapter this$0 = this.adapter;
                int position = this.position;
                Playlist itemData = this.item;
                Intrinsics.f(this$0, "this$0");
                Intrinsics.f(itemData, "$itemData");
                AlbumClickListener onItemClickListener = this$0.onItemClickListener;
                // The listener is read on each click, so one set after this object was built is
                // still used.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, view, itemData, 3);
                }
                return;
            }
            case 1: {
                BaseListAdapter this$0 = this.adapter;
                int position = this.position;
                Playlist itemData = this.item;
                Intrinsics.f(this$0, "this$0");
                Intrinsics.f(itemData, "$itemData");
                AlbumClickListener onItemClickListener = this$0.onItemClickListener;
                if (onItemClickListener != null) {
                    // Only the flag differs between the four branches. The position, view and
                    // playlist passed are the same.
                    onItemClickListener.onItemClick(position, view, itemData, 0);
                }
                return;
            }
            case 2: {
                BaseListAdapter this$0 = this.adapter;
                int position = this.position;
                Playlist itemData = this.item;
                Intrinsics.f(this$0, "this$0");
                Intrinsics.f(itemData, "$itemData");
                AlbumClickListener onItemClickListener = this$0.onItemClickListener;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, view, itemData, 1);
                }
                return;
            }
            default: {
                BaseListAdapter this$0 = this.adapter;
                int position = this.position;
                Playlist itemData = this.item;
                Intrinsics.f(this$0, "this$0");
                Intrinsics.f(itemData, "$itemData");
                AlbumClickListener onItemClickListener = this$0.onItemClickListener;
                if (onItemClickListener != null) {
                    // Kinds 3 and above, and negative kinds, all end up here.
                    onItemClickListener.onItemClick(position, view, itemData, 2);
                }
                return;
            }
        }
    }
}
