/*
 * Stores an equalizer preset number in the app DataStore under the int key EQUALIZER_PRESET,
 * replacing any earlier value.
 */
package app.prefs

import app.media.dataStore

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.media.AppContextHolder

object EqualizerPresetSetter {
    suspend fun setPreset(preset: Int) {
        val appContext = AppContextHolder.getAppContext()
        // edit suspends until the write completes.
        appContext.dataStore.edit { it[intPreferencesKey("EQUALIZER_PRESET")] = preset }
    }
}
