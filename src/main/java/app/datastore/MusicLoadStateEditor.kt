package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore

class MusicLoadStateEditor(private val musicLoadState: Boolean) {
    /**
     * Suspends until DataStore's edit returns; the change itself comes from
     * DataStorePutContinuation.
     */
    suspend fun edit() {
        PreferencesStore.getDataStore(AppContextHolder.getAppContext()).edit(DataStorePutContinuation(musicLoadState, "MUSIC_LOAD_STATE", null))
    }
}
