/*
 * Callback handed an Emitter to push items into; it may throw any Exception.
 */
package reactive.core;

public interface OnSubscribe<T> {
  void subscribe(Emitter<T> emitter) throws Exception;
}
