/*
 * Stores purchase records through the subscription status DAO, with a volatile companion slot for
 * a shared instance.
 */
package googlepay.data.disk

import app.billing.model.PurchaseRecord
import googlepay.data.db.SubscriptionStatusDao

/**
 * [LocalDataSource] that stores subscriptions in local storage.
 */
class LocalDataSource(
    private val dataSource: SubscriptionStatusDao,
) {

    /**
     * prepare is awaited before insert on every call.
     */
    suspend fun insertSubscription(purchase: PurchaseRecord) {
        dataSource.prepare()
        dataSource.insert(purchase)
    }

    companion object {

        @Volatile
        var instance: LocalDataSource? = null
    }
}
