/*
 * Central entry point for purchases: a lazily created singleton that, on construction, registers
 * the fixed product ids, builds and connects a Google billing client, and wires a shared PayHook
 * as its purchase verifier and the PayProductCatalog as its sku provider, all kept in static
 * fields of BillingLauncher. getProductInfo and purchase choose between one-time ("inapp") and
 * subscription ("subs") handling by whether the sku contains "permanent". Purchases run on a
 * thread pool through PurchaseTask, whose PurchaseCallback posts the outcome back to the
 * activity's UI thread.
 */
package app.billing.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.GoogleBillingClient;
import app.billing2.BillingLauncher;
import app.media.ThreadPools;

import app.billing.product.PeriodUnit;
import app.billing.product.ProductDetails;

import billing2.PayHook;
import billing2.PayProductCatalog;

import app.media.AppContextHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.billing.listener.PurchaseListener;
import purchase.ReadyCallback;

public class BillingManager {
    public static BillingManager instance;
    public ArrayList<String> productIds = new ArrayList<>();
    // MainActivity's billing bindings (lifecycle owner, the client, its restore callback).
    public final billing.BillingHelper billingHelper = new billing.BillingHelper();

    /**
     * Construction changes shared static state: each new instance replaces
     * BillingLauncher.billingManager and GoogleBillingClient.instance with a fresh client that
     * starts connecting, so it is meant to run once, through getInstance.
     */
    public BillingManager() {
        AppContextHolder.getAppContext();
        List asList =
                Arrays.asList(ProductIds.permanentMember9, ProductIds.monthlyMember7, ProductIds.permanentMember19,
                        ProductIds.permanentMember9Alt, ProductIds.permanentMember19Alt, ProductIds.SKU_CURRENT_01, ProductIds.SKU_CURRENT_02
                );
        if (this.productIds == null) {
            this.productIds = new ArrayList<>();
        }
        this.productIds.addAll(asList);

        Context context = AppContextHolder.getAppContext();
        String uuid2 = UuidProvider.getUuid2();
        BillingLauncher.initialized = false;
        BillingLauncher.appContext = context;
        (BillingLauncher.billingManager = GoogleBillingClient.instance = new GoogleBillingClient(context)).startConnection();

        // Double-checked lazy creation of the shared PayHook: the second read inside the lock
        // stops two threads from each creating and storing their own hook.
        PayHook.Companion companion = PayHook.Companion;
        PayHook payHook = PayHook.instance;
        if (payHook == null) {
            synchronized (companion) {
                PayHook payHook2 = PayHook.instance;
                if (payHook2 != null) {
                    payHook = payHook2;
                } else {
                    payHook = new PayHook();
                    PayHook.instance = payHook;
                }
            }
        }
        PayHook hook = payHook;
        // The client is read back from BillingLauncher and null-checked before the hook and,
        // below, the catalog are attached to it.
        GoogleBillingClient googleBillingClient = BillingLauncher.billingManager;
        if (googleBillingClient != null) {
            googleBillingClient.purchaseVerifier = hook;
        }

        PayProductCatalog catalog = PayProductCatalog.Companion.getInstance();
        GoogleBillingClient googleBillingClient2 = BillingLauncher.billingManager;
        if (googleBillingClient2 != null) {
            googleBillingClient2.skuProvider = catalog;
        }
    }

    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }


    /**
     * Looks the sku up by product type with the flag true; on a miss it asks the launcher to
     * reconnect and returns a placeholder with empty strings, price 0 and a one-day period instead
     * of null. For example "music.player.week.1.99" has no "permanent", so it is looked up as
     * "subs".
     */
    public ProductDetails getProductInfo(String str) {
        ProductDetails found;
        if (str.contains("permanent")) {
            found = BillingLauncher.getSkuDetails(str, "inapp", true);
        } else {
            found = BillingLauncher.getSkuDetails(str, "subs", true);
        }
        ProductDetails details = found;
        if (details == null) {
            BillingLauncher.ensureConnected();
            details = new ProductDetails("", "", "", "", 0L, "", PeriodUnit.DAY, 1, "", null);
        }
        return details;
    }

    /**
     * The product ids to query (MainActivity adds the configured ones); PayProductCatalog falls
     * back to them when remote config names none.
     */
    public ArrayList<String> getSkuList() {
        return productIds;
    }

    public void setSkuList(ArrayList<String> skuList) {
        productIds = skuList;
    }

    /**
     * Starts or checks the billing connection, then calls onReady on the main thread after a fixed
     * one-second delay, whether or not the connection has finished by then.
     */
    public void scheduleCallback(final ReadyCallback callback) {
        BillingLauncher.ensureConnected();
        new Handler(Looper.getMainLooper()).postDelayed(callback::onReady, 1000L);
    }


    /**
     * Mode 0 marks a one-time purchase and mode 1 a subscription; the flow is started off the
     * calling thread on pool 1, and the listener hears back later on the activity's UI thread.
     */
    public void purchase(AppCompatActivity appCompatActivity, String str, PurchaseListener listener) {
        if (str.contains("permanent")) {
            ThreadPools.getThreadPool(1).execute(new PurchaseTask(appCompatActivity, str, listener, 0));
        } else {
            ThreadPools.getThreadPool(1).execute(new PurchaseTask(appCompatActivity, str, listener, 1));
        }
    }
}
