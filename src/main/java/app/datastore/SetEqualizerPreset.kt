/*
 * Persists the Int under "EQUALIZER_PRESET" in the app DataStore, storing it as given with no
 * range check here.
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

suspend fun setEqualizerPreset(
    value: Int
) {
    AppContextHolder.getAppContext().dataStore
        .edit(DataStorePutContinuation(value, "EQUALIZER_PRESET", null) as suspend (MutablePreferences) -> Unit)
}
