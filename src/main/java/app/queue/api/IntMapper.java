/*
 * A Queue2 extension that also maps one int value to another.
 */
package app.queue.api;

public interface IntMapper<T> extends Queue2<T> {
    int apply(int value);
}
