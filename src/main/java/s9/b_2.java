/*
 * Transforms the single success value of a source with a mapper before passing it downstream. c
 * subscribes a fresh inner a_2 to the source on every call, so subscriptions share only the
 * mapper. The inner a_2 forwards onSubscribe and onError unchanged.
 */
package s9;

import e9.w_2;
import e9.x_2;
import e9.y_2;

import h9.n_2;

import java.util.Objects;

public final class b_2<T, R> extends w_2<R> {

    public final y_2<? extends T> a;

    public final n_2<? super T, ? extends R> b;

    public b_2(y_2<? extends T> source, n_2<? super T, ? extends R> mapper) {
        this.a = source;
        this.b = mapper;
    }

    @Override
    public void c(x_2<? super R> observer) {
        a.b(new a_2<>(observer, b));
    }

    public static final class a_2<T, R> implements x_2<T> {

        public final x_2<? super R> c;

        public final n_2<? super T, ? extends R> d;

        public a_2(x_2<? super R> downstream, n_2<? super T, ? extends R> mapper) {
            this.c = downstream;
            this.d = mapper;
        }

        @Override
        public void onError(Throwable e) {
            c.onError(e);
        }

        @Override
        public void onSubscribe(f9.b_2 disposable) {
            c.onSubscribe(disposable);
        }

        @Override
        public void onSuccess(T value) {
            Object result;
            // A mapper that throws or returns null turns the success into an error, which is
            // handed to g9.c_2.w and then to onError. The return keeps onSuccess from also firing.
            try {
                result = d.apply(value);
                Objects.requireNonNull(result, "The mapper function returned a null value.");
            } catch (Throwable e) {
                g9.c_2.w(e);
                c.onError(e);
                return;
            }

            c.onSuccess((R) result);
        }
    }
}
