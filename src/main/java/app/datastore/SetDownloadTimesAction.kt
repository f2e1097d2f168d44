/*
 * Stores an int under DOWNLOAD_TIMES in the app-wide DataStore, suspending until edit has applied
 * the DataStorePutContinuation transform and written the result.
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

suspend fun SetDownloadTimesAction(value: Int) {
    val context = AppContextHolder.getAppContext()
    val dataStore = context.dataStore
    val key = "DOWNLOAD_TIMES"
    // The cast throws ClassCastException unless DataStorePutContinuation is a suspend function
    // taking MutablePreferences.
    dataStore.edit(DataStorePutContinuation(value, key, null) as suspend (MutablePreferences) -> Unit)
}
