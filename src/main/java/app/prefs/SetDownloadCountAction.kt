/*
 * Stores the DOWNLOAD_COUNT integer in the app-wide DataStore, suspending until the edit
 * completes.
 */
package app.prefs

import app.media.dataStore

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.media.AppContextHolder

suspend fun setDownloadCountAction(value: Int) {
    val dataStore = AppContextHolder.getAppContext().dataStore
    // The value is written as given, replacing any earlier count under that key.
    dataStore.edit { preferences ->
        preferences[intPreferencesKey("DOWNLOAD_COUNT")] = value
    }
}
