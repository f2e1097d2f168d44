/*
 * Exposes the head of a TopicOperationQueue as a TopicOperation without removing it. The queue
 * field starts null and must be set before peekOperation runs. The weak static instance lets one
 * store be shared while something still holds it.
 */
package app.topics;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

public final class TopicsStore {
    @GuardedBy("TopicsStore.class")
    public static WeakReference<TopicsStore> instance;
    public TopicOperationQueue queue;
    public final Executor executor;
    public final SharedPreferences preferences;

    /**
     * Construct a disk backed TopicsStore using the provided SharedPreferences and executor.
     */
    public TopicsStore(SharedPreferences preferences, Executor executor) {
        this.executor = executor;
        this.preferences = preferences;
    }

    @Nullable
    public synchronized TopicOperation peekOperation() {
        TopicOperationQueue queue = this.queue;
        String entry;
        synchronized (queue.queue) {
            entry = queue.queue.peek();
        }
        Pattern pattern = TopicOperation.PATTERN;
        TopicOperation operation = null;
        if (!TextUtils.isEmpty(entry)) {
            // An entry holds exactly two parts separated by '!'
            String[] parts = entry.split("!", -1);
            // For example, "S!news" gives two parts and an operation. "a!b!c", an entry with no
            // '!', or an empty queue all give null.
            if (parts.length == 2) {
                operation = new TopicOperation(parts[0], parts[1]);
            }
        }
        return operation;
    }
}
