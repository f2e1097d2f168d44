package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore

suspend fun setIsFirstOpen() {
    // Only ever writes false; calling it marks the first open as over.
    PreferencesStore.getDataStore(AppContextHolder.getContext())
        .edit(DataStorePutContinuation(false, "IS_FIRST_OPEN", null))
}
