/*
 * Refreshes a GoogleBillingClient's cached purchases and product details from billing query
 * responses, with the type field choosing the variant. Every successful response increments a
 * counter shared through an IntRef. The response that brings the counter to 1 clears the matching
 * cache, and a purchase response sets the client's ready flag only when the counter reaches
 * exactly 2. Once ready, the purchase path publishes a copy of the purchase list and sets VIP
 * state and ad configuration from whether any purchase is held. Product details responses fill
 * productDetailsCache and publish the raw list on skuDetails.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.gson.Gson;

import java.util.List;

import billingcallback.PurchaseCallback;
import sku.SkuProvider;
import app.datastore.PlayConfig;
import billing2.PayHook;
import billing2.PayProductCatalog;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class PurchaseUpdateListener implements PurchasesResponseListener, ProductDetailsResponseListener {
    /**
     * Selects the branch in each callback: 2 picks the product-details branch that logs
     * subscription offers, 0 picks the purchase branch that acknowledges every purchase, and any
     * other value picks the default branch of whichever callback runs.
     */
    public final int type;

    /**
     * Shared with any other listener built with the same IntRef; only successful responses
     * increment it.
     */
    public final Ref.IntRef code;

    public final GoogleBillingClient owner;

    public PurchaseUpdateListener(Ref.IntRef proceed, GoogleBillingClient googleBillingClient, int type) {
        this.type = type;
        this.code = proceed;
        this.owner = googleBillingClient;
    }

    /**
     * Both branches follow one flow and differ only in which offer details are written into the
     * message.
     */
    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        switch (type) {
            case 2:
                {
                    Ref.IntRef proceed = this.code;
                    GoogleBillingClient googleBillingClient = this.owner;
                    Intrinsics.checkNotNullParameter(proceed, "$proceed");
                    Intrinsics.checkNotNullParameter(googleBillingClient, "this$0");
                    // A failed response leaves the counter, the cache and the published list
                    // untouched.
                    if (billingResult.getResponseCode() == 0) {
                        // Only the first successful response of a round empties the cache, so a
                        // second response appends to the first one's entries instead of wiping
                        // them: the counter going from 0 to 1 clears, from 1 to 2 keeps.
                        if (++proceed.element == 1) {
                            googleBillingClient.productDetailsCache.clear();
                        }
                        for (ProductDetails details : list) {
                            // Each entry pairs the product type with its details, so subscription
                            // and in-app entries can share one cache.
                            googleBillingClient.productDetailsCache.add(new Pair<>(details.getProductType(), details));
                            StringBuilder builder = new StringBuilder().append("\u5546\u54c1 Subs id:").append(details.getProductId())
                                    .append("\n:");
                            Gson gson = new Gson();
                            List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
                            ProductDetails.PricingPhases pricingPhases = null;
                            // Only the first subscription offer's pricing phases go into the
                            // message; a product with no offers yields null, which Gson writes as
                            // the text null.
                            ProductDetails.SubscriptionOfferDetails offer = offers != null ? offers.get(0) : null;
                            if (offer != null) {
                                pricingPhases = offer.getPricingPhases();
                            }
                            Intrinsics.checkNotNullParameter(builder.append(gson.toJson(pricingPhases)).toString(), "message");
                        }
                        // skuDetails receives only this response's list, not the merged cache.
                        googleBillingClient.skuDetails.postValue(list);
                    }
                    return;
                }
            default:
                {
                    Ref.IntRef proceed = this.code;
                    GoogleBillingClient googleBillingClient = this.owner;
                    Intrinsics.checkNotNullParameter(proceed, "$proceed");
                    Intrinsics.checkNotNullParameter(googleBillingClient, "this$0");
                    if (billingResult.getResponseCode() == 0) {
                        // Same counter rule as the branch above: only the response that brings the
                        // counter to 1 clears productDetailsCache.
                        if (++proceed.element == 1) {
                            googleBillingClient.productDetailsCache.clear();
                        }
                        for (ProductDetails details : list) {
                            googleBillingClient.productDetailsCache.add(new Pair<>(details.getProductType(), details));
                            Intrinsics.checkNotNullParameter("\u5546\u54c1 InApp id:" + details.getProductId() + "\n: " + new Gson().toJson(String.valueOf(details.getOneTimePurchaseOfferDetails())),
                                    "message");
                        }
                        googleBillingClient.skuDetails.postValue(list);
                    }
                    return;
                }
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // Stays null unless a ready response finds a held purchase; both branches use it.
        Purchase first = null;
        switch (type) {
            case 0:
                {
                    Ref.IntRef proceed = this.code;
                    GoogleBillingClient googleBillingClient = this.owner;
                    Intrinsics.checkNotNullParameter(proceed, "$proceed");
                    Intrinsics.checkNotNullParameter(googleBillingClient, "this$0");
                    Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                    Intrinsics.checkNotNullParameter(list, "ps");
                    if (billingResult.getResponseCode() == 0) {
                        // The first successful purchase response of a round clears purchases, so
                        // results from another listener sharing the counter accumulate after it.
                        if (++proceed.element == 1) {
                            googleBillingClient.purchases.clear();
                        }
                        for (Purchase purchase : list) {
                            List<Purchase> purchases = googleBillingClient.purchases;
                            Intrinsics.checkNotNullExpressionValue(purchase, "it");
                            purchases.add(purchase);
                            // Every returned purchase is both kept in the list and passed to
                            // acknowledgePurchase.
                            googleBillingClient.acknowledgePurchase(purchase);
                            Intrinsics.checkNotNullParameter("\u5df2\u8d2d\u4e70-\u8ba2\u9605 :" + new Gson().toJson(purchase), "message");
                        }
                        // True only when this response brings the counter to exactly 2, such as
                        // the second successful response of a round; a third success sets it back
                        // to false, and a failed response never reaches this line.
                        googleBillingClient.ready = proceed.element == 2;
                        if (googleBillingClient.ready) {
                            // Publishes a copy so observers do not see later clears or additions
                            // to purchases.
                            googleBillingClient.purchaseList.postValue(new java.util.ArrayList<>(googleBillingClient.purchases));
                            if (!googleBillingClient.purchases.isEmpty()) {
                                first = googleBillingClient.purchases.get(0);
                            }
                            // With no purchase held, VIP state and ad configuration are both set
                            // to false; with at least one, both are set to true. Each step needs a
                            // non-null purchaseVerifier that is a PayHook.
                            if (first == null) {
                                if (googleBillingClient.purchaseVerifier != null) {
                                    PlayConfig.INSTANCE.setVipState(false);
                                }
                                PurchaseCallback purchaseCallback = googleBillingClient.purchaseVerifier;
                                if (purchaseCallback != null) {
                                    ((PayHook) purchaseCallback).updateAdConfigs(false);
                                }
                            } else {
                                SkuProvider skuProvider = googleBillingClient.skuProvider;
                                if (skuProvider != null) {
                                    Object product = first.getProducts().get(0);
                                    Intrinsics.checkNotNullExpressionValue(product, "purchase.products[0]");
                                    String productId = (String) product;
                                    PayProductCatalog payProductCatalog = (PayProductCatalog) skuProvider;
                                }
                                if (googleBillingClient.purchaseVerifier != null) {
                                    PlayConfig.INSTANCE.setVipState(true);
                                }
                                PurchaseCallback purchaseCallback2 = googleBillingClient.purchaseVerifier;
                                if (purchaseCallback2 != null) {
                                    ((PayHook) purchaseCallback2).updateAdConfigs(true);
                                }
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    Ref.IntRef proceed = this.code;
                    GoogleBillingClient googleBillingClient = this.owner;
                    Intrinsics.checkNotNullParameter(proceed, "$proceed");
                    Intrinsics.checkNotNullParameter(googleBillingClient, "this$0");
                    Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                    Intrinsics.checkNotNullParameter(list, "ps");
                    // A failed purchase response neither counts toward readiness nor keeps or
                    // consumes anything.
                    if (billingResult.getResponseCode() == 0) {
                        if (++proceed.element == 1) {
                            // Cleared only on the first success of a round, as in branch 0.
                            googleBillingClient.purchases.clear();
                        }
                        for (Purchase purchase : list) {
                            // Decides each purchase by its first product id: if the catalog's
                            // isInApp returns true the purchase is kept; false, or no SkuProvider
                            // at all, sends it to consumePurchase instead.
                            SkuProvider skuProvider = googleBillingClient.skuProvider;
                            boolean owned;
                            if (skuProvider != null) {
                                Object product = purchase.getProducts().get(0);
                                Intrinsics.checkNotNullExpressionValue(product, "it.products[0]");
                                String productId = (String) product;
                                owned = ((PayProductCatalog) skuProvider).isInApp(productId);
                            } else {
                                owned = false;
                            }
                            // A kept purchase turns VIP state and ad configuration on at once,
                            // before the ready check below runs.
                            if (owned) {
                                if (googleBillingClient.purchaseVerifier != null) {
                                    PlayConfig.INSTANCE.setVipState(true);
                                }
                                PurchaseCallback purchaseCallback = googleBillingClient.purchaseVerifier;
                                if (purchaseCallback != null) {
                                    ((PayHook) purchaseCallback).updateAdConfigs(true);
                                }
                                List<Purchase> purchases = googleBillingClient.purchases;
                                Intrinsics.checkNotNullExpressionValue(purchase, "it");
                                purchases.add(purchase);
                            } else {
                                Intrinsics.checkNotNullExpressionValue(purchase, "it");
                                // Consumed purchases are not added, so they never count toward the
                                // held-purchase decision made once ready.
                                googleBillingClient.consumePurchase(purchase);
                            }
                            Intrinsics.checkNotNullParameter("\u5df2\u8d2d\u4e70-\u5185\u8d2d :" + new Gson().toJson(purchase), "message");
                        }
                        // Same readiness rule as branch 0: only the response that brings the
                        // counter to 2 publishes the list and sets the final VIP and ad state.
                        googleBillingClient.ready = proceed.element == 2;
                        if (googleBillingClient.ready) {
                            googleBillingClient.purchaseList.postValue(new java.util.ArrayList<>(googleBillingClient.purchases));
                            if (!googleBillingClient.purchases.isEmpty()) {
                                first = googleBillingClient.purchases.get(0);
                            }
                            if (first == null) {
                                if (googleBillingClient.purchaseVerifier != null) {
                                    PlayConfig.INSTANCE.setVipState(false);
                                }
                                PurchaseCallback purchaseCallback = googleBillingClient.purchaseVerifier;
                                if (purchaseCallback != null) {
                                    ((PayHook) purchaseCallback).updateAdConfigs(false);
                                }
                            } else {
                                SkuProvider skuProvider = googleBillingClient.skuProvider;
                                if (skuProvider != null) {
                                    Object product = first.getProducts().get(0);
                                    Intrinsics.checkNotNullExpressionValue(product, "purchase.products[0]");
                                    String productId = (String) product;
                                    PayProductCatalog payProductCatalog = (PayProductCatalog) skuProvider;
                                }
                                if (googleBillingClient.purchaseVerifier != null) {
                                    PlayConfig.INSTANCE.setVipState(true);
                                }
                                PurchaseCallback purchaseCallback2 = googleBillingClient.purchaseVerifier;
                                if (purchaseCallback2 != null) {
                                    ((PayHook) purchaseCallback2).updateAdConfigs(true);
                                }
                            }
                        }
                    }
                    return;
                }
        }
    }
}
