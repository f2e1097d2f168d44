/*
 * Marker extension of Observer2 with no additional methods; items arrive via onNext.
 */
package reactive.core;

public interface Emitter<T> extends Observer2<T> {
}
