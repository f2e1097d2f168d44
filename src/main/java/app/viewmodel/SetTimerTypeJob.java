/*
 * Applies a new timer mode for TimerViewModel.setTimerType. It writes the mode to PlayConfig, then
 * posts it to the view model's timerType LiveData. create and invoke build and start a fresh copy
 * that carries the same mode and view model.
 */
package app.viewmodel;

import app.datastore.PlayConfig;
import com.music.player.ui.model.TimerMode;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

@DebugMetadata(c = "com.music.player.mvvm.viewmodel.TimerViewModel$setTimerType$1", f = "TimerViewModel.kt", l = {}, m = "invokeSuspend")
public final class SetTimerTypeJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TimerMode $type;
    public final TimerViewModel this$0;

    public SetTimerTypeJob(TimerMode timerMode, TimerViewModel timerViewModel, Continuation<? super SetTimerTypeJob> continuation) {
        super(2, (Continuation) continuation);
        this.$type = timerMode;
        this.this$0 = timerViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SetTimerTypeJob setTimerTypeJob = new SetTimerTypeJob(this.$type, this.this$0, (Continuation) continuation);
        return (Continuation<Unit>) (Continuation) setTimerTypeJob;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return ((SetTimerTypeJob) (Object) create(obj, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        // PlayConfig is updated before the post. setTimerType's duplicate check reads timerType,
        // which only shows the new mode once the main thread handles this post.
        PlayConfig.INSTANCE.setTimerMode(this.$type);
        this.this$0.timerType.postValue(this.$type);
        return Unit.INSTANCE;
    }
}
