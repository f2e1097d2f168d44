/*
 * Stores false under the boolean key IS_FIRST_OPEN each time the instance is invoked.
 */
package app.prefs

import app.media.dataStore
import androidx.datastore.preferences.core.booleanPreferencesKey

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder

class IsFirstOpenWriter {

    suspend operator fun invoke() {
        AppContextHolder.getAppContext().dataStore
            .edit { it[booleanPreferencesKey("IS_FIRST_OPEN")] = false }
    }
}
