/*
 * Routes a purchase update into the lifecycle's subscription or in-app target, chosen once by the
 * constructor's flag. It passes the result to postErrorFromResult first, whatever the outcome. A
 * successful Resource wrapping the list is handed to the target's l only when result.a is 0 and
 * the list is non-null. Otherwise a failure with null data goes through BillingUtils.postResource
 * to the same target.
 */
package billing;

import com.obsavel.videoeditor.billing.BillingClientLifecycle;

import billingdata.Resource;

import reporting.BillingUtils;

import m3.e_2;

import java.util.List;

public final class PurchaseUpdateHandler {

    public final BillingClientLifecycle billingLifecycle;
    public final boolean isSubscription;

    public PurchaseUpdateHandler(BillingClientLifecycle lifecycle, boolean isSub) {
        this.billingLifecycle = lifecycle;
        this.isSubscription = isSub;
    }

    public final void onPurchasesUpdated(e_2 result, List purchases) {
        BillingClientLifecycle lifecycle = this.billingLifecycle;
        boolean isSub = this.isSubscription;
        lifecycle.postErrorFromResult(result);
        // A zero result with a null list falls through to the failure path below.
        if (result.a == 0) {
            if (purchases != null) {
                if (isSub) {
                    lifecycle.subsSkuDetails.l(new Resource<>(true, purchases));
                } else {
                    lifecycle.inAppSkuDetails.l(new Resource<>(true, purchases));
                }
                return;
            }
        }
        if (isSub) {
            BillingUtils.postResource(false, null, lifecycle.subsSkuDetails);
        } else {
            BillingUtils.postResource(false, null, lifecycle.inAppSkuDetails);
        }
    }
}
