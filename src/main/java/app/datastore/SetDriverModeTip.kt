package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore

suspend fun setDriverModeTip(
    value: Boolean
) {
    // Suspends until the edit is committed, so a later read sees it.
    PreferencesStore.getDataStore(AppContextHolder.getContext())
        .edit(DataStorePutContinuation(value, "DRIVER_MODE_TIP", null))
}
