/*
 * Countdown bound to one service that pauses playback when it runs out. On finish it launches
 * SleepTimerFinishTask to reset the timer settings, cancels and clears the service's sleepTimer
 * field, and pauses unless PlayConfig.musicLoadState is true. Ticks do nothing.
 */
package app.mapper;

import android.os.CountDownTimer;

import com.music.player.mvvm.ui.service.AudioPlayerService;

import app.coroutine.CoroutineLauncher;
import app.datastore.PlayConfig;

public final class SleepTimer extends CountDownTimer {
   public final AudioPlayerService service;

   public SleepTimer(AudioPlayerService service, long millis, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.service = service;
   }

   @Override
   public void onFinish() {
      CoroutineLauncher.launch(this.service.scope, null, null, new SleepTimerFinishTask(null), 3, null);
      AudioPlayerService service = this.service;
      CountDownTimer timer = service.sleepTimer;
      if (timer != null) {
         timer.cancel();
      }
      // Cleared so the service field no longer points at this finished timer.
      service.sleepTimer = null;
      // The pause is skipped while musicLoadState is true.
      if (!PlayConfig.musicLoadState) {
         this.service.pause();
      }

   }

   @Override
   public void onTick(long millisUntilFinished) {
   }
}
