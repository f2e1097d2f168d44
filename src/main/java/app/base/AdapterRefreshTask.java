/*
 * Runnable that redraws every row of the listener's adapter, but skips the refresh once the
 * holding activity is finishing or destroyed.
 */
package app.base;

public final class AdapterRefreshTask implements Runnable {
    public final MainQueueItemClickListener holder;

    public AdapterRefreshTask(MainQueueItemClickListener listener) {
        this.holder = listener;
    }

    @Override
    public final void run() {
        if (!this.holder.activity.isFinishing() && !this.holder.activity.isDestroyed()) {
            this.holder.adapter.notifyDataSetChanged();
        }
    }
}
