package purchase;

/**
 * Called on the main thread once BillingManager.scheduleCallback's wait is over.
 */
public interface ReadyCallback {
    void onReady();
}
