package app.billing.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One purchase kept in the subscriptions database: purchaseType 1 for a one-time ("inapp")
 * product, 2 for a subscription.
 */
@Entity(tableName = "subscriptions")
class PurchaseRecord {
    @PrimaryKey
    var purchaseToken: String = ""
    var orderId: String? = null
    var productId: String = ""
    var purchaseTime: Long = 0L
    var purchaseType: Int = 0
}
