/*
 * Coroutine body that writes a captured boolean into PlayConfig.musicLoadState. invoke builds a
 * new instance through create, bound to the given continuation, and runs its invokeSuspend with
 * Unit. invokeSuspend first rethrows a failed incoming result, then writes the flag. The body has
 * no suspension points, so it finishes in a single step.
 */
package app.viewmodel;

import app.datastore.PlayConfig;

@kotlin.coroutines.jvm.internal.DebugMetadata(
        c = "com.music.player.mvvm.viewmodel.TimerViewModel$enableMusicPlayFinish$1",
        f = "TimerViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class EnableMusicPlayFinishAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean enabled;

    public Object invoke(Object scope, Object completion) {
        return ((EnableMusicPlayFinishAction) (Object) this.create(scope, (kotlin.coroutines.Continuation)completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    // Each run gets its own instance that carries the same enabled value.
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>)(kotlin.coroutines.Continuation)(new EnableMusicPlayFinishAction(this.enabled, (kotlin.coroutines.Continuation)completion));
    }

    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        PlayConfig.musicLoadState = this.enabled;
        return kotlin.Unit.INSTANCE;
    }

    public EnableMusicPlayFinishAction(boolean enabled, kotlin.coroutines.Continuation<? super EnableMusicPlayFinishAction> completion) {
        // Arity 2 matches the two-argument Function2 that this lambda implements.
        super(2, (kotlin.coroutines.Continuation) completion);
        this.enabled = enabled;
    }
}
