/*
 * Handles the search button in the lyric view: it logs an analytics event and then notifies the
 * playing adapter's item listener.
 */
package app.adapter;

import android.view.View;

import com.music.player.mvvm.model.db.entity.Music;

import analytics.AnalyticsTracker;
import me.zhengken.lyricview.LyricView;

public final class LyricSearchListener implements LyricView.OnSearchClickListener {
    public final PlayingAdapter adapter;

    @Override
    public final void onSearchClicked() {
        View lyricView = adapter.lyricView;
        AnalyticsTracker.from(lyricView != null ? lyricView.getContext() : null)
                .logEvent("歌词模式歌词显示区域点击搜索歌词", "歌词模式歌词显示区域点击搜索歌词");

        OnItemClickListener<Music> listener = adapter.listener;
        if (listener != null) {
            // Search is signalled as position 1 with no view, no item and type 0, so the receiver
            // gets nothing but the position to tell this event apart.
            listener.onItemClick(1, null, null, 0);
        }
    }

    public LyricSearchListener(PlayingAdapter adapter) {
        this.adapter = adapter;
    }
}
