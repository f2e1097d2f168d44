package app.billing.listener;

/**
 * Result of one purchase started through BillingManager.purchase.
 */
public interface PurchaseListener {
    void onSuccess(String sku, String orderId, long price, String currency);

    void onCancel();
}
