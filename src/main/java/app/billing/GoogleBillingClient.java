/*
 * Connects to Play billing, keeps local copies of purchases and product details in step with it,
 * and turns purchase results into acknowledge or consume calls and listener callbacks.
 * startConnection begins the handshake. On success, onBillingSetupFinished clears both caches on
 * an IO coroutine, then queries subs and inapp purchases and product details split by type from
 * the catalog. onPurchasesUpdated sorts each result by response code and reports it to listener.
 * On success it records the purchases, starts the report and handling coroutines, and acknowledges
 * or consumes the first purchase depending on the type of productDetails. queryProduct answers
 * from the cache or blocks briefly on a one-off query.
 */
package app.billing;

import android.content.Context;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import app.billing.log.PlayerUtils;

import billing2.PayProductCatalog;
import billing2.ReportPurchaseJobKt;

import billingcallback.PurchaseCallback;
import billingresult.ResultListener;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.gson.Gson;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.SupervisorKt;

import sku.SkuProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bridges the Play billing client to the app: it connects, loads purchases and product details
 * once setup succeeds, and routes purchase results to listener and purchaseVerifier. purchases and
 * productDetailsCache are filled from callbacks and IO coroutines, so they are synchronized lists.
 */
public final class GoogleBillingClient implements BillingClientStateListener, PurchasesUpdatedListener, LifecycleObserver {
  // The one client (BillingManager sets it); MainActivity binds it to its lifecycle and observes the streams below.
  public static volatile GoogleBillingClient instance;
  /**
   * Receives the whole list from each successful onPurchasesUpdated call.
   */
  public final MutableLiveData<List<Purchase>> purchaseUpdates = new MutableLiveData<>();
  public final MutableLiveData<List<Purchase>> purchaseList = new MutableLiveData<>();
  public final MutableLiveData<List<ProductDetails>> skuDetails = new MutableLiveData<>();
  /**
   * True only when setup finished with response code 0; any other code posts false.
   */
  public final MutableLiveData<Boolean> connectionState = new MutableLiveData<>();
  /**
   * Gets every nonzero response code seen by onPurchasesUpdated, before the list is checked, so an
   * error with an empty list is still posted here.
   */
  public final MutableLiveData<Integer> billingErrors = new MutableLiveData<>();
  public final MutableLiveData<Purchase> consumeResults = new MutableLiveData<>();
  public BillingClient billingClient;
  public final Context context;
  /**
   * Its product type decides the follow-up to a successful purchase: "subs" acknowledges, "inapp"
   * consumes, and null or any other type does neither.
   */
  public ProductDetails productDetails;
  /**
   * queryProduct matches on the product id of the second element and never reads the first.
   */
  public final List<Pair<String, ProductDetails>> productDetailsCache;
  /**
   * Appended with each successful update and emptied at the start of each successful setup.
   */
  public final List<Purchase> purchases;
  /**
   * Uses the main dispatcher by default, and a SupervisorJob so that one failing child coroutine
   * does not cancel the others launched here.
   */
  public final CoroutineScope scope;
  public PurchaseCallback purchaseVerifier;
  public ResultListener listener;
  public SkuProvider skuProvider;
  /**
   * Cleared before each connection attempt.
   */
  public volatile boolean ready;

