package app.dialog;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.TrackInfoBinding;
import adviews.AdLauncher;
import analytics.AdRevenueTracker;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * One Runnable with three behaviours chosen by kind: 0 hops to the UI thread, 1 runs one countdown
 * tick, any other value schedules a transport event. Fields are typed Object because their meaning
 * depends on kind.
 */
public final class AdDialogTask implements Runnable {
    public final int kind;
    public final Object activity;
    public final Object section;
    public final Object dialog;
    public final Object binding;

     public AdDialogTask(AppCompatActivity appCompatActivity, sa.w_2 countdown, Dialog dialog, TrackInfoBinding binding, int i) {
          kind = i;
          activity = appCompatActivity;
          section = countdown;
          this.dialog = dialog;
          this.binding = binding;
     }

     /**
      * Always builds the scheduling kind (2); the four fields hold the scheduler, context,
      * callback and event.
      */
     public AdDialogTask(s2.a_2 scheduler, n2.r_2 transportContext, k2.h_2 callback, n2.n_2 event) {
          kind = 2;
          activity = scheduler;
          section = transportContext;
          dialog = callback;
          this.binding = event;
     }

     @Override // java.lang.Runnable
     public final void run() {
          switch (kind) {
               case 0: {
                    AppCompatActivity host = (AppCompatActivity) activity;
                    sa.w_2 countdown = (sa.w_2) section;
                    Dialog shownDialog = (Dialog) dialog;
                    TrackInfoBinding views = (TrackInfoBinding) binding;
                    // Re-posts itself as kind 1 so the tick touches views on the UI thread,
                    // whatever thread kind 0 ran on.
                    host.runOnUiThread(new AdDialogTask(host, countdown, shownDialog, views, 1));
                    return;
               }
               case 1: {
                    AppCompatActivity host = (AppCompatActivity) activity;
                    sa.w_2 countdown = (sa.w_2) section;
                    Dialog shownDialog = (Dialog) dialog;
                    TrackInfoBinding views = (TrackInfoBinding) binding;
                    if (!host.isDestroyed() && !host.isFinishing()) {
                         // One tick of the countdown; at zero the free download is chosen.
                         int seconds = countdown.c;
                         // A negative count does nothing.
                         if (seconds >= 0) {
                              if (seconds == 0) {
                                   AdRevenueTracker.getInstance(host)
                                             .logEvent("\u97f3\u4e50\u4e0b\u8f7d\u6fc0\u52b1\u5e7f\u544a\u5f39\u7a97\u9009\u62e9\u514d\u8d39\u4e0b\u8f7d",
                                             "\u97f3\u4e50\u4e0b\u8f7d\u6fc0\u52b1\u5e7f\u544a\u5f39\u7a97\u9009\u62e9\u514d\u8d39\u4e0b\u8f7d");
                                   shownDialog.dismiss();
                                   AdLauncher.launch(host);
                              } else {
                                   // Example: with c = 5 the label reads the free-download string
                                   // plus " (5s)", then c becomes 4.
                                   CharSequence text = TextUtils.concat(host.getResources()
                                             .getString(R.string.str_free_download), " (", String.valueOf(countdown.c), "s)");
                                   views.tvFreeDownload.setText(text);
                                   countdown.c--;
                              }
                         }
                    } else {
                         // Activity gone: drop the static reference so the dialog is not kept
                         // alive.
                         AdDialogController.rewardAdDialog = null;
                    }
                    return;
               }
               default: {
                    s2.a_2 scheduler = (s2.a_2) activity;
                    n2.r_2 transportContext = (n2.r_2) section;
                    k2.h_2 callback = (k2.h_2) dialog;
                    n2.n_2 event = (n2.n_2) binding;
                    try {
                         // The backend is looked up by transportContext.b(). An unknown name goes
                         // to the callback as an IllegalArgumentException instead of being thrown.
                         o2.h_2 backend = scheduler.c.get(transportContext.b());
                         if (backend == null) {
                              String message = String.format("Transport backend '%s' is not registered", transportContext.b());
                              s2.a_2.f.warning(message);
                              callback.a(new IllegalArgumentException(message));
                         } else {
                              n2.n_2 decorated = backend.b(event);
                              scheduler.e.c(new com.applovin.exoplayer2.a.j_2(scheduler, transportContext, decorated));
                              // Success (null) is reported as soon as the hand-off call returns.
                              callback.a(null);
                         }
                    } catch (Exception e) {
                         s2.a_2.f.warning("Error scheduling event " + e.getMessage());
                         callback.a(e);
                    }
                    return;
               }
          }
     }
}
