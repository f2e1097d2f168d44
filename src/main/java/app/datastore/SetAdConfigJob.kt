/*
 * Writes the ad config into the app's preferences DataStore. It hands DataStore.edit a
 * DataStorePutContinuation built from value, the key name "AD_CONFIG" and null.
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

class SetAdConfigJob(
    private val value: String?,
) {
    suspend fun run() {
        val context = AppContextHolder.getAppContext()
        context.dataStore.edit(DataStorePutContinuation(value, "AD_CONFIG", null) as suspend (MutablePreferences) -> Unit)
    }
}
