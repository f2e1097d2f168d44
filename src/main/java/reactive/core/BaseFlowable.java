/*
 * Base Publisher whose subscribe routes every subscriber through subscribeSafe, wrapping a
 * subscriber in WrappedSubscriber when it is not already an ObservableSubscriber.
 */
package reactive.core;

import errors.FatalErrors;
import plugins.ErrorHooks;
import reactivestreams.Publisher;
import reactivestreams.Subscriber;
import subscribers.WrappedSubscriber;

import java.util.Objects;

public abstract class BaseFlowable<T> implements Publisher<T> {

    /**
     * The size is read from the rx2.buffer-size system property, defaulting to 128 and floored at
     * 1, so a property value of 0 or -5 gives 1.
     */
    public static final int BUFFER_SIZE = Math.max(1, Integer.getInteger("rx2.buffer-size", 128));

    @Override
    public final void subscribe(Subscriber<? super T> subscriber) {
        if (subscriber instanceof ObservableSubscriber) {
            subscribeSafe((ObservableSubscriber<? super T>) subscriber);
        } else {
            subscribeSafe(new WrappedSubscriber<>(subscriber));
        }
    }

    public final void subscribeSafe(ObservableSubscriber<? super T> s) {
        Objects.requireNonNull(s, "s is null");
        // A NullPointerException passes through unchanged. Any other non-fatal throwable is
        // reported to ErrorHooks and then rethrown as the cause of a new NullPointerException,
        // since the message notes that Reactive Streams allows no other exception type here.
        try {
            subscribeActual(s);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Throwable ex) {
            FatalErrors.throwIfFatal(ex);
            ErrorHooks.onError(ex);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(ex);
            throw npe;
        }
    }

    public abstract void subscribeActual(Subscriber<? super T> subscriber);
}
