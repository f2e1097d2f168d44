package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore

suspend fun setBluetoothOffAutoPause(
    value: Boolean
) {
    // Readers must look up this exact key string to get the stored value.
    PreferencesStore.getDataStore(AppContextHolder.getContext())
        .edit(DataStorePutContinuation(value, "BLUETOOTH_OFF_AUTO_PAUSE", null))
}
