/*
 * subscribe runs subscribeActual and rethrows a NullPointerException as is. Any other non-fatal
 * throwable is rethrown as the cause of a new NullPointerException; unlike BaseFlowable, nothing
 * is sent to ErrorHooks and the observer is not null-checked.
 */
package reactive.core;

import errors.FatalErrors;

public abstract class BaseSingle<T> implements SingleSource<T> {

    @Override
    public final void subscribe(SingleObserver<? super T> observer) {
        try {
            subscribeActual(observer);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Throwable ex) {
            FatalErrors.throwIfFatal(ex);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(ex);
            throw npe;
        }
    }

    public abstract void subscribeActual(SingleObserver<? super T> observer);
}
