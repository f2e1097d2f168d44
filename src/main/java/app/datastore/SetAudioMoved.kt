/*
 * Always writes true under "AUDIO_MOVED" in the app DataStore, so repeated calls leave the same
 * stored value.
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

suspend fun setAudioMoved() {
    AppContextHolder.getAppContext().dataStore
        .edit(DataStorePutContinuation(true, "AUDIO_MOVED", null) as suspend (MutablePreferences) -> Unit)
}
