/*
 * Writes the given sku into the app's preferences DataStore under VIP_SUBSCRIPT_SKU, suspending
 * until the edit finishes.
 */
package app.datastore

import app.media.dataStore

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.media.AppContextHolder

suspend fun setVipSubscriptSku(sku: String) {
    AppContextHolder.getAppContext().dataStore.edit {
        it[stringPreferencesKey("VIP_SUBSCRIPT_SKU")] = sku
    }
}
