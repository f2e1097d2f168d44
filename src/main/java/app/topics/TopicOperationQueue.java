/*
 * Keeps pending operation strings in an in-memory deque whose persisted form is one
 * SharedPreferences string joined by a delimiter. load creates a queue and refills the deque from
 * that stored string. add validates an operation, appends it, and then submits a c_2 task built
 * from this queue to the executor. Every access to the deque in these files synchronizes on the
 * deque object itself.
 */
package app.topics;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;
import androidx.appcompat.widget.c_2;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class TopicOperationQueue {
    public final String delimiter;
    public final Executor executor;
    @GuardedBy("internalQueue")
    @VisibleForTesting
    public final ArrayDeque<String> queue;
    public final SharedPreferences preferences;
    public final String key;

    /**
     * Create a Topic Operations Queue backed by the provided preferences, key, and delimiter
     */
    public TopicOperationQueue(SharedPreferences preferences, String key, String delimiter, Executor executor) {
        this.queue = new ArrayDeque<>();
        this.preferences = preferences;
        this.key = key;
        this.delimiter = delimiter;
        this.executor = executor;
    }

    @WorkerThread
    public static TopicOperationQueue load(SharedPreferences preferences, String key, String delimiter, Executor executor) {
        TopicOperationQueue queue = new TopicOperationQueue(preferences, key, delimiter, executor);
        synchronized (queue.queue) {
            queue.queue.clear();
            String storage = queue.preferences.getString(queue.key, "");
            // Nothing is parsed unless the stored value contains the delimiter. With ",", the
            // value "a!b," splits into "a!b" and an empty piece, and only "a!b" is kept because
            // empty pieces are dropped.
            if (!TextUtils.isEmpty(storage) && storage.contains(queue.delimiter)) {
                String[] operations = storage.split(queue.delimiter, -1);
                for (String operation : operations) {
                    if (!TextUtils.isEmpty(operation)) {
                        queue.queue.add(operation);
                    }
                }
            }
            return queue;
        }
    }

    /**
     * Add a new item to the queue.
     */
    public boolean add(@NonNull String operation) {
        if (TextUtils.isEmpty(operation)) {
            return false;
        }
        // An operation containing the delimiter would be split into several entries when reloaded,
        // so it is refused instead of stored.
        if (operation.contains(this.delimiter)) {
            return false;
        }
        synchronized (this.queue) {
            boolean added = this.queue.add(operation);
            if (added) {
                // The task is submitted only after a successful add, and while the deque lock is
                // still held.
                this.executor.execute(new c_2(this));
            }
            return added;
        }
    }
}
