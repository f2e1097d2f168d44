package app.prefs

import androidx.datastore.preferences.core.edit
import app.util.AppContextHolder
import app.util.DataStoreHolder
import app.util.DataStorePutContinuation

class PlugInAutoPlayCoroutine(
    private val enabled: Boolean
) {
    // Stores the flag under "plug_in_auto_play" in the app's preferences DataStore.
    suspend fun invoke() {
        // The DataStore comes from the application context, not a short-lived one.
        val dataStore = DataStoreHolder.getDataStore(AppContextHolder.getAppContext())
        // edit suspends until the change is written, so callers resume after it lands.
        dataStore.edit(DataStorePutContinuation(enabled, "plug_in_auto_play"))
    }
}
