/*
 * When invoked as a suspending function of a CoroutineScope, writes info as a JSON string into the
 * app DataStore under the key PAYMENT_SKUS.
 */
package app.prefs

import kotlinx.coroutines.CoroutineScope

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.JsonUtils
import com.music.player.data.PlaymentInfo

class PaymentSkuSaveAction(
    val info: PlaymentInfo
) : suspend (CoroutineScope) -> Unit {
    // Stores the payment info as JSON.
    override suspend fun invoke(scope: CoroutineScope) {
        val json = JsonUtils.toJson(info)
        // edit runs the transform on a mutable copy and persists it atomically, suspending until
        // the write finishes; concurrent edits apply one after another.
        AppContextHolder.getAppContext().dataStore.edit(
            DataStorePutContinuation(
                json,
                "PAYMENT_SKUS",
                null
            ) as suspend (MutablePreferences) -> Unit
        )
    }
}