  /**
   * Builds the billing client from the application context, with this object as the purchase
   * listener and pending purchases enabled.
   */
  public GoogleBillingClient(Context context) {
    this.context = context;
    this.scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));
    List<Purchase> synchronizedList = Collections.synchronizedList(new ArrayList());
    this.purchases = synchronizedList;
    List<Pair<String, ProductDetails>> synchronizedList2 = Collections.synchronizedList(new ArrayList());
    this.productDetailsCache = synchronizedList2;
    // A context whose application context is null ends construction with IllegalArgumentException,
    // so billingClient is set on every object that is returned.
    Context applicationContext = context.getApplicationContext();
    if (applicationContext != null) {
      this.billingClient = BillingClient.newBuilder(applicationContext).setListener(this).enablePendingPurchases().build();
      return;
    }
    throw new IllegalArgumentException("Please provide a valid Context.");
  }

  /**
   * Reads the catalog as key to (product id, type) pairs. Entries whose type is exactly "subs" go
   * to one map and all others to another, keyed by product id, so repeated ids collapse into one
   * request. For example, (p1,"subs"), (p2,"inapp") and (p1,"subs") yield one subs query for p1
   * and one inapp query for p2.
   */
  public static final void queryProductDetails(GoogleBillingClient googleBillingClient) {
    // One IntRef is shared by both detail callbacks; they are told apart by the codes 2 and 3.
    final Ref.IntRef countdownState = new Ref.IntRef();
    final ConcurrentHashMap subsMap = new ConcurrentHashMap();
    final ConcurrentHashMap inappMap = new ConcurrentHashMap();
    SkuProvider skuProvider = googleBillingClient.skuProvider;
    // With no skuProvider or a null map, both maps stay empty and no query is sent.
    if (skuProvider != null) {
      Map<String, Pair<String, String>> loadSkuMap = ((PayProductCatalog) skuProvider).loadSkuMap();
      if (loadSkuMap != null) {
        for (Map.Entry<String, Pair<String, String>> entry : loadSkuMap.entrySet()) {
          String first = entry.getValue().getFirst();
          String second = entry.getValue().getSecond();
          if (Intrinsics.areEqual(second, "subs")) {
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
      QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
      productBuilder.setProductId((String) entry2.getKey());
      productBuilder.setProductType((String) entry2.getValue());
      subsProducts.add(productBuilder.build());
    }
    // An empty product list is never sent, so a catalog with no subs entries issues only the inapp
    // query.
    if (!subsProducts.isEmpty()) {
      QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
      paramsBuilder.setProductList(subsProducts);
      googleBillingClient.billingClient.queryProductDetailsAsync(paramsBuilder.build(), new PurchaseUpdateListener(countdownState, googleBillingClient, 2));
    }
    final ArrayList inappProducts = new ArrayList();
    Iterator it2 = inappMap.entrySet().iterator();
    while (it2.hasNext()) {
      Map.Entry entry3 = (Map.Entry) it2.next();
      QueryProductDetailsParams.Product.Builder productBuilder2 = QueryProductDetailsParams.Product.newBuilder();
      productBuilder2.setProductId((String) entry3.getKey());
      productBuilder2.setProductType((String) entry3.getValue());
      inappProducts.add(productBuilder2.build());
    }
    if (!inappProducts.isEmpty()) {
      QueryProductDetailsParams.Builder paramsBuilder2 = QueryProductDetailsParams.newBuilder();
      paramsBuilder2.setProductList(inappProducts);
      googleBillingClient.billingClient.queryProductDetailsAsync(paramsBuilder2.build(), new PurchaseUpdateListener(countdownState, googleBillingClient, 3));
    }
  }

  /**
   * Sends two purchase queries, subs then inapp, whose callbacks share one IntRef and are told
   * apart by the codes 0 and 1. Both run asynchronously, so their answers may arrive in either
   * order.
   */
  public static final void queryPurchases(final GoogleBillingClient googleBillingClient) {
    final Ref.IntRef countdownState = new Ref.IntRef();
    QueryPurchasesParams.Builder subsBuilder = QueryPurchasesParams.newBuilder();
    subsBuilder.setProductType("subs");
    googleBillingClient.billingClient.queryPurchasesAsync(subsBuilder.build(), new PurchaseUpdateListener(countdownState, googleBillingClient, 0));
    QueryPurchasesParams.Builder inappBuilder = QueryPurchasesParams.newBuilder();
    inappBuilder.setProductType("inapp");
    googleBillingClient.billingClient.queryPurchasesAsync(inappBuilder.build(), new PurchaseUpdateListener(countdownState, googleBillingClient, 1));
  }

  @Override
  public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
    if (billingResult.getResponseCode() != 0) billingErrors.postValue(billingResult.getResponseCode());
    if (!(list == null || list.isEmpty())) {
      int i = billingResult.getResponseCode();
      // In the billing library, -2 and -1 are feature-not-supported and service-disconnected, 0 is
      // OK and 1 is user-canceled. Every other code falls to the unknown-error branch.
      if (i != -2 && i != -1) {
        if (i == 0) {
          // The whole list is stored and posted, but only its first purchase is reported,
          // acknowledged or consumed and handled below.
          this.purchases.addAll(list);
          purchaseUpdates.postValue(list);
          final Purchase purchase = list.get(0);
          if (purchaseVerifier != null) {
            // The report job starts only when purchaseVerifier is set and runs on GlobalScope,
            // outside this client's scope.
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (coroutineScope, continuation) -> ReportPurchaseJobKt.reportPurchase(purchase, continuation));
          }
          ResultListener resultListener = listener;
          if (resultListener != null) {
            // Code -2 tells the listener the payment went through and verification has begun; it
            // is sent whether or not the report job started.
            resultListener.onPurchaseResult(-2, "pay success and verifying", "verify : start verify purchase");
          }
          ProductDetails productDetails = this.productDetails;
          if (Intrinsics.areEqual(productDetails != null ? productDetails.getProductType() : null, "subs")) {
            acknowledgePurchase(purchase);
          } else if (Intrinsics.areEqual(productDetails != null ? productDetails.getProductType() : null, "inapp")) {
            consumePurchase(purchase);
          }
          // Runs on IO within scope, after the acknowledge or consume request has already been
          // issued.
          BuildersKt.launch(this.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (coroutineScope, continuation) -> HandlePurchaseCoroutineKt.handlePurchaseCoroutine(this, purchase, continuation));
          return;
        } else if (i == 1) {
          ResultListener resultListener2 = listener;
          if (resultListener2 != null) {
            // Cancellation and unknown errors both use result code 1 and differ only in the
            // message text.
            resultListener2.onPurchaseResult(1, billingResult.getDebugMessage(), "failure: user canceled");
            return;
          }
          return;
        } else {
          ResultListener resultListener5 = listener;
          if (resultListener5 != null) {
            resultListener5.onPurchaseResult(1, billingResult.getDebugMessage(), "failure: unknow error");
            return;
          }
          return;
        }
      } else {
        ResultListener resultListener3 = listener;
        if (resultListener3 != null) {
          // Result code 2 is kept for the two codes that mean billing itself could not serve the
          // request.
          resultListener3.onPurchaseResult(2, billingResult.getDebugMessage(), "failure: feature not supported or service disconnected");
          return;
        }
        return;
      }
    }
    // Reached whenever the list is null or empty, whatever the response code, including 0.
    ResultListener resultListener4 = listener;
    if (resultListener4 != null) {
      resultListener4.onPurchaseResult(1, billingResult.getDebugMessage(), "failure: MutableList<Purchase> is null");
    }
  }

  @Override
  public void onBillingSetupFinished(BillingResult billingResult) {
    final GoogleBillingClient billingClient = this;
    connectionState.postValue(billingResult.getResponseCode() == 0);
    if (billingResult.getResponseCode() == 0) {
      // Coroutine body run after a successful setup. invoke and create each build a fresh
      // instance, and the captured billingClient lets it call the static query helpers.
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
          // The caches are emptied before the queries are sent, so answers to these queries are
          // not mixed with entries from an earlier connection.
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
      // Launched on IO within scope, so the clearing and query calls leave the thread that
      // delivered the setup result.
      BuildersKt.launch(billingClient.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SetupFinishedCoroutine(null));
    }
  }

  @Override
  public void onBillingServiceDisconnected() {
  }

  /**
   * A purchase already acknowledged is skipped without any call. Otherwise the answer goes to the
   * handler built with code 0, through its onAcknowledgeResponse.
   */
  public final void acknowledgePurchase(Purchase purchase) {
    if (!purchase.isAcknowledged()) {
      String purchaseToken = purchase.getPurchaseToken();
      // A null token throws. An empty one passes this check and is reported by the client.
      if (purchaseToken == null) {
        throw new IllegalArgumentException("Purchase token must be set");
      }
      AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
      PurchaseHandler responseListener = new PurchaseHandler(this, purchase, 0);
      this.billingClient.acknowledgePurchase(acknowledgeParams, responseListener::onAcknowledgeResponse);
    }
  }

  /**
   * Only the first product id of the purchase is checked. When the catalog's isInApp returns true
   * for it, the purchase is acknowledged and not consumed. Otherwise it is consumed, and the
   * answer goes to the handler built with code 1.
   */
  public final void consumePurchase(Purchase purchase) {
    SkuProvider skuProvider = this.skuProvider;
    boolean nonConsumable = false;
    if (skuProvider != null) {
      String productId = purchase.getProducts().get(0);
      if (((PayProductCatalog) skuProvider).isInApp(productId)) {
        nonConsumable = true;
      }
    }
    if (nonConsumable) {
      acknowledgePurchase(purchase);
      return;
    }
    String purchaseToken = purchase.getPurchaseToken();
    if (purchaseToken == null) {
      throw new IllegalArgumentException("Purchase token must be set");
    }
    ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
    PurchaseHandler responseListener = new PurchaseHandler(this, purchase, 1);
    this.billingClient.consumeAsync(consumeParams, responseListener::onConsumeResponse);
  }

  /**
   * Looks in productDetailsCache for details whose product id equals productId. On a miss it sends
   * a one-product query with the given type and blocks the calling thread while it waits. It
   * returns null when neither step yields details.
   */
  public final app.billing.product.ProductDetails queryProduct(String productId, String productType) {
    Object found;
    Iterator<Pair<String, ProductDetails>> it = this.productDetailsCache.iterator();
    while (true) {
      if (!it.hasNext()) {
        found = null;
        break;
      }
      found = it.next();
      if (Intrinsics.areEqual(((ProductDetails) ((Pair) found).getSecond()).getProductId(), productId)) {
        break;
      }
    }
    Pair pair = (Pair) found;
    ProductDetails productDetails = pair != null ? (ProductDetails) pair.getSecond() : null;
    if (productDetails == null) {
      final BillingClient billingClientApi = this.billingClient;
      // A single pair is turned into the one-entry product list the query needs.
      Iterable listOf = CollectionsKt.listOf(new Pair(productId, productType));
      final ArrayList products = new ArrayList();
      Iterator it2 = listOf.iterator();
      while (it2.hasNext()) {
        Pair pair2 = (Pair) it2.next();
        QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
        productBuilder.setProductId((String) pair2.getFirst());
        productBuilder.setProductType((String) pair2.getSecond());
        products.add(productBuilder.build());
      }
      QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
      paramsBuilder.setProductList(products);
      QueryProductDetailsParams queryParams = paramsBuilder.build();
      final Ref.IntRef countdownState = new Ref.IntRef();
      // -999 marks "no answer yet". The loop below polls every 5 ms until the value changes or the
      // time limit passes.
      countdownState.element = -999;
      final ArrayList productDetailsList = new ArrayList();
      billingClientApi.queryProductDetailsAsync(queryParams, new ProductListener(countdownState, productDetailsList, 0));
      // Wait up to two seconds for the asynchronous query to answer.
      long currentTimeMillis = System.currentTimeMillis();
      while (countdownState.element == -999) {
        if (System.currentTimeMillis() - currentTimeMillis < 2000L) {
          SystemClock.sleep(5L);
        } else {
          break;
        }
      }
      // The details fetched here stay in a local list and are not added to productDetailsCache by
      // this method.
      PlayerUtils.logMessage("billing", new StringBuilder("productDetails:").append(new Gson().toJson(productDetailsList)).toString());
      // After a timeout or an empty answer the list has no first element, so productDetails stays
      // null and the method returns null.
      productDetails = (ProductDetails) CollectionsKt.firstOrNull(productDetailsList);
    }
    if (productDetails == null) {
      return null;
    }
    // The library's details are converted to the app's own ProductDetails type before being
    // returned.
    return PlayerUtils.toProductInfo(productDetails);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  public final void startConnection() {
    // A client that is already ready is left alone, and no new setup callback is triggered.
    if (!this.billingClient.isReady()) {
      this.ready = false;
      // The client reports the setup result, or a failure, to onBillingSetupFinished.
      this.billingClient.startConnection(this);
    }
  }
}
