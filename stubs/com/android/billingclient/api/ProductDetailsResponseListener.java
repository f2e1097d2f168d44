// Stand-in for Google Play Billing (com.android.billingclient:billing, served only from Google's
// repository and useless without a Play Store): a listener.
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, java.util.List<ProductDetails> productDetailsList);
}
