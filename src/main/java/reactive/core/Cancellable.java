/*
 * Generic marker interface with no methods; its type parameter goes unused.
 */
package reactive.core;

public interface Cancellable<T> {
}
