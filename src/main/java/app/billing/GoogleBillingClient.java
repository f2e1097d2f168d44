package app.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import app.billing.coroutines.CoroutineScopeImpl;
import app.billing.coroutines.MainDispatcherLoader;
import app.billing.kotlin.Continuation;
import app.billing.kotlin.CoroutineContext;
import app.billing.log.PlayerUtils;
import app.billing.model.CountdownState;
import app.billing.ui.PurchaseCallback;

import basics.Pair;
import basics.Unit;

import billing2.PayProductCatalog;
import billing2.ReportPurchaseJob;

import billingapi.AcknowledgeParams;
import billingapi.AcknowledgeTimeoutRunnable;
import billingapi.BillingClientApi;
import billingapi.BillingClientListener;
import billingapi.BillingContext;
import billingapi.BillingReceiverHolder;
import billingapi.BillingRequestCallable;
import billingapi.BillingResult;
import billingapi.BillingServiceConnection;
import billingapi.ConsumeParams;
import billingapi.ConsumeTimeoutRunnable;
import billingapi.PurchaseUpdateListener;
import billingapi.QueryParams;
import billingapi.ResponseCode;

import collections.CollectionUtil;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.internal.play_billing.zzb;

import coroutinecore.BuildersKt;
import coroutinecore.CoroutineScope;
import coroutinecore.Dispatchers;
import coroutinecore.GlobalScope;
import coroutinecore.Intrinsics;

import functions.Function2;

import json.Gson;

import observers.PurchaseObserver;

import products.ProductInfo;

import providers.ResultListener;
import providers.SkuProvider;

import stdlib.ResultKt;

import suspending.DebugMetadata;
import suspending.SuspendLambda;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bridges the Play billing client to the app: it connects, loads purchases and product details
 * once setup succeeds, and routes purchase results to listener and purchaseCallback. purchases and
 * productDetailsCache are filled from callbacks and IO coroutines, so they are synchronized lists.
 */
public final class GoogleBillingClient implements BillingClientListener, PurchaseUpdateListener {
  public BillingClientApi billingClient;
  public final Context context;
  public ProductDetails productDetails;
  public final List<Pair<String, ProductDetails>> productDetailsCache;
  public final List<Purchase> purchases;
  public final CoroutineScope scope;
  public PurchaseObserver purchaseCallback;
  public ResultListener listener;
  public SkuProvider skuProvider;
  public volatile boolean ready;

  public GoogleBillingClient(Context context) {
    this.context = context;
    // A supervisor job means one failing coroutine in scope does not cancel the others. Children
    // run on the main dispatcher unless given another.
    CoroutineContext plus = CoroutineContext.Element.DefaultImpls.plusDefault(ResultKt.supervisorJob$default(null, 1), MainDispatcherLoader.dispatcher);
    this.scope = new CoroutineScopeImpl(plus);
    List<Purchase> synchronizedList = Collections.synchronizedList(new ArrayList());
    this.purchases = synchronizedList;
    List<Pair<String, ProductDetails>> synchronizedList2 = Collections.synchronizedList(new ArrayList());
    this.productDetailsCache = synchronizedList2;
    // The client is built on the application context. A null application context fails
    // construction rather than leaving billingClient null.
    Context applicationContext = context.getApplicationContext();
    if (applicationContext != null) {
      this.billingClient = new BillingClientImpl(true, applicationContext, this);
      return;
    }
    throw new IllegalArgumentException("Please provide a valid Context.");
  }

