/*
 * Stops the shared player and leaves the service in the PAUSE state, in one pass with no
 * suspension point. Unlike MusicFinishCoroutine, it does not call notifyPlaybackFinished and sets
 * the state through AudioPlayerService.updatePlayStateDefault instead.
 */
package app.player.jobs;

import base.Unit;
import app.billing.kotlin.Continuation2;

import com.music.player.mvvm.ui.service.AudioPlayerService;

import functions.Function2;
import playback.PlayState;
import results.ResultKt;
import suspending.DebugMetadata;
import suspending.SuspendLambda;

import hl.productor.ijk.media.player.IjkMediaPlayer;

@DebugMetadata(c = "com.music.player.mvvm.ui.service.AudioPlayerService$musicStop$1", f = "AudioPlayerService.kt", l = {}, m = "invokeSuspend")
public final class MusicStopCoroutine extends SuspendLambda implements Function2 {
    public final AudioPlayerService this$0;

    public MusicStopCoroutine(AudioPlayerService audioPlayerService, Continuation2<? super MusicStopCoroutine> $super2) {
        super(2, (Continuation2) $super2);
        this.this$0 = audioPlayerService;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> completion) {
        return (Continuation2<Unit>) (Continuation2) new MusicStopCoroutine(this.this$0, (Continuation2) completion);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        MusicStopCoroutine coroutine = new MusicStopCoroutine(this.this$0, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AudioPlayerService audioPlayerService = AudioPlayerService.instance;
        IjkMediaPlayer ijkMediaPlayer = AudioPlayerService.mediaPlayer;
        // With no player the stop is skipped, but the state is still set to PAUSE.
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.stop();
        }
        // PAUSE is recorded after the stop, so the state matches a player that has halted.
        AudioPlayerService.updatePlayStateDefault(this.this$0, PlayState.PAUSE, false, 2);
        return Unit.INSTANCE;
    }
}
