package com.music.player.ui.activity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.prefs.DriverModeTipWriter;
import app.prefs.PlayConfig;

import app.coroutine.c1_2;
import app.coroutine.f_2;

import u4.j_2;

@DebugMetadata(
        c = "com.music.player.ui.activity.DriverModeActivity$onClick$1",
        f = "DriverModeActivity.kt",
        l = {},
        m = "invokeSuspend"
)
public final class DriverModeClickCoroutine extends SuspendLambda implements Function2 {

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // Runs the body directly on a fresh instance and returns Unit, because the body never
        // suspends.
        DriverModeClickCoroutine coroutine = new DriverModeClickCoroutine((Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        j_2.x(result);

        // Set before the writer is launched, so code reading PlayConfig sees the new value at
        // once.
        PlayConfig.vipState = true;
        f_2.f(c1_2.a, null,
                null, new DriverModeTipWriter(true, null), 3, null);

        return Unit.INSTANCE;
    }

    public DriverModeClickCoroutine(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) (new DriverModeClickCoroutine(completion));
    }

}
