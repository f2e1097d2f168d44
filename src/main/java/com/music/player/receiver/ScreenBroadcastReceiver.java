/*
 * Reacts to screen broadcasts. Screen-on and user-present are only logged. Screen-off opens
 * ScreenLockActivity, but only when AudioPlayerService.instance is non-null and
 * PlayConfig.screenLockShow is enabled.
 */
package com.music.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.music.player.mvvm.ui.service.AudioPlayerService;
import com.music.player.ui.activity.ScreenLockActivity;

import app.datastore.PlayConfig;

import kotlin.jvm.internal.Intrinsics;

import app.util.LogUtils;

public final class ScreenBroadcastReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intrinsics.areEqual("android.intent.action.SCREEN_ON", action)) {
            LogUtils.logInfo("ScreenBroadcastReceiver --> ACTION_SCREEN_ON");
        } else if (Intrinsics.areEqual("android.intent.action.SCREEN_OFF", action)) {
            LogUtils.logInfo("ScreenBroadcastReceiver --> ACTION_SCREEN_OFF");
            if (AudioPlayerService.instance != null) {
                if (PlayConfig.screenLockShow) {
                    LogUtils.logInfo("ScreenLockActivity");
                    Intent lockIntent = new Intent(context, ScreenLockActivity.class);
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is required to start an activity
                    // from a receiver's non-activity context.
                    lockIntent.addFlags(268435456);
                    // 32768 is FLAG_ACTIVITY_CLEAR_TASK; together with NEW_TASK, it clears any
                    // existing task for the activity before starting it.
                    lockIntent.addFlags(32768);
                    // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, which finishes activities above an
                    // existing instance of the target in its task.
                    lockIntent.addFlags(67108864);
                    // 8388608 is FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, which keeps the lock screen
                    // out of the recent-apps list.
                    lockIntent.addFlags(8388608);
                    context.startActivity(lockIntent);
                }
            }
        } else if (Intrinsics.areEqual("android.intent.action.USER_PRESENT", action)) {
            LogUtils.logInfo("ScreenBroadcastReceiver --> ACTION_USER_PRESENT");
        }
    }
}
