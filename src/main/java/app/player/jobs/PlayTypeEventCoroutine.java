/*
 * Rebuilds the service notification after a play type change by passing whether media is playing
 * to setupNotification. PlayTypeChangeCoroutine launches it in the service scope, and both create
 * and invoke build a new instance around the same service.
 */
package app.player.jobs;

import base.Unit;
import app.billing.kotlin.Continuation2;

import com.music.player.mvvm.ui.service.AudioPlayerService;

import functions.Function2;
import results.ResultKt;
import suspending.DebugMetadata;
import suspending.SuspendLambda;

@DebugMetadata(c = "com.music.player.mvvm.ui.service.AudioPlayerService$playTypeEvent$1", f = "AudioPlayerService.kt", l = {}, m = "invokeSuspend")
public final class PlayTypeEventCoroutine extends SuspendLambda implements Function2 {
    public final AudioPlayerService this$0;

    public PlayTypeEventCoroutine(AudioPlayerService audioPlayerService, Continuation2<? super PlayTypeEventCoroutine> $super2) {
        super(2, (Continuation2) $super2);
        this.this$0 = audioPlayerService;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> completion) {
        return (Continuation2<Unit>) (Continuation2) new PlayTypeEventCoroutine(this.this$0, (Continuation2) completion);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        PlayTypeEventCoroutine coroutine = new PlayTypeEventCoroutine(this.this$0, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AudioPlayerService service = this.this$0;
        AudioPlayerService audioPlayerService = AudioPlayerService.instance;
        // The playing state is read when this job runs, not when the change was requested, so the
        // notification reflects the player at that moment.
        service.setupNotification(AudioPlayerService.isMediaPlaying());
        return Unit.INSTANCE;
    }
}
