/*
 * Click handler that the play-queue list adapter attaches to a row. It forwards the click, with
 * the row's position and track, to the adapter's listener. The mode chosen at construction picks
 * the action code passed on: mode 0 sends action 0 and any other mode sends 1. With no listener
 * set, the click is dropped.
 */
package app.playing;

import android.view.View;

import bb.Intrinsics;

import com.music.player.mvvm.model.db.entity.Music;

public final class ItemClickListener2 implements View.OnClickListener {
    /**
     * Selects the action code: 0 maps to action 0 and every other value to action 1.
     * PlayingListAdapter passes 0 for the whole row and 1 for its delete control.
     */
    public final int mode;
    public final PlayingListAdapter owner;
    public final int position;
    public final Music music;

    public ItemClickListener2(PlayingListAdapter playingListAdapter, int position, Music music, int mode) {
        this.mode = mode;
        this.owner = playingListAdapter;
        this.position = position;
        this.music = music;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                BaseListAdapter baseListAdapter = this.owner;
                int itemPosition = this.position;
                Music music = this.music;
                Intrinsics.checkNotNullParameter(baseListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(music, "$itemData");
                // The listener is read at click time, not at construction, so a listener set after
                // binding still receives clicks.
                AlbumClickListener albumClickListener = baseListAdapter.listener;
                if (albumClickListener != null) {
                    albumClickListener.onItemClick(itemPosition, view, music, 0);
                    return;
                }
                return;
            default:
                BaseListAdapter baseListAdapter2 = this.owner;
                int itemPosition2 = this.position;
                Music music2 = this.music;
                Intrinsics.checkNotNullParameter(baseListAdapter2, "this$0");
                Intrinsics.checkNotNullParameter(music2, "$itemData");
                AlbumClickListener albumClickListener2 = baseListAdapter2.listener;
                if (albumClickListener2 != null) {
                    albumClickListener2.onItemClick(itemPosition2, view, music2, 1);
                    return;
                }
                return;
        }
    }
}
