/*
 * Writes the given Boolean under the "app_evaluate_status" key of the application-wide preferences
 * DataStore, and the call suspends until DataStore finishes the edit.
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

suspend fun setAppEvaluateStatus(
    value: Boolean
) {
    AppContextHolder.getAppContext().dataStore
        .edit(DataStorePutContinuation(value, "app_evaluate_status", null) as suspend (MutablePreferences) -> Unit)
}
