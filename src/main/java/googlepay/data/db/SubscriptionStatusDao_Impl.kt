/*
 * Runs both DAO calls as raw SQL on the database's writable connection. Each call moves to the IO
 * dispatcher, so a suspend caller on the main thread does not block.
 */
package googlepay.data.db

import androidx.room.RoomDatabase
import app.billing.model.PurchaseRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Written out by hand in place of Room's generated DAO (no annotation processor runs here).
 */
class SubscriptionStatusDao_Impl(private val db: RoomDatabase) : SubscriptionStatusDao {
    override suspend fun prepare() = withContext(Dispatchers.IO) {
        // Deletes every row, so the next insert leaves exactly one.
        db.openHelper.writableDatabase.execSQL("DELETE FROM subscriptions")
    }

    override suspend fun insert(purchase: PurchaseRecord) = withContext(Dispatchers.IO) {
        // The five values bind to the placeholders in column order, and INSERT OR REPLACE
        // overwrites any row that clashes on a unique key, as the interface's REPLACE strategy
        // asks.
        db.openHelper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO subscriptions (purchaseToken, orderId, productId, purchaseTime, purchaseType) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any?>(purchase.purchaseToken, purchase.orderId, purchase.productId, purchase.purchaseTime, purchase.purchaseType)
        )
    }
}
