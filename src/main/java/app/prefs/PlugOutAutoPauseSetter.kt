package app.prefs

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.util.AppContextHolder
import app.util.DataStoreHolder

class PlugOutAutoPauseSetter(val enabled: Boolean) {
    suspend fun set() {
        // Overwrites the flag in one edit and suspends until DataStore has persisted it.
        DataStoreHolder.getDataStore(AppContextHolder.getAppContext()).edit { prefs ->
            prefs[booleanPreferencesKey("plug_out_auto_pause")] = enabled
        }
    }
}
