/*
 * Forwards parse events to an M3u8Task: errors go to reportError, and onStart notifies the
 * listener, then marks the task running.
 */
package m3u8;

import model.ParseCallback;

public class CallbackBridge implements ParseCallback {

    public final M3u8Task task;

    public CallbackBridge(M3u8Task task) {
        this.task = task;
    }

    @Override
    public void onError(Throwable ex) {
        this.task.reportError(ex);
    }

    @Override
    public void onStart() {
        this.task.callback.onStart();
        this.task.running = true;
    }
}
