/*
 * Base for report tasks run through SerialExecutor. Each task runs on the executor's single
 * worker, and its result reaches finish on the main thread through onPostExecute. finish must
 * release the executor so the queued tasks run one after another.
 */
package app.report;

import android.os.AsyncTask;

public abstract class QueuedTask extends AsyncTask {
    public final Callback callback;
    /**
     * Set by SerialExecutor.execute before the task runs; it stays null for tasks started any
     * other way.
     */
    public QueueListener listener;

    public interface Callback {
    }

    public interface QueueListener {
    }

    public QueuedTask(Callback callback) {
        this.callback = callback;
    }

    /**
     * Default completion ignores the result and only releases the executor; subclasses that
     * override it repeat this release.
     */
    public void finish(String result) {
        QueueListener queueListener = this.listener;
        if (queueListener != null) {
            SerialExecutor serialExecutor = (SerialExecutor) queueListener;
            serialExecutor.active = null;
            serialExecutor.scheduleNext();
        }
    }

    /**
     * AsyncTask calls this on the main thread with the value returned by doInBackground.
     */
    @Override
    public void onPostExecute(Object obj) {
        finish((String) obj);
    }
}
