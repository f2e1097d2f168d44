/*
 * Click handler that empties the current play queue. It logs an analytics event whose name depends
 * on isRadioQueue, resets the stored play-queue info through PlayConfig, dismisses the shared
 * popup held in DialogHelper.popupWindow, and then starts the player service with the clear-queue
 * action.
 */
package app.dialog;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import analytics.AdRevenueTracker;
import app.billing.log.PlayerUtils;
import app.datastore.PlayConfig;
import kotlin.jvm.internal.Intrinsics;

public final class ClearQueueClickListener implements View.OnClickListener {
    public final boolean isRadioQueue;
    public final AppCompatActivity activity;

    public ClearQueueClickListener(boolean isRadioQueue, AppCompatActivity activity) {
        this.isRadioQueue = isRadioQueue;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean isRadioQueue = this.isRadioQueue;
        AppCompatActivity activity = this.activity;

        Intrinsics.checkNotNullParameter(activity, "$activity");

        // Both arguments to logEvent are the same string; only the choice of string differs
        // between the two queue views.
        if (isRadioQueue) {
            AdRevenueTracker.getInstance(activity).logEvent("底部播放器当前播放列表清空", "底部播放器当前播放列表清空");
        } else {
            AdRevenueTracker.getInstance(activity).logEvent("当前播放列表清空", "当前播放列表清空");
        }

        // Only the first argument is passed; the other two take their defaults
        PlayConfig.INSTANCE.updatePlayQueueInfo(0, 0L, null);
        PopupWindow popupWindow = DialogHelper.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        // The clearing is handed to the player service by action name, and
        // RadioFlagIntentInitializer.INSTANCE is passed along to prepare the intent.
        PlayerUtils.startPlayerService(activity,
                                       "com.music.player.action.TO_CLEAR_QUEUE",
                                       RadioFlagIntentInitializer.INSTANCE);
    }
}
