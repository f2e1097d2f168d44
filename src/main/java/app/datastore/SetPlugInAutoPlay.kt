/*
 * Saves whether plugging in headphones should start playback, passing the flag and key
 * "plug_in_auto_play" to the app-wide DataStore edit.
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

/** 插入耳机是否自动播放 */
suspend fun setPlugInAutoPlay(enabled: Boolean) {
        // The continuation object is cast to the suspend transform type that edit accepts.
        AppContextHolder.appContext.dataStore
                .edit(DataStorePutContinuation(enabled, "plug_in_auto_play", null) as suspend (MutablePreferences) -> Unit)
}
