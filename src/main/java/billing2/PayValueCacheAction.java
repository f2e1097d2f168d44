/*
 * Coroutine body that serializes a PurchaseInfo to JSON with Gson and then starts two independent
 * writes on GlobalScope. One stores that JSON under the product id as a purchase cache entry, and
 * the other records the product id in an SKU cache. It returns Unit right after launching them and
 * does not wait for either write to finish.
 */
package billing2;

import app.datastore.PlayConfig;
import app.datastore.SetPurchaseCacheKt;
import app.datastore.SetSkuCacheKt;

import com.google.gson.Gson;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


@DebugMetadata(c = "com.obsavel.billing.PayValue$cache$2", f = "PayValue.kt", l = {}, m = "invokeSuspend")
public final class PayValueCacheAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // The purchase to cache; create and invoke pass it into each new instance they build.
    public final PurchaseInfo payValue;

    public PayValueCacheAction(PurchaseInfo payValue, Continuation<? super PayValueCacheAction> completion) {
        super(2, (Continuation) completion);
        this.payValue = payValue;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new PayValueCacheAction(this.payValue, (Continuation) completion);
    }

    // Builds a fresh instance bound to the given continuation and runs its body at once, returning
    // Unit whatever the body returns.
    @Override
    public Object invoke(Object scope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        PayValueCacheAction payValueCacheAction = new PayValueCacheAction(this.payValue, completion);
        Unit unit = Unit.INSTANCE;
        payValueCacheAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String json = new Gson().toJson(this.payValue);
        PlayConfig config = PlayConfig.INSTANCE;
        String productId = this.payValue.productId;
        GlobalScope coroutineScope = GlobalScope.INSTANCE;
        // productId and json are read into locals first, so each launched lambda captures the
        // values taken here rather than reading the purchase later.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SetPurchaseCacheKt.setPurchaseCache(productId, json, continuation));
        String value = this.payValue.productId;
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SetSkuCacheKt.setSkuCache(value, continuation));
        return Unit.INSTANCE;
    }
}
