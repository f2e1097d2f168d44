package rx.internal;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeToObservable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.internal.operators.single.SingleToObservable;

import java.util.Objects;

/**
 * RxJava's scalar-source helpers (io.reactivex.rxjava3.internal.operators.mixed.ScalarXMapZHelper),
 * which the decompiled tree had folded into app.billing.log.PlayerUtils. Library code that no app
 * class calls; it compiles against io.reactivex.rxjava3:rxjava.
 */
public final class ScalarXMapZHelper {
    private ScalarXMapZHelper() {
    }

    /**
     * Returns false only when obj is not a Supplier, and the caller must then subscribe the usual
     * way. True means the observer has already been served.
     */
    public static <T> boolean tryCompletableSubscribe(Object obj, Function<? super T, ? extends CompletableSource> mapper, CompletableObserver observer) {
        EmptyDisposable emptyDisposable = EmptyDisposable.INSTANCE;
        if (!(obj instanceof Supplier)) {
            return false;
        }
        Supplier supplier = (Supplier) obj;
        CompletableSource completableSource = null;
        try {
            // The supplier is read synchronously on the subscribing thread. A null value is
            // treated as empty: onSubscribe then onComplete, and the mapper is never called.
            Object obj2 = supplier.get();
            if (obj2 != null) {
                completableSource = (CompletableSource) Objects.requireNonNull(mapper.apply((T) obj2), "The mapper returned a null CompletableSource");
            }
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            // onSubscribe must precede onError, so an empty disposable is handed over first. This
            // covers the supplier throwing, the mapper throwing and the mapper returning null.
            observer.onSubscribe(emptyDisposable);
            observer.onError(th);
            return true;
        }
        if (completableSource == null) {
            observer.onSubscribe(emptyDisposable);
            observer.onComplete();
            return true;
        }
        completableSource.subscribe(observer);
        return true;
    }

    /**
     * Same contract as tryCompletableSubscribe, with the Maybe result passed on to an Observer.
     */
    public static <T, R> boolean tryMaybeSubscribe(Object obj, Function<? super T, ? extends MaybeSource<? extends R>> mapper, Observer<? super R> observer) {
        EmptyDisposable emptyDisposable = EmptyDisposable.INSTANCE;
        if (!(obj instanceof Supplier)) {
            return false;
        }
        Supplier supplier = (Supplier) obj;
        MaybeSource maybeSource = null;
        try {
            Object obj2 = supplier.get();
            if (obj2 != null) {
                maybeSource = (MaybeSource) Objects.requireNonNull(mapper.apply((T) obj2), "The mapper returned a null MaybeSource");
            }
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            observer.onSubscribe(emptyDisposable);
            observer.onError(th);
            return true;
        }
        if (maybeSource == null) {
            observer.onSubscribe(emptyDisposable);
            observer.onComplete();
            return true;
        }
        maybeSource.subscribe(MaybeToObservable.create(observer));
        return true;
    }

    /**
     * Same contract as tryCompletableSubscribe, with the Single result passed on to an Observer.
     */
    public static <T, R> boolean trySingleSubscribe(Object obj, Function<? super T, ? extends SingleSource<? extends R>> mapper, Observer<? super R> observer) {
        EmptyDisposable emptyDisposable = EmptyDisposable.INSTANCE;
        if (!(obj instanceof Supplier)) {
            return false;
        }
        Supplier supplier = (Supplier) obj;
        SingleSource singleSource = null;
        try {
            Object obj2 = supplier.get();
            if (obj2 != null) {
                singleSource = (SingleSource) Objects.requireNonNull(mapper.apply((T) obj2), "The mapper returned a null SingleSource");
            }
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            observer.onSubscribe(emptyDisposable);
            observer.onError(th);
            return true;
        }
        if (singleSource == null) {
            observer.onSubscribe(emptyDisposable);
            observer.onComplete();
            return true;
        }
        singleSource.subscribe(SingleToObservable.create(observer));
        return true;
    }
}
