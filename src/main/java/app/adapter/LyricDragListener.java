/*
 * When the user drags the lyric view to a line and plays from there, logs an analytics event and
 * tells the player service to seek to that line's progress.
 */
package app.adapter;

import app.billing.log.PlayerUtils;
import android.content.Context;
import android.view.View;

import analytics.AnalyticsTracker;
import me.zhengken.lyricview.LyricView;

public final class LyricDragListener implements LyricView.OnPlayerClickListener {
    public final PlayingAdapter adapter;

    @Override
    public final void onPlayerClicked(long progress, String lyricText) {
        View lyricView = adapter.lyricView;
        // When there is no lyric view, the tracker is given a null context.
        AnalyticsTracker.from(lyricView != null ? lyricView.getContext() : null).logEvent("播放器歌词拖拽播放", "播放器歌词拖拽播放");

        // The view is read again, and the seek is skipped when it or its context is missing,
        // because the service is started from that context.
        lyricView = adapter.lyricView;
        if (lyricView != null) {
            Context context = lyricView.getContext();
            if (context != null) {
                // ProgressIntentFunction writes the progress into the intent as an extra.
                PlayerUtils.startPlayerService(context, "com.music.player.action.TO_PROGRESS", new ProgressIntentFunction(progress));
            }
        }
    }

    public LyricDragListener(PlayingAdapter adapter) {
        this.adapter = adapter;
    }
}
