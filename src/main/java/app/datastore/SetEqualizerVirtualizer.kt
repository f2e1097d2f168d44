package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore

suspend fun setEqualizerVirtualizer(
    value: Short
) {
    // Stored as Short; the reader must use the same type for this key.
    PreferencesStore.getDataStore(AppContextHolder.getContext())
        .edit(DataStorePutContinuation(value, "eaualizer_virtualizer_value", null))
}
