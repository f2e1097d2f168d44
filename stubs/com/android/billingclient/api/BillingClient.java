// Stand-in for Google Play Billing (com.android.billingclient:billing, served only from Google's
// repository and useless without a Play Store): the client, answered by PlayStoreStandIn. Every
// answer is posted to the main thread, as the library does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public abstract class BillingClient {

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

    public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Has no effect in this stub, and build() below does not check for it; the library's
         * builder records this call and its build() throws IllegalArgumentException when it was
         * not made.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new StandInClient(listener);
        }
    }

    private static final class StandInClient extends BillingClient {
        private static final String TAG = "BillingClient";
        private final PurchasesUpdatedListener purchasesListener;
        private final Handler main = new Handler(Looper.getMainLooper());
        private volatile int state; // 0 disconnected, 2 connected, 3 closed

        StandInClient(PurchasesUpdatedListener listener) {
            this.purchasesListener = listener;
        }

        private static BillingResult result(int code, String message) {
            return new BillingResult(code, message);
        }

        private BillingResult notReady() {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready.");
        }

        @Override
        public boolean isReady() {
            return state == 2;
        }

        /**
         * Setup succeeds at once unless endConnection came first, and onBillingServiceDisconnected
         * is never called here, unlike the library, which calls it when its connection to the Play
         * service is lost.
         */
        @Override
        public void startConnection(final BillingClientStateListener listener) {
            final BillingResult r;
            if (state == 3) {
                r = notReady();
            } else {
                state = 2;
                r = result(BillingResponseCode.OK, "");
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onBillingSetupFinished(r);
                }
            });
        }

        @Override
        public void endConnection() {
            state = 3;
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
            final BillingResult r = isReady() ? result(BillingResponseCode.OK, "") : notReady();
            // Details are looked up even when the client is not ready, so a disconnected call
            // still passes the found products; the library answers SERVICE_DISCONNECTED with an
            // empty list.
            final List<ProductDetails> found = PlayStoreStandIn.details(params);
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProductDetailsResponse(r, found);
                }
            });
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
            final BillingResult r = isReady() ? result(BillingResponseCode.OK, "") : notReady();
            final List<Purchase> found = isReady() ? PlayStoreStandIn.purchases(params.getProductType()) : new java.util.ArrayList<Purchase>();
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onQueryPurchasesResponse(r, found);
                }
            });
        }

        /** No Play Store here: the flow never opens and nothing is bought. */
        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            if (!isReady()) {
                return notReady();
            }
            PlayStoreStandIn.launchedFlows.add(params.getProductDetailsParamsList().get(0).getProductDetails().getProductId());
            final BillingResult r = result(BillingResponseCode.BILLING_UNAVAILABLE, "Google Play Store is not available here.");
            Log.i(TAG, "launchBillingFlow: " + r);
            main.post(new Runnable() {
                @Override
                public void run() {
                    purchasesListener.onPurchasesUpdated(r, null);
                }
            });
            return r;
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
            final BillingResult r;
            if (!isReady()) {
                r = notReady();
            } else if (!PlayStoreStandIn.owns(params.getPurchaseToken())) {
                r = result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
            } else {
                PlayStoreStandIn.acknowledge(params.getPurchaseToken());
                r = result(BillingResponseCode.OK, "");
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAcknowledgePurchaseResponse(r);
                }
            });
        }

        @Override
        public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
            final BillingResult r;
            if (!isReady()) {
                r = notReady();
            } else if (!PlayStoreStandIn.owns(params.getPurchaseToken())) {
                r = result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
            } else {
                PlayStoreStandIn.consume(params.getPurchaseToken());
                r = result(BillingResponseCode.OK, "");
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConsumeResponse(r, params.getPurchaseToken());
                }
            });
        }
    }
}
