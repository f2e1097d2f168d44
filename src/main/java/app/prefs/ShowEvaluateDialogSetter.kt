/*
 * Writes the enabled flag into the application's preference DataStore under the
 * SHOW_EVALUATE_DIALOG key whenever this suspend block is invoked.
 */
package app.prefs

import kotlinx.coroutines.CoroutineScope

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

class ShowEvaluateDialogSetter(val enabled: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dataStore = AppContextHolder.getAppContext().dataStore
        // edit suspends until the change is persisted; DataStorePutContinuation receives the flag,
        // the key name and null.
        dataStore.edit(DataStorePutContinuation(enabled, "SHOW_EVALUATE_DIALOG", null) as suspend (MutablePreferences) -> Unit)
    }
}
