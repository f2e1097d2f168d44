package billing;

import androidx.lifecycle.LifecycleOwner;

import com.android.billingclient.api.Purchase;

import app.billing.GoogleBillingClient;

/**
 * MainActivity's billing bindings (BillingManager.billingHelper): the screen whose lifecycle the
 * client follows, the client itself, and the callback that the purchase observers report to.
 */
public final class BillingHelper {
    public LifecycleOwner lifecycleOwner;
    public GoogleBillingClient billingClientLifecycle;
    public Callback billingCallback;

    /**
     * Told what the purchase streams found: a purchase to verify, or none (VIP off).
     */
    public interface Callback {
        void resetVipState();

        void verifyPurchase(Purchase purchase);
    }
}
