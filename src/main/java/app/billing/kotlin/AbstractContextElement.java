/*
 * Base for a coroutine context element that is its own one-element context. It stores only its key
 * and hands every CoroutineContext operation to the DefaultImpls helpers, which compare the
 * requested key with that stored key.
 */
package app.billing.kotlin;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContextElement implements CoroutineContext.Element {
    private final CoroutineContext.Key<?> key;

    public AbstractContextElement(CoroutineContext.Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public <R> R fold(R r, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return (R) CoroutineContext.Element.DefaultImpls.foldDefault(this, r, operation);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return (E) CoroutineContext.Element.DefaultImpls.getDefault(this, key);
    }

    @Override
    public CoroutineContext.Key<?> getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKeyDefault(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext coroutineContext) {
        // Adding a non-empty context folds it into this element through CombineContexts; adding
        // the empty context returns this element unchanged.
        return CoroutineContext.Element.DefaultImpls.plusDefault(this, coroutineContext);
    }
}
