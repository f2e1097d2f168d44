/*
 * Function object that stores the service's current track in an intent under the "NORMAL_VALUE"
 * extra, for callers that fill in intents through a lambda.
 */
package app.mapper;

import android.content.Intent;

import com.music.player.mvvm.ui.service.AudioPlayerService;

import base.Unit;
import checks.Intrinsics;
import functions.Function1;
import lambdas.Lambda;

public final class IntentExtraWriter extends Lambda implements Function1 {
   public static final IntentExtraWriter INSTANCE = new IntentExtraWriter();

   public IntentExtraWriter() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      Intent intent = (Intent) value;
      Intrinsics.checkNotNullParameter(intent, "it");
      // Reads the static field at call time, so the extra holds null when no track is current.
      intent.putExtra("NORMAL_VALUE", AudioPlayerService.currentMusic);
      return Unit.INSTANCE;
   }
}
