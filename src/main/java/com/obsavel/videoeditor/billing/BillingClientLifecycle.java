/*
 * Connects the app to the Play Store billing service and turns each billing call into a post on
 * one of its SingleLiveEvent fields, so observers receive results instead of callbacks. On
 * ON_CREATE, create builds billingClient and tries to bind the billing service. On ON_DESTROY,
 * destroy unbinds it and stops its executor. consumePurchase, queryPurchases, queryPurchaseHistory
 * and querySkuDetails each return early unless billingClient.a() is true, then wrap the outcome in
 * a Resource and post it, while postErrorFromResult also maps each failed response code onto
 * billingError. billingClient is assigned only in create, and destroy and the four query methods
 * read it without a null check, so create must run first.
 */
package com.obsavel.videoeditor.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import androidx.appcompat.widget.m_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import billing.PurchaseUpdateHandler;
import billing.SingleLiveEvent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zza;

import model.BillingErrorType;
import model.PurchaseHistoryPayload;
import model.PurchaseItem;
import model.Resource;

import helper.BillingUtils;

import billingapi.BillingResponses;
import billingapi.BillingResult;
import billingapi.BillingServiceConnection;
import billingapi.BillingSetupListener;
import billingapi.ConsumeCallable;
import billingapi.ConsumeParams;
import billingapi.ConsumeResponseListener;
import billingapi.PurchaseHistoryCallable;
import billingapi.PurchaseHistoryResponseListener;
import billingapi.PurchasesReceiver;
import billingapi.PurchasesUpdatedListener;
import billingapi.SkuItem;

import tasks.RunnableWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

/**
 * Lifecycle-aware wrapper around the billing client that publishes its results as live events.
 */
public class BillingClientLifecycle implements LifecycleObserver, PurchasesUpdatedListener, BillingSetupListener {

    public static volatile BillingClientLifecycle instance;
    /**
     * Read only by create, which throws IllegalArgumentException when it is null; the constructor
     * accepts null without complaint.
     */
    public Context context;
    /**
     * Assigned in create and cast to com.android.billingclient.api.b_2 wherever its internals are
     * used, so any other BillingClient implementation would fail those casts with
     * ClassCastException.
     */
    public BillingClient billingClient;
    /**
     * Receives TRUE for response code 0 and FALSE for any other code, but only when the readiness
     * check in postConnectionResult passes.
     */
    public final SingleLiveEvent<Boolean> connectionResult = new SingleLiveEvent<>();
    public final SingleLiveEvent<Resource<List<Purchase>>> purchasesUpdated = new SingleLiveEvent<>();
    /**
     * consumePurchase picks between consumeResult and acknowledgeResult by its isSubscription
     * flag: true goes here, false goes to acknowledgeResult.
     */
    public final SingleLiveEvent<Resource<Purchase>> consumeResult = new SingleLiveEvent<>();
    public final SingleLiveEvent<Resource<Purchase>> acknowledgeResult = new SingleLiveEvent<>();
    /**
     * Fed only by queryPurchases, with either the in-app purchase list or an error.
     */
    public final SingleLiveEvent<Resource<List<Purchase>>> inAppPurchases = new SingleLiveEvent<>();
    public final SingleLiveEvent<Resource<List<Purchase>>> subscriptionPurchases = new SingleLiveEvent<>();
    /**
     * Carries the SKU type and the caller's items back with the records, so one observer can tell
     * apart results from different history queries.
     */
    public final SingleLiveEvent<Resource<PurchaseHistoryPayload>> purchaseHistory = new SingleLiveEvent<>();
    /**
     * One failure can post twice here: ERROR first, then NOT_SUPPORTED or FAIL depending on the
     * code.
     */
    public final SingleLiveEvent<BillingErrorType> billingError = new SingleLiveEvent<>();

