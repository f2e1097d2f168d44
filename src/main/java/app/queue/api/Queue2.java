/*
 * A minimal queue: offer, poll (which may throw), an emptiness check and clear.
 */
package app.queue.api;

/**
 * Queue2
 */
public interface Queue2<E> {

    boolean offer(E e);

    E poll() throws Exception;

    boolean isEmpty();

    void clear();

}
