/*
 * Run by HeadsetPlugReceiver one second after a wired headset is plugged in. It builds an
 * AudioPlayerService intent with the TO_PLAY_STATE action and NORMAL_VALUE set, then posts it
 * wrapped in an IntentEvent on the default EventBus.
 */
package com.music.player.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.music.player.mvvm.ui.service.AudioPlayerService;

import app.prefs.IntentEvent;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class DelayedPlayStateRunnable implements Runnable {
    /**
     * The broadcast's context is kept so the intent can still be built when the delayed run fires.
     */
    public final Context context;

    public DelayedPlayStateRunnable(Context context) {
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.context;
        Intent intent = new Intent(context, AudioPlayerService.class);
        intent.setAction("com.music.player.action.TO_PLAY_STATE");
        // NORMAL_VALUE is the same marker the Bluetooth path in HeadsetPlugReceiver sets, and it
        // differs from the NOTIFICATION_EVENT extra used by ControlActionsReceiver.
        intent.putExtra("NORMAL_VALUE", true);
        if (Intrinsics.areEqual("com.music.player.action.TO_PLAY_STATE", "com.music.player.action.TO_INIT")) {
            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            } catch (Exception ignored) {
            }
        } else {
            // The command reaches the player only through EventBus subscribers, so it is lost if
            // none is registered when the delay ends.
            IntentEvent intentEvent = new IntentEvent(intent);
            EventBus.getDefault().post(intentEvent);
        }
    }
}
