package reactive.core;

public interface SingleSource<T> {
    /**
     * BaseSingle implements this by guarding its subscribeActual.
     */
    void subscribe(SingleObserver<? super T> observer);
}
