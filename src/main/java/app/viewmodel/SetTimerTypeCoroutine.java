/*
 * Applies a TimerMode in one step. create copies the view model and mode into a new instance, and
 * invoke runs invokeSuspend on it. That call saves the mode through PlayConfig.INSTANCE and then
 * gives the same mode to the view model's timerType.
 */
package app.viewmodel;

import app.datastore.PlayConfig;
import com.music.player.ui.model.TimerMode;

@bd.e_2(c = "com.music.player.ui.viewmodel.TimerViewModel$setTimerType$1", f = "TimerViewModel.kt", l = {}, m = "invokeSuspend")
public final class SetTimerTypeCoroutine extends bd.h_2 implements gd.p_2 {
    public final TimerMode timerMode;
    public final TimerViewModel viewModel;

    public SetTimerTypeCoroutine(TimerViewModel timerViewModel, TimerMode timerMode, zc.d_2 continuation) {
        super(2, continuation);
        this.viewModel = timerViewModel;
        this.timerMode = timerMode;
    }

    @Override
    public final zc.d_2<wc.k_2> create(Object obj, zc.d_2<?> continuation) {
        a4.p_2.e(continuation, "completion");
        return (zc.d_2<wc.k_2>) (zc.d_2) new SetTimerTypeCoroutine(this.viewModel, this.timerMode, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetTimerTypeCoroutine) create(obj, (zc.d_2) obj2)).invokeSuspend(wc.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u4.j_2.x(obj);
        PlayConfig companion = PlayConfig.INSTANCE;
        // The config write comes first, so by the time timerType receives the mode it is already
        // stored.
        companion.setTimerMode(this.timerMode);
        this.viewModel.timerType.l(this.timerMode);
        return wc.k_2.a;
    }
}
