/*
 * Base AsyncTask for work that SerialExecutor runs one at a time. execute sets queue, and finish,
 * reached through onPostExecute, clears the executor's active task and starts the next one.
 */
package app.task;

import android.os.AsyncTask;

public abstract class QueuedTask extends AsyncTask {
    public QueueCallback queue;
    public final TaskOwner host;

    // Releases the queue and lets it start the next waiting task.
    public void finish(String str) {
        // queue is null unless the task went through SerialExecutor.execute, and in that case
        // finish does nothing.
        QueueCallback queueCallback = this.queue;
        if (queueCallback != null) {
            SerialExecutor serialExecutor = (SerialExecutor) queueCallback;
            serialExecutor.active = null;
            serialExecutor.runNext();
        }
    }

    public QueuedTask(TaskOwner taskOwner) {
        this.host = taskOwner;
    }

    @Override
    public void onPostExecute(Object obj) {
        finish((String) obj);
    }

    public interface QueueCallback {
    }

    public interface TaskOwner {
    }
}
