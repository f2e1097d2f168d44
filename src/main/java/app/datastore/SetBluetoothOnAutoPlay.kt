/*
 * Saves the Boolean as "BLUETOOTH_ON_AUTO_PLAY" in the app DataStore, and each call overwrites
 * whatever value that key held before.
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

suspend fun setBluetoothOnAutoPlay(
    value: Boolean
) {
    AppContextHolder.getAppContext().dataStore
        .edit(DataStorePutContinuation(value, "BLUETOOTH_ON_AUTO_PLAY", null) as suspend (MutablePreferences) -> Unit)
}
