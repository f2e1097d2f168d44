/*
 * Listens for player control broadcasts. For each of seven recognised actions, it builds an
 * AudioPlayerService intent with the same action, wraps it in an IntentEvent and posts it on the
 * default EventBus. Intents with a null action or any other action are dropped without sending
 * anything.
 */
package com.music.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.music.player.mvvm.ui.service.AudioPlayerService;

import app.prefs.IntentEvent;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class ControlActionsReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            // Only these control actions are forwarded to the player service
            switch (action) {
                case "com.music.player.action.TO_FAVORITE":
                case "com.music.player.action.TO_PLAYTYPE":
                case "com.music.player.action.TO_PREVIOUS":
                case "com.music.player.action.TO_PLAY_STATE":
                case "com.music.player.action.TO_NEXT":
                case "com.music.player.action.TO_PLAY":
                case "com.music.player.action.TO_NOTIFICATION_DISMISSED":
                    break;
                // Unlisted actions return here, so none of the code after the switch runs for
                // them.
                default:
                    return;
            }
            Intent serviceIntent = new Intent(context, AudioPlayerService.class);
            serviceIntent.setAction(action);
            // Every forwarded intent carries NOTIFICATION_EVENT set to true, whereas the headset
            // paths in this package set NORMAL_VALUE instead.
            serviceIntent.putExtra("NOTIFICATION_EVENT", true);
            if (Intrinsics.areEqual(action, "com.music.player.action.TO_INIT")) {
                try {
                    if (Build.VERSION.SDK_INT >= 26) {
                        context.startForegroundService(serviceIntent);
                    } else {
                        context.startService(serviceIntent);
                    }
                } catch (Exception ignored) {
                }
            } else if ("com.music.player.action.TO_EXIT".equals(action)) {
                context.stopService(serviceIntent);
            } else {
                IntentEvent intentEvent = new IntentEvent(serviceIntent);
                // Only subscribers registered on the default EventBus receive this. If none is
                // registered for IntentEvent at that moment, the command has no effect.
                EventBus.getDefault().post(intentEvent);
            }
        }
    }
}
