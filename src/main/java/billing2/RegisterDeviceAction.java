/*
 * Coroutine body that reports a device registration event through the statistics SDK singleton,
 * passing null as its argument. Before sending, it requires UuidProvider.getInstance() to be
 * non-null, so a missing provider throws NullPointerException and no event is sent. invoke runs
 * the same two steps inline instead of calling invokeSuspend.
 */
package billing2;

import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.Objects;

import kotlin.jvm.functions.Function2;

import app.billing.ui.UuidProvider;

@DebugMetadata(c = "com.obsavel.billing.PayHook$registerDevice$1", f = "PayHook.kt", l = {}, m = "invokeSuspend")
public final class RegisterDeviceAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public RegisterDeviceAction(Continuation<? super RegisterDeviceAction> completion) {
        super(2, (Continuation) completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Gives each coroutine start its own instance bound to the supplied continuation.
        return (Continuation<Unit>) (Continuation) new RegisterDeviceAction((Continuation) completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        RegisterDeviceAction registerDeviceAction = new RegisterDeviceAction(completion);
        Unit unit = Unit.INSTANCE;
        // Unit is never a failure result, so this check always passes.
        ResultKt.throwOnFailure(unit);
        Objects.requireNonNull(UuidProvider.getInstance());
        EnjoyStaInternal.getInstance().eventRegisterDevice(null);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Objects.requireNonNull(UuidProvider.getInstance());
        EnjoyStaInternal.getInstance().eventRegisterDevice(null);
        return Unit.INSTANCE;
    }
}
