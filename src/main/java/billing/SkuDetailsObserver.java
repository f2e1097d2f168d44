package billing;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

import app.media.DebugLog;

/**
 * The product details loaded after billing connects (kept by the client's cache); logged.
 */
public final class SkuDetailsObserver implements Observer<List<ProductDetails>> {
    public final BillingHelper helper;

    public SkuDetailsObserver(BillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onChanged(List<ProductDetails> details) {
        DebugLog.logDebug("billing", "product details: " + details.size());
    }
}
