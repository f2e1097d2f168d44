package app.viewmodel;

import app.datastore.PlayConfig;

/**
 * Coroutine body that stores the enabled flag in PlayConfig. create builds a new instance per run,
 * so each run starts from the beginning.
 */
@ma.e_2(
        c = "com.music.player.mvvm.viewmodel.TimerViewModel$enableMusicPlayFinish$1",
        f = "TimerViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class EnableMusicPlayFinishAction extends ma.i_2 implements ra.p_2 {
    public final boolean enabled;

    public Object invoke(Object scope, Object completion) {
        return ((EnableMusicPlayFinishAction)this.create(scope, (ka.d_2)completion)).invokeSuspend(ga.n_2.a);
    }

    public final ka.d_2<ga.n_2> create(Object value, ka.d_2<?> completion) {
        return (ka.d_2<ga.n_2>)(ka.d_2)(new EnableMusicPlayFinishAction(this.enabled, (ka.d_2)completion));
    }

    public final Object invokeSuspend(Object result) {
        x9.a_2.F(result);
        // Only the in-memory setting is written here.
        PlayConfig.musicPlayFinishEnabled = this.enabled;
        return ga.n_2.a;
    }

    public EnableMusicPlayFinishAction(boolean enabled, ka.d_2<? super EnableMusicPlayFinishAction> completion) {
        super(2, (ka.d_2) completion);
        this.enabled = enabled;
    }
}
