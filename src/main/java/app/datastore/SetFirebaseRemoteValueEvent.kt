package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore

suspend fun setFirebaseRemoteValueEvent(value: Float) {
    // Stored as a Float, so readers of this key must use a Float too.
    PreferencesStore.getDataStore(AppContextHolder.getContext())
        .edit(DataStorePutContinuation(value, "VALUE_EVENT", null))
}
