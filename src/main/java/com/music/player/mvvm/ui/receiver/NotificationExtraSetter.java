package com.music.player.mvvm.ui.receiver;

import android.content.Intent;

import ga.n_2;

import ra.l_2;

import app.billing.model.j_2;

/**
 * Shared singleton that sets NOTIFICATION_EVENT to true on a service intent.
 */
public final class NotificationExtraSetter extends j_2 implements l_2 {
    public static final NotificationExtraSetter INSTANCE = new NotificationExtraSetter();

    public NotificationExtraSetter() {
        super(1);
    }

    public final void invoke(Intent intent) {
        intent.putExtra("NOTIFICATION_EVENT", true);
    }

    /**
     * Untyped entry point; the argument must be an Intent or the cast throws.
     */
    @Override
    public Object invoke(Object o) {
        invoke((Intent) o);
        return n_2.a;
    }
}
