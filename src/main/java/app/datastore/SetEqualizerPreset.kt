package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore

suspend fun setEqualizerPreset(
    value: Int
) {
    // Unlike the other equalizer keys, this one is upper case; keep it.
    PreferencesStore.getDataStore(AppContextHolder.getContext())
        .edit(DataStorePutContinuation(value, "EQUALIZER_PRESET", null))
}
