/*
 * Stores the Boolean under "eaualizer_enable" in the app DataStore; the edit transform carries
 * both the value and the key, and edit suspends until the transform is applied.
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

suspend fun setEqualizerEnable(
    value: Boolean
) {
    AppContextHolder.getAppContext().dataStore
        .edit(DataStorePutContinuation(value, "eaualizer_enable", null) as suspend (MutablePreferences) -> Unit)
}
