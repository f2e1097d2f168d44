package app.datastore

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.media.AppContextHolder
import app.media.PreferencesStore

/**
 * Replaces any stored SKU; suspends until DataStore has committed the edit.
 */
suspend fun setVipSubscriptSku(sku: String) {
    PreferencesStore.getDataStore(AppContextHolder.getContext()).edit {
        it[stringPreferencesKey("VIP_SUBSCRIPT_SKU")] = sku
    }
}
