package app.viewmodel;

import app.datastore.PlayConfig;
import app.model.SettingsStore;
import ga.Unit;
import app.billing.kotlin.Continuation;
import ma.DebugMetadata;
import ma.SuspendLambda;
import ra.Function2;
import x9.ResultKt;

/**
 * Body of the setTimerType coroutine. It never suspends, so it runs to completion in a single
 * invokeSuspend call.
 */
@DebugMetadata(c = "com.music.player.mvvm.viewmodel.TimerViewModel$setTimerType$1", f = "TimerViewModel.kt", l = {}, m = "invokeSuspend")
public final class SetTimerTypeJob extends SuspendLambda implements Function2 {
    public final SettingsStore $type;
    public final TimerViewModel this$0;

    public SetTimerTypeJob(SettingsStore settingsStore, TimerViewModel timerViewModel, Continuation<? super SetTimerTypeJob> continuation) {
        super(2, (Continuation) continuation);
        this.$type = settingsStore;
        this.this$0 = timerViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SetTimerTypeJob setTimerTypeJob = new SetTimerTypeJob(this.$type, this.this$0, (Continuation) continuation);
        return (Continuation<Unit>) (Continuation) setTimerTypeJob;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return ((SetTimerTypeJob) create(obj, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // If resumed with a failure, this rethrows it and nothing below runs.
        ResultKt.throwOnFailure($result);
        // Config is written before the post, so observers that read PlayConfig when notified see
        // the new type.
        PlayConfig.INSTANCE.setPlayType(this.$type);
        this.this$0.timerType.postValue(this.$type);
        return Unit.INSTANCE;
    }
}
