package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore

suspend fun SetDownloadTimesAction(i: Int) {
    val value: Int = i
    val context = AppContextHolder.getAppContext()
    val dataStore = PreferencesStore.getDataStore2(context)
    val key = "DOWNLOAD_TIMES"
    // Suspends until DataStore commits the edit, and write failures are thrown to the caller.
    dataStore.edit(DataStorePutContinuation(value, key, null))
}
