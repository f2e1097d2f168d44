/*
 * Saves a completed Google Play purchase to a local Room database. It lazily creates the shared
 * SubscriptionDatabase and LocalDataSource singletons with double-checked locking, builds a
 * PurchaseRecord from the Purchase, and inserts it through the data source.
 */
package app.billing

import androidx.room.Room
import app.billing.model.PurchaseRecord
import com.android.billingclient.api.Purchase
import googlepay.data.disk.LocalDataSource
import com.energysh.googlepay.data.disk.db.SubscriptionDatabase
import java.util.Locale

suspend fun handlePurchaseCoroutine(
    googleBillingClient: GoogleBillingClient,
    purchase: Purchase
) {
    // 获取App级别的Context
    val context = googleBillingClient.context.applicationContext

    // 1. 创建或获取数据库实例
    val database = SubscriptionDatabase.instance ?: synchronized(SubscriptionDatabase) {
        // The second null check inside the lock keeps two concurrent callers from each building a
        // database after both saw null outside it.
        SubscriptionDatabase.instance ?: Room.databaseBuilder(
            context.applicationContext,
            SubscriptionDatabase::class.java,
            "subscriptions-db"
        ).fallbackToDestructiveMigration().build().also { SubscriptionDatabase.instance = it }
    }

    // 2. 创建或获取DAO实例
    val dao = database.subscriptionStatusDao()

    // 3. 创建LocalDataSource实例
    val dataSource = LocalDataSource.instance ?: synchronized(LocalDataSource) {
        LocalDataSource.instance ?: LocalDataSource(dao).also { LocalDataSource.instance = it }
    }

    // 4. 创建订阅实体对象
    val subscription = PurchaseRecord().apply {
        orderId = purchase.orderId
        // Only the first product id is stored, and an empty products list makes this index throw.
        productId = purchase.products[0]
        purchaseTime = purchase.purchaseTime
        purchaseToken = purchase.purchaseToken

        // 确定订阅类型（单次购买或订阅）
        purchaseType = if (googleBillingClient.productDetails?.productType?.lowercase(Locale.ROOT)=="inapp") 1 else 2
    }

    // 5. 执行插入操作
    dataSource.insertSubscription(subscription)
}
