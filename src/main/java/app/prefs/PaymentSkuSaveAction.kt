package app.prefs

import androidx.datastore.preferences.core.edit
import app.util.AppContextHolder
import app.util.DataStoreHolder
import app.util.DataStorePutContinuation
import app.util.JsonUtils
import com.music.player.data.PlaymentInfo

class PaymentSkuSaveAction(
    val info: PlaymentInfo
) {
    // Stores the payment info as JSON.
    suspend fun save() {
        // Serialized before edit starts, so a toJson failure leaves "PAYMENT_SKUS" unchanged.
        val json = JsonUtils.toJson(info)
        DataStoreHolder.getDataStore2(AppContextHolder.getAppContext()).edit(
            DataStorePutContinuation(
                json,
                "PAYMENT_SKUS",
                null
            )
        )
    }
}
