/*
 * Countdown for the download prompt held in MusicDialogs.playlistDialog: each tick records the
 * remaining time and rewrites the countdown label, and finishing logs an analytics event, calls
 * AdLauncher.showDownloadReward and closes the dialog.
 */
package app.ads2;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import adviews.AdLauncher;

import app.media.StringResources;

import app.base.BaseActivity;

import analytics.AnalyticsTracker;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class DownloadCountDownTimer extends CountDownTimer {
    public final BaseActivity activity;

    public DownloadCountDownTimer(BaseActivity baseActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = baseActivity;
    }

    @Override
    public void onFinish() {
        AnalyticsTracker.getInstance(this.activity).logEvent("音乐下载激励广告弹窗选择免费下载", "音乐下载激励广告弹窗选择免费下载");
        AdLauncher.showDownloadReward(this.activity);
        // Null when the dialog was already dismissed, in which case only the log and reward call
        // take effect.
        Dialog dialog = MusicDialogs.playlistDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Ticks after the dialog was cleared change nothing, not even dismissDelay.
        if (MusicDialogs.playlistDialog != null) {
            MusicDialogs.dismissDelay = millisUntilFinished;
            StringBuilder stringBuilder = new StringBuilder();
            String formattedString = StringResources.getString3(R.string.str_free_download);
            stringBuilder.append(formattedString);
            stringBuilder.append("(");
            // Integer division truncates: 4500 ms left shows as the label followed by (4).
            stringBuilder.append(millisUntilFinished / 1000);
            stringBuilder.append(")");
            formattedString = stringBuilder.toString();
            Dialog dialog = MusicDialogs.playlistDialog;
            // Re-reads the static; a missing downlaod_countdown view would still make setText
            // throw.
            Intrinsics.checkNotNull(dialog);
            ((TextView) dialog.findViewById(R.id.downlaod_countdown)).setText(formattedString);
        }
    }
}
