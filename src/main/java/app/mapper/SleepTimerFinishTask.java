/*
 * Resets the sleep-timer settings once the timer has run out. It sets PlayConfig's timer mode to
 * TIMER_OFF and playCompletionCount to -1. It then launches SetTimerMinutesCoroutine with -1 on
 * the IO scope to store the minutes value, without awaiting that save.
 */
package app.mapper;

import app.coroutine.CoroutineLauncher;
import app.coroutine.IoScope;
import app.datastore.PlayConfig;
import app.prefs.SetTimerMinutesCoroutine;

import base.Unit;
import checks.Intrinsics;
import com.music.player.ui.model.TimerMode;
import continuation.Continuation;
import coroutines.CoroutineBase;
import coroutines.DebugMetadata;
import functions.Function2;
import results.CoroutineUtils;

@DebugMetadata(
   c = "com.music.player.service.AudioPlayerService$timerStart$1$onFinish$1",
   f = "AudioPlayerService.kt",
   l = {},
   m = "invokeSuspend"
)
public final class SleepTimerFinishTask extends CoroutineBase implements Function2 {

   public SleepTimerFinishTask(Continuation completion) {
      super(2, completion);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      // The task holds no fields, so each copy differs only in its completion.
      return (Continuation)(new SleepTimerFinishTask(completion));
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((SleepTimerFinishTask)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.throwOnFailure(result);
      PlayConfig.INSTANCE.setTimerMode(TimerMode.TIMER_OFF);
      PlayConfig.playCompletionCount = -1;
      CoroutineLauncher.launch(IoScope.INSTANCE, null, null, new SetTimerMinutesCoroutine(-1), 3, null);
      return Unit.INSTANCE;
   }
}
