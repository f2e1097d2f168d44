package billing2;

import app.datastore.PlayConfig;
import app.datastore.SetPurchaseCache;
import app.datastore.SetSkuCache;

import ga.n_2;

import ra.p_2;

@ma.e_2(c = "com.obsavel.billing.PayValue$cache$2", f = "PayValue.kt", l = {}, m = "invokeSuspend")
public final class PayValueCacheAction extends ma.i_2 implements p_2 {
    public final PayValue payValue;

    public PayValueCacheAction(PayValue payValue, ka.d_2<? super PayValueCacheAction> completion) {
        super(2, (ka.d_2) completion);
        this.payValue = payValue;
    }

    @Override
    public final ka.d_2<n_2> create(Object value, ka.d_2<?> completion) {
        return (ka.d_2<n_2>) (ka.d_2) new PayValueCacheAction(this.payValue, (ka.d_2) completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        ka.d_2 completion = (ka.d_2) continuation;
        PayValueCacheAction payValueCacheAction = new PayValueCacheAction(this.payValue, completion);
        n_2 unit = n_2.a;
        payValueCacheAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        x9.a_2.F(result);
        String json = new w5.i_2().i(this.payValue);
        PlayConfig config = PlayConfig.INSTANCE;
        String productId = this.payValue.productId;
        bb.d1_2 coroutineScope = bb.d1_2.c;
        bb.e_2.e(coroutineScope, null, 0, new SetPurchaseCache(productId, json, null), 3, null);
        String value = this.payValue.productId;
        bb.e_2.e(coroutineScope, null, 0, new SetSkuCache(value, null), 3, null);
        return n_2.a;
    }
}
