/*
 * Writes a count that is fixed at construction into the app-wide preferences store each time the
 * instance is invoked.
 */
package app.prefs

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

class PlayCompletionCountSetter(private val count: Int) {
    /**
     * Suspends until the data store edit completes, so the caller resumes only after the write has
     * been applied.
     */
    suspend operator fun invoke() {
        // Stores the count under "PLAY_COMPLETION_COUNT" in the preferences data store.
        AppContextHolder.getAppContext().dataStore.edit(DataStorePutContinuation(count, "PLAY_COMPLETION_COUNT", null) as suspend (MutablePreferences) -> Unit)
    }
}
