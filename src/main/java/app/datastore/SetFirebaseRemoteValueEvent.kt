/*
 * Persists the Float under "VALUE_EVENT" in the app DataStore; only the function name mentions
 * Firebase, and the stored key does not.
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

suspend fun setFirebaseRemoteValueEvent(value: Float) {
    AppContextHolder.getAppContext().dataStore
        .edit(DataStorePutContinuation(value, "VALUE_EVENT", null) as suspend (MutablePreferences) -> Unit)
}
