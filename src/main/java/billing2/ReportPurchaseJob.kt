/*
 * Handles a completed Google Play purchase by logging a remote-config value event, passing the
 * order to the statistics SDK, finding the product type in the catalog and querying product
 * details. One-time products report at once and return, while subscriptions first look for a
 * cached PurchaseInfo for the product. A free-trial subscription without a cached record waits
 * before reporting, and subscriptions end by running the value cache action.
 */
package billing2

import android.os.Bundle
import app.billing2.BillingLauncher
import app.datastore.PlayConfig
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import app.media.AppContextHolder
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun reportPurchase(purchase: Purchase) {
    val priceChangeValue = PlayConfig.getFirebaseRemoteValueEvent()
    try {
        val bundle = Bundle()
        bundle.putFloat("value", priceChangeValue)
        bundle.putString("currency", "USD")
        FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent("remote_用户综合价值", bundle)
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
    }
    // Only the first product ID of the purchase is reported and looked up below.
    val productID = purchase.products[0]
    val bn = purchase.orderId
    val transactionDate = purchase.purchaseTime
    val purchaseToken = purchase.purchaseToken
    EnjoyStaInternal.getInstance().eventReportPurchase(bn, productID, transactionDate, purchaseToken)

    val sku = purchase.products[0]
    val skuMap = PayProductCatalog.instance
    // An empty catalog map is loaded on demand, and catalog values are pairs of product ID and
    // product type.
    val productDetailsMap = if (skuMap.skuMap.isEmpty()) {
        skuMap.loadSkuMap()
    } else {
        skuMap.skuMap
    }
    val productDetails = productDetailsMap.values.find { it.first == sku }
    // A product missing from the catalog falls back to the subscription type, so an unknown sku is
    // handled as "subs".
    val productType = productDetails?.second ?: "subs"

    // When billingManager is null the query is skipped, and the null result makes the function
    // return before any value report or caching.
    val productDetailsData =
        if (sku.isNotEmpty() && productType.isNotEmpty())
            BillingLauncher.billingManager?.queryProduct(sku, productType)
        else null

    if (productDetailsData == null) return

    val purchaseInfo = PurchaseInfo(
        purchaseToken = purchase.purchaseToken,
        orderId = purchase.orderId,
        quantity = 1,
        productId = sku,
        purchaseTime = purchase.purchaseTime,
        type = productType
    )

    if (productType != BillingClient.ProductType.SUBS) {
        PayValue.report(
            productDetail = productDetailsData,
            isFirstSub = false,
            isTrial = false,
            purchaseInfo = purchaseInfo
        )
        return
    } else {
        // Cached JSON for this sku is parsed on IO, and absent or unparseable data becomes null
        // through runCatching.
        val purchaseToken = withContext(Dispatchers.IO) {
            val purchaseToken =
                PlayConfig.getPurchaseCache(sku)
            kotlin.runCatching {
                Gson().fromJson(
                    purchaseToken,
                    PurchaseInfo::class.java
                )
            }.getOrNull()
        }
        if (purchaseToken != null) {
            PayValue.report(
                productDetail = productDetailsData,
                isFirstSub = false,
                isTrial = false,
                purchaseInfo = purchaseInfo
            )
        } else {
            // Only a free-trial introductory offer takes the delayed trial path.
            if (productDetailsData.introPrice?.paymentMode == "freeTrial") {
                // 180000 ms is three minutes of suspension before the trial report.
                delay(180000)
                PayValue.report(
                    productDetail = productDetailsData,
                    isFirstSub = false,
                    isTrial = true,
                    purchaseInfo = purchaseInfo
                )
            } else {
                PayValue.report(
                    productDetail = productDetailsData,
                    isFirstSub = false,
                    isTrial = false,
                    purchaseInfo = purchaseInfo
                )
            }
        }

    }
    // Reached only for subscriptions, since the one-time branch returns earlier.
    withContext(Dispatchers.IO) {
        PayValueCacheAction(purchaseInfo, null).invoke(this, null)
    }
}
