/*
 * Stores the Boolean under "BLUETOOTH_OFF_AUTO_PAUSE" in the app DataStore; callers must be in a
 * coroutine because edit suspends until the value is written.
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

suspend fun setBluetoothOffAutoPause(
    value: Boolean
) {
    AppContextHolder.getAppContext().dataStore
        .edit(DataStorePutContinuation(value, "BLUETOOTH_OFF_AUTO_PAUSE", null) as suspend (MutablePreferences) -> Unit)
}
