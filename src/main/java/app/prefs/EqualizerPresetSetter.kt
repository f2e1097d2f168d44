package app.prefs

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.util.AppContextHolder
import app.util.DataStoreHolder

object EqualizerPresetSetter {
    suspend fun setPreset(preset: Int) {
        val appContext = AppContextHolder.getAppContext()
        // edit suspends until the write completes; preset is stored as-is, with no range check.
        DataStoreHolder.getDataStore(appContext).edit { it[intPreferencesKey("EQUALIZER_PRESET")] = preset }
    }
}
