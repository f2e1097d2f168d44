/*
 * Persists the enabled flag into the app-wide preferences DataStore, reached through the context
 * held by AppContextHolder, via a DataStorePutContinuation passed to edit.
 */
package app.prefs

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

class PlugInAutoPlayCoroutine(
    private val enabled: Boolean
) {
    // Stores the flag under "plug_in_auto_play" in the app's preferences DataStore.
    suspend fun invoke() {
        val dataStore = AppContextHolder.getAppContext().dataStore
        // edit suspends until the transform has run and the change is written.
        dataStore.edit(DataStorePutContinuation(enabled, "plug_in_auto_play", null) as suspend (MutablePreferences) -> Unit)
    }
}
