// Stand-in for Google Play Billing (com.android.billingclient:billing, served only from Google's
// repository and useless without a Play Store): the in-process "store" behind the stand-in client.
// It starts with no products and no purchases. A run or test may register product details; only a
// test's own call to markPurchased puts a purchase in it. A purchase flow never pays: it answers
// BILLING_UNAVAILABLE.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayStoreStandIn {
    private static final Map<String, ProductDetails> catalog = new LinkedHashMap<>();
    private static final List<Purchase> purchases = new ArrayList<>();
    private static final Map<String, String> purchaseTypes = new LinkedHashMap<>();
    /** Purchase flows asked for, by product id, oldest first. */
    public static final List<String> launchedFlows = new ArrayList<>();

    private PlayStoreStandIn() {
    }

    /** Registers a product's details (the library's ProductDetails JSON). */
    public static synchronized void addProduct(String productDetailsJson) {
        try {
            ProductDetails details = new ProductDetails(productDetailsJson);
            catalog.put(details.getProductId(), details);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** For tests only: the account now owns productId (of productType "inapp" or "subs"), bought now. */
    public static synchronized Purchase markPurchased(String productId, String productType, boolean acknowledged) {
        try {
            JSONObject json = new JSONObject();
            long now = System.currentTimeMillis();
            json.put("orderId", "GPA.standin-" + (purchases.size() + 1));
            json.put("packageName", "music.player.musicplayer.networkmusic.lyrics.lyr");
            json.put("productId", productId);
            json.put("purchaseTime", now);
            json.put("purchaseState", 0);
            json.put("purchaseToken", "token-" + productId + "-" + now);
            json.put("acknowledged", acknowledged);
            Purchase purchase = new Purchase(json.toString(), "");
            purchases.add(purchase);
            purchaseTypes.put(purchase.getPurchaseToken(), productType);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void reset() {
        catalog.clear();
        purchases.clear();
        purchaseTypes.clear();
        launchedFlows.clear();
    }

    static synchronized List<ProductDetails> details(QueryProductDetailsParams params) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.getProductList()) {
            ProductDetails d = catalog.get(p.getProductId());
            if (d != null && d.getProductType().equals(p.getProductType())) {
                found.add(d);
            }
        }
        return found;
    }

    static synchronized List<Purchase> purchases(String productType) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (productType.equals(purchaseTypes.get(purchase.getPurchaseToken()))) {
                found.add(purchase);
            }
        }
        return found;
    }

    static synchronized boolean owns(String purchaseToken) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return true;
            }
        }
        return false;
    }

    static synchronized void acknowledge(String purchaseToken) {
        for (int i = 0; i < purchases.size(); i++) {
            Purchase purchase = purchases.get(i);
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                try {
                    JSONObject json = new JSONObject(purchase.getOriginalJson());
                    json.put("acknowledged", true);
                    purchases.set(i, new Purchase(json.toString(), purchase.getSignature()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    static synchronized void consume(String purchaseToken) {
        for (int i = purchases.size() - 1; i >= 0; i--) {
            if (purchases.get(i).getPurchaseToken().equals(purchaseToken)) {
                purchases.remove(i);
            }
        }
    }
}
