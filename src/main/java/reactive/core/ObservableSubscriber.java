/*
 * Subscriber subtype that BaseFlowable.subscribe passes to subscribeSafe unwrapped.
 */
package reactive.core;

import reactivestreams.Subscriber;
import reactivestreams.Subscription;

public interface ObservableSubscriber<T> extends Subscriber<T> {
    @Override public void onSubscribe(Subscription s);
}
