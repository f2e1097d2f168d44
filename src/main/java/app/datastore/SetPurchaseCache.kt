/*
 * Stores a purchase-related string in the app DataStore under a key the caller chooses.
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

/**
 * Different keys give separate entries, so callers must reuse the same key to reach one entry.
 */
suspend fun setPurchaseCache(key: String, value: String) {
        AppContextHolder.appContext.dataStore
                .edit(DataStorePutContinuation(value, key, null) as suspend (MutablePreferences) -> Unit)
}
