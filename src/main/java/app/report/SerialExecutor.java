/*
 * Keeps a FIFO deque of QueuedTasks and starts the next only after the running one reports
 * completion. execute enqueues and starts work when idle. Each task's finish clears active and
 * calls scheduleNext, and that call is what moves the queue forward.
 */
package app.report;

import java.util.ArrayDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Runs queued tasks one at a time on a single worker thread
public class SerialExecutor implements QueuedTask.QueueListener {
    public QueuedTask active = null;
    public final ThreadPoolExecutor executor;
    public final ArrayDeque<QueuedTask> tasks = new ArrayDeque<>();

    public void execute(QueuedTask queuedTask) {
        // The task needs this back-reference so its finish can clear active and start the next
        // task.
        queuedTask.listener = this;
        this.tasks.add(queuedTask);
        // While a task is running, the new one just waits; its turn comes when the running task
        // finishes.
        if (this.active == null) {
            scheduleNext();
        }
    }

    public final void scheduleNext() {
        // On an empty deque poll gives null, leaving active null so the next execute starts at
        // once.
        QueuedTask queuedTask = this.tasks.poll();
        this.active = queuedTask;
        if (queuedTask != null) {
            queuedTask.executeOnExecutor(this.executor, new Object[0]);
        }
    }

    public SerialExecutor() {
        LinkedBlockingQueue<Runnable> linkedBlockingQueue = new LinkedBlockingQueue<>();
        // One core and one maximum thread, fed by an unbounded queue. Core threads do not time out
        // by default, so the one-second keep-alive does not stop the worker.
        this.executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, linkedBlockingQueue);
    }
}
