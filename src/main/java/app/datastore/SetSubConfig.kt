/*
 * Saves a subscription configuration string under the fixed key "SUB_CONFIG" in the app DataStore.
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

/**
 * The string is passed unchanged, with no parsing or validation.
 */
suspend fun setSubConfig(value: String) {
        AppContextHolder.appContext.dataStore
                .edit(DataStorePutContinuation(value, "SUB_CONFIG", null) as suspend (MutablePreferences) -> Unit)
}
