/*
 * Reacts to a range change in the bottom player's play queue list: it marks the activity's queue
 * as needing a save, sends an analytics event and asks the queue RecyclerView to redraw.
 */
package app.base;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.ui.activity.MainActivity;

import app.adapter.OnRangeChangeListener;
import analytics.AnalyticsTracker;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class PlayQueueChangeListener implements OnRangeChangeListener<Music> {
    public final MainActivity activity;

    public PlayQueueChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onRangeChanged(int positionStart, int itemCount) {
        MainActivity mainActivity = this.activity;
        // positionStart and itemCount are ignored, so any change sets the flag.
        mainActivity.queueNeedsSave = true;
        AnalyticsTracker.getInstance(mainActivity).trackEvent("底部播放器当前播放列表更改歌曲顺序", "底部播放器当前播放列表更改歌曲顺序");
        ((RecyclerView) this.activity.findCachedView(R.id.play_queue)).postInvalidate();
    }
}
