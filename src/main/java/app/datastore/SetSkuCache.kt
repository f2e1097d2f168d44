package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore

suspend fun setSkuCache(value: String) {
        // A store holds one value per key, so this replaces the earlier cache.
        PreferencesStore.getDataStore2(AppContextHolder.appContext)
                .edit(DataStorePutContinuation(value, "SKU_CACHE", null))
}
