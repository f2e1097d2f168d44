package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore

suspend fun setEqualizerEnable(
    value: Boolean
) {
    // Shares the eaualizer_ prefix with other equalizer keys; keep the spelling unchanged.
    PreferencesStore.getDataStore(AppContextHolder.getContext())
        .edit(DataStorePutContinuation(value, "eaualizer_enable", null))
}
