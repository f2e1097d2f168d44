/*
 * Key for an element subtype that records a base key and a cast function taking any element to the
 * subtype.
 */
package app.billing.kotlin;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractElementKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
    public final CoroutineContext.Key<?> baseKey;
    public final Function1<CoroutineContext.Element, E> safeCast;

    public AbstractElementKey(CoroutineContext.Key<B> baseKey, Function1<? super CoroutineContext.Element, ? extends E> safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = (Function1<CoroutineContext.Element, E>) (Function1) safeCast;
        // Chained keys collapse to the root: when baseKey is itself an AbstractElementKey, its
        // stored baseKey is kept, so derived keys point at the same outermost base.
        this.baseKey = baseKey instanceof AbstractElementKey ? (CoroutineContext.Key<B>) ((AbstractElementKey) baseKey).baseKey : baseKey;
    }
}
