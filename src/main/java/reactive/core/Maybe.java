/*
 * Abstract generic base class with no members or behaviour of its own.
 */
package reactive.core;

public abstract class Maybe<T> {
}
