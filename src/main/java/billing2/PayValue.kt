/*
 * Sends purchase value to Firebase Analytics: report turns the product's micro-unit price into a
 * decimal string, runs a purchase verification action on the IO dispatcher, and only when that
 * returns non-null calls reportValue, which logs an event priced in USD.
 */
package billing2

import android.os.Bundle
import app.billing.product.ProductDetails
import app.media.AppContextHolder
import com.android.billingclient.api.BillingClient
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PayValue {

    /**
     * Any Throwable from building the bundle or logging is caught and printed, so analytics
     * failures never reach the caller.
     */
    fun reportValue(value: Double) {
        try {
            val bundle = Bundle()
            bundle.putDouble("value", value)
            bundle.putString("currency", "USD")
            FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent("a_用户综合价值", bundle)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }


    suspend fun report(
        productDetail: ProductDetails,
        isFirstSub: Boolean, // 是否首次订阅
        isTrial: Boolean, //是否试用
        purchaseInfo: PurchaseInfo
    ) {
        val productId = productDetail.productId
        // Divides priceAmountMicros by one million, so 4990000 gives "4.99".
        val priceValue = ((productDetail.priceAmountMicros) / 1e6f).toString()
        // The IO dispatcher keeps verification off the caller's thread, and its result serves only
        // to gate the reporting below.
        val isFirst = withContext(Dispatchers.IO) {
            VerifyPurchaseAction(purchaseInfo, productId, priceValue, null).invoke(this, null)
        }
        if (isFirst != null) {
            if (purchaseInfo.type == BillingClient.ProductType.SUBS)
                if (!isFirstSub && !isTrial) {
                    reportValue(0.0)
                }
            else {
                reportValue(0.0)
            }
        }
    }
}
