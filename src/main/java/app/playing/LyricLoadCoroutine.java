/*
 * Coroutine body that loads the lyric file of a PlayingAdapter into its LyricView and then sets
 * the view's current time to zero. It reads lyricView, lyricPath and lyricPosition from the
 * adapter when it runs, so it sees whatever the adapter holds at that moment. Each access to the
 * view is skipped when the view is null.
 */
package app.playing;

import com.music.player.mvvm.ui.view.LyricView;

import java.io.File;

import bb.CoroutineScope;
import ga.Unit;
import app.billing.kotlin.Continuation;
import ma.DebugMetadata;
import ma.SuspendLambda;
import ra.Function2;
import x9.ResultKt;

@DebugMetadata(c = "com.music.player.mvvm.ui.adapter.PlayingAdapter$onBindViewHolder$1", f = "PlayingAdapter.kt", l = {}, m = "invokeSuspend")
public final class LyricLoadCoroutine extends SuspendLambda implements Function2 {

    public final PlayingAdapter player;

    public LyricLoadCoroutine(PlayingAdapter playingAdapter, Continuation<? super LyricLoadCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.player = playingAdapter;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // invoke builds a fresh instance bound to the caller's continuation, runs its body
        // directly with Unit, and returns Unit.
        LyricLoadCoroutine coroutine = new LyricLoadCoroutine(this.player, continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LyricLoadCoroutine(this.player, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value carries a failure, before any view is touched.
        ResultKt.throwOnFailure(obj);
        LyricView lyricView = this.player.lyricView;
        if (lyricView != null) {
            lyricView.loadLyric(new File(this.player.lyricPath), Boolean.TRUE);
        }
        PlayingAdapter playingAdapter = this.player;
        long lyricPosition = playingAdapter.lyricPosition;
        // The division below runs only for a non-negative position, a view that is not being
        // dragged and an interval above zero, so it never divides by zero.
        if (lyricPosition >= 0L) {
            LyricView lyricView2 = playingAdapter.lyricView;
            if (lyricView2 != null && !lyricView2.isDragging) {
                int interval = lyricView2.interval;
                if (interval > 0) {
                    long step = lyricPosition / interval;
                    for (LyricView.LineInfo line : lyricView2.lyricInfo.lines) {}
                }
            }
        }
        LyricView lyricView3 = this.player.lyricView;
        if (lyricView3 != null) {
            // Time is set to zero after loading, whatever position was read above.
            lyricView3.setCurrentTimeMillis(0L);
        }
        return Unit.INSTANCE;
    }
}
