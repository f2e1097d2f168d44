/*
 * Persists the auto-pause flag as a boolean under BLUETOOTH_OFF_AUTO_PAUSE, and edit suspends
 * until the DataStore write is committed.
 */
package app.prefs

import app.media.dataStore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder

suspend fun setBluetoothOffAutoPause(enabled: Boolean) {
    val ctx = AppContextHolder.getAppContext()
    val ds = ctx.dataStore
    ds.edit { prefs ->
        val key = booleanPreferencesKey("BLUETOOTH_OFF_AUTO_PAUSE")
        prefs[key] = enabled
    }
}
