package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore

/**
 * The caller's key shares this store; reusing another setting's name would clash.
 */
suspend fun setPurchaseCache(key: String, value: String) {
        PreferencesStore.getDataStore2(AppContextHolder.appContext)
                .edit(DataStorePutContinuation(value, key, null))
}
