/*
 * Wraps a Runnable as a TimerTask so it can be scheduled on a Timer; each run delegates directly.
 */
package app.media;

import java.util.TimerTask;

public final class RunnableTimerTask extends TimerTask {
    public final Runnable runnable;

    public RunnableTimerTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        this.runnable.run();
    }
}
