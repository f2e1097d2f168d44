/*
 * Timer task that advances a scan progress value for FileScanActivity and reports it through the
 * activity's handler. Each run raises progress by 200 from a shared counter. While progress is
 * below totalDuration it posts message 0 with a percentage string. Once progress reaches
 * totalDuration it cancels the timer, posts message 1 and marks the scan finished.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Message;

import com.music.player.ui.activity.FileScanActivity;

import java.util.Timer;
import java.util.TimerTask;

import app.billing.model.CountdownState;
import app.media.DebugLog;

public final class ScanProgressTask extends TimerTask {
    public final CountdownState progress;
    public final CountdownState counter;
    public final int totalDuration;
    public final FileScanActivity activity;

    public ScanProgressTask(CountdownState progress, long millis, CountdownState counter, int totalDuration, FileScanActivity activity) {
        this.progress = progress;
        this.counter = counter;
        this.totalDuration = totalDuration;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The counter is read before it is incremented, so successive runs give 0, 200, 400 and so
        // on.
        this.progress.element = (int) ((long) this.counter.element++ * 200L);
        DebugLog.logDebug(android.support.v4.media.c_2.a("newMin:").append(this.progress.element).toString(),
                android.support.v4.media.c_2.a("totalDuration:").append(this.totalDuration).toString());
        // With totalDuration 1000 the runs post 0%, 20%, 40%, 60% and 80%, and the sixth run
        // finishes. A totalDuration of 0 finishes on the first run, before any division.
        if (this.progress.element >= this.totalDuration) {
            Timer timer = this.activity.scanTimer;
            if (timer != null) {
                timer.cancel();
            }

            // Clearing the field after cancel leaves the activity with no reference to a stopped
            // timer.
            this.activity.scanTimer = null;
            this.activity.scanHandler.sendEmptyMessage(1);
            this.activity.scanFinished = true;
        } else {
            Handler handler = this.activity.scanHandler;
            handler.sendMessage(Message.obtain(handler, 0,
                    android.support.v4.media.c_2.a("").append(this.progress.element * 100 / this.totalDuration).append('%').toString()));
        }

    }
}
