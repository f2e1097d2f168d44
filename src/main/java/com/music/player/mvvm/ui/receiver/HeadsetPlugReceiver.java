/*
 * Pauses or resumes playback when an audio output comes or goes: a wired headset plug change, the
 * platform's audio-becoming-noisy signal, or a Bluetooth headset connection change. Each case
 * checks its own PlayConfig flag and then asks the player service for TO_PAUSE or TO_PLAY_STATE.
 * Resume requests carry NormalValueSetter's extra, and pause requests carry none.
 */
package com.music.player.mvvm.ui.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import app.billing.log.PlayerUtils;

import app.media.DebugLog;

import app.datastore.PlayConfig;


/**
 * 外接設備の状況に応じて再生状態を管理するリスナー
 * 対応する設備>
 * ヘッドフォンの挿抜
 * 無線の接続切断
 */
public final class HeadsetPlugReceiver extends BroadcastReceiver {
    public static final int DEFAULT_STATE;

    /**
     * The delayed resume after a plug-in runs on this main-looper handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        DebugLog.logDebug("HeadsetPlugReceiver", action);
        // HEADSET_PLUG is sticky, so registering the receiver redelivers the current state at
        // once. Skipping that first delivery keeps registration itself from pausing or starting
        // playback.
        if (this.isInitialStickyBroadcast()) {
            return;
        }
        if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction())) {
            // The platform reports 0 for unplugged and 1 for plugged. The default of -1 for a
            // missing extra matches neither branch, so nothing happens.
            final int intExtra = intent.getIntExtra("state", -1);
            if (intExtra == 0 && PlayConfig.plugOutAutoPause) {
                DebugLog.logDebug("HeadsetPlugReceiver", "TO_PAUSE");
                PlayerUtils.startPlayerService(context, "com.music.player.action.TO_PAUSE", null);
            }
            else if (intExtra == 1 && PlayConfig.plugInAutoPlay) {
                DebugLog.logDebug("HeadsetPlugReceiver", "TO_PLAY_STATE");
                // The resume request is sent one second after the broadcast.
                this.handler.postDelayed(() -> PlayerUtils.startPlayerService(context, "com.music.player.action.TO_PLAY_STATE", NormalValueSetter.INSTANCE), 1000L);
            }
        }
        else if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
            DebugLog.logDebug("HeadsetPlugReceiver", "TO_PAUSE");
            if (PlayConfig.plugOutAutoPause) {
                PlayerUtils.startPlayerService(context, "com.music.player.action.TO_PAUSE", null);
            }
        }
        else if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(intent.getAction()) && ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH") == 0) {
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            if (defaultAdapter != null) {
                // The adapter's current headset profile state is read instead of the intent's
                // extras. Profile 1 is the headset profile; state 2 (connected) may resume and 0
                // (disconnected) may pause, while the connecting and disconnecting states do
                // nothing.
                final int profileConnectionState = defaultAdapter.getProfileConnectionState(1);
                if (2 == profileConnectionState && PlayConfig.bluetoothOnAutoPlay) {
                    PlayerUtils.startPlayerService(context, "com.music.player.action.TO_PLAY_STATE", NormalValueSetter.INSTANCE);
                }
                else if (profileConnectionState == 0 && PlayConfig.bluetoothOffAutoPause) {
                    PlayerUtils.startPlayerService(context, "com.music.player.action.TO_PAUSE", null);
                }
            }
        }
    }
}
