/*
 * Reacts to an album change in one pass with no suspension point. It refreshes the notification's
 * album art, posts a MusicAlbumUpdateEvent that carries the album id on the default EventBus, and
 * sends the album-updated action to widgets. Both create and invoke build a new instance holding
 * the service and the album id before the body runs.
 */
package app.player.jobs;

import base.Unit;
import app.billing.kotlin.Continuation2;

import com.music.player.mvvm.ui.service.AudioPlayerService;

import events.MusicAlbumUpdateEvent;
import functions.Function2;
import results.ResultKt;
import suspending.DebugMetadata;
import suspending.SuspendLambda;
import app.billing.log.PlayerUtils;

import org.greenrobot.eventbus.EventBus;

@DebugMetadata(c = "com.music.player.mvvm.ui.service.AudioPlayerService$musicAlbumUpdate$1", f = "AudioPlayerService.kt", l = {}, m = "invokeSuspend")
public final class MusicAlbumUpdateCoroutine extends SuspendLambda implements Function2 {
    public final AudioPlayerService this$0;
    // Album id copied into the posted event; it is not used to load the art here.
    public final long $albumId;

    public MusicAlbumUpdateCoroutine(AudioPlayerService audioPlayerService, long j, Continuation2<? super MusicAlbumUpdateCoroutine> $super2) {
        super(2, (Continuation2) $super2);
        this.this$0 = audioPlayerService;
        this.$albumId = j;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> completion) {
        return (Continuation2<Unit>) (Continuation2) new MusicAlbumUpdateCoroutine(this.this$0, this.$albumId, (Continuation2) completion);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        MusicAlbumUpdateCoroutine coroutine = new MusicAlbumUpdateCoroutine(this.this$0, this.$albumId, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AudioPlayerService service = this.this$0;
        AudioPlayerService audioPlayerService = AudioPlayerService.instance;
        // The notification art is refreshed first, before subscribers and widgets hear of the
        // change.
        service.loadAlbumArtNotification();
        MusicAlbumUpdateEvent event = new MusicAlbumUpdateEvent(this.$albumId);
        EventBus.getDefault().post(event);
        // Widgets receive the update through the PlayerUtils helper with this action string.
        PlayerUtils.sendWidgetBroadcastDefault(this.this$0, "com.music.player.action.FROM_MUSIC_ALBUM_UPDATED", null, 2);
        return Unit.INSTANCE;
    }
}
