/*
 * Sets the given Music as a ringtone by calling RingtoneSetter.setRingtone with the captured
 * activity and track. The body runs in one pass and returns Unit, with no suspension in between.
 * invoke creates a new instance holding the same activity and Music and runs it with Unit.
 */
package app.viewmodel;

import com.music.player.mvvm.model.db.entity.Music;
import continuation.Continuation;
import core.Unit;
import coroutines.CoroutineBase;
import coroutines.DebugMetadata;
import functions.Function2;
import result.CoroutineUtils;
import app.media.RingtoneSetter;

@DebugMetadata(
   c = "com.music.player.ui.viewmodel.MusicViewModel$setRing$1",
   f = "MusicViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class SetRingCoroutine extends CoroutineBase implements Function2 {
   // Passed unchanged to RingtoneSetter together with music.
   public final androidx.fragment.app.q_2 activity;
   public final Music music;

   public SetRingCoroutine(androidx.fragment.app.q_2 activity, Music music, final Continuation completion) {
      super(2, completion);
      this.activity = activity;
      this.music = music;
   }

   @Override
   public final Continuation create(final Object value, final Continuation completion) {
      return (Continuation)(new SetRingCoroutine(this.activity, this.music, completion));
   }

   @Override
   public final Object invoke(final Object value, final Object completion) {
      return ((SetRingCoroutine)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      CoroutineUtils.throwOnFailure(result);
      // Any exception thrown here is not caught in this class and leaves invokeSuspend.
      RingtoneSetter.setRingtone(this.activity, this.music);
      return Unit.INSTANCE;
   }
}
