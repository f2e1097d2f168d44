package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore

suspend fun setEqualizerBass(
    value: Short
) {
    // Key spelling must stay exactly as is; existing stored bass values use it.
    PreferencesStore.getDataStore(AppContextHolder.getContext())
        .edit(DataStorePutContinuation(value, "eaualizer_bass_value", null))
}
