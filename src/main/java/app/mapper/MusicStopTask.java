/*
 * Stops the shared media player, if present, and then records the play state as PAUSE through the
 * service; there is no separate stopped state here. It runs as a suspendable task that create
 * copies for each run and binds to one service, and invoke starts that copy.
 */
package app.mapper;

import com.music.player.data.PlayState;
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
   c = "com.music.player.service.AudioPlayerService$musicStop$1",
   f = "AudioPlayerService.kt",
   l = {},
   m = "invokeSuspend"
)
public final class MusicStopTask extends CoroutineBase implements Function2 {
   public final AudioPlayerService service;

   public MusicStopTask(AudioPlayerService service, Continuation completion) {
      super(2, completion);
      this.service = service;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      return (Continuation)(new MusicStopTask(this.service, completion));
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((MusicStopTask)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.throwOnFailure(result);
      IMediaPlayer player = AudioPlayerService.mediaPlayer;
      if (player != null) {
         player.stop();
      }

      // false and 2 are passed to updatePlayState$default unchanged; the state recorded is PAUSE.
      AudioPlayerService.updatePlayState$default(this.service, PlayState.PAUSE, false, 2);
      return Unit.INSTANCE;
   }
}
