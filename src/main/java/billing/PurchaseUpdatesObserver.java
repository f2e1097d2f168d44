/*
 * On each change of the purchase list, passes only the first purchase in the PURCHASED state to
 * the helper's billing callback for verification; purchases in other states are skipped.
 */
package billing;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Purchases just made in the billing flow: the first bought one is verified.
 */
public final class PurchaseUpdatesObserver implements Observer<List<Purchase>> {
    public final BillingHelper helper;

    public PurchaseUpdatesObserver(BillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onChanged(List<Purchase> purchases) {
        BillingHelper.Callback callback = helper.billingCallback;
        // Without a callback the change is dropped, not queued for later.
        if (callback == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                callback.verifyPurchase(purchase);
                return;
            }
        }
    }
}
