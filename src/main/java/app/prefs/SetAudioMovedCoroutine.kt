/*
 * Sets the AUDIO_MOVED boolean to true in the application's preferences DataStore, and calling it
 * again leaves it true.
 */
package app.prefs

import app.media.dataStore
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.booleanPreferencesKey

import app.media.AppContextHolder

suspend fun setAudioMoved() {
    AppContextHolder.getAppContext().dataStore.edit { it[booleanPreferencesKey("AUDIO_MOVED")] = true }
}
