/*
 * Deferred refresh posted after a queue item is removed on the group detail screen. It redraws the
 * listener's adapter unless the activity is finishing or destroyed.
 */
package app.base;

public final class GroupDelayNotifyRunnable implements Runnable {
    public final GroupItemClickListener listener;

    public GroupDelayNotifyRunnable(GroupItemClickListener groupItemClickListener) {
        this.listener = groupItemClickListener;
    }

    @Override
    public final void run() {
        if (this.listener.activity.isFinishing() || this.listener.activity.isDestroyed()) {
            return;
        }
        this.listener.adapter.notifyDataSetChanged();
    }
}
