package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore

suspend fun setBluetoothOnAutoPlay(
    value: Boolean
) {
    // The key string is part of stored data; renaming it drops saved choices.
    PreferencesStore.getDataStore(AppContextHolder.getContext())
        .edit(DataStorePutContinuation(value, "BLUETOOTH_ON_AUTO_PLAY", null))
}
