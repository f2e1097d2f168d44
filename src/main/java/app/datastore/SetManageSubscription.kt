package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore

suspend fun setManageSubscription(
    value: Boolean
) {
    // The key name differs from the function name; search by key when reading.
    PreferencesStore.getDataStore(AppContextHolder.getContext())
        .edit(DataStorePutContinuation(value, "SUBSCRIPTION_MANAGE_SWITCH", null))
}
