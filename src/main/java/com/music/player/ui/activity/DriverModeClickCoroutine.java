/*
 * Coroutine body run by the driver-mode confirmation click. It sets the in-memory
 * PlayConfig.driverModeTip flag right away, then launches setDriverModeTip(true) on IoScope to
 * store the same value. invoke builds a fresh instance for the given completion and runs the body
 * once with Unit.
 */
package com.music.player.ui.activity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.datastore.SetDriverModeTipKt;
import app.datastore.PlayConfig;

import app.coroutine.CoroutineLauncher;
import app.coroutine.IoScope;

import kotlin.ResultKt;

@DebugMetadata(
        c = "com.music.player.ui.activity.DriverModeActivity$onClick$1",
        f = "DriverModeActivity.kt",
        l = {},
        m = "invokeSuspend"
)
public final class DriverModeClickCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // The receiver is not used; each call gets its own instance bound to the caller's
        // continuation.
        DriverModeClickCoroutine coroutine = new DriverModeClickCoroutine((Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the incoming result holds a failure, it is rethrown here before any state changes.
        ResultKt.throwOnFailure(result);

        // The memory flag is set in this call, and the stored copy is written by the separate
        // IoScope launch below.
        PlayConfig.driverModeTip = true;
        CoroutineLauncher.launch(IoScope.INSTANCE, null,
                null, (scope, continuation) -> SetDriverModeTipKt.setDriverModeTip(true, continuation), 3, null);

        return Unit.INSTANCE;
    }

    public DriverModeClickCoroutine(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Gives the coroutine machinery a new instance for each start, so no state is shared
        // between runs.
        return (Continuation) (new DriverModeClickCoroutine(completion));
    }

}
