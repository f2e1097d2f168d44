package com.music.player.mvvm.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.music.player.ui.activity.ScreenLockActivity;
import com.music.player.mvvm.ui.service.AudioPlayerService;
import com.safedk.android.utils.Logger;

import app.media.DebugLog;

import app.datastore.PlayConfig;

/**
 * This class listens to screen broadcasts and, when the screen turns off
 * while audio is loaded, displays the app on the lock screen.
 */
public final class ScreenBroadcastReceiver extends BroadcastReceiver {

    /**
     * This method is called when the [BroadcastReceiver] is receiving an [Intent] broadcast.
     * In this method, when [Intent.ACTION_SCREEN_OFF] is received while a track is loaded,
     * [ScreenLockActivity] is started.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // SCREEN_ON and USER_PRESENT are only logged.
        if ("android.intent.action.SCREEN_ON".equals(action)) {
            DebugLog.logDebug("ScreenBroadcastReceiver --> ACTION_SCREEN_ON");

        } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
            DebugLog.logDebug("ScreenBroadcastReceiver --> ACTION_SCREEN_OFF");

            // The lock screen opens only when a track is loaded and PlayConfig.screenLockShow is set.
            if (AudioPlayerService.currentMusic != null && PlayConfig.screenLockShow) {
                // のディスプレイをロックしている画面を起動 ScreenLockActivity
                DebugLog.logDebug("ScreenLockActivity");
                Intent lockIntent = new Intent(context, ScreenLockActivity.class);
                // NEW_TASK is required because a receiver Context is not an Activity; with
                // CLEAR_TASK any existing task is replaced rather than stacking a second lock
                // screen.
                lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                lockIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                lockIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Keeps the lock screen out of the recents list.
                lockIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivitySafely(context, lockIntent);
            }

        } else if ("android.intent.action.USER_PRESENT".equals(action)) {
            DebugLog.logDebug("ScreenBroadcastReceiver --> ACTION_USER_PRESENT");
        }
    }

    /**
     * A null intent is ignored; any other intent is started directly after a log line.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
