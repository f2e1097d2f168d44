/*
 * Defines a keyed context: a set of elements, each found by its Key, that can be folded, queried,
 * reduced by key and combined. Element is a context that holds just itself. DefaultImpls supplies
 * those operations for a single element, so that implementations such as AbstractContextElement
 * can delegate to it.
 */
package app.billing.kotlin;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public interface CoroutineContext {

    public interface Element extends CoroutineContext {

        public static final class DefaultImpls {
            public static <R> R foldDefault(Element receiver, R r, Function2<? super R, ? super Element, ? extends R> operation) {
                Intrinsics.checkNotNullParameter(operation, "operation");
                return operation.invoke(r, receiver);
            }

            public static <E extends Element> E getDefault(Element receiver, Key<E> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // Keys are compared with areEqual, which uses equals; a mismatch yields null.
                if (!Intrinsics.areEqual(receiver.getKey(), key)) {
                    return null;
                }
                return (E) receiver;
            }

            public static CoroutineContext minusKeyDefault(Element receiver, Key<?> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // Removing this element's own key leaves the empty context; any other key leaves
                // the element as it is.
                return Intrinsics.areEqual(receiver.getKey(), key) ? EmptyCoroutineContext.INSTANCE : receiver;
            }

            public static CoroutineContext plusDefault(Element receiver, CoroutineContext context) {
                Intrinsics.checkNotNullParameter(context, "context");
                // The fold starts from this element and runs CombineContexts once for each element
                // of context, so the added elements win over this one when keys clash.
                return context != EmptyCoroutineContext.INSTANCE ? context.fold(receiver, CombineContexts.INSTANCE) : receiver;
            }
        }

        @Override
        <E extends Element> E get(Key<E> key);

        Key<?> getKey();
    }

    public interface Key<E extends Element> {
    }

    <R> R fold(R r, Function2<? super R, ? super Element, ? extends R> operation);

    <E extends Element> E get(Key<E> key);

    CoroutineContext minusKey(Key<?> key);

    CoroutineContext plus(CoroutineContext coroutineContext);
}
