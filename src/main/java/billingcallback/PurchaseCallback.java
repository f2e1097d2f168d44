package billingcallback;

/**
 * Told whether the user owns a purchase after each purchase check (PayHook).
 */
public interface PurchaseCallback {
    void updateAdConfigs(boolean isFirst);
}
