package billing2;

import ga.h_2;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import sku.SkuProvider;

import app.billing.ui.BillingManager;

public final class PayProductCatalog implements SkuProvider {
    public static final Companion Companion = new Companion(null);
    public static volatile PayProductCatalog instance;
    public final ConcurrentHashMap<String, h_2<String, String>> skuMap = new ConcurrentHashMap<>();

    public static final class Companion {
        public Companion(sa.f_2 marker) {
        }

        public final PayProductCatalog getInstance2() {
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

    public boolean isInApp(String productId) {
        boolean inApp = false;
        if (ab.l_2.c0(productId, "permanent", false, 2)) {
            return true;
        }
        List permanentIds = x9.a_2.o(new String[]{"filmigo.permanent.member.39.99", "videoshow.vip.1", "videoshow.vip.new1"});
        if (permanentIds.contains(productId)) {
            inApp = true;
        }
        return inApp;
    }

    public ConcurrentHashMap<String, h_2<String, String>> loadSkuMap() {
        String config = com.google.firebase.remoteconfig.a_2.b().c("Configure_payment_ID_by_country_5");
        try {
            JSONObject jsonObject = new JSONObject(config);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String id = jsonObject.getString(key);
                if (!(id.length() == 0)) {
                    if (isInApp(id)) {
                        ConcurrentHashMap<String, h_2<String, String>> concurrentHashMap = this.skuMap;
                        concurrentHashMap.put(key, new h_2<>(id, "inapp"));
                    } else {
                        ConcurrentHashMap<String, h_2<String, String>> concurrentHashMap2 = this.skuMap;
                        concurrentHashMap2.put(key, new h_2<>(id, "subs"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fall back to the locally known SKU ids, keyed by their position
        if (this.skuMap.isEmpty()) {
            Iterator it = BillingManager.getInstance().skuIds.iterator();
            int i = 0;
            while (it.hasNext()) {
                int next = i + 1;
                if (i < 0) {
                    x9.a_2.E();
                    throw null;
                }
                String skuId = (String) it.next();
                if (isInApp(skuId)) {
                    this.skuMap.put(String.valueOf(i), new h_2<>(skuId, "inapp"));
                } else {
                    this.skuMap.put(String.valueOf(i), new h_2<>(skuId, "subs"));
                }
                i = next;
            }
        }
        return this.skuMap;
    }
}
