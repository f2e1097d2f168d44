/*
 * Persists the BLUETOOTH_ON_AUTO_PLAY boolean to the app-wide DataStore, suspending until the
 * write is committed.
 */
package app.prefs

import app.media.dataStore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder

suspend fun setBluetoothOnAutoPlayAction(value: Boolean) {
    val dataStore = AppContextHolder.getAppContext().dataStore
    // edit applies the change atomically, and collectors reading this boolean key name see the new
    // value.
    dataStore.edit { preferences ->
        preferences[booleanPreferencesKey("BLUETOOTH_ON_AUTO_PLAY")] = value
    }
}
