/*
 * Receives the player's notification control broadcasts and forwards the recognised ones to the
 * player service. A missing or unknown action is dropped. When no track is loaded, the action is
 * not forwarded and a PlayQueueChangedEvent is posted instead.
 */
package com.music.player.mvvm.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.music.player.mvvm.ui.service.AudioPlayerService;

import app.billing.log.PlayerUtils;

import org.greenrobot.eventbus.EventBus;

import app.event.PlayQueueChangedEvent;

/**
 * This class handles intents for notification actions of the player.
 */
public final class ControlActionsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String string = intent.getAction();
        if (string == null) {
            return;
        }
        // Only the eight listed actions get past this switch, and any other action returns before
        // the service can be started.
        switch (string) {
            case "com.music.player.action.TO_FAVORITE":
            case "com.music.player.action.TO_PLAYTYPE":
            case "com.music.player.action.TO_PREVIOUS":
            case "com.music.player.action.TO_PLAY_STATE":
            case "com.music.player.action.TO_NEXT":
            case "com.music.player.action.TO_PLAY":
            case "com.music.player.action.TO_NOTIFICATION_DISMISSED":
            case "com.music.player.action.TO_RADIO_RECORD":
                break;
            default:
                return;
        }
        if (AudioPlayerService.currentMusic == null) {
            EventBus.getDefault().post(new PlayQueueChangedEvent());
        } else {
            // The action string is forwarded unchanged, and NotificationExtraSetter marks the
            // service intent as coming from a notification.
            PlayerUtils.startPlayerService(context, string, NotificationExtraSetter.INSTANCE);
        }
    }
}
