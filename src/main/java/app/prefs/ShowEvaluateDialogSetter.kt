package app.prefs

import androidx.datastore.preferences.core.edit
import app.util.AppContextHolder
import app.util.DataStoreHolder
import app.util.DataStorePutContinuation

class ShowEvaluateDialogSetter(val enabled: Boolean) {
    suspend fun apply() {
        val dataStore = DataStoreHolder.getDataStore2(AppContextHolder.appContext)
        // Suspends until DataStore completes the edit; readers must use this exact key string.
        dataStore.edit(DataStorePutContinuation(enabled, "SHOW_EVALUATE_DIALOG", null))
    }
}
