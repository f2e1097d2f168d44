/*
 * Stores a boolean in PlayConfig when run. The constructor keeps the flag, create copies it into a
 * new instance with a fresh continuation, and invoke runs invokeSuspend on that copy, which makes
 * the single assignment and returns.
 */
package app.viewmodel;

import app.datastore.PlayConfig;

/**
 * Writes the enabled flag to PlayConfig.musicLoadState. No view-model field is updated.
 */
@bd.e_2(c = "com.music.player.ui.viewmodel.TimerViewModel$enableMusicPlayFinish$1", f = "TimerViewModel.kt", l = {}, m = "invokeSuspend")
public final class EnableMusicPlayFinishCoroutine extends bd.h_2 implements gd.p_2 {
    // Captured at construction and carried unchanged into each instance that create builds.
    public final boolean enabled;

    public EnableMusicPlayFinishCoroutine(boolean z, zc.d_2 continuation) {
        super(2, continuation);
        this.enabled = z;
    }

    @Override
    public final zc.d_2<wc.k_2> create(Object obj, zc.d_2<?> continuation) {
        a4.p_2.e(continuation, "completion");
        return (zc.d_2<wc.k_2>) (zc.d_2) new EnableMusicPlayFinishCoroutine(enabled, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EnableMusicPlayFinishCoroutine) create(obj, (zc.d_2) obj2)).invokeSuspend(wc.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u4.j_2.x(obj);
        PlayConfig.musicLoadState = enabled;
        return wc.k_2.a;
    }
}
