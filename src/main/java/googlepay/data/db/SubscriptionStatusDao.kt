package googlepay.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.billing.model.PurchaseRecord

/**
 * The subscriptions table. prepare() empties it, so the next insert leaves only the newest
 * purchase.
 */
@Dao
interface SubscriptionStatusDao {
    @Query("DELETE FROM subscriptions")
    suspend fun prepare()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(purchase: PurchaseRecord)
}
