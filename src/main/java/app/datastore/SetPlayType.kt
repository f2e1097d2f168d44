/*
 * Persists a RepeatMode under "playback_setting" in the app DataStore as an Int.
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import com.music.player.data.RepeatMode

// The play type is persisted by its enum ordinal.
suspend fun setPlayType(playType: RepeatMode) {
    // Because only the ordinal is stored, reordering the RepeatMode constants would change which
    // mode an already saved Int maps to.
    AppContextHolder.getAppContext().dataStore
        .edit(DataStorePutContinuation(playType.ordinal, "playback_setting", null) as suspend (MutablePreferences) -> Unit)
}
