/*
 * A Kotlin-style one-argument function object that sets a NOTIFICATION_EVENT extra to true on an
 * Intent. ControlActionsReceiver passes the shared INSTANCE with every action it forwards to the
 * player service.
 */
package com.music.player.mvvm.ui.receiver;

import android.content.Intent;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class NotificationExtraSetter extends Lambda implements Function1 {
    public static final NotificationExtraSetter INSTANCE = new NotificationExtraSetter();

    public NotificationExtraSetter() {
        super(1);
    }

    public final void invoke(Intent intent) {
        intent.putExtra("NOTIFICATION_EVENT", true);
    }

    @Override
    public Object invoke(Object o) {
        invoke((Intent) o);
        return Unit.INSTANCE;
    }
}
