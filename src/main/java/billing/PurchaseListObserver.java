package billing;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * The purchases found when billing connects (the restore): the first bought one is verified,
 * none turns VIP off.
 */
public final class PurchaseListObserver implements Observer<List<Purchase>> {
    public final BillingHelper helper;

    public PurchaseListObserver(BillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onChanged(List<Purchase> purchases) {
        BillingHelper.Callback callback = helper.billingCallback;
        if (callback == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                callback.verifyPurchase(purchase);
                return;
            }
        }
        callback.resetVipState();
    }
}
