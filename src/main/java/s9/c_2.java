/*
 * Adapts a y_2 source into an n_2 by subscribing the inner a_2. That wrapper keeps the upstream
 * handle and routes onSuccess and onError into its inherited methods a and c.
 */
package s9;

import e9.n_2;
import e9.u_2;
import e9.x_2;
import e9.y_2;

import m9.i_2;

public final class c_2<T> extends n_2<T> {

    public final y_2<? extends T> c;

    public c_2(y_2<? extends T> source) {
        this.c = source;
    }

    @Override
    public void subscribeActual(u_2<? super T> observer) {
        c.b(new a_2<>(observer));
    }


    public static final class a_2<T>
            extends i_2<T>
            implements x_2<T> {

        public f9.b_2 e;

        public a_2(u_2<? super T> downstream) {
            super(downstream);
        }

        @Override
        public void dispose() {
            super.dispose();
            e.dispose();
        }

        @Override
        public void onError(Throwable t) {
            c(t);
        }

        @Override
        public void onSubscribe(f9.b_2 disposable) {
            // Only a handle accepted by i9.b_2.f is stored and announced downstream. dispose later
            // releases it, after the superclass dispose.
            if (i9.b_2.f(this.e, disposable)) {
                this.e = disposable;

                c.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            a(value);
        }
    }
}
