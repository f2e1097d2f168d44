/*
 * Clears the host's last sent rect on the queue's worker thread, so the next ShowViewsTask always
 * sends its payload.
 */
package app.task;

import walker.RectHost;

public class ClearStateTask extends QueuedTask {
    public ClearStateTask(TaskOwner taskOwner) {
        super(taskOwner);
    }

    @Override
    public Object doInBackground(Object[] objArr) {
        ((RectHost) this.host).lastRect = null;
        return null;
    }
}
