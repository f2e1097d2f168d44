package app.billing2;

import app.billing.FetchActiveContinuation;
import app.billing.GoogleBillingClient;
import app.billing.ProductListener;
import app.billing.log.PlayerUtils;
import bb.d1_2;
import bb.e_2;
import bb.i0_2;
import bb.t0_2;
import billing2.RegisterDeviceAction;
import billing2.ReportPurchaseAction;
import product.ProductDetails;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.c_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzm;
import com.google.android.gms.internal.play_billing.zzu;
import com.google.android.gms.internal.play_billing.zzz;
import com.safedk.android.utils.Logger;

import listener.ResultListener;

import g0.d_2;
import g0.k_2;
import g0.n_2;
import g0.r_2;

import ga.h_2;

import ha.o_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.billing.model.w_2;

/**
 * Utils billing. launchBillingFlow,getSkuDetails 使用 GoogleBillingClient 处理
 * */
public final class BillingLauncher {

    public static boolean initialized;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    @SuppressLint("StaticFieldLeak")
    public static GoogleBillingClient billingManager;

    public static final void ensureConnected() {
        if(billingManager != null){
            if (!billingManager.billingClient.a()) {
                billingManager.startConnection();
            } else {
                e_2.e(billingManager.scope, t0_2.c, 0, new FetchActiveContinuation(billingManager, null), 2, null);
            }
        }
    }

