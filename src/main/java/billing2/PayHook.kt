/*
 * Implements PurchaseCallback so that updateAdConfigs launches a GlobalScope coroutine that
 * switches to the main dispatcher only when isFirst is true, while the companion holds a shared
 * volatile instance.
 */
package billing2

import billingcallback.PurchaseCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PayHook : PurchaseCallback {

    override fun updateAdConfigs(isFirst: Boolean) {
        GlobalScope.launch {
            if (isFirst) {
                // 切到主线程，目前不做任何操作
                withContext(Dispatchers.Main) {
                }
            }
        }
    }

    companion object {
        @JvmField
        @Volatile
        var instance: PayHook? = null
    }
}
