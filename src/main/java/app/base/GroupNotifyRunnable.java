/*
 * Refresh posted one second after a play action on the group detail screen. It redraws the adapter
 * only while the activity is neither finishing nor destroyed.
 */
package app.base;

public final class GroupNotifyRunnable implements Runnable {
    public final GroupItemClickListener listener;

    public GroupNotifyRunnable(GroupItemClickListener groupItemClickListener) {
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
