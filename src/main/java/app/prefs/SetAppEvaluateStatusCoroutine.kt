/*
 * Writes the app_evaluate_status boolean into the application's preferences DataStore, either by a
 * direct suspend call or as a block handed to a coroutine launcher.
 */
package app.prefs

import kotlinx.coroutines.CoroutineScope

import app.media.dataStore
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.booleanPreferencesKey

import app.media.AppContextHolder

suspend fun setAppEvaluateStatus(status: Boolean) {
    // Suspends until DataStore has committed the edit.
    AppContextHolder.getAppContext().dataStore.edit {it [booleanPreferencesKey("app_evaluate_status")] = status }
}

/** The write as a block to launch. */
class SetAppEvaluateStatusCoroutine(private val status: Boolean) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument goes unused.
     */
    override suspend fun invoke(scope: CoroutineScope) = setAppEvaluateStatus(status)
}
