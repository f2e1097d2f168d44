/*
 * Stores the Boolean under "SUBSCRIPTION_MANAGE_SWITCH" in the app DataStore; the key differs from
 * the function name, so readers must look up this exact string.
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

suspend fun setManageSubscription(
    value: Boolean
) {
    AppContextHolder.getAppContext().dataStore
        .edit(DataStorePutContinuation(value, "SUBSCRIPTION_MANAGE_SWITCH", null) as suspend (MutablePreferences) -> Unit)
}
