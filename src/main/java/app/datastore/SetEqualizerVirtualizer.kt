/*
 * Saves a Short under "eaualizer_virtualizer_value" in the app DataStore, replacing the previous
 * value and suspending until the edit is committed.
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

suspend fun setEqualizerVirtualizer(
    value: Short
) {
    AppContextHolder.getAppContext().dataStore
        .edit(DataStorePutContinuation(value, "eaualizer_virtualizer_value", null) as suspend (MutablePreferences) -> Unit)
}
