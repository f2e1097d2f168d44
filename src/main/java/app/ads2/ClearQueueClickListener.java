/*
 * Clears the play queue on click. It logs an analytics event chosen by whether the bottom player
 * opened the list, resets the stored queue info through PlayConfig, dismisses the shared
 * MusicDialogs popup, and finally asks the player service to clear its queue.
 */
package app.ads2;

import app.billing.log.PlayerUtils;
import android.view.View;
import android.widget.PopupWindow;

import app.base.BaseActivity;
import analytics.AnalyticsTracker;
import app.datastore.PlayConfig;

public final class ClearQueueClickListener implements View.OnClickListener {
    public final BaseActivity $activity;
    public final boolean $isBottomPlayer;

    public ClearQueueClickListener(boolean isBottomPlayer, BaseActivity baseActivity) {
        this.$isBottomPlayer = isBottomPlayer;
        this.$activity = baseActivity;
    }

    @Override
    public final void onClick(View it) {
        if (this.$isBottomPlayer) {
            AnalyticsTracker.getTracker(this.$activity).trackEvent("底部播放器当前播放列表清空", "底部播放器当前播放列表清空");
        } else {
            AnalyticsTracker.getTracker(this.$activity).trackEvent("当前播放列表清空", "当前播放列表清空");
        }
        // last argument is the mask of parameters left at their defaults
        PlayConfig.INSTANCE.updatePlayQueueInfo(0, 0L, null);
        // Null when no popup is showing, since PopupDismissListener resets this field on dismiss.
        PopupWindow popupWindow = MusicDialogs.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        PlayerUtils.startPlayerServiceDefault(this.$activity, "com.music.player.action.TO_CLEAR_QUEUE", null, 2);
    }
}
