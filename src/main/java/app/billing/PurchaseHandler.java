/*
 * Handles the billing library's answers after one purchase of a GoogleBillingClient is
 * acknowledged or consumed. On a success code, the acknowledge path calls setVipState(true) and
 * updateAdConfigs(true) and then tells the client's result listener. The consume path publishes
 * the purchase on consumeResults and tells the listener. Non-zero codes change no state and send
 * nothing to the listener.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import billingcallback.PurchaseCallback;
import billingresult.ResultListener;
import sku.SkuProvider;
import app.datastore.PlayConfig;
import billing2.PayHook;
import billing2.PayProductCatalog;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseHandler {
    public final GoogleBillingClient client;

    public final Purchase purchase;

    public PurchaseHandler(GoogleBillingClient googleBillingClient, Purchase purchase, int type) {
        this.client = googleBillingClient;
        this.purchase = purchase;
    }

    public final void onAcknowledgeResponse(BillingResult billingResult) {
        GoogleBillingClient googleBillingClient = this.client;
        Purchase purchase = this.purchase;
        Intrinsics.checkNotNullParameter(googleBillingClient, "this$0");
        Intrinsics.checkNotNullParameter(purchase, "$purchase");
        if (billingResult.getResponseCode() == 0) {
            SkuProvider skuProvider = googleBillingClient.skuProvider;
            if (skuProvider != null) {
                Object product = purchase.getProducts().get(0);
                Intrinsics.checkNotNullExpressionValue(product, "purchase.products[0]");
                String productId = (String) product;
                PayProductCatalog payProductCatalog = (PayProductCatalog) skuProvider;
            }
            // VIP state and ad configuration are updated only when purchaseVerifier is set; that
            // callback must be a PayHook, or the cast below throws ClassCastException.
            if (googleBillingClient.purchaseVerifier != null) {
                PlayConfig.INSTANCE.setVipState(true);
            }
            PurchaseCallback purchaseCallback = googleBillingClient.purchaseVerifier;
            if (purchaseCallback != null) {
                ((PayHook) purchaseCallback).updateAdConfigs(true);
            }
            ResultListener resultListener = googleBillingClient.listener;
            if (resultListener != null) {
                int code = billingResult.getResponseCode();
                String message = billingResult.getDebugMessage();
                String purchaseInfo = purchase.getOriginalJson();
                // The listener receives the code (0 on this path), the debug message and the
                // purchase's original JSON.
                resultListener.onPurchaseResult(code, message, purchaseInfo);
            }
        }
        Intrinsics.checkNotNullParameter(new StringBuilder("\u786e\u8ba4\u4ea4\u6613\u4fe1\u606f : responseCode =  ").append(billingResult.getResponseCode())
                .append("message : ").append(billingResult.getDebugMessage()).toString(), "message");
    }

    public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        GoogleBillingClient googleBillingClient = this.client;
        Purchase purchase = this.purchase;
        Intrinsics.checkNotNullParameter(googleBillingClient, "this$0");
        Intrinsics.checkNotNullParameter(purchase, "$purchase");
        Intrinsics.checkNotNullParameter(purchaseToken, "<anonymous parameter 1>");
        if (billingResult.getResponseCode() == 0) {
            // Observers of consumeResults get the consumed purchase; unlike acknowledgement, this
            // path leaves VIP state and ad configuration untouched.
            googleBillingClient.consumeResults.postValue(purchase);
            PurchaseCallback purchaseCallback = googleBillingClient.purchaseVerifier;
            ResultListener resultListener = googleBillingClient.listener;
            if (resultListener != null) {
                int code = billingResult.getResponseCode();
                String message = billingResult.getDebugMessage();
                String purchaseInfo = purchase.getOriginalJson();
                resultListener.onPurchaseResult(code, message, purchaseInfo);
            }
        }
        Intrinsics.checkNotNullParameter(new StringBuilder("\u6d88\u8017\u5185\u8d2d\u5546\u54c1 : responseCode =  ").append(billingResult.getResponseCode())
                .append("message : ").append(billingResult.getDebugMessage()).toString(), "message");
    }
}
