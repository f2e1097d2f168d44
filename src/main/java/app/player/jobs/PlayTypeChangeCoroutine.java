/*
 * Applies a new play type across the app in one pass with no suspension point. It writes
 * PlayConfig.playType, hands the type to PlayTypeSaveCoroutine on GlobalScope, posts a
 * PlayTypeEvent and broadcasts the change to widgets. It then launches PlayTypeEventCoroutine in
 * the service scope to rebuild the notification. Last, it sets looping on the shared player to
 * match the new type.
 */
package app.player.jobs;

import base.Unit;
import app.billing.kotlin.Continuation2;
import coroutines.BuildersKt;
import coroutines.GlobalScope;
import coroutines.Intrinsics;

import com.music.player.mvvm.ui.service.AudioPlayerService;

import events.PlayTypeEvent;
import functions.Function2;
import playback.PlayType;
import results.ResultKt;
import app.datastore.PlayConfig;
import settings.PlayTypeSaveCoroutine;
import suspending.DebugMetadata;
import suspending.SuspendLambda;
import app.billing.log.PlayerUtils;

import hl.productor.ijk.media.player.IjkMediaPlayer;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

@DebugMetadata(c = "com.music.player.mvvm.ui.service.AudioPlayerService$playTypeChange$1", f = "AudioPlayerService.kt", l = {}, m = "invokeSuspend")
public final class PlayTypeChangeCoroutine extends SuspendLambda implements Function2 {
    // The type being applied; it is also copied into the event and into the save coroutine.
    public final PlayType $playType;
    public final AudioPlayerService this$0;

    public PlayTypeChangeCoroutine(PlayType playType, AudioPlayerService audioPlayerService, Continuation2<? super PlayTypeChangeCoroutine> $super2) {
        super(2, (Continuation2) $super2);
        this.$playType = playType;
        this.this$0 = audioPlayerService;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> completion) {
        return (Continuation2<Unit>) (Continuation2) new PlayTypeChangeCoroutine(this.$playType, this.this$0, (Continuation2) completion);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        PlayTypeChangeCoroutine coroutine = new PlayTypeChangeCoroutine(this.$playType, this.this$0, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        PlayConfig playConfig = PlayConfig.INSTANCE;
        PlayType playType = this.$playType;
        Intrinsics.checkNotNullParameter(playType, "playType");
        PlayConfig.playType = playType;
        // Running on GlobalScope keeps this job apart from the service scope's lifetime.
        BuildersKt.launchDefault(GlobalScope.INSTANCE, null, 0, new PlayTypeSaveCoroutine(playType, null), 3, null);
        AudioPlayerService service = this.this$0;
        PlayType newPlayType = this.$playType;
        AudioPlayerService audioPlayerService = AudioPlayerService.instance;
        // Throws NullPointerException if the service reference is null, before any event is
        // posted.
        Objects.requireNonNull(service);
        PlayTypeEvent event = new PlayTypeEvent(newPlayType);
        EventBus.getDefault().post(event);
        PlayerUtils.sendWidgetBroadcast(service, "com.music.player.action.FROM_PLAYTYPE", null);
        // The notification rebuild is a separate job in serviceScope, so it may finish after this
        // method returns.
        BuildersKt.launchDefault(service.serviceScope, null, 0, new PlayTypeEventCoroutine(service, null), 3, null);
        PlayType currentPlayType = this.$playType;
        Intrinsics.checkNotNullParameter(currentPlayType, "<set-?>");
        PlayConfig.playType = currentPlayType;
        AudioPlayerService audioPlayerService2 = AudioPlayerService.instance;
        IjkMediaPlayer ijkMediaPlayer = AudioPlayerService.mediaPlayer;
        // Looping follows the type: SINGLE_LOOP sets true and any other type sets false. With no
        // player, only the config changes.
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.setLooping(PlayConfig.playType == PlayType.SINGLE_LOOP);
        }
        return Unit.INSTANCE;
    }
}
