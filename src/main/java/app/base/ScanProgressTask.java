package app.base;

import android.os.Handler;
import android.os.Message;

import com.music.player.ui.activity.FileScanActivity;

import java.util.Timer;
import java.util.TimerTask;

import app.lang.PeekHeights;
import app.util.LogUtils;

/**
 * One progress tick. Each run adds 200 ms and posts a percentage, or at the end stops the timer
 * and sends message 1.
 */
public final class ScanProgressTask extends TimerTask {
    public final FileScanActivity activity;
    public final int duration;
    public final PeekHeights elapsed;
    public final PeekHeights counter;

    public ScanProgressTask(FileScanActivity fileScanActivity, PeekHeights peekHeights, long j, PeekHeights peekHeights2, int i) {
        this.activity = fileScanActivity;
        this.elapsed = peekHeights;
        this.counter = peekHeights2;
        this.duration = i;
    }

    @Override
    public void run() {
        // The counter starts at 1 and increments after use, so successive ticks report 200, 400,
        // 600 ms.
        this.elapsed.value = (int) (this.counter.value++ * 200L);
        LogUtils.logInfo("newMin:" + this.elapsed.value, "totalDuration:" + this.duration);
        if (this.elapsed.value >= this.duration) {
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
        // Integer percent, e.g. 600 * 100 / 2000 = 30%. The duration is at least 2000, so there is
        // no division by zero.
        handler.sendMessage(Message.obtain(handler, 0, ((this.elapsed.value * 100) / this.duration) + "%"));
    }
}
