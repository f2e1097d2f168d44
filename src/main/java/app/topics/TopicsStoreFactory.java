/*
 * Builds an i_2 from its five constructor arguments plus a TopicsStore, which is reused across
 * calls while any strong reference to it remains. Lookup and creation run under the
 * TopicsStore.class lock, so concurrent calls end up with the same store. Once the store has been
 * collected, the weak reference yields null, and the next call builds a new store and reloads the
 * queue from SharedPreferences.
 */
package app.topics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.e_2;
import com.google.firebase.messaging.i_2;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;

public final class TopicsStoreFactory implements Callable<i_2> {
    public final Context context;
    public final ScheduledExecutorService executor;
    public final FirebaseMessaging messaging;
    public final TopicSubscriber subscriber;
    public final e_2 messagingOptions;

    public TopicsStoreFactory(Context context, ScheduledExecutorService executor, FirebaseMessaging messaging, TopicSubscriber subscriber, e_2 messagingOptions) {
        this.context = context;
        this.executor = executor;
        this.messaging = messaging;
        this.subscriber = subscriber;
        this.messagingOptions = messagingOptions;
    }

    @Override
    public final i_2 call() {
        Context context = this.context;
        ScheduledExecutorService executor = this.executor;
        FirebaseMessaging messaging = this.messaging;
        TopicSubscriber subscriber = this.subscriber;
        e_2 messagingOptions = this.messagingOptions;
        TopicsStore store;
        synchronized (TopicsStore.class) {
            WeakReference<TopicsStore> instance_ref = TopicsStore.instance;
            store = instance_ref != null ? instance_ref.get() : null;
            if (store == null) {
                // Mode 0 is Context.MODE_PRIVATE. The queue is kept in this file under the key
                // "topic_operation_queue", with "," between operations.
                SharedPreferences preferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                store = new TopicsStore(preferences, executor);
                // The queue is assigned while holding the store's monitor, the same lock
                // peekOperation takes, so that method sees the loaded queue.
                synchronized (store) {
                    store.queue = TopicOperationQueue.load(preferences, "topic_operation_queue", ",", executor);
                }
                TopicsStore.instance = new WeakReference<TopicsStore>(store);
            }
        }
        return new i_2(messaging, subscriber, store, messagingOptions, context, executor);
    }
}
