/*
 * Clears the play queue on click: the analytics event is logged, the stored queue info is reset to
 * zero and null values, and then the player service is started with the clear-queue action.
 */
package app.base;

import app.billing.log.PlayerUtils;
import android.view.View;

import analytics.AnalyticsTracker;

import com.music.player.ui.activity.GroupDetailNormalActivity;

import app.datastore.PlayConfig;

public final class ClearQueueClickListener2 implements View.OnClickListener {

    public final GroupDetailNormalActivity activity;

    @Override
    public final void onClick(View v) {
        AnalyticsTracker.get(activity).logEvent("底部播放器当前播放列表清空","底部播放器当前播放列表清空");
        PlayConfig.INSTANCE.updatePlayQueueInfo(0, 0L, null);
        PlayerUtils.startPlayerServiceDefault(activity, "com.music.player.action.TO_CLEAR_QUEUE", null, 2);
    }

    public ClearQueueClickListener2(GroupDetailNormalActivity activity) {
        this.activity = activity;
    }
}
