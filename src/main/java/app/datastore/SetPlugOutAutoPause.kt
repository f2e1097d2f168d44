/*
 * Saves whether unplugging headphones should pause playback, passing the flag and key
 * "plug_out_auto_pause" to the app-wide DataStore edit.
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

/** 拔出耳机是否暂停播放 */
suspend fun setPlugOutAutoPause(enabled: Boolean) {
        // The call suspends until edit finishes applying the cast continuation.
        AppContextHolder.appContext.dataStore
                .edit(DataStorePutContinuation(enabled, "plug_out_auto_pause", null) as suspend (MutablePreferences) -> Unit)
}
