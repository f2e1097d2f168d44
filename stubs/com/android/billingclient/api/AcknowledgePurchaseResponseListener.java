// Stand-in for Google Play Billing (com.android.billingclient:billing, served only from Google's
// repository and useless without a Play Store): a listener.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