  /**
   * Product ids from the SKU catalog are split by type and sent as at most two detail queries that
   * share one countdown state. A type other than "subs", including null, is treated as in-app.
   */
  public static final void queryProductDetails(GoogleBillingClient googleBillingClient) {
    final CountdownState countdownState = new CountdownState();
    final ConcurrentHashMap subsMap = new ConcurrentHashMap();
    final ConcurrentHashMap inappMap = new ConcurrentHashMap();
    SkuProvider skuProvider = googleBillingClient.skuProvider;
    if (skuProvider != null) {
      Map<String, Pair<String, String>> loadSkuMap = ((PayProductCatalog) skuProvider).loadSkuMap();
      if (loadSkuMap != null) {
        for (Map.Entry<String, Pair<String, String>> entry : loadSkuMap.entrySet()) {
          String first = entry.getValue().first;
          String second = entry.getValue().second;
          if (Intrinsics.areEqual(second, "subs")) {
            // The maps are keyed by product id, so an id listed twice keeps only its last type.
            subsMap.put(first, second);
          } else {
            inappMap.put(first, second);
          }
        }
      }
    }
    final ArrayList subsProducts = new ArrayList();
    Iterator it = subsMap.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry entry2 = (Map.Entry) it.next();
      QueryProductDetailsParams.Product.Builder productBuilder = new QueryProductDetailsParams.Product.Builder();
      productBuilder.a = (String) entry2.getKey();
      productBuilder.b = (String) entry2.getValue();
      subsProducts.add(productBuilder.build());
    }
    // An empty list sends no query, so with no catalog nothing is requested at all.
    if (!subsProducts.isEmpty()) {
      QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
      paramsBuilder.setProductList(subsProducts);
      googleBillingClient.billingClient.queryProductDetailsAsync(new QueryProductDetailsParams(paramsBuilder), new QueryResultCallback(countdownState, googleBillingClient, 2));
    }
    final ArrayList inappProducts = new ArrayList();
    Iterator it2 = inappMap.entrySet().iterator();
    while (it2.hasNext()) {
      Map.Entry entry3 = (Map.Entry) it2.next();
      QueryProductDetailsParams.Product.Builder productBuilder2 = new QueryProductDetailsParams.Product.Builder();
      productBuilder2.a = (String) entry3.getKey();
      productBuilder2.b = (String) entry3.getValue();
      inappProducts.add(productBuilder2.build());
    }
    if (!inappProducts.isEmpty()) {
      QueryProductDetailsParams.Builder paramsBuilder2 = new QueryProductDetailsParams.Builder();
      paramsBuilder2.setProductList(inappProducts);
      googleBillingClient.billingClient.queryProductDetailsAsync(new QueryProductDetailsParams(paramsBuilder2), new QueryResultCallback(countdownState, googleBillingClient, 3));
    }
  }

  /**
   * Subscriptions and in-app purchases are queried separately. Both callbacks share one countdown
   * state.
   */
  public static final void queryPurchases(final GoogleBillingClient googleBillingClient) {
    final CountdownState countdownState = new CountdownState();
    QueryParams.QueryParamsBuilder subsBuilder = new QueryParams.QueryParamsBuilder();
    subsBuilder.productType = "subs";
    googleBillingClient.billingClient.queryPurchasesAsync(subsBuilder.build(), new QueryResultCallback(countdownState, googleBillingClient, 0));
    QueryParams.QueryParamsBuilder inappBuilder = new QueryParams.QueryParamsBuilder();
    inappBuilder.productType = "inapp";
    googleBillingClient.billingClient.queryPurchasesAsync(inappBuilder.build(), new QueryResultCallback(countdownState, googleBillingClient, 1));
  }

  @Override
  public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
    // A null or empty list always ends in the "is null" failure below, even when the response code
    // is 0.
    if (!(list == null || list.isEmpty())) {
      int i = billingResult.responseCode;
      // Codes -2 and -1 both report status 2. Code 1 and every other nonzero code report status 1.
      if (i != -2 && i != -1) {
        if (i == 0) {
          // Every returned purchase is kept, but only the first one is reported, acknowledged or
          // consumed.
          this.purchases.addAll(list);
          Purchase purchase = list.get(0);
          if (purchaseCallback != null) {
            BuildersKt.launch$default(GlobalScope.INSTANCE, null, 0, new ReportPurchaseJob(purchase, null), 3, null);
          }
          ResultListener resultListener = listener;
          if (resultListener != null) {
            ((PurchaseCallback) resultListener).onPurchaseResult(-2, "pay success and verifying", "verify : start verify purchase");
          }
          ProductDetails productDetails = this.productDetails;
          // The choice between acknowledge and consume follows the last stored productDetails, not
          // the purchase. If that is null or matches neither "subs" nor "inapp", neither call is
          // made.
          if (Intrinsics.areEqual(productDetails != null ? productDetails.d : null, "subs")) {
            acknowledgePurchase(purchase);
          } else if (Intrinsics.areEqual(productDetails != null ? productDetails.d : null, "inapp")) {
            consumePurchase(purchase);
          }
          BuildersKt.launch$default(this.scope, Dispatchers.IO, 0, new HandlePurchaseCoroutine(this, purchase, null), 2, null);
          return;
        } else if (i == 1) {
          ResultListener resultListener2 = listener;
          if (resultListener2 != null) {
            ((PurchaseCallback) resultListener2).onPurchaseResult(1, billingResult.debugMessage, "failure: user canceled");
            return;
          }
          return;
        } else {
          ResultListener resultListener5 = listener;
          if (resultListener5 != null) {
            ((PurchaseCallback) resultListener5).onPurchaseResult(1, billingResult.debugMessage, "failure: unknow error");
            return;
          }
          return;
        }
      } else {
        ResultListener resultListener3 = listener;
        if (resultListener3 != null) {
          ((PurchaseCallback) resultListener3).onPurchaseResult(2, billingResult.debugMessage, "failure: feature not supported or service disconnected");
          return;
        }
        return;
      }
    }
    ResultListener resultListener4 = listener;
    if (resultListener4 != null) {
      ((PurchaseCallback) resultListener4).onPurchaseResult(1, billingResult.debugMessage, "failure: MutableList<Purchase> is null");
    }
  }

  @Override
  public void onBillingSetupFinished(BillingResult billingResult) {
    final GoogleBillingClient billingClient = this;
    // Only a successful setup loads data. Other codes, including those sent from startConnection,
    // are ignored here.
    if (billingResult.responseCode == 0) {
      @DebugMetadata(c = "com.energysh.googlepay.client.GoogleBillingClient$onBillingSetupFinished$1", f = "GoogleBillingClient.kt", l = {}, m = "invokeSuspend")
      final class SetupFinishedCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        public SetupFinishedCoroutine(Continuation<? super SetupFinishedCoroutine> continuation) {
          super(2, (Continuation) continuation);
        }

        @Override
        public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
          return new SetupFinishedCoroutine((Continuation) continuation).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
          ResultKt.throwOnFailure(result);
          // The caches are cleared before the new queries so results from an earlier connection
          // are not mixed in.
          purchases.clear();
          productDetailsCache.clear();
          queryPurchases(billingClient);
          queryProductDetails(billingClient);
          return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
          return (Continuation<Unit>) (Continuation) new SetupFinishedCoroutine((Continuation) continuation);
        }
      }
      BuildersKt.launch$default(billingClient.scope, Dispatchers.IO, 0, new SetupFinishedCoroutine(null), 2, null);
    }
  }

  @Override
  public void onBillingServiceDisconnected() {
  }

  public final void acknowledgePurchase(Purchase purchase) {
    // If the "acknowledged" flag is absent it defaults to true, so nothing is sent.
    if (!purchase.c.optBoolean("acknowledged", true)) {
      String purchaseToken = purchase.getPurchaseToken();
      BillingClientApi billingClientApi = this.billingClient;
      // A null token throws. An empty one passes this check and is reported as
      // INVALID_PURCHASE_TOKEN below.
      if (purchaseToken == null) {
        throw new IllegalArgumentException("Purchase token must be set");
      }
      AcknowledgeParams acknowledgeParams = new AcknowledgeParams();
      acknowledgeParams.purchaseToken = purchaseToken;
      PurchaseResponseListener responseListener = new PurchaseResponseListener(this, purchase, 0);
      BillingClientImpl billingClientImpl = (BillingClientImpl) billingClientApi;
      if (!billingClientImpl.isReady()) {
        responseListener.onAcknowledgePurchaseResponse(ResponseCode.SERVICE_DISCONNECTED);
      } else if (TextUtils.isEmpty(acknowledgeParams.purchaseToken)) {
        zzb.zzo("BillingClient", "Please provide a valid purchase token.");
        responseListener.onAcknowledgePurchaseResponse(ResponseCode.INVALID_PURCHASE_TOKEN);
      } else if (!billingClientImpl.k) {
        responseListener.onAcknowledgePurchaseResponse(ResponseCode.ACKNOWLEDGE_UNSUPPORTED);
      } else if (billingClientImpl.h(new BillingRequestCallable(billingClientImpl, acknowledgeParams, responseListener), 30000L, new AcknowledgeTimeoutRunnable(responseListener), billingClientImpl.d()) == null) {
        responseListener.onAcknowledgePurchaseResponse(billingClientImpl.f());
      }
    }
  }

  public final void consumePurchase(Purchase purchase) {
    SkuProvider skuProvider = this.skuProvider;
    boolean nonConsumable = false;
    if (skuProvider != null) {
      // Only the first product id is checked. The list must not be empty when a SKU provider is
      // set.
      String productId = purchase.getProducts().get(0);
      if (((PayProductCatalog) skuProvider).isNonConsumable(productId)) {
        nonConsumable = true;
      }
    }
    // Non-consumable products are acknowledged instead of consumed, so they stay owned.
    if (nonConsumable) {
      acknowledgePurchase(purchase);
      return;
    }
    String purchaseToken = purchase.getPurchaseToken();
    BillingClientApi billingClientApi = this.billingClient;
    if (purchaseToken == null) {
      throw new IllegalArgumentException("Purchase token must be set");
    }
    ConsumeParams consumeParams = new ConsumeParams();
    consumeParams.purchaseToken = purchaseToken;
    PurchaseResponseListener responseListener = new PurchaseResponseListener(this, purchase, 1);
    BillingClientImpl billingClientImpl = (BillingClientImpl) billingClientApi;
    if (!billingClientImpl.isReady()) {
      responseListener.onConsumeResponse(ResponseCode.SERVICE_DISCONNECTED, consumeParams.purchaseToken);
    } else if (billingClientImpl.h(new BillingRequestCallable(billingClientImpl, consumeParams, responseListener), 30000L, new ConsumeTimeoutRunnable(responseListener, consumeParams), billingClientImpl.d()) == null) {
      responseListener.onConsumeResponse(billingClientImpl.f(), consumeParams.purchaseToken);
    }
  }

  /**
   * The cache is matched on product id alone. productType is used only for a live query on a miss.
   * That query blocks the calling thread for up to 2 s.
   */
  public final ProductInfo queryProduct(String productId, String productType) {
    Object found;
    Iterator<Pair<String, ProductDetails>> it = this.productDetailsCache.iterator();
    while (true) {
      if (!it.hasNext()) {
        found = null;
        break;
      }
      found = it.next();
      if (Intrinsics.areEqual(((ProductDetails) ((Pair) found).second).c, productId)) {
        break;
      }
    }
    Pair pair = (Pair) found;
    ProductDetails productDetails = pair != null ? (ProductDetails) pair.second : null;
    if (productDetails == null) {
      final BillingClientApi billingClientApi = this.billingClient;
      Iterable listOf = ResultKt.listOf(new Pair(productId, productType));
      final ArrayList products = new ArrayList();
      Iterator it2 = listOf.iterator();
      while (it2.hasNext()) {
        Pair pair2 = (Pair) it2.next();
        QueryProductDetailsParams.Product.Builder productBuilder = new QueryProductDetailsParams.Product.Builder();
        productBuilder.a = (String) pair2.first;
        productBuilder.b = (String) pair2.second;
        products.add(productBuilder.build());
      }
      QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
      paramsBuilder.setProductList(products);
      QueryProductDetailsParams queryParams = new QueryProductDetailsParams(paramsBuilder);
      final CountdownState countdownState = new CountdownState();
      // -999 marks "no answer yet". The wait below ends once anything moves value off it.
      countdownState.value = -999;
      final ArrayList productDetailsList = new ArrayList();
      billingClientApi.queryProductDetailsAsync(queryParams, new ProductDetailsCollector(countdownState, productDetailsList, 0));
      // Wait up to two seconds for the asynchronous query to answer.
      long currentTimeMillis = System.currentTimeMillis();
      // Polls every 5 ms. After 2000 ms it gives up, and the list may still be empty.
      while (countdownState.value == -999) {
        if (System.currentTimeMillis() - currentTimeMillis < 2000L) {
          SystemClock.sleep(5L);
        } else {
          break;
        }
      }
      PlayerUtils.logMessage("billing", android.support.v4.media.c_2.a("productDetails:").append(new Gson().toJson(productDetailsList)).toString());
      // A fetched result is not stored in productDetailsCache here, so each miss queries again.
      // The result is null on timeout or when nothing matched.
      productDetails = (ProductDetails) CollectionUtil.firstOrNull(productDetailsList);
    }
    if (productDetails == null) {
      return null;
    }
    return PlayerUtils.toProductInfo(productDetails);
  }

  public final void startConnection() {
    // Does nothing when already connected. Otherwise ready is cleared before reconnecting.
    if (!this.billingClient.isReady()) {
      this.ready = false;
      final BillingClientImpl billingClientImpl = (BillingClientImpl) this.billingClient;
      if (billingClientImpl.isReady()) {
        zzb.zzn("BillingClient", "Service connection is valid. No need to re-initialize.");
        onBillingSetupFinished(ResponseCode.OK);
      } else if (billingClientImpl.a == 1) {
        zzb.zzo("BillingClient", "Client is already in the process of connecting to billing service.");
        onBillingSetupFinished(ResponseCode.IN_PROGRESS);
      } else if (billingClientImpl.a == 3) {
        zzb.zzo("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
        onBillingSetupFinished(ResponseCode.SERVICE_DISCONNECTED);
      } else {
        // The state is set before binding so a second call sees the attempt in progress. It is
        // reset to 0 when binding does not happen.
        billingClientImpl.a = 1;
        final BillingContext billingContext = billingClientImpl.d;
        IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        final BillingReceiverHolder billingReceiverHolder = billingContext.receiverHolder;
        final Context context = billingContext.context;
        // The receiver is registered only once per holder, so repeated connection attempts do not
        // register it twice.
        if (!billingReceiverHolder.isRegistered) {
          context.registerReceiver(billingReceiverHolder.receiverWrapper.receiver, intentFilter);
          billingReceiverHolder.isRegistered = true;
        }
        zzb.zzn("BillingClient", "Starting in-app billing setup.");
        billingClientImpl.g = new BillingServiceConnection(billingClientImpl, this);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        List<ResolveInfo> queryIntentServices = billingClientImpl.e.getPackageManager().queryIntentServices(intent, 0);
        if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
          ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
          if (serviceInfo != null) {
            String packageName = serviceInfo.packageName;
            String serviceName = serviceInfo.name;
            // Only a service in the "com.android.vending" package with a name is bound.
            if (!"com.android.vending".equals(packageName) || serviceName == null) {
              zzb.zzo("BillingClient", "The device doesn't have valid Play Store.");
            } else {
              ComponentName componentName = new ComponentName(packageName, serviceName);
              Intent intent2 = new Intent(intent);
              intent2.setComponent(componentName);
              intent2.putExtra("playBillingLibraryVersion", billingClientImpl.b);
              // On success the setup result arrives later through the service connection, so this
              // method returns without reporting.
              if (billingClientImpl.e.bindService(intent2, billingClientImpl.g, 1)) {
                zzb.zzn("BillingClient", "Service was bonded successfully.");
                return;
              }
              zzb.zzo("BillingClient", "Connection to Billing service is blocked.");
            }
          }
        }
        // Reached when no service resolved, the service was rejected, or the bind failed. All
        // three report SERVICE_UNAVAILABLE, which is ignored by onBillingSetupFinished.
        billingClientImpl.a = 0;
        zzb.zzn("BillingClient", "Billing service unavailable on device.");
        onBillingSetupFinished(ResponseCode.SERVICE_UNAVAILABLE);
      }
    }
  }
}
