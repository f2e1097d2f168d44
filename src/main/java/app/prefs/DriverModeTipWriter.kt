/*
 * Saves the enabled flag to the app's preferences DataStore when run as a suspend function of a
 * CoroutineScope: invoke delegates to setDriverModeTip, which gets the store from the app context
 * and runs a put step inside edit.
 */
package app.prefs

import kotlinx.coroutines.CoroutineScope

import app.media.dataStore

import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/**
 * Stores the driver-mode tip flag under "DRIVER_MODE_TIP" in the preferences data store.
 */
class DriverModeTipWriter(private val enabled: Boolean) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = setDriverModeTip()

    suspend fun setDriverModeTip() {
        val dataStore: DataStore<Preferences> = AppContextHolder.getAppContext().dataStore
        val put = DataStorePutContinuation(enabled, "DRIVER_MODE_TIP", null)
        // The cast lets the put object serve as edit's transform block, which DataStore applies as
        // one atomic write.
        dataStore.edit(put as suspend (MutablePreferences) -> Unit)
    }
}
