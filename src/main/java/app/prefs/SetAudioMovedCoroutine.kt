package app.prefs

import app.util.AppContextHolder
import app.util.dataStore
import datastore.preferences.edit
import util.booleanKey

/**
 * Only ever writes true; nothing here clears the AUDIO_MOVED flag.
 */
suspend fun setAudioMoved() {
    AppContextHolder.getAppContext().dataStore.edit { it[booleanKey("AUDIO_MOVED")] = true }
}
