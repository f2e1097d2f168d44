/*
 * Exposes a CompletionSource as a PermissionObservable. Each observer is wrapped in
 * CompletionBridge.ForwardingObserver before subscribing, so the source only ever sees the bridge
 * and not the caller's observer.
 */
package reactive.adapt;

import rx.CompletionSource;
import rx.PermissionObservable;
import rx.ValueObserver;

import operators.CompletionBridge;

public final class SingleFromSource<T> extends PermissionObservable<T> {

    public final CompletionSource source;

    public SingleFromSource(CompletionSource source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(ValueObserver<? super T> observer) {
        source.subscribe(new CompletionBridge.ForwardingObserver<>(observer));
    }
}
