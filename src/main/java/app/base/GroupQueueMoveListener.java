/*
 * Listens for reordering in the group detail play queue list. Each range change, whatever its from
 * and to positions, sets the activity's isQueueDirty flag to true and logs an analytics event, so
 * repeated drags leave the flag set.
 */
package app.base;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.ui.activity.GroupDetailNormalActivity;

import app.adapter.OnRangeChangeListener;
import analytics.AnalyticsTracker;

public final class GroupQueueMoveListener implements OnRangeChangeListener<Music> {
    public final GroupDetailNormalActivity activity;

    public GroupQueueMoveListener(GroupDetailNormalActivity groupDetailNormalActivity) {
        this.activity = groupDetailNormalActivity;
    }

    @Override
    public void onRangeChanged(int from, int to) {
        this.activity.isQueueDirty = true;
        AnalyticsTracker.getInstance(this.activity).logEvent("底部播放器当前播放列表更改歌曲顺序", "底部播放器当前播放列表更改歌曲顺序");
    }
}
