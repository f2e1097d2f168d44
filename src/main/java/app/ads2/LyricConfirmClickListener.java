/*
 * Confirms a lyric choice. It logs an analytics event, reports the ok id to an optional callback,
 * and then dismisses MusicDialogs.secondaryDialog.
 */
package app.ads2;

import android.app.Dialog;
import android.view.View;

import analytics.AnalyticsTracker;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class LyricConfirmClickListener implements View.OnClickListener {
    public final FragmentActivity $activity;
    public final ActionCallback $listener;

    public LyricConfirmClickListener(FragmentActivity fragmentActivity, ActionCallback actionCallback) {
        this.$activity = fragmentActivity;
        this.$listener = actionCallback;
    }

    @Override
    public final void onClick(View it) {
        AnalyticsTracker.getTracker(this.$activity).trackEvent("歌词选择后确认", "歌词选择后确认");
        ActionCallback actionCallback = this.$listener;
        if (actionCallback != null) {
            actionCallback.onAction(R.id.ok);
        }
        // The shared dialog must still be set here; checkNotNull throws if it is null, after the
        // event and the callback have already run.
        Dialog secondaryDialog = MusicDialogs.secondaryDialog;
        Intrinsics.checkNotNull(secondaryDialog);
        secondaryDialog.dismiss();
    }
}
