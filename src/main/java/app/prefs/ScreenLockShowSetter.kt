/*
 * Saves the boolean given at construction under screen_lock_show in the app-wide preferences
 * store.
 */
package app.prefs

import app.media.dataStore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder

class ScreenLockShowSetter(val enabled: Boolean) {
    suspend fun set() {
        // Suspends until the edit is persisted.
        AppContextHolder.getAppContext().dataStore
            .edit { it[booleanPreferencesKey("screen_lock_show")] = enabled }
    }
}
