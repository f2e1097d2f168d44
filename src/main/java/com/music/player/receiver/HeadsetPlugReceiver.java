/*
 * Turns audio-route broadcasts into player commands, gated by PlayConfig switches. A wired unplug
 * or the becoming-noisy broadcast can send TO_PAUSE, and a wired plug-in schedules a delayed
 * TO_PLAY_STATE. A Bluetooth headset change either posts TO_PLAY_STATE or sends TO_PAUSE,
 * depending on the adapter's headset profile state. Pauses go through
 * MediaUtilsKt.sendServiceIntentDefault, and plays go out as IntentEvents on the default EventBus.
 */
package com.music.player.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.music.player.mvvm.ui.service.AudioPlayerService;

import app.prefs.IntentEvent;
import app.datastore.PlayConfig;

import kotlin.jvm.internal.Intrinsics;

import app.media.MediaUtilsKt;

import org.greenrobot.eventbus.EventBus;

import app.util.LogUtils;

public final class HeadsetPlugReceiver extends BroadcastReceiver {
    /**
     * A main-looper handler is kept so DelayedPlayStateRunnable can be scheduled to run one second
     * after a plug-in.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        LogUtils.logInfo("HeadsetPlugReceiver", intent.getAction());
        // HEADSET_PLUG is a sticky broadcast, so registering the receiver delivers the current
        // plug state at once. Returning here keeps that replay from pausing or starting playback.
        if (isInitialStickyBroadcast()) {
            return;
        }
        if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.HEADSET_PLUG")) {
            // Android reports 0 for unplugged and 1 for plugged. The -1 default for a missing
            // extra matches neither branch, so nothing is sent.
            int intExtra = intent.getIntExtra("state", -1);
            if (intExtra == 0 && PlayConfig.plugOutAutoPause) {
                LogUtils.logInfo("HeadsetPlugReceiver", "TO_PAUSE");
                MediaUtilsKt.sendServiceIntentDefault(context, "com.music.player.action.TO_PAUSE", null, 2);
            } else if (intExtra == 1 && PlayConfig.plugInAutoPlay) {
                LogUtils.logInfo("HeadsetPlugReceiver", "TO_PLAY_STATE");
                // Play is deferred by 1000 ms on the main handler, and the runnable then posts
                // TO_PLAY_STATE itself.
                this.handler.postDelayed(new DelayedPlayStateRunnable(context), 1000L);
            }
        } else if (Intrinsics.areEqual(intent.getAction(), AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
            LogUtils.logInfo("HeadsetPlugReceiver", "TO_PAUSE");
            if (PlayConfig.plugOutAutoPause) {
                MediaUtilsKt.sendServiceIntentDefault(context, "com.music.player.action.TO_PAUSE", null, 2);
            }
        } else if (Intrinsics.areEqual(intent.getAction(), BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
            // 0 is PackageManager.PERMISSION_GRANTED, so without the BLUETOOTH permission the
            // broadcast is ignored.
            if (ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH") != 0) {
                return;
            }
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            if (defaultAdapter != null) {
                // The adapter is queried directly for profile 1, BluetoothProfile.HEADSET, rather
                // than reading the broadcast's extras. A state of 2 is STATE_CONNECTED and 0 is
                // STATE_DISCONNECTED; the intermediate states send nothing.
                int profileConnectionState = defaultAdapter.getProfileConnectionState(1);
                if (2 == profileConnectionState && PlayConfig.bluetoothOnAutoPlay) {
                    // This is the same intent DelayedPlayStateRunnable builds, but it is posted
                    // right away with no delay.
                    Intent serviceIntent = new Intent(context, AudioPlayerService.class);
                    serviceIntent.setAction("com.music.player.action.TO_PLAY_STATE");
                    serviceIntent.putExtra("NORMAL_VALUE", true);
                    if (Intrinsics.areEqual("com.music.player.action.TO_PLAY_STATE", "com.music.player.action.TO_INIT")) {
                        try {
                            if (Build.VERSION.SDK_INT >= 26) {
                                context.startForegroundService(serviceIntent);
                            } else {
                                context.startService(serviceIntent);
                            }
                        } catch (Exception ignored) {
                        }
                    } else {
                        IntentEvent intentEvent = new IntentEvent(serviceIntent);
                        EventBus.getDefault().post(intentEvent);
                    }
                } else if (profileConnectionState == 0 && PlayConfig.bluetoothOffAutoPause) {
                    MediaUtilsKt.sendServiceIntentDefault(context, "com.music.player.action.TO_PAUSE", null, 2);
                }
            }
        }
    }
}
