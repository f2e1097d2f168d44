/*
 * Context element that can wrap continuations. It is found under the singleton Key.instance, which
 * has no state and no equals override, so lookups match that one shared object.
 */
package app.billing.kotlin;

public interface ContinuationInterceptor extends CoroutineContext.Element {
    // Read by CombineContexts before it looks up the interceptor key.
    int INIT = init();

    static int init() {
        return 0;
    }

    public static final class Key implements CoroutineContext.Key<ContinuationInterceptor> {
        public static final Key instance = new Key();
    }

    <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation);

    void releaseInterceptedContinuation(Continuation<?> continuation);
}
