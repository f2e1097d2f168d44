/*
 * Coroutine body that saves the back-press counter. When it runs, it reads
 * PlayConfig.backClickCount and launches a SetBackClickCountCoroutine with that value on the IO
 * scope. Because the read happens at run time and not at launch, the saved value includes any
 * clicks made in between.
 */
package ads;

import suspending.CoroutineBase;
import suspending.DebugMetadata;

import functions.Function2;

import app.prefs.SetBackClickCountCoroutine;
import app.datastore.PlayConfig;

import app.coroutine.IoScope;
import app.coroutine.CoroutineLauncher;

import results.CoroutineUtils;

import base.Unit;

import continuation.Continuation;

/**
 * 在协程中处理返回插屏点击次数.
 */
@DebugMetadata(c = "com.music.player.ads.util.AdsShowLogicUtil$isBackClickShow$1", f = "AdsShowLogicUtil.kt", l = {}, m = "invokeSuspend")
public final class BackClickShowTask extends CoroutineBase implements Function2 {

    public BackClickShowTask(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Continuation continuation = (Continuation) p2;
        // invoke does not reuse this instance: it builds a fresh task around the given
        // continuation, runs its body synchronously and returns Unit.
        BackClickShowTask task = new BackClickShowTask(continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new BackClickShowTask(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);

        int count = PlayConfig.backClickCount;
        CoroutineLauncher.launch(IoScope.INSTANCE, null, null, new SetBackClickCountCoroutine(count), 3, null);

        return Unit.INSTANCE;
    }
}
