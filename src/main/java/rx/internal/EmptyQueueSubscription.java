/*
 * Base for a subscription that is also a queue that is always empty: poll returns null, isEmpty is
 * true, offer throws, and request and clear do nothing.
 */
package rx.internal;

public abstract class EmptyQueueSubscription<T> implements aa.b_2, ac.c_2, aa.a_2<T> {
    @Override
    public final boolean offer(T t) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final T poll() throws Throwable {
        return null;
    }

    public final boolean isEmpty() {
        return true;
    }

    public final void clear() {
    }

    // Grants only bit 2 of the requested mode.
    @Override
    public final int b(int mode) {
        // For example, mode 3 gives 2 and mode 1 gives 0.
        return mode & 2;
    }

    public final void request(long n) {
    }

    public void cancel() {
    }
}
