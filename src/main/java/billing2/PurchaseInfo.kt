package billing2

/**
 * A purchase as it is reported for verification and cached under its product id.
 */
data class PurchaseInfo(
    @JvmField val purchaseToken: String,
    @JvmField val orderId: String?,
    @JvmField val quantity: Int,
    @JvmField val productId: String,
    @JvmField val purchaseTime: Long,
    @JvmField val type: String
)
