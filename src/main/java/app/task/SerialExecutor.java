/*
 * Holds QueuedTask instances in a deque and starts the next one only after the active task calls
 * finish.
 */
package app.task;

import java.util.ArrayDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Runs queued tasks one after another on a single worker thread.
public class SerialExecutor implements QueuedTask.QueueCallback {
    public final ThreadPoolExecutor executor;
    public final ArrayDeque<QueuedTask> tasks = new ArrayDeque<>();
    public QueuedTask active = null;

    public final void runNext() {
        // An empty deque leaves active null, so the next execute starts its task at once.
        QueuedTask poll = this.tasks.poll();
        this.active = poll;
        if (poll != null) {
            poll.executeOnExecutor(this.executor);
        }
    }

    public void execute(QueuedTask queuedTask) {
        queuedTask.queue = this;
        this.tasks.add(queuedTask);
        // For example, execute A starts A, and execute B while A is active only queues B. A's
        // finish then clears active, and runNext starts B.
        if (this.active == null) {
            runNext();
        }
    }

    public SerialExecutor() {
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
        // One core thread, one maximum thread and an unbounded work queue.
        this.executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, linkedBlockingQueue);
    }
}
