/*
 * Persists a Short under "eaualizer_bass_value" in the app DataStore, and any reader must use this
 * same key string to find the value.
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

suspend fun setEqualizerBass(
    value: Short
) {
    AppContextHolder.getAppContext().dataStore
        .edit(DataStorePutContinuation(value, "eaualizer_bass_value", null) as suspend (MutablePreferences) -> Unit)
}
