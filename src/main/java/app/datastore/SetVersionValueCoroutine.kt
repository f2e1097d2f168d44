/*
 * Writes an integer version into the app-wide preferences DataStore, suspending until the edit
 * finishes.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.dataStore

suspend fun setVersionValue(version : Int) {
    // The object built from the version and the key "VERSION_VALUE" is cast so it can serve as the
    // transform block passed to edit.
    AppContextHolder.getAppContext().dataStore.edit(DataStorePutContinuation(version, "VERSION_VALUE", null) as suspend (MutablePreferences) -> Unit)
}
