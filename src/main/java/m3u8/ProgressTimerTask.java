/*
 * Each timer tick passes the task's running byte total to the listener's onProgress.
 */
package m3u8;

import java.util.TimerTask;

public class ProgressTimerTask extends TimerTask {

    public final M3u8Task task;

    public ProgressTimerTask(M3u8Task task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.callback.onProgress(this.task.downloadedBytes);
    }
}
