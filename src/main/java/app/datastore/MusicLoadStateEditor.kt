/*
 * Suspends until the app DataStore's edit finishes, handing the flag and the name MUSIC_LOAD_STATE
 * to the transform object it runs.
 */
package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.dataStore

class MusicLoadStateEditor(private val musicLoadState: Boolean) {
    suspend fun edit() {
        AppContextHolder.getAppContext().dataStore.edit(DataStorePutContinuation(musicLoadState, "MUSIC_LOAD_STATE", null))
    }
}
