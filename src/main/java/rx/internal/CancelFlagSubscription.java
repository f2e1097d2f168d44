/*
 * Subscription that only records cancellation: cancel and dispose both set the volatile cancelled
 * flag, which other threads can read.
 */
package rx.internal;

public final class CancelFlagSubscription<T> extends EmptyQueueSubscription<T> {
    public volatile boolean cancelled;

    @Override
    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void dispose() {
        this.cancelled = true;
    }
}
