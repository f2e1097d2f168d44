/*
 * Fold step used when contexts are added: merges one element into an accumulated context,
 * replacing any element that has the same key.
 */
package app.billing.kotlin;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CombineContexts extends Lambda<CoroutineContext> implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    public static final CombineContexts INSTANCE = new CombineContexts();

    public CombineContexts() {
        super(2);
    }

    // Keeps the continuation interceptor as the outermost element of the combined context.
    public final CoroutineContext invoke(CoroutineContext acc, CoroutineContext.Element element) {
        CoroutineContext result;
        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(element, "element");
        // Removing the element's key first lets the new element replace an older one with that
        // key.
        CoroutineContext minusKey = acc.minusKey(element.getKey());
        EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
        if (minusKey == emptyCoroutineContext) {
            // If nothing else remains, the element alone is the result.
            return element;
        }
        int init = ContinuationInterceptor.INIT;
        ContinuationInterceptor interceptor = (ContinuationInterceptor) minusKey.get(ContinuationInterceptor.Key.instance);
        if (interceptor == null) {
            result = new CombinedContext(minusKey, element);
        } else {
            CoroutineContext withoutInterceptor = minusKey.minusKey(ContinuationInterceptor.Key.instance);
            if (withoutInterceptor == emptyCoroutineContext) {
                result = new CombinedContext(element, interceptor);
            } else {
                // The interceptor is taken out and attached last, e.g. acc = [A, interceptor] plus
                // B gives ((A, B), interceptor), and acc = [interceptor] plus B gives (B,
                // interceptor).
                result = new CombinedContext(new CombinedContext(withoutInterceptor, element), interceptor);
            }
        }
        return result;
    }
}
