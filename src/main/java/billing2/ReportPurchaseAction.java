package billing2;

import ga.n_2;

import ra.p_2;

@ma.e_2(c = "com.obsavel.billing.PayHook$reportPurchase$1", f = "PayHook.kt", l = {}, m = "invokeSuspend")
public final class ReportPurchaseAction extends ma.i_2 implements p_2 {
    public ReportPurchaseAction(ka.d_2<? super ReportPurchaseAction> completion) {
        super(2, (ka.d_2) completion);
    }

    @Override
    public final ka.d_2<n_2> create(Object value, ka.d_2<?> completion) {
        return (ka.d_2<n_2>) (ka.d_2) new ReportPurchaseAction((ka.d_2) completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        ka.d_2 completion = (ka.d_2) continuation;
        ReportPurchaseAction reportPurchaseAction = new ReportPurchaseAction(completion);
        n_2 unit = n_2.a;
        x9.a_2.F(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        x9.a_2.F(result);
        return n_2.a;
    }
}
