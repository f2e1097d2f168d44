package billing2;

import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;

import ga.n_2;

import java.util.Objects;

import ra.p_2;

import app.billing.ui.UuidProvider;

@ma.e_2(c = "com.obsavel.billing.PayHook$registerDevice$1", f = "PayHook.kt", l = {}, m = "invokeSuspend")
public final class RegisterDeviceAction extends ma.i_2 implements p_2 {
    public RegisterDeviceAction(ka.d_2<? super RegisterDeviceAction> completion) {
        super(2, (ka.d_2) completion);
    }

    @Override
    public final ka.d_2<n_2> create(Object value, ka.d_2<?> completion) {
        return (ka.d_2<n_2>) (ka.d_2) new RegisterDeviceAction((ka.d_2) completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        ka.d_2 completion = (ka.d_2) continuation;
        RegisterDeviceAction registerDeviceAction = new RegisterDeviceAction(completion);
        n_2 unit = n_2.a;
        x9.a_2.F(unit);
        Objects.requireNonNull(UuidProvider.getInstance());
        EnjoyStaInternal.getInstance().eventRegisterDevice(null);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        x9.a_2.F(result);
        Objects.requireNonNull(UuidProvider.getInstance());
        EnjoyStaInternal.getInstance().eventRegisterDevice(null);
        return n_2.a;
    }
}
