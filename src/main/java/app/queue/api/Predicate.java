/*
 * A subscriber that also tests a value, returning true or false.
 */
package app.queue.api;

import reactive.core.ObservableSubscriber;

/**
 * Predicate
 */
public interface Predicate<T> extends ObservableSubscriber<T> {
    boolean test(T value);
}
