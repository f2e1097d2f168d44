/*
 * Stores the versionCode passed at construction under the int key LAST_VERSION_CODE whenever the
 * instance is invoked.
 */
package app.prefs

import app.media.dataStore

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.media.AppContextHolder

class SetLastVersionCodeWriter(val versionCode: Int) {

    suspend operator fun invoke() {
        AppContextHolder.getAppContext().dataStore
            .edit { it[intPreferencesKey("LAST_VERSION_CODE")] = versionCode }
    }
}
