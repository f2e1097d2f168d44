/*
 * Coroutine body, started when the splash video ends, that decides what the splash screen does
 * next. It moves straight on through goNext in any of these cases: PlayConfig.vipState is set, the
 * splash ad is not enabled, the activity is finishing or destroyed, or skipAd is set. Otherwise,
 * when AdConfigHolder is enabled, it posts androidx.appcompat.widget.c_2 to the video view. If
 * AdConfigHolder is not enabled, it starts the activity's countdown timer when one exists.
 */
package app.ui.callbacks;

import android.os.CountDownTimer;

import com.music.player.mvvm.ui.activity.SplashActivity;

import ads.AdConfigHolder;
import ads.AdState;
import app.billing.kotlin.Continuation2;
import app.datastore.PlayConfig;
import app.ui.binding.VideoViewBinding;
import coroutine.DebugMetadata;
import coroutine.SuspendLambda;
import kotlin.jvm.functions.Function2;
import lang.Unit;
import runtime.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;
import stdlib.KotlinUtils;

@DebugMetadata(c = "com.music.player.mvvm.ui.activity.SplashActivity$onCreate$5$1", f = "SplashActivity.kt", l = {}, m = "invokeSuspend")
public final class SplashStartCoroutine extends SuspendLambda implements Function2 {
    public final SplashActivity activity;
    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation2 cont = (Continuation2) obj2;
        // Each invoke builds a fresh instance for the given continuation and runs its body at
        // once, returning Unit; the scope argument is not used.
        SplashStartCoroutine coroutine = new SplashStartCoroutine(activity, cont);
        Unit unit = Unit.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }
    public SplashStartCoroutine(SplashActivity splashActivity, Continuation2<? super SplashStartCoroutine> continuation) {
        // Arity 2 matches the two-argument invoke.
        super(2, (Continuation2) continuation);
        this.activity = splashActivity;
    }
    @Override
    public final Object invokeSuspend(Object object) {
        KotlinUtils.throwOnFailure(object);
        if (PlayConfig.vipState || !AdState.serviceHub.splashAd.isEnabled() || this.activity.isFinishing() || this.activity.isDestroyed() || this.activity.skipAd) {
            this.activity.goNext();
        } else if (AdConfigHolder.getInstance().enabled) {
            VideoViewBinding binding = this.activity.binding;
            if (binding == null) {
                Intrinsics.p("binding");
                throw null;
            }
            binding.videoView.post(new androidx.appcompat.widget.c_2(this.activity));
        } else {
            CountDownTimer countDownTimer = this.activity.countDownTimer;
            // With a null timer, nothing further happens here.
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        }
        return Unit.a;
    }
    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> cont) {
        return (Continuation2<Unit>) (Continuation2) new SplashStartCoroutine(this.activity, (Continuation2) cont);
    }
}
