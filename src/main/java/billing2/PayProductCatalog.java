/*
 * Builds and holds a thread-safe map from a key to a pair of SKU id and billing type, where the
 * type is "inapp" for one-time products and "subs" for everything else. The map is first filled
 * from a JSON object read from Firebase Remote Config. If that adds nothing, it is filled from
 * BillingManager's product id list, keyed by list position. isInApp picks the type on both paths,
 * and callers share one instance obtained through Companion.getInstance.
 */
package billing2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import java.util.Arrays;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import sku.SkuProvider;

import app.billing.ui.BillingManager;

public final class PayProductCatalog implements SkuProvider {
    public static final Companion Companion = new Companion(null);
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile PayProductCatalog instance;
    /**
     * Shared by every user of the singleton; loadSkuMap only adds or overwrites entries and
     * returns this same map, so entries from an earlier load stay.
     */
    public final ConcurrentHashMap<String, Pair<String, String>> skuMap = new ConcurrentHashMap<>();

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * The unlocked read skips locking once the instance exists; the second read inside the
         * lock stops two threads that both saw null from each creating an instance.
         */
        public final PayProductCatalog getInstance() {
            PayProductCatalog payProductCatalog;
            PayProductCatalog payProductCatalog2 = PayProductCatalog.instance;
            if (payProductCatalog2 == null) {
                synchronized (this) {
                    payProductCatalog = PayProductCatalog.instance;
                    if (payProductCatalog == null) {
                        payProductCatalog = new PayProductCatalog();
                        PayProductCatalog.instance = payProductCatalog;
                    }
                }
                return payProductCatalog;
            }
            return payProductCatalog2;
        }
    }

    /**
     * One-time means the id contains "permanent" (case-sensitive, since ignoreCase is false) or
     * equals one of three fixed ids; for example "x.permanent.1" gives true and "x.monthly" gives
     * false.
     */
    public boolean isInApp(String productId) {
        boolean inApp = false;
        if (StringsKt.contains(productId, "permanent", false)) {
            return true;
        }
        List permanentIds = Arrays.asList(new String[]{"filmigo.permanent.member.39.99", "videoshow.vip.1", "videoshow.vip.new1"});
        if (permanentIds.contains(productId)) {
            inApp = true;
        }
        return inApp;
    }

    public ConcurrentHashMap<String, Pair<String, String>> loadSkuMap() {
        // A value that is not a JSON object makes the JSONObject constructor throw; the catch
        // below only logs it, so the fallback can still run.
        String config = FirebaseRemoteConfig.getInstance().getString("Configure_payment_ID_by_country_5");
        try {
            JSONObject jsonObject = new JSONObject(config);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String id = jsonObject.getString(key);
                // Empty ids are skipped, so a key mapped to "" adds no entry.
                if (!(id.length() == 0)) {
                    if (isInApp(id)) {
                        ConcurrentHashMap<String, Pair<String, String>> concurrentHashMap = this.skuMap;
                        concurrentHashMap.put(key, new Pair<>(id, "inapp"));
                    } else {
                        ConcurrentHashMap<String, Pair<String, String>> concurrentHashMap2 = this.skuMap;
                        concurrentHashMap2.put(key, new Pair<>(id, "subs"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fall back to the locally known SKU ids, keyed by their position
        if (this.skuMap.isEmpty()) {
            // Iterates a copy of productIds, so changes to that list during the loop do not affect
            // it; productIds [a, b] gives keys "0" and "1" holding a and b with their types.
            Iterator it = new java.util.ArrayList<>(BillingManager.getInstance().productIds).iterator();
            int i = 0;
            while (it.hasNext()) {
                int next = i + 1;
                // Throws only if the counter has wrapped past Integer.MAX_VALUE into negative
                // values.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                String skuId = (String) it.next();
                if (isInApp(skuId)) {
                    this.skuMap.put(String.valueOf(i), new Pair<>(skuId, "inapp"));
                } else {
                    this.skuMap.put(String.valueOf(i), new Pair<>(skuId, "subs"));
                }
                i = next;
            }
        }
        return this.skuMap;
    }
}
