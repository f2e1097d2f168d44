/*
 * Clears the play queue on click: after logging an analytics event, it resets the stored queue
 * info in PlayConfig with 0, 0L and null, then sends the TO_CLEAR_QUEUE action through
 * PlayerUtils.startPlayerServiceDefault.
 */
package app.base;

import app.billing.log.PlayerUtils;
import android.view.View;

import com.music.player.ui.activity.MainActivity;

import analytics.AnalyticsTracker;
import app.datastore.PlayConfig;

public final class ClearQueueClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ClearQueueClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.getInstance(this.activity).logEvent("底部播放器当前播放列表清空", "底部播放器当前播放列表清空");
        PlayConfig.INSTANCE.updatePlayQueueInfo(0, 0L, null);
        PlayerUtils.startPlayerServiceDefault(this.activity, "com.music.player.action.TO_CLEAR_QUEUE", null, 2);
    }
}
