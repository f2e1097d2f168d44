/*
 * Applies a new repeat mode across the app. It stores the mode in PlayConfig, launches
 * PlayTypeSaveAction on the IO scope to persist it, posts a QueueTypeHolder event, broadcasts a
 * widget update and rebuilds the notification. Last, it sets the player's looping, which is on
 * only for SINGLE_LOOP.
 */
package app.mapper;

import com.music.player.data.RepeatMode;
import com.music.player.mvvm.ui.service.AudioPlayerService;

import app.coroutine.CoroutineLauncher;
import app.coroutine.IoScope;
import app.media.MediaUtilsKt;
import app.datastore.PlayConfig;
import app.prefs.PlayTypeSaveAction;
import app.prefs.QueueTypeHolder;

import base.Unit;
import checks.Intrinsics;
import continuation.Continuation;
import coroutines.CoroutineBase;
import coroutines.DebugMetadata;
import functions.Function2;
import org.greenrobot.eventbus.EventBus;
import results.CoroutineUtils;
import tv.danmaku.ijk.media.player.IMediaPlayer;

@DebugMetadata(
   c = "com.music.player.service.AudioPlayerService$playTypeChange$1",
   f = "AudioPlayerService.kt",
   l = {},
   m = "invokeSuspend"
)
public final class PlayTypeChangeTask extends CoroutineBase implements Function2 {
   public final AudioPlayerService service;
   public final RepeatMode playType;

   public PlayTypeChangeTask(AudioPlayerService service, RepeatMode playType, Continuation completion) {
      super(2, completion);
      this.service = service;
      this.playType = playType;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      return (Continuation)(new PlayTypeChangeTask(this.service, this.playType, completion));
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((PlayTypeChangeTask)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.throwOnFailure(result);
      RepeatMode newType = this.playType;
      Intrinsics.checkNotNullParameter(newType, "playType");
      // Updated in memory before the save is launched, so code that reads PlayConfig sees the new
      // mode without waiting for the IO write.
      PlayConfig.playType = newType;
      // The save runs on the IO scope and is not awaited.
      CoroutineLauncher.launch(IoScope.INSTANCE, null, null, new PlayTypeSaveAction(newType), 3, null);
      AudioPlayerService service = this.service;
      RepeatMode changedType = this.playType;
      // Listeners on the default EventBus receive the new mode wrapped in QueueTypeHolder.
      EventBus.getDefault().post(new QueueTypeHolder(changedType));
      MediaUtilsKt.broadcastUpdateWidget(service, "com.music.player.action.FROM_PLAYTYPE", null);
      // The notification is rebuilt with the playing flag taken from the actual
      // playback state.
      service.setupNotification(AudioPlayerService.mediaPlayer != null && AudioPlayerService.mediaPlayer.isPlaying());
      newType = this.playType;
      Intrinsics.checkNotNullParameter(newType, "<set-?>");
      PlayConfig.playType = newType;
      IMediaPlayer player = AudioPlayerService.mediaPlayer;
      if (player != null) {
         // For example, SINGLE_LOOP sets looping to true, while RANDOM or LIST_LOOP set it to
         // false; with no player, nothing changes.
         player.setLooping(PlayConfig.playType == RepeatMode.SINGLE_LOOP);
      }

      return Unit.INSTANCE;
   }
}
