package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore

suspend fun setSubConfig(value: String) {
        // Keys are case-sensitive, so readers must use exactly "SUB_CONFIG".
        PreferencesStore.getDataStore2(AppContextHolder.appContext)
                .edit(DataStorePutContinuation(value, "SUB_CONFIG", null))
}
