package app.prefs

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.util.AppContextHolder
import app.util.DataStoreHolder

suspend fun setBluetoothOnAutoPlayAction(value: Boolean) {
    val dataStore = DataStoreHolder.getDataStore(AppContextHolder.getAppContext())
    // edit applies the change atomically and suspends until written; a failed write throws here.
    dataStore.edit { preferences ->
        preferences[booleanPreferencesKey("BLUETOOTH_ON_AUTO_PLAY")] = value
    }
}
