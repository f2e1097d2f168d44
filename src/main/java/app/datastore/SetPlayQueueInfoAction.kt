/*
 * Serializes PlayConfig.playQueueInfo to JSON and writes that JSON string into the application's
 * DataStore under the key PLAYQUEUE_INFO.
 */
package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.JsonUtils
import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

class SetPlayQueueInfoAction {
    suspend operator fun invoke() {
        val json = JsonUtils.toJson(PlayConfig.playQueueInfo)
        // The JSON is built before edit runs, so later changes to playQueueInfo are not saved.
        // edit suspends until the write has finished.
        AppContextHolder.getAppContext().dataStore.edit(
            DataStorePutContinuation(json, "PLAYQUEUE_INFO", null) as suspend (MutablePreferences) -> Unit
        )
    }
}
