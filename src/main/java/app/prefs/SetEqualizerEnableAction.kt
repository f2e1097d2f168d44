package app.prefs

import androidx.datastore.preferences.core.edit
import app.util.AppContextHolder
import app.util.DataStoreHolder
import util.booleanKey

suspend fun setEqualizerEnable(enabled: Boolean) {
    // edit suspends until the new flag is persisted; readers need this exact key string.
    DataStoreHolder.getDataStore(AppContextHolder.getContext())
        .edit { preferences ->
            preferences[booleanKey("eaualizer_enable")] = enabled
        }
}
