/*
 * Stops the shared media player, if there is one, and then lets the service run its
 * end-of-playback handling through notifyPlaybackFinished. It runs as a suspendable task; create
 * makes a fresh copy bound to the same service for each run, and invoke starts that copy.
 */
package app.mapper;

import com.music.player.mvvm.ui.service.AudioPlayerService;

import base.Unit;
import checks.Intrinsics;
import continuation.Continuation;
import coroutines.CoroutineBase;
import coroutines.DebugMetadata;
import functions.Function2;
import results.CoroutineUtils;
import tv.danmaku.ijk.media.player.IMediaPlayer;

@DebugMetadata(
   c = "com.music.player.service.AudioPlayerService$musicFinish$1",
   f = "AudioPlayerService.kt",
   l = {},
   m = "invokeSuspend"
)
public final class MusicFinishTask extends CoroutineBase implements Function2 {
   public final AudioPlayerService service;

   public MusicFinishTask(AudioPlayerService service, Continuation completion) {
      super(2, completion);
      this.service = service;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      return (Continuation)(new MusicFinishTask(this.service, completion));
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((MusicFinishTask)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.throwOnFailure(result);
      IMediaPlayer player = AudioPlayerService.mediaPlayer;
      if (player != null) {
         // Stopped first, so notifyPlaybackFinished runs with the player already halted.
         player.stop();
      }

      this.service.notifyPlaybackFinished();
      return Unit.INSTANCE;
   }
}
