package reactive.core;

/**
 * Delivers one value through onSuccess, or a failure through tryOnError, which returns a boolean
 * to the caller.
 */
public interface SingleEmitter<T> {
    boolean tryOnError(Throwable t);
    void onSuccess(T item);
}
