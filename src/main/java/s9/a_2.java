package s9;

import e9.w_2;
import e9.x_2;
import e9.y_2;

/**
 * Subscribing hands the observer straight to the wrapped source, with nothing added in between.
 */
public final class a_2<T> extends w_2<T> {

    public final y_2<T> a;

    /**
     * Wraps the given source.
     * @param source the source to wrap
     */
    public a_2(y_2<T> source) {
        this.a = source;
    }

    @Override
    public void c(x_2<? super T> observer) {
        a.b(observer);
    }
}
