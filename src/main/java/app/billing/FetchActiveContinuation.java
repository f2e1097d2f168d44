/*
 * Coroutine body that re-fetches billing state for a GoogleBillingClient: it clears the client's
 * ready flag, then asks for purchases and then for product details. The coroutine machinery calls
 * create to bind a fresh instance to a continuation, then invokeSuspend runs the body, which never
 * suspends.
 */
package app.billing;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that resets the ready state and queries purchases and product details again.
 */
@DebugMetadata(c = "com.example.googlepay.client.GoogleBillingClient$fetchActive$1", f = "GoogleBillingClient.kt", l = {}, m = "invokeSuspend")
public final class FetchActiveContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GoogleBillingClient owner;

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Runs the same three steps inline with Unit as the resume value and returns Unit without
        // suspending.
        Continuation continuation = (Continuation) obj2;
        GoogleBillingClient googleBillingClient;
        new FetchActiveContinuation(googleBillingClient = this.owner, continuation);
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        googleBillingClient.ready = false;
        GoogleBillingClient.queryPurchases(googleBillingClient);
        GoogleBillingClient.queryProductDetails(googleBillingClient);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, so a failed start never touches
        // the client's state.
        ResultKt.throwOnFailure(obj);
        // Cleared before the queries so the flag stays false until PurchaseUpdateListener
        // recomputes it from its response counter.
        this.owner.ready = false;
        GoogleBillingClient.queryPurchases(this.owner);
        GoogleBillingClient.queryProductDetails(this.owner);
        return Unit.INSTANCE;
    }

    public FetchActiveContinuation(GoogleBillingClient googleBillingClient, Continuation<? super FetchActiveContinuation> continuation) {
        // Arity 2 matches the Function2 interface this lambda implements.
        super(2, (Continuation) continuation);
        this.owner = googleBillingClient;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FetchActiveContinuation(this.owner, (Continuation) continuation);
    }
}
