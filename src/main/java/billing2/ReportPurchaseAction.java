/*
 * Coroutine body for reporting a purchase whose only step is checking its resume value.
 * invokeSuspend rethrows if that value is a failure result and otherwise returns Unit. invoke
 * returns Unit directly.
 */
package billing2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.obsavel.billing.PayHook$reportPurchase$1", f = "PayHook.kt", l = {}, m = "invokeSuspend")
public final class ReportPurchaseAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public ReportPurchaseAction(Continuation<? super ReportPurchaseAction> completion) {
        super(2, (Continuation) completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ReportPurchaseAction((Continuation) completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        ReportPurchaseAction reportPurchaseAction = new ReportPurchaseAction(completion);
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure rethrows the exception held by a failed result, so a failure passed in on
        // resume reaches the caller.
        ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }
}
