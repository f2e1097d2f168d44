package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore

suspend fun setAppEvaluateStatus(
    value: Boolean
) {
    // Suspends until DataStore has committed the edit, so a later read sees it.
    PreferencesStore.getDataStore(AppContextHolder.getContext())
        .edit(DataStorePutContinuation(value, "app_evaluate_status", null))
}
