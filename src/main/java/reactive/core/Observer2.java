/*
 * Minimal item callback consisting of a single onNext method.
 */
package reactive.core;

public interface Observer2<T> {
    void onNext(T item);
}
