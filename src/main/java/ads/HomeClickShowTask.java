/*
 * Coroutine body that saves the home click counter in the same way the back-press task does. It
 * reads PlayConfig.homeClickCount when it runs, not when it was created, and passes that value to
 * a HomeClickCountSaver coroutine on the IO scope.
 */
package ads;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.jvm.functions.Function2;

import app.prefs.HomeClickCountSaver;
import app.datastore.PlayConfig;

import app.coroutine.IoScope;
import app.coroutine.CoroutineLauncher;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * 在协程中处理首页插屏点击次数.
 */
@DebugMetadata(c = "com.music.player.ads.util.AdsShowLogicUtil$isHomeClickShow$1", f = "AdsShowLogicUtil.kt", l = {}, m = "invokeSuspend")
public final class HomeClickShowTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public HomeClickShowTask(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Continuation continuation = (Continuation) p2;
        HomeClickShowTask task = new HomeClickShowTask(continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // create ignores value and binds a new task to completion, so each launch runs on its own
        // instance.
        return (Continuation) new HomeClickShowTask(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before anything is saved.
        ResultKt.throwOnFailure(result);

        int count = PlayConfig.homeClickCount;
        CoroutineLauncher.launch(IoScope.INSTANCE, null, null, new HomeClickCountSaver(count), 3, null);

        return Unit.INSTANCE;
    }
}
