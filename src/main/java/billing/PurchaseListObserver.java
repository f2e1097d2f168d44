package billing;

import android.os.Handler;
import android.os.Looper;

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
            // A list the client already holds is handed over while the main screen binds billing,
            // before it sets the callback (in the same main-thread turn): it is looked at once more then.
            new Handler(Looper.getMainLooper()).post(() -> { if (helper.billingCallback != null) onChanged(purchases); });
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
