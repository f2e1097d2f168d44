package reactive.core;

import disposables.Disposable;

/**
 * Callbacks for the subscription handle and for success, failure or completion.
 */
public interface SingleObserver<T> {
    void onSubscribe(Disposable d);

    void onSuccess(T t);

    void onError(Throwable e);

    void onComplete();
}
