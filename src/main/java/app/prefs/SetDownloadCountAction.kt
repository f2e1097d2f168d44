package app.prefs

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.util.AppContextHolder
import app.util.DataStoreHolder

suspend fun setDownloadCountAction(value: Int) {
    val dataStore = DataStoreHolder.getDataStore(AppContextHolder.getAppContext())
    // Replaces DOWNLOAD_COUNT outright; edit suspends until the new value is written.
    dataStore.edit { preferences ->
        preferences[intPreferencesKey("DOWNLOAD_COUNT")] = value
    }
}