    public final SingleLiveEvent<Resource<List<SkuDetails>>> subsSkuDetails = new SingleLiveEvent<>();
    public final SingleLiveEvent<Resource<List<SkuDetails>>> inAppSkuDetails = new SingleLiveEvent<>();
    public int serviceState = 0;

    public BillingClientLifecycle(Context context) {
        this.context = context;
    }

    /**
     * Creates the billing client and starts connecting to the billing service.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        // A null context is rejected here with IllegalArgumentException before the client object
        // is built.
        Context context = this.context;
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // The client receives this object, which implements both PurchasesUpdatedListener and
        // BillingSetupListener.
        billingClient = new com.android.billingclient.api.b_2(null, context, this);
        // Setup continues only when billingClient.a() is false; otherwise create does nothing
        // more.
        if (!billingClient.a()) {
            com.android.billingclient.api.b_2 clientImpl = (com.android.billingclient.api.b_2) billingClient;
            if (clientImpl.a()) {
                zza.zza("BillingClient", "Service connection is valid. No need to re-initialize.");
                postConnectionResult(BillingResponses.OK);
            } else {
                // The value of clientImpl.a picks the branch: 1 reports IN_PROGRESS, 3 reports
                // DISCONNECTED, and any other value starts a new bind attempt.
                int clientState = clientImpl.a;
                if (clientState == 1) {
                    zza.zzb("BillingClient", "Client is already in the process of connecting to billing service.");
                    postConnectionResult(BillingResponses.IN_PROGRESS);
                } else if (clientState == 3) {
                    zza.zzb("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                    postConnectionResult(BillingResponses.DISCONNECTED);
                } else {
                    // Set to 1 before binding, and put back to 0 further down when no service
                    // could be bound.
                    clientImpl.a = 1;
                    m_2 broadcastManager = clientImpl.d;
                    PurchasesReceiver purchasesReceiver = (PurchasesReceiver) broadcastManager.b;
                    Context context2 = (Context) broadcastManager.a;
                    IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    // The registered flag keeps the PURCHASES_UPDATED receiver from being
                    // registered with the context a second time.
                    if (!purchasesReceiver.registered) {
                        context2.registerReceiver((PurchasesReceiver) purchasesReceiver.manager.b, intentFilter);
                        purchasesReceiver.registered = true;
                    }
                    zza.zza("BillingClient", "Starting in-app billing setup.");
                    // The connection object takes this as its listener; destroy later clears that
                    // listener and marks the connection disconnected.
                    clientImpl.g = new BillingServiceConnection(clientImpl, this);
                    // The bind intent is limited to the com.android.vending package, and below to
                    // the exact component that was resolved, so only a service from that package
                    // is bound.
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    PackageManager packageManager = clientImpl.e.getPackageManager();
                    // Only the first resolved service is considered; a null or empty result leaves
                    // unavailable true.
                    List<ResolveInfo> queryIntentServices = packageManager.queryIntentServices(intent, 0);
                    boolean unavailable = true;
                    if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                        ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String serviceName = serviceInfo.name;
                            // The package of the resolved service is checked again, and a null
                            // service name also falls into the invalid Play Store branch.
                            if ("com.android.vending".equals(packageName) && serviceName != null) {
                                ComponentName componentName = new ComponentName(packageName, serviceName);
                                Intent intent2 = new Intent(intent);
                                intent2.setComponent(componentName);
                                intent2.putExtra("playBillingLibraryVersion", clientImpl.b);
                                // The flag value 1 is Context.BIND_AUTO_CREATE, so the service is
                                // created if it is not already running.
                                if (clientImpl.e.bindService(intent2, clientImpl.g, 1)) {
                                    zza.zza("BillingClient", "Service was bonded successfully.");
                                    unavailable = false;
                                } else {
                                    zza.zzb("BillingClient", "Connection to Billing service is blocked.");
                                }
                            } else {
                                zza.zzb("BillingClient", "The device doesn't have valid Play Store.");
                            }
                        }
                    }
                    // Reached on every failed path above: no service found, null serviceInfo,
                    // wrong package, or a refused bind.
                    if (unavailable) {
                        clientImpl.a = 0;
                        zza.zza("BillingClient", "Billing service unavailable on device.");
                        postConnectionResult(BillingResponses.UNAVAILABLE);
                    }
                }
            }
        }
    }

    /**
     * Ends the connection to the billing service.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        // Teardown runs only when billingClient.a() is true; otherwise the client state is left as
        // it was.
        if (billingClient.a()) {
            com.android.billingclient.api.b_2 clientImpl = (com.android.billingclient.api.b_2) billingClient;
            Objects.requireNonNull(clientImpl);
            try {
                clientImpl.d.l();
                if (clientImpl.g != null) {
                    BillingServiceConnection billingServiceConnection = clientImpl.g;
                    synchronized (billingServiceConnection.lock) {
                        billingServiceConnection.listener = null;
                        billingServiceConnection.disconnected = true;
                    }
                }
                // Unbinding needs both g and f to be set; g is cleared only inside this block,
                // while f is cleared on the next line regardless.
                if (clientImpl.g != null && clientImpl.f != null) {
                    zza.zza("BillingClient", "Unbinding from service.");
                    clientImpl.e.unbindService(clientImpl.g);
                    clientImpl.g = null;
                }
                clientImpl.f = null;
                ExecutorService executorService = clientImpl.t;
                if (executorService != null) {
                    // shutdownNow keeps queued tasks from starting and interrupts the running
                    // ones; the field is then nulled so it is not shut down again.
                    executorService.shutdownNow();
                    clientImpl.t = null;
                }
            } catch (Exception e) {
                // Exceptions inside the try are logged instead of rethrown.
                String message = String.valueOf(e);
                // The extra 48 sizes the builder for the fixed prefix, which is exactly 48
                // characters long.
                zza.zzb("BillingClient", new StringBuilder(message.length() + 48)
                        .append("There was an exception while ending connection: ").append(message).toString());
            } finally {
                // Because this is in finally, the state becomes 3 even when teardown throws
                // partway through.
                clientImpl.a = 3;
            }
        }
    }

    /**
     * Consumes a purchase and posts the result to the consume or the acknowledge event.
     */
    public void consumePurchase(final Purchase purchase, final boolean isSubscription) {
        // Returns without posting anything when billingClient.a() is false, so observers get no
        // result at all in that case.
        if (!(billingClient.a())) {
            return;
        }
        ConsumeParams consumeParams;
        // A null token throws IllegalArgumentException at once, while an empty token is reported
        // later through the listener as TOKEN_EMPTY.
        String purchaseToken = purchase.d();
        consumeParams = new ConsumeParams();
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        consumeParams.purchaseToken = purchaseToken;
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            public void onConsumeResponse(BillingResult billingResult) {
                // Every response goes through postErrorFromResult first, so a failure reaches
                // billingError before it reaches the per-purchase event.
                postErrorFromResult(billingResult);
                if (billingResult.responseCode == 0) {
                    // On success the purchase passed in is posted, not data from the response.
                    if (isSubscription) {
                        consumeResult.post(new Resource<>(true, purchase));
                    } else {
                        acknowledgeResult.post(new Resource<>(true, purchase));
                    }
                } else {
                    if (isSubscription) {
                        BillingUtils.postError(false, null, consumeResult);
                    } else {
                        BillingUtils.postError(false, null, acknowledgeResult);
                    }
                }
            }
        };
        BillingClient client = billingClient;
        ConsumeParams consumeParams2 = consumeParams;
        ConsumeResponseListener listener2 = listener;
        com.android.billingclient.api.b_2 clientImpl = (com.android.billingclient.api.b_2) client;
        // Each of the first three branches calls the listener once, synchronously, without calling
        // the service.
        if (!clientImpl.a()) {
            BillingResult billingResult = BillingResponses.DISCONNECTED;
            listener2.onConsumeResponse(billingResult);
        } else if (TextUtils.isEmpty(consumeParams2.purchaseToken)) {
            zza.zzb("BillingClient", "Please provide a valid purchase token.");
            BillingResult billingResult2 = BillingResponses.TOKEN_EMPTY;
            listener2.onConsumeResponse(billingResult2);
        } else if (!clientImpl.m) {
            BillingResult billingResult3 = BillingResponses.NOT_SUPPORTED;
            listener2.onConsumeResponse(billingResult3);
        } else if (clientImpl.f(new ConsumeCallable(clientImpl, consumeParams2, listener2), 30000L, new RunnableWrapper(listener2)) == null) {
            BillingResult billingResult4 = clientImpl.c();
            listener2.onConsumeResponse(billingResult4);
        }
    }

    /**
     * Posts the error type of a failed billing result.
     */
    public void postErrorFromResult(BillingResult billingResult) {
        int responseCode = billingResult.responseCode;
        if (billingResult.responseCode != 0) {
            // Any nonzero code posts ERROR first; the switch may then post a second, more specific
            // type.
            billingError.post(BillingErrorType.ERROR);
            // Example: code -2 posts ERROR then NOT_SUPPORTED; code 5 posts ERROR then FAIL; codes
            // -1, 1 and 7 post only ERROR; code 0 posts nothing.
            switch(billingResult.responseCode) {
                case -2:
                    billingError.post(BillingErrorType.NOT_SUPPORTED);
                    break;
                case -1:
                case 1:
                case 7:
                    break;
                default:
                    billingError.post(BillingErrorType.FAIL);
                    break;
            }
        }
    }

    /**
     * Used internally for reporting connection state.
     */
    public void postConnectionResult(BillingResult billingResult) {
        int responseCode = billingResult.responseCode;
        boolean connect = true;
        // Only report while the client is ready
        if (this.billingClient == null || !(this.billingClient.a())) {
            connect = false;
        } else {
            com.android.billingclient.api.b_2 clientImpl = (com.android.billingclient.api.b_2) billingClient;
            // readyResult is OK only when clientImpl.a() is true and clientImpl.h is set;
            // otherwise it is NOT_READY or DISCONNECTED, and either one suppresses the post.
            BillingResult readyResult = !clientImpl.a() ? BillingResponses.DISCONNECTED : clientImpl.h ? BillingResponses.OK : BillingResponses.NOT_READY;
            connect = readyResult.responseCode == 0;
        }
        if (!connect) {
            return;
        }
        // Example: once the checks pass, code 0 posts TRUE and code 3 posts FALSE; with a null
        // billingClient nothing is posted.
        switch (responseCode) {
            case 0:
                connectionResult.post((Boolean.TRUE));
                break;
            default:
                connectionResult.post((Boolean.FALSE));
                break;
        }
    }

    /**
     * Posts the updated purchases, or an error when the result failed or has no list.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A null result is dropped with no post at all, billingError included.
        if (billingResult == null) {
            return;
        }

        postErrorFromResult(billingResult);

        switch (billingResult.responseCode) {
            case 0:
                // A success with a null list is still posted as an error on purchasesUpdated,
                // while billingError gets nothing because the code is 0.
                if (purchases == null) {
                    BillingUtils.postError(false, null, purchasesUpdated);
                } else {
                    purchasesUpdated.post(new Resource<>(true, purchases));
                }
                break;
            default:
                BillingUtils.postError(false, null, purchasesUpdated);
        }
    }

    /**
     * Queries the in-app purchases and posts them.
     */
    public void queryPurchases() {
        // Returns without posting anything when billingClient.a() is false.
        if (!(billingClient.a())) {
            return;
        }

        // In-App
        Purchase.PurchasesResult result = billingClient.b("inapp");
        // result.b supplies the response code and result.a the list; a failed code and a null list
        // both post an error on inAppPurchases.
        postErrorFromResult(result.b);

        if (result.b.responseCode != 0) {
            BillingUtils.postError(false, null, inAppPurchases);
        } else {
            List<Purchase> purchases = result.a;
            if (purchases == null) {
                BillingUtils.postError(false, null, inAppPurchases);
            } else {
                inAppPurchases.post(new Resource<>(true, purchases));
            }
        }

    }

    /**
     * Queries the purchase history of the given SKU type and posts it with the given items.
     */
    public final void queryPurchaseHistory(final String skuType, final List<PurchaseItem> items) {
        // Returns without posting anything when billingClient.a() is false.
        if (!(billingClient.a())) {
            return;
        }

        PurchaseHistoryResponseListener listener = new PurchaseHistoryResponseListener() {
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records) {
                postErrorFromResult(billingResult);
                if (billingResult.responseCode == 0) {
                    // Only the response code decides success; skuType and items are passed through
                    // unchanged, and records is posted as received, even when it is null.
                    purchaseHistory.post(new Resource<>(true, new PurchaseHistoryPayload(skuType, records, items)));
                } else {
                    BillingUtils.postError(false, null, purchaseHistory);
                }
            }
        };

        BillingClient client = billingClient;
        com.android.billingclient.api.b_2 clientImpl = (com.android.billingclient.api.b_2) client;
        // The disconnected and unscheduled cases call the listener directly with a null record
        // list.
        if (!clientImpl.a()) {
            BillingResult billingResult = BillingResponses.DISCONNECTED;
            listener.onPurchaseHistoryResponse(billingResult, null);
        } else if (clientImpl.f(new PurchaseHistoryCallable(clientImpl, skuType, listener), 30000L, new RunnableWrapper(listener)) == null) {
            BillingResult billingResult2 = clientImpl.c();
            listener.onPurchaseHistoryResponse(billingResult2, null);
        }
    }

    /**
     * Queries the SKU details of the given subscription SKUs.
     */
    public void querySkuDetails(List<String> skuList, boolean isSubs) {
        // Returns without calling the handler when billingClient.a() is false.
        if (!(billingClient.a())) {
            return;
        }

        // The caller's list is copied first, so later changes to skuList do not affect what is
        // sent; a null skuList throws NullPointerException here.
        ArrayList<String> list = new ArrayList<>(skuList);
        // skuType is fixed to "subs" whatever isSubs holds; isSubs reaches only the
        // PurchaseUpdateHandler.
        String skuType = "subs";

        BillingClient client = billingClient;
        PurchaseUpdateHandler handler = new PurchaseUpdateHandler(this, isSubs);
        com.android.billingclient.api.b_2 clientImpl = (com.android.billingclient.api.b_2) client;
        if (!clientImpl.a()) {
            BillingResult billingResult = BillingResponses.DISCONNECTED;
            handler.onPurchasesUpdated(billingResult, null);
        } else if (TextUtils.isEmpty(skuType)) {
            zza.zzb("BillingClient", "Please fix the input params. SKU type can't be empty.");
            BillingResult billingResult2 = BillingResponses.SKU_TYPE_EMPTY;
            handler.onPurchasesUpdated(billingResult2, null);
        } else {
            ArrayList skuItems = new ArrayList();
            // Every SKU is checked before anything is scheduled: for example, ["a", ""] throws
            // IllegalArgumentException on the second entry, and the handler is not called.
            for (String sku : list) {
                if (!TextUtils.isEmpty(sku)) {
                    skuItems.add(new SkuItem(sku));
                } else {
                    throw new IllegalArgumentException("SKU must be set.");
                }
            }
            // When clientImpl.f returns null, the handler is called directly with the result of
            // clientImpl.c().
            if (clientImpl.f(new com.android.billingclient.api.d_2(clientImpl, skuType, skuItems, handler), 30000L, new RunnableWrapper(handler)) == null) {
                BillingResult billingResult3 = clientImpl.c();
                handler.onPurchasesUpdated(billingResult3, null);
            }
        }
    }
}
