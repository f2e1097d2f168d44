/*
 * Adapts a CompletionSource to BaseCompletion: subscribeActual hands the observer straight to the
 * source, with no wrapping or error handling.
 */
package reactive.adapt;

import rx.BaseCompletion;
import rx.CompletionObserver;
import rx.CompletionSource;

public final class ObservableFromSource extends BaseCompletion {

    public final CompletionSource source;

    public ObservableFromSource(CompletionSource source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(CompletionObserver observer) {
        source.subscribe(observer);
    }
}
