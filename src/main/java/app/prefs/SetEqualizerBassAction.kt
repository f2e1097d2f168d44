/*
 * Saves a bass level to the app DataStore as an Int. toInt widens the Short, so -5 is stored as
 * -5.
 */
package app.prefs

import app.media.dataStore

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.media.AppContextHolder

suspend fun setEqualizerBass(bass: Short) {
    AppContextHolder.getAppContext().dataStore
        .edit { preferences ->
            preferences[intPreferencesKey("eaualizer_bass_value")] = bass.toInt()
        }
}
