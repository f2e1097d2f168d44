/*
 * Adds an onSubscribe callback that receives a Disposable to Observer2's onNext.
 */
package reactive.core;

import disposables.Disposable;

public interface Observer<T> extends Observer2<T> {
    void onSubscribe(Disposable d);
}
