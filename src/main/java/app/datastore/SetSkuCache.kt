/*
 * Caches a SKU string in the app DataStore under the fixed key "SKU_CACHE".
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

/**
 * Each call supplies the whole string; nothing is merged.
 */
suspend fun setSkuCache(value: String) {
        AppContextHolder.appContext.dataStore
                .edit(DataStorePutContinuation(value, "SKU_CACHE", null) as suspend (MutablePreferences) -> Unit)
}
