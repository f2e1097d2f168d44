/*
 * Turns the player's audio effects on or off as a suspendable task bound to one service and one
 * flag. Enabling asks the service to build the effects only when the static equalizer field is
 * empty. Disabling turns off, releases and nulls the equalizer, the bass boost and the preset
 * reverb, each only if present. The effect objects live in static fields on AudioPlayerService, so
 * this task and the service share them.
 */
package app.mapper;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;

import com.music.player.mvvm.ui.service.AudioPlayerService;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

@DebugMetadata(
   c = "com.music.player.service.AudioPlayerService$changeEqualizerState$1",
   f = "AudioPlayerService.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ChangeEqualizerStateTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AudioPlayerService service;
   public final boolean enabled;

   public ChangeEqualizerStateTask(AudioPlayerService service, boolean enabled, Continuation completion) {
      super(2, completion);
      this.service = service;
      this.enabled = enabled;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      // Each run gets a fresh copy holding the same service and flag, tied to the given
      // completion.
      return (Continuation)(new ChangeEqualizerStateTask(this.service, this.enabled, completion));
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // Builds that copy and starts its body with Unit as the resumed value.
      return ((ChangeEqualizerStateTask)(Object)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the value the task resumed with is a failure.
      ResultKt.throwOnFailure(result);
      if (this.enabled) {
         // Only the equalizer field is checked here; bass boost and reverb are not tested before
         // initEqualizer is called.
         if (AudioPlayerService.equalizer == null) {
            this.service.initEqualizer();
         }
      } else {
         if (AudioPlayerService.equalizer != null) {
            Equalizer equalizer = AudioPlayerService.equalizer;
            Intrinsics.checkNotNull(equalizer);
            // Each effect is disabled before release and its field nulled afterwards, so a later
            // enable finds null and initializes again rather than reusing a released object.
            equalizer.setEnabled(false);
            equalizer = AudioPlayerService.equalizer;
            Intrinsics.checkNotNull(equalizer);
            equalizer.release();
            AudioPlayerService.equalizer = null;
         }

         if (AudioPlayerService.bassBoost != null) {
            BassBoost bassBoost = AudioPlayerService.bassBoost;
            Intrinsics.checkNotNull(bassBoost);
            bassBoost.setEnabled(false);
            bassBoost = AudioPlayerService.bassBoost;
            Intrinsics.checkNotNull(bassBoost);
            bassBoost.release();
            AudioPlayerService.bassBoost = null;
         }

         if (AudioPlayerService.presetReverb != null) {
            PresetReverb presetReverb = AudioPlayerService.presetReverb;
            Intrinsics.checkNotNull(presetReverb);
            presetReverb.setEnabled(false);
            presetReverb = AudioPlayerService.presetReverb;
            Intrinsics.checkNotNull(presetReverb);
            presetReverb.release();
            AudioPlayerService.presetReverb = null;
         }
      }

      return Unit.INSTANCE;
   }
}
