/*
 * Applies an equalizer on/off choice in one pass. It stores the flag in PlayConfig.equalizerEnable
 * and launches SetEqualizerEnableAction in GlobalScope with that flag. It then sends one analytics
 * event for the chosen state and starts the player service with the TO_CHANGE_EQUALIZER_STATE
 * action, carrying the flag as the NORMAL_VALUE extra. invoke and create build fresh instances
 * from the captured enabled and activity fields.
 */
package app.viewmodel;

import app.billing.log.PlayerUtils;
import android.content.Intent;

import analytics.AnalyticsTracker;
import app.base.CompatActivity;
import app.datastore.PlayConfig;
import app.prefs.SetEqualizerEnableAction;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

@DebugMetadata(
   c = "com.music.player.ui.viewmodel.EqualizerViewModel$setEqualizerEnable$1",
   f = "EqualizerViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class EqualizerEnableCoroutine extends SuspendLambda implements Function2 {
   public final boolean enabled;
   public final CompatActivity activity;

   @Override
   public final Object invoke(Object scope, Object continuation) {
      Continuation completion = (Continuation)continuation;
      Intrinsics.checkNotNullParameter(completion, "completion");
      // Builds a new instance tied to completion and runs its body right away, since the body
      // never suspends.
      return new EqualizerEnableCoroutine(enabled, activity, completion).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      PlayConfig playConfig = PlayConfig.INSTANCE;
      // The chained assignment writes the static field and yields the same value, so the launched
      // action gets exactly what was stored.
      boolean enabledValue = PlayConfig.equalizerEnable = enabled;
      CoroutineScope globalScope = GlobalScope.INSTANCE;
      Function2 enableAction = new SetEqualizerEnableAction(enabledValue);
      // The null context and start fall back to their defaults; GlobalScope keeps this job
      // independent of any activity or view model.
      BuildersKt.launch$default(globalScope, null, null, enableAction, 3, null);
      if(this.enabled) {
         // Each branch sends one event whose name and value are the same string, and the two
         // branches differ only in that string.
         AnalyticsTracker tracker = AnalyticsTracker.getInstance(this.activity);
         tracker.track("均衡器打开", "均衡器打开");
      } else {
         AnalyticsTracker tracker = AnalyticsTracker.getInstance(this.activity);
         tracker.track("均衡器关闭", "均衡器关闭");
       }

       // Writes the captured enabled flag into the service intent under NORMAL_VALUE.
       final class EqualizerStateExtraSetter extends Lambda implements Function1 {

           @Override
           public Object invoke(Object param) {
              Intent intent = (Intent)param;
              Intrinsics.checkNotNullParameter(intent, "it");

              intent.putExtra("NORMAL_VALUE", enabled);
              return Unit.INSTANCE;
           }

            public EqualizerStateExtraSetter() {
               super(1);
            }
       }

       // startPlayerService is given the setter to fill the intent; PlayConfig has already been
       // updated by this point.
       PlayerUtils.startPlayerService(activity, "com.music.player.action.TO_CHANGE_EQUALIZER_STATE", new EqualizerStateExtraSetter());
       return Unit.INSTANCE;
   }

   public EqualizerEnableCoroutine(boolean enabled, CompatActivity activity, Continuation completion) {
       // Arity 2 matches the scope-and-continuation signature of Function2.
       super(2, completion);
       this.enabled = enabled;
       this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      Continuation continuation = completion;
      Intrinsics.checkNotNullParameter(continuation, "completion");
      CompatActivity host = this.activity;
      return new EqualizerEnableCoroutine(this.enabled, host, continuation);
   }
}
