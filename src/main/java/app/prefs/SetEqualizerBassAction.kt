package app.prefs

import androidx.datastore.preferences.core.edit
import app.util.AppContextHolder
import app.util.DataStoreHolder
import util.shortKey

/**
 * Readers must look up this exact key string to see the stored bass.
 */
suspend fun setEqualizerBass(bass: Short) {
    DataStoreHolder.getDataStore(AppContextHolder.getContext())
        .edit { preferences ->
            preferences[shortKey("eaualizer_bass_value")] = bass
        }
}
