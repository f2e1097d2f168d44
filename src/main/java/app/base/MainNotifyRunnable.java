/*
 * Deferred refresh posted after a queue item is removed on the main screen. It calls
 * notifyDataSetChanged on the listener's adapter only if the activity is not finishing or
 * destroyed.
 */
package app.base;

public final class MainNotifyRunnable implements Runnable {
    public final MainQueueItemClickListener listener;

    public MainNotifyRunnable(MainQueueItemClickListener mainQueueItemClickListener) {
        this.listener = mainQueueItemClickListener;
    }

    @Override
    public final void run() {
        if (this.listener.activity.isFinishing() || this.listener.activity.isDestroyed()) {
            return;
        }
        this.listener.adapter.notifyDataSetChanged();
    }
}
