/*
 * Drives one tick of a dialog's free-download countdown. A kind-0 task reposts itself as a kind-1
 * copy through the activity's runOnUiThread, so it can be fired from any thread. The kind-1 task
 * either updates the label or, at zero, dismisses the dialog and starts the download reward. The
 * countdown IntRef is shared with whatever schedules the ticks, and each positive tick decrements
 * it.
 */
package app.dialog;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.TrackInfoBinding;
import adviews.AdLauncher;
import analytics.AdRevenueTracker;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class AdDialogTask implements Runnable {
    /**
     * Selects the branch of run. The four Object fields keep the constructor arguments, and each
     * branch casts them back, so they must hold the types the constructor takes.
     */
    public final int kind;
    public final Object activity;
    public final Object section;
    public final Object dialog;
    public final Object binding;

     public AdDialogTask(AppCompatActivity appCompatActivity, kotlin.jvm.internal.Ref.IntRef countdown, Dialog dialog, TrackInfoBinding binding, int i) {
          kind = i;
          activity = appCompatActivity;
          section = countdown;
          this.dialog = dialog;
          this.binding = binding;
     }

     @Override // java.lang.Runnable
     public final void run() {
          switch (kind) {
               case 0: {
                    AppCompatActivity host = (AppCompatActivity) activity;
                    kotlin.jvm.internal.Ref.IntRef countdown = (kotlin.jvm.internal.Ref.IntRef) section;
                    Dialog shownDialog = (Dialog) dialog;
                    TrackInfoBinding views = (TrackInfoBinding) binding;
                    // Reposts with the same arguments as kind 1, so the view and dialog work
                    // happens on the UI thread.
                    host.runOnUiThread(new AdDialogTask(host, countdown, shownDialog, views, 1));
                    return;
               }
               case 1: {
                    AppCompatActivity host = (AppCompatActivity) activity;
                    kotlin.jvm.internal.Ref.IntRef countdown = (kotlin.jvm.internal.Ref.IntRef) section;
                    Dialog shownDialog = (Dialog) dialog;
                    TrackInfoBinding views = (TrackInfoBinding) binding;
                    // A destroyed or finishing activity gets no view updates; the shared dialog
                    // reference is dropped instead.
                    if (!host.isDestroyed() && !host.isFinishing()) {
                         // One tick of the countdown; at zero the free download is chosen.
                         int seconds = countdown.element;
                         // Negative values do nothing. Starting at 3, the ticks show (3s), (2s)
                         // and (1s), and the fourth tick finds 0 and dismisses.
                         if (seconds >= 0) {
                              if (seconds == 0) {
                                   // Logs one analytics event whose name and value are the same
                                   // string.
                                   AdRevenueTracker.getInstance(host)
                                             .logEvent("\u97f3\u4e50\u4e0b\u8f7d\u6fc0\u52b1\u5e7f\u544a\u5f39\u7a97\u9009\u62e9\u514d\u8d39\u4e0b\u8f7d",
                                             "\u97f3\u4e50\u4e0b\u8f7d\u6fc0\u52b1\u5e7f\u544a\u5f39\u7a97\u9009\u62e9\u514d\u8d39\u4e0b\u8f7d");
                                   shownDialog.dismiss();
                                   AdLauncher.showDownloadReward(host);
                              } else {
                                   CharSequence text = TextUtils.concat(host.getResources()
                                             .getString(R.string.str_free_download), " (", String.valueOf(countdown.element), "s)");
                                   views.tvFreeDownload.setText(text);
                                   countdown.element--;
                              }
                         }
                    } else {
                         DialogHelper.rewardedAdDialog = null;
                    }
                    return;
               }
          }
     }
}