    /**
     * Several cases return without launching anything and without touching the listener: no
     * manager, no product details found, or a subscription with no offer.
     */
    public static final void launchBillingFlow(WeakReference<Activity> activityReference,
                                         String productId, String productType, ResultListener listener) {
        if(billingManager == null){
            return;
        }
        if (billingManager.purchaseVerifier != null) {
            e_2.e(d1_2.c, null, 0, new
                    RegisterDeviceAction(null), 3, null);
        }
        // This replaces any listener left by an earlier call, so only the most recent caller is
        // kept.
        billingManager.listener = listener;

        c_2 productDetailsCandidate = null;
        // The cache is searched by both product type and product id, and the first matching entry
        // wins. The same id under another type is not a match.
        for (h_2<String, c_2> pair : billingManager.productDetailsCache) {
            if (i0_2.a(pair.c, productType) && i0_2.a(pair.d.c, productId)) {
                productDetailsCandidate = pair.d;
                break;
            }
        }
        // On a cache miss this thread blocks for up to 2000 ms while the details are queried
        // directly. If nothing arrives in that time, the list stays empty and no flow is launched.
        if(productDetailsCandidate == null){
            ArrayList<com.android.billingclient.api.d_2.b_2> list = new ArrayList<>();
            com.android.billingclient.api.d_2.b_2.a_2 builder1 = new com.android.billingclient.api.d_2.b_2.a_2();
            builder1.a = productId;
            builder1.b = productType;
            list.add(builder1.a());
            com.android.billingclient.api.d_2.a_2 builder2 = new com.android.billingclient.api.d_2.a_2();
            builder2.a(list);
            com.android.billingclient.api.d_2 querySKUDetailsRequest = new com.android.billingclient.api.d_2(builder2);
            w_2 waiter = new w_2();
            // -999 marks "no result yet". The wait loop below exits as soon as this value changes.
            waiter.c = -999;
            ArrayList<c_2> skuDetailsList = new ArrayList<>();
            billingManager.billingClient.b(querySKUDetailsRequest,new ProductListener(waiter,skuDetailsList,2));
            long startTime = System.currentTimeMillis();
            // 最多等待 2 秒，直到查询回调返回结果
            while(waiter.c == -999 && System.currentTimeMillis() - startTime < 2000){
                SystemClock.sleep(5);
            }
            if (skuDetailsList.isEmpty()) {
                productDetailsCandidate = null;
            }else {
                // Only the first returned entry is used, even if the query returned several.
                productDetailsCandidate = skuDetailsList.get(0);
            }
        }
        if (productDetailsCandidate == null) {
            return;
        }
        // The chosen details are stored on the manager before the purchase parameters are built.
        // They stay stored even if a later step returns early.
        billingManager.productDetails = productDetailsCandidate;
        c_2 productDetails = productDetailsCandidate;

        List<b_2.a_2> productDetailsParamsList;
        // For "subs", the offer token comes from the entry taken from offerDetails. A null list or
        // no entry means no purchase is started. Other types set no offer token.
        if (i0_2.a(productDetails.d, "subs")) {
            List offerDetails = productDetails.h;
            c_2.d_2 selectedOfferDetail;
            if (offerDetails != null) {
                selectedOfferDetail = (c_2.d_2) o_2.M(offerDetails);
            } else {
                selectedOfferDetail = null;
            }

            if (selectedOfferDetail == null) {
                productDetailsParamsList = null;
            } else {
                b_2.a_2.a_3 productDetailsParamsBuilder1 = new b_2.a_2.a_3();
                productDetailsParamsBuilder1.a(productDetails);
                String offerToken = selectedOfferDetail.a;
                productDetailsParamsBuilder1.b = offerToken;
                zzm.zzc(productDetailsParamsBuilder1.a, "ProductDetails is required for constructing ProductDetailsParams.");
                zzm.zzc(productDetailsParamsBuilder1.b, "offerToken is required for constructing ProductDetailsParams.");

                b_2.a_2 productDetailsParams1 =
                        new b_2.a_2(productDetailsParamsBuilder1);
                productDetailsParamsList = x9.a_2.n(productDetailsParams1);
            }
        } else {
            b_2.a_2.a_3 productDetailsParamsBuilder2 = new b_2.a_2.a_3();
            productDetailsParamsBuilder2.a(productDetails);
            zzm.zzc(productDetailsParamsBuilder2.a, "ProductDetails is required for constructing ProductDetailsParams.");
            zzm.zzc(productDetailsParamsBuilder2.b, "offerToken is required for constructing ProductDetailsParams.");
            b_2.a_2 productDetailsParams2 =
                    new b_2.a_2(productDetailsParamsBuilder2);
            productDetailsParamsList = x9.a_2.n(productDetailsParams2);
        }
        if (productDetailsParamsList == null) {
            return;
        }
        // This runs only when a verifier is present, and it is started before the billing flow is
        // opened.
        if (billingManager.purchaseVerifier != null) {
            e_2.e(d1_2.c, null, 0, new ReportPurchaseAction(null), 3, null);
        }
        // These checks require a non-empty list with no null entries. Every entry after the first
        // must share the first one's product type, unless it is "play_pass_subs". With a single
        // product, the type and package checks always pass.
        ArrayList<b_2.a_2> params = new ArrayList<>(productDetailsParamsList);
        boolean hasProducts = !params.isEmpty();
        if (!hasProducts) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        b_2.a_2 aParams = params.get(0);
        int i = 0;
        while (i < params.size()) {
            b_2.a_2 productDetailsParams = params.get(i);
            if (productDetailsParams == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
            if (i != 0) {
                String productType2 = productDetailsParams.a.d;
                if (!productType2.equals(aParams.a.d) && !productType2.equals("play_pass_subs")) {
                    throw new IllegalArgumentException("All products should have same ProductType.");
                }
            }
            i++;
        }
        String packageName = aParams.a.b();
        Iterator<b_2.a_2> productDetailsParamsIterator = params.iterator();
        while (productDetailsParamsIterator.hasNext()) {
            b_2.a_2 productDetailsParams = productDetailsParamsIterator.next();
            // The package name check is skipped when either the first product or the current one
            // is "play_pass_subs".
            if (!aParams.a.d.equals("play_pass_subs") && !productDetailsParams.a.d.equals("play_pass_subs") && !packageName.equals(productDetailsParams.a.b())) {
                throw new IllegalArgumentException("All products must have the same package name.");
            }
        }
        b_2 flowParams = new b_2();

        // This is true whenever the first product has a non-empty package name. At the
        // hasExtraParams check below, that makes the client's extra-params support required.
        flowParams.a = hasProducts && !params.get(0).a.b().isEmpty();
        flowParams.b = null;
        flowParams.c = null;
        boolean noOldPurchaseInfo = TextUtils.isEmpty(null) && TextUtils.isEmpty(null);
        boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
        if (!noOldPurchaseInfo && hasExternalTransactionId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        b_2.b_3 paramsBuilder = new b_2.b_3();
        paramsBuilder.a = null;
        paramsBuilder.b = 0;
        flowParams.d = paramsBuilder;
        flowParams.f = new ArrayList<>();
        flowParams.g = false;
        flowParams.e = zzu.zzk(params);
        // If the activity has already been collected, the method ends silently. Nothing is
        // reported to the listener or to client.e.
        Activity activity = activityReference.get();
        if (activity != null) {
            com.android.billingclient.api.a_2 client = (com.android.billingclient.api.a_2) billingManager.billingClient;
            // A client that is not ready gets r_2.j through client.e. No reconnect is attempted
            // here.
            if (!client.a()) {
                client.e(r_2.j);
                return;
            }
            ArrayList<SkuDetails> skuDetailsList2 = new ArrayList<>();
            skuDetailsList2.addAll(flowParams.f);
            List<b_2.a_2> productDetailsParamsList2 = flowParams.e;
            SkuDetails skuDetails = (SkuDetails) zzz.zza(skuDetailsList2, null);
            b_2.a_2 firstProductDetailsParams = (b_2.a_2) zzz.zza(productDetailsParamsList2, null);
            if (skuDetails != null) {
                throw null;
            }
            c_2 firstProductDetails = firstProductDetailsParams.a;
            String sku = firstProductDetails.c;
            String skuType = firstProductDetails.d;
            // The capability checks run in a fixed order. The first unsupported feature reports
            // its own result through client.e and stops the launch.
            if (skuType.equals("subs") && !client.h) {
                zzb.zzo("BillingClient", "Current client doesn't support subscriptions.");
                client.e(r_2.l);
                return;
            }
            boolean hasOldSkus = flowParams.b != null;
            boolean hasOldSkuToken = flowParams.c != null;
            boolean hasExtraParams = hasOldSkus || hasOldSkuToken || flowParams.d.b != 0 || flowParams.a || flowParams.g;
            if (hasExtraParams && !client.j) {
                zzb.zzo("BillingClient", "Current client doesn't support extra params for buy intent.");
                client.e(r_2.f);
                return;
            }
            if (skuDetailsList2.size() > 1 && !client.n) {
                zzb.zzo("BillingClient", "Current client doesn't support multi-item purchases.");
                client.e(r_2.m);
                return;
            }
            if (!productDetailsParamsList2.isEmpty() && !client.o) {
                zzb.zzo("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                client.e(r_2.o);
                return;
            }
            Future future;
            if (client.j) {
                Bundle bundle = zzb.zzf(flowParams, client.k, client.p, client.q, client.b);
                if (!skuDetailsList2.isEmpty()) {
                    // flowParams.f 始终为空，不会走到这里
                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                    ArrayList<String> oldSkusList = new ArrayList<>();
                    ArrayList<String> oldSubscriptionTokens = new ArrayList<>();
                    ArrayList<String> upgradeOfferIdTokens = new ArrayList<>();
                    ArrayList<String> originalChangeIds = new ArrayList<>();
                    Iterator<SkuDetails> iterator = skuDetailsList2.iterator();
                    if (iterator.hasNext()) {
                        SkuDetails details = iterator.next();
                        Objects.requireNonNull(details);
                        throw null;
                    }
                    if (!skuDetailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                    }
                    if (skuDetailsList2.size() > 1) {
                        ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList2.size() - 1);
                        ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList2.size() - 1);
                        if (1 < skuDetailsList2.size()) {
                            Objects.requireNonNull(skuDetailsList2.get(1));
                            throw null;
                        }
                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                    }
                } else {
                    // Index 0 is the primary product, passed separately as sku and skuType. Only
                    // index 1 onward goes into additionalSkus, which is why the capacity is size -
                    // 1. For example, 3 params give 2 additional skus but 3 offer tokens.
                    ArrayList<String> additionalSkus = new ArrayList<>(productDetailsParamsList2.size() - 1);
                    ArrayList<String> additionalSkuTypes = new ArrayList<>(productDetailsParamsList2.size() - 1);
                    ArrayList<String> skuDetailsTokens2 = new ArrayList<>();
                    ArrayList<String> skuOfferIdTokens = new ArrayList<>();
                    for (int index = 0; index < productDetailsParamsList2.size(); index++) {
                        b_2.a_2 productDetailsParams = productDetailsParamsList2.get(index);
                        c_2 itemDetails = productDetailsParams.a;
                        if (!itemDetails.g.isEmpty()) {
                            skuDetailsTokens2.add(itemDetails.g);
                        }
                        // The offer token is added for every entry, even when unset, so the list
                        // stays index-aligned with the products.
                        skuOfferIdTokens.add(productDetailsParams.b);
                        if (index > 0) {
                            additionalSkus.add(productDetailsParamsList2.get(index).a.c);
                            additionalSkuTypes.add(productDetailsParamsList2.get(index).a.d);
                        }
                    }
                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", skuOfferIdTokens);
                    if (!skuDetailsTokens2.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens2);
                    }
                    if (!additionalSkus.isEmpty()) {
                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                    }
                }
                // This branch always adds SKU_OFFER_ID_TOKEN_LIST. That means client.l must be
                // true for any launch with product details.
                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.l) {
                    client.e(r_2.n);
                    return;
                }
                if (skuDetails != null) {
                    throw null;
                }
                boolean hasSkuPackageName;
                if (!TextUtils.isEmpty(firstProductDetails.b())) {
                    bundle.putString("skuPackageName", firstProductDetails.b());
                    hasSkuPackageName = true;
                } else {
                    hasSkuPackageName = false;
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("accountName", null);
                }
                // A missing intent is only logged and the launch continues. A non-empty
                // PROXY_PACKAGE extra adds that package and its version name. The version becomes
                // "package not found" if the package is not installed.
                Intent intent = activity.getIntent();
                if (intent == null) {
                    zzb.zzo("BillingClient", "Activity's intent is null.");
                } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                    String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                    bundle.putString("proxyPackage", stringExtra);
                    try {
                        bundle.putString("proxyPackageVersion", client.e.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                    } catch (PackageManager.NameNotFoundException e) {
                        bundle.putString("proxyPackageVersion", "package not found");
                    }
                }
                // 根据客户端支持的能力选择 API 版本
                int apiVersion = 6;
                // The first matching condition wins, so the order is 17, then 15, then 9,
                // otherwise 6. With product details and client.o set, the result is always 17.
                if (client.o && !productDetailsParamsList2.isEmpty()) {
                    apiVersion = 17;
                } else if (client.m && hasSkuPackageName) {
                    apiVersion = 15;
                } else if (client.k) {
                    apiVersion = 9;
                }
                // The task is given 5000 ms, and future.get below waits the same 5000 ms.
                future = client.h(new k_2(client, apiVersion, sku, skuType, flowParams, bundle), 5000L, null, client.c);
            } else {
                future = client.h(new n_2(client, sku, skuType), 5000L, null, client.c);
            }
            // Timeout or cancellation reports r_2.k, any other exception reports r_2.j, and a
            // non-zero response code reports that code with its debug message. Only a zero code
            // opens ProxyBillingActivity with the returned BUY_INTENT.
            try {
                Bundle bundle2 = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                int responseCode = zzb.zzb(bundle2, "BillingClient");
                String debugMessage = zzb.zzk(bundle2, "BillingClient");
                if (responseCode != 0) {
                    zzb.zzo("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                    d_2 errorResult = new d_2();
                    errorResult.a = responseCode;
                    errorResult.b = debugMessage;
                    client.e(errorResult);
                } else {
                    Intent intent2 = new Intent(activity, ProxyBillingActivity.class);
                    intent2.putExtra("BUY_INTENT", (PendingIntent) bundle2.getParcelable("BUY_INTENT"));
                    startActivitySafely(activity, intent2);
                }
            } catch (TimeoutException | CancellationException e) {
                zzb.zzp("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                client.e(r_2.k);
            } catch (Exception e) {
                zzb.zzp("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                client.e(r_2.j);
            }
        }
    }

    /**
     * productId and productType must be non-null because their length is read first. An empty
     * value of either returns null.
     */
    public static final ProductDetails getSkuDetails(String productId, String productType, boolean fromCache) {
        if (productId.length() == 0 || productType.length() == 0) {
            return null;
        }
        if(billingManager == null){
            return null;
        }
        if(!fromCache){
            // When fromCache is false, the cache is bypassed and the result of queryProduct is
            // returned as is.
            return billingManager.queryProduct(productId, productType);
        }
        c_2 productSkuDetails = null;
        // Unlike launchBillingFlow, this lookup matches the product id only. The first cached
        // entry with that id is returned, whatever its type.
        for (h_2<String, c_2> pair : billingManager.productDetailsCache) {
            if (i0_2.a(pair.d.c, productId)) {
                productSkuDetails = pair.d;
                break;
            }
        }
        if (productSkuDetails != null) {
            return PlayerUtils.toProductInfo(productSkuDetails);
        }
        return null;
    }

    /**
     * A null intent is ignored. The Logger call runs before the null check, so it is logged even
     * when nothing is started.
     */
    public static void startActivitySafely(Activity activity,Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}
