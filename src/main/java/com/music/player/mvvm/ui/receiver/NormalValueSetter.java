/*
 * A Kotlin-style one-argument function object that sets a NORMAL_VALUE extra to true on an Intent.
 * HeadsetPlugReceiver passes the shared INSTANCE along with its resume requests to the player
 * service.
 */
package com.music.player.mvvm.ui.receiver;

import android.content.Intent;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class NormalValueSetter extends Lambda implements Function1 {
    public static final NormalValueSetter INSTANCE = new NormalValueSetter();

    public NormalValueSetter() {
        super(1);
    }

    public final void invoke(Intent intent) {
        intent.putExtra("NORMAL_VALUE", true);
    }

    @Override
    public Object invoke(Object o) {
        invoke((Intent) o);
        return Unit.INSTANCE;
    }
}
