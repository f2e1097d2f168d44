package app.queue.api;

import streams.Sized;

/**
 * Count
 */
public interface Countable<T> extends IntMapper<T>, Sized {
}
