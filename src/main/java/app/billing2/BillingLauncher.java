/*
 * Entry points for in-app purchases, all working through one shared static billing client.
 * ensureConnected either starts the client's connection or, once it is ready, runs a fetch task on
 * the client's own scope. launchBillingFlow finds product details, first in the client's cache and
 * otherwise through a query it waits up to 2 seconds for. It then builds the purchase parameters
 * and opens the store's purchase screen. getSkuDetails returns product info either from a live
 * query or from the same cache.
 */
package app.billing2;

import app.billing.FetchActiveContinuation;
import app.billing.GoogleBillingClient;
import app.billing.ProductListener;
import app.billing.log.PlayerUtils;
import app.billing.product.ProductDetails;
import billing2.RegisterDeviceAction;
import billing2.ReportPurchaseAction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.safedk.android.utils.Logger;

import billingresult.ResultListener;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Utils billing. launchBillingFlow,getSkuDetails 使用 GoogleBillingClient 处理
 * */
public final class BillingLauncher {

    public static boolean initialized;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * ensureConnected, launchBillingFlow and getSkuDetails all read this client, and each does
     * nothing, or returns null, while it is still null.
     */
    @SuppressLint("StaticFieldLeak")
    public static GoogleBillingClient billingManager;

    /**
     * It only chooses between two steps: a client that is not ready gets startConnection, and a
     * ready one gets FetchActiveContinuation launched on the IO dispatcher in the client's scope.
     */
    public static final void ensureConnected() {
        if(billingManager != null){
            if (!billingManager.billingClient.isReady()) {
                billingManager.startConnection();
            } else {
                BuildersKt.launch(billingManager.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new FetchActiveContinuation(billingManager, null));
            }
        }
    }

    /**
     * The caller passes a weak activity reference, so a screen that is closed during the blocking
     * lookup below is simply skipped. The RegisterDeviceAction and ReportPurchaseAction coroutines
     * run on the global scope and are never awaited.
     */
    public static final void launchBillingFlow(WeakReference<Activity> activityReference,
                                         String productId, String productType, ResultListener listener) {
        if(billingManager == null){
            return;
        }
        if (billingManager.purchaseVerifier != null) {
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new
                    RegisterDeviceAction(null));
        }
        // The listener is replaced before any lookup, so it stays replaced even when a later step
        // returns early.
        billingManager.listener = listener;

        com.android.billingclient.api.ProductDetails productDetailsCandidate = null;
        // A cache hit needs both the type and the id to match, and the first such pair wins; a
        // "subs" entry is not used for an "inapp" request with the same id.
        for (Pair<String, com.android.billingclient.api.ProductDetails> pair : billingManager.productDetailsCache) {
            if (Intrinsics.areEqual(pair.getFirst(), productType) && Intrinsics.areEqual(pair.getSecond().getProductId(), productId)) {
                productDetailsCandidate = pair.getSecond();
                break;
            }
        }
        // On a miss, a query for this single product is sent, and its results are collected into
        // skuDetailsList by the listener.
        if(productDetailsCandidate == null){
            ArrayList<QueryProductDetailsParams.Product> list = new ArrayList<>();
            QueryProductDetailsParams.Product.Builder builder1 = QueryProductDetailsParams.Product.newBuilder();
            builder1.setProductId(productId);
            builder1.setProductType(productType);
            list.add(builder1.build());
            QueryProductDetailsParams.Builder builder2 = QueryProductDetailsParams.newBuilder();
            builder2.setProductList(list);
            QueryProductDetailsParams querySKUDetailsRequest = builder2.build();
            Ref.IntRef waiter = new Ref.IntRef();
            waiter.element = -999;
            ArrayList<com.android.billingclient.api.ProductDetails> skuDetailsList = new ArrayList<>();
            billingManager.billingClient.queryProductDetailsAsync(querySKUDetailsRequest,new ProductListener(waiter,skuDetailsList,2));
            // The clock starts after the asynchronous call. The loop then sleeps 5 ms at a time,
            // so the calling thread stays blocked until waiter.element leaves -999 or 2000 ms have
            // passed.
            long startTime = System.currentTimeMillis();
            // 最多等待 2 秒，直到查询回调返回结果
            while(waiter.element == -999 && System.currentTimeMillis() - startTime < 2000){
                SystemClock.sleep(5);
            }
            // After a timeout the list can still be empty, which ends the method. Otherwise only
            // the first returned product is used.
            if (skuDetailsList.isEmpty()) {
                productDetailsCandidate = null;
            }else {
                productDetailsCandidate = skuDetailsList.get(0);
            }
        }
        if (productDetailsCandidate == null) {
            return;
        }
        // The chosen details are stored on the shared client before the offer check, so they stay
        // set even if no purchase is started.
        billingManager.productDetails = productDetailsCandidate;
        com.android.billingclient.api.ProductDetails productDetails = productDetailsCandidate;

        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList;
        // For "subs", the offer token comes from the first entry of the offer details. A null list
        // or no entry means no purchase is started. Other types set no offer token.
        if (Intrinsics.areEqual(productDetails.getProductType(), "subs")) {
            List<com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
            com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails selectedOfferDetail;
            if (offerDetails != null) {
                selectedOfferDetail = CollectionsKt.firstOrNull(offerDetails);
            } else {
                selectedOfferDetail = null;
            }

            if (selectedOfferDetail == null) {
                productDetailsParamsList = null;
            } else {
                productDetailsParamsList = CollectionsKt.listOf(BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(selectedOfferDetail.getOfferToken())
                        .build());
            }
        } else {
            productDetailsParamsList = CollectionsKt.listOf(BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build());
        }
        if (productDetailsParamsList == null) {
            return;
        }
        // The report action is launched only once the purchase parameters exist, that is, just
        // before the flow opens.
        if (billingManager.purchaseVerifier != null) {
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReportPurchaseAction(null));
        }
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
        // If the activity has already been collected, the method ends silently. Otherwise the
        // client opens the purchase flow; its result, paid or not, reaches
        // GoogleBillingClient.onPurchasesUpdated.
        Activity activity = activityReference.get();
        if (activity != null) {
            billingManager.billingClient.launchBillingFlow(activity, flowParams);
        }
    }

    /**
     * Empty id or type gives null, as does a missing client. With fromCache false the lookup goes
     * through queryProduct, and nothing below runs.
     */
    public static final ProductDetails getSkuDetails(String productId, String productType, boolean fromCache) {
        if (productId.length() == 0 || productType.length() == 0) {
            return null;
        }
        if(billingManager == null){
            return null;
        }
        if(!fromCache){
            return billingManager.queryProduct(productId, productType);
        }
        com.android.billingclient.api.ProductDetails productSkuDetails = null;
        // Unlike launchBillingFlow, this cache match uses only the product id and ignores
        // productType. The first matching pair is converted with PlayerUtils.toProductInfo, and no
        // match gives null.
        for (Pair<String, com.android.billingclient.api.ProductDetails> pair : billingManager.productDetailsCache) {
            if (Intrinsics.areEqual(pair.getSecond().getProductId(), productId)) {
                productSkuDetails = pair.getSecond();
                break;
            }
        }
        if (productSkuDetails != null) {
            return PlayerUtils.toProductInfo(productSkuDetails);
        }
        return null;
    }

    /**
     * A fixed message is logged on every call, even when the intent is null. A null intent returns
     * without starting anything.
     */
    public static void startActivitySafely(Activity activity,Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}
