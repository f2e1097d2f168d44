/*
 * Writes the Boolean under "DRIVER_MODE_TIP" in the app DataStore, which it reaches through
 * AppContextHolder's application context, and suspends during the edit.
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

suspend fun setDriverModeTip(
    value: Boolean
) {
    AppContextHolder.getAppContext().dataStore
        .edit(DataStorePutContinuation(value, "DRIVER_MODE_TIP", null) as suspend (MutablePreferences) -> Unit)
}
