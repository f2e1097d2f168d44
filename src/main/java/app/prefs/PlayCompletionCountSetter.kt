package app.prefs

import androidx.datastore.preferences.core.edit
import app.util.AppContextHolder
import app.util.DataStoreHolder
import app.util.DataStorePutContinuation

/**
 * Count is fixed at construction, so every invoke rewrites the same value; edit suspends until the
 * write completes.
 */
class PlayCompletionCountSetter(private val count: Int) {
    suspend operator fun invoke() {
        // Stores the count under "PLAY_COMPLETION_COUNT" in the preferences data store.
        DataStoreHolder.getDataStore2(AppContextHolder.appContext).edit(DataStorePutContinuation(count, "PLAY_COMPLETION_COUNT", null))
    }
}
