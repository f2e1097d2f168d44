/*
 * Timer task that reports time-based scan progress to the file scan screen's handler. Each run
 * sets elapsed to counter times 200 and then increments counter. While elapsed is below the
 * duration, it sends message 0 with a percentage string. Once elapsed reaches the duration, it
 * cancels and clears the timer, sends message 1 and sets scanFinished.
 */
package app.base;

import android.os.Handler;
import android.os.Message;

import com.music.player.ui.activity.FileScanActivity;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.jvm.internal.Ref;
import app.util.LogUtils;

public final class ScanProgressTask extends TimerTask {
    public final FileScanActivity activity;
    public final int duration;
    public final Ref.IntRef elapsed;
    public final Ref.IntRef counter;

    public ScanProgressTask(FileScanActivity fileScanActivity, Ref.IntRef peekHeights, long j, Ref.IntRef peekHeights2, int i) {
        this.activity = fileScanActivity;
        this.elapsed = peekHeights;
        this.counter = peekHeights2;
        this.duration = i;
    }

    @Override
    public void run() {
        // With counter starting at 1, elapsed reads 200, 400, 600 and so on, so a 2000 ms duration
        // ends on the tenth tick.
        this.elapsed.element = (int) (this.counter.element++ * 200L);
        LogUtils.logInfo("newMin:" + this.elapsed.element, "totalDuration:" + this.duration);
        if (this.elapsed.element >= this.duration) {
            Timer timer = this.activity.scanTimer;
            if (timer != null) {
                timer.cancel();
            }
            this.activity.scanTimer = null;
            this.activity.handler.sendEmptyMessage(1);
            this.activity.scanFinished = true;
            return;
        }
        Handler handler = this.activity.handler;
        // Integer division truncates; for example, duration 3000 with elapsed 1000 gives the text
        // 33%.
        handler.sendMessage(Message.obtain(handler, 0, ((this.elapsed.element * 100) / this.duration) + "%"));
    }
}
