/*
 * When the splash video finishes, this listener logs a line with the activity's tag if DebugLog is
 * enabled. It then hands a new SplashStartCoroutine for this activity to BuildersKt.e with
 * GlobalScope.c, and the coroutine's body decides the next step.
 */
package app.ui.callbacks;

import android.media.MediaPlayer;

import com.music.player.mvvm.ui.activity.SplashActivity;

import java.util.Arrays;

import app.media.DebugLog;
import runtime.BuildersKt;
import runtime.GlobalScope;
import kotlin.jvm.internal.Intrinsics;

public final class SplashCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    public final SplashActivity activity;
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        SplashActivity splashActivity = this.activity;
        Intrinsics.f(splashActivity, "this$0");
        Object[] args = {splashActivity.tag, "-----------------onCompletionListener--------------"};
        if (DebugLog.enabled) {
            DebugLog.prepare();
            // Arrays.copyOf passes a fresh two-element copy of args.
            DebugLog.print(Arrays.copyOf(args, 2));
        }
        BuildersKt.e(GlobalScope.c, null, 0, new app.ui.callbacks.SplashStartCoroutine(splashActivity, null), 3, null);
    }

    public SplashCompletionListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
