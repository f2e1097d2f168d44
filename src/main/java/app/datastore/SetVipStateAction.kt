/*
 * Stores a VIP flag through one DataStore edit on the app-wide preferences store.
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

// Writes the VIP state into the app's preferences data store.
internal class SetVipStateAction(private val vipState: Boolean) {
    suspend fun run() {
        val ds = AppContextHolder.getAppContext().dataStore
        // edit suspends until the transform is applied and written, so run returns only after the
        // edit completes.
        ds.edit(DataStorePutContinuation(vipState, "VIP_STATE", null) as suspend (MutablePreferences) -> Unit)
    }
}
