/*
 * Delivers a click on a song to the listener held by the given ArtistFragment, with the captured
 * position, the Music entry and an action code. Action type 0 sends 0, and any other type sends 1.
 * If the listener is null, the click is ignored.
 */
package app.playing;

import android.view.View;

import com.music.player.mvvm.model.db.entity.Music;

import kotlin.jvm.internal.Intrinsics;

public final class MusicItemClickListener implements View.OnClickListener {
    /**
     * Holds the ArtistFragment passed in. Its listener field is read on every click, not at
     * construction.
     */
    public final ArtistFragment adapter;
    public final Music item;
    public final int position;
    public final int actionType;

    public MusicItemClickListener(ArtistFragment artistFragment, int position, Music music, int actionType) {
        this.actionType = actionType;
        this.adapter = artistFragment;
        this.position = position;
        this.item = music;
    }

    @Override
    public final void onClick(View view) {
        // Each branch reads adapter.listener again, so setting or clearing that listener after the
        // view is bound takes effect on the next click.
        switch (actionType) {
            case 0: {
                BaseListAdapter adapter = this.adapter;
                int position = this.position;
                Music item = this.item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$itemData");
                BaseFragment<Music> baseFragment = adapter.listener;
                if (baseFragment != null) {
                    baseFragment.onItemClick(position, view, item, 0);
                }
                break;
            }
            default: {
                BaseListAdapter adapter = this.adapter;
                int position = this.position;
                Music item = this.item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$itemData");
                BaseFragment<Music> baseFragment = adapter.listener;
                if (baseFragment != null) {
                    baseFragment.onItemClick(position, view, item, 1);
                }
            }
        }
    }
}
