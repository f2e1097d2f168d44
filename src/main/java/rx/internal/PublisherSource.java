/*
 * Implementers return their source object of type n_2 through source().
 */
package rx.internal;

import e9.n_2;

public interface PublisherSource<T> {
    n_2<T> source();
}
