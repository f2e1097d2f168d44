/*
 * Logs the purchase token of each consumed purchase that reaches onChanged.
 */
package billing;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;

import app.media.DebugLog;

/**
 * A consumed in-app purchase; logged.
 */
public final class ConsumeResultsObserver implements Observer<Purchase> {
    public final BillingHelper helper;

    public ConsumeResultsObserver(BillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onChanged(Purchase purchase) {
        // getPurchaseToken is called directly on purchase, so a null purchase throws here.
        DebugLog.logDebug("billing", "consumed: " + purchase.getPurchaseToken());
    }
}
